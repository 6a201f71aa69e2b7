/*
 * Shows the outcome of a payment whose gateway reply arrives as JSON text in the "payment_id"
 * intent extra. onCreate binds the views and reads the invoice figures saved in the "pref_Invoice"
 * preferences and the student email from "MyPref". It then calls getJsonReport, which parses the
 * reply and picks the success or failure layout by its ResponseCode. On success it starts
 * InvoiceUpdate, which posts the saved invoice figures to the server off the main thread and
 * reports the result with a toast. The back key, the toolbar and the button all lead to
 * Nevagation_Activity.
 */
package demo.f1coders.schoolbell.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSuccess extends AppCompatActivity {
     /**
      * Holds the whole gateway reply as JSON text, not just an id; getJsonReport parses it.
      */
     String payment_id;

    private Toolbar toolbar;
TextView paymentOne,paymentTwo,paymentTransactionID,paymentAmount;
   Button boook;
    Context context;
    PreferenceUtils pref;
    ImageView paymentImage;
    TextView email;
    /**
     * Invoice figures loaded from the "pref_Invoice" preferences in onCreate and sent unchanged to
     * the server by InvoiceUpdate; each is "" when its key was never saved.
     */
    String InvoiceUpdate_InvoiceNumber,InvoiceUpdate_TransactionID,InvoiceUpdate_NetAmount,InvoiceUpdate_PaidAmount;

    /**
     * Filled one by one from the gateway reply in getJsonReport; only PaymentId, TransactionID,
     * Amount and Response_Status are read afterwards.
     */
    String PaymentId,TransactionID,AccountId,MerchantRefNo,Amount,DateCreated,Description,Mode,
            IsFlagged,BillingName,BillingAddress,BillingCity,BillingState,BillingPostalCode,
            BillingCountry,BillingPhone,BillingEmail,DeliveryName,DeliveryAddress,DeliveryCity,
            DeliveryState,DeliveryPostalCode,DeliveryCountry,DeliveryPhone,PaymentStatus,PaymentMode,
            SecureHash,Response_Status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_successfull);
        boook=(Button) findViewById(R.id.boook);
        context = this;
        pref = new PreferenceUtils(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);



        toolbar.setTitle("Confirmation");
        setSupportActionBar(toolbar);

        // The up arrow is enabled here, and its click arrives in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       email=(TextView)findViewById(R.id.email);
      paymentOne=(TextView)findViewById(R.id.paymentOne);
        paymentTwo=(TextView)findViewById(R.id.paymentTwo);
        paymentTransactionID=(TextView)findViewById(R.id.paymentTransactionID);
        paymentAmount=(TextView)findViewById(R.id.paymentAmount);
        paymentImage=(ImageView) findViewById(R.id.paymentImage);

        // Expected to be the gateway's JSON reply; getJsonReport calls toString on it, so it needs
        // to be non-null.
        payment_id=getIntent().getStringExtra("payment_id");




        System.out.println("Success and Failure response to merchant app... "+payment_id);

        //INVOICE UPDATION
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_Invoice", Context.MODE_PRIVATE);
        // Each key defaults to "", so the later toString calls and the server post always get a
        // string even when no invoice was saved.
        InvoiceUpdate_InvoiceNumber = sharedPreferences.getString("Invoice_ID", "");
        InvoiceUpdate_TransactionID = sharedPreferences.getString("Transaction_ID", "");
        InvoiceUpdate_NetAmount = sharedPreferences.getString("Net_Amount", "");
        InvoiceUpdate_PaidAmount = sharedPreferences.getString("Paid_Amount", "");


        System.out.println("Invoice Update Invoice Number : "+InvoiceUpdate_InvoiceNumber.toString());
        System.out.println("Invoice Update Transaction ID : "+InvoiceUpdate_TransactionID.toString());
        System.out.println("Invoice Update Net Amount : "+InvoiceUpdate_NetAmount.toString());
        System.out.println("Invoice Update Paid Amount : "+InvoiceUpdate_PaidAmount.toString());


        SharedPreferences sharedpreferences=context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The saved email is shown by default, and getJsonReport clears it again when the payment
        // failed.
        String emailID= String.valueOf(sharedpreferences.getString("Studentemailid", ""));
        email.setText(emailID);

        // Must run after the views are bound and the invoice fields are loaded, since it writes to
        // those views and passes those fields to InvoiceUpdate.
        getJsonReport();

       boook.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // This button leaves PaymentSuccess on the back stack, unlike the back key and
               // toolbar paths, which call finish.
               Intent intent = new Intent(PaymentSuccess.this,Nevagation_Activity.class);
               startActivity(intent);

           }
       });
    }
    /**
     * Parses the reply in payment_id and switches the screen between success and failure. Each
     * getString call throws JSONException when its key is absent, so one missing field skips all
     * later fields and both branches, leaving the layout's default texts in place.
     */
    private void  getJsonReport()
    {
        String response;

        response=payment_id;
        JSONObject json = null;

        try

        {
            json = new JSONObject(response.toString());

//get the values

             PaymentId=json.getString("PaymentId");
            TransactionID=json.getString("TransactionId");
            AccountId=json.getString("AccountId");
            MerchantRefNo=json.getString("MerchantRefNo");
            Amount=json.getString("Amount");
            DateCreated=json.getString("DateCreated");
            Description=json.getString("Description");
            Mode=json.getString("Mode");
            IsFlagged=json.getString("IsFlagged");
            BillingName=json.getString("BillingName");
            BillingAddress=json.getString("BillingAddress");
            BillingCity=json.getString("BillingCity");
            BillingState=json.getString("BillingState");
            BillingPostalCode=json.getString("BillingPostalCode");
            BillingCountry=json.getString("BillingCountry");
            BillingPhone=json.getString("BillingPhone");
            BillingEmail=json.getString("BillingEmail");
            DeliveryName=json.getString("DeliveryName");
            DeliveryAddress=json.getString("DeliveryAddress");
            DeliveryCity=json.getString("DeliveryCity");
            DeliveryState=json.getString("DeliveryState");
            DeliveryPostalCode=json.getString("DeliveryPostalCode");
            DeliveryCountry=json.getString("DeliveryCountry");
            DeliveryPhone=json.getString("DeliveryPhone");
            PaymentStatus=json.getString("PaymentStatus");
            PaymentMode=json.getString("PaymentMode");
            SecureHash=json.getString("SecureHash");
            // The gateway's ResponseCode, read as text rather than as a number.
            Response_Status=json.getString("ResponseCode");

            System.out.println("paymentid_rsp"+PaymentId);

            // Only the exact string "0" counts as success: "0" posts the invoice update and shows
            // the transaction, while "1", "00" or " 0" takes the failure branch.
            if(Response_Status.toString().equals("0"))
            {
                System.out.println("JSON Invoice Update Invoice Number : "+InvoiceUpdate_InvoiceNumber.toString());
                System.out.println("JSON Invoice Update Transaction ID : "+InvoiceUpdate_TransactionID.toString());
                System.out.println("JSON Invoice Update Net Amount : "+InvoiceUpdate_NetAmount.toString());
                System.out.println("JSON Invoice Update Paid Amount : "+InvoiceUpdate_PaidAmount.toString());
                System.out.println("Response Code is : "+Response_Status.toString());
                // Argument order must match doInBackground: params[0] status, [1] invoice id, [2]
                // transaction id, [3] net amount, [4] paid amount. The invoice update is posted
                // only for a successful reply.
                new InvoiceUpdate().execute("Success", InvoiceUpdate_InvoiceNumber.toString(), InvoiceUpdate_TransactionID.toString(), InvoiceUpdate_NetAmount.toString(), InvoiceUpdate_PaidAmount.toString());

                // The shown transaction id comes from the gateway reply, not from the saved
                // InvoiceUpdate_TransactionID.
                paymentTransactionID.setText("Transaction ID : "+TransactionID);
                paymentAmount.setText("Amount : "+Amount);
            }
            else
            {
                System.out.println("Response Code is : "+Response_Status.toString());
                // Failure replaces the success text and image and blanks the transaction, amount
                // and email lines.
                paymentOne.setText("Your transaction is failed.Please try again!");
                paymentTwo.setText("");
                paymentTransactionID.setText("");
                paymentAmount.setText("");
                paymentImage.setImageResource(R.drawable.paymentfail);
                email.setText("");

            }

        } catch (JSONException e)

        {
            e.printStackTrace();

        }

    }

    /**
     * Replaces the default back behaviour without calling super: it opens Nevagation_Activity and
     * finishes, so this screen is removed from the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(context,Nevagation_Activity.class);
        startActivity(intent);
        finish();

    }
    // Override method to implement Back button navigation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches act alike, so any menu item, including the toolbar's up arrow, opens
        // Nevagation_Activity and finishes this screen; returning true marks the item as handled.
        int value = item.getItemId();
        if (value == R.id.home) {
            Intent intent = new Intent(context, Nevagation_Activity.class);
            startActivity(intent);
            finish();

        } else {
            Intent intent = new Intent(context, Nevagation_Activity.class);
            startActivity(intent);
            finish();

        }
        return true;
    }
    /**
     * Posts the invoice status to the server off the main thread. It is started from getJsonReport
     * on the main thread, so onPreExecute and onPostExecute run there and bracket the request with
     * a blocking progress dialog.
     */
    class InvoiceUpdate extends AsyncTask<String, Integer, String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PaymentSuccess.this);
            pDialog.setMessage("Loading..");
            // Not cancelable, so the user cannot dismiss it; it stays until onPostExecute runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler sh = new ServiceHandler();
                // The endpoint is the base URL from PreferenceUtils with this path appended.
                String urlPayment = pref.getBaseUrl() + "update_payment_status_new";
                System.out.println("Update Payment Status New URL : "+urlPayment);
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                System.out.println("Payment Status : "+params[0].toString());
                System.out.println("Payment Invoice ID : "+params[1].toString());
                System.out.println("Payment Transaction ID : "+params[2].toString());
                System.out.println("Payment Net Amount : "+params[3].toString());
                System.out.println("Payment Paid Amount : "+params[4].toString());
                // These are the form field names the server reads. params must hold at least five
                // strings, or the indexing throws, which the catch below reports as a failed
                // update.
                nameValuePairs.add(new    BasicNameValuePair("status", params[0].toString()));
                nameValuePairs.add(new BasicNameValuePair("invoice_id", params[1].toString()));
                nameValuePairs.add(new BasicNameValuePair("transaction_id", params[2].toString()));
                nameValuePairs.add(new BasicNameValuePair("net_amount", params[3].toString()));
                nameValuePairs.add(new BasicNameValuePair("paid_amount", params[4].toString()));
                String urlData4 = sh.makeServiceCallString(urlPayment, 2,nameValuePairs);
                System.out.println("Invoice Update Output : "+urlData4.toString());
                // The reply must be a JSON object with a "Status" field; a non-JSON reply or a
                // missing field throws, and the catch reports it as a failure.
                JSONObject jobj = new JSONObject(urlData4);
                Log.d("STATUS : ", jobj.getString("Status"));
                // Toasts must be shown on the UI thread
                if (jobj.getString("Status").equals("Success"))
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Invoice Update Success", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Invoice Update Fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including network or parse errors, ends in the same "Invoice
                // Update Fail" toast as a non-Success status.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Invoice Update Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The result is not used; onPostExecute only dismisses the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(String resultSucess) {
            super.onPostExecute(resultSucess);
            // Runs whether the update succeeded or failed, since doInBackground catches every
            // exception.
            pDialog.dismiss();
        }

    }

}
