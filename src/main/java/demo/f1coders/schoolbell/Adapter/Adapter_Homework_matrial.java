/*
 * Shows homework and study-material items as list rows, each with publish date, subject, chapter,
 * status, submission count, an optional remark and up to four attachment icons for files, images,
 * audio and video. Tapping an icon splits that row's comma-separated URLs and ids into the shared
 * lists categoryContent and getfileid. One attachment opens a confirmation dialog that downloads
 * it, and several open a selection dialog whose ticked ids are posted to the server. When the
 * server answers with a zip URL, the file is downloaded as c2b.zip. A separate chain of tasks
 * downloads zipfileUrl with a progress dialog, unpacks it into the Schoolbell folder, deletes the
 * zip and posts its name back to the server.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Model.Model_HomeWork_Uploaded_Data;
import demo.f1coders.schoolbell.Model.Model_Homework_Matrial;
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
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ArrayAdapter over Model_Homework_Matrial rows, holding the visible (possibly filtered) list
 * arrModelans and the full copy arraylist. Click handlers, dialogs and async tasks exchange data
 * through the instance and static fields below, so the order of clicks and task callbacks decides
 * what each one reads.
 */
public class Adapter_Homework_matrial extends ArrayAdapter<Model_Homework_Matrial> {
    PreferenceUtils pref;
    /**
     * Status text from the most recent server reply; both web-service tasks write it, and their
     * onPostExecute compares it with "Success".
     */
    String downloadfilestatusformserver;
    /**
     * Horizontal progress dialog made in the download tasks' onPreExecute through
     * onCreateDialogdownloadshow; onProgressUpdate and onPostExecute use it afterwards, so it must
     * exist before any progress is published.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Value 0 picks the one built case in both onCreateDialog and onCreateDialogdownloadshow; any
     * other id makes them return null.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    boolean[] checkBoxState;
    /**
     * Holder of the row bound most recently; getView's checkbox click handler reads this field
     * rather than a local copy.
     */
    ViewHolder holder;
    String Studentdetailid;
    LayoutInflater inflater;
    /**
     * Parallel lists filled on each icon click: the file name at index i in categoryContent
     * belongs with the attachment id at index i in getfileid, and ImageAdapter reads both by
     * position.
     */
    ArrayList<String> categoryContent=new ArrayList<String>();
    ArrayList<String> getfileid=new ArrayList<String>();
    /**
     * Drawable resource shown beside every name in the selection list; the icon click sets it
     * before the list is built.
     */
    int imagename;
    /**
     * Written as 1 for files, 2 for images and 3 for audio or video when the tapped row has more
     * than one attachment of that kind.
     */
    public static int multiplefilecomefromposition;
    public final int CATEGORY_ID=0;
    /**
     * Display size in pixels, read once in the constructor and used to size the single-attachment
     * dialog.
     */
    public int screenWidth;
    public int screenHeight;
    Dialog dialog;
    /**
     * Selection-dialog view inflated at the end of every getView call; onCreateDialog looks up its
     * list and buttons in it.
     */
    View layout;
    ListView gridview;
    /**
     * Static, so ticked study-material ids are shared by every instance of this adapter and
     * outlive any one of them.
     */
    public static ArrayList<String> listofselecteidfordownload=new ArrayList<String>();
    /**
     * Static list of attachment ids ticked in the selection dialog; OK turns it into the request's
     * id string and then empties it, and close empties it as well.
     */
    public static ArrayList<String> selectedfiledownloadfromgridview=new ArrayList<String>();
    private OnHomeworkClickListener onHomeworkClickListener;
    /**
     * Zip location and name from the latest server reply; the download and unlink tasks both
     * overwrite them.
     */
    String zipfileUrl;
    String zipfileUrlName;
    /**
     * Name and URL of the last attachment chosen through a single-attachment click.
     */
    String filename;
    String Urlname;
     Context context;
    private ArrayList<Model_Homework_Matrial> arraylist;

    ArrayList<Model_Homework_Matrial> arrModelans = new ArrayList<Model_Homework_Matrial>();
    ArrayList<Model_HomeWork_Uploaded_Data> model_homeWork_uploaded_dataArrayList;


    /**
     * The context must be an Activity, because it is cast to read the display size. The list
     * passed in becomes arrModelans, and its current contents are copied into arraylist.
     */
    public Adapter_Homework_matrial(Context context, int textViewResourceId, ArrayList<Model_Homework_Matrial> arrModelans) {
        super(context, textViewResourceId, arrModelans);
        this.context = context;
        this.arrModelans = arrModelans;
        pref = new PreferenceUtils(context);
        // One checkbox flag per item of the full list (arraylist), indexed by its place there, so a
        // search that reorders or drops rows keeps each tick with its own item.
        checkBoxState = new boolean[this.arrModelans.size()];
        // Pixel size of the default display, kept for the later width and height arithmetic in
        // closeapplication.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        // Keep an unfiltered copy of the list for filter()
        arraylist = new ArrayList<>();
        arraylist.addAll(arrModelans);


        // Prepares the Schoolbell folder on external storage; mkdir makes only the last path
        // level, and its result is not checked here.
        File dirme=new File(Environment.getExternalStorageDirectory()+"/Schoolbell");
        if(!dirme.exists()){
            dirme.mkdir();     //creating the directory if the directory don't exists
        }
    }

    public void setOnHomeworkClickListener(OnHomeworkClickListener onHomeworkClickListener) {
        this.onHomeworkClickListener = onHomeworkClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read again on every bind, with "" when nothing is stored; the selection dialog's OK
        // handler later sends whatever value is current.
        Studentdetailid = context.getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).getString("Studentdetailid", "");
        System.out.println("Home Work Student Detail ID :- " + Studentdetailid);

        // Kept in a field because the dialog's close and OK handlers re-inflate the selection
        // layout with it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_studey_metrial, null);
            holder = new ViewHolder();
            holder.headercolorid = (LinearLayout) convertView.findViewById(R.id.headercolorid);
            holder.submitbylayoutid = (LinearLayout) convertView.findViewById(R.id.submitbylayoutid);
            holder.partofexamlayoutid = (LinearLayout) convertView.findViewById(R.id.partofexamlayoutid);
            holder.remarklayoutid = (LinearLayout) convertView.findViewById(R.id.remarklayoutid);

            holder.Submited_Date_layout = (LinearLayout) convertView.findViewById(R.id.Submited_Date_layout);

            holder.remarkValueId = (TextView) convertView.findViewById(R.id.remarkValueId);
            holder.Submited_Date_id = (TextView) convertView.findViewById(R.id.Submited_Date_id);

            //set the visibilty of the layout
            holder.submitbylayoutid.setVisibility(View.VISIBLE);
            holder.partofexamlayoutid.setVisibility(View.VISIBLE);
            holder.statusid = (TextView) convertView.findViewById(R.id.statusid);
            holder.statusid.setVisibility(View.VISIBLE);

            holder.Submited_Date_layout.setVisibility(View.VISIBLE);
            holder.Subjetnameid = (TextView) convertView.findViewById(R.id.Subjetnameid);
            holder.chapaternameid = (TextView) convertView.findViewById(R.id.chapaternameid);
            holder.statudid = (TextView) convertView.findViewById(R.id.statudid);
            holder.Downloadstatusid = (TextView) convertView.findViewById(R.id.Downloadstatusid);
            holder.topicnameid = (TextView) convertView.findViewById(R.id.topicnameid);
            holder.isapartofexamid = (TextView) convertView.findViewById(R.id.isapartofexamid);
            holder.submitdateid = (TextView) convertView.findViewById(R.id.submitdateid);
            holder.icontfourid = (ImageView) convertView.findViewById(R.id.icontfourid);
            holder.iconthreeid = (ImageView) convertView.findViewById(R.id.iconthreeid);
            holder.icontwoid = (ImageView) convertView.findViewById(R.id.icontwoid);
            holder.icononeid = (ImageView) convertView.findViewById(R.id.icononeid);
            holder.datecheakid = (CheckBox) convertView.findViewById(R.id.datecheakid);


            holder.relativeLayout_HomeworkLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_HomeworkLayout);
            holder.textView_HomeworkCount = (TextView) convertView.findViewById(R.id.textView_HomeworkCount);
            holder.button_OpenHomework = (Button) convertView.findViewById(R.id.button_OpenHomework);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // The checked state comes from checkBoxState so recycled rows show the state of the
        // item now shown, not the previous one.
        final int item = arraylist.indexOf(arrModelans.get(position));
        holder.datecheakid.setChecked(checkBoxState[item]);


        // Homework_Submitted is either "0", "No" or a count; matches needs the whole string, so
        // "0" does not match "10". The block is shown first, since a reused row may have hidden it.
        holder.relativeLayout_HomeworkLayout.setVisibility(View.VISIBLE);
        if (arrModelans.get(position).getHomework_Submitted().matches("0")) {
            holder.button_OpenHomework.setBackgroundResource(R.drawable.button_style);
            holder.textView_HomeworkCount.setVisibility(View.GONE);
        } else if (arrModelans.get(position).getHomework_Submitted().matches("No")) {
            // With "No" the homework block is hidden.
            holder.relativeLayout_HomeworkLayout.setVisibility(View.GONE);
        } else {
            holder.button_OpenHomework.setBackgroundResource(R.drawable.button_green_style);
            holder.textView_HomeworkCount.setVisibility(View.VISIBLE);
            // Exactly "1" gets the singular label; for example "3" shows "3 Files Submitted".
            if (arrModelans.get(position).getHomework_Submitted().matches("1")) {
                holder.textView_HomeworkCount.setText(arrModelans.get(position).getHomework_Submitted() + " " + "File Submitted");
            } else {
                holder.textView_HomeworkCount.setText(arrModelans.get(position).getHomework_Submitted() + " " + "Files Submitted");
            }

        }


        // The handler captures this bind's position and item, so a tick is recorded for the item
        // shown, even on a recycled row.
        holder.datecheakid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                holder.datecheakid.setSelected(chk.isChecked());

                if (chk.isChecked()) {
                    checkBoxState[item] = true;
                    // Ticking adds the id and unticking removes its first occurrence, so the list
                    // follows the ticked rows.
                    listofselecteidfordownload.add(arrModelans.get(position).getStudeyMetrialId());
                } else {
                    checkBoxState[item] = false;
                    listofselecteidfordownload.remove(arrModelans.get(position).getStudeyMetrialId());

                }
            }
        });

        // Color.parseColor needs a string such as "#RRGGBB" and throws IllegalArgumentException
        // otherwise; the status colour below has the same requirement.
        holder.headercolorid.setBackgroundColor(Color.parseColor(arrModelans.get(position).getHeadercolor()));
        holder.datecheakid.setText(arrModelans.get(position).getPublishDate());
        holder.Subjetnameid.setText(arrModelans.get(position).getSubject());
        holder.chapaternameid.setText(arrModelans.get(position).getChapter());
        holder.topicnameid.setText(arrModelans.get(position).getHomeworktopic());
        holder.statusid.setText(arrModelans.get(position).getStatus());

        holder.statusid.setTextColor(Color.parseColor(arrModelans.get(position).getColor()));
        holder.Submited_Date_id.setText(arrModelans.get(position).getSubmited_Date());


        // Each of the four icons appears only when its URL string is non-empty; INVISIBLE keeps
        // the icon's space, so the other icons do not shift.
        if (!arrModelans.get(position).getFilenameURl().equalsIgnoreCase("")) {
            holder.icontfourid.setVisibility(View.VISIBLE);
        } else {
            holder.icontfourid.setVisibility(View.INVISIBLE);
        }



        if (!arrModelans.get(position).getImageURL().equalsIgnoreCase("")) {
            holder.iconthreeid.setVisibility(View.VISIBLE);
        } else {
            holder.iconthreeid.setVisibility(View.INVISIBLE);
        }


        if (!arrModelans.get(position).getAudioURL().equalsIgnoreCase("")) {
            holder.icontwoid.setVisibility(View.VISIBLE);
        } else {
            holder.icontwoid.setVisibility(View.INVISIBLE);
        }


        if (!arrModelans.get(position).getVedioURL().equalsIgnoreCase("")) {
            holder.icononeid.setVisibility(View.VISIBLE);
        } else {
            holder.icononeid.setVisibility(View.INVISIBLE);
        }

        holder.Downloadstatusid.setText(arrModelans.get(position).getDownload_status());
        holder.statudid.setText(arrModelans.get(position).getTitle());
        holder.isapartofexamid.setText(arrModelans.get(position).getPartofexam());
        holder.submitdateid.setText(arrModelans.get(position).getAddedDate());



        // The remark block is shown only for an item with a remark, so a reused row does not keep
        // the previous item's remark.
        if (!arrModelans.get(position).getRemark().equalsIgnoreCase("")) {
            holder.remarklayoutid.setVisibility(View.VISIBLE);
            holder.remarkValueId.setText(arrModelans.get(position).getRemark());
        } else {
            holder.remarklayoutid.setVisibility(View.GONE);
        }


        // The position passed on indexes the filtered list arrModelans, not the full arraylist.
        holder.button_OpenHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onHomeworkClickListener != null) {
                    onHomeworkClickListener.onClickShowHomework(position);
                }
            }
        });

        holder.icontfourid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied first so the lists hold only this row's attachments, with names and ids
                // starting at index 0.
                categoryContent.clear();
                getfileid.clear();


                final String urlmatrial = arrModelans.get(position).getFilenameURl();
                final String urlid = arrModelans.get(position).getFileID();
                // URLs and ids are comma-separated and paired by index, so the id string needs at
                // least as many entries as the URL string, or imageid.get(j) throws
                // IndexOutOfBoundsException.
                List<String> fileurls = new ArrayList<String>(Arrays.asList(urlmatrial.split(",")));
                List<String> imageid = new ArrayList<String>(Arrays.asList(urlid.split(",")));

                imagename = R.drawable.downloadfile;
                for (int j = 0; j < fileurls.size(); j++) {
                    String urlString = fileurls.get(j).toString();
                    String useridstring = imageid.get(j).toString();
                    // The shown name is the text after the last '/'; for example
                    // "docs/week1/notes.pdf" gives "notes.pdf".
                    String[] segments = urlString.split("/");
                    String picname = segments[segments.length - 1];
                    // categoryContent and getfileid are shared adapter fields; each click empties
                    // them first, and the selection dialog's close and OK empty them too.
                    categoryContent.add(picname);
                    getfileid.add(useridstring);
                }

                // A single URL goes to the confirmation dialog, while two or more go to the
                // selection list built from the shared lists.
                if (fileurls.size() == 1) {
                    for (int k = 0; k < fileurls.size(); k++) {
                        Urlname = fileurls.get(k).toString();

                        // Index k reads from the start of categoryContent, which this click
                        // emptied before the loop, so the name is the clicked row's.
                        filename = categoryContent.get(k).toString();
                        closeapplication(context, screenWidth, screenHeight, filename, Urlname);
                        Log.d("filestringstate>>>", " " + "-->" + fileurls.get(k) + " " + categoryContent.get(k));
                    }
                } else {
                    // Errors while building or showing the selection dialog are logged and
                    // swallowed, so the click never crashes the list.
                    multiplefilecomefromposition = 1;
                    try {
                        onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }

                }
            }
        });

        // The image icon follows the same flow as the file icon, using getImageURL and getImagesID
        // and recording kind 2.
        holder.iconthreeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryContent.clear();
                getfileid.clear();

                final String imageurl = arrModelans.get(position).getImageURL();
                final String imagesid = arrModelans.get(position).getImagesID();
                List<String> listurl = new ArrayList<String>(Arrays.asList(imageurl.split(",")));
                List<String> imageid = new ArrayList<String>(Arrays.asList(imagesid.split(",")));

                imagename = R.drawable.downloadaudio;
                for (int j = 0; j < listurl.size(); j++) {
                    String urlString = listurl.get(j).toString();
                    String useridstring = imageid.get(j).toString();
                    String[] segments = urlString.split("/");
                    String picname = segments[segments.length - 1];
                    categoryContent.add(picname);
                    getfileid.add(useridstring);
                }

                if (listurl.size() == 1) {
                    for (int k = 0; k < listurl.size(); k++) {
                        Urlname = listurl.get(k).toString();

                        filename = categoryContent.get(k).toString();
                        closeapplication(context, screenWidth, screenHeight, filename, Urlname);
                    }
                } else {
                    multiplefilecomefromposition = 2;
                    try {
                        onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }
                }

            }
        });

        // The audio icon follows the same flow, using getAudioURL and getAudioID and recording
        // kind 3.
        holder.icontwoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryContent.clear();
                getfileid.clear();

                final String audiourl = arrModelans.get(position).getAudioURL();
                final String audioid = arrModelans.get(position).getAudioID();
                List<String> Audio_urls = new ArrayList<String>(Arrays.asList(audiourl.split(",")));
                List<String> imageid = new ArrayList<String>(Arrays.asList(audioid.split(",")));

                imagename = R.drawable.downloadaudio;
                for (int j = 0; j < Audio_urls.size(); j++) {
                    String urlString = Audio_urls.get(j).toString();
                    String useridstring = imageid.get(j).toString();
                    String[] segments = urlString.split("/");
                    String picname = segments[segments.length - 1];
                    categoryContent.add(picname);
                    getfileid.add(useridstring);
                }

                if (Audio_urls.size() == 1) {
                    for (int k = 0; k < Audio_urls.size(); k++) {
                        Log.d("filestringstate>>>", " " + "-->" + Audio_urls.get(k) + " " + getfileid + " " + categoryContent.get(k));
                        Urlname = Audio_urls.get(k).toString();

                        filename = categoryContent.get(k).toString();
                        closeapplication(context, screenWidth, screenHeight, filename, Urlname);

                    }
                } else {
                    multiplefilecomefromposition = 3;
                    try {
                        onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }
                }
            }
        });

        // The video icon follows the same flow, using getVedioURL and getVEdioID; it also records
        // kind 3.
        holder.icononeid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryContent.clear();
                getfileid.clear();

                final String videourl = arrModelans.get(position).getVedioURL();
                final String vedioid = arrModelans.get(position).getVEdioID();
                List<String> Video_urls = new ArrayList<String>(Arrays.asList(videourl.split(",")));
                List<String> videoeid = new ArrayList<String>(Arrays.asList(vedioid.split(",")));

                imagename = R.drawable.downloadaudio;
                for (int j = 0; j < Video_urls.size(); j++) {
                    String urlString = Video_urls.get(j).toString();
                    String useridstring = videoeid.get(j).toString();
                    String[] segments = urlString.split("/");
                    String picname = segments[segments.length - 1];
                    categoryContent.add(picname);
                    getfileid.add(useridstring);
                }

                if (Video_urls.size() == 1) {
                    for (int k = 0; k < Video_urls.size(); k++) {
                        Log.d("filestringstate>>>", " " + "-->" + Video_urls.get(k) + " " + getfileid + " " + categoryContent.get(k));
                        Urlname = Video_urls.get(k).toString();

                        filename = categoryContent.get(k).toString();
                        closeapplication(context, screenWidth, screenHeight, filename, Urlname);
                    }
                } else {
                    multiplefilecomefromposition = 3;
                    try {
                        onCreateDialog(DIALOG_DOWNLOAD_PROGRESS).show();
                    } catch (Exception e) {
                        Log.e("TAG", "ERROR ON CLICK");
                    }
                }
            }
        });


        // The selection layout is inflated again on each bind, so onCreateDialog can only work
        // after at least one row has been bound.
        LayoutInflater inflaters = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflaters.inflate(R.layout.categorydialog,
                (ViewGroup) convertView.findViewById(R.id.layout_root));
        return convertView;
    }


    /**
     * Matches case-insensitively, in the default locale, against subject or chapter as a
     * substring; for example "math" keeps a row whose subject is "Mathematics". Empty text
     * restores every item, and charText must not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // arrModelans is the list that was handed to the superclass; it is edited in place and the
        // view is then told to refresh.
        arrModelans.clear();
        if (charText.length() == 0) {
            arrModelans.addAll(arraylist);
        } else {
            for (Model_Homework_Matrial wp : arraylist) {
                if (wp.getSubject().toLowerCase(Locale.getDefault()).contains(charText) || wp.getChapter().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrModelans.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the attachment-selection dialog from the layout view, with one checkbox row per entry
     * already placed in categoryContent and getfileid by an icon click. Ids other than
     * DIALOG_DOWNLOAD_PROGRESS return null.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {

            case DIALOG_DOWNLOAD_PROGRESS:
                Button btnOk, close;
                gridview = (ListView) layout.findViewById(R.id.gridview);
                // A fresh ImageAdapter is made each time, and it reads the shared lists as they
                // stand.
                gridview.setAdapter(new ImageAdapter(context));

                // Tapping a row does nothing; selection happens only through each row's checkbox.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    }

                });
                close = (Button) layout.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        dialog.dismiss();
                        // Re-inflated so the next dialog gets a view with no parent, since an
                        // Android View can belong to only one parent.
                        layout = inflater.inflate(R.layout.categorydialog, null);
                        categoryContent.clear();
                        getfileid.clear();
                        selectedfiledownloadfromgridview.clear();
                    }

                });
                btnOk = (Button) layout.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // OK does nothing beyond a toast until at least one attachment is ticked.
                        if (selectedfiledownloadfromgridview.size() == 0) {
                            Toast.makeText(context, "please select at least one item..", Toast.LENGTH_LONG).show();
                        } else {

                            dialog.dismiss();
                            layout = inflater.inflate(R.layout.categorydialog, null);
                            categoryContent.clear();
                            getfileid.clear();

                            // ArrayList.toString gives for example "[12, 15]"; the substring
                            // removes the brackets and leaves "12, 15". The text is copied before
                            // the list is cleared.
                            String selectedIdsText = selectedfiledownloadfromgridview.toString();
                            selectedfiledownloadfromgridview.clear();
                            String selectedIds = selectedIdsText.substring(1, selectedIdsText.length() - 1);

                            boolean success = true;
                            // The download starts only if the Schoolbell folder already exists or
                            // mkdir succeeds.
                            File folder = new File(Environment.getExternalStorageDirectory() + "/Schoolbell");
                            if (!folder.exists()) {
                                success = folder.mkdir();
                            }

                            if (success == true) {
                                // The student id goes first and the joined ids second, matching
                                // params[0] and params[1] in the task.
                                new downloadthefilefromtheserverwebservices().execute(Studentdetailid, selectedIds);
                            }


                        }
                    }

                });

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(layout);
                dialog = builder.create();
                break;


                default:
                    dialog = null;
        }
        return dialog;
    }

    /**
     * Downloads zipfileUrl through DownloadFileAsync; the unlink task calls this when the server
     * answers "Success".
     */
    private void startDownload() {
        new DownloadFileAsync().execute(zipfileUrl);
    }

    /**
     * Creates the progress dialog, shows it and returns it; callers call show() on the returned
     * dialog again.
     */
    protected Dialog onCreateDialogdownloadshow(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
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
     * Backs the selection list with categoryContent for the names and getfileid for the ids.
     * getItem returns null and getItemId returns 0, so only positions carry meaning.
     */
    class ImageAdapter extends BaseAdapter {
        ViewHolder holdernew;
        private Context mContext;
        private LayoutInflater mInflater;

        public ImageAdapter(Context context) {
            super();
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public int getCount() {
            // The row count follows categoryContent, which the dialog's close and OK handlers
            // empty.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.categorycontent, null);
                holdernew = new ViewHolder();
                holdernew.title = (TextView) convertView.findViewById(R.id.categoryText);
                holdernew.icon = (ImageView) convertView.findViewById(R.id.categoryimage);
                holdernew.downladselectedifle = (CheckBox) convertView.findViewById(R.id.selectedfileid);
                convertView.setTag(holdernew);
            } else {
                holdernew = (ViewHolder) convertView.getTag();
            }
            // Icon settings and image are applied on every bind, so recycled rows show the current
            // drawable.
            holdernew.icon.setAdjustViewBounds(true);
            holdernew.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holdernew.title.setText(categoryContent.get(position));
            holdernew.icon.setImageResource(imagename);

            // Ticking adds the id at the same position in getfileid, and unticking removes its
            // first occurrence; for example ticking positions 0 and 2 of ids "7,8,9" gives [7, 9].
            holdernew.downladselectedifle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox downladselectedifle = (CheckBox) view;
                    holdernew.downladselectedifle.setSelected(downladselectedifle.isChecked());
                    if (downladselectedifle.isChecked()) {
                        selectedfiledownloadfromgridview.add(getfileid.get(position));

                    } else {
                        selectedfiledownloadfromgridview.remove(getfileid.get(position));

                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView icon;
            CheckBox downladselectedifle;
        }


    }

    /**
     * Cached views of one homework row, stored as the row's tag so findViewById runs only when a
     * row is first inflated.
     */
    public static class ViewHolder {
        TextView Subjetnameid;
        TextView chapaternameid;
        TextView statudid;
        TextView Downloadstatusid;
        LinearLayout headercolorid;
        TextView statusid;
        TextView isapartofexamid;
        TextView topicnameid;
        TextView submitdateid;
        TextView remarkValueId,Submited_Date_id;
        CheckBox datecheakid;
        ImageView icontfourid, iconthreeid, icontwoid, icononeid;

        LinearLayout submitbylayoutid, partofexamlayoutid, remarklayoutid;
        LinearLayout Submited_Date_layout;

        RelativeLayout relativeLayout_HomeworkLayout;
        TextView textView_HomeworkCount;
        Button button_OpenHomework;
    }

    /**
     * Confirmation dialog for a single attachment that replaces the context and dialog fields.
     * Connect downloads Url_Name and closes the dialog, while OK only closes it; back presses and
     * outside touches cannot cancel it.
     */
    public Dialog closeapplication(Context newContext, int screenWwidth, int screenHheight, String fileName,String Url_Name) {

        this.context = newContext;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.row_activity_dialogbox);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);

        btnConnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Log.d("finalydownloadfile>>>",Urlname+" "+filename);
                // This local name hides the field and is taken from the text after the last '/' of
                // Url_Name, so the log above still prints the field values.
                String filename=Url_Name.substring(Url_Name.lastIndexOf('/') + 1);
                Utilities.DownloadData(context, Uri.parse(Url_Name),filename);
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;


        dialog.show();
        // Sized after show(); for example a 1080x1920 screen gives 1080/9.7*8 ≈ 890 pixels wide
        // and 1920/3.6 ≈ 533 pixels high.
        dialog.getWindow().setLayout((int) (screenWwidth / 9.7 * 8), (int) (screenHheight / 3.6));


        return dialog;

    }


    /**
     * Callback for the open-homework button; it receives the row's index in the filtered list.
     */
    public interface OnHomeworkClickListener {
        public void onClickShowHomework(int position);
    }



    /*homework code*/
    private void startDownloadsinglefile() {
        // Streams the URL in Urlname to the file named by the filename field, using the task
        // below.
        new DownloadFileAsyncsinglefile().execute(Urlname);
    }

    /**
     * Copies one URL to /Schoolbell/<filename> in 1024-byte chunks while publishing percent
     * progress, then dismisses the progress dialog, shows a toast and raises a notification for
     * the saved file.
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

                // URLConnection returns -1 for the length when the server does not send one.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Schoolbell/" + filename);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percent is computed in long arithmetic, so total*100 does not overflow
                    // int on large files; for example 512 of 2048 bytes gives 25.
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
            // Progress travels as text and is parsed back to an int for the dialog.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            Toast.makeText(context,"Homework is Download Successfully.... ",Toast.LENGTH_LONG).show();

            // The path is rebuilt from the filename field as it stands when the task finishes.
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/Schoolbell/" + filename);
            Log.e("TAG", "File ===== " + pdfFile.getAbsolutePath());


            Utilities.sendNotification(context,pdfFile);

        }
    }

    /*get zip folder serverside*/
    class downloadthefilefromtheserverwebservices extends AsyncTask<String,Integer,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String response;
                ServiceHandler sh = new ServiceHandler();
                // The form fields are sent as a POST.
                String Url = pref.getBaseUrl() + "Download_study_material";
                int method = ServiceHandler.POST;
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("study_material_id", params[1]));

                Log.d("matrinal size>>>",nameValuePairs+ "    "+Studentdetailid);
                Log.d("TAG>>>","Study_Material_id"+" "+"======"+" > "+params[1]);


                response = sh.makeServiceCallString(Url, method, nameValuePairs);
                try {
                    // Expects a reply shaped like {"Status": …, "Data": {"file_path": …,
                    // "file_name": …}}; a missing key throws JSONException, which is printed, and
                    // the fields not yet reached keep their earlier values.
                    JSONObject resObj = new JSONObject(response);
                    downloadfilestatusformserver = resObj.getString("Status");
                    JSONObject Datajo = resObj.getJSONObject("Data");
                    zipfileUrl = Datajo.getString("file_path");
                    zipfileUrlName = Datajo.getString("file_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the UI thread; equalsIgnoreCase(null) is false, so a status that was never
            // set leads to the error toast.
            if ("Success".equalsIgnoreCase(downloadfilestatusformserver)) {

                Utilities.DownloadData(context, Uri.parse(zipfileUrl),"c2b.zip");


            } else {
                Toast.makeText(context, "something wrong please try later...", Toast.LENGTH_LONG).show();

            }
        }
    }

    /*unzip file send request to server*/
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
                // The fixed name means each run overwrites the previous zip.
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Schoolbell/c2b.zip");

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
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
            // Logs only when the text is exactly "99".
            if (progress[0].equalsIgnoreCase("99")) {
                Log.d("ANDRO_ASYNC", progress[0]);

            }

        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();

            unpackZip(Environment.getExternalStorageDirectory() + "/Schoolbell/", "c2b.zip");

        }

        /**
         * Extracts every entry under path and returns false on IOException, in which case the zip
         * is neither deleted nor reported. On success it deletes the zip, starts the unlink task
         * with zipfileUrlName and returns true.
         */
        private boolean unpackZip(String path, String zipname) {


            InputStream is;
            ZipInputStream zis;
            //extracting every entry of the zip under path
            try {
                String filename;
                is = new FileInputStream(path + zipname);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;
                // The trailing separator makes the prefix check exact, so a sibling folder such as
                // ".../Schoolbell2" does not pass for ".../Schoolbell".
                String basePath = new File(path).getCanonicalPath() + File.separator;

                while ((ze = zis.getNextEntry()) != null) {
                    // An entry such as "../x.pdf" resolves outside basePath and is skipped by the
                    // check below.
                    filename = ze.getName();

                    // skip entries that would end up outside the target folder
                    if (!new File(path + filename).getCanonicalPath().startsWith(basePath)) {
                        zis.closeEntry();
                        continue;
                    }

                    // Need to create directories if not exists, or
                    // it will generate an Exception...
                    if (ze.isDirectory()) {
                        File fmd = new File(path + filename);
                        fmd.mkdirs();
                        continue;
                    }

                    // Files are written straight to path plus the entry name, so any parent
                    // folders must come from earlier directory entries.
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


            // Reached only after the loop finishes without an IOException.
            new File(path + zipname.toString()).delete();
            // Reports the zip name from the latest server reply.
            new sendthestatusofdownloadfiletoserver().execute(zipfileUrlName);
            return true;
        }
    }

    /*send the zip file name to the Unlink_study_material_file service*/
    class sendthestatusofdownloadfiletoserver extends AsyncTask<String,Integer,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String response;
                ServiceHandler sh = new ServiceHandler();
                String Url = pref.getBaseUrl() + "Unlink_study_material_file";
                int method = ServiceHandler.POST;
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("file_name", params[0]));



                response = sh.makeServiceCallString(Url, method, nameValuePairs);
                try {
                    JSONObject resObj = new JSONObject(response);
                    downloadfilestatusformserver = resObj.getString("Status");
                    JSONObject Datajo = resObj.getJSONObject("Data");
                    zipfileUrl = Datajo.getString("file_path");
                    zipfileUrlName = Datajo.getString("file_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On "Success" it calls startDownload, which downloads the newly stored zipfileUrl
            // through DownloadFileAsync; any other status shows the error toast.
            if ("Success".equalsIgnoreCase(downloadfilestatusformserver)) {
                startDownload();


            } else {
                Toast.makeText(context, "something wrong please try later...", Toast.LENGTH_LONG).show();

            }
        }
    }
}
