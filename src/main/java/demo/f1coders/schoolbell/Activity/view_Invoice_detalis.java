package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
 * Shows one invoice's fee items and totals. Started by the fee adapters with the extras
 * Invoice_Number and Value ("0" unpaid, which offers to pay it, "1" paid).
 */
public class view_Invoice_detalis extends AppCompatActivity {
    private Toolbar toolbar;
    PreferenceUtils pref;
    ListView list;
    TextView invoicenumberid, duedateid, totalamountid, Nodatavalibleid;
    Button payid;
    String Invoice_Number, Value, Studentdetailid, fi_net_amount, fi_due_date;
    ArrayList<Modle_Invoice_list> arrInvoice = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_invoice_detalis);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Invoice Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new PreferenceUtils(this);

        list = (ListView) findViewById(R.id.list);
        invoicenumberid = (TextView) findViewById(R.id.invoicenumberid);
        duedateid = (TextView) findViewById(R.id.duedateid);
        totalamountid = (TextView) findViewById(R.id.totalamountid);
        Nodatavalibleid = (TextView) findViewById(R.id.Nodatavalibleid);
        payid = (Button) findViewById(R.id.payid);

        Invoice_Number = getIntent().getStringExtra("Invoice_Number");
        Value = getIntent().getStringExtra("Value");
        SharedPreferences sp = getApplicationContext().getSharedPreferences(Config.PREF, MODE_PRIVATE);
        Studentdetailid = sp.getString("Studentdetailid", "");
        invoicenumberid.setText(Invoice_Number);

        // A paid invoice ("1") is only shown; an unpaid one ("0") can be paid.
        payid.setVisibility("0".equals(Value) ? View.VISIBLE : View.GONE);
        payid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payInvoice();
            }
        });

        if (ConnectionDetector.isNetworkAvailable(this)) {
            new InvoiceDetailServices().execute(Invoice_Number, Studentdetailid);
        } else {
            Toast.makeText(this, "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The pay step for this invoice (Invoice_Number, fi_net_amount). The payment gateway and its
     * result screen PaymentSuccess come with the main screen; until then this does nothing.
     */
    void payInvoice() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the invoice number to view_invoice_details and lists Data.main_fees[0].fees.
     */
    class InvoiceDetailServices extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(view_Invoice_detalis.this);
            pDialog.setMessage("Loading..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                ServiceHandler sh = new ServiceHandler();
                String url = pref.getBaseUrl() + "view_invoice_details";
                ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                paramsList.add(new BasicNameValuePair("invoice_id", arg0[0]));
                paramsList.add(new BasicNameValuePair("student_details_id", arg0[1]));
                String json = sh.makeServiceCallString(url, 2, paramsList);
                arrInvoice = new ParseData().getarrviewInvoice(json);
                JSONObject mainfees = new JSONObject(json).getJSONObject("Data").getJSONArray("main_fees").getJSONObject(0);
                fi_net_amount = mainfees.getString("fi_net_amount");
                fi_due_date = mainfees.getString("fi_due_date");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            list.setAdapter(new Adapter_Invoice_Method(view_Invoice_detalis.this, R.layout.row_payment_method, arrInvoice));
            if (arrInvoice.isEmpty()) {
                Nodatavalibleid.setVisibility(View.VISIBLE);
                payid.setVisibility(View.GONE);
            } else {
                duedateid.setText(fi_due_date);
                totalamountid.setText("₹ " + fi_net_amount);
            }
        }
    }
}
