/*
 * Binds a list of upcoming fee invoices to list rows, each showing a plan ID, plan name, invoice
 * date, net amount and due date. The constructor hands the caller's list to both ArrayAdapter and
 * the arrModelAreaDetails field, so the row count and the data come from the same list. getView
 * either inflates a new row and caches its five TextViews in a ViewHolder stored as the view's
 * tag, or reuses a recycled row and reads that holder back. It then overwrites all five texts from
 * the model at the given position.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Fees_Choose_Future;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Fees_Choose_Future extends ArrayAdapter<Model_Fees_Choose_Future> {

    /**
     * The constructor replaces this empty list with the caller's list, which is the same one
     * passed to super. Changes the caller makes to that list show up here, and getCount and
     * getView stay in step.
     */
    ArrayList<Model_Fees_Choose_Future> arrModelAreaDetails = new ArrayList<Model_Fees_Choose_Future>();
    LayoutInflater inflater;
    Context context;
    int GloblePosition;
    ViewHolder holder;

    public Adapter_Fees_Choose_Future(Context context, int textViewResourceId,
                                      ArrayList<Model_Fees_Choose_Future> arrModelAreaDetails) {
        super(context, textViewResourceId, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means no recycled row exists, so the layout is inflated and its views
        // are looked up once. A recycled row instead gets its holder back through getTag, which
        // skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_fees_choose_future, null);
            holder = new ViewHolder();

            holder.Plan_id = (TextView) convertView.findViewById(R.id.textView_Future_Plan_ID);
            holder.Plan_name = (TextView) convertView.findViewById(R.id.textView_Future_Plan_Name);
            holder.Invoice_date = (TextView) convertView.findViewById(R.id.textView_Future_InvoiceDate);
            holder.Net_Amount = (TextView) convertView.findViewById(R.id.textView_Future_NetAmount);
            holder.Due_date = (TextView) convertView.findViewById(R.id.textView_Future_DueDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on every bind, because a recycled row still holds the texts of
        // whatever item it showed last.
        holder.Plan_id.setText(arrModelAreaDetails.get(position).getFuture_Plan_ID());
        holder.Plan_name.setText(arrModelAreaDetails.get(position).getFuture_Plan_Name());
        holder.Invoice_date.setText(arrModelAreaDetails.get(position).getFuture_Invoice_Date());
        // The amount is shown after the rupee sign and a space, so an amount of 1500 reads "₹
        // 1500".
        holder.Net_Amount.setText("₹ " + arrModelAreaDetails.get(position).getFuture_Net_Amount());
        holder.Due_date.setText(arrModelAreaDetails.get(position).getFuture_Due_Date());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    public static class ViewHolder {
        TextView Plan_id, Plan_name, Invoice_date, Net_Amount, Due_date;
        LinearLayout bg1, bg2, bg3, bg4, bg5, bg6;
    }
}
