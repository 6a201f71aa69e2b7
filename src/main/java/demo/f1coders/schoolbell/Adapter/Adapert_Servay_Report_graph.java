/*
 * Builds one bar chart per report row from a freshly inflated view. For the row's question, it
 * scans the whole option list and turns each matching option's percentage into a bar. Each
 * option's text becomes the x label at the same index. The labels and bars then go to
 * MPAndroidChart as one data set.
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

import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Survey report as graphs: one bar chart per question, one bar per option (matched by question id)
 * showing its percentage of the answers.
 */
public class Adapert_Servay_Report_graph extends ArrayAdapter<Model_Servay_Report_Question> {
    ArrayList<Model_Servay_Report_Question> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_Servay_Report_Option> arrModelans = new ArrayList<>();
    Context context;

    public Adapert_Servay_Report_graph(Context context, int resource, ArrayList<Model_Servay_Report_Question> arrModelAreaDetails, ArrayList<Model_Servay_Report_Option> arrModelans) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
        this.arrModelans = arrModelans;
    }

    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row is inflated anew, so a chart never carries data over from a recycled row.
        convertView = inflater.inflate(R.layout.row_servay_report_graph, null);
        TextView Question_Id = (TextView) convertView.findViewById(R.id.Question_Id);
        BarChart chart = (BarChart) convertView.findViewById(R.id.chart);

        Question_Id.setText("Q " + (position + 1) + "." + arrModelAreaDetails.get(position).getQuestion());
        ArrayList<String> xAxis = new ArrayList<>();
        ArrayList<BarEntry> valueSet = new ArrayList<>();
        for (int k = 0; k < arrModelans.size(); k++) {
            if (arrModelans.get(k).getQusetionId().equals(arrModelAreaDetails.get(position).getId())) {
                // A percentage that does not parse as a float is drawn as a zero-height bar, so
                // the option is still shown.
                float percent = 0;
                try {
                    percent = Float.parseFloat(arrModelans.get(k).getAnsCountPersents());
                } catch (NumberFormatException e) {
                }
                // The x index is taken before the label is added, so each bar and its label share
                // an index. For example, options A at 40 and B at 60 give the entries (40, 0) and
                // (60, 1) with the labels [A, B].
                valueSet.add(new BarEntry(percent, xAxis.size()));
                xAxis.add(arrModelans.get(k).getQuestionOptionID());
            }
        }
        BarDataSet barDataSet = new BarDataSet(valueSet, "Answers (%)");
        // Every bar gets the same dark blue.
        barDataSet.setColor(Color.rgb(0, 0, 155));
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        // A question with no matching options gets an empty data set and no bars.
        chart.setData(new BarData(xAxis, dataSets));
        // An empty string clears the chart's description text.
        chart.setDescription("");
        chart.invalidate();
        return convertView;
    }
}
