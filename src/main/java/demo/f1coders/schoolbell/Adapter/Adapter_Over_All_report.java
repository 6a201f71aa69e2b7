/*
 * Shows overall report comments as a list; each row has a time, the comment text and the teacher's
 * name followed by " says,". Every row is inflated fresh, without view recycling. The three
 * TextView fields hold only the views of the row built last.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.model_All_round_Over_All_Comment_And_Reports;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Over_All_report extends ArrayAdapter<model_All_round_Over_All_Comment_And_Reports> {
    TextView activityDtateid, commentid, Teachernamevalueid;


    ArrayList<model_All_round_Over_All_Comment_And_Reports> arrModelAreaDetails = new ArrayList<model_All_round_Over_All_Comment_And_Reports>();
    Context context;

    public Adapter_Over_All_report(Context context, int textViewResourceId, ArrayList<model_All_round_Over_All_Comment_And_Reports> Data) {
        super(context, textViewResourceId, Data);
        this.context = context;
        this.arrModelAreaDetails = Data;
    }

    /**
     * Counts arrModelAreaDetails, which is the same list the constructor passes to ArrayAdapter.
     */
    public int getCount() {
        return arrModelAreaDetails.size();
    }

    /**
     * Ignores convertView and inflates a new row on each call, so no text is left over from an
     * earlier row. For example, a teacher name "X" is shown as "X says,".
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.row_over_all_all_round_reoprt, null);

        activityDtateid = (TextView) convertView.findViewById(R.id.activityDtateid);
        commentid = (TextView) convertView.findViewById(R.id.commentid);
        Teachernamevalueid = (TextView) convertView.findViewById(R.id.Teachernamevalueid);

        activityDtateid.setText(arrModelAreaDetails.get(position).getTime());
        commentid.setText(arrModelAreaDetails.get(position).getComment());
        Teachernamevalueid.setText(arrModelAreaDetails.get(position).getTeachername() + " says,");

        return convertView;
    }


}
