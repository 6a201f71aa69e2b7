/*
 * Shows the report for one survey as a list, using the id stored in shared preferences under
 * "SurveyID". A background task posts that id to View_survey_report and logs the raw response. It
 * parses the question and option lists with ParseData and reads the respondent count from
 * Data.no_of_respondent. On the main thread it then shows the count and binds both lists to
 * Adapert_Servay_Report_List, as long as the fragment is still attached.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapert_Servay_Report_List;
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

public class Servay_Report_list extends Fragment {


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

        // This local SharedPreferences hides the PreferenceUtils field pref here; the task still
        // reads the base URL from the field.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        Surveyid = pref.getString("SurveyID", "");
        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();

        // With no network the task never starts, so the count label keeps its layout text and the
        // list shows only the footer.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new studentnotification().execute();
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        // Added after the task starts but before its onPostExecute can run, because that callback
        // is queued on the main thread, which is busy in this method. The footer is therefore in
        // place before setAdapter.
        ViewGroup footerView = (ViewGroup) inflater.inflate(R.layout.footer_commen, lvonecardsystemhistory, false);
        lvonecardsystemhistory.addFooterView(footerView, null, false);

        return view;
    }


    /**
     * Returns true only when a connection to a public site answers HTTP 200 within the 10-second
     * connect timeout, and false on any IOException. The result is also stored in internetflag,
     * and the method blocks, so it must not run on the main thread.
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

    Boolean isInternetPresent = false;
    /**
     * Shown as the count when the request fails before no_of_respondent is read.
     */
    String NumberOfresponded = "0";
    ArrayList<Model_Servay_Report_Question> arrModelSchoolmanagmentnotification = new ArrayList<Model_Servay_Report_Question>();
    Model_Servey_Question_list modelModelSchoolmanagmentnotification;
    ArrayList<Model_Servay_Report_Option> arrModeanswar = new ArrayList<Model_Servay_Report_Option>();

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
                params.add(new BasicNameValuePair("survey_id", Surveyid));

                String jsonStr = handler.makeServiceCallString(URL, ServiceHandler.POST, params);
                // Logged before parsing, so the raw response is visible even when parsing fails.
                Log.d("ViewSurveyReport>>", jsonStr);
                ParseData ParseData = new ParseData();
                // Questions and options are parsed from the same string; the adapter receives both
                // and pairs them.
                arrModelSchoolmanagmentnotification = ParseData.getarrvserveyreportquestionlist(jsonStr);
                arrModeanswar = ParseData.getarrreoprtanswarlist(jsonStr);

                JSONObject jsonobjData = new JSONObject(jsonStr);
                JSONObject dataobj = jsonobjData.getJSONObject("Data");

                // Read after both lists, so a missing count key keeps the parsed lists while the
                // count keeps its previous value.
                NumberOfresponded = dataobj.getString("no_of_respondent");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skipped when the fragment is no longer attached, since the dialog and the adapter
            // need an activity.
            if (getActivity() != null) {
                pDialog.dismiss();
                NumberOfrespondedid.setText("Total Number of Respondent : " + NumberOfresponded);
                Adapert_Servay_Report_List adapert_servey_question_list = new Adapert_Servay_Report_List(getActivity(), R.layout.row_servey_question_list, arrModelSchoolmanagmentnotification, arrModeanswar);
                lvonecardsystemhistory.setAdapter(adapert_servey_question_list);
            }
        }

    }


}
