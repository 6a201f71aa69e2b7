/*
 * Fetches the daily routine for the stored student and date and lists it. onCreateView pulls the
 * class, section, student-detail and date values from shared preferences and wires the views.
 * Then, if a network is available, it runs CurrentExamTimeTableServices. On a worker thread, that
 * task POSTs the values to "Daily_Routine" and turns the JSON into rows via
 * getdelaytimetabledaysfour. On the UI thread, it hands them to Adapter_days_dellytimetablefour,
 * or reveals the no-data text for an empty result. pref, list, Nodatavalibleid and
 * arrModeldalytimetable are shared with the task and must be set before execute.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetablefour;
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

public class DalyTimeTablefourDatefragment extends Fragment {



    /**
     * Screen size in pixels, filled in onCreate.
     */
    public int screenHeight,screenWidth;
    /**
     * Set by isInternetWorking to its last outcome.
     */
    boolean internetflag;
    ListView list;
    /**
     * Studentid takes the "StudentSectionid" preference and travels as section_id.
     */
    String Studentid,Studentdetailid,classid,Selectedatedelitimetable;
    PreferenceUtils pref;
    /**
     * Cleared in onPreExecute, replaced on the worker thread, read in onPostExecute.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable = new ArrayList<>();
    /**
     * Result of ConnectionDetector.isConnectingToInternet; the request is instead gated by
     * isNetworkAvailable.
     */
    Boolean isInternetPresent = false;
    TextView Nodatavalibleid;
    ConnectionDetector cd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the deprecated Display getters, read once per fragment creation.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();


    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);
        pref = new PreferenceUtils(getActivity());
        // Keys that are absent come back as "", and those empty strings are still sent.
        SharedPreferences preferences = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Studentid = preferences.getString("StudentSectionid", "");
        Studentdetailid = preferences.getString("Studentdetailid", "");
        classid = preferences.getString("Studentclassid", "");
        Selectedatedelitimetable = preferences.getString("Selectedatedelitimetable", "");
        Nodatavalibleid=(TextView)rootView.findViewById(R.id.Nodatavalibleid);




        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        list = (ListView) rootView.findViewById(R.id.list);

        // Without a network only a toast appears; no task runs, so the list stays empty and the
        // no-data text keeps its layout visibility.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // The arguments are positional: args[0..3] map to class, section, student detail and
            // date.
            new CurrentExamTimeTableServices().execute(classid, Studentid, Studentdetailid,Selectedatedelitimetable);
        } else {

            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }
    /**
     * Blocking check: connects to google.com with a 10-second connect timeout and succeeds only on
     * HTTP 200; an IOException yields false. Android forbids this network call on the main thread.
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
            // Emptied first so a repeated load shows no earlier rows; if the worker throws before
            // reassigning, onPostExecute sees this empty list.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // The dialog cannot be cancelled by the user and is closed only in onPostExecute.
            pDialog.setCancelable(false);

            pDialog.setMessage("Loading..");

        }


        @Override
        protected String doInBackground(String... args) {
            try {
                ServiceHandler sh = new ServiceHandler();

                // Full endpoint is the stored base URL plus "Daily_Routine".
                String URL = pref.getBaseUrl() + "Daily_Routine";

                List<NameValuePair> FeilsesParams = new ArrayList<NameValuePair>();

                // For classid "7", Studentid "2" and Studentdetailid "15", the form becomes
                // class_id=7, section_id=2, student_details_id=15, date=stored date.
                FeilsesParams.add(new BasicNameValuePair("class_id", args[0]));
                FeilsesParams.add(new BasicNameValuePair("section_id", args[1]));
                FeilsesParams.add(new BasicNameValuePair("student_details_id", args[2]));
                FeilsesParams.add(new BasicNameValuePair("date", args[3]));


                String jsonstr = sh.makeServiceCallString(URL, ServiceHandler.POST, FeilsesParams);

                Log.d("BasicNameValuePair", "" + FeilsesParams);
                // Logged before parsing, so an exception here also skips the parse and leaves the
                // list empty.
                Log.d("Norecord", jsonstr);


                ParseData parseData = new ParseData();

                // getdelaytimetabledaysfour is paired with Adapter_days_dellytimetablefour below;
                // the two must agree on the row data.
                arrModeldalytimetable = parseData.getdelaytimetabledaysfour(jsonstr);


            } catch (Exception e) {
                // Failures are only printed; onPostExecute then takes the empty-list branch.
                e.printStackTrace();
            }

            // Nothing is returned; the shared field carries the data.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);

            // Dismissed only while the fragment is attached, since the dialog's window goes with
            // the activity.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_days_dellytimetablefour adapter = new Adapter_days_dellytimetablefour(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }
            // Runs whether or not the fragment is attached; it only ever sets VISIBLE, so a later
            // non-empty load does not hide the text again.
            if (notEmpty(arrModeldalytimetable)==false)
            {
                Nodatavalibleid.setVisibility(View.VISIBLE);

            }


        }
    }
    /**
     * Returns false only for an empty list; a null argument throws NullPointerException.
     */
    public boolean notEmpty(ArrayList arrayList) {
        boolean result = true;
        if (arrayList.isEmpty())
            result = false;
        return result;
    }
}
