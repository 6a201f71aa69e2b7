/*
 * Lists the fee items of one invoice, each row showing the item name and its amount after a
 * currency sign. Rows are recycled through a ViewHolder stored in the view's tag, so the two text
 * views are looked up only when a row is inflated.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Single_Invoice_FeesItem;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Single_Invoice_Info extends ArrayAdapter<Model_Single_Invoice_FeesItem> {


    LayoutInflater inflater;

    ArrayList<Model_Single_Invoice_FeesItem> arrModelAreaDetails = new ArrayList<>();
    Context context;

    /**
     * Holder of the row bound last; as a field it is reassigned on every getView call rather than
     * kept per row.
     */
    ViewHolder holder;

    /**
     * Position of the row bound most recently, overwritten on every bind, so it need not be a row
     * the user is looking at.
     */
    int GloblePosition;


    public Adapter_Single_Invoice_Info(Context context, int resource, ArrayList<Model_Single_Invoice_FeesItem> arrModelAreaDetails) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter__single__invoice__info, null);
            holder = new ViewHolder();

            holder.feeslist = convertView.findViewById(R.id.textView_single_invoice_info_feeslist_title);
            holder.feesamount = convertView.findViewById(R.id.textView_single_invoice_info_feeslist_amount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.feeslist.setText(arrModelAreaDetails.get(position).getFeesItem());
        // The amount is shown as a fixed currency sign, a space and the model's amount string,
        // with no number formatting applied here.
        holder.feesamount.setText("\u20B9 "+arrModelAreaDetails.get(position).getFeesAmount());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter; its two views are filled on every bind of
     * the row.
     */
    public static class ViewHolder {
        TextView feeslist,feesamount;
    }
}
