/*
 * Binds each fee plan record to a row showing plan type, invoice number and date, amount, due
 * date, status and fee plan id, and tints the row's six background sections green when the status
 * is paid and pink otherwise. The list passed to the constructor goes to ArrayAdapter and is also
 * kept in a field, so getView reads the same objects the adapter counts. Tapping a row writes that
 * record's identifiers into the app's shared preferences and then opens the invoice detail screen.
 * That screen receives no intent extras, so the stored values are the only link between the tapped
 * row and the screen that opens.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Activity.view_Invoice_detalis;
import demo.f1coders.schoolbell.Model.Model_Fee_chouseplan;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;

public class Adapter_Fees_Chuse_planid extends ArrayAdapter<Model_Fee_chouseplan> {
    ArrayList<Model_Fee_chouseplan> arrModelAreaDetails = new ArrayList<Model_Fee_chouseplan>();
    Context context;
    ViewHolder holder;
    LayoutInflater inflater;
    /**
     * Overwritten with the position of every row as it is bound, so it holds the last position
     * drawn rather than a chosen one.
     */
    int GloblePosition;

    public Adapter_Fees_Chuse_planid(Context context, int textViewResourceId, ArrayList<Model_Fee_chouseplan> arrModelAreaDetails) {
        super(context, textViewResourceId, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }


    @Override
    public View getView(final int position, View rowview, ViewGroup parent) {
        GloblePosition = position;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null rowview means no recycled row is available. A new row is then inflated, its views
        // are looked up once and kept in a ViewHolder set as the row's tag. A recycled row reuses
        // that tag and skips the findViewById calls.
        if (rowview == null) {

            rowview = inflater.inflate(R.layout.row_fees_chouse_plan, null);
            holder = new ViewHolder();

            holder.planTypeid = (TextView) rowview.findViewById(R.id.planTypeid);
            holder.invicenumber = (TextView) rowview.findViewById(R.id.invicenumber);
            holder.Invoicedate = (TextView) rowview.findViewById(R.id.Invoicedate);
            holder.Amount = (TextView) rowview.findViewById(R.id.Amount);
            holder.duedateid = (TextView) rowview.findViewById(R.id.duedateid);
            holder.sttatus = (TextView) rowview.findViewById(R.id.sttatus);
            holder.feeplanid = (TextView) rowview.findViewById(R.id.feeplanid);


            holder.bg1 = (LinearLayout) rowview.findViewById(R.id.bg1);
            holder.bg2 = (LinearLayout) rowview.findViewById(R.id.bg2);
            holder.bg3 = (LinearLayout) rowview.findViewById(R.id.bg3);
            holder.bg4 = (LinearLayout) rowview.findViewById(R.id.bg4);
            holder.bg5 = (LinearLayout) rowview.findViewById(R.id.bg5);
            holder.bg6 = (LinearLayout) rowview.findViewById(R.id.bg6);

            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }

        holder.planTypeid.setText(arrModelAreaDetails.get(position).getPlanType());
        holder.invicenumber.setText(arrModelAreaDetails.get(position).getInvoiceNumber());
        holder.Invoicedate.setText(arrModelAreaDetails.get(position).getInvoiceDate());
        // Prefixes the amount with the rupee sign, so an amount of "1500" shows as "₹ 1500".
        holder.Amount.setText("₹ " + arrModelAreaDetails.get(position).getAmount());
        holder.duedateid.setText(arrModelAreaDetails.get(position).getDueDate());
        holder.sttatus.setText(arrModelAreaDetails.get(position).getStatus());
        holder.feeplanid.setText(arrModelAreaDetails.get(position).getFee_plan_id());
        // The check ignores case, so "Paid" and "PAID" also get the green tint, and any other
        // status, such as "unpaid", falls to the pink branch. Both branches set all six sections,
        // so a recycled row never keeps the colour of the record it showed before.
        if (arrModelAreaDetails.get(position).getStatus().equalsIgnoreCase("paid")) {

            holder.bg1.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg2.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg3.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg4.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg5.setBackgroundColor(Color.parseColor("#c1f3a3"));
            holder.bg6.setBackgroundColor(Color.parseColor("#c1f3a3"));

        } else {
            holder.bg1.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg2.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg3.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg4.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg5.setBackgroundColor(Color.parseColor("#f3b2b5"));
            holder.bg6.setBackgroundColor(Color.parseColor("#f3b2b5"));

        }

        // A new listener is attached on every bind and captures the final position parameter, so a
        // recycled row opens the record it currently shows.
        rowview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap overwrites the same seven keys, so only the most recently tapped plan
                // is stored.
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(Config.PREF, context.MODE_PRIVATE);
                SharedPreferences.Editor myeditor = sharedPreferences.edit();
                myeditor.putString("changeplanname", arrModelAreaDetails.get(position).getPlanType());
                myeditor.putString("changefeetypeid", arrModelAreaDetails.get(position).getFeetypeid());
                myeditor.putString("changesubmissionid", arrModelAreaDetails.get(position).getSubmissionid());
                myeditor.putString("changefeeid", arrModelAreaDetails.get(position).getFeeid());
                myeditor.putString("changefeeplanid", arrModelAreaDetails.get(position).getFeeplanid());
                myeditor.putString("changefeeplanidStatus", arrModelAreaDetails.get(position).getStatus());
                myeditor.putString("changefee_feeplanid", arrModelAreaDetails.get(position).getFee_plan_id());
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so the activity started next already sees the new values.
                myeditor.apply();

                // The intent carries no extras; the detail screen gets the tapped plan only
                // through the preferences written above.
                Intent intent=new Intent(context,view_Invoice_detalis.class);
                context.startActivity(intent);
            }
        });


        return rowview;

    }

    public static class ViewHolder {
        TextView planTypeid, invicenumber, Invoicedate, Amount, duedateid, sttatus, feeplanid;
        LinearLayout bg1, bg2, bg3, bg4, bg5, bg6;

    }
}
