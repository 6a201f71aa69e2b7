/*
 * Loads the student's unpaid fee invoices from the server and lists them, each row carrying a
 * payment link built from the base URL. onCreateView reads the class, section and student detail
 * ids from preferences, and both onResume and setUserVisibleHint start a load with them. Each load
 * is an AsyncTask that posts the ids on a worker thread, parses the JSON reply into rows and, back
 * on the main thread, swaps them into the shared list and gives the ListView a new adapter.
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

import demo.f1coders.schoolbell.Adapter.Adapter_Fees_Choose_Unpaid;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_UnpaidPending;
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

public class FeesChoose_Unpaid extends Fragment {
    public int screenWidth;
    public int screenHeight;
    PreferenceUtils pref;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ListView Fees_choose_unpaid;
    /**
     * Read once in onCreateView from Config.PREF; a missing key yields an empty string, which is
     * still posted as is.
     */
    String Studentdetailid, classid, sectionid, ChangeFeePlan;
    /**
     * Parallel arrays indexed by position in the unpaid_invoices array, sized anew on each load
     * that finds invoices and written from the worker thread.
     */
    String[] Unpaid_Invoice_No,Unpaid_Plan_Id_Name,Unpaid_Net_Amount,Unpaid_Invoice_Date,Unpaid_Due_Date,Unpaid_Status, Student_Details_id;
    // Feespay Adapter
    Adapter_Fees_Choose_Unpaid adapter_unpaid;

    //  payment_button_setting
    String strPaymentButtonSetting, strPaymentURL;

    /**
     * The rows of the shown adapter; each load fills its own list on the worker thread and puts it
     * here in onPostExecute, so the list is empty when the response fails to parse or has no
     * unpaid invoices.
     */
    ArrayList<Model_Fees_Choose_UnpaidPending> arrayList_unpaid = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fees_choose_unpaid_fragment, container, false);
        pref = new PreferenceUtils(getActivity());

        Fees_choose_unpaid =(ListView)view.findViewById(R.id.Fees_choose_unpaid);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Runs before any load, since onResume and setUserVisibleHint pass these ids to the task.
        SharedPreferences prefssfordetailId = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        Studentdetailid = prefssfordetailId.getString("Studentdetailid", "");
        classid =   prefssfordetailId.getString("Studentclassid", "");
        sectionid =  prefssfordetailId.getString("StudentSectionid", "");
        ChangeFeePlan =  prefssfordetailId.getString("ChangeFeePlan", "");

        System.out.println("URL  :: " +Studentdetailid+" : "+classid+" : "+sectionid +" : "+ChangeFeePlan);


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps a load from starting before onCreateView has read the ids;
        // onResume also loads, so a page that becomes visible while resumed can have two loads
        // running, and whichever finishes last sets the list.
        if (isVisibleToUser && isResumed()) {
            if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                new Fees_Choose_Unpaid().execute(classid, sectionid, Studentdetailid);
            } else {
                Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning to the screen refreshes the invoices.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new Fees_Choose_Unpaid().execute(classid, sectionid, Studentdetailid);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
    }

    class Fees_Choose_Unpaid extends AsyncTask<String, Integer, String> {
        // Show Progress bar before loading process
        ProgressDialog pDialog;
        /**
         * Each task owns its rows, so overlapping loads never add to one list; onPostExecute hands
         * the whole list over at once.
         */
        ArrayList<Model_Fees_Choose_UnpaidPending> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String url;

            try {
                // Create a new service handler class
                ServiceHandler sh = new ServiceHandler();

                // Base Url for a Fees Module
                url = pref.getBaseUrl() + "student_fees_invoices";

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", param[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", param[2]));

                // Any exception from here on, including a reply that is not JSON, lands in the
                // catch and leaves rows as far as it got.
                String feesData = sh.makeServiceCallString(url, 2, nameValuePairs);
                Log.d("feesData", feesData);

                JSONObject jsonObject = new JSONObject(feesData);

                Log.d("STATUS : ", jsonObject.getString("Status"));
                // The check is exact and case-sensitive; any other status leaves rows empty, and
                // the list is still replaced with an empty one.
                if (jsonObject.getString("Status").equals("Success")) {

                    Log.d("JSON Data  : ", jsonObject.getString("Data"));
                    // Data is read as a string and parsed again, which accepts it whether the
                    // server sends an object or a string that holds one.
                    JSONObject jsonObjectsuccess = new JSONObject(jsonObject.getString("Data"));

                    // getString throws when unpaid_invoices is missing, ending the load with no
                    // rows.
                    Log.d("STATUS Unpaid : ", jsonObjectsuccess.getString("unpaid_invoices"));
                    // The same payment button setting is copied into every row built below.
                    strPaymentButtonSetting = jsonObjectsuccess.getString("payment_button_setting");
                    System.out.println("Payment Button Setting Value : " + strPaymentButtonSetting);

                    // for Unpaid Invoices
                    if (!jsonObjectsuccess.getString("unpaid_invoices").equals("[]")) {

                        // If unpaid_invoices is not an array, optJSONArray returns null and the
                        // next line throws into the catch.
                        JSONArray jsonArray = jsonObjectsuccess.optJSONArray("unpaid_invoices");
                        // Array Initialise
                        Unpaid_Invoice_No = new String[jsonArray.length()];
                        Unpaid_Plan_Id_Name = new String[jsonArray.length()];
                        Unpaid_Net_Amount = new String[jsonArray.length()];
                        Unpaid_Invoice_Date = new String[jsonArray.length()];
                        Unpaid_Due_Date = new String[jsonArray.length()];
                        Unpaid_Status = new String[jsonArray.length()];
                        Student_Details_id = new String[jsonArray.length()];


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            Unpaid_Invoice_No[i] = jsonObject1.getString("fee_invoice_id");
                            // Joins plan id and title with a dash, so plan 3 titled "Term Fee"
                            // becomes "3-Term Fee".
                            Unpaid_Plan_Id_Name[i] = jsonObject1.getString("fi_plan_id") +"-"+ jsonObject1.getString("fp_title");
                            Unpaid_Net_Amount[i] = jsonObject1.getString("fi_net_amount");
                            Unpaid_Invoice_Date[i] = jsonObject1.getString("fi_invoice_date");
                            Unpaid_Due_Date[i] = jsonObject1.getString("fi_due_date");
                            Unpaid_Status[i] = jsonObject1.getString("fi_status");
                            // Every row gets the student id from preferences, not from the reply.
                            Student_Details_id[i] = Studentdetailid;
                            // The link built next replaces every "api/" in the base URL, so a base
                            // of "host/api/" with student 12 and invoice 345 gives
                            // "host/fees_manager/view_student_invoice/12/345".
                            Log.d("Invoice Number  : ", Unpaid_Invoice_No[i]);

                            // Create New Payment Web Link ..
                            strPaymentURL = pref.getBaseUrl().replaceAll("api/", "fees_manager/view_student_invoice/") + Student_Details_id[i] + "/" + Unpaid_Invoice_No[i];
                            System.out.println("New Payment WebLink : " + strPaymentURL);

                            // Create the model with returned data
                            Model_Fees_Choose_UnpaidPending obj_unpaid = new Model_Fees_Choose_UnpaidPending(Unpaid_Invoice_No[i],
                                    Unpaid_Plan_Id_Name[i],
                                    Unpaid_Net_Amount[i],
                                    Unpaid_Invoice_Date[i],
                                    Unpaid_Due_Date[i],
                                    Unpaid_Status[i],
                                    Student_Details_id[i],
                                    strPaymentButtonSetting,
                                    strPaymentURL);

                            // Rows are added one by one, so if a later invoice fails to parse, the
                            // earlier ones are still shown.
                            rows.add(obj_unpaid);
                        } // closing for loop
                    } // closing unpaid

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute takes this task's own rows instead of this
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog and show the unpaid invoices
            try {
                // Dismissed before the activity check, so the dialog closes even when the fragment
                // has been detached.
                pDialog.dismiss();
                if(getActivity()!=null) {
                    // Only when attached does the shared list change; a detached fragment keeps
                    // its old rows.
                    arrayList_unpaid = rows;
                    adapter_unpaid = new Adapter_Fees_Choose_Unpaid(getActivity(), R.layout.adapter__fees__choose__unpaid, arrayList_unpaid);
                    // A new adapter each time, instead of notifying the old one, makes the list
                    // show exactly this load's rows.
                    Fees_choose_unpaid.setAdapter(adapter_unpaid);
                }
            }catch (Exception e){

            }


        }
    }

}
