/*
 * Loads one student's marksheet from the server and shows it as graph rows in a list. When the
 * view is created, the class, section and student-detail ids are read from shared preferences. If
 * a network is available, an AsyncTask starts: it shows a blocking progress dialog, posts the
 * three ids to the "Marksheet" endpoint on a background thread, parses exam names and subject
 * entries with ParseData, and then fills the ListView through Adapter_Marksheet_graph on the main
 * thread. The two result lists are fields shared by the task's phases. onPreExecute creates them
 * before doInBackground uses them, which AsyncTask's call order guarantees.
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

import demo.f1coders.schoolbell.Adapter.Adapter_Marksheet_graph;
import demo.f1coders.schoolbell.Model.Model_Exam_Names;
import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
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

public class MarkSheet_Result_Graph extends Fragment {
    Boolean isInternetPresent = false;
    ListView list;
    public int screenWidth, screenHeight;
    ConnectionDetector cd;
    PreferenceUtils pref;
    ArrayList<Model_Exam_Names> arrModle_Exam_Names_list;
    ArrayList<Model_exam_Subject_List> arrModle_Exam_Subject_list;
    String classid, sectionid, studentdetalisid;
    boolean internetflag;
    TextView Nodatavalibleid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read once, while the fragment is attached in onCreate, so getActivity()
        // is non-null here; the deprecated Display getters return pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marksheet_graph, container, false);
        pref = new PreferenceUtils(getActivity());
        Nodatavalibleid = view.findViewById(R.id.Nodatavalibleid);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        list = view.findViewById(R.id.list);
        // Missing keys come back as empty strings, and those are still posted as parameters, so an
        // unset id never throws here.
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        classid = sharedPreferences.getString("Studentclassid", "");
        sectionid = sharedPreferences.getString("StudentSectionid", "");
        studentdetalisid = sharedPreferences.getString("Studentdetailid", "");

        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            asyncMarksheetservies async = new asyncMarksheetservies();
            async.execute();
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Builds a new fragment instance that is never attached and only calls nonstaticmethod on it,
     * which writes a single debug log line.
     */
    public static void method() {
        new MarkSheet_Result_Graph().nonstaticmethod();
    }

    public void nonstaticmethod() {
        Log.d("DevLog>>", "DevLog");
    }

    /**
     * Counts the network as working only when a connect to the fixed HTTPS address, with a
     * 10-second connect timeout, answers with status 200. Any IOException gives false. The result
     * is also stored in internetflag. This does blocking network I/O, so Android rejects it on the
     * main thread.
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

    /**
     * The caller must pass a non-null list, because isEmpty is called on it directly.
     */
    public boolean notEmpty(ArrayList array) {
        return !array.isEmpty();
    }


    class asyncMarksheetservies extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is made non-cancelable, so it stays on screen until onPostExecute
            // dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setCancelable(false);
            dialog.setMessage("Loading");
            // New empty lists are assigned on the main thread before the request starts. If the
            // request or parsing throws, these empty lists remain and reach the adapter.
            arrModle_Exam_Names_list = new ArrayList<>();
            arrModle_Exam_Subject_list = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                arrModle_Exam_Names_list.clear();
                arrModle_Exam_Subject_list.clear();
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl()+"Marksheet";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                // The POST method code is passed to ServiceHandler together with the three student
                // ids.
                String jsonresult = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                Log.d("jsonresult3233>>>", jsonresult);
                ParseData parseData = new ParseData();
                arrModle_Exam_Names_list = parseData.getMarksheetExamNamegrap(jsonresult);
                arrModle_Exam_Subject_list = parseData.getMarksheetSubjectListgrp(jsonresult);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The return value is not used; onPostExecute always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            // The fragment may have been detached while the request ran, so the dialog is only
            // dismissed and the adapter built when an activity is still present.
            if (getActivity() != null) {
                dialog.dismiss();
                Adapter_Marksheet_graph adapter = new Adapter_Marksheet_graph(getActivity(), R.layout.row_survey, arrModle_Exam_Subject_list, arrModle_Exam_Subject_list);
                list.setAdapter(adapter);
            }
            // The label is only ever made visible here, when the parsed exam-name list is empty;
            // nothing in this class hides it again.
            if (!notEmpty(arrModle_Exam_Names_list)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }

}
