/*
 * Shows exam subject results as rows with subject name, maximum, passing and obtained marks, grade
 * and status, with an optional header line above a row. The subject list is the one handed to
 * ArrayAdapter, so the row count and the index i both refer to it. The exam name list is read only
 * for its size in a log line. A row shows its header only when the subject record carries a
 * non-empty header text, which lets one flat list display grouped sections.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Exam_Names;
import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Marksheet_List extends ArrayAdapter<Model_exam_Subject_List> {
    ArrayList<Model_Exam_Names> arrModelAreaDetails = new ArrayList<Model_Exam_Names>();
    ArrayList<Model_exam_Subject_List> arrModelans = new ArrayList<Model_exam_Subject_List>();
    Context context;
    ViewHolder holder;
    LayoutInflater inflater;

    public Adapter_Marksheet_List(Context context, int textViewResourceId, ArrayList<Model_Exam_Names> arrModelAreaDetails, ArrayList<Model_exam_Subject_List> arrModelans) {
        // Passing arrModelans to super makes the adapter's count the number of subject rows, not
        // the number of exam names.
        super(context, textViewResourceId, arrModelans);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
        this.arrModelans = arrModelans;
    }

    @Override
    public View getView(int i, View rowview, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (rowview == null) {

            rowview = inflater.inflate(R.layout.row_marksheetsubjetcontent, null);
            holder = new ViewHolder();
            holder.headerid = (TextView) rowview.findViewById(R.id.headerid);
            holder.SubjetID = (TextView) rowview.findViewById(R.id.SubjetID);
            holder.MaxMarkID = (TextView) rowview.findViewById(R.id.MaxMarkID);
            holder.PassingMarkID = (TextView) rowview.findViewById(R.id.PassingMarkID);
            holder.ObtainedMarkID = (TextView) rowview.findViewById(R.id.ObtainedMarkID);
            holder.GradeID = (TextView) rowview.findViewById(R.id.GradeID);
            holder.StatusID = (TextView) rowview.findViewById(R.id.StatusID);


            rowview.setTag(holder);
            // The header view is also tagged with the holder, but getView reads the holder back
            // from the row's own tag.
            holder.headerid.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }
        // Logs the sizes of both lists on every bind.
        Log.d("formation", arrModelAreaDetails.size() + "----" +arrModelans.size());
        holder.SubjetID.setText(arrModelans.get(i).getSubjectName());
        holder.MaxMarkID.setText(arrModelans.get(i).getMaxMarks());
        holder.PassingMarkID.setText(arrModelans.get(i).getPassingMArks());
        holder.ObtainedMarkID.setText(arrModelans.get(i).getObtainedMarks());
        holder.GradeID.setText(arrModelans.get(i).getGrade());
        holder.StatusID.setText(arrModelans.get(i).getStatus());


        // Both branches set visibility, so a recycled row that showed a header hides it again when
        // bound to a record with an empty header.
        if(!arrModelans.get(i).getHeaderiten().equalsIgnoreCase("")){
            holder.headerid.setVisibility(View.VISIBLE);
            holder.headerid.setText(arrModelans.get(i).getHeaderiten());
        }else {
            holder.headerid.setVisibility(View.GONE);
        }


        return rowview;
    }

    public static class ViewHolder {
        TextView SubjetID, MaxMarkID, PassingMarkID, ObtainedMarkID, GradeID, StatusID, headerid;

    }
}
