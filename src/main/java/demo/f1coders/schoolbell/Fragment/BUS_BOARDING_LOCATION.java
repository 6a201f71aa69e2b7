/*
 * Lists a student's bus boarding locations fetched from the server. onCreateView reads the student
 * id and student detail id from shared preferences and, when a network is available, passes them
 * to asyncnotificationList. That task posts them, parses the reply into GpsNotificationModel items
 * and, back on the main thread, binds them to the list view through Adapter_GPS_Notification.
 * Without a network only a toast appears and the list stays empty.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_GPS_Notification;
import demo.f1coders.schoolbell.Model.GpsNotificationModel;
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

public class BUS_BOARDING_LOCATION extends Fragment {
    /**
     * Result of the last isInternetWorking call; false until that method has run.
     */
    boolean internetflag;
    PreferenceUtils pref;
    public int screenWidth, screenHeight;
    ListView notification_list;
    ConnectionDetector cd;
    /**
     * Records shown in the list, reset to a new empty list before each fetch and then replaced by
     * the parsed result.
     */
    ArrayList<GpsNotificationModel> arrModelnotificationlist;
    Boolean isInternetPresent = false;
    String Studentid, Studentdetailid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bus_bording_location, container,
                false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        notification_list = view.findViewById(R.id.list);
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                Config.PREF, getActivity().MODE_PRIVATE);
        // Both ids are read once per view creation and are passed on to the task, not read again
        // later.
        Studentid = prefs.getString("Studentid", "");
        Studentdetailid = prefs.getString("Studentdetailid", "");

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // The argument order must match doInBackground: params[0] is the detail id and
            // params[1] the student id.
            new asyncnotificationList().execute(Studentdetailid, Studentid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        return view;
    }

    /**
     * Blocking HTTP check, so it must run off the main thread; true only for a 200 response, false
     * on any IOException such as a connect timeout past 10 seconds. The result is also kept in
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

        internetflag = success;
        return success;
    }

    /**
     * Runs one boarding-location request with the ids passed to execute() and returns null, which
     * is not used.
     */
    class asyncnotificationList extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog keeps the default cancelable setting, so it can be closed while the
            // request is still running.
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            arrModelnotificationlist = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                // POST to the base URL plus "Bus_boarding_location". On any exception the trace is
                // printed and the list stays the empty one from onPreExecute, so the list view
                // then gets an adapter with no rows.
                String Url = pref.getBaseUrl() + "Bus_boarding_location";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("student_id", params[1]));
                String jsonresult = sh.makeServiceCallString(Url, ServiceHandler.POST, nameValuePairs);
                System.out.print("jsonresult" + jsonresult);
                ParseData handler = new ParseData();
                arrModelnotificationlist = handler.getarrgpsnotificationList(jsonresult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the fragment is attached; once the activity is
            // gone, its window is gone too.
            if (getActivity() != null) {
                dialog.dismiss();
                // A new adapter is built for each completed fetch, with row_notification as the
                // layout of each row.
                Adapter_GPS_Notification customAdapter = new Adapter_GPS_Notification(getActivity(), R.layout.row_notification, arrModelnotificationlist);
                notification_list.setAdapter(customAdapter);
            }
        }

    }


}
