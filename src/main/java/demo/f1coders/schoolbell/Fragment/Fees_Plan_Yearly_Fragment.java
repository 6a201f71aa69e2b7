/*
 * Loads and shows the student's yearly fee plan, then lets the user move on to the invoice screen
 * for it. The class, section and student ids and the change-plan value are read from shared
 * preferences and posted to the `student_fees` endpoint by an AsyncTask. The task parses the same
 * response twice: once through ParseData into the list rows, and once by hand for the summary of
 * the `Yearly` object. The results are passed to the UI thread only through fields, which
 * onPostExecute writes into the views. The submit button only works once the task has set the fee
 * and plan ids.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fees_Plan_Yearly_Fragment extends Fragment {
    TextView Nodatavalibleid,numberofinstollmentid,invicedateid,duedateid,discountid,penoltyid,totalamountid;
    /**
     * Rows for the list adapter: cleared in onPreExecute, then replaced by the list ParseData
     * returns in doInBackground.
     */
    ArrayList<Model_Monthly_Fees> arrModeldalytimetable = new ArrayList<>();
    public int screenWidth, screenHeight;
    ConnectionDetector cd;
    boolean internetflag;
    Button submitid;
    PreferenceUtils pref;
    LinearLayout Planlayoutid;
    Boolean isInternetPresent = false;
    /**
     * The first four are read in onCreateView and passed as task params in that order. The rest
     * stay null until doInBackground sets them, and are then read on the UI thread.
     */
    String classid,sectionid,Studentdetailid,ChangeFeePlan,feeid,planid,numberofinstallment,feeinvoicedate,feeduedate,fee_discount,fee_penaulty,fee_total;
    ListView list;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default display size in pixels, read once when the fragment is created.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fees_plan_yearly_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        Nodatavalibleid = (TextView)rootView.findViewById(R.id.Nodatavalibleid);
        Planlayoutid = (LinearLayout)rootView.findViewById(R.id.Planlayoutid);
        list = (ListView)rootView.findViewById(R.id.list);
        submitid = (Button)rootView.findViewById(R.id.submitid);

        // A missing key gives an empty string, which is still sent as a POST value.
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        classid = prefs.getString("Studentclassid", "");
        sectionid = prefs.getString("StudentSectionid", "");
        Studentdetailid = prefs.getString("Studentdetailid", "");
        ChangeFeePlan = prefs.getString("ChangeFeePlan", "");

        numberofinstollmentid = (TextView)rootView.findViewById(R.id.numberofinstollmentid);
        invicedateid = (TextView)rootView.findViewById(R.id.invicedateid);
        duedateid = (TextView)rootView.findViewById(R.id.duedateid);
        discountid = (TextView)rootView.findViewById(R.id.discountid);
        penoltyid = (TextView)rootView.findViewById(R.id.penoltyid);
        totalamountid = (TextView)rootView.findViewById(R.id.totalamountid);


        // feeid and planid are set only after the background request parses them, so tapping
        // before it completes, or after it fails, only shows that there is no plan.
        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeid == null || planid == null) {
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same ids go into preferences under these keys and into the intent extras, so
                // the next screen can read them from either place.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE).edit();
                editor.putString("newshearfeeid", feeid);
                editor.putString("newshearplanid", planid);
                editor.putString("newshearplanName", "Yearly Plan");
                editor.putString("newshearflag", "one");
                editor.apply();
                Intent in = new Intent(getActivity(), InvoiceActivity.class);
                in.putExtra("feeid",feeid);
                in.putExtra("planid",planid);
                in.putExtra("planName","Yearly Plan");
                startActivity(in);
            }
        });

        // Offline, no request starts, so the ids stay null and submit only shows the no-data
        // toast.
        if (cd.isNetworkAvailable(getActivity())) {
            // The order matters: doInBackground reads params[0] to params[3] as class, section,
            // student details id and change plan.
            new CurrentExamTimeTableServices().execute(classid,sectionid,Studentdetailid,ChangeFeePlan);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }
    /**
     * Blocks the calling thread until the connection and response finish or the 10-second connect
     * timeout ends. Returns true only for HTTP 200; an IOException gives false. The result is also
     * kept in internetflag.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(10000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        internetflag = success;
        return success;
    }

    public boolean notEmpty(ArrayList modelitemlisting) {
        return !modelitemlisting.isEmpty();
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread around the network call in
     * doInBackground. The String result is always null, because all data moves through the
     * fragment's fields.
     */
    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            // Cleared first so that, if the request fails before the rows are replaced, the list
            // is empty and the no-data label appears.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "student_fees";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", params[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id",params[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", params[2]));
                nameValuePairs.add(new BasicNameValuePair("change_fee_plan", params[3]));
                String jsonStr = sh.makeServiceCallString(url, ServiceHandler.POST, nameValuePairs);
                ParseData lvd = new ParseData();
                // Assigned before the manual JSON parse, so the rows survive even when the summary
                // lookup below throws.
                arrModeldalytimetable = lvd.getYearlypaymentfee(jsonStr);

                // The path is Data, then fees[0], then Yearly. A missing key throws at the first
                // getString that needs it, and the later fields stay null. For example, with no
                // `fee_discount`, the ids, installment count and dates are set but discount,
                // penalty and total are not. The no-data label then shows because fee_total is
                // null, yet submit still opens the invoice.
                JSONObject obj = new JSONObject(jsonStr);
                JSONObject jsonObjdata = obj.getJSONObject("Data");
                JSONArray jsonArray = jsonObjdata.getJSONArray("fees");
                JSONObject fees = jsonArray.getJSONObject(0);
                JSONObject yearly = fees.getJSONObject("Yearly");

                feeid = yearly.getString("fee_pk_id");
                planid = yearly.getString("fee_fk_plan_id");
                numberofinstallment = yearly.getString("number_of_installment");
                feeinvoicedate = yearly.getString("fee_invoice_date");
                feeduedate = yearly.getString("fee_due_date");
                fee_discount = yearly.getString("fee_discount");
                fee_penaulty = yearly.getString("fee_penaulty");
                fee_total = yearly.getString("fee_total");

            } catch (Exception e) {
                // Network, parse and index errors are only logged; onPostExecute still runs with
                // whatever fields were set.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null field makes setText show nothing, while the currency labels below show the
            // text "null" after the symbol; the no-data check below then hides them.
            numberofinstollmentid.setText(numberofinstallment);
            invicedateid.setText(feeinvoicedate);
            duedateid.setText(feeduedate);
            discountid.setText("₹ "+fee_discount);
            penoltyid.setText("₹ "+fee_penaulty);
            totalamountid.setText("₹ "+fee_total);
            // The fragment may have been detached while the request ran, so the dialog is only
            // dismissed and the adapter only built when an activity is still attached.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_Payment_Method adapter = new Adapter_Payment_Method(getActivity(),
                        R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);
            }
            // When no rows or no summary come back, the plan layout is hidden but still takes up
            // space, because INVISIBLE is used rather than GONE.
            if (!notEmpty(arrModeldalytimetable) || fee_total == null) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
                Planlayoutid.setVisibility(View.INVISIBLE);
            }
        }
    }
}
