/*
 * Fills one list row per exam timetable entry with its date, time, subject and maximum marks,
 * reading each field from the model at that position.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Corrent_Time_Table_List;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_current_exam_time_table extends ArrayAdapter<Model_Corrent_Time_Table_List>
{

    /**
     * The empty list is replaced by the constructor, which stores the caller's list; getCount
     * reports that list's size.
     */
    ArrayList<Model_Corrent_Time_Table_List> arrModelAreaDetails=new ArrayList<>();
    Context context;
    TextView Dateid,timeid,subjectid,maxmarkid;

    public Adapter_current_exam_time_table(Context context, int textViewResourceId, ArrayList<Model_Corrent_Time_Table_List> objects)
    {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
    }


    @Override
    public int getCount()
    {
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is never reused, so the four
        // TextView fields only point at the row built most recently.
        LayoutInflater    inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView =inflater.inflate(R.layout.row_current_exam_time_table, null);

        Dateid=convertView.findViewById(R.id.Dateid);
        timeid=convertView.findViewById(R.id.timeid);
        subjectid=convertView.findViewById(R.id.subjectid);
        maxmarkid=convertView.findViewById(R.id.maxmarkid);

        // If any getter or setText throws, the exception is swallowed and the row keeps whatever
        // text the layout defines.
        try {


            Dateid.setText(arrModelAreaDetails.get(position).getExamData());
            timeid.setText(arrModelAreaDetails.get(position).getExamTime());
            subjectid.setText(arrModelAreaDetails.get(position).getExamSubject());
            maxmarkid.setText(arrModelAreaDetails.get(position).getExamMearks());

        } catch (Exception e) {

        }
        return convertView;
    }
}
