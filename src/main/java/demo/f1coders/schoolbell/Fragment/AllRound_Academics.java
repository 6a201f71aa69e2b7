/*
 * Shows a student's all-round academic report and, when asked, the student's average over the
 * exams the user picks. When the view is built, ids saved in shared preferences go out in two
 * background requests. One fetches the exam list that feeds the selection dialog; the other
 * fetches the report rows for the main list. The average button opens a multiple-choice dialog
 * over the exam names. Confirming it joins the checked exam ids and starts a third request, whose
 * rows fill the averages list and reveal the footer area.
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
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_All_Round_Acadamic;
import demo.f1coders.schoolbell.Adapter.Adapter_student_avrage;
import demo.f1coders.schoolbell.Model.Model_All_Round_Report_Acadamic;
import demo.f1coders.schoolbell.Model.Model_student_avrage;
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

public class AllRound_Academics extends Fragment {
    LinearLayout footerviewid;

    /**
     * Both lists come from the same parse of one All_round_report response. The first entry's exam
     * name heads the report, and the subject list is what the main list's adapter shows.
     */
    ArrayList<Model_All_Round_Report_Acadamic> arrModle_Exam_Subject_list;
    ArrayList<Model_All_Round_Report_Acadamic> arrModle_Exam_Names_list;

    /**
     * Rows of one Student_Avg response, parsed twice from the same text. The adapter built in
     * asyncStudentAvrage receives both lists.
     */
    ArrayList<Model_student_avrage> arrstudentavrage_list;
    ArrayList<Model_student_avrage> arrstudentavrage_listone;

    ListView List;
    ImageView AvrageButtonID;
    ConnectionDetector cd;
    ListView Average_of_Previous_ExamsID;
    ListView list;
    TextView ExamnameID, Nodatavalibleid;
    String classid, sectionid, Studentid, Studentdetailid, parentid, studentdetalisid;
    Adapter_All_Round_Acadamic Adapter_Extra_curricular;
    /**
     * Parallel lists: position i of the names is the row shown in the dialog, and position i of
     * the ids is what gets sent when that row is checked. They must therefore be replaced
     * together, as asyncSorting does.
     */
    ArrayList Pastexamtimetable_subjectName = new ArrayList();
    ArrayList Pastexamtimetable_subjectid = new ArrayList();
    Boolean isInternetPresent = false;
    PreferenceUtils pref;
    Dialog dialogtost;
    Context context;
    ListView listView;
    /**
     * Display size in pixels, captured in onCreate and used only to size the exam dialog.
     */
    public int screenWidth, screenHeight;
    ArrayAdapter<String> adapter, adapterdialog;
    /**
     * Holds the last result of isInternetWorking.
     */
    boolean internetflag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is used here, so the fragment must already be attached. getWidth and
        // getHeight give the default display's size in pixels.
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allround_academics, container, false);
        context = view.getContext();
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Nodatavalibleid = (TextView) view.findViewById(R.id.Nodatavalibleid);
        // A missing key reads as an empty string, and that empty value is then sent unchanged as a
        // request parameter.
        SharedPreferences sharedacademic = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        classid = sharedacademic.getString("Studentclassid", "");
        sectionid = sharedacademic.getString("StudentSectionid", "");
        Studentdetailid = sharedacademic.getString("Studentdetailid", "");
        Studentid = sharedacademic.getString("Studentid", "");
        parentid = sharedacademic.getString("parentid", "");
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // This task and asyncMarksheetservies both start here and may finish in either order.
            // If the average button is tapped before this one completes, the dialog's list fills
            // in when the exams arrive.
            new asyncSorting().execute(classid, sectionid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }


        // The footer is added before any adapter is set, and the false flag keeps it from being
        // selectable. asyncStudentAvrage later scrolls the list toward it.
        list = (ListView) view.findViewById(R.id.list);
        View footer = inflater.inflate(R.layout.footer_all_round_accadamic_report, list, false);
        list.addFooterView(footer, null, false);
        footerviewid = (LinearLayout) view.findViewById(R.id.footerviewid);
        Average_of_Previous_ExamsID = (ListView) view.findViewById(R.id.Average_of_Previous_ExamsID);
        // Tells the enclosing scroll container not to steal the gesture. Returning false still
        // lets the averages list scroll its own rows.
        Average_of_Previous_ExamsID.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        ExamnameID = (TextView) view.findViewById(R.id.ExamnameID);

        AvrageButtonID = (ImageView) view.findViewById(R.id.AvrageButtonID);
        AvrageButtonID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortingDialog(getActivity(), screenWidth, screenHeight);
            }
        });
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new asyncMarksheetservies().execute(classid, sectionid, Studentdetailid, parentid, Studentid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Builds and shows the exam picker as a multiple-choice list over the exam names known so far.
     * It returns the shown dialog, which is also kept in dialogtost so the button handlers can
     * dismiss it.
     */
    public Dialog SortingDialog(Context ctx, int scrwidth, final int scrheight) {
        this.context = ctx;
        dialogtost = new Dialog(context);
        dialogtost.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogtost.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both set to false, neither an outside tap nor the back key closes the dialog. Only
        // the cancel button, or a submit with at least one exam checked, does.
        dialogtost.setCanceledOnTouchOutside(false);
        dialogtost.setCancelable(false);
        dialogtost.setContentView(R.layout.multicheaklist);
        listView = (ListView) dialogtost.findViewById(R.id.list);
        Button testingButton = (Button) dialogtost.findViewById(R.id.testbutton);
        Button cancleid = (Button) dialogtost.findViewById(R.id.cancleid);
        // The adapter is backed directly by the names list and stored in a field. That lets
        // asyncSorting refresh it when the exams arrive after the dialog is open.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, Pastexamtimetable_subjectName);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        cancleid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogtost.dismiss();
            }
        });
        testingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // ids of the checked exams, in list order
                ArrayList<String> selectedItems = new ArrayList<>();
                // Keys come in ascending position order. An entry can hold false after a row is
                // checked and then unchecked, so each value is tested rather than every key taken.
                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    if (checked.valueAt(i))
                        selectedItems.add(String.valueOf(Pastexamtimetable_subjectid.get(position)));
                }
                String[] outputStrArr = new String[selectedItems.size()];
                for (int i = 0; i < selectedItems.size(); i++) {
                    outputStrArr[i] = selectedItems.get(i);

                    // The joined string restarts at the first id, so a value left over from an
                    // earlier submit is dropped.
                    if (i == 0) {
                        selectedexamliststring = outputStrArr[i];
                    } else {
                        selectedexamliststring = selectedexamliststring + "," + outputStrArr[i];
                    }
                    Log.d("Selecteditem>>", selectedexamliststring);
                }
                // One Student_Avg request carries the whole id list, e.g. "a,b,c" for three
                // exams. With nothing checked, the dialog stays open and no request is sent.
                if (outputStrArr.length > 0) {
                    dialogtost.dismiss();
                    new asyncStudentAvrage().execute(classid, sectionid, Studentdetailid, selectedexamliststring);
                }
            }
        });
        dialogtost.show();
        // To set the dialog at the center
        dialogtost.getWindow().getAttributes().gravity = Gravity.CENTER;

        dialogtost.show();
        // The dialog is about three quarters of the screen width and a bit over half its height.
        // For example, 1080 by 1920 gives (1080 / 10.7) * 8 ≈ 807 by (1920 / 13.7) * 8 ≈ 1121
        // pixels, truncated to int.
        dialogtost.getWindow().setLayout((int) ((scrwidth / 10.7) * 8), (int) ((scrheight / 13.7) * 8));

        return dialogtost;
    }

    /**
     * Comma-joined ids of the exams last submitted from the dialog; it stays null until the first
     * submit.
     */
    String selectedexamliststring = null;

    /**
     * Probes with a blocking HTTP request on the calling thread, which Android rejects on the main
     * thread. Only a 200 response counts as working; any IOException, including the 10 second
     * connect timeout, yields false. The result is also stored in internetflag.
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

    class asyncSorting extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;
        // Filled on the background thread and handed to the dialog's lists on the main thread.
        ArrayList names = new ArrayList(), ids = new ArrayList();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog needs a live activity, so it is created here on the main thread
            // rather than in doInBackground.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler jsonParser = new ServiceHandler();
                // Exam list for the class and section, which are passed as the first two execute
                // arguments.
                String url = pref.getBaseUrl() + "Exam_list_all_round_report";
                ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("class_id", params[0]));
                param.add(new BasicNameValuePair("section_id", params[1]));
                // ServiceHandler.POST selects the request method. The same value is used
                // for every call in this class.
                String jsonResult = jsonParser.makeServiceCallString(url, ServiceHandler.POST, param);
                // The response is expected to look like
                // {"Data":{"exam":[{"exam_name":…,"id":…}]}}.
                JSONObject c = new JSONObject(jsonResult);
                JSONObject json_obj = c.getJSONObject("Data");
                JSONArray multipleChoiceArray = json_obj.getJSONArray("exam");
                // If any element fails to parse, the loop stops there. Exams read before it are
                // kept, and onPostExecute still copies them.
                for (int i = 0; i < multipleChoiceArray.length(); i++) {
                    JSONObject exam = multipleChoiceArray.getJSONObject(i);
                    names.add(exam.getString("exam_name"));
                    ids.add(exam.getString("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissing needs the window of a still-attached activity, so a detached fragment
            // skips it.
            if (getActivity() != null) {
                pDialog.dismiss();
            }
            // Each run replaces the exams of an earlier one, so names and ids stay aligned and
            // an open dialog's list is told of the change.
            Pastexamtimetable_subjectName.clear();
            Pastexamtimetable_subjectid.clear();
            Pastexamtimetable_subjectName.addAll(names);
            Pastexamtimetable_subjectid.addAll(ids);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Used to choose between the exam heading and the no-data text.
     */
    public boolean notEmpty(ArrayList array) {
        return !array.isEmpty();
    }

    /*** for all round report ***/
    class asyncMarksheetservies extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // Fresh lists are created on the main thread before the request runs. If the request
            // or the parse throws, onPostExecute then sees empty lists and shows the no-data text
            // instead of failing.
            arrModle_Exam_Names_list = new ArrayList<>();
            arrModle_Exam_Subject_list = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                arrModle_Exam_Names_list.clear();
                arrModle_Exam_Subject_list.clear();

                ServiceHandler jsonParser = new ServiceHandler();
                // The five execute arguments map in order to class, section, student details,
                // parent and student ids.
                String url = pref.getBaseUrl() + "All_round_report";
                ArrayList<NameValuePair> param = new ArrayList<>();
                param.add(new BasicNameValuePair("class_id", params[0]));
                param.add(new BasicNameValuePair("section_id", params[1]));
                param.add(new BasicNameValuePair("student_details_id", params[2]));
                param.add(new BasicNameValuePair("parent_id", params[3]));
                param.add(new BasicNameValuePair("student_id", params[4]));
                String jsonResult = jsonParser.makeServiceCallString(url, ServiceHandler.POST, param);
                Log.d("jsonresult>>>", jsonResult);

                ParseData parseContact = new ParseData();
                // Each field takes its own result of parsing the same response text.
                arrModle_Exam_Names_list = parseContact.allroundgetarrAcadamic(jsonResult);
                arrModle_Exam_Subject_list = parseContact.allroundgetarrAcadamic(jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The fragment may be detached by the time the request returns. The dialog and the
            // adapter need a live activity, but the empty-state check below runs either way against
            // views kept from onCreateView.
            if (getActivity() != null) {
                dialog.dismiss();
                // A new adapter replaces any earlier one each time the report loads.
                Adapter_Extra_curricular = new Adapter_All_Round_Acadamic(getActivity(), R.layout.row_survey, arrModle_Exam_Subject_list, arrModle_Exam_Subject_list);
                list.setAdapter(Adapter_Extra_curricular);
            }
            if (notEmpty(arrModle_Exam_Names_list)) {
                // The heading shows the exam name carried by the first parsed row.
                ExamnameID.setText(arrModle_Exam_Names_list.get(0).getExamName());
            } else {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            }
        }
    }

    /*** for student average of selected exams ***/
    class asyncStudentAvrage extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            // As with the report task, fresh lists are created here so a failed request leaves
            // them empty rather than null.
            arrstudentavrage_list = new ArrayList<>();
            arrstudentavrage_listone = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                arrstudentavrage_list.clear();
                arrstudentavrage_listone.clear();

                ServiceHandler jsonParser = new ServiceHandler();
                String url = pref.getBaseUrl() + "Student_Avg";
                ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("class_id", params[0]));
                param.add(new BasicNameValuePair("section_id", params[1]));
                param.add(new BasicNameValuePair("student_details_id", params[2]));
                // exam_id carries the comma-joined id list built in the dialog, such as "a,b" for
                // two exams.
                param.add(new BasicNameValuePair("exam_id", params[3]));
                String jsonResult = jsonParser.makeServiceCallString(url, ServiceHandler.POST, param);
                Log.d("jsonresult>>>", jsonResult);

                ParseData parseContact = new ParseData();
                // Each field takes its own parse of the same response.
                arrstudentavrage_list = parseContact.allroundgetarrStudentAvg(jsonResult);
                arrstudentavrage_listone = parseContact.allroundgetarrStudentAvg(jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null) {
                dialog.dismiss();
                // The averages only become visible after the first successful round trip while the
                // fragment is attached.
                footerviewid.setVisibility(View.VISIBLE);
                // Aims one position past the report rows, the footer's index in the main list, so
                // the averages come into view.
                list.smoothScrollToPosition(Adapter_Extra_curricular.getCount() + 1);
                Adapter_student_avrage adapterHomeworkSubjectWise = new Adapter_student_avrage(getActivity(), R.layout.row_survey, arrstudentavrage_list, arrstudentavrage_listone);
                Average_of_Previous_ExamsID.setAdapter(adapterHomeworkSubjectWise);
            }
        }
    }
}
