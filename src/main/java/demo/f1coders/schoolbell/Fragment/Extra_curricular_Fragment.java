/*
 * Loads the current student's extra-curricular activities from the server and shows them in a
 * list, or shows a no-data label when nothing comes back. onCreateView reads the saved class,
 * section and student ids and, if the network is available, starts asyncExtracurricular. That task
 * posts the ids on a background thread and parses the reply into arrModle_Extra_curricular. Back
 * on the UI thread it either binds the list or reveals the label. The ids, the list field and the
 * views are fragment fields that the inner task reads and writes, so they must be set before
 * execute() is called.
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

import demo.f1coders.schoolbell.Adapter.Adapter_Extra_curricular;
import demo.f1coders.schoolbell.Model.Modle_Extra_curricular;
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

public class Extra_curricular_Fragment extends Fragment {

    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    //connection detector class
    PreferenceUtils pref;
    boolean internetflag;
    public int screenWidth;//screen width
    public int screenHeight;//screen height
    TextView Nodatavalibleid;
    ArrayList<Modle_Extra_curricular> arrModle_Extra_curricular;
    ListView list;
    String studentdetalisid;
    String classid;
    String sectionid;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.extra_curricular_fragment, container, false);

        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();//get Internet status
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        Nodatavalibleid=(TextView)v.findViewById(R.id.Nodatavalibleid);
        list = v.findViewById(R.id.EXTRA_CURRICULAR_Id);

        // Missing keys fall back to an empty string, which is still sent as the parameter value
        // rather than left out.
        SharedPreferences p = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = p.getString("Studentclassid", "");
        sectionid = p.getString("StudentSectionid", "");
        studentdetalisid = p.getString("Studentdetailid", "");

        // Without a network the task never runs, so the list gets no adapter and only a toast
        // tells the user.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncExtracurricular ll = new asyncExtracurricular();
            ll.execute();

        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        return v;
    }

    /**
     * Inner, non-static task, so it can read the fragment's ids and preferences and write its list
     * field; the String result is unused because doInBackground always returns null.
     */
    class asyncExtracurricular extends AsyncTask<String, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.show();
            pd.setMessage("Loading");
            // Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
            pd.setCancelable(false);
            // Reset on the UI thread before the request: if the call below throws before its
            // assignment, this empty list survives and onPostExecute shows the no-data label.
            arrModle_Extra_curricular=new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                ServiceHandler serviceHandler = new ServiceHandler();

                // The endpoint name is appended with no separator, so the stored base URL has to
                // end with the path separator itself.
                String URL = pref.getBaseUrl() + "ExtraActivity";
                ArrayList<NameValuePair> postParameters = new ArrayList<>();
                postParameters.add(new BasicNameValuePair("class_id",classid));
                postParameters.add(new BasicNameValuePair("section_id",sectionid));
                postParameters.add(new BasicNameValuePair("student_id",studentdetalisid));
                String json = serviceHandler.makeServiceCallString(URL, ServiceHandler.POST, postParameters);
                Log.d("Extracarriculara>>>", json);

                ParseData parseData = new ParseData();

                // AsyncTask makes this field write visible to onPostExecute on the UI thread. An
                // exception in the call, the logging or the parsing is only printed, leaving the
                // list that onPreExecute reset.
                arrModle_Extra_curricular = parseData.getarrExtracurricular(json);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The task can finish after the fragment is detached, when getActivity() is null and
            // neither the dialog, whose window goes with the activity, nor the views should be touched.
            if (getActivity() != null) {
                pd.dismiss();

                if (notEmpty(arrModle_Extra_curricular)) {

                    Adapter_Extra_curricular tadapter = new Adapter_Extra_curricular(getActivity(), R.layout.row_extra_curricular_activity, arrModle_Extra_curricular);
                    list.setAdapter(tadapter);

                } else {
                    // Made visible only here; nothing in this fragment hides it again.
                    Nodatavalibleid.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Blocks the calling thread while it connects to a fixed HTTPS address with a 10-second
     * connect timeout. Android forbids network calls on the main thread, so call it from a
     * background thread. It returns true only for HTTP 200 and false on any IOException, and it
     * also stores the result in internetflag.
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
            success = false;
        }

        internetflag = success;

        return success;
    }

    /**
     * Returns the opposite of isEmpty(); a null list throws NullPointerException.
     */
    public boolean notEmpty(ArrayList arrdata) {
        if (arrdata.isEmpty()) {
            return false;
        } else {
            return true;
        }

    }
}
