/*
 * Lists one student's marksheet, with optional exam and subject filters. On view creation the
 * filter lists are reset and the class, section and student-detail ids are read. If a network is
 * available, three AsyncTasks start: one loads the marksheet, one fills the exam filter from
 * "Exam_list_marksheet", and one fills the subject filter from "Marksheet_subject_list". The
 * filter button opens a dialog with two spinners backed by those lists. A choice stores the
 * matching id, with the text "null" meaning no filter. OK reloads the marksheet with the stored
 * ids, and Cancel resets both ids to "null" and reloads. The name lists carry a leading "All"
 * placeholder and the id lists do not, so spinner position p maps to id index p - 1.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Marksheet_List;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class MarkSheet_Result_List extends Fragment {
    Boolean isInternetPresent = false;
    ListView list;
    public int screenWidth, screenHeight;
    ConnectionDetector cd;
    PreferenceUtils pref;
    ArrayList<Model_Exam_Names> arrModle_Exam_Names_list;
    ArrayList<Model_exam_Subject_List> arrModle_Exam_Subject_list;
    String classid, sectionid, studentdetalisid;
    boolean internetflag;

    /**
     * Holds the filter dialog. Inside asyncMarksheetservies, the task's own progress-dialog field
     * of the same name hides this one.
     */
    Dialog dialog;
    Context context;
    TextView Nodatavalibleid;
    ListView lvonecardsystemhistory;
    ImageButton filterid;

    /**
     * These are raw parallel lists. Names feed the spinners, ids are sent to the server, and each
     * filter task adds a name and then its id in the same loop pass.
     */
    ArrayList ExamFilterName = new ArrayList();
    ArrayList ExamFilterID = new ArrayList();
    ArrayList SubjectFilterName = new ArrayList();
    ArrayList SubjectFilterID = new ArrayList();

    /**
     * The string "null" marks an unset filter. It is compared case-insensitively in
     * asyncMarksheetservies, so it must never be a real id.
     */
    String ExamfilterIDID="null";
    String SubjectfilterIDID="null";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.marksheet_result_list, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Nodatavalibleid = (TextView) rootView.findViewById(R.id.Nodatavalibleid);
        context = rootView.getContext();
        // Runs on every view creation, so the lists start afresh and the filter tasks below fill
        // them again; a recreated view keeps one placeholder and the p - 1 mapping.
        ExamFilterName.clear();
        ExamFilterID.clear();
        SubjectFilterName.clear();
        SubjectFilterID.clear();
        ExamFilterName.add("--All Exam--");// --All Exam-- Display all Exam
        SubjectFilterName.add("--All Subject--");// --All Subject-- Display all Subject
        list = (ListView) rootView.findViewById(R.id.list);
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        classid = sharedPreferences.getString("Studentclassid", "");
        sectionid = sharedPreferences.getString("StudentSectionid", "");
        studentdetalisid = sharedPreferences.getString("Studentdetailid", "");
        // With the default AsyncTask.execute, the three tasks run one after another on a single
        // background thread. The marksheet loads first, then the exam list, then the subject list.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // Get Marksheet Data
            asyncMarksheetservies async = new asyncMarksheetservies();
            async.execute();
            // Get Marksheet Exam List
            asyncSorting sorting = new asyncSorting();
            sorting.execute();

            // Get Marksheet Subject List
            asyncSortingSubject subjectsoring = new asyncSortingSubject();
            // The ids are passed as varargs in the order class, section, student detail, and
            // doInBackground reads them back as arg0[0], arg0[1] and arg0[2].
            subjectsoring.execute(classid, sectionid, studentdetalisid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        lvonecardsystemhistory = (ListView) rootView.findViewById(R.id.lvonecardsystemhistory);
        filterid = (ImageButton) rootView.findViewById(R.id.filterid);
        filterid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortingDialog(getActivity(), screenWidth, screenHeight);
            }
        });
        return rootView;
    }
    /**
     * Builds a titleless dialog with a transparent background that cannot be cancelled by back or
     * outside touch, so only OK or Cancel close it. It is rebuilt on every tap of the filter
     * button.
     */
    public Dialog SortingDialog(Context context, final int screenWidth, final int screenHeight) {
        this.context = context;
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_spiner_dialog);
        final Spinner filterbyexamid = dialog.findViewById(R.id.filterbyexamid);
        final Spinner filterbysublectid = dialog.findViewById(R.id.filterbysublectid);
        Button Okid = dialog.findViewById(R.id.okID);
        Button Cancelid = dialog.findViewById(R.id.cancelid);

        Okid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the dialog and reload with the selected filters
                dialog.cancel();
                asyncMarksheetservies async = new asyncMarksheetservies();
                async.execute();
            }
        });

        Cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the dialog, clear the filters and reload
                dialog.cancel();
                ExamfilterIDID="null";
                SubjectfilterIDID="null";
                asyncMarksheetservies async = new asyncMarksheetservies();
                async.execute();
            }
        });

        // The adapters wrap the shared name lists directly, so the spinners show whatever the
        // filter tasks have added by the time the dialog opens.
        final ArrayAdapter examfillter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, ExamFilterName);
        examfillter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterbyexamid.setAdapter(examfillter);
        filterbyexamid.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) { // position 0 is the "All" entry
                    // For example, with names ["--All Exam--", "Mid", "Final"] and ids ["5", "9"],
                    // choosing position 2 reads ExamFilterID.get(1), which is "9". Concatenating
                    // with an empty string turns the raw list element into a String.
                    ExamfilterIDID = "" + ExamFilterID.get(position - 1);
                    Log.d("ExamfilterIDID>>>",ExamfilterIDID);
                }else {
                    ExamfilterIDID = "null";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final ArrayAdapter subjectfillter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, SubjectFilterName);
        subjectfillter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterbysublectid.setAdapter(subjectfillter);
        filterbysublectid.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {// position 0 is the "All" entry
                    // Same mapping as the exam spinner: position p reads SubjectFilterID index p -
                    // 1, and position 0 clears the subject filter.
                    SubjectfilterIDID = "" + SubjectFilterID.get(position - 1);
                    Log.d("SubjectfilterIDID>>>",SubjectfilterIDID);
                }else {
                    SubjectfilterIDID = "null";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        Window window = dialog.getWindow();
        // The window gets about 68% of the screen width and 58% of the height. The division is
        // done in double before the int cast truncates. For a 1080 by 1920 screen, 1080 / 11.7 × 8
        // = 738.46 becomes 738, and 1920 / 13.7 × 8 = 1121.17 becomes 1121.
        window.setLayout(
                (int) (screenWidth / 11.7 * 8), (int) (screenHeight / 13.7 * 8));
        return dialog;
    }

    /**
     * Creates a new, unattached fragment only to call nonstaticmethod, which just writes a debug
     * log line.
     */
    public static void method() {
        new MarkSheet_Result_List().nonstaticmethod();
    }

    public void nonstaticmethod() {
        Log.d("DevLog>>", "DevLog");
    }

    /**
     * Returns true only for an HTTP 200 answer within the 10-second connect timeout, and false on
     * any IOException. It also stores the result in internetflag, and it must run off the main
     * thread.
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
     * Throws NullPointerException for a null list; the callers pass lists that the marksheet task
     * has always assigned.
     */
    public boolean notEmpty(ArrayList array) {
        return !array.isEmpty();
    }


    class asyncMarksheetservies extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This local field hides the outer filter dialog, so dismissing it in onPostExecute
            // never closes the filter dialog.
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setCancelable(false);
            dialog.setMessage("Loading");
            // Fresh lists are assigned on the main thread before the background step, so a failed
            // request leaves them empty rather than holding stale rows.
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

              // The three student ids are always sent, and exam_id and subject_id are added only
              // for filters that are not "null". For example, exam "9" with subject "null" skips
              // the first two branches and takes the third, posting four pairs.
              if (!SubjectfilterIDID.equalsIgnoreCase("null") && !ExamfilterIDID.equalsIgnoreCase("null")){
                  nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                  nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                  nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                  nameValuePairs.add(new BasicNameValuePair("exam_id", ExamfilterIDID));
                  nameValuePairs.add(new BasicNameValuePair("subject_id", SubjectfilterIDID));
              }else if (!SubjectfilterIDID.equalsIgnoreCase("null")){
                  nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                  nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                  nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                  nameValuePairs.add(new BasicNameValuePair("subject_id", SubjectfilterIDID));
              }else if (!ExamfilterIDID.equalsIgnoreCase("null")){
                  nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                  nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                  nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
                  nameValuePairs.add(new BasicNameValuePair("exam_id", ExamfilterIDID));
              }else {
                  nameValuePairs.add(new BasicNameValuePair("class_id", classid));
                  nameValuePairs.add(new BasicNameValuePair("section_id", sectionid));
                  nameValuePairs.add(new BasicNameValuePair("student_details_id", studentdetalisid));
              }


                Log.d("SubjectfilterIDID>>>",""+SubjectfilterIDID);
                Log.d("MarkValuePairs>>>",""+nameValuePairs);
                // The POST method code is passed to ServiceHandler. An exception anywhere here
                // leaves both lists empty, so the no-data label is shown.
                String jsonresult = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                Log.d("Marksheetdata>>>", jsonresult);
                ParseData parseData = new ParseData();
                // These are the list parsers, not the graph parsers used by
                // MarkSheet_Result_Graph; both read the same response string.
                arrModle_Exam_Names_list = parseData.getMarksheetExamName(jsonresult);
                arrModle_Exam_Subject_list = parseData.getMarksheetSubjectList(jsonresult);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            // Skips the dialog and the adapter if the fragment was detached during the request.
            if (getActivity() != null) {
                dialog.dismiss();
                // Both parsed lists are handed to the adapter, exam names first and subject
                // entries second.
                Adapter_Marksheet_List adapter = new Adapter_Marksheet_List(getActivity(), R.layout.row_survey, arrModle_Exam_Names_list, arrModle_Exam_Subject_list);
                list.setAdapter(adapter);
            }
            // Unlike the graph screen, the label is set both ways, so a later filtered reload that
            // returns rows hides it again.
            if (notEmpty(arrModle_Exam_Names_list)) {
                Nodatavalibleid.setVisibility(View.INVISIBLE);
            }else {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }

    //EXAM Subject List

    class asyncSortingSubject extends AsyncTask<String, Integer, String> {
        /**
         * The subject task creates and labels this progress dialog but never shows it;
         * onPostExecute dismisses it only while an activity is present.
         */
        ProgressDialog pDialog;
        String flag = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");


        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                ServiceHandler sh = new ServiceHandler();


                // Posts the same three student ids as the marksheet request, so the subjects
                // offered are scoped to this student.
                String url =pref.getBaseUrl()+"Marksheet_subject_list";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("class_id", arg0[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", arg0[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", arg0[2]));

                String jsonresult = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);

                // The response must have the shape {"Data":{"subject":[{"subject_name",
                // "subject_id"}, ...]}}. A missing key or non-JSON text throws, is caught below,
                // and keeps whatever entries were already added.
                JSONObject objMainJson = new JSONObject(jsonresult);
                JSONObject Data = objMainJson.getJSONObject("Data");

                JSONArray marksheet = Data.getJSONArray("subject");

                for (int i = 0; i < marksheet.length(); i++) {

                    JSONObject cnt = marksheet.getJSONObject(i);

                    // The name is added before the id is read, and these appends happen on the
                    // background thread into lists that the dialog's adapters also wrap.
                    SubjectFilterName.add(cnt.getString("subject_name"));
                    SubjectFilterID.add(cnt.getString("subject_id"));
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            if (getActivity() != null) {
                pDialog.dismiss();
            }
        }
    }


    //Exam List
    class asyncSorting extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;
        String flag = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Unlike the subject task, this dialog is shown and made non-cancelable, so the screen
            // is blocked until the exam list finishes loading.
            pDialog = new ProgressDialog(getActivity());

            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                ServiceHandler sh = new ServiceHandler();
                // This request posts an empty parameter list, so the exam list does not depend on
                // the student ids.
                String url = pref.getBaseUrl()+"Exam_list_marksheet";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                String jsonresult = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);

                // The response is expected as {"Data":{"exam":[{"exam_name", "exam_pk_id"},
                // ...]}}. Any parse error is caught and leaves only the "--All Exam--" placeholder
                // plus any entries already added.
                JSONObject objMainJson = new JSONObject(jsonresult);
                JSONObject Data = objMainJson.getJSONObject("Data");
                JSONArray marksheet = Data.getJSONArray("exam");
                for (int i = 0; i < marksheet.length(); i++) {
                    JSONObject cnt = marksheet.getJSONObject(i);
                    ExamFilterName.add(cnt.getString("exam_name"));
                    ExamFilterID.add(cnt.getString("exam_pk_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            if (getActivity() != null) {
                pDialog.dismiss();
            }
        }
    }

}
