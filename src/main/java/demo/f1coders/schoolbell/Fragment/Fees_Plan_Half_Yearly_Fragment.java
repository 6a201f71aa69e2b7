/*
 * Shows the student's half yearly fee plan: a list of payments and a summary of installments,
 * dates, discount, penalty and total. onCreateView reads the class, section, student detail id and
 * fee plan change flag from preferences and starts one load right away. On a worker thread the
 * load posts these to the fees endpoint, builds the list with ParseData and reads the summary and
 * the fee and plan ids from the first fees entry. The submit button then saves those ids to
 * preferences and opens InvoiceActivity with them, so it only works after a load has set them.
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
import org.json.JSONArray;
import org.json.JSONObject;

public class Fees_Plan_Half_Yearly_Fragment extends Fragment {
    public int screenWidth;
    public int screenHeight;

    PreferenceUtils pref;
    /**
     * Cleared in onPreExecute and then replaced as a whole by the parse result in doInBackground.
     */
    ArrayList<Model_Monthly_Fees> arrModeldalytimetable = new ArrayList<Model_Monthly_Fees>();

    /**
     * Set only by isInternetWorking, to the same value it returns.
     */
    boolean internetflag;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
   LinearLayout Planlayoutid;
   String classid,sectionid,Studentdetailid,ChangeFeePlan;
   TextView Nodatavalibleid,numberofinstollmentid,invicedateid,duedateid,discountid,penoltyid,totalamountid;
   /**
    * Written on the worker thread and read by onPostExecute and the submit click; they stay null
    * until a load succeeds.
    */
   String feeid,planid,numberofinstallment,feeinvoicedate,feeduedate,fee_discount,fee_penaulty,fee_total;
   ListView list;
   Button submitid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fees_plan_half_yearly_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        //Internet Checking
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        Planlayoutid = (LinearLayout)view.findViewById(R.id.Planlayoutid);
        list=(ListView)view.findViewById(R.id.list);
        Nodatavalibleid=(TextView)view.findViewById(R.id.Nodatavalibleid);
        submitid=(Button)view.findViewById(R.id.submitid);


        SharedPreferences prefssfordetailId = getActivity().getApplicationContext().getSharedPreferences(Config.PREF,getActivity().MODE_PRIVATE);
        classid =   prefssfordetailId.getString("Studentclassid", "");
        sectionid =  prefssfordetailId.getString("StudentSectionid", "");
        Studentdetailid = prefssfordetailId.getString("Studentdetailid", "");
        ChangeFeePlan =  prefssfordetailId.getString("ChangeFeePlan", "");

        numberofinstollmentid=(TextView)view.findViewById(R.id.numberofinstollmentid);
        invicedateid=(TextView)view.findViewById(R.id.invicedateid);
        duedateid=(TextView)view.findViewById(R.id.duedateid);
        discountid=(TextView)view.findViewById(R.id.discountid);
        penoltyid=(TextView)view.findViewById(R.id.penoltyid);
        totalamountid=(TextView)view.findViewById(R.id.totalamountid);

        // The chosen fee and plan ids are saved to preferences and also passed as extras; they
        // stay null if the load has not finished or failed, and a tap then only shows that there
        // is no plan.
        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeid == null || planid == null) {
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved to preferences as well as passed as extras, so screens that read the
                // "newshear" keys see the chosen plan.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE).edit();
                editor.putString("newshearfeeid", feeid);
                editor.putString("newshearplanid",planid);
                editor.putString("newshearplanName","Half Yearly Plan" );
                editor.putString("newshearflag","one");

                // apply updates the in-memory preferences at once and writes to disk later, so the
                // activity started next already sees the values.
                editor.apply();

                Intent in =new Intent(getActivity(), InvoiceActivity.class);
                in.putExtra("feeid",feeid);
                in.putExtra("planid",planid);
                in.putExtra("planName","Half Yearly Plan");
                startActivity(in);
            }
        });
        // Loads only when the view is created, with no reload on resume; the parameter order here
        // must match param[0] to param[3] in doInBackground.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new CurrentExamTimeTableServices().execute(classid,sectionid,Studentdetailid,ChangeFeePlan);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }



        return view;
    }


    /**
     * Opens a blocking connection, so it belongs on a worker thread; it is true only for an HTTP
     * 200 reply, and an IOException gives false. The connect timeout is ten seconds.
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

    /**
     * True when the list has at least one element.
     */
    public boolean notEmpty(ArrayList< ?> list) {
        return !list.isEmpty();
    }

    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {
        // Show Progress bar before loading process
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Clears the list the current adapter was built on before this load replaces it.
            arrModeldalytimetable.clear();
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..");
            // Left cancelable by default, so the user can dismiss it while the load runs.
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String url;

            try {
                // Create a new service handler class
                ServiceHandler sh = new ServiceHandler();

                // Base Url for a Fees Module
                url = pref.getBaseUrl() + "student_fees";


                // POST parameters: class id, section id, student details id and fee plan change flag
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("class_id", param[0]));
                nameValuePairs.add(new BasicNameValuePair("section_id", param[1]));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", param[2]));
                nameValuePairs.add(new BasicNameValuePair("change_fee_plan", param[3]));

                // Making a request to get the fees data response using new service handler
                String jsonStr = sh.makeServiceCallString(url , ServiceHandler.POST,nameValuePairs);

                // Parse the half yearly fee list
                ParseData parseData = new ParseData();
                // The list is set before the summary is parsed, so if the summary fails the rows
                // still show.
                arrModeldalytimetable = parseData.getHalfYearlypaymentfee(jsonStr);

                // The same reply is parsed again for the summary, which ParseData does not return.
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONObject jsonObjectkay = jsonObject.getJSONObject("Data");
                JSONArray feesArray = jsonObjectkay.getJSONArray("fees");

                // Only the first fees entry is read; a missing "Half Yearly" key throws, leaving
                // the ids as they were.
                JSONObject feesobj   = feesArray.getJSONObject(0);

                JSONObject sub   = feesobj.getJSONObject("Half Yearly");
                feeid=sub.getString("fee_pk_id");
                planid=sub.getString("fee_fk_plan_id");
                numberofinstallment=sub.getString("number_of_installment");
                feeinvoicedate=sub.getString("fee_invoice_date");
                feeduedate=sub.getString("fee_due_date");
                fee_discount=sub.getString("fee_discount");
                fee_penaulty=sub.getString("fee_penaulty");
                fee_total=sub.getString("fee_total");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Show the fee details and, while the screen is still there, dismiss the progress dialog
            // If parsing failed, these fields are null and setText shows empty text, while the
            // currency fields read "₹ null"; the no-data check below then hides them.
            numberofinstollmentid.setText(numberofinstallment);
            invicedateid.setText(feeinvoicedate);
            duedateid.setText(feeduedate);
            discountid.setText("₹ "+fee_discount);
            penoltyid.setText("₹ "+fee_penaulty);
            totalamountid.setText("₹ "+fee_total);


            // The text fields above are set even when detached, but the dialog is dismissed and
            // the adapter set only while attached.
            if(getActivity()!=null) {
                pDialog.dismiss();
                // Builds a new adapter on the list this load produced.
                Adapter_Payment_Method adapterSlider = new Adapter_Payment_Method(getActivity(), R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapterSlider);
            }

            // Despite its name, "empty" is true when the list has rows; the no-data message shows
            // only when the list is empty or the summary is missing.
            boolean empty = notEmpty(arrModeldalytimetable);
            // With two rows and a total of "5000" the plan stays visible; with no rows, or with
            // the summary unparsed so fee_total is null, the message shows and the plan layout
            // goes INVISIBLE, which keeps its space.
            if (!empty || fee_total == null){
                Nodatavalibleid.setVisibility(View.VISIBLE);
                Planlayoutid.setVisibility(View.INVISIBLE);
            }
        }
    }
}
