/*
 * Loads the student's all-round report comments and recommendations into a list that ends with an
 * "End of Report" footer. onCreateView reads five ids from shared preferences. If a network is
 * available, it passes them to asyncExtracurricular. That task posts them to the All_round_report
 * endpoint, parses the reply into arrModle_Extra_curricular and binds the result through
 * Adapter_Over_All_report. When the resulting list is empty, the no-data text view is made
 * visible.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Over_All_report;
import demo.f1coders.schoolbell.Model.model_All_round_Over_All_Comment_And_Reports;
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

public class Over_All_Comments_and_Recomendation extends Fragment {

    ListView list;
    PreferenceUtils pref;
    public int screenWidth, screenHeight;
    /**
     * Replaced with an empty list in onPreExecute and with the parsed list after a successful
     * request. onPostExecute reads it on the main thread.
     */
    ArrayList<model_All_round_Over_All_Comment_And_Reports> arrModle_Extra_curricular;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String classid, sectionid, studentdetalisid, Studentid, parentid;
    TextView Nodatavalibleid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.over_all_comments_and_recomendation, container, false);

        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list = (ListView) view.findViewById(R.id.EXTRA_CURRICULAR_Id);
        Nodatavalibleid = (TextView) view.findViewById(R.id.Nodatavalibleid);

        SharedPreferences settings = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = settings.getString("Studentclassid", "");
        sectionid = settings.getString("StudentSectionid", "");
        studentdetalisid = settings.getString("Studentdetailid", "");
        Studentid = settings.getString("Studentid", "");
        parentid = settings.getString("parentid", "");

        ViewGroup viewFooterrr = (ViewGroup) inflater.inflate(R.layout.footer_commen, list, false);
        // The footer is added with no data object and as not selectable, so taps on it are
        // ignored. It is added before onPostExecute sets the adapter.
        list.addFooterView(viewFooterrr, null, false);
        TextView footertextid = (TextView) view.findViewById(R.id.footertextid);
        footertextid.setText("End of Report");

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // The order of these five values must match the indexes doInBackground reads: 0 class,
            // 1 section, 2 student detail, 3 parent, 4 student.
            new asyncExtracurricular().execute(classid, sectionid, studentdetalisid, parentid, Studentid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();

        }

        return view;

    }


    /**
     * Returns true only when the connection opens within 10 seconds and answers with code 200; an
     * IOException gives false. The result is copied into internetflag. Because it blocks on
     * network I/O, it must run off the main thread.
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

    boolean internetflag;

    class asyncExtracurricular extends AsyncTask<String, Integer, String> {
        /**
         * Each task run has its own dialog. Cancelable is left at the Dialog default, so the user
         * can close it with back before the request ends.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // Starting from an empty list means a failed request still ends with an empty,
            // non-null list, and the no-data label is shown.
            arrModle_Extra_curricular = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                ServiceHandler jsonParser = new ServiceHandler();
                String json;
                String urlget_ocial_activity = pref.getBaseUrl() + "All_round_report";

                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("class_id", strings[0]));
                params.add(new BasicNameValuePair("section_id", strings[1]));
                params.add(new BasicNameValuePair("student_details_id", strings[2]));
                params.add(new BasicNameValuePair("parent_id", strings[3]));
                params.add(new BasicNameValuePair("student_id", strings[4]));
                // ServiceHandler.POST is passed through as the request mode.
                json = jsonParser.makeServiceCallString(urlget_ocial_activity, ServiceHandler.POST, params);
                System.out.print("jsonresult" + json);
                ParseData psrsedata = new ParseData();
                // If the call or the parsing throws, this assignment is skipped and the empty list
                // from onPreExecute is kept.
                arrModle_Extra_curricular = psrsedata.allroundgetarrcommentandRecomentation(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed only while the fragment is attached; a detached fragment's activity has
            // taken the dialog's window with it.
            if (getActivity() != null) {
                dialog.dismiss();
                Adapter_Over_All_report adapter_extra_curricular = new Adapter_Over_All_report(getActivity(), R.layout.row_extra_curricular_activity, arrModle_Extra_curricular);
                list.setAdapter(adapter_extra_curricular);
            }

            // An empty result, including one from a failed request, shows the label. Nothing in
            // this class hides it again.
            if (!notEmpty(arrModle_Extra_curricular)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a raw ArrayList, so a list of any element type can be passed.
     */
    public boolean notEmpty(ArrayList arr) {
        return (!arr.isEmpty()); // true means its not empty, false means its empty
    }

}
