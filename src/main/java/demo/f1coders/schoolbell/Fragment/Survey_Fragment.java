/*
 * Fetches and lists the surveys for the student whose parent, class and section ids are saved in
 * shared preferences. onCreateView inflates the layout, finds the list and the no-data label, and
 * reads those ids. Each onResume then starts asyncExtracurricular if a network is available. That
 * task posts the ids to the "Survey" endpoint, parses the reply into arrModle_Survey, and binds
 * the list to the ListView on the UI thread. The list field is shared by the task's three phases,
 * and onCreateView must run before the task so that pref, the ids and the views are set.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_servey_List;
import demo.f1coders.schoolbell.Model.Model_servey_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Survey_Fragment  extends Fragment {
    ListView list;
    /**
     * Filled with the default display's width and height in pixels each time the view is created.
     */
    public  int screenWidth, screenHeight;
    Adapter_servey_List adapter_survey;
    /**
     * Shared by the task's phases: emptied in onPreExecute, replaced on the worker thread, then
     * read in onPostExecute.
     */
    ArrayList<Model_servey_list> arrModle_Survey;
     /**
      * Read from preferences in onCreateView; a missing key gives an empty string, which is still
      * posted.
      */
     String parentid;
    /**
     * Set only once, when the view is created; onResume checks the network again on its own.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    PreferenceUtils pref;
    String classid,sectionid;
    TextView Nodatavalibleid;
    /**
     * Holds the last result of isInternetWorking.
     */
    boolean internetflag;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.survey_fragment,container,false);
        pref = new PreferenceUtils(getActivity());

        cd = new ConnectionDetector(getActivity());
        // ConnectionDetector works through the activity, so this needs the fragment to be
        // attached.
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
         Nodatavalibleid=view.findViewById(R.id.Nodatavalibleid);


        list = (ListView)view. findViewById(R.id.Servey_List_Id);
        // The ids are read from the private Config.PREF file under the keys "parentid",
        // "Studentclassid" and "StudentSectionid".
        SharedPreferences preferences = getActivity().getApplicationContext()
                .getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);

        parentid = preferences.getString("parentid", "");
        classid = preferences.getString("Studentclassid", "");
        sectionid = preferences.getString("StudentSectionid", "");

        return view;

    }

    public Survey_Fragment() {



    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e("TAG", "onResume");
            // The network is checked on every resume, so coming back to this screen fetches and
            // rebuilds the list again.
            if (ConnectionDetector.isNetworkAvailable(getActivity())) {

                new asyncExtracurricular().execute();
            } else {
                Toast.makeText(getActivity(), "Please connect to an internet",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Counts the internet as working only when a connect to google.com, with a 10 second timeout,
     * gets HTTP 200; any IOException or other status gives false. It blocks on network I/O, which
     * Android forbids on the main thread.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(10000);
            urlc.connect();
            success = urlc.getResponseCode() == 200;
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag = success;
        return success;
    }


    /**
     * The result string is not used to pass data; the parsed list reaches onPostExecute through
     * arrModle_Survey.
     */
    class asyncExtracurricular extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        /**
         * Emptying the list here means that if doInBackground throws before it assigns,
         * onPostExecute sees an empty list and shows the no-data label instead of old rows.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");

            dialog.setCancelable(false);
            arrModle_Survey = new ArrayList<Model_servey_list>();
        }

        /**
         * Sends parent_id, class_id and section_id as POST form fields. Any exception, from the
         * request or from parsing, is printed and swallowed. It always returns null.
         */
        protected String  doInBackground(String... params) {
            try {
                    ServiceHandler sh = new ServiceHandler();


                    // The endpoint is the stored base URL with "Survey" appended directly, so the
                    // base URL must end with its own separator.
                    String url = pref.getBaseUrl() + "Survey";

                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("parent_id", parentid));
                    pairs.add(new BasicNameValuePair("class_id", classid));
                    pairs.add(new BasicNameValuePair("section_id", sectionid));

                    String jsonResult = sh.makeServiceCallString(url, ServiceHandler.POST, pairs);

                    Log.d("serveypaeamtest", pairs + "");
                    System.out.print("jsonresult" + jsonResult);

                    ParseData data = new ParseData();
                    arrModle_Survey = data.getarrserveylist(jsonResult);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Runs on the UI thread after doInBackground, whether or not the fetch succeeded.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The fragment may be detached by the time the task finishes. The dialog is only
            // dismissed and the adapter built while an activity is attached.
            if (getActivity() != null) {
                dialog.dismiss();
                adapter_survey = new Adapter_servey_List(getActivity(), R.layout.row_survey, arrModle_Survey);
                list.setAdapter(adapter_survey);
            }
            // The label only changes from here to VISIBLE; an empty list shows it.
            if(!notEmpty(arrModle_Survey)){
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true when the collection has at least one element. A null argument throws
     * NullPointerException.
     */
    public boolean notEmpty(ArrayList col){
        return !col.isEmpty();
    }

}
