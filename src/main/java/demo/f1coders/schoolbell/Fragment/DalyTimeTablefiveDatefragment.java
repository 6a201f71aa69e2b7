/*
 * Loads one day's routine for the student and shows it in a list. onCreateView reads the class,
 * section, student-detail and selected-date values from shared preferences. If a network is
 * available, it starts CurrentExamTimeTableServices. That task posts the four values to the
 * "Daily_Routine" endpoint and parses the JSON with getdelaytimetabledaysfive. It then binds the
 * rows through Adapter_days_dellytimetablefive, or shows the no-data text when nothing came back.
 * The task shares arrModeldalytimetable, pref, list and Nodatavalibleid with the fragment, so
 * onCreateView must set them before execute is called.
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

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetablefive;
import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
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

public class DalyTimeTablefiveDatefragment extends Fragment {

    /**
     * Filled in onCreateView from ConnectionDetector.isConnectingToInternet; the request itself is
     * gated by the static isNetworkAvailable check instead.
     */
    Boolean isInternetPresent = false;

    ConnectionDetector cd;

    /**
     * Holds the last result of isInternetWorking.
     */
    boolean internetflag;

    PreferenceUtils pref;
    public int screenHeight, screenWidth;
    ListView list;
    /**
     * Studentid is read from the "StudentSectionid" key and is sent to the server as section_id.
     */
    String Studentid, Studentdetailid, classid,Selectedatedelitimetable;

    /**
     * Shared by the task's phases: cleared on the UI thread, replaced by the parsed list on the
     * worker thread, then read by onPostExecute.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable = new ArrayList<>();

    TextView Nodatavalibleid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display size in pixels, taken once from the deprecated Display getters when the fragment
        // is created.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);
        pref = new PreferenceUtils(getActivity());
        // A missing key yields "", and that empty string is still posted as the field's value.
        SharedPreferences preferences = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Studentid = preferences.getString("StudentSectionid", "");
        Studentdetailid = preferences.getString("Studentdetailid", "");
        classid = preferences.getString("Studentclassid", "");
        Selectedatedelitimetable = preferences.getString("Selectedatedelitimetable", "");
        Nodatavalibleid=(TextView)rootView.findViewById(R.id.Nodatavalibleid);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        list = (ListView) rootView.findViewById(R.id.list);

        // When offline only a toast is shown; the task never runs, so the list and the no-data
        // text keep their layout state.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // Positional: for classid "7", Studentid "2" and Studentdetailid "15", the post
            // carries class_id=7, section_id=2, student_details_id=15 plus the stored date.
            new CurrentExamTimeTableServices().execute(classid, Studentid, Studentdetailid,Selectedatedelitimetable);
        } else {

            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Opens an HTTP connection to google.com with a 10-second connect timeout and returns true
     * only for response code 200; any IOException gives false. It blocks, so Android requires it
     * to run off the main thread.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
        } catch (IOException e) {
            e.printStackTrace();
        }

        internetflag=success;
        return success;
    }

    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Emptied before each request so a reload starts without old rows; if the worker fails
            // before reassigning, this empty list is what onPostExecute sees.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it; the message
            // set after show still updates it.
            pDialog.setCancelable(false);

            pDialog.setMessage("Loading..");

        }


        @Override
        protected String doInBackground(String... args) {
            try {
                ServiceHandler sh = new ServiceHandler();

                // Endpoint is the base URL kept by PreferenceUtils with "Daily_Routine" appended,
                // called with POST form pairs.
                String URL = pref.getBaseUrl() + "Daily_Routine";

                List<NameValuePair> FeilsesParams = new ArrayList<NameValuePair>();

                FeilsesParams.add(new BasicNameValuePair("class_id", args[0]));
                FeilsesParams.add(new BasicNameValuePair("section_id", args[1]));
                FeilsesParams.add(new BasicNameValuePair("student_details_id", args[2]));
                FeilsesParams.add(new BasicNameValuePair("date", args[3]));


                String jsonstr = sh.makeServiceCallString(URL, ServiceHandler.POST, FeilsesParams);

                ParseData parseData = new ParseData();
                // The parser chosen here must match the row layout expected by
                // Adapter_days_dellytimetablefive below.
                arrModeldalytimetable = parseData.getdelaytimetabledaysfive(jsonstr);

                Log.d("BasicNameValuePair", "" + FeilsesParams);

                Log.d("Norecord", jsonstr);


            } catch (Exception e) {
                // Errors are only printed, so a failed call ends in the empty-list branch of
                // onPostExecute.
                e.printStackTrace();
            }

            // No result is passed on; onPostExecute reads the shared list instead.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);

            // Dismissed only while the fragment is attached, since the dialog's window goes with
            // the activity.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_days_dellytimetablefive adapter = new Adapter_days_dellytimetablefive(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }
            // Checked even when detached; it only ever switches the text to VISIBLE, so nothing
            // here hides it after a later load.
            if (notEmpty(arrModeldalytimetable)==false)
            {
                Nodatavalibleid.setVisibility(View.VISIBLE);

            }



        }
    }

    /**
     * True unless the list is empty; a null argument throws NullPointerException.
     */
    public boolean notEmpty(ArrayList arrayList) {
        boolean result = true;
        if (arrayList.isEmpty())
            result = false;
        return result;
    }
}
