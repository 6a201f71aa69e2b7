/*
 * Renders one list row per subject result, filling six text fields and a bar chart that compares
 * obtained, average and median marks for that subject. The row count comes from the list handed to
 * the superclass, but every value shown is read from the second list, so that list must hold at
 * least as many items. getView stores the row index in currentPosition before calling
 * getXAxisValues and getDataSet. Both read that field instead of taking a parameter, so they are
 * only correct when called from getView after it is set.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import demo.f1coders.schoolbell.Model.Model_All_Round_Report_Acadamic;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_All_Round_Acadamic extends ArrayAdapter<Model_All_Round_Report_Acadamic> {
    /**
     * Same list given to the superclass, which bases its count on it; no row value is read from
     * here.
     */
    ArrayList<Model_All_Round_Report_Acadamic> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_All_Round_Report_Acadamic> arrModelans = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * Index of the row being bound; set at the start of each getView and read by the chart
     * helpers.
     */
    int currentPosition;
    /**
     * Holder of the row most recently bound; it is reassigned on every getView, so it only has
     * meaning within one call.
     */
    ViewHolder holder;

    public Adapter_All_Round_Acadamic(Context context, int resource, ArrayList<Model_All_Round_Report_Acadamic> objects, ArrayList<Model_All_Round_Report_Acadamic> objectsans) {
        super(context, resource, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;
        this.arrModelans = objectsans;


    }


    public View getView(int position, View convertView, ViewGroup parent) {
        currentPosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_all_round_academics, null);
            holder = new ViewHolder();

            holder.SubjetID = (TextView) convertView.findViewById(R.id.SubjetID);
            holder.MaxMarkID = (TextView) convertView.findViewById(R.id.MaxMarkID);
            holder.PassingMarkID = (TextView) convertView.findViewById(R.id.PassingMarkID);
            holder.ObtainedMarkID = (TextView) convertView.findViewById(R.id.ObtainedMarkID);
            holder.GradeID = (TextView) convertView.findViewById(R.id.GradeID);
            holder.StatusID = (TextView) convertView.findViewById(R.id.StatusID);
            holder.chart = (BarChart) convertView.findViewById(R.id.chart);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // One x label and three single-entry sets give a single group of up to three bars:
        // obtained, average and median.
        BarData data = new BarData(getXAxisValues(), getDataSet());
        holder.chart.setData(data);
        // The animation restarts on every bind, including when a recycled row scrolls back into
        // view.
        holder.chart.animateXY(2000, 2000);
        holder.chart.invalidate();
        holder.chart.setDescription("");

        holder.SubjetID.setText(arrModelans.get(currentPosition).getSubjectName());
        holder.MaxMarkID.setText(arrModelans.get(currentPosition).getMaxMark());
        holder.PassingMarkID.setText(arrModelans.get(currentPosition).getPassingMarks());
        holder.ObtainedMarkID.setText(arrModelans.get(currentPosition).getObtainedMarks());
        holder.GradeID.setText(arrModelans.get(currentPosition).getGrade());
        holder.StatusID.setText(arrModelans.get(currentPosition).getStatus());


        return convertView;
    }

    public static class ViewHolder {
        BarChart chart;
        TextView SubjetID, MaxMarkID, PassingMarkID, ObtainedMarkID, GradeID, StatusID;

    }

    /**
     * Each of the three values becomes one bar at x index 0. A null or empty value leaves its set
     * empty, so no bar is drawn for it. A value that fails to parse, such as "abc", falls into the
     * catch and becomes a bar of height 0. For example, obtained "45", average "" and median "x"
     * give sets holding 45, nothing and 0.
     */
    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        ArrayList<BarEntry> valueSet2 = new ArrayList<>();
        ArrayList<BarEntry> valueSet3 = new ArrayList<>();
        try {
            if (arrModelans.get(currentPosition).getObtainedMarks() != null &&
                    !arrModelans.get(currentPosition).getObtainedMarks().equals("")) {
                BarEntry entry = new BarEntry(Float.parseFloat(arrModelans.get(currentPosition).getObtainedMarks()), 0);
                valueSet1.add(entry);
            }
        } catch (Exception e) {
            BarEntry entry = new BarEntry(0, 0);
            valueSet1.add(entry);
        }

        try {
            if (arrModelans.get(currentPosition).getAvrageMarks() != null &&
                    !arrModelans.get(currentPosition).getAvrageMarks().equals("")) {
                BarEntry entry = new BarEntry(Float.parseFloat(arrModelans.get(currentPosition).getAvrageMarks()), 0);
                valueSet2.add(entry);
            }
        } catch (Exception e) {
            BarEntry entry = new BarEntry(0, 0);
            valueSet2.add(entry);
        }

        try {
            if (arrModelans.get(currentPosition).getMedianMarks() != null &&
                    !arrModelans.get(currentPosition).getMedianMarks().equals("")) {
                BarEntry entry = new BarEntry(Float.parseFloat(arrModelans.get(currentPosition).getMedianMarks()), 0);
                valueSet3.add(entry);
            }
        } catch (Exception e) {
            BarEntry entry = new BarEntry(0, 0);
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
     * A single label, the subject name with a prefix, matching the single x index used by every
     * entry.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Subject :- " + arrModelans.get(currentPosition).getSubjectName());

        return xAxis;
    }
}
