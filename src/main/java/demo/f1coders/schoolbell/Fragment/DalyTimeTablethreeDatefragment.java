/*
 * Shows one day's timetable for the student stored in preferences. onCreateView binds the no-data
 * text and list and reads the class, section, detail and date values. It starts
 * CurrentExamTimeTableServices only when a network is available. The task POSTs those values to
 * "Daily_Routine", parses the reply with getdelaytimetabledaysTHREE and returns to the UI thread.
 * There it binds an Adapter_days_dellytimetablethree, and it reveals the no-data text if the list
 * is empty. The task reads fragment fields, so they must be set before execute, which onCreateView
 * does.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetablethree;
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

public class DalyTimeTablethreeDatefragment extends Fragment {

    /**
     * Taken from ConnectionDetector.isConnectingToInternet; the request is gated separately by
     * isNetworkAvailable.
     */
    Boolean isInternetPresent = false;

    ConnectionDetector cd;

    /**
     * Last outcome of isInternetWorking.
     */
    boolean internetflag;

    PreferenceUtils pref;
    public int screenHeight, screenWidth;
    ListView list;
    /**
     * Studentid comes from the "StudentSectionid" key and is posted as section_id.
     */
    String Studentid, Studentdetailid, classid,Selectedatedelitimetable;

    /**
     * Shared with the task: cleared in onPreExecute, swapped for the parsed list in
     * doInBackground, bound in onPostExecute.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable = new ArrayList<>();

    TextView Nodatavalibleid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel size via deprecated Display getters, read once in onCreate.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);
        pref = new PreferenceUtils(getActivity());
        // Absent keys return "", which is still posted as the field's value.
        SharedPreferences preferences = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Nodatavalibleid=(TextView)rootView.findViewById(R.id.Nodatavalibleid);
        Studentid = preferences.getString("StudentSectionid", "");
        Studentdetailid = preferences.getString("Studentdetailid", "");
        classid = preferences.getString("Studentclassid", "");
        Selectedatedelitimetable = preferences.getString("Selectedatedelitimetable", "");

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        list = (ListView) rootView.findViewById(R.id.list);

        // If no network is reported only a toast is shown; the task is never started, so the list
        // and no-data text stay as inflated.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // Order matters: args[0..3] are read as class, section, student detail, date; e.g.
            // "7", "2", "15" become class_id=7, section_id=2, student_details_id=15.
            new CurrentExamTimeTableServices().execute(classid, Studentid, Studentdetailid,Selectedatedelitimetable);
        } else {

            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Connects to google.com with a 10-second connect timeout and returns true only for HTTP 200;
     * IOException returns false. It blocks, so on Android it must be called off the main thread.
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
            // Cleared before each fetch so earlier rows don't linger; if the worker fails before
            // reassigning, this empty list is what gets bound.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // Not cancelable; only onPostExecute closes it.
            pDialog.setCancelable(false);

            pDialog.setMessage("Loading..");

        }


        @Override
        protected String doInBackground(String... args) {
            try {
                ServiceHandler sh = new ServiceHandler();

                // Endpoint is the base URL from PreferenceUtils plus "Daily_Routine".
                String URL = pref.getBaseUrl() + "Daily_Routine";

                List<NameValuePair> FeilsesParams = new ArrayList<NameValuePair>();

                FeilsesParams.add(new BasicNameValuePair("class_id", args[0]));
                FeilsesParams.add(new BasicNameValuePair("section_id", args[1]));
                FeilsesParams.add(new BasicNameValuePair("student_details_id", args[2]));
                FeilsesParams.add(new BasicNameValuePair("date", args[3]));


                String jsonstr = sh.makeServiceCallString(URL, ServiceHandler.POST, FeilsesParams);

                Log.d("BasicNameValuePair", "" + FeilsesParams);

                // Logged before parsing, so an exception here skips the parse and the list stays
                // empty.
                Log.d("Norecord", jsonstr);


                ParseData parseData = new ParseData();

                // The parse method must produce what Adapter_days_dellytimetablethree expects.
                arrModeldalytimetable = parseData.getdelaytimetabledaysTHREE(jsonstr);


            } catch (Exception e) {
                // Exceptions are printed only; the empty list then triggers the no-data text.
                e.printStackTrace();
            }

            // No value is handed on; onPostExecute reads the field.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);

            // Dismissed only while the fragment is attached, since the dialog's window goes with
            // the activity.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_days_dellytimetablethree adapter = new Adapter_days_dellytimetablethree(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }
            // Evaluated even when detached; it only sets VISIBLE, so the text stays shown after a
            // later non-empty load.
            if (notEmpty(arrModeldalytimetable)==false)
            {
                Nodatavalibleid.setVisibility(View.VISIBLE);

            }



        }
    }

    /**
     * False only for an empty list; null throws NullPointerException.
     */
    public boolean notEmpty(ArrayList arrayList) {
        boolean result = true;
        if (arrayList.isEmpty())
            result = false;
        return result;
    }
}
