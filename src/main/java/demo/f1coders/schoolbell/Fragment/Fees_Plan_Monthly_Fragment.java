/*
 * Shows the monthly fee plan for the student whose class, section and detail ids are kept in
 * shared preferences. onCreateView binds the views, reads those ids and, when a network is
 * available, starts CurrentExamTimeTableServices, which posts them to the student_fees endpoint
 * off the main thread. That task fills the row list and the summary fields (fee id, plan id,
 * installments, dates and amounts), and onPostExecute puts them on screen or switches to the
 * no-data text. The submit button hands the fetched fee and plan ids to InvoiceActivity, so it
 * only proceeds once a fetch has set them.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * Fetched values live in fields shared by the UI code and the inner task: the task writes them in
 * the background and onPostExecute and the submit handler read them.
 */
public class Fees_Plan_Monthly_Fragment extends Fragment {
    public int screenWidth, screenHeight;
    PreferenceUtils pref;
    String classid, sectionid, Studentdetailid;
    ListView list;
    /**
     * onPreExecute clears this list and doInBackground replaces it with the parsed one, so it
     * stays empty when the request fails before parsing.
     */
    ArrayList<Model_Monthly_Fees> arrModeldalytimetable = new ArrayList<Model_Monthly_Fees>();
    TextView Nodatavalibleid, penoltyid, totalamountid;
    Button submitid;
    TextView numberofinstollmentid, invicedateid, duedateid, discountid;
    /**
     * Set only by a fetch that gets this far; the submit handler checks both for null.
     */
    String planid, feeid;
    /**
     * Holds the last dialog built by closeapplication; its button listeners dismiss through this
     * field.
     */
    Dialog dialog;
    /**
     * DialogChangePlan receives the response's next_date; ChangeFeePlan is read from preferences
     * and sent as change_fee_plan.
     */
    String ChangeFeePlan, DialogChangePlan = "";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    boolean internetflag;
    LinearLayout Planlayoutid;
    /**
     * Summary values from the response, null until a fetch reaches them; onPostExecute treats a
     * null fee_total as no plan.
     */
    String numberofinstallment, feeinvoicedate, feeduedate, fee_discount, fee_penaulty,
            fee_total;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel size of the hosting activity's default display, read once when the fragment is
        // created.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fees_plan_monthly_fragment, container, false);
        pref = new PreferenceUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();// true or false
        Nodatavalibleid = (TextView) view.findViewById(R.id.Nodatavalibleid);
        Planlayoutid = (LinearLayout) view.findViewById(R.id.Planlayoutid);
        list = (ListView) view.findViewById(R.id.list);
        // This local SharedPreferences hides the PreferenceUtils field of the same name only
        // inside this method; doInBackground still uses the field for the base URL.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE);
        // Missing keys read as empty strings, so the request still goes out, just with empty ids.
        classid = (pref.getString("Studentclassid", ""));
        sectionid = (pref.getString("StudentSectionid", ""));
        Studentdetailid = (pref.getString("Studentdetailid", ""));
        ChangeFeePlan = (pref.getString("ChangeFeePlan", ""));
        submitid = (Button) view.findViewById(R.id.submitid);
        numberofinstollmentid = (TextView) view.findViewById(R.id.numberofinstollmentid);
        invicedateid = (TextView) view.findViewById(R.id.invicedateid);
        duedateid = (TextView) view.findViewById(R.id.duedateid);
        discountid = (TextView) view.findViewById(R.id.discountid);
        penoltyid = (TextView) view.findViewById(R.id.penoltyid);
        totalamountid = (TextView) view.findViewById(R.id.totalamountid);
        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feeid and planid are only set when the fetch succeeds, so a tap before it
                // finishes, or after it fails, only shows that there is no plan.
                if (feeid == null || planid == null) {
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the next activity can read these keys right away; the same ids also travel as
                // intent extras.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(Config.PREF, getActivity().MODE_PRIVATE).edit();
                editor.putString("newshearfeeid", feeid);
                editor.putString("newshearplanid", planid);
                editor.putString("newshearplanName", "Monthly Plan");
                editor.putString("newshearflag", "one");
                editor.apply();
                Intent it = new Intent(getActivity(), InvoiceActivity.class);
                it.putExtra("feeid", feeid);
                it.putExtra("planid", planid);
                it.putExtra("planName", "Monthly Plan");
                startActivity(it);
            }
        });
        // The choice uses the static network check; because it sits in onCreateView, every newly
        // created view starts a fresh fetch.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            CurrentExamTimeTableServices clsLogin = new CurrentExamTimeTableServices();
            // Order matters: doInBackground reads these as arg0[0] to arg0[3].
            clsLogin.execute(classid, sectionid, Studentdetailid, ChangeFeePlan);
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    /**
     * Builds, shows and returns a fixed-size prompt, also kept in the dialog field. Width and
     * Heigth are pixels: with 1080 by 1920 the window is (1080 / 9.7) * 8 = 890 wide and 1920 /
     * 3.6 = 533 high after truncation to int.
     */
    public Dialog closeapplication(int Width, int Heigth) {
        dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touches and back presses both disabled, the two buttons are the only way to
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_close_application);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ends the whole process, not just this activity.
                System.exit(0);

            }
        });

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        window.setLayout((int) (((double) Width / 9.7) * 8), (int) (((double) Heigth / 3.6)));
        return dialog;
    }


    /**
     * Connects on the calling thread with a 10 second connect timeout and counts only an HTTP 200
     * as working; any other code or an IOException gives false, also left in internetflag. It must
     * run off the main thread, where Android throws NetworkOnMainThreadException, which this catch
     * does not handle.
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
     * A null list throws NullPointerException instead of counting as empty.
     */
    public boolean notEmpty(ArrayList list) {
        return !list.isEmpty();
    }

    /**
     * onPreExecute resets the rows and shows a progress dialog, doInBackground does the request
     * and parsing, and onPostExecute fills the views. The String result is always null and is not
     * read.
     */
    class CurrentExamTimeTableServices extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Cleared on the UI thread before the request, so a failed fetch leaves no rows from
            // an earlier load.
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
                // Uses the PreferenceUtils field, not the SharedPreferences local from
                // onCreateView.
                String url = pref.getBaseUrl() + "student_fees";

                ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                paramsList.add(new BasicNameValuePair("class_id", arg0[0]));
                paramsList.add(new BasicNameValuePair("section_id", arg0[1]));
                paramsList.add(new BasicNameValuePair("student_details_id", arg0[2]));
                paramsList.add(new BasicNameValuePair("change_fee_plan", arg0[3]));

                String json = serviceClient.makeServiceCallString(url, ServiceHandler.POST, paramsList);
                ParseData parseData = new ParseData();
                // Rows come from ParseData; the summary below is parsed again from the same JSON.
                arrModeldalytimetable = parseData.getMonthlypaymentfee(json);

                JSONObject q_jsonObject = new JSONObject(json);
                JSONObject Data = q_jsonObject.getJSONObject("Data");
                org.json.JSONArray totalListArray = Data.getJSONArray("fees");
                // Only the first entry of the fees array is read; an empty array throws and leaves
                // the summary fields as they were.
                JSONObject fees = totalListArray.getJSONObject(0);
                JSONObject Monthly = fees.getJSONObject("Monthly");
                // getString throws on a missing key, so fields fill in order until the first
                // failure. If fee_discount is missing on a first load, feeid and planid are set
                // but fee_discount, fee_penaulty and fee_total stay null: the plan block is
                // hidden, yet submit still opens the invoice.
                feeid = (Monthly.getString("fee_pk_id"));
                planid = (Monthly.getString("fee_fk_plan_id"));
                DialogChangePlan = (Monthly.getString("next_date"));
                numberofinstallment = (Monthly.getString("number_of_installment"));
                feeinvoicedate = (Monthly.getString("fee_invoice_date"));
                feeduedate = (Monthly.getString("fee_due_date"));
                fee_discount = (Monthly.getString("fee_discount"));
                fee_penaulty = (Monthly.getString("fee_penaulty"));
                fee_total = (Monthly.getString("fee_total"));


            } catch (Exception e) {
                // Any network or JSON error is only logged; null fields then lead onPostExecute to
                // the no-data case.
                e.printStackTrace();
            }
            return null;
        }

        //Method runs on UI thread after finish of background task
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the fetch failed, these fields are null and setText shows empty text, while the
            // currency lines read "₹ null"; the no-data check below then hides them.
            numberofinstollmentid.setText(numberofinstallment);
            invicedateid.setText(feeinvoicedate);
            duedateid.setText(feeduedate);
            discountid.setText("₹ " + fee_discount);
            penoltyid.setText("₹ " + fee_penaulty);
            totalamountid.setText("₹ " + fee_total);

            // getActivity() is null once the fragment is detached while the task runs; the dialog and
            // the adapter are skipped then, but the setText calls above still run on the retained
            // views.
            if (getActivity() != null) {
                pDialog.dismiss();
                Adapter_Payment_Method adapter = new Adapter_Payment_Method(getActivity(),
                        R.layout.row_servey_question_list, arrModeldalytimetable);
                list.setAdapter(adapter);
            }

            // An empty list or a missing summary hides the plan block with INVISIBLE, so it keeps
            // its space in the layout. The views are never made visible again here.
            if (!notEmpty(arrModeldalytimetable) || fee_total == null) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
                Planlayoutid.setVisibility(View.INVISIBLE);
            }


        }

    }

}
