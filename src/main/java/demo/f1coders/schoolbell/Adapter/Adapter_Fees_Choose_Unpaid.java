/*
 * Binds unpaid or pending fee invoices to list rows, each with a single button for viewing or
 * paying. getView fills the row from the model at the given position, reusing cached views through
 * a ViewHolder stored as the row's tag. It also reads that invoice's payment button setting and
 * payment link. The button's listener uses those two values to pick between two actions. With a
 * setting of "1" it opens view_Invoice_detalis for the invoice. With any other setting it hands
 * the payment link to whatever app handles ACTION_VIEW for that URI.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Activity.view_Invoice_detalis;
import demo.f1coders.schoolbell.Model.Model_Fees_Choose_UnpaidPending;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Fees_Choose_Unpaid extends ArrayAdapter<Model_Fees_Choose_UnpaidPending> {
    ArrayList<Model_Fees_Choose_UnpaidPending> arrModelAreaDetails = new ArrayList<Model_Fees_Choose_UnpaidPending>();
    LayoutInflater inflater;
    Context context;
    int GloblePosition;
    ViewHolder holder;

    public Adapter_Fees_Choose_Unpaid(Context context, int textViewResourceId,
                                      ArrayList<Model_Fees_Choose_UnpaidPending> arrModelAreaDetails) {
        super(context, textViewResourceId, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no recycled row, the layout is inflated and its views are cached in a holder.
        // Otherwise the holder comes back through getTag, and every text is overwritten below
        // because the row still shows its old item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter__fees__choose__unpaid, null);
            holder = new ViewHolder();

            holder.planTypeid = (TextView) convertView.findViewById(R.id.textView_Unpaid_PlanIdName);
            holder.invicenumber = (TextView) convertView.findViewById(R.id.textView_Unpaid_Invoice_id);
            holder.Invoicedate = (TextView) convertView.findViewById(R.id.textView_Unpaid_InvoiceDate);
            holder.Amount = (TextView) convertView.findViewById(R.id.textView_Unpaid_NetAmount);
            holder.duedateid = (TextView) convertView.findViewById(R.id.textView_Unpaid_DueDate);
            holder.sttatus = (TextView) convertView.findViewById(R.id.textView_Unpaid_Status);
            holder.btn_viewandpayinvoice = (Button) convertView.findViewById(R.id.buttonviewandpayinvoice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.planTypeid.setText(arrModelAreaDetails.get(position).getPlan_Id_Name());

        holder.invicenumber.setText(arrModelAreaDetails.get(position).getInvoice_No());

        holder.Invoicedate.setText(arrModelAreaDetails.get(position).getInvoice_Date());

        holder.Amount.setText("₹ " + arrModelAreaDetails.get(position).getNet_Amount());

        holder.duedateid.setText(arrModelAreaDetails.get(position).getDue_Date());

        // Upper-cases only the first character, so "pending" becomes "Pending". An empty status
        // makes substring(0, 1) throw.
        String str_status = arrModelAreaDetails.get(position).getStatus();
        String status = str_status.substring(0, 1).toUpperCase() + str_status.substring(1);
        // These locals are captured by the click listener below, so each bind gives the button the
        // setting and link of its current item.
        String str_payment_button_setting = arrModelAreaDetails.get(position).getPayment_Button_Setting();
        String strPaymentLink = arrModelAreaDetails.get(position).getPayment_Link();
        holder.sttatus.setText(status.toString());

        holder.btn_viewandpayinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches tests the whole string as a regex, so only exactly "1" takes this
                // branch; "10" or " 1" opens the payment link instead.
                if (str_payment_button_setting.matches("1")) {
                    Intent intent = new Intent(context.getApplicationContext(), view_Invoice_detalis.class);
                    intent.putExtra("Invoice_Number", arrModelAreaDetails.get(position).getInvoice_No().toString());
                    // "0" marks the request as coming from the unpaid list. The paid adapter sends
                    // "1".
                    intent.putExtra("Value", "0");
                    context.startActivity(intent);
                } else {
                    // The link is parsed as a URI and opened by whichever app handles ACTION_VIEW
                    // for it.
                    Uri uri = Uri.parse(strPaymentLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    public static class ViewHolder {
        TextView planTypeid, invicenumber, Invoicedate, Amount, duedateid, sttatus, feeplanid;
        LinearLayout bg1, bg2, bg3, bg4, bg5, bg6;
        Button btn_viewandpayinvoice;
    }
}
