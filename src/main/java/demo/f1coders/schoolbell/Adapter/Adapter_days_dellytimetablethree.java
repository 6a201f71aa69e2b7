/*
 * Renders timetable slots from a list of ModelDaysAdapter entries into recycled list rows, keeping
 * each row's child views in a ViewHolder attached as the view's tag. getView sets the time slot,
 * hides the join-meeting area only when the join value is exactly "No", and gives the join button
 * a listener that opens the link in Chrome, or Chrome's store page when appInstalledOrNot reports
 * Chrome missing. It then chooses an activity row, a break row or a lesson row, in that order, by
 * the first non-empty text among activity and break.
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

public class Adapter_days_dellytimetablethree extends ArrayAdapter<ModelDaysAdapter> {
    /**
     * getView reads from the list passed to the constructor, which replaces this empty one;
     * getters returning null would throw when compared below.
     */
    ArrayList<ModelDaysAdapter> arrModelAreaDetails=new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * Not tied to any one row: every getView reloads it from the current view's tag.
     */
    ViewHolder holder;
    int positionint;
    /**
     * The resource ID is handed only to the superclass; getView always inflates
     * row_days_dellytimetable.
     */
    public Adapter_days_dellytimetablethree(Context context, int textViewResourceId, ArrayList<ModelDaysAdapter> objects) {
        super(context, textViewResourceId, objects);
        this.context=context;
        this.arrModelAreaDetails=objects;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint=position;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row view is inflated and its child views looked up once; recycled views arrive
        // with their holder already tagged.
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
        // Reading the tag for new and recycled views alike keeps the holder paired with
        // convertView.
        holder=(ViewHolder)convertView.getTag();
        // Written on every bind, for all three row kinds.
        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());


        // Computed per bind and captured by the listener, so a click reflects Chrome's presence at
        // the last bind.
        final boolean isAppInstalled = appInstalledOrNot("com.android.chrome");
        // matches requires the whole value to match "No", so only that exact string hides the join
        // area; any other text, including "no", shows it.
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
                    // A fresh listener on each bind captures this call's position, so a reused
                    // button opens the link of its current entry.
                    String url=arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Needed because starting an activity from a non-Activity Context on Android
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Sends the link to Chrome only, skipping any app chooser.
                    intent.setPackage("com.android.chrome");
                    context.startActivity(intent);
                }
                else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                }
            }
        });
        // A non-empty activity hides all other detail lines, even when break or subject text is
        // present; whitespace-only text is not equal to "" and counts as present.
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
            // Used only when the activity is empty and the break text is not; all lesson lines are
            // hidden.
            holder.breakid.setVisibility(TextView.VISIBLE);
            holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());
            holder.remarkid.setVisibility(TextView.GONE);
            holder.subjectidandsubjectid.setVisibility(TextView.GONE);
            holder.teacher.setVisibility(TextView.GONE);
            holder.lectures.setVisibility(TextView.GONE);
            holder.activityid.setVisibility(TextView.GONE);
        }
        else {
            // Lesson row: each detail is shown only when its value is not empty.
            holder.breakid.setVisibility(TextView.GONE);
            holder.activityid.setVisibility(TextView.GONE);

            // A hidden remark keeps any earlier text on a recycled view, since only its visibility
            // changes.
            if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")) {
                holder.remarkid.setVisibility(TextView.VISIBLE);
                holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
            } else {
                holder.remarkid.setVisibility(TextView.GONE);
            }
            // Example: subject "History" and chapter "Rome" give "History-Rome"; an empty chapter
            // gives "History-". With an empty subject the line is hidden even if a chapter is set.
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
                // Text is cleared along with hiding, so no earlier subject stays on a reused view.
                holder.subjectidandsubjectid.setText("");
            }
            // Teacher line: shown with its text when non-empty, else hidden and cleared.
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
            // Lecture line uses the same rule as the teacher line.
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

        // Returns the recycled or newly inflated view, fully set for this position.
        return convertView;
    }
    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; only the outcome is used, not the returned information.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Keeps a row's child views so recycled rows are rebound without repeated findViewById;
     * getView fills every field when it inflates a new row.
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
