/*
 * Shows the current exam timetable for the student whose class, section and detail ids are stored
 * in shared preferences, and lets the user narrow it to one exam. When the view is created and the
 * network is available, two background tasks start. One posts the ids to the Exam_timetable
 * endpoint and fills the list. The other posts class and section to Exam_list_exam_timetable and
 * collects exam names and ids into two parallel lists. The filter button opens a dialog over those
 * lists: picking an exam sets Sortingflag to "1" and records its id for the next timetable
 * request, while Cancel sets it back to "0" and reloads the unfiltered timetable.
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

/**
 * Fragment that owns the timetable list, the exam-filter dialog and the two AsyncTask inner
 * classes, which read and write its fields directly.
 */
public class Corrent_Time_Table_Fragment extends Fragment {
    ListView list ;
    Context context ;
    PreferenceUtils pref ;
    ConnectionDetector cd ;
    /**
     * Set once in onCreateView from ConnectionDetector; the request paths below check
     * ConnectionDetector.isNetworkAvailable instead.
     */
    Boolean isInternetPresent = false;
    boolean internetflag;
    TextView Nodatavalibleid;
    ImageButton filterid;

    Dialog dialog ;
    public int screenWidth,screenHeight;

    /**
     * Holds the parsed timetable rows shown in the list. It is cleared in onPreExecute and
     * replaced with the parser's result in doInBackground.
     */
    ArrayList<Model_Corrent_Time_Table_List> arrModelSchoolmanagmentnotification = new ArrayList<Model_Corrent_Time_Table_List>();
    //SharedPreference variable
    String classid,sectionid,Studentdetailid,examid;

    /**
     * Exam names shown in the filter dialog, one per entry of the "exam" array; index i matches
     * index i of Pastexamtimetable_subjectid.
     */
    ArrayList Pastexamtimetable_subjectName = new ArrayList();

    /**
     * Exam ids from the same "exam" entries, read by position when the user taps a dialog row.
     */
    ArrayList Pastexamtimetable_subjectid = new ArrayList();
    /**
     * "0" requests the full timetable and "1" adds exam_id to the request; it is switched by the
     * dialog's Cancel button and row taps.
     */
    String Sortingflag="0";

    /**
     * Id of the exam last tapped in the filter dialog, sent as exam_id only while Sortingflag is
     * "1".
     */
    String selectedpartisipationID;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size in pixels, kept so SortingDialog can size its window as a fraction of the
        // display.
        screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight=getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.corrent_time_table_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Nodatavalibleid=(TextView)v.findViewById(R.id.Nodatavalibleid);
        list=(ListView) v.findViewById(R.id.list);
        filterid=(ImageButton) v.findViewById(R.id.filterid);

        //initiallize context

        context=v.getContext();


        //sharedpreference initiallization
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences(Config.PREF ,getActivity().MODE_PRIVATE);
        // Missing keys fall back to "", so the requests below still go out, with empty ids in that
        // case.
        classid = sharedpreferences.getString("Studentclassid", "");
        sectionid = sharedpreferences.getString("StudentSectionid", "");
        Studentdetailid = sharedpreferences.getString("Studentdetailid", "");


        //Intenet is available then perform operation or show a toast
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            // Both tasks run in parallel: the timetable fills the list, and the exam list fills
            // the dialog's data before the user opens the filter.
            new CurrentExamTimeTableServices().execute();
            //Async calling for the exam list of the sorting dialog
            new asyncSorting().execute(classid,sectionid);
        }else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

        // Opens the filter dialog with whatever exam names asyncSorting has collected so far; an
        // empty list gives an empty dialog.
        filterid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortingDialog(getActivity(),screenWidth,screenHeight);

            }
        });


        return  v;
    }

	// sorting pop up dialog
    public Dialog SortingDialog(Context context, int screenWidth, int screenHeight) {
        // Replaces the fragment's context and dialog fields with this call's values, so the
        // listeners below act on the dialog built here.
        this.context=context;
        this.dialog=new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and the back key cannot close the dialog, so only Cancel or a row tap
        // leaves it, and each of them reloads the timetable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_dialog);
        ListView lv=(ListView)dialog.findViewById(R.id.lv);
        Button cancelid=(Button)dialog.findViewById(R.id.cancelid);

        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes the next request omit exam_id and return the full
                // timetable.
                Sortingflag="0";
                dialog.cancel();
                if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                    new CurrentExamTimeTableServices().execute();
                }else {
                    Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching the flag before execute() makes the new task include exam_id in its
                // request.
                Sortingflag="1";
                // The row position indexes the id list, which lines up with the names list because
                // both are appended in the same loop pass.
                selectedpartisipationID = Pastexamtimetable_subjectid.get(position).toString();
                Log.d("Selectedid", "" + selectedpartisipationID);
                dialog.dismiss();
                if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                    new CurrentExamTimeTableServices().execute();
                }else {
                    Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Names list feeds a plain one-line row layout; the ids stay out of the view and are
        // looked up by position on tap.
        lv.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,Pastexamtimetable_subjectName));

        dialog.show();
        // Centers the window; attributes are changed after show() so the window exists.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        dialog.show();
        Window window=dialog.getWindow();
        // The window takes 8/10.7 of the width and 8/13.7 of the height; on 1080×1920, 1080/10.7·8
        // gives 807 and 1920/13.7·8 gives 1121 px.
        window.setLayout((int)(((double)screenWidth/10.7)*8),(int)(((double)screenHeight/13.7)*8));
        return dialog;
    }


    //for the sending and receiving data from server to app
    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog ;
        @Override
        protected void onPreExecute() {
            // Emptying the list first means that if the background call throws before replacing
            // it, the no-data label is shown.
            arrModelSchoolmanagmentnotification.clear();
            super.onPreExecute();


            // The progress dialog is configured here but show() is not called in this task.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();

                //for passing the url
                String url =  pref.getBaseUrl() + "Exam_timetable";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
               // The full request sends class_id, section_id and student_details_id. The filtered
               // one sends the same three plus exam_id.
               if(Sortingflag.equalsIgnoreCase("0")){
                   nameValuePairs.add(new BasicNameValuePair("class_id",classid));
                   nameValuePairs.add(new BasicNameValuePair("section_id",sectionid));
                   nameValuePairs.add(new BasicNameValuePair("student_details_id",Studentdetailid));
               }else{
                   nameValuePairs.add(new BasicNameValuePair("class_id",classid));
                   nameValuePairs.add(new BasicNameValuePair("student_details_id",Studentdetailid));
                   nameValuePairs.add(new BasicNameValuePair("section_id",sectionid));
                   nameValuePairs.add(new BasicNameValuePair("exam_id",selectedpartisipationID));
               }
                Log.d("nameValuePairs>>", "" + nameValuePairs);

                //for making the service call on the basis of url and namevaluepair
                String jsonStr = serviceHandler.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                Log.d("Currenttimetable>>>>", jsonStr + "");

                //for the parsing the received data
                ParseData parseData = new ParseData();
                // Runs on the worker thread and swaps in a new list object, which onPostExecute
                // then reads on the UI thread.
                arrModelSchoolmanagmentnotification = parseData.getcirrenttimetablelist(jsonStr);


            } catch (Exception e) {
                // Any failure in the request or parsing is only printed, leaving the list as it
                // was after onPreExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            //showing the received time table in the list
            if(getActivity()!=null){
                // The adapter is only bound while the fragment is attached, since getActivity()
                // supplies its context.
                pDialog.dismiss();
                Adapter_current_exam_time_table menuadapter = new Adapter_current_exam_time_table(getActivity(), R.layout.row_servey_question_list, arrModelSchoolmanagmentnotification);
                list.setAdapter(menuadapter);
            }
			// notEmpty false means no rows, so the placeholder text replaces the empty list, and
			// the label is hidden again when data arrives.
			if(!notEmpty(arrModelSchoolmanagmentnotification)) {
                Nodatavalibleid.setVisibility(View.VISIBLE);

            }else {
                Nodatavalibleid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the exam choices for the filter dialog, using params[0] as class_id and params[1] as
     * section_id.
     */
    class asyncSorting extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;
        String flag = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the timetable task, this one shows its progress dialog, which blocks input
            // until the exam list returns.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Creating service handler class instance
            try {
                ServiceHandler serviceHandler = new ServiceHandler();

                //for passing the service based on url
                String url = pref.getBaseUrl() + "Exam_list_exam_timetable";
                ArrayList<NameValuePair> dataToSend = new ArrayList<NameValuePair>();

                //for passing the value to server

                dataToSend.add(new BasicNameValuePair("class_id", params[0]));
                dataToSend.add(new BasicNameValuePair("section_id", params[1]));

                //for making the service call on the basis of url and namevaluepair
                String jsonString = serviceHandler.makeServiceCallString(url, ServiceHandler.POST, dataToSend);
                JSONObject jsonResponseObject = null;

                // The response is expected as an object with "Data", holding an "exam" array whose
                // entries carry "exam_name" and "id".
                jsonResponseObject = new JSONObject(jsonString);

                JSONObject jsonDataObject = jsonResponseObject.getJSONObject("Data");
                JSONArray jsonArray = jsonDataObject.getJSONArray("exam");

                // Each entry adds a name and an id in the same pass; with three entries both lists
                // grow by three.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Pastexamtimetable_subjectName.add(jsonObject.getString("exam_name"));
                    Pastexamtimetable_subjectid.add(jsonObject.getString("id"));

                }

            } catch (Exception e) {
                // A bad response or network error leaves both lists as they were, so the dialog
                // may open empty.
                e.printStackTrace();
            }
            return null;
        }





        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissal is skipped once the fragment is detached.
            if (getActivity() != null) {
                pDialog.dismiss();
            }


        }
    }


    /**
     * Checks real connectivity by opening an HTTPS connection with a 10-second connect timeout and
     * treats only status 200 as working. Android rejects network I/O on the main thread, so it
     * must run on a worker thread.
     */
    public boolean isInternetWorking() {
        boolean berhasil = false;
        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL("https://google.com").openConnection());
            urlc.setConnectTimeout(1000 * 10);
            urlc.connect();
            if (urlc.getResponseCode() == 200) { // 200 = "OK" code (http connection is fine).
                berhasil = true;
            } else {
                berhasil = false;
            }
        } catch (IOException e) {
            // An IOException such as a timeout leaves the result false.
            e.printStackTrace();
        }

        // The result is kept in internetflag as well as returned.
        internetflag = berhasil;


        return berhasil;
    }


    /**
     * Returns true when the list has at least one element; an empty list gives false.
     */
    public boolean notEmpty(ArrayList map) {
        if (map.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

}
