/*
 * Shows the quarterly fee plan for the student whose ids are kept in shared preferences, reading
 * the Quarterly object of the student_fees response. onCreateView binds the views and, when a
 * network is available, starts CurrentExamTimeTableServices with class, section, detail id and the
 * change-fee-plan value. Its background step posts them and fills the row list plus the summary
 * fields, and onPostExecute shows them or switches to the no-data text. Submit passes the fetched
 * fee and plan ids to InvoiceActivity and refuses while they are null.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Activity.InvoiceActivity;
import demo.f1coders.schoolbell.Adapter.Adapter_Payment_Method;
import demo.f1coders.schoolbell.Model.Model_Monthly_Fees;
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

public class Fees_Plan_Quarterly_Fragment extends Fragment {
    public int screenWidth, screenHeight;
    PreferenceUtils pref;
    boolean internetflag;
    String classid, sectionid, Studentdetailid;
    ListView list;
    /**
     * The background task replaces this reference on each parse, and onPreExecute clears whichever
     * list it holds before the request.
     */
    ArrayList<Model_Monthly_Fees> arrModeldalytimetable = new ArrayList<Model_Monthly_Fees>();
    TextView Nodatavalibleid, penoltyid, totalamountid;
    Button submitid;
    TextView numberofinstollmentid, invicedateid, duedateid, discountid;
    /**
     * feeid and planid stay null until a response reaches them; ChangeFeePlan comes from
     * preferences and is sent as change_fee_plan.
     */
    String planid, feeid, ChangeFeePlan;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    LinearLayout Planlayoutid;
    /**
     * Null until parsed; a null fee_total marks the plan as unavailable in onPostExecute.
     */
    String numberofinstallment, feeinvoicedate, feeduedate, fee_discount, fee_penaulty,
            fee_total;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel size of the activity's default display, read once in onCreate.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fees_plan_quarterly_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();// true or false
        Planlayoutid = (LinearLayout) view.findViewById(R.id.Planlayoutid);
        Nodatavalibleid = (TextView) view.findViewById(R.id.Nodatavalibleid);
        list = (ListView) view.findViewById(R.id.list);
        submitid = (Button) view.findViewById(R.id.submitid);
        // This local hides the PreferenceUtils field named pref only inside this method; the task
        // still reads the field.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        // Absent keys become empty strings, and the fetch is sent with them anyway.
        classid = (pref.getString("Studentclassid", ""));
        sectionid = (pref.getString("StudentSectionid", ""));
        Studentdetailid = (pref.getString("Studentdetailid", ""));
        ChangeFeePlan = (pref.getString("ChangeFeePlan", ""));
        numberofinstollmentid = (TextView) view.findViewById(R.id.numberofinstollmentid);
        invicedateid = (TextView) view.findViewById(R.id.invicedateid);
        duedateid = (TextView) view.findViewById(R.id.duedateid);
        discountid = (TextView) view.findViewById(R.id.discountid);
        penoltyid = (TextView) view.findViewById(R.id.penoltyid);
        totalamountid = (TextView) view.findViewById(R.id.totalamountid);
        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feeid and planid stay null until a fetch succeeds, so an early tap only shows
                // that there is no plan.
                if (feeid == null || planid == null) {
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ids go both into preferences under the newshear keys and into the intent
                // extras; apply() makes the preference values readable in memory at once.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE).edit();
                editor.putString("newshearfeeid", feeid);
                editor.putString("newshearplanid", planid);
                editor.putString("newshearplanName", "Quarterly Plan");
                editor.putString("newshearflag", "one");
                editor.apply();
                Intent it = new Intent(getActivity(), InvoiceActivity.class);
                it.putExtra("feeid", feeid);
                it.putExtra("planid", planid);
                it.putExtra("planName", "Quarterly Plan");
                startActivity(it);
            }
        });
        // Runs on every view creation, so each recreated view refetches.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            CurrentExamTimeTableServices clsLogin = new CurrentExamTimeTableServices();
            // doInBackground reads these four by position, arg0[0] to arg0[3].
            clsLogin.execute(classid, sectionid, Studentdetailid, ChangeFeePlan);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    /**
     * Blocking check on the calling thread: 10 second connect timeout, and only status 200 returns
     * true, also stored in internetflag. Off the main thread only, since
     * NetworkOnMainThreadException there is not an IOException.
     */
    public boolean isInternetWorking() {

        try {
            URL url = new URL("https://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(10000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                internetflag = true;

            } else {
                internetflag = false;

            }
        } catch (IOException e) {
            e.printStackTrace();
            internetflag = false;
        }

        return internetflag;
    }

    /**
     * Throws NullPointerException for a null list rather than reporting it as empty.
     */
    public boolean notEmpty(ArrayList list) {
        return !list.isEmpty();
    }

    /**
     * onPreExecute clears rows and shows progress, doInBackground posts and parses, onPostExecute
     * fills the views; the returned String is always null.
     */
    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                ServiceHandler serviceClient = new ServiceHandler();
                // Base URL comes from the PreferenceUtils field.
                String url = pref.getBaseUrl() + "student_fees";

                ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                paramsList.add(new BasicNameValuePair("class_id", arg0[0]));
                paramsList.add(new BasicNameValuePair("section_id", arg0[1]));
                paramsList.add(new BasicNameValuePair("student_details_id", arg0[2]));
                paramsList.add(new BasicNameValuePair("change_fee_plan", arg0[3]));

                String json = serviceClient.makeServiceCallString(url, ServiceHandler.POST, paramsList);
                ParseData parseData = new ParseData();
                // Rows come from ParseData's quarterly parser; the summary below is read again
                // from the same JSON.
                arrModeldalytimetable = parseData.getQuarterlypaymentfee(json);

                JSONObject q_jsonObject = new JSONObject(json);
                JSONObject Data = q_jsonObject.getJSONObject("Data");
                org.json.JSONArray totalListArray = Data.getJSONArray("fees");
                // Only the first element of fees is used; an empty array throws before any summary
                // field changes.
                JSONObject fees = totalListArray.getJSONObject(0);
                JSONObject Quarterly = fees.getJSONObject("Quarterly");
                // Fields fill in order until getString throws on a missing key. If
                // number_of_installment is missing on a first load, feeid and planid are set while
                // the rest stay null, so the block is hidden but submit still opens the invoice.
                feeid = (Quarterly.getString("fee_pk_id"));
                planid = (Quarterly.getString("fee_fk_plan_id"));
                numberofinstallment = (Quarterly.getString("number_of_installment"));
                feeinvoicedate = (Quarterly.getString("fee_invoice_date"));
                feeduedate = (Quarterly.getString("fee_due_date"));
                fee_discount = (Quarterly.getString("fee_discount"));
                fee_penaulty = (Quarterly.getString("fee_penaulty"));
                fee_total = (Quarterly.getString("fee_total"));


            } catch (Exception e) {
                // Failures are only logged; the summary fields left null drive the no-data
                // display.
                e.printStackTrace();
            }
            return null;
        }

        //Method runs on UI thread after finish of background task
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // After a failed fetch these show empty text, and the amounts read "₹ null"; the
            // no-data check below then hides them.
            numberofinstollmentid.setText(numberofinstallment);
            invicedateid.setText(feeinvoicedate);
            duedateid.setText(feeduedate);
            discountid.setText("₹ " + fee_discount);
            penoltyid.setText("₹ " + fee_penaulty);
            totalamountid.setText("₹ " + fee_total);

            // Skipped once the fragment is detached, because the adapter needs a Context and the
            // dialog's screen is gone.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_Payment_Method adapter = new Adapter_Payment_Method(getActivity(),
                        R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);
            }

            // Only hides the plan block (INVISIBLE, which keeps its layout space) when there are
            // no rows or no summary; a later non-empty load does not bring it back.
            if (!notEmpty(arrModeldalytimetable) || fee_total == null) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
                Planlayoutid.setVisibility(View.INVISIBLE);
            }

        }

    }


}
