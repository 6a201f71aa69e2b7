/*
 * Fills each row of a list of timetable slots from a list of ModelDaysAdapter entries, reusing
 * recycled row views through a ViewHolder kept as the view's tag. getView always sets the time
 * slot and shows the join-meeting area unless the entry's join value is exactly "No". It then
 * picks one of three layouts: an activity row when the activity text is non-empty, else a break
 * row when the break text is non-empty, else a lesson row whose remark, subject-chapter, teacher
 * and lecture lines each appear only when set. The join button opens the meeting link in Chrome,
 * using appInstalledOrNot to choose Chrome's store page instead.
 */
package demo.f1coders.schoolbell.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.R;

import java.util.ArrayList;

public class Adapter_days_dellytimetablefour extends ArrayAdapter<ModelDaysAdapter> {
   /**
    * getView reads entries from this list by position; the constructor replaces the empty initial
    * list with the one passed in, and each entry needs non-null strings for the getters below,
    * since calling equalsIgnoreCase or matches on null throws.
    */
   ArrayList<ModelDaysAdapter> arrModelAreaDetails=new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * Shared across calls and reassigned from the view's tag in every getView, so between calls it
     * only refers to the last row bound.
     */
    ViewHolder holder;
    int positionint;
    /**
     * The resource ID goes only to the superclass; getView ignores it and always inflates
     * row_days_dellytimetable.
     */
    public Adapter_days_dellytimetablefour(Context context, int textViewResourceId, ArrayList<ModelDaysAdapter> objects) {
        super(context, textViewResourceId, objects);
        this.context=context;
        this.arrModelAreaDetails=objects;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint=position;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and the findViewById lookups run only for a new row view; a recycled view
        // already carries its holder as its tag.
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.row_days_dellytimetable,null);
             holder=new ViewHolder();
            holder.Timeintervalid=(TextView)convertView.findViewById(R.id.Timeintervalid);
            holder.breakid=(TextView)convertView.findViewById(R.id.breakid);
            holder.activityid=(TextView)convertView.findViewById(R.id.activityid);

            holder.subjectidandsubjectid=(TextView)convertView.findViewById(R.id.subjectidandsubjectid);
            holder.teacher=(TextView)convertView.findViewById(R.id.teacher);
            holder.lectures=(TextView)convertView.findViewById(R.id.lectures);
            holder.remarkid=(TextView)convertView.findViewById(R.id.remarkid);
            holder.relativeLayout_joinMeeting=(RelativeLayout)convertView.findViewById(R.id.relativeLayout_joinMeeting);
            holder.button_joinMeeting=(Button)convertView.findViewById(R.id.button_joinMeeting);
            convertView.setTag(holder);
        }
        // Reading the tag for both new and recycled views keeps the holder matched to the view
        // being filled.
        holder=(ViewHolder)convertView.getTag();

        // Set on every bind, whatever kind of row follows.
        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());
        // Checked on each bind and captured as a final value for the click listener, so a click
        // uses the result from when the row was last bound.
        final boolean isAppInstalled = appInstalledOrNot("com.android.chrome");
        // matches treats "No" as a regular expression that must match the whole string, so only
        // exactly "No" hides the area; "no" or "No link" leaves it visible.
        if(arrModelAreaDetails.get(position).getJoinMeeting().matches("No")){
            holder.relativeLayout_joinMeeting.setVisibility(RelativeLayout.GONE);
        }else{
            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }

        // Open the meeting link in Chrome, or Chrome's store page if it is missing
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAppInstalled) {
                    // The listener is replaced on every bind and captures this call's position, so
                    // a recycled view opens the link of the entry it now shows.
                    String url=arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Starting an activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK on Android.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Limits the intent to Chrome, so no app chooser appears.
                    intent.setPackage("com.android.chrome");
                    context.startActivity(intent);
                }
                else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                }
            }
        });
        // Activity takes priority: a non-empty activity hides every other detail line even when a
        // break or subject is also set. equalsIgnoreCase("") is true only for the empty string, so
        // a value of spaces counts as set.
        if(!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")){
            holder.activityid.setVisibility(TextView.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());
            holder.remarkid.setVisibility(TextView.GONE);
            holder.breakid.setVisibility(TextView.GONE);
            holder.subjectidandsubjectid.setVisibility(TextView.GONE);
            holder.teacher.setVisibility(TextView.GONE);
            holder.lectures.setVisibility(TextView.GONE);
        }
        else if(!arrModelAreaDetails.get(position).getTimebreak().equalsIgnoreCase("")){
            // Reached only when the activity is empty; a non-empty break text gives a break row
            // with every lesson line hidden.
            holder.breakid.setVisibility(TextView.VISIBLE);
            holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());
            holder.remarkid.setVisibility(TextView.GONE);
            holder.subjectidandsubjectid.setVisibility(TextView.GONE);
            holder.teacher.setVisibility(TextView.GONE);
            holder.lectures.setVisibility(TextView.GONE);
            holder.activityid.setVisibility(TextView.GONE);
        }
        else {
            // Lesson row: each part is shown only when its value is not empty.
            holder.breakid.setVisibility(TextView.GONE);
            holder.activityid.setVisibility(TextView.GONE);

            // The remark is hidden rather than cleared, so its old text stays on a recycled view
            // but is not visible.
            if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")) {
                holder.remarkid.setVisibility(TextView.VISIBLE);
                holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
            } else {
                holder.remarkid.setVisibility(TextView.GONE);
            }
            // Example: subject "Math" with chapter "Algebra" shows "Math-Algebra"; an empty
            // chapter shows "Math-". An empty subject hides the line even when a chapter is set.
            if (!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")) {
                if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                    holder.subjectidandsubjectid.setVisibility(TextView.VISIBLE);
                    holder.subjectidandsubjectid.setText(arrModelAreaDetails.get(position).getSubject() + "-" + arrModelAreaDetails.get(position).getChapter());
                }
                else{
                    holder.subjectidandsubjectid.setVisibility(TextView.GONE);
                    holder.subjectidandsubjectid.setText("");
                }
            } else {
                holder.subjectidandsubjectid.setVisibility(TextView.GONE);
                // Clearing the text as well as hiding it leaves no old subject on a recycled view.
                holder.subjectidandsubjectid.setText("");
            }
            // Same rule as the subject line: shown with the teacher text when non-empty, otherwise
            // hidden and cleared.
            if (!arrModelAreaDetails.get(position).getTeacher().equalsIgnoreCase("")) {
                if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                    holder.teacher.setVisibility(TextView.VISIBLE);
                    holder.teacher.setText(arrModelAreaDetails.get(position).getTeacher());
                }
                else{
                    holder.teacher.setVisibility(TextView.GONE);
                    holder.teacher.setText("");
                }
            } else {
                holder.teacher.setVisibility(TextView.GONE);
                holder.teacher.setText("");
            }
            // Same rule for the lecture count text.
            if (!arrModelAreaDetails.get(position).getLectures().equalsIgnoreCase("")) {
                if(arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                    holder.lectures.setVisibility(TextView.VISIBLE);
                    holder.lectures.setText(arrModelAreaDetails.get(position).getLectures());
                }
                else{
                    holder.lectures.setVisibility(TextView.GONE);
                    holder.lectures.setText("");
                }
            } else {
                holder.lectures.setVisibility(TextView.GONE);
                holder.lectures.setText("");
            }
        }

        // Either the recycled or the newly inflated view, now fully set for this position.
        return convertView;
    }


    /**
     * Returns true when the named package is installed and false when the package manager
     * reports NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // Only whether this throws matters; the returned package information is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Holds a row's child views so a recycled row is rebound without repeated findViewById
     * lookups; getView sets every field when it inflates a new row.
     */
    public static class ViewHolder{
        TextView Timeintervalid;
        TextView breakid;
        RelativeLayout relativeLayout_joinMeeting;
        Button button_joinMeeting;

        TextView activityid;
        TextView subjectidandsubjectid;
        TextView teacher;
        TextView lectures;
        TextView remarkid;


    }
}
