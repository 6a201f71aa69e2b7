/*
 * Shows survey questions in rows with a fixed layout of five radio buttons, revealing as many as a
 * question has answers, and records each question's chosen answer id, question id and comment by
 * row position. Each question has a Model in newArray whose current field holds the selected
 * button's child index or NONE. The group listener updates that field along with the parallel id
 * lists, and every bind reapplies it to the recycled group, which in turn runs the listener again.
 * Row positions reach the handlers as view tags. The comment dialog writes into comments and
 * comments1, and the getters hand the live lists to the caller.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import demo.f1coders.schoolbell.Model.Model;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_Servey_Question_List1 extends ArrayAdapter<Model_Servey_Question_list> {
    /**
     * Questions, one per row; the row position indexes every per-question list and newArray.
     */
    ArrayList<Model_Servey_Question_list> arrModelAreaDetails = new ArrayList<>();
    ArrayList<Model_servey_answar_list> arrModelans = new ArrayList<>();
    /**
     * Per-question answer lists by row position; the first through fifth buttons map to indexes 0
     * to 4 of a row's list.
     */
    ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1;

    Context context;


    /**
     * Parallel per-question results, each "" until the user answers; the listener's default branch
     * resets them to "" when a choice is cleared.
     */
    ArrayList<String> question_id = new ArrayList<>();
    ArrayList<String> answer_id = new ArrayList<>();
    ArrayList<String> comments = new ArrayList<>();
    /**
     * Receives the same comment text as comments when one is saved, but it is not reset when a
     * choice is cleared and has no getter.
     */
    ArrayList<String> comments1 = new ArrayList<>();


    LinearLayout Redio_Button_ID;

    Dialog dialog;
    EditText textView1;
    /**
     * One Model per question holding which button is selected; this outlives row recycling, unlike
     * the RadioGroup's own checked state.
     */
    ArrayList<Model> newArray;

    public Adapter_Servey_Question_List1(Context context, int resource, ArrayList<Model_Servey_Question_list> arrModelAreaDetails, ArrayList<Model_servey_answar_list> arrModelans, ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
        this.arrModelans = arrModelans;
        this.arrModeanswar1 = arrModeanswar1;

        newArray = new ArrayList<>();

        // Sizes every per-question list to the question count; the handlers write with set() by
        // position and depend on these slots.
        for (int i=0;i<arrModelAreaDetails.size();i++){
            question_id.add("");
            answer_id.add("");
            comments.add("");
            comments1.add("");

            Model nm = new Model(arrModelAreaDetails.get(i).getQuestion());
            newArray.add(nm);

        }
    }

    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a recycled row reuses its holder and keeps its old button
        // texts and visibility until they are reset below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_survey_question_list1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            Redio_Button_ID = convertView.findViewById(R.id.Redio_Button_ID);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tagging the group and comment view with the current position lets the handlers find the
        // right question when the row was bound to a different question before.
        holder.myRadioGroup.setTag(new Integer(position));
        holder.commentid.setTag(new Integer(position));


        holder.Question_Id.setText("Q " + arrModelAreaDetails.get(position).index + "." + arrModelAreaDetails.get(position).getQuestion());



        // The listener is attached before the saved choice is restored below, so that restore runs
        // through this handler and records the same answer again.
        holder.myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                // Any exception in the handler is caught and ignored, with no message shown.
                try {
                    // The tag and the captured position agree, since both are set during the same
                    // bind.
                    Integer pos = (Integer) rGroup.getTag();
                    Model dataModel = newArray.get(pos);
                    // clearCheck first reports the button it unchecks under that button's id; that
                    // is no choice, so it is not recorded.
                    if (checkedId != -1 && !((RadioButton) rGroup.findViewById(checkedId)).isChecked()) return;
                    // Each button maps to a fixed index of this question's answer list; for
                    // example, radioButton3 records the answer at index 2. The Model constant
                    // stored must equal that button's child index in the group, because the bind
                    // checks getChildAt(current).
                    switch(checkedId){
                        case R.id.radioButton1: {
                            dataModel.current=Model.ANSWER_ONE_SELECTED;
                            answer_id.set(pos, arrModeanswar1.get(position).get(0).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;
                        }
                        case R.id.radioButton2: {
                            dataModel.current=Model.ANSWER_TWO_SELECTED;
                            answer_id.set(pos, arrModeanswar1.get(position).get(1).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;
                        }
                        case R.id.radioButton3: {
                            dataModel.current=Model.ANSWER_THREE_SELECTED;
                            answer_id.set(pos, arrModeanswar1.get(position).get(2).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;
                        }
                        case R.id.radioButton4: {
                            dataModel.current=Model.ANSWER_FOUR_SELECTED;
                            answer_id.set(pos, arrModeanswar1.get(position).get(3).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;
                        }
                        case R.id.radioButton5: {
                            dataModel.current=Model.ANSWER_FIVE_SELECTED;
                            answer_id.set(pos, arrModeanswar1.get(position).get(4).getAnsid());
                            question_id.set(pos, arrModelAreaDetails.get(position).getIdsurveyquestion());
                            break;
                        }
                        // clearCheck delivers checkedId -1, which lands here and resets the row,
                        // including its comment, to unanswered; a row already unanswered keeps
                        // the comment typed for it.
                        default: {
                            if (dataModel.current == Model.NONE) break;
                            answer_id.set(pos, "");
                            question_id.set(pos, "");
                            comments.set(pos, "");
                            dataModel.current=Model.NONE;
                            break;
                        }

                    }
                    Log.e("TAG", "List --- Question id = " + question_id);
                    Log.e("TAG", "List --- Answer id = " + answer_id);
                } catch (Exception e) {
                }

            }
        });

        // Shows one button per answer and hides the rest, since a recycled row may have shown a
        // different count. For example, a row that showed four answers and is rebound to a
        // two-answer question hides buttons three and four. Only counts 0 to 5 are handled; a
        // larger count changes no button, so the buttons keep the state left by the view's
        // previous question.
        if (arrModeanswar1.get(position).size() == 0){
            holder.radioButton1.setVisibility(View.GONE);
            holder.radioButton2.setVisibility(View.GONE);
            holder.radioButton3.setVisibility(View.GONE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);
        }
        else if(arrModeanswar1.get(position).size() == 1){
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.GONE);
            holder.radioButton3.setVisibility(View.GONE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
        }
        else if(arrModeanswar1.get(position).size() == 2){
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.GONE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());
        }
        else if(arrModeanswar1.get(position).size() == 3){
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.VISIBLE);
            holder.radioButton4.setVisibility(View.GONE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());
            holder.radioButton3.setText(arrModeanswar1.get(position).get(2).getAnswar());
        }
        else if(arrModeanswar1.get(position).size() == 4){
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.VISIBLE);
            holder.radioButton4.setVisibility(View.VISIBLE);
            holder.radioButton5.setVisibility(View.GONE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());
            holder.radioButton3.setText(arrModeanswar1.get(position).get(2).getAnswar());
            holder.radioButton4.setText(arrModeanswar1.get(position).get(3).getAnswar());
        }
        else if(arrModeanswar1.get(position).size() == 5){
            holder.radioButton1.setVisibility(View.VISIBLE);
            holder.radioButton2.setVisibility(View.VISIBLE);
            holder.radioButton3.setVisibility(View.VISIBLE);
            holder.radioButton4.setVisibility(View.VISIBLE);
            holder.radioButton5.setVisibility(View.VISIBLE);

            holder.radioButton1.setText(arrModeanswar1.get(position).get(0).getAnswar());
            holder.radioButton2.setText(arrModeanswar1.get(position).get(1).getAnswar());
            holder.radioButton3.setText(arrModeanswar1.get(position).get(2).getAnswar());
            holder.radioButton4.setText(arrModeanswar1.get(position).get(3).getAnswar());
            holder.radioButton5.setText(arrModeanswar1.get(position).get(4).getAnswar());
        }

        // NONE marks a question with no selected answer
        if(newArray.get(position).current != Model.NONE){
            ((RadioButton) holder.myRadioGroup.getChildAt(newArray.get(position).current)).setChecked(true);
        } else {
            // Clearing is needed because a recycled group may still show the checked button of the
            // question it held before.
            holder.myRadioGroup.clearCheck();
        }


        // The position is read from the view tag at click time, so the dialog targets the question
        // this row currently shows.
        holder.commentid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer pos = (Integer) view.getTag();
                Log.e("position", "position1 = " + pos);
                // 800 by 600 becomes 547 by 350 pixels inside the dialog method.
                SortingDialognotification(context, 800, 600,pos);
            }
        });


        return convertView;
    }

    /**
     * Caches the five fixed buttons, their group, the question label and the comment view, all
     * looked up once when the row is inflated.
     */
    class ViewHolder {
        TextView t = null;
        TextView Question_Id;
        TextView commentid;
        RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5;
        RadioGroup myRadioGroup;
        ViewHolder(View row) {
            radioButton1 = (RadioButton) row.findViewById(R.id.radioButton1);
            radioButton2 = (RadioButton) row.findViewById(R.id.radioButton2);
            radioButton3 = (RadioButton) row.findViewById(R.id.radioButton3);
            radioButton4 = (RadioButton) row.findViewById(R.id.radioButton4);
            radioButton5 = (RadioButton) row.findViewById(R.id.radioButton5);
            myRadioGroup = (RadioGroup) row.findViewById(R.id.myRadioGroup);
            Question_Id = (TextView) row.findViewById(R.id.Question_Id);
            commentid = (TextView) row.findViewById(R.id.commentid);
        }
    }

    /**
     * Builds, shows and returns a modal comment dialog for the given position. Back and outside
     * touches are disabled, so only its two buttons close it. The size is w * 8 / 11.7 by h * 8 /
     * 13.7, truncated: 800 and 600 give (int)547.0 = 547 and (int)350.4 = 350.
     */
    public Dialog SortingDialognotification(Context context, int w, int h, int position) {
        Log.e("position", "position = " + position);

        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_survey_dialog);



        textView1 = (EditText) dialog.findViewById(R.id.textView1);

        Button btnconnect = (Button) dialog.findViewById(R.id.btnOk);
        btnconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // A non-empty text is saved into both comment lists at this position; an empty
                // field leaves any earlier comment, and any exception is ignored.
                try {
                    if (textView1.getText().toString().length() != 0) {
                        Toast.makeText(getContext(), "Comments added successfully.", Toast.LENGTH_LONG).show();
                        comments1.set(position, textView1.getText().toString());
                        comments.set(position, textView1.getText().toString());
                    }
                } catch (Exception e) {
                }
            }
        });
        // The button with id btnConnect only closes the dialog and saves nothing.
        Button btncancel = (Button) dialog.findViewById(R.id.btnConnect);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The window gets centered gravity between two show() calls, and its size is set only
        // after the dialog is showing.
        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        Window window = dialog.getWindow();
        int windowWidth = (int) ((w / 11.7) * 8);
        int windowHeight = (int) ((h / 13.7) * 8);
        window.setLayout(windowWidth, windowHeight);
        return dialog;
    }

    /**
     * The getters return the adapter's own lists, so the caller reads choices as they stand; a
     * question that was answered and then cleared has "" in all three.
     */
    public ArrayList<String> getQuestion_id() {
        return question_id;
    }

    public ArrayList<String> getAnswer_id() {
        return answer_id;
    }

    public ArrayList<String> getComments() {
        return comments;
    }
}
