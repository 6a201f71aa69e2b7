/*
 * Shows the photos of one event in a swipeable pager with a dot indicator. onCreate asks for any
 * missing runtime permissions and takes the event id from the launching intent. When a network is
 * available, it starts asyncAllPhotoListById, which posts the id to the server and appends each
 * photo's path, title and description to three parallel lists. The adapter is built on those same
 * lists, and the task's onPostExecute tells it to refresh once parsing ends. isInternetWorking is
 * a separate, blocking connectivity check.
 */
package demo.f1coders.schoolbell.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import demo.f1coders.schoolbell.Adapter.GalleryImageAdapter;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryImages extends AppCompatActivity
{
	ViewPager GaleryImageViewPager;
	GalleryImageAdapter imagesAdapter;
	CirclePageIndicator mIndicator;
	ArrayList<String> ImageListGallery = new ArrayList<String> ();
	ArrayList<String> ImageListTitleList = new ArrayList<String> ();
	ArrayList<String> ImageListDescription = new ArrayList<String> ();
    ProgressDialog pd;
	Button btnDownload;
    public int screenWidth, screenHeight;
	Boolean isInternetPresent=false;
	ConnectionDetector cd;
	PreferenceUtils pref;
    boolean internetflag;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.gallery_images);
		// Uses request code PERMISSION_ALL. No result callback is overridden in this class, so
		// loading goes ahead whether or not the user grants them.
		if (!hasPermissions(this, PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
		}
    	pref=new PreferenceUtils(this);

		btnDownload=(Button) findViewById(R.id.btnDownload);
		String data=getIntent().getStringExtra("event_id");
		System.out.println("dataaaaaaaaaaaaaaaaa"+data);
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		screenWidth= this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight= this.getWindowManager().getDefaultDisplay().getHeight();
        // With no network the task never runs, the lists stay empty and the pager shows no pages.
        if (ConnectionDetector.isNetworkAvailable(GalleryImages.this)) {
            new asyncAllPhotoListById().execute(data);
        }else
            Toast.makeText(getApplicationContext(),"Please connect to an internet",Toast.LENGTH_SHORT).show();

    		// Though this runs after execute, it always comes before onPostExecute. That callback
    		// is posted to the main thread, which is still busy inside onCreate.
    		imagesAdapter = new GalleryImageAdapter(getApplicationContext(), ImageListGallery,ImageListTitleList,ImageListDescription);
	        GaleryImageViewPager=(ViewPager) findViewById(R.id.pager);
	        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
	        GaleryImageViewPager.setAdapter(imagesAdapter);
	        mIndicator.setViewPager(GaleryImageViewPager);
    }
    /**
     * Blocks for up to 10 s while connecting, so it must run off the main thread. Returns true
     * only on HTTP 200, false on any other code or an IOException, and stores the answer in
     * internetflag.
     */
    public boolean isInternetWorking()
    {
    	URL url;
		try
		{
			url = new URL("https://google.com");
	    	HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
	    	urlc.setConnectTimeout(10000);
	    	urlc.connect();
	    	if (urlc.getResponseCode()==200)
	    	{
	    		return internetflag = true;
	    	}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    	
    	return internetflag = false;
    }
    class asyncAllPhotoListById extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(GalleryImages.this);
            pd.setMessage("Loading");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serh = new ServiceHandler();
                // The endpoint is the stored base URL plus a fixed path, and the event id goes as
                // a POST form field.
                String url = pref.getBaseUrl() + "get_event_photos_byID";
                System.out
                        .println("Notification Final URL : " + url.toString());
                ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("event_id", params[0]));

                String jsonStr = serh.makeServiceCallString(url, ServiceHandler.POST, pairs);

                Log.d("GalleryResult",jsonStr);

                // Expects an object with "Data" holding an "event_photos" array. Any network or
                // parse error lands in the catch below, keeping whatever was already added.
                JSONObject response = new JSONObject(jsonStr);

                JSONObject data = response.getJSONObject("Data");

                JSONArray photosArray = data.getJSONArray("event_photos");
                // The image path is read with getString, so an entry without one throws and stops
                // the loop, keeping the entries already added; a missing title or description is
                // taken as "", so the three lists stay in step.
                for(int i=0;i<photosArray.length();i++){
                    JSONObject photo = photosArray.getJSONObject(i);
                    String photoUrl = photo.getString("image_path");
                    ImageListGallery.add(photoUrl);
                    String photoTitle =photo.optString("image_title");
                    ImageListTitleList.add(photoTitle);
                    String photoDesc =photo.optString("image_desc");
                    ImageListDescription.add(photoDesc);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always null; onPostExecute does not use its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if still showing, then the adapter rereads the lists.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            imagesAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Returns true below API 23 or when the context or list is null. Otherwise it returns false at
     * the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	int PERMISSION_ALL = 1;

	/**
	 * Field initializers run before onCreate, so this array and PERMISSION_ALL are set when
	 * onCreate checks them.
	 */
	String[] PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
}
