/*
 * Shows a student's daily timetable for a stored date in a list. onCreateView reads the class,
 * section, student detail id and chosen date from private shared preferences. If a network is
 * available, it starts a background task that posts these values to the "Daily_Routine" endpoint
 * and parses the reply into the shared list field. onPostExecute binds that list to the ListView
 * and reveals the no-data text when the list is empty.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetable;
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

public class DalytimetableoneDatafragment extends Fragment {
    PreferenceUtils pref;
    String  Selectedatedelitimetable,Studentdetailid;
    String Studentid;
    ListView list;
    /**
     * Shared across threads by the task: cleared in onPreExecute, replaced in doInBackground and
     * read in onPostExecute. If the request or parsing throws, the cleared list remains, so the
     * no-data text appears.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable =new ArrayList<>();
    public int screenWidth;
    public int screenHeight;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    TextView Nodatavalibleid;
    boolean internetflag;
    String classid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the size from the hosting activity's display, so it needs the fragment to be
        // attached when onCreate runs.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);

        pref = new PreferenceUtils(getActivity());
        SharedPreferences pre = getActivity().getSharedPreferences(Config.PREF,getActivity().MODE_PRIVATE);
        Nodatavalibleid=(TextView)view.findViewById(R.id.Nodatavalibleid);
        // Missing keys default to empty strings, which are still sent to the server. The value
        // stored under "StudentSectionid" is later posted as section_id.
        Studentid=pre.getString("StudentSectionid","");
        Studentdetailid=pre.getString("Studentdetailid","");
        classid=pre.getString("Studentclassid","");
        Selectedatedelitimetable=pre.getString("Selectedatedelitimetable","");
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list=(ListView) view.findViewById(R.id.list);

        if (ConnectionDetector.isNetworkAvailable(getActivity())){
            CurrentExamTimeTableServices currentexamroutinelist = new CurrentExamTimeTableServices();
            // The argument order must match the args indices in doInBackground: 0 class, 1
            // section, 2 student detail, 3 date.
            currentexamroutinelist.execute(classid,Studentid,Studentdetailid,Selectedatedelitimetable);

        }else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }



        return view;
    }
    /**
     * Blocks for up to 10 seconds to connect, so it must run off the main thread. Any IOException,
     * or a response code other than 200, yields false, and the outcome is also stored in
     * internetflag.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(10000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag=success;
        return success;
    }
    /**
     * Expects a non-null list; a null argument would throw.
     */
    public boolean notEmpty(ArrayList list) {
        return !list.isEmpty();
    }

    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        protected void onPreExecute() {
            // Clears the list before the request starts, so rows from an earlier run are not shown
            // if this request yields nothing.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.show();
            // Prevents the user from dismissing the dialog while the request is in flight.
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading..");

        }

        @Override
        protected String doInBackground(String... args) {
            try {


                ServiceHandler sh = new ServiceHandler();
                String serviceUrl = pref.getBaseUrl() + "Daily_Routine";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("class_id",args[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", args[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", args[2]));
                nameValuePairs.add(new BasicNameValuePair("date", args[3]));

                // Sends the four values as POST form parameters and receives the reply body as a
                // string.
                String jsonStr = sh.makeServiceCallString(serviceUrl, ServiceHandler.POST, nameValuePairs);
                Log.d("BasicNameValuePair", "" + nameValuePairs);
                Log.d("Norecord", jsonStr);

                ParseData parseData = new ParseData();
                // Replaces the field's reference instead of filling the cleared list. The task
                // passes its result through this field, which is why doInBackground returns null.
                arrModeldalytimetable = parseData.getdelaytimetabledaysONE(jsonStr);



            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skips the dialog and the adapter when the fragment is no longer attached, since the
            // dialog's window goes with the activity and the adapter needs a context.
            if (getActivity() != null){
                pDialog.dismiss();
             Adapter_days_dellytimetable  _days_dellytimetableAdapter = new Adapter_days_dellytimetable(getActivity(), R.layout.row_servey_question_list,arrModeldalytimetable );
                list.setAdapter(_days_dellytimetableAdapter);

          }


            // Runs even when the fragment is detached; it uses the TextView captured in
            // onCreateView.
            if (!notEmpty(arrModeldalytimetable)){
                Nodatavalibleid.setVisibility(View.VISIBLE);

            }

        }
    }



}
