/*
 * Fetches and lists the daily routine for one date. It reads the class, section, student detail id
 * and selected date from shared preferences, then posts them to the Daily_Routine endpoint in a
 * background task when the network is available. The task empties the shared model list before
 * starting and replaces it with the parsed response on its worker thread. The post-execute step
 * binds it to the ListView and shows a no-data label when it is empty.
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

import demo.f1coders.schoolbell.Adapter.Adapter_days_dellytimetablesix;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DalyTimeTableSixDatefragment extends Fragment {

    ListView list ;
    PreferenceUtils pref ;
    ConnectionDetector cd ;
    Boolean isInternetPresent = false;
    boolean internetflag;
    TextView Nodatavalibleid;
    public int screenWidth,screenHeight;
    /**
     * Rows parsed from the Daily_Routine response. It is cleared in onPreExecute and replaced with
     * the parser's result in doInBackground.
     */
    ArrayList<ModelDaysAdapter> arrModeldalytimetable = new ArrayList<ModelDaysAdapter>();

    //SharedPreference variable
    String Studentid,Studentdetailid,classid,Selectedatedelitimetable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen size in pixels is stored here but is not read elsewhere in this fragment.
        screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight=getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.delay_time_table_sixdatyfragment, container, false);
        pref = new PreferenceUtils(getActivity());

        //sharedpreference initiallization
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(Config.PREF ,getActivity().MODE_PRIVATE);

        Studentid = sharedpreferences.getString("StudentSectionid", "");
        Studentdetailid = sharedpreferences.getString("Studentdetailid", "");
        classid = sharedpreferences.getString("Studentclassid", "");
        // Each missing key yields "", which is then posted as an empty parameter.
        Selectedatedelitimetable = sharedpreferences.getString("Selectedatedelitimetable", "");

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Nodatavalibleid=(TextView)v.findViewById(R.id.Nodatavalibleid);
        list=(ListView) v.findViewById(R.id.list);

        //Intenet is available then perform operation or show a toast
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // The argument order must match doInBackground's reading: params[0] class_id, [1]
            // section_id, [2] student_details_id, [3] date.
            new CurrentExamTimeTableServices().execute(classid,Studentid,Studentdetailid,Selectedatedelitimetable);
        }else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return  v;
    }



    //for the sending and receiving data from server to app
    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog ;
        @Override
        protected void onPreExecute() {
            // Emptying the list first makes a failed request end with an empty list and the
            // no-data label.
            arrModeldalytimetable.clear();
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            // The dialog is shown before its message and cancel flag are set; setCancelable(false)
            // keeps back presses from closing it.
            pDialog.show();
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading..");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();

                //for passing the url
                String url =  pref.getBaseUrl() + "Daily_Routine";
                ArrayList<NameValuePair> dataToSend = new ArrayList<NameValuePair>();

                //for passing the value to server
                dataToSend.add(new BasicNameValuePair("class_id",params[0]));
                dataToSend.add(new BasicNameValuePair("section_id",params[1]));
                dataToSend.add(new BasicNameValuePair("student_details_id",params[2]));
                dataToSend.add(new BasicNameValuePair("date",params[3]));

                //for making the service call on the basis of url and namevaluepair
                String jsonStr = serviceHandler.makeServiceCallString(url, ServiceHandler.POST, dataToSend);
                // The request parameters are logged after the call returns.
                Log.d("BasicNameValuePair", "" + dataToSend);
                Log.d("Norecord",jsonStr);

                //for the parsing the received data
                ParseData parseData = new ParseData();
                // The list object is replaced on the worker thread and read later by onPostExecute
                // on the UI thread.
                arrModeldalytimetable = parseData.getdelaytimetabledayssix(jsonStr);


            } catch (Exception e) {
                // Network or parse failures are only printed, leaving the list empty from
                // onPreExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            //showing the received routine in the list
            if(getActivity()!=null){
                // The adapter is only bound while the fragment is attached, since getActivity()
                // supplies its context.
                pDialog.dismiss();
                Adapter_days_dellytimetablesix menuadapter = new Adapter_days_dellytimetablesix(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(menuadapter);
            }
            // The label is only made visible here and is never hidden again within this task.
            if(!notEmpty(arrModeldalytimetable)){
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Opens an HTTPS connection with a 10-second connect timeout and reports true only for status
     * 200. Android rejects network I/O on the main thread, so callers must run it on a worker
     * thread.
     */
    public boolean isInternetWorking() {
        boolean berhasil = false;
        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL("https://google.com").openConnection());
            urlc.setConnectTimeout(1000 * 10);
            urlc.connect();
            if (urlc.getResponseCode() == 200) { // 200 = "OK" code (http connection is fine).
                berhasil = true;
            } else {

                berhasil = false;
            }
        } catch (IOException e) {
            // Timeouts and other IOExceptions leave the result false.
            e.printStackTrace();
        }

        // The result is also stored in internetflag.
        internetflag = berhasil;


        return berhasil;
    }


    /**
     * Returns true when the list has at least one element and false when it is empty.
     */
    public boolean notEmpty(ArrayList map) {
        if (map.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

}
