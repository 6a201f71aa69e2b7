/*
 * Requests the daily routine for the stored class, section, student detail and date, then lists
 * the returned rows. onCreateView reads those four preference values and finds the list and
 * no-data views. If a network is available, it runs CurrentExamTimeTableServices. The task POSTs
 * to "Daily_Routine" on a worker thread and parses the JSON with getdelaytimetabledays. On the UI
 * thread it binds an Adapter_days_dellytimetabletwo, or shows the no-data text when empty. The
 * task relies on pref, list, Nodatavalibleid and arrModeldalytimetable being set before execute.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetabletwo;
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

public class DalyTimeTabletwoDatefragment extends Fragment {

    /**
     * From ConnectionDetector.isConnectingToInternet; the fetch is gated by the static
     * isNetworkAvailable instead.
     */
    Boolean isInternetPresent = false;

    ConnectionDetector cd;

    /**
     * Records the last result of isInternetWorking.
     */
    boolean internetflag;

    PreferenceUtils pref;
    public int screenHeight, screenWidth;
    ListView list;
    /**
     * Studentid holds the "StudentSectionid" value and is posted as section_id.
     */
    String Studentid, Studentdetailid, classid,Selectedatedelitimetable;

    /**
     * Cleared on the UI thread, replaced on the worker thread, then read back in onPostExecute.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable = new ArrayList<>();

    TextView Nodatavalibleid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen pixels from the deprecated Display getters, read once.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);
        pref = new PreferenceUtils(getActivity());
        // Missing keys default to "", which is still sent as-is.
        SharedPreferences preferences = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Studentid = preferences.getString("StudentSectionid", "");
        Studentdetailid = preferences.getString("Studentdetailid", "");
        classid = preferences.getString("Studentclassid", "");
        Selectedatedelitimetable = preferences.getString("Selectedatedelitimetable", "");
        Nodatavalibleid=(TextView)rootView.findViewById(R.id.Nodatavalibleid);


        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        list = (ListView) rootView.findViewById(R.id.list);

        // Offline, a toast is the only effect; the task does not start, so the list and no-data
        // text are left as inflated.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // Maps in order to args[0..3]: "7", "2", "15" and the date become class_id=7,
            // section_id=2, student_details_id=15 and date.
            new CurrentExamTimeTableServices().execute(classid, Studentid, Studentdetailid,Selectedatedelitimetable);
        } else {

            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Blocking probe of google.com with a 10-second connect timeout; true only on HTTP 200, false
     * on any IOException. Android requires it to run off the main thread.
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
            // Emptied first so a reload shows no stale rows; if the worker fails before
            // reassigning, this empty list is bound.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // Uncancelable, so it stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);

            pDialog.setMessage("Loading..");

        }


        @Override
        protected String doInBackground(String... args) {
            try {
                ServiceHandler sh = new ServiceHandler();

                // The stored base URL with "Daily_Routine" appended.
                String URL = pref.getBaseUrl() + "Daily_Routine";

                List<NameValuePair> FeilsesParams = new ArrayList<NameValuePair>();

                FeilsesParams.add(new BasicNameValuePair("class_id", args[0]));
                FeilsesParams.add(new BasicNameValuePair("section_id", args[1]));
                FeilsesParams.add(new BasicNameValuePair("student_details_id", args[2]));
                FeilsesParams.add(new BasicNameValuePair("date", args[3]));
                // Logs the form pairs before the request is made, alongside the later log after
                // it.
                Log.d("delitimetable", "" + FeilsesParams);

                String jsonstr = sh.makeServiceCallString(URL, ServiceHandler.POST, FeilsesParams);

                Log.d("BasicNameValuePair", "" + FeilsesParams);

                // Logged before parsing, so an exception here skips the parse and the list stays
                // empty.
                Log.d("Norecord", jsonstr);


                ParseData parseData = new ParseData();

                // getdelaytimetabledays is the parser paired with Adapter_days_dellytimetabletwo
                // below.
                arrModeldalytimetable = parseData.getdelaytimetabledays(jsonstr);


            } catch (Exception e) {
                // Only printed; the empty list then leads to the no-data text.
                e.printStackTrace();
            }

            // No value is passed on; the shared field carries the rows.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);

            // Dismissed only while the fragment is attached, since the dialog's window goes with
            // the activity.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_days_dellytimetabletwo adapter = new Adapter_days_dellytimetabletwo(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);

            }

            // Runs even when detached; it only ever sets VISIBLE, so a later successful load
            // leaves the text shown.
            if (notEmpty(arrModeldalytimetable)==false)
            {
                Nodatavalibleid.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * False only when empty; null throws NullPointerException.
     */
    public boolean notEmpty(ArrayList arrayList) {
        boolean result = true;
        if (arrayList.isEmpty())
            result = false;
        return result;
    }
}
