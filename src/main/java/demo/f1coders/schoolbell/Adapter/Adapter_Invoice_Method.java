/*
 * Lists invoice fee lines as rows of a label and an amount prefixed with the rupee sign, reusing
 * recycled rows through a ViewHolder stored in each row's tag.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Modle_Invoice_list;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Invoice_Method extends ArrayAdapter<Modle_Invoice_list> {
    ArrayList<Modle_Invoice_list> arrModelAreaDetails = new ArrayList<Modle_Invoice_list>();
    Context context;
    ViewHolder holder;
    LayoutInflater inflater;
    /**
     * Set to the position of each row as it is bound, so it ends up holding the last position
     * drawn.
     */
    int positionint;

    public Adapter_Invoice_Method(Context context, int textViewResourceId, ArrayList<Modle_Invoice_list> arrModelAreaDetails) {
        super(context, textViewResourceId, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
    }


    @Override
    public View getView(int position, View rowview, ViewGroup parent) {
        positionint = position;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a fresh row inflates the layout and looks up the two text views; a recycled row
        // takes them from its tag.
        if (rowview == null) {

            rowview = inflater.inflate(R.layout.row_payment_method, null);
            holder = new ViewHolder();
            holder.paymentlisttitleid = (TextView) rowview.findViewById(R.id.paymentlisttitleid);
            holder.paymentlistvalueid = (TextView) rowview.findViewById(R.id.paymentlistvalueid);

            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }
        holder.paymentlisttitleid.setText(arrModelAreaDetails.get(position).getFeesLable());
        // An amount of "250" displays as "₹ 250".
        holder.paymentlistvalueid.setText("₹ " +arrModelAreaDetails.get(position).getFeesAmount());

        return rowview;

    }

    public static class ViewHolder {
        TextView paymentlisttitleid, paymentlistvalueid;

    }
}
