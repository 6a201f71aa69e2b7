/*
 * Shows a list of survey questions, each row holding a radio group that is built at bind time from
 * the answers whose question id matches the row's question, and records the chosen answer and an
 * optional comment for each question. The constructor fills three parallel string lists and a
 * checked-index list with one empty slot per question. The radio group listener and the comment
 * dialog write into these lists by row position, and the getters hand the same lists to the
 * caller. Because rows are recycled and the group is rebuilt, the chosen index is kept in
 * checkedPosition and reapplied on every bind.
 */
package demo.f1coders.schoolbell.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;

import java.util.ArrayList;

public class Adapter_Servey_Question_List extends ArrayAdapter<Model_Servey_Question_list> {
    /**
     * Questions shown, one per row; the row position is the index into every per-question list
     * below.
     */
    ArrayList<Model_Servey_Question_list> arrModelAreaDetails = new ArrayList<>();
    /**
     * Flat list of answers for all questions; getView picks a row's answers by matching each
     * answer's question id against the row's question id.
     */
    ArrayList<Model_servey_answar_list> arrModelans = new ArrayList<>();
    /**
     * Per-question answer lists, indexed by row position. The listener turns a button's place in
     * the group into an answer id through this list, so each inner list must hold a question's
     * answers in the same order as they appear in the flat list.
     */
    ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1;

    Context context;
    int questionnumner = 1;

    /**
     * Parallel per-question results (question id, answer id, comment), each "" until set, so a
     * slot left at "" marks an unanswered question or a missing comment.
     */
    ArrayList<String> question_id = new ArrayList<>();
    ArrayList<String> answer_id = new ArrayList<>();
    ArrayList<String> comments = new ArrayList<>();

    /**
     * Index of the chosen button within each question's group, -1 for none; it is kept here
     * because the group itself is replaced on every bind.
     */
    ArrayList<Integer> checkedPosition = new ArrayList<>();

    LinearLayout Redio_Button_ID;

    Dialog dialog;
    EditText textView1;
    TextView commentid;

    public Adapter_Servey_Question_List(Context context, int resource, ArrayList<Model_Servey_Question_list> arrModelAreaDetails, ArrayList<Model_servey_answar_list> arrModelans, ArrayList<ArrayList<Model_servey_answar_list>> arrModeanswar1) {
        super(context, resource, arrModelAreaDetails);
        this.context = context;
        this.arrModelAreaDetails = arrModelAreaDetails;
        this.arrModelans = arrModelans;
        this.arrModeanswar1 = arrModeanswar1;
        // Sized once to the question count; every listener writes with set() by position and
        // depends on these slots existing.
        for (int i=0;i<arrModelAreaDetails.size();i++){
            question_id.add("");
            answer_id.add("");
            comments.add("");
            checkedPosition.add(-1);
        }
    }

    @Override
    public int getCount() {
        return arrModelAreaDetails.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; a recycled row brings its
        // holder back through its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_servey_question_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            Redio_Button_ID = convertView.findViewById(R.id.Redio_Button_ID);
            commentid = convertView.findViewById(R.id.commentid);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The radio group is built on every bind, in place of the group a recycled row holds, so
        // the row shows the answers of the question it is bound to.
        questionnumner = 1;
        for (int i = 0; i < 1; i++) {
            // Build a radio group holding the answers that belong to this question
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.radiogroup);
            ll.removeAllViews();
            holder.group = new RadioGroup(getContext());
            holder.group.setOrientation(RadioGroup.VERTICAL);
            for (int k = 0; k < arrModelans.size(); k++) {
                // Both ids are parsed as integers, so they must be numeric strings or parseInt
                // throws. For example, question "7" collects every answer whose question id is
                // "7", in flat-list order.
                if (Integer.parseInt(arrModelAreaDetails.get(position).getIdsurveyquestion()) == Integer.parseInt(arrModelans.get(k).getAnsquestionid())) {
                    // The button's place in the group is its place in this question's answers.
                    RadioButton answer = new RadioButton(getContext());
                    // The answer id becomes the button id, which is how the listener finds which
                    // child was checked; it stops at the first child whose id matches.
                    answer.setId(Integer.parseInt(arrModelans.get(k).getAnsid()));
                    answer.setText(arrModelans.get(k).getAnswar());
                    holder.group.addView(answer);

                }
            }

            ll.addView(holder.group);
        }

        holder.Question_Id.setText("Q " + arrModelAreaDetails.get(position).index + "." + arrModelAreaDetails.get(position).getQuestion());

        // Restores the saved choice: only j equal to the saved index matches, so with saved index
        // 2 and four answers the third button is checked.
        for (int j = 0; j < arrModeanswar1.get(position).size(); j++) {
            if (j == checkedPosition.get(position)) {
                // checkedPosition defaults to -1, so no answer shows as checked before the user
                // chooses one.
                holder.checkBox[j] = (RadioButton) holder.group.getChildAt(checkedPosition.get(position));
                // Clearing the listener keeps the restore from reaching any handler; the row's
                // handler is attached only after this loop.
                holder.group.setOnCheckedChangeListener(null);
                holder.checkBox[j].setChecked(true);
                Log.e("TAG", "NVD - CHECKED ARRAY === " + checkedPosition);
                Log.e("TAG", "NVD - POSITION === " + position);
                Log.e("TAG", "NVD - POS === " + j);
            }
        }

        holder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked child's index i by comparing ids, then stores that index and
                // the answer at the same index of this question's answer list.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (((RadioButton) group.getChildAt(i)).getId() == checkedId) {
                        // This shared-preferences flag is set on every choice and never cleared in
                        // this class; apply() writes it in the background.
                        SharedPreferences sharedpreferences = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("Rediobutton", "Selected");
                        editor.apply();

                        answer_id.set(position, arrModeanswar1.get(position).get(i).getAnsid());
                        question_id.set(position, arrModelAreaDetails.get(position).getIdsurveyquestion());
                        // Choosing or changing an answer wipes any comment already saved for this
                        // question, so a comment has to be entered after the answer to be kept.
                        comments.set(position, "");
                        checkedPosition.set(position, i);
                        return;
                    }
                }

            }
        });


        // The listener goes on this row's own comment view, for the row it is bound to.
        convertView.findViewById(R.id.commentid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment dialog for this row; 600 by 400 becomes 410 by 233 pixels
                // inside the dialog method.
                SortingDialognotification(context, 600, 400,position);
            }
        });


        holder.group.setTag(new Integer(position));
        return convertView;
    }

    /**
     * Holds the row's radio group and question label so findViewById runs only when a row is
     * inflated; group is replaced on every bind.
     */
    class ViewHolder {
        TextView t = null;
        RadioGroup group;
        /**
         * Fixed size of 100, indexed by position in this question's answer list.
         */
        RadioButton[] checkBox = new RadioButton[100];
        TextView Question_Id;

        ViewHolder(View row) {
            group = (RadioGroup) row.findViewById(R.id.radiogroup);
            Question_Id = (TextView) row.findViewById(R.id.Question_Id);
        }
    }



    /**
     * Builds, shows and returns a modal comment dialog for one question. Back and outside touches
     * are disabled, so only its two buttons close it. w and h are scaled by 8/11.7 and 8/13.7 and
     * truncated into pixel sizes: w 600 gives (int)(51.28 * 8) = 410 and h 400 gives (int)(29.20 *
     * 8) = 233.
     */
    public Dialog SortingDialognotification(Context context, int w, int h, int position) {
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
                // The typed text is saved as this question's comment only when non-empty; an empty
                // field keeps whatever comment was saved before.
                if(textView1.getText().toString().length() != 0){
                    Toast.makeText(getContext(), "Comments added successfully.", Toast.LENGTH_LONG).show();
                    comments.set(position,textView1.getText().toString());
                }
            }
        });
        // The button with id btnConnect acts as cancel and closes the dialog without saving
        // anything.
        Button btncancel = (Button) dialog.findViewById(R.id.btnConnect);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
        // Gravity is set on the window attributes between two show() calls, and the size is
        // applied only after the dialog is showing.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        Window window = dialog.getWindow();
        int windowWidth = (int) ((w / 11.7) * 8);
        int windowHeight = (int) ((h / 13.7) * 8);
        window.setLayout(windowWidth, windowHeight);
        return dialog;
    }

    /**
     * The getters return the adapter's own lists, not copies, so the caller sees every later
     * choice and comment.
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
