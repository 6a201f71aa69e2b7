/*
 * Shows a student's paid fee invoices in a list, reloaded from the server whenever the fragment
 * resumes or becomes visible while resumed. onCreateView inflates the list and reads the student,
 * class and section ids from shared preferences. onResume and setUserVisibleHint then start a
 * Fees_Choose_Paid task with those ids if a network is available, and otherwise show a toast. The
 * task posts the ids to the invoices endpoint and turns each entry of the response's paid_invoices
 * array into a Model_Fees_Choose_Paid row. Back on the UI thread, those rows become arrayList_paid
 * behind a new adapter.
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

import demo.f1coders.schoolbell.Adapter.Adapter_Fees_Choose_Paid;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Paid;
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

public class FeesChoose_Paid extends Fragment {

    PreferenceUtils pref;

    public int screenWidth;
    public int screenHeight;

    /**
     * Found in onCreateView, so a load can only bind its rows once the view exists; each finished
     * load gives it a fresh adapter.
     */
    ListView Fees_choose_paid;

    /**
     * Filled from preferences in onCreateView, with an empty default when a key is missing; these
     * three values are what each load posts.
     */
    String Studentdetailid;
    String classid;
    String sectionid;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    Adapter_Fees_Choose_Paid adapter_paid;
    ArrayList<Model_Fees_Choose_Paid> arrayList_paid = new ArrayList<>();

    /**
     * Parallel arrays, sized to the paid_invoices array on each non-empty load and indexed
     * together by the loop position, so entry i of each array builds row i.
     */
    String[] Paid_Invoice_No,Paid_Plan_Id_Name,Paid_Net_Amount,Paid_Invoice_Date,Paid_Due_Date,Paid_Status,Student_Details_id,Payment_Invoice_Date;
    String ChangeFeePlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fees_choose_paid_fragment, container, false);

        Fees_choose_paid = (ListView) view.findViewById(R.id.Fees_choose_paid);

        pref = new PreferenceUtils(getActivity());

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Reading the ids here, in onCreateView, sets them before onResume starts the first load.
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
        // isResumed() keeps a visibility change from starting a load before onResume has run; a
        // resumed fragment that turns visible reloads.
        if (isVisibleToUser && isResumed()) {
            if(ConnectionDetector.isNetworkAvailable(getActivity())){
                new Fees_Choose_Paid().execute(classid, sectionid, Studentdetailid);
            }else {
                Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

         // Runs on every resume, so returning to the screen refetches the list; with no network
         // only the toast appears and the current list stays.
         if(ConnectionDetector.isNetworkAvailable(getActivity())){
            new Fees_Choose_Paid().execute(classid, sectionid, Studentdetailid);
        }else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Background loader for the paid-invoice list. It fills its own list off the UI thread, then
     * makes it arrayList_paid and binds a new adapter. It never returns a result; onPostExecute
     * ignores its argument.
     */
    class Fees_Choose_Paid extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;
        // Each run fills its own rows, so the list of the shown adapter is left alone while it
        // loads, and overlapping loads do not append to each other's rows.
        ArrayList<Model_Fees_Choose_Paid> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            // With cancel turned off, the user cannot close the dialog, so it stays until
            // onPostExecute dismisses it.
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

                // The args arrive in the order execute passes them: class id, section id, student
                // detail id.
                nameValuePairs.add(new BasicNameValuePair("class_id", args[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", args[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", args[2]));

                String jsonStr = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                Log.d("feesData", jsonStr);
                JSONObject jsonObj = new JSONObject(jsonStr);
                Log.d("STATUS : " ,jsonObj.getString("Status"));
                // Any other Status leaves rows empty, and onPostExecute then binds an empty list.
                if (jsonObj.getString("Status").equals("Success")) {

                    Log.d("JSON Data  : ",jsonObj.getString("Data"));
                    // Data holds a JSON object as a string, so it is parsed a second time to reach
                    // paid_invoices.
                    String data = jsonObj.getString("Data");

                    JSONObject jb = new JSONObject(data);

                    Log.d("STATUS Unpaid : " ,jb.getString("paid_invoices"));

                    // An empty array, which reads as "[]", skips the loop and leaves rows empty.
                    if(!jb.getString("paid_invoices").equals("[]")){

                        // If the value is not an array, optJSONArray gives null and ja.length()
                        // throws; the catch below takes it, so nothing is added.
                        JSONArray ja = jb.optJSONArray("paid_invoices");
                        Paid_Invoice_No = new String[ja.length()];
                        Paid_Plan_Id_Name = new String[ja.length()];
                        Paid_Net_Amount = new String[ja.length()];
                        Paid_Invoice_Date = new String[ja.length()];
                        Paid_Due_Date = new String[ja.length()];
                        Paid_Status = new String[ja.length()];
                        Student_Details_id = new String[ja.length()];
                        Payment_Invoice_Date = new String[ja.length()];

                        for(int i = 0; i < ja.length(); i++){

                            JSONObject student = ja.getJSONObject(i);

                            Paid_Invoice_No[i] = student.getString("fee_invoice_id");
                            // Joins id and title with a hyphen, e.g. fi_plan_id "4" and fp_title
                            // "Term 2" give "4-Term 2".
                            Paid_Plan_Id_Name[i] = student.getString("fi_plan_id")+"-" + student.getString("fp_title");
                            Paid_Net_Amount[i] = student.getString("fi_net_amount");
                            Paid_Invoice_Date[i] = student.getString("fi_invoice_date");
                            Paid_Due_Date[i] = student.getString("fi_due_date");
                            Paid_Status[i] = student.getString("fi_status");
                            Payment_Invoice_Date[i] = student.getString("fi_payment_date");
                            // This id comes from preferences, not the response, so every row
                            // carries the same value.
                            Student_Details_id[i] = Studentdetailid;

                            Log.d("Invoice Number  : " ,Paid_Invoice_No[i]);

                            // The arguments go as invoice no, plan, amount, invoice date, due
                            // date, status, payment date, student id; payment date comes before
                            // student id here.
                            Model_Fees_Choose_Paid model = new Model_Fees_Choose_Paid(Paid_Invoice_No[i],Paid_Plan_Id_Name[i],Paid_Net_Amount[i],Paid_Invoice_Date[i],Paid_Due_Date[i],Paid_Status[i],Payment_Invoice_Date[i],Student_Details_id[i]);
                            rows.add(model);
                        }
                    }
                }
            }catch (Exception e){
                // Network errors, missing keys and bad JSON all land here; rows keeps the entries
                // added before the failure, and onPostExecute binds them.
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Dismisses the dialog only if it exists, is still showing and its screen is still there.
            if (pDialog != null && pDialog.isShowing() && getActivity() != null) {
                pDialog.dismiss();
            }


            if (getActivity() != null) {

                // Replaces the list instead of appending, so each finished load shows only its own
                // rows.
                arrayList_paid = rows;
                adapter_paid = new Adapter_Fees_Choose_Paid(getActivity(), R
                        .layout.adapter__fees__choose__paid,arrayList_paid);

                // A new adapter is built for each load, so the swapped-in list needs no change
                // notice to the old one.
                Fees_choose_paid.setAdapter(adapter_paid);
            }
        }
    }

}
