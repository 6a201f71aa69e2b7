/*
 * Shows the report for one survey, whose id is read from shared preferences under "SurveyID". A
 * single background task posts that id to View_survey_report. It parses the question list and the
 * option list from the same response through ParseData and reads the respondent count. Then, on
 * the main thread, it shows the count and binds both lists to a graph adapter.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapert_Servay_Report_graph;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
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
import org.json.JSONObject;

public class Servay_Report_graph extends Fragment {


    /**
     * Gets a non-selectable footer first, then the graph adapter once the request finishes.
     */
    ListView lvonecardsystemhistory;


    public int screenWidth;
    public int screenHeight;

    PreferenceUtils pref;
    ConnectionDetector cd;
    boolean internetflag;
    /**
     * Survey whose report is requested; it is an empty string when no id was stored.
     */
    String Surveyid;
    TextView NumberOfrespondedid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servay_report_list, container, false);

        lvonecardsystemhistory = (ListView) view.findViewById(R.id.lvonecardsystemhistory);

        pref = new PreferenceUtils(getActivity());
        NumberOfrespondedid = (TextView) view.findViewById(R.id.NumberOfrespondedid);
        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();

        // This local SharedPreferences hides the PreferenceUtils field pref within this method;
        // the task reads the base URL from the field.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);

        Surveyid = pref.getString("SurveyID", "");

        ViewGroup footerView = (ViewGroup) inflater.inflate(R.layout.footer_commen, lvonecardsystemhistory, false);
        // Added before the task can call setAdapter, which happens later on the main thread; false
        // marks the footer as not selectable.
        lvonecardsystemhistory.addFooterView(footerView, null, false);

        // Without a network no request runs, so the list shows only the footer and the count label
        // keeps its layout text.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new studentnotification().execute();
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        return view;
    }


    Boolean isInternetPresent = false;
    ArrayList<Model_Servay_Report_Question> arrModelSchoolmanagmentnotification = new ArrayList<Model_Servay_Report_Question>();
    Model_Servey_Question_list modelModelSchoolmanagmentnotification;
    /**
     * Options for every question, taken from the same response and passed to the adapter next to
     * the question list.
     */
    ArrayList<Model_Servay_Report_Option> arrModeanswar = new ArrayList<Model_Servay_Report_Option>();
    /**
     * Shown as the respondent count when the request, or the read of no_of_respondent, fails
     * before this is assigned.
     */
    String NumberOfresponded="0";
    class studentnotification extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
        }

        @Override
        protected String doInBackground(String... strings) {


            try {
                ServiceHandler handler = new ServiceHandler();

                String URL = pref.getBaseUrl() + "View_survey_report";


                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("survey_id",Surveyid));

                String jsonStr = handler.makeServiceCallString(URL, ServiceHandler.POST, params);


                ParseData ParseData = new ParseData();
                // Both lists come from the same JSON string; if the first parse throws, neither
                // the lists nor the count change.
                arrModelSchoolmanagmentnotification = ParseData.getarrvserveyreportquestionlist(jsonStr);
                arrModeanswar=ParseData.getarrreoprtanswarlist(jsonStr);

                JSONObject jsonobjData = new JSONObject(jsonStr);
                JSONObject dataobj = jsonobjData.getJSONObject("Data");

              // Read last, so a failure here leaves the parsed lists in place while the count
              // keeps its previous value.
              NumberOfresponded=dataobj.getString("no_of_respondent");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skipped when the fragment is detached, since the dialog and the adapter need an
            // activity.
            if (getActivity() != null) {
                pDialog.dismiss();
                NumberOfrespondedid.setText("Total Number of Respondent : "+NumberOfresponded);
                Adapert_Servay_Report_graph adapert_servey_question_list = new Adapert_Servay_Report_graph(getActivity(), R.layout.row_servey_question_list, arrModelSchoolmanagmentnotification, arrModeanswar);
                lvonecardsystemhistory.setAdapter(adapert_servey_question_list);
            }
        }

        /**
         * Probes connectivity with a 10-second connect timeout. Returns true only on HTTP 200 and
         * false on any IOException, and stores the result in the fragment's internetflag. It
         * blocks on network I/O, so it must be called off the main thread.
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
            internetflag = success;
            return success;
        }

    }

}
