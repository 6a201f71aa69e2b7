/*
 * Shows a student's past exam timetable and lets the user narrow it to a single exam. When the
 * view is created, the class, section and student ids are read from shared preferences and two
 * background tasks start. CurrentExamTimeTableServices fetches the timetable rows into
 * arrModelSchoolmanagmentnotification and binds them to the list. asyncSorting fills two parallel
 * lists of exam names and exam ids for the filter dialog. The dialog sets Sortingflag and
 * selectedpartisipationID, and these decide whether the next timetable request carries an exam id.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_current_exam_time_table;
import demo.f1coders.schoolbell.Model.Model_Corrent_Time_Table_List;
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

public class Past_Time_Table_Fragment extends Fragment {


    /**
     * Receives a new timetable adapter each time a timetable request finishes while the fragment
     * is attached.
     */
    ListView list;

    /**
     * Screen size in pixels, captured in onCreate and passed to SortingDialog to size the filter
     * dialog.
     */
    public int screenWidth;
    public int screenHeight;
    Context context;
    PreferenceUtils pref;
    ConnectionDetector cd;
    boolean internetflag;
    String classid, sectionid, Studentdetailid;
    TextView Nodatavalibleid;
    ImageButton filterid;
    /**
     * Filled by asyncSorting in step with Pastexamtimetable_subjectid, so the name at position i
     * in the dialog belongs to the exam id at index i.
     */
    ArrayList Pastexamtimetable_subjectName = new ArrayList();
    ArrayList Pastexamtimetable_subjectid = new ArrayList();
    Dialog dialog;
    /**
     * Exam id sent as exam_id when Sortingflag is "1"; it is set from the dialog row the user
     * taps.
     */
    String selectedpartisipationID;
    /**
     * "0" requests the whole past timetable and "1" adds the selected exam id; it starts at "0",
     * so the first load is unfiltered.
     */
    String Sortingflag = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Measured once, when the fragment is created, so the filter dialog uses the screen size
        // from that moment.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.corrent_time_table_fragment, container, false);

        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();
        pref = new PreferenceUtils(getActivity());
        Nodatavalibleid = (TextView) view.findViewById(R.id.Nodatavalibleid);
        list = (ListView) view.findViewById(R.id.list);
        filterid = (ImageButton) view.findViewById(R.id.filterid);
        context = view.getContext();
        // This local SharedPreferences hides the PreferenceUtils field pref within this method;
        // the tasks still read the base URL from the field. Missing keys fall back to empty
        // strings, which are then sent unchanged.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
        classid = pref.getString("Studentclassid", "");
        sectionid = pref.getString("StudentSectionid", "");
        Studentdetailid = pref.getString("Studentdetailid", "");

        // Both requests run only when a network is available; otherwise the list stays empty and
        // the filter dialog has no exams to list.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new CurrentExamTimeTableServices().execute();
            // The class and section ids arrive in doInBackground as strings[0] and strings[1].
            new asyncSorting().execute(classid, sectionid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        filterid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the exam filter dialog
                SortingDialog(getActivity(), screenWidth, screenHeight);
            }
        });

        return view;
    }


    /**
     * Builds and shows the exam filter dialog over Pastexamtimetable_subjectName. The back key and
     * outside touches cannot close it, so it closes only through the cancel button or an exam
     * pick, and each of these reloads the timetable. Returns the shown dialog, which is also kept
     * in the dialog field that the click handlers close.
     */
    public Dialog SortingDialog(Context ctx, int screenWidth, int screenHeight) {
        context = ctx;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_dialog);
        ListView lv = (ListView) dialog.findViewById(R.id.lv);
        //getting buttons
        Button cancel_id = (Button) dialog.findViewById(R.id.cancelid);


        //cancel button
        cancel_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the filter, so the reload below requests the unfiltered
                // timetable.
                Sortingflag = "0";
                dialog.cancel();
                new CurrentExamTimeTableServices().execute();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Sortingflag = "1";
                // The tapped position indexes the id list that runs parallel to the names shown;
                // for example, tapping the second row sends the id at index 1.
                selectedpartisipationID = Pastexamtimetable_subjectid.get(position).toString();
                Log.d("Selectedid", "" + selectedpartisipationID);
                dialog.dismiss();
                new CurrentExamTimeTableServices().execute();

            }
        });

        ListAdapter listAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, Pastexamtimetable_subjectName);
        lv.setAdapter(listAdapter);
        dialog.show();
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.show();
        // Sizes the dialog to 8/10.7 of the screen width and 8/13.7 of the height. On a 1080x1920
        // screen that is (int)(100.93*8)=807 by (int)(140.15*8)=1121 pixels.
        dialog.getWindow().setLayout((int) (((double) screenWidth / 10.7) * 8), (int) (((double) screenHeight / 13.7) * 8));

        return dialog;
    }

    /**
     * Probes connectivity with a request to a public site, waiting at most 10 seconds to connect.
     * Returns true only for HTTP 200, and any IOException yields false. It does network I/O on the
     * calling thread, so it must not run on the main thread. The result is also stored in
     * internetflag.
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
     * Timetable rows bound to the list; each CurrentExamTimeTableServices run replaces the whole
     * list.
     */
    ArrayList<Model_Corrent_Time_Table_List> arrModelSchoolmanagmentnotification = new ArrayList<Model_Corrent_Time_Table_List>();


    /**
     * Fetches the exams offered by the filter dialog for the given class and section, showing a
     * progress dialog that cannot be cancelled while it runs.
     */
    class asyncSorting extends AsyncTask<String, Integer, String> {
        String flag = "";
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {


            try {
                ServiceHandler handler = new ServiceHandler();

                String URL = pref.getBaseUrl() + "Exam_list_exam_timetable_past";


                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("class_id", strings[0]));
                params.add(new BasicNameValuePair("section_id", strings[1]));

                // The second argument selects the request mode of ServiceHandler used by every
                // call in these fragments.
                String jsonStr = handler.makeServiceCallString(URL, ServiceHandler.POST, params);

                // Expects a body shaped like {"Data":{"exam":[{"exam_name":...,"id":...}]}}. A
                // missing key or a malformed body throws into the catch below, and any entries
                // appended before that point are kept.
                JSONObject jsonobject = new JSONObject(jsonStr);
                JSONObject dataobj = jsonobject.getJSONObject("Data");
                JSONArray jsonArraysubject = dataobj.getJSONArray("exam");
                for (int i = 0; i < jsonArraysubject.length(); i++) {
                    JSONObject objsubject = jsonArraysubject.getJSONObject(i);

                    Pastexamtimetable_subjectName.add(objsubject.getString("exam_name"));
                    Pastexamtimetable_subjectid.add(objsubject.getString("id"));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed only while the fragment is attached.
            if (getActivity() != null) {
                pDialog.dismiss();
            }


        }
    }


    /**
     * Loads the past timetable, filtered by exam when Sortingflag is "1", parses it with ParseData
     * and binds it to the list. The Nodatavalibleid text is shown when no rows come back.
     */
    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {


        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Cleared first, so a failed request leaves an empty list and the no-data text instead
            // of the previous rows.
            arrModelSchoolmanagmentnotification.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
        }

        @Override
        protected String doInBackground(String... strings) {


            try {
                ServiceHandler handler = new ServiceHandler();

                String URL = pref.getBaseUrl() + "Exam_timetable_past";


                ArrayList<NameValuePair> params = new ArrayList<>();
                // Both branches send the class, section and student ids; only the filtered branch
                // adds exam_id.
                if (Sortingflag.equalsIgnoreCase("0")) {
                    params.add(new BasicNameValuePair("class_id", classid));
                    params.add(new BasicNameValuePair("section_id", sectionid));
                    params.add(new BasicNameValuePair("student_details_id", Studentdetailid));
                } else {
                    params.add(new BasicNameValuePair("class_id", classid));
                    params.add(new BasicNameValuePair("section_id", sectionid));
                    params.add(new BasicNameValuePair("student_details_id", Studentdetailid));
                    params.add(new BasicNameValuePair("exam_id", selectedpartisipationID));
                }

                String jsonStr = handler.makeServiceCallString(URL, ServiceHandler.POST, params);


                ParseData ParseData = new ParseData();
                // Assigned only when parsing returns; if the call or the parse throws, the list
                // cleared in onPreExecute remains.
                arrModelSchoolmanagmentnotification = ParseData.getcirrenttimetablelist(jsonStr);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The fragment may be detached by the time the request finishes, and the dialog and
            // the adapter need an activity.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_current_exam_time_table adapert_servey_question_list = new Adapter_current_exam_time_table(getActivity(), R.layout.row_servey_question_list, arrModelSchoolmanagmentnotification);
                list.setAdapter(adapert_servey_question_list);
            }


            // Evaluated on every completion, so the no-data text follows the latest result:
            // visible for an empty list, gone otherwise.
            if (!notEmpty(arrModelSchoolmanagmentnotification)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            } else {
                Nodatavalibleid.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True when the list holds at least one element; a null argument throws a
     * NullPointerException.
     */
    public boolean notEmpty(ArrayList data) {
        return !data.isEmpty();
    }

}
