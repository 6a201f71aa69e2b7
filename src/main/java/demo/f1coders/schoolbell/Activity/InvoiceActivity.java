/*
 * Loads the invoice of one fee plan and holds the static pay step that view_Invoice_detalis also
 * uses. onCreate reads the fee id, plan id and plan name from the starting intent and the student
 * detail id from Config.PREF. Only when a network is available does it start InvoiceServices with
 * the three ids in that order. The task fills arrInvoice and fee_total off the UI thread, and
 * onPostExecute then shows them. pay writes the invoice record to pref_Invoice before it hands the
 * amount to PaymentGateway, so PaymentSuccess finds the record when the gateway opens it.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.paymentgateway.PaymentGateway;

import demo.f1coders.schoolbell.Adapter.Adapter_Invoice_Method;
import demo.f1coders.schoolbell.Model.Modle_Invoice_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Shows the invoice of the fee plan chosen in a Fees_Plan_* tab (extras feeid, planid, planName)
 * and its total. A chosen plan is paid once the school issues its invoice, from the fee tabs' invoice
 * details (view_Invoice_detalis), which call pay below.
 */
public class InvoiceActivity extends AppCompatActivity {
    private Toolbar toolbar;
    PreferenceUtils pref;
    ListView list;
    TextView planNameid, totalamountid, Nodatavalibleid;
    /**
     * fee_total is written by InvoiceServices on its background thread and read only in
     * onPostExecute, after the task has finished.
     */
    String feeid, planid, planName, Studentdetailid, fee_total;
    ArrayList<Modle_Invoice_list> arrInvoice = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Invoice");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new PreferenceUtils(this);

        list = (ListView) findViewById(R.id.list);
        planNameid = (TextView) findViewById(R.id.planNameid);
        totalamountid = (TextView) findViewById(R.id.totalamountid);
        Nodatavalibleid = (TextView) findViewById(R.id.Nodatavalibleid);

        feeid = getIntent().getStringExtra("feeid");
        planid = getIntent().getStringExtra("planid");
        planName = getIntent().getStringExtra("planName");
        SharedPreferences sp = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        // A missing key gives an empty id, and that empty id is still posted as
        // student_details_id.
        Studentdetailid = sp.getString("Studentdetailid", "");
        planNameid.setText(planName);

        // Without a network only the toast shows: no task runs, so the list, the total and the
        // no-data text stay as the layout has them.
        if (ConnectionDetector.isNetworkAvailable(this)) {
            new InvoiceServices().execute(feeid, planid, Studentdetailid);
        } else {
            Toast.makeText(this, "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores in pref_Invoice what PaymentSuccess posts once paid, then asks the payment gateway
     * for the amount; the gateway's answer opens PaymentSuccess.
     */
    static void pay(Activity activity, String invoiceId, String amount) {
        // The reference is the invoice id, a dash and the current millisecond count, so two
        // payments of the same invoice get different references.
        String reference = invoiceId + "-" + System.currentTimeMillis();
        // Net_Amount and Paid_Amount both get the same amount, so the stored record covers the
        // whole invoice. apply updates the in-memory values at once and finishes the disk write in
        // the background.
        activity.getSharedPreferences("pref_Invoice", MODE_PRIVATE).edit()
                .putString("Invoice_ID", invoiceId).putString("Transaction_ID", reference)
                .putString("Net_Amount", amount).putString("Paid_Amount", amount).apply();
        // Name, email and contact come from the login data in Config.PREF, and a missing key is
        // sent as an empty string.
        SharedPreferences sp = activity.getSharedPreferences(Config.PREF, MODE_PRIVATE);
        PaymentGateway.pay(activity, PaymentSuccess.class, reference, amount, "School fee " + invoiceId,
                sp.getString("studentname", ""), sp.getString("Studentemailid", ""), sp.getString("Studentcontact", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the chosen fee and plan to fee_plan_invoice and lists Data.fee_details[0].fees.
     */
    class InvoiceServices extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(InvoiceActivity.this);
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Any network or JSON failure is printed and swallowed, and onPostExecute still runs
            // with whatever the fields hold at that point.
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "fee_plan_invoice";
                ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                paramsList.add(new BasicNameValuePair("fee_id", arg0[0]));
                paramsList.add(new BasicNameValuePair("plan_id", arg0[1]));
                // The order of arg0 follows the execute call in onCreate: fee id, then plan id,
                // then student detail id.
                paramsList.add(new BasicNameValuePair("student_details_id", arg0[2]));
                String json = sh.makeServiceCallString(url, ServiceHandler.POST, paramsList);
                arrInvoice = new ParseData().getarrInvoice(json);
                // fee_total comes from the first fee_details entry. If this lookup throws,
                // arrInvoice has already been assigned, so its rows still show.
                fee_total = new JSONObject(json).getJSONObject("Data").getJSONArray("fee_details")
                        .getJSONObject(0).getString("fee_total");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // The adapter is set on every outcome, and an empty result then shows the no-data text
            // and leaves the total untouched.
            list.setAdapter(new Adapter_Invoice_Method(InvoiceActivity.this, R.layout.row_payment_method, arrInvoice));
            if (arrInvoice.isEmpty()) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
            } else {
                totalamountid.setText("₹ " + fee_total);
            }
        }
    }
}
