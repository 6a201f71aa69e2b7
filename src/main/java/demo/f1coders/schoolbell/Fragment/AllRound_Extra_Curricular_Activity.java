/*
 * Lists a student's extra-curricular activities. onCreateView reads the student's ids from shared
 * preferences and, if the network is up, starts asyncExtracurricular. That task posts the ids to
 * the All_round_report service and hands the reply to ParseData, which builds the model list. On
 * the UI thread, the task then shows either a "no participation" TextView when the list is empty
 * or an adapter that binds each model to a row layout. The list field is shared state: the task
 * resets it before the request and replaces it after parsing.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_AllRound_Extra_Curricular_Activity;
import demo.f1coders.schoolbell.Model.Model_all_round_report_extra_activity;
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

public class AllRound_Extra_Curricular_Activity extends Fragment {
    PreferenceUtils pref;
    ConnectionDetector cd;
    /**
     * Written by onPreExecute and doInBackground and read by onPostExecute, so it holds the result
     * of the latest run of the task.
     */
    ArrayList<Model_all_round_report_extra_activity> arrModle_Extra_curricular;
    public int screenWidth, screenHeight;
    Boolean isInternetPresent = false;
    ListView list;
    String classid, sectionid, studentdetalisid, parentid, Studentid;
    TextView participationid;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allround_extra_curricular_activity, container, false);

        pref = new PreferenceUtils(getActivity());
        list = (ListView) view.findViewById(R.id.EXTRA_CURRICULAR_Id);
        participationid = (TextView) view.findViewById(R.id.participationid);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        SharedPreferences prefs2 = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = prefs2.getString("Studentclassid", "");
        sectionid = prefs2.getString("StudentSectionid", "");
        studentdetalisid = prefs2.getString("Studentdetailid", "");
        Studentid = prefs2.getString("Studentid", "");
        parentid = prefs2.getString("parentid", "");

        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        } else {
            // The arguments are read positionally as args[0] to args[4] (class, section, student
            // details, parent, student), so their order must match the pairs built in
            // doInBackground.
            new asyncExtracurricular().execute(classid, sectionid,
                    studentdetalisid, parentid, Studentid);
        }
        return view;
    }

    boolean internetflag = false;

    /**
     * Reports a reachable connection only if google.com answers HTTP 200 within a 10-second
     * connect timeout; an IOException gives false. The result is also kept in internetflag, and
     * the call blocks, so it belongs off the main thread.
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
            success = false;
            e.printStackTrace();

        }
        internetflag = success;
        return success;
    }
    class asyncExtracurricular extends AsyncTask<String, Integer, String> {

        /**
         * Each run creates its own dialog in onPreExecute, and onPostExecute dismisses it.
         */
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // Resetting the list first means that if the request or parsing throws, onPostExecute
            // sees an empty list and shows the placeholder instead of old data.
            arrModle_Extra_curricular = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                ServiceHandler jsonParser = new ServiceHandler();
                String URL = pref.getBaseUrl() + "All_round_report";

                // Prints the base URL and the full endpoint to standard output.
                System.out.println("Orlandossssssssss"+pref.getBaseUrl()
                        + "..............All_round_report-----"+ URL);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", args[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", args[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", args[2]));
                nameValuePairs.add(new BasicNameValuePair("parent_id", args[3]));
                nameValuePairs.add(new BasicNameValuePair("student_id", args[4]));

                String jsonresult = jsonParser.makeServiceCallString(URL, ServiceHandler.POST, nameValuePairs);
                System.out.print("jsonresult" + jsonresult);
                ParseData objparse = new ParseData();
                // Replaces the list with ParseData's result; if anything above throws, the empty
                // list from onPreExecute stays.
                arrModle_Extra_curricular = objparse.allroundgetarrExtracurricular(jsonresult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * This overrides AsyncTask.onPostExecute even without the annotation, because the
         * signature matches, so it runs on the UI thread.
         */
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // Skips the dialog and view updates once the fragment has detached, since getActivity()
            // is then null.
            if (getActivity() != null) {
                dialog.dismiss();
                // With no entries, only the placeholder text is shown and no adapter is set.
                if (arrModle_Extra_curricular.size()==0){
                    participationid.setVisibility(View.VISIBLE);
                }else {
                    // Each model is bound to row_extra_curricular_activity by the adapter, which
                    // is created with the current activity as its context.
                    Adapter_AllRound_Extra_Curricular_Activity objmodelNoticeAdappter = new Adapter_AllRound_Extra_Curricular_Activity(getActivity(),
                            R.layout.row_extra_curricular_activity, arrModle_Extra_curricular);
                    list.setAdapter(objmodelNoticeAdappter);
                }


            }

        }
    }
}
