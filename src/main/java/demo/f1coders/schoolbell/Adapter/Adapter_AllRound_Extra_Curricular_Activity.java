/*
 * Binds each extra-curricular activity record to one list row. The row shows three values from the
 * record: its name, its date after a fixed "Activity On " prefix, and its status.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_all_round_report_extra_activity;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Extra-curricular activities of the all-round report, one row per activity showing its name,
 * date and status.
 */
public class Adapter_AllRound_Extra_Curricular_Activity extends ArrayAdapter<Model_all_round_report_extra_activity> {

    /**
     * The constructor replaces this empty list with the caller's list. getView then reads the same
     * list that ArrayAdapter counts rows from.
     */
    ArrayList<Model_all_round_report_extra_activity> arrModelAreaDetails = new ArrayList<Model_all_round_report_extra_activity>();
    Context context;

    /**
     * textViewResourceId only reaches ArrayAdapter. getView below inflates its own row layout and
     * does not use it.
     */
    public Adapter_AllRound_Extra_Curricular_Activity(Context context, int textViewResourceId, ArrayList<Model_all_round_report_extra_activity> Data) {
        super(context, textViewResourceId, Data);
        this.context = context;
        this.arrModelAreaDetails = Data;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.row_allround_extra_curricular_activity, null);

        TextView Competition_Name_Id = (TextView) convertView.findViewById(R.id.Competition_Name_Id);
        TextView ActivityOn_Date_Id = (TextView) convertView.findViewById(R.id.ActivityOn_Date_Id);
        TextView Participation_flag_ID = (TextView) convertView.findViewById(R.id.Participation_flag_ID);

        // position comes from ArrayAdapter's count over the same list, so get(position) stays in
        // range as long as the list changes only before notifyDataSetChanged.
        Competition_Name_Id.setText(arrModelAreaDetails.get(position).getName());
        // The date is shown as received after the prefix. For example, a date value X shows as
        // "Activity On X".
        ActivityOn_Date_Id.setText("Activity On " + arrModelAreaDetails.get(position).getActivityDate());
        Participation_flag_ID.setText(arrModelAreaDetails.get(position).getStatus());

        return convertView;
    }
}
