/*
 * Binds study-material rows to a list and turns taps on their attachment icons into downloads.
 * getView fills each row and wires its checkbox and four icons. Each icon splits the row's
 * comma-separated URLs and IDs into the shared categoryContent and getfileid lists. One attachment
 * opens a confirmation dialog that hands its URL to Utilities.DownloadData; several open a
 * checklist dialog whose OK button posts the chosen IDs to the server, which answers with a zip
 * location that is also passed to Utilities.DownloadData. A second chain of tasks streams a zip
 * into the Schoolbell folder, unpacks it, deletes it and reports its name back to the server.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Model.Model_Studey_metrial;
import demo.f1coders.schoolbell.Model.Model_Studey_mutrial_file;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;
import demo.f1coders.schoolbell.domain.Utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Wraps arrModelans, the list it is given, which filter rewrites in place; arraylist keeps the
 * full copy taken at construction so a filter can be undone.
 */
public class Adapter_Studey_Metarial extends ArrayAdapter<Model_Studey_metrial> {

	/**
	 * IDs of rows ticked in the main list. Being static, it is shared by every adapter instance; a
	 * tick adds the row's ID and an untick removes its first occurrence.
	 */
	public static ArrayList<String> listofselecteidfordownload = new ArrayList<String>();
	/**
	 * File IDs ticked inside the multi-file dialog. It is emptied when that dialog closes, and its
	 * contents become the homework_id parameter when OK is pressed.
	 */
	public static ArrayList<String> selectedfiledownloadfromgridview = new ArrayList<String>();
	/**
	 * Set to 1 for the file icon, 2 for the image icon and 3 for the audio or video icon when a
	 * row opens the multi-file dialog.
	 */
	public static int multiplefilecomefromposition;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Created by onCreateDialogdownloadshow. The stream tasks' progress callbacks write to it, so
	 * that method must run in onPreExecute before any progress arrives.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * URL and file name of the last single attachment chosen; filename also names the output file
	 * of DownloadFileAsyncsinglefile.
	 */
	String Urlname;
	String filename;
	/**
	 * Sized once from the list at construction; filter never resizes it.
	 */
	boolean[] checkBoxState;
	/**
	 * Status string of the latest reply from either web task; both onPostExecute methods compare
	 * it with "Success", ignoring case.
	 */
	String downloadfilestatusformserver;
	/**
	 * Zip location and name from the latest server reply: startDownload fetches zipfileUrl and
	 * unpackZip reports zipfileUrlName.
	 */
	String zipfileUrl;
	String zipfileUrlName;
	/**
	 * Shared by the multi-file dialog and the single-file confirmation dialog; the button handlers
	 * dismiss whichever was assigned last.
	 */
	Dialog dialog;
	ListView gridview;
	/**
	 * Drawable shown beside each entry of the multi-file dialog, set by the icon that was tapped.
	 */
	int imagename;
	/**
	 * Dialog content inflated from categorydialog at the end of each getView call and inflated
	 * again when the dialog closes; onCreateDialog looks up its list and buttons here.
	 */
	View layout;
	LayoutInflater inflater;
	ViewHolder holder = null;
	final public int CATEGORY_ID = 0;
	public int screenWidth, screenHeight;
	PreferenceUtils pref;
	Context context;
	private ArrayList<Model_Studey_metrial> arraylist;
	String Studentdetailid;
	/**
	 * Parallel lists filled on each icon tap: a display name and its server ID share an index, and
	 * ImageAdapter reads both.
	 */
	ArrayList<String> categoryContent = new ArrayList<String>();
	ArrayList<String> getfileid = new ArrayList<String>();
	ArrayList<Model_Studey_metrial> arrModelans = new ArrayList<Model_Studey_metrial>();
	ArrayList<Model_Studey_mutrial_file> arrModelansfile = new ArrayList<Model_Studey_mutrial_file>();
	/**
	 * The context must be an Activity, since it is cast to read the display size later used to
	 * size the single-file dialog. The constructor also makes sure the Schoolbell folder exists on
	 * external storage.
	 */
	public Adapter_Studey_Metarial(Context context, int resourceId,
			ArrayList<Model_Studey_metrial> object,ArrayList<Model_Studey_mutrial_file> fileobject) {
		super(context, resourceId, object);
		this.context = context;
		arrModelans = object;
		arrModelansfile=fileobject;
		pref = new PreferenceUtils(context);

		// Selection state is indexed by place in the full list (arraylist), so a search that
		// reorders or drops rows keeps each tick with its own item.
		checkBoxState = new boolean[arrModelans.size()];
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		this.arraylist = new ArrayList<Model_Studey_metrial>();
		this.arraylist.addAll(arrModelans);
		// Downloads and unpacked files are written under this folder, so it is created up front;
		// mkdir adds only the last level.
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Schoolbell");

		if (!folder.exists()) {
           folder.mkdir();
		}
	}

	/* private view holder class */
	public static class ViewHolder {
		CheckBox datecheakid;
		TextView topicnameid;
		TextView topicnameidtext;
		TextView Downloadstatusid;
		TextView Subjetnameid;
		TextView chapaternameid;
		TextView statudid;
		ImageView icononeid;
		ImageView icontwoid;
		ImageView iconthreeid;
		ImageView icontfourid;
		RelativeLayout relativeLayout_HomeworkLayout;
	}

	/**
	 * Re-reads Studentdetailid on every call, so a dialog opened later posts the current student.
	 * Rows are recycled through the ViewHolder tag, so every view field and listener is set again
	 * here for this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		SharedPreferences prefsa = context.getApplicationContext()
				.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
		Studentdetailid = prefsa.getString("Studentdetailid", "");
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_studey_metrial, null);
			holder = new ViewHolder();
			holder.Subjetnameid = (TextView) convertView
					.findViewById(R.id.Subjetnameid);
			holder.chapaternameid = (TextView) convertView
					.findViewById(R.id.chapaternameid);

			holder.statudid = (TextView) convertView
					.findViewById(R.id.statudid);
			holder.topicnameid = (TextView) convertView
					.findViewById(R.id.topicnameid);
			holder.topicnameidtext=(TextView)convertView.findViewById(R.id.topicidtext);
			holder.Downloadstatusid = (TextView) convertView
					.findViewById(R.id.Downloadstatusid);
			
			holder.icontfourid = (ImageView) convertView
					.findViewById(R.id.icontfourid);
			
			holder.iconthreeid = (ImageView) convertView
					.findViewById(R.id.iconthreeid);
			holder.icontwoid = (ImageView) convertView
					.findViewById(R.id.icontwoid);
			holder.icononeid = (ImageView) convertView
					.findViewById(R.id.icononeid);
			holder.datecheakid = (CheckBox) convertView
					.findViewById(R.id.datecheakid);
			holder.relativeLayout_HomeworkLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_HomeworkLayout);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// position counts in the filtered list and item counts in the full list. For example, if a
		// filter leaves only the third full-list entry, position 0 maps to item 2, and that
		// entry's tick state is shown.
		final int item = arraylist.indexOf(arrModelans.get(position));
		holder.datecheakid.setChecked(checkBoxState[item]);
		holder.relativeLayout_HomeworkLayout.setVisibility(View.GONE);
		// The listener is replaced at each bind, so it updates the state of the row currently
		// shown.
		holder.datecheakid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// check to see if this checkbox was checked or unchecked.
				CheckBox cb = (CheckBox) v;
				if (cb.isChecked())

				{
					checkBoxState[item] = true;

					listofselecteidfordownload.add(arrModelans.get(position)
							.getStudeyMetrialId());

				} else {

					checkBoxState[item] = false;
					listofselecteidfordownload.remove(arrModelans
							.get(position).getStudeyMetrialId());

				}
			}
		});

		holder.datecheakid.setText(arrModelans.get(position).getPublishDate());

		holder.topicnameidtext.setText("Study Topic :");
		holder.Subjetnameid
				.setText(arrModelans.get(position).getSubject());
		holder.chapaternameid
				.setText(arrModelans.get(position).getChapter());
		holder.topicnameid.setText(arrModelans.get(position).getTitle());
		// Each icon shows only when its URL string is non-empty; INVISIBLE keeps the icon's space,
		// so the other icons don't shift.
		if(!arrModelans.get(position).getFilenameURl().equalsIgnoreCase(""))
		{
			holder.icontfourid.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.icontfourid.setVisibility(View.INVISIBLE);
		}
		
		
		if(!arrModelans.get(position).getImageURL().equalsIgnoreCase(""))
		{
			holder.iconthreeid.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.iconthreeid.setVisibility(View.INVISIBLE);
		}
		
		if(!arrModelans.get(position).getAudioURL().equalsIgnoreCase(""))
		{
			holder.icontwoid.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.icontwoid.setVisibility(View.INVISIBLE);
		}
		
		if(!arrModelans.get(position).getVedioURL().equalsIgnoreCase(""))
		{
			holder.icononeid.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.icononeid.setVisibility(View.INVISIBLE);
		}
		
		holder.Downloadstatusid.setText(arrModelans.get(position)
				.getDownload_status());
        
		holder.statudid.setTextColor(Color.RED);
		holder.statudid
				.setText(arrModelans.get(position).getStudytopoc());
		holder.statudid.setTextColor(Color.BLACK);
		// File icon: the URL string and the ID string are split on commas, and the ID string needs
		// at least as many parts as the URL string or get(i) throws. Each name is the text after
		// the last slash, e.g. "a/x.pdf,b/y.pdf" gives x.pdf and y.pdf.
		holder.icontfourid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryContent.clear();
				getfileid.clear();
				String FileName=arrModelans.get(position).getFilenameURl();
				String filenamesid=arrModelans.get(position).getFileID();
				
				ArrayList<String> items = new ArrayList<String>(Arrays.asList(FileName.split(",")));
				ArrayList<String> filenameids=new ArrayList<String>(Arrays.asList(filenamesid.split(",")));
				imagename=R.drawable.downloadfile;
				if(items.size()>0)
				{
					for (int i = 0; i < items.size(); i++) {
						String filefullname=items.get(i).toString();
						String fileid=filenameids.get(i).toString();
						String[] separated = filefullname.split("/");
						String filename=separated[separated.length-1];;
						// categoryContent and getfileid are emptied at each click and when the
						// multi-file dialog is closed through its close or OK button.
						categoryContent.add(filename);
						getfileid.add(fileid);
					}
					// One attachment goes straight to the confirmation dialog; more than one opens
					// the checklist dialog built from categoryContent.
					if(items.size()==1)
					{
						for (int i = 0; i < items.size(); i++) {
							Urlname=items.get(i).toString();
							filename=categoryContent.get(i).toString();
							 closeapplication(context,screenWidth,screenHeight,filename, Urlname);
							Log.d("filestringstate>>>", " -->"
									+ items.get(i)+" "+categoryContent.get(i));	
						}
						
					}
					else
					{
						
						multiplefilecomefromposition=1;
						try {
							 // Errors from building or showing the dialog are only logged, so a
							 // failed tap leaves no dialog on screen.
							 onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
						} catch (Exception e) {
							Log.e("TAG", "ERROR ON CLICK");
						}
						
					}
				}
			}
		});
		
		
		// Image icon: same steps as the file icon, applied to the image URLs and image IDs.
		holder.iconthreeid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryContent.clear();
				getfileid.clear();
				String FileName=arrModelans.get(position).getImageURL();
				String filenamesid=arrModelans.get(position).getImagesID();
				
				ArrayList<String> items = new ArrayList<String>(Arrays.asList(FileName.split(",")));
				ArrayList<String> filenameids=new ArrayList<String>(Arrays.asList(filenamesid.split(",")));
				imagename=R.drawable.downloadaudio;
				for (int i = 0; i < items.size(); i++) {
					String filefullname=items.get(i).toString();
					String fileid=filenameids.get(i).toString();
					String[] separated = filefullname.split("/");
					String filename=separated[separated.length-1];;
					categoryContent.add(filename);
					getfileid.add(fileid);
				}
				
				if(items.size()==1)
				{
					for (int i = 0; i < items.size(); i++) {
						Urlname=items.get(i).toString();
						filename=categoryContent.get(i).toString();
						 closeapplication(context,screenWidth,screenHeight,filename, Urlname);
					}
					
				}
				else
				{
					multiplefilecomefromposition=2;
					try {
						 onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
					} catch (Exception e) {
						Log.e("TAG", "ERROR ON CLICK");
					}
					
				}
			}
		});
		
		// Audio icon: same steps, applied to the audio URLs and audio IDs.
		holder.icontwoid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryContent.clear();
				getfileid.clear();
				String FileName=arrModelans.get(position).getAudioURL();
				String filenamesid=arrModelans.get(position).getAudioID();
				
				ArrayList<String> items = new ArrayList<String>(Arrays.asList(FileName.split(",")));
				ArrayList<String> filenameids=new ArrayList<String>(Arrays.asList(filenamesid.split(",")));
				imagename=R.drawable.downloadaudio;
				for (int i = 0; i < items.size(); i++) {
					String filefullname=items.get(i).toString();
					String fileid=filenameids.get(i).toString();
					String[] separated = filefullname.split("/");
					String filename=separated[separated.length-1];;
					categoryContent.add(filename);
					getfileid.add(fileid);
				}
				
				if(items.size()==1)
				{
					for (int i = 0; i < items.size(); i++) {
						Log.d("filestringstate>>>", " -->"
								+ items.get(i)+" "+getfileid+" "+categoryContent.get(i));
						Urlname=items.get(i).toString();
						filename=categoryContent.get(i).toString();
						 closeapplication(context,screenWidth,screenHeight,filename, Urlname);
						
					}
					
				}
				else {
				
					multiplefilecomefromposition=3;
					try {
						 onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
					} catch (Exception e) {
						Log.e("TAG", "ERROR ON CLICK");
					}
				
				}
			}
		});
		
		
		
		// Video icon: same steps, applied to the video URLs and video IDs; like audio, it marks
		// the dialog with 3.
		holder.icononeid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryContent.clear();
				getfileid.clear();
				String FileName=arrModelans.get(position).getVedioURL();
				String filenamesid=arrModelans.get(position).getVEdioID();
				
				ArrayList<String> items = new ArrayList<String>(Arrays.asList(FileName.split(",")));
				ArrayList<String> filenameids=new ArrayList<String>(Arrays.asList(filenamesid.split(",")));
				imagename=R.drawable.downloadaudio;
				for (int i = 0; i < items.size(); i++) {
					String filefullname=items.get(i).toString();
					String fileid=filenameids.get(i).toString();
					String[] separated = filefullname.split("/");
					String filename=separated[separated.length-1];;
					categoryContent.add(filename);
					getfileid.add(fileid);
				}
				if(items.size()==1)
				{
					for (int i = 0; i < items.size(); i++) {
						Log.d("filestringstate>>>", " -->"
								+ items.get(i)+" "+getfileid+" "+categoryContent.get(i));
						Urlname=items.get(i).toString();
						filename=categoryContent.get(i).toString();
						 closeapplication(context,screenWidth,screenHeight,filename, Urlname);	
					}
					
				}
				else
				{
					
					multiplefilecomefromposition=3;
					try {
						 onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
					} catch (Exception e) {
						Log.e("TAG", "ERROR ON CLICK");
					}
				
				}
				
			}
		});

		


		// Inflates the dialog content again on every bind, so layout holds the view from the
		// latest call for onCreateDialog to use.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.categorydialog,
				(ViewGroup) convertView.findViewById(R.id.layout_root));
		
		return convertView;
	}

	/**
	 * Keeps entries whose subject or chapter contains the text, comparing in lower case under the
	 * default locale; e.g. "math" matches the subject "Mathematics". An empty string restores
	 * every entry from arraylist.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		arrModelans.clear();
		if (charText.length() == 0) {
			arrModelans.addAll(arraylist);
		} else {
			for (Model_Studey_metrial wp : arraylist) {
				if (wp.getSubject().toLowerCase(Locale.getDefault())
						.contains(charText)
						|| wp.getChapter().toLowerCase(Locale.getDefault())
								.contains(charText)) {
					arrModelans.add(wp);
				}
			}
		}
		// Redraws the rows; tick state follows its entries because getView maps positions back
		// into arraylist.
		notifyDataSetChanged();
	}

	/**
	 * Only DIALOG_DOWNLOAD_PROGRESS builds the checklist dialog; any other id sets the dialog to
	 * null and returns null.
	 */
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			AlertDialog.Builder alertDialogBuilder;
			gridview = (ListView) layout.findViewById(R.id.gridview);
			// ImageAdapter reads categoryContent and getfileid, which the tapped icon has just
			// filled.
			gridview.setAdapter(new ImageAdapter(context));
			gridview.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView parent, View v, int position, long id) {
                 
				}
			});
			Button close = (Button) layout.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The old content view stays attached to the dismissed dialog, so a fresh view
					// is inflated for the next one, and clearing the lists drops this row's
					// entries.
					layout = inflater.inflate(R.layout.categorydialog, null);
					categoryContent.clear();
					getfileid.clear();
					selectedfiledownloadfromgridview.clear();
			
				}
			});
			Button btnOk = (Button) layout.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Pressing OK with nothing ticked only shows a toast, and the dialog stays
					// open.
					if(selectedfiledownloadfromgridview.size()==0)
					{
						Toast.makeText(context,"please select at least one item..", Toast.LENGTH_LONG).show();
					}
					else
					{
					dialog.dismiss();
					layout = inflater.inflate(R.layout.categorydialog, null);
					categoryContent.clear();
					getfileid.clear();
					// List.toString gives e.g. "[12, 15]"; removing the brackets leaves "12, 15",
					// which is posted as homework_id.
					String selectediemid=selectedfiledownloadfromgridview.toString();
					selectedfiledownloadfromgridview.clear();
					selectediemid=selectediemid.substring(1, selectediemid.length()-1);
					File folder = new File(Environment.getExternalStorageDirectory()
							+ "/Schoolbell");

					boolean success = true;
					if (!folder.exists()) {
				
						success = folder.mkdir();
					}
					
					// The server request is made only if the folder already exists or could be
					// created.
					if (success) {
						new downloadthefilefromtheserverwebservices().execute(Studentdetailid,selectediemid);
					}
					}
				}
			});
			alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setView(layout);
			dialog = alertDialogBuilder.create();
			// The dialog can't be cancelled, so it closes only through close or OK, and both clear
			// the shared lists.
			dialog.setCancelable(false);

			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Lists the names in categoryContent with one checkbox each. getItem and getItemId return null
	 * and 0, so only getCount and getView carry data.
	 */
	class ImageAdapter extends BaseAdapter {
		ViewHolder holdernew;
		private LayoutInflater mInflater;
		private Context mContext;
		public ImageAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			
		}

		@Override
		public int getCount() {
			return categoryContent.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	

		 class ViewHolder {
			 CheckBox downladselectedifle;
			TextView title;
			ImageView icon;
		}

		@Override
		 public View getView(final int position, View convertView, ViewGroup parent) {
			 
			 if (convertView == null) {

				 convertView = mInflater.inflate(R.layout.categorycontent, null);
				 holdernew = new ViewHolder();
				 holdernew.title = (TextView) convertView.findViewById(R.id.categoryText);
				 holdernew.icon = (ImageView) convertView.findViewById(R.id.categoryimage);
				 holdernew.downladselectedifle=(CheckBox)convertView.findViewById(R.id.selectedfileid);

				 convertView.setTag(holdernew);
			 } else {
				 holdernew = (ViewHolder) convertView.getTag();
			 }

			 holdernew.icon.setAdjustViewBounds(true);
			 holdernew.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			 holdernew.title.setText(categoryContent.get(position));

			
			 holdernew.icon.setImageResource(imagename);
			 // A tick adds the ID at the same index in getfileid, and an untick removes its first
			 // occurrence.
			 holdernew.downladselectedifle.setOnClickListener(
		               new OnClickListener() {

		                   @Override
		                   public void onClick(View item) {
		                		 CheckBox cb = (CheckBox) item;
		                       holdernew.downladselectedifle.setSelected(cb.isChecked());
		                       if (cb.isChecked()) {
		                       
		                    	   selectedfiledownloadfromgridview.add(getfileid.get(position));
		                     
		           			  }else
		           			  {
		           				  
		           				selectedfiledownloadfromgridview.remove(getfileid.get(position));
			           				  
		           			  }
		                       
		                   }
		           });
			 return convertView;
		 }

	}



	/**
	 * Fetches zipfileUrl, as set by the latest server reply.
	 */
	private void startDownload() {
		new DownloadFileAsync().execute(zipfileUrl);
	}

	/**
	 * Streams a zip into Schoolbell/c2b.zip behind a progress dialog, then unpacks it.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onCreateDialogdownloadshow(DIALOG_DOWNLOAD_PROGRESS).show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;

			try {

				URL url = new URL(aurl[0]);

				URLConnection conexion = url.openConnection();
				conexion.connect();

				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(
						Environment.getExternalStorageDirectory()
								+ "/Schoolbell/c2b.zip");

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// Progress is a percentage of the reported length; e.g. 512 of 2048 bytes read
					// publishes 25.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
			}
			// Errors are dropped, so onPostExecute still runs; if no zip was written, unpackZip
			// then meets an IOException and returns false.
			return null;

		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			// Runs on the UI thread, so it can update the dialog that onPreExecute created.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			String locaction_dir = Environment.getExternalStorageDirectory()
					+ "/Schoolbell/";
			String filename = "c2b.zip";
			unpackZip(locaction_dir, filename);

		}

	}

	
	/**
	 * Writes each entry of path+zipname under path and creates folders for directory entries. On
	 * IOException it returns false and keeps the zip; on success it deletes the zip and reports
	 * zipfileUrlName to the server. path must end with a separator, since names are joined by
	 * plain concatenation.
	 */
	private boolean unpackZip(String path, String zipname) {
		InputStream is;
		ZipInputStream zis;
		try {
			String filename;
			is = new FileInputStream(path + zipname);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();

				// Skip entries that would land outside the target folder
				File target = new File(path + filename);
				if (!target.getCanonicalPath().startsWith(
						new File(path).getCanonicalPath() + File.separator)) {
					continue;
				}

				// Need to create directories if not exists, or
				// it will generate an Exception...
				if (ze.isDirectory()) {
					File fmd = new File(path + filename);
					fmd.mkdirs();
					continue;
				}

				FileOutputStream fout = new FileOutputStream(path + filename);

				while ((count = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, count);
				}

				fout.close();
				zis.closeEntry();
			}

			zis.close();

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		File filesdeleted = new File(path + zipname.toString());
		filesdeleted.delete();
		new sendthestatusofdownloadfiletoserver()
				.execute(zipfileUrlName);
		return true;
	}

	
	/**
	 * Takes the student ID and the joined file IDs, posts them to Download_homework, and stores
	 * the reply's status and zip location in the shared fields.
	 */
	class downloadthefilefromtheserverwebservices extends
			AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// The call is a POST and expects JSON with Status and a Data object holding
				// file_path and file_name.
				String URL_futuare = pref.getBaseUrl() + "Download_homework";
				ServiceHandler jsonParser = new ServiceHandler();
				ArrayList<NameValuePair> commcode = new ArrayList<NameValuePair>();
				commcode.add(new BasicNameValuePair("student_details_id",
						params[0]));
				commcode.add(new BasicNameValuePair("homework_id", params[1]));
				Log.d("matrinal size>>>", commcode+"    "+Studentdetailid);
				String json = jsonParser.makeServiceCallString(URL_futuare,
						ServiceHandler.POST, commcode);
				Log.e("TAG", "RESPONSE ==== " + json);
				JSONObject object_future = new JSONObject(json);
				// Status is stored before Data is read, so a reply that has no Data still sets the
				// status while the zip fields keep their earlier values.
				downloadfilestatusformserver = object_future.getString("Status");
				
				JSONObject object_futureinnercomedata = object_future
						.getJSONObject("Data");
				zipfileUrl = object_futureinnercomedata.getString("file_path");
				zipfileUrlName = object_futureinnercomedata.getString("file_name");
			}

			catch (Exception se) {
				se.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On Success the zip URL is handed to Utilities.DownloadData under the name c2b.zip;
			// any other status shows a toast.
			if ("Success"
					.equalsIgnoreCase(downloadfilestatusformserver)) {
		   		  String fileName = zipfileUrl.substring( zipfileUrl.lastIndexOf('/')+1 );
		   		 Utilities.DownloadData(context, Uri.parse(zipfileUrl), "c2b.zip");
		
			} else {
				Toast.makeText(context,
						"something wrong please try later...",
						Toast.LENGTH_LONG).show();

			}
		}
	}

	
	
	/**
	 * Posts the unpacked zip's file name to Unlink_homework_file and reads the same Status and
	 * Data fields. On Success it calls startDownload, which fetches the file_path this reply has
	 * just stored.
	 */
	class sendthestatusofdownloadfiletoserver extends
			AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				String URL_futuare = pref.getBaseUrl() + "Unlink_homework_file";
				ServiceHandler jsonParser = new ServiceHandler();
				ArrayList<NameValuePair> commcode = new ArrayList<NameValuePair>();
				commcode.add(new BasicNameValuePair("file_name", params[0]));
				String json = jsonParser.makeServiceCallString(URL_futuare,
						ServiceHandler.POST, commcode);
				JSONObject object_future = new JSONObject(json);
				downloadfilestatusformserver = object_future.getString("Status");
				
				JSONObject object_futureinnercomedata = object_future
						.getJSONObject("Data");
				zipfileUrl = object_futureinnercomedata.getString("file_path");
				zipfileUrlName = object_futureinnercomedata.getString("file_name");
			}

			catch (Exception se) {
				se.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("Success"
					.equalsIgnoreCase(downloadfilestatusformserver)) {
				startDownload();
		
			} else {
				Toast.makeText(context,
						"something wrong please try later...",
						Toast.LENGTH_LONG).show();

			}
		}
	}

	/* confirmation dialog for downloading a single file */
	@SuppressWarnings("deprecation")
	public Dialog closeapplication(Context context, int screenWidth,
			int screenHeight, String filenamem, final String normallines) {
		// Stores the given context and replaces the shared dialog field; the download handler
		// reads the context back through Adapter_Studey_Metarial.this.
		this.context = context;
		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.row_activity_dialogbox);
		Button submitdilog = (Button) dialog.findViewById(R.id.btnOk);
		// btnConnect starts the download; btnOk only closes the dialog.
		Button canceldilog = (Button) dialog.findViewById(R.id.btnConnect);
		canceldilog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("finalydownloadfile>>>", normallines+" "+filename);
				// Saves the file under the text after the last slash of the URL, e.g.
				// a/b/notes.pdf becomes notes.pdf.
				String fileName = normallines.substring(normallines.lastIndexOf('/')+1);
				Utilities.DownloadData(Adapter_Studey_Metarial.this.context, Uri.parse(normallines), fileName);
				dialog.dismiss();
			}
		});

		submitdilog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.show();
		// Sized after show to 8/9.7 of the screen width and 1/3.6 of its height, e.g. a 1080x1920
		// screen gives 890x533.
		dialog.getWindow().setLayout(
				(int) (screenWidth / 9.7 * 8.0),
				(int) (screenHeight / 3.6));
		return dialog;

	}

	/**
	 * Creates, shows and stores the horizontal progress dialog used by both stream tasks; any
	 * other id returns null.
	 */
	protected Dialog onCreateDialogdownloadshow(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("Downloading file..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Fetches Urlname, the last single attachment chosen, into the Schoolbell folder under
	 * filename.
	 */
	private void startDownloadsinglefile() {
		new DownloadFileAsyncsinglefile().execute(Urlname);
	}

	/**
	 * Streams the same way as DownloadFileAsync but keeps the file as it is; when done it closes
	 * the progress dialog, shows a toast and opens Nevagation_Activity.
	 */
	class DownloadFileAsyncsinglefile extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onCreateDialogdownloadshow(DIALOG_DOWNLOAD_PROGRESS).show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;

			try {

				URL url = new URL(aurl[0]);

				URLConnection conexion = url.openConnection();
				conexion.connect();

				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(
						Environment.getExternalStorageDirectory()
								+ "/Schoolbell/" + filename);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
			}
			return null;

		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {

			mProgressDialog.dismiss();
			Toast.makeText(context, "Study Material Download Successfully.... ", 
					Toast.LENGTH_LONG).show();
			Intent in = new Intent(context, Nevagation_Activity.class);
			context.startActivity(in);

		}

	}

	/**
	 * Posts a Download Complete notification with the file name; its ID is random from 1 to 999,
	 * so separate calls usually show separate notifications instead of replacing one.
	 */
	private void addNotification(String FileName) {
		int notificationID = new Random().nextInt(999) + 1;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context).setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("Download Complete").setContentText(FileName);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationID, builder.build());
	}


}
