/*
 * Draws one bar chart per list row, comparing a subject's obtained, average and median marks. The
 * row count comes from Data, which goes to ArrayAdapter, but every value shown is read from
 * arrModelans at the same index, so arrModelans must be at least as long as Data. getView stores
 * the row position in positionint and then calls getXAxisValues and getDataSet, which both read
 * that field, so they must run only after it is set. Rows with non-empty header text also show
 * that text above the chart.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Marksheet_graph extends ArrayAdapter<Model_exam_Subject_List> {
    LayoutInflater inflater;
    ViewHolder holder;
    Context context;
    /**
     * Collects the exam ID of each header row as it is bound; a row bound again after scrolling
     * adds its ID again.
     */
    ArrayList Arraypostion = new ArrayList();
    String Position = "0";
    /**
     * Position of the row being bound. getView writes it, and getDataSet and getXAxisValues read
     * it in place of a parameter.
     */
    int positionint;
    ArrayList<Model_exam_Subject_List> arrModelAreaDetails = new ArrayList<Model_exam_Subject_List>();
    ArrayList<Model_exam_Subject_List> arrModelans = new ArrayList<>();
    ArrayList<String> xAxis;

    /**
     * Data sets the row count through ArrayAdapter; arrModelans supplies what each row shows,
     * indexed by the same position.
     */
    public Adapter_Marksheet_graph(Context context, int textViewResourceId, ArrayList<Model_exam_Subject_List> Data, ArrayList<Model_exam_Subject_List> arrModelans) {
        super(context, textViewResourceId, Data);
        this.context = context;
        this.arrModelAreaDetails = Data;
        this.arrModelans = arrModelans;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        positionint = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The chart and header views are looked up only for a fresh row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_marksheet_grap, null);
            holder = new ViewHolder();
            holder.chart = (BarChart) convertView.findViewById(R.id.chart);
            holder.headerid = (TextView) convertView.findViewById(R.id.headerid);
            convertView.setTag(holder);
            holder.headerid.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A non-empty header shows the header and records the exam ID; otherwise the header is
        // hidden, because a recycled view may still be showing one from an earlier row.
        if (!arrModelans.get(position).getHeaderiten().equalsIgnoreCase("")) {
            // getXAxisValues and getDataSet both read positionint, which was set at the top of
            // this method.
            BarData data = new BarData(getXAxisValues(), getDataSet());
            holder.chart.setData(data);
            // The two-second animation replays every time a row is bound, including when it
            // scrolls back into view.
            holder.chart.animateXY(2000, 2000);
            holder.chart.invalidate();
            holder.chart.setDescription("");
            Position = arrModelans.get(position).getExamID();
            holder.headerid.setVisibility(View.VISIBLE);
            holder.headerid.setText(arrModelans.get(position).getHeaderiten());
            Arraypostion.add(arrModelans.get(position).getExamID());

        } else {


            BarData data = new BarData(getXAxisValues(), getDataSet());
            holder.chart.setData(data);
            holder.chart.animateXY(2000, 2000);
            holder.chart.invalidate();
            holder.chart.setDescription("");
            holder.headerid.setVisibility(View.GONE);
        }

        return convertView;
    }


    public static class ViewHolder {
        BarChart chart;
        TextView headerid;


    }

    /**
     * Builds three data sets, each with at most one bar at x index 0. A value that
     * Float.parseFloat rejects becomes a bar of 0, while an empty string adds no bar and leaves
     * that set empty. For example, obtained "72.5", average "abc" and median "" give bars of 72.5
     * and 0 and an empty median set.
     */
    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        ArrayList<BarEntry> valueSet2 = new ArrayList<>();
        ArrayList<BarEntry> valueSet3 = new ArrayList<>();

        try {

            if (!arrModelans.get(positionint).getObtainedMarks().equals("")) {
                BarEntry entry = null;
                entry = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getObtainedMarks()), 0);
                valueSet1.add(entry);

            }

        } catch (NumberFormatException e) {
            BarEntry entry = null;
            entry = new BarEntry(0, 0);
            valueSet1.add(entry);
        }
        try {

            if (!arrModelans.get(positionint).getAvrageMarks().equals("")) {
                BarEntry entry = null;
                entry = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getAvrageMarks()), 0);
                valueSet2.add(entry);
            }
        } catch (NumberFormatException e) {
            BarEntry entry = null;
            entry = new BarEntry(0, 0);
            valueSet2.add(entry);
        }

        try {

            if (!arrModelans.get(positionint).getMedianMarks().equals("")) {
                BarEntry entry = null;
                entry = new BarEntry(Float.parseFloat(arrModelans.get(positionint).getMedianMarks()), 0);
                valueSet3.add(entry);

            }
        } catch (NumberFormatException e) {
            BarEntry entry = null;
            entry = new BarEntry(0, 0);
            valueSet3.add(entry);
        }


        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Obtained Marks");
        barDataSet1.setColor(Color.rgb(0, 155, 0));
        BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Average Marks");
        barDataSet2.setColor(Color.rgb(0, 0, 155));
        BarDataSet barDataSet3 = new BarDataSet(valueSet3, "Median Marks");
        barDataSet3.setColor(Color.rgb(155, 0, 0));

        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);
        dataSets.add(barDataSet3);
        return dataSets;
    }


    /**
     * Returns the single x-axis label "Subject :- " plus the subject name, which matches the one x
     * index used by every BarEntry in getDataSet.
     */
    private ArrayList<String> getXAxisValues() {
        xAxis = new ArrayList<>();
        Log.d("datachange>>", "MAD " + positionint + "--" + arrModelans.get(positionint).getSubjectName());
        xAxis.add("Subject :- " + arrModelans.get(positionint).getSubjectName());
        return xAxis;
    }
}
