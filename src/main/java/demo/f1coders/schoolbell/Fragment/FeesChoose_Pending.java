/*
 * Shows a student's future fee invoices in a list, fetched from the same invoices endpoint as the
 * paid list but read from its future_invoices array. The student, class and section ids are read
 * from shared preferences in onCreateView. onResume, and setUserVisibleHint when the fragment
 * turns visible while resumed, start a Fees_Choose_Future task if a network is available, and
 * otherwise show a toast. The task builds one Model_Fees_Choose_Future per array entry in the
 * background. If the fragment is still attached afterwards, it dismisses its dialog and binds the
 * rows through a new adapter.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.Adapter_Fees_Choose_Future;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Future;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FeesChoose_Pending extends Fragment {

    PreferenceUtils pref;

    public int screenWidth;
    public int screenHeight;

    ListView Fees_choose_future;

    /**
     * Set from preferences in onCreateView, with an empty default for a missing key; each load
     * posts these three values.
     */
    String Studentdetailid;
    String classid;
    String sectionid;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    Adapter_Fees_Choose_Future adapter_future;
    ArrayList<Model_Fees_Choose_Future> arrayList_future = new ArrayList<>();

    /**
     * Parallel arrays, sized to the future_invoices array on each non-empty load; index i of each
     * array feeds row i.
     */
    String[] Future_Due_Date,Future_Invoice_Date,Future_Net_Amount,Future_Plan_ID,Future_Plan_Name;
    String ChangeFeePlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fees_choose_pending_fragment, container, false);

        pref = new PreferenceUtils(getActivity());

        Fees_choose_future = (ListView) view.findViewById(R.id.Fees_choose_future);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Reading the ids here sets them before onResume starts the first load.
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Studentdetailid = sp.getString("Studentdetailid", "");
        classid = sp.getString("Studentclassid", ""); // getting String
        sectionid = sp.getString("StudentSectionid", ""); // getting String
        ChangeFeePlan = sp.getString("ChangeFeePlan", "");

        System.out.println("URL  :: " + Studentdetailid + " : " + classid + " : " + sectionid + " : " + ChangeFeePlan);


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment is also resumed, so a visibility change before onResume
        // starts nothing.
        if (isVisibleToUser && isResumed()) {
            if(ConnectionDetector.isNetworkAvailable(getActivity())){
                new Fees_Choose_Future().execute(classid, sectionid, Studentdetailid);
            }else {
                Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

         // Refetches on each resume; with no network the toast appears and the current rows stay
         // bound.
         if(ConnectionDetector.isNetworkAvailable(getActivity())){
            new Fees_Choose_Future().execute(classid, sectionid, Studentdetailid);
        }else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Background loader for the future-invoice list. Same flow as the paid loader: fill its own
     * rows in the background, make them arrayList_future and bind in onPostExecute. The returned
     * value is always null and unused.
     */
    class Fees_Choose_Future extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;
        // Each load fills its own rows, so each completed load replaces the previous rows and
        // does not add to them or change the shown adapter's list while it runs.
        ArrayList<Model_Fees_Choose_Future> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            // With cancel turned off, the user cannot close the dialog, so it blocks the screen
            // until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {

                ServiceHandler sh = new ServiceHandler();

                String url = "";
                url = pref.getBaseUrl()+"student_fees_invoices";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // The args order matches the execute calls: class id, section id, student detail
                // id.
                nameValuePairs.add(new BasicNameValuePair("class_id", args[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", args[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", args[2]));

                String jsonStr = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                Log.d("feesData", jsonStr);
                JSONObject jsonObj = new JSONObject(jsonStr);
                Log.d("STATUS : " ,jsonObj.getString("Status"));
                // Any other Status leaves rows empty, so an empty list is bound.
                if (jsonObj.getString("Status").equals("Success")) {

                    Log.d("JSON Data  : ",jsonObj.getString("Data"));
                    String data = jsonObj.getString("Data");

                    // Data is a JSON object sent as a string, so it is parsed again to reach
                    // future_invoices.
                    JSONObject jb = new JSONObject(data);

                    Log.d("STATUS Future : " ,jb.getString("future_invoices"));

                    // An empty array, which reads as "[]", skips the loop and leaves rows empty.
                    if(!jb.getString("future_invoices").equals("[]")){

                        // A non-array value gives null here, and the exception from ja.length()
                        // goes to the catch below before any row is added.
                        JSONArray ja = jb.optJSONArray("future_invoices");
                        Future_Plan_ID = new String[ja.length()];
                        Future_Plan_Name = new String[ja.length()];
                        Future_Net_Amount = new String[ja.length()];
                        Future_Invoice_Date = new String[ja.length()];
                        Future_Due_Date = new String[ja.length()];

                        for(int i = 0; i < ja.length(); i++){

                            JSONObject student = ja.getJSONObject(i);

                            Future_Plan_ID[i] = student.getString("fi_plan_id");
                            // Plan id and title are kept apart here, unlike the paid list, which
                            // joins them with a hyphen.
                            Future_Plan_Name[i] = student.getString("fp_title");
                            Future_Net_Amount[i] = student.getString("fi_net_amount");
                            Future_Invoice_Date[i] = student.getString("fi_invoice_date");
                            // The due date key here is fi_invoice_due_date, not the fi_due_date
                            // used for paid invoices.
                            Future_Due_Date[i] = student.getString("fi_invoice_due_date");

                            // The arguments go as plan id, plan name, amount, invoice date, due
                            // date.
                            Model_Fees_Choose_Future model = new Model_Fees_Choose_Future(Future_Plan_ID[i],Future_Plan_Name[i],Future_Net_Amount[i],Future_Invoice_Date[i],Future_Due_Date[i]);
                            rows.add(model);
                        }
                    }
                }
            }catch (Exception e){
                // A failure partway through keeps the rows added so far, and onPostExecute binds
                // them.
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Skips binding when the fragment is no longer attached, because the adapter needs the
            // activity as its context. pDialog is always set in onPreExecute, which runs before
            // this method, so it is not null here.
            if (getActivity() != null) {
                pDialog.dismiss();

                // Replaces the previous rows outright, so each finished load shows only its own
                // results.
                arrayList_future = rows;
                adapter_future = new Adapter_Fees_Choose_Future(getActivity(), R
                        .layout.adapter_fees_choose_future,arrayList_future);

                // Each load builds a new adapter over the swapped-in list rather than changing the
                // old adapter's data.
                Fees_choose_future.setAdapter(adapter_future);
            }
        }
    }

}
