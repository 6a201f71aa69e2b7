/*
 * Lists fee items; each row shows a fee title and its amount after the rupee sign. getView reuses
 * row views through a ViewHolder kept in each view's tag, so the two TextViews are found once per
 * new row.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Monthly_Fees;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Payment_Method extends ArrayAdapter<Model_Monthly_Fees> {
    LayoutInflater inflater;
    ViewHolder holder;
    Context context;
    int positionint;

    ArrayList<Model_Monthly_Fees> arrModelAreaDetails = new ArrayList<Model_Monthly_Fees>();


    public Adapter_Payment_Method(Context context, int textViewResourceId, ArrayList<Model_Monthly_Fees> Data) {
        super(context, textViewResourceId, Data);
        this.context = context;
        this.arrModelAreaDetails = Data;


    }


    public View getView(int position, View convertView, ViewGroup parent) {
        positionint = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates and looks up the views only for a fresh row; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_payment_method, null);
            holder = new ViewHolder();
            holder.paymentlisttitleid = (TextView) convertView.findViewById(R.id.paymentlisttitleid);
            holder.paymentlistvalueid = (TextView) convertView.findViewById(R.id.paymentlistvalueid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.paymentlisttitleid.setText(arrModelAreaDetails.get(position).getTitlefees());
        // The amount is shown as given, after the rupee sign and a space, so 500 becomes "₹ 500"
        // with no number formatting.
        holder.paymentlistvalueid.setText("\u20b9 " + arrModelAreaDetails.get(position).getTitlefeesamount());


        return convertView;
    }


    public static class ViewHolder {
        TextView paymentlisttitleid, paymentlistvalueid;


    }
}
