/*
 * Builds one row per circular and shows its date. The title, description, remark and view button
 * are hidden when the matching value is empty or the literal text "null". Each getView inflates a
 * fresh row rather than reusing convertView, and the widget fields are reassigned to that row, so
 * they only refer to the row being built. The view button opens ViewCircularsActivity with the
 * circular's file path.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import demo.f1coders.schoolbell.Activity.ViewCircularsActivity;
import demo.f1coders.schoolbell.Model.model_circular;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

import java.util.ArrayList;

public class Adapter_Circulars extends ArrayAdapter<model_circular> {
    ArrayList<model_circular> arrModelAreaDetails = new ArrayList<>();
    Context context;
    Dialog dialog;
    /**
     * Point at the widgets of the latest inflated row; overwritten on every getView.
     */
    TextView ActivityOn_Date_Id, title, description, remark, description_title, remark_title;
    String Activityid, Activityidandstudentid, Studentid, Participation_flag_IDstring;


    Button view_activity_btn_id;
    PreferenceUtils pref;


    public Adapter_Circulars(Context context, int resource, ArrayList<model_circular> objects) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        pref = new PreferenceUtils(context);

    }

    /**
     * Counts the list given to the constructor, which is also the list passed to the superclass.
     */
    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time, so no visibility state from an earlier row carries
        // over.
        convertView = inflater.inflate(R.layout.row_circulars_activity, null);

        ActivityOn_Date_Id = (TextView) convertView.findViewById(R.id.ActivityOn_Date_Id);
        title = (TextView) convertView.findViewById(R.id.title);
        description = (TextView) convertView.findViewById(R.id.description);
        remark = (TextView) convertView.findViewById(R.id.remark);
        description_title = (TextView) convertView.findViewById(R.id.description_title);
        remark_title = (TextView) convertView.findViewById(R.id.remark_title);
        view_activity_btn_id = (Button) convertView.findViewById(R.id.view_activity_btn_id);


        ActivityOn_Date_Id.setText("Circular on date " + arrModelAreaDetails.get(position).getDoc_date());

        // equalsIgnoreCase is called directly on the getter, so the title, and below it the
        // description, remark and file path, must be non-null or getView throws.
        if (!arrModelAreaDetails.get(position).getDoc_title().equalsIgnoreCase("") && !arrModelAreaDetails.get(position).getDoc_title().equalsIgnoreCase("null")) {
            title.setVisibility(View.VISIBLE);
            title.setText(arrModelAreaDetails.get(position).getDoc_title());
        } else {
            title.setVisibility(View.GONE);
        }

        // The heading label is hidden together with its text, so an absent description leaves no
        // empty caption.
        if (!arrModelAreaDetails.get(position).getDoc_desc().equalsIgnoreCase("") && !arrModelAreaDetails.get(position).getDoc_desc().equalsIgnoreCase("null")) {
            description_title.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            description.setText(arrModelAreaDetails.get(position).getDoc_desc());
        } else {
            description.setVisibility(View.GONE);
            description_title.setVisibility(View.GONE);
        }

        if (!arrModelAreaDetails.get(position).getDoc_remark().equalsIgnoreCase("") && !arrModelAreaDetails.get(position).getDoc_remark().equalsIgnoreCase("null")) {
            remark_title.setVisibility(View.VISIBLE);
            remark.setVisibility(View.VISIBLE);
            remark.setText(arrModelAreaDetails.get(position).getDoc_remark());
        } else {
            remark.setVisibility(View.GONE);
            remark_title.setVisibility(View.GONE);
        }

        if (!arrModelAreaDetails.get(position).getDoc_file_path().equalsIgnoreCase("") && !arrModelAreaDetails.get(position).getDoc_file_path().equalsIgnoreCase("null")) {
            view_activity_btn_id.setVisibility(View.VISIBLE);

        } else {
            view_activity_btn_id.setVisibility(View.GONE);
        }

        // The listener captures the final position rather than a field, so each row's button opens
        // its own file even after the button field points at a later row.
        view_activity_btn_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String activityReport = arrModelAreaDetails.get(position).getDoc_file_path();
                Intent intent = new Intent(context, ViewCircularsActivity.class);
                // The file path travels under the extra key activityReport; the receiving activity
                // must read the same key.
                intent.putExtra("activityReport", activityReport);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


}
