/*
 * Shows a student's circulars in a list, or a no-data label when there are none. onCreateView
 * reads stored ids from shared preferences and, when a network is available, starts
 * asyncExtracurricular. That task posts the student detail id to the server, parses the reply into
 * model_circular items and, back on the main thread, either binds them through Adapter_Circulars
 * or reveals the label. A request that throws ends the same way as an empty reply, with the label
 * shown.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Circulars;
import demo.f1coders.schoolbell.Model.model_circular;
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

public class Circulars_Fragment extends Fragment {
    /**
     * Result of the last isInternetWorking call; false until that method has run.
     */
    boolean internetflag;
    /**
     * Made visible only when a completed fetch yields no circulars.
     */
    TextView Nodatavalibleid;
    PreferenceUtils pref;
    public int screenWidth, screenHeight;
    ConnectionDetector cd;
    ListView list;
    String classid, sectionid, studentdetalisid;
    Boolean isInternetPresent = false;

    //model
    ArrayList<model_circular> arrModle_Extra_curricular;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circulars_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        Nodatavalibleid = view.findViewById(R.id.Nodatavalibleid);
        list = view.findViewById(R.id.CIRCULARS_Id);

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                Config.PREF, getActivity().MODE_PRIVATE);
        classid = prefs.getString("Studentclassid", "");
        sectionid = prefs.getString("StudentSectionid", "");
        // Read once per view creation; the request sends this value under the key student_id.
        studentdetalisid = prefs.getString("Studentdetailid", "");

        // Without a network neither the list nor the no-data label changes; only a toast appears.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new asyncExtracurricular().execute();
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
     * Runs one circular request for studentdetalisid; execute() parameters are ignored and the
     * null result is not used.
     */
    class asyncExtracurricular extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            dialog.setCancelable(false);

            arrModle_Extra_curricular = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                // POST to the base URL plus "circular_list"; any exception is printed and leaves
                // the empty list from onPreExecute in place.
                String Url = pref.getBaseUrl() + "circular_list";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("student_id", studentdetalisid));
                String jsonresult = sh.makeServiceCallString(Url, ServiceHandler.POST, nameValuePairs);
                Log.d("Extracarriculara>>>", jsonresult);
                ParseData handler = new ParseData();
                arrModle_Extra_curricular = handler.getarrCirculars(jsonresult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs only while the fragment still has an activity, which the adapter needs as its
            // Context.
            if (getActivity() != null) {
                dialog.dismiss();
                // An empty list here means the server listed nothing or the request threw before a
                // parse result was stored; both show the label.
                if (notEmpty(arrModle_Extra_curricular)) {

                    Adapter_Circulars customAdapter = new Adapter_Circulars(getActivity(), R.layout.row_circulars_activity, arrModle_Extra_curricular);
                    list.setAdapter(customAdapter);
                } else {
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True when the list holds at least one element; the list passed in must not be null.
     */
    public boolean notEmpty(ArrayList al) {
        return !al.isEmpty();
    }


}
