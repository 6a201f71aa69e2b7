/*
 * Builds each report row by inflating a fresh view and writing the question with its 1-based
 * number. It then scans the whole option list for entries whose question id equals the question's
 * id. Each match becomes a new TextView added to the row's option container, so the options appear
 * in the order of the option list.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

/**
 * Survey report as a list: one row per question, under it each of its options (matched by question
 * id) with the number of answers and their percentage.
 */
public class Adapert_Servay_Report_List extends ArrayAdapter<Model_Servay_Report_Question> {
    ArrayList<Model_Servay_Report_Question> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_Servay_Report_Option> arrModelans = new ArrayList<>();
    Context context;

    public Adapert_Servay_Report_List(Context context, int resource, ArrayList<Model_Servay_Report_Question> arrModelAreaDetails, ArrayList<Model_Servay_Report_Option> arrModelans) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
        this.arrModelans = arrModelans;
    }

    @Override
    public int getCount() {
        // The row count comes from the question list; options only add lines inside a row.
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, and inflating anew keeps option views from a recycled row
        // from piling up.
        convertView = inflater.inflate(R.layout.row_servay_report_list, null);
        TextView Question_Id = (TextView) convertView.findViewById(R.id.Question_Id);
        LinearLayout optionsid = (LinearLayout) convertView.findViewById(R.id.optionsid);

        // Position 0 gives "Q 1." followed directly by the question text.
        Question_Id.setText("Q " + (position + 1) + "." + arrModelAreaDetails.get(position).getQuestion());
        for (int k = 0; k < arrModelans.size(); k++) {
            // An option for question 5 with the text Yes, 3 answers and 60 percent becomes the
            // line "Yes : 3 (60%)".
            if (arrModelans.get(k).getQusetionId().equals(arrModelAreaDetails.get(position).getId())) {
                TextView option = new TextView(context);
                // the option text is held in QuestionOptionID
                option.setText(arrModelans.get(k).getQuestionOptionID() + " : " + arrModelans.get(k).getAnsCount()
                        + " (" + arrModelans.get(k).getAnsCountPersents() + "%)");
                optionsid.addView(option);
            }
        }
        return convertView;
    }
}
