/*
 * Binds a list of timetable slots, each a ModelDaysAdapter entry, to reused row views whose child
 * views are cached in a ViewHolder stored as the view's tag. For every position getView writes the
 * time slot, toggles the join-meeting area on whether the join value is exactly "No", and wires
 * the join button to open that value in Chrome, or Chrome's store page when appInstalledOrNot
 * finds no Chrome package. The row then becomes an activity row, a break row or a lesson row,
 * checked in that order by which text is non-empty first.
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

public class Adapter_days_dellytimetablesix  extends ArrayAdapter<ModelDaysAdapter> {
    /**
     * Replaced in the constructor by the caller's list; getView indexes it by position, and a null
     * string from any getter used below throws when compared.
     */
    ArrayList<ModelDaysAdapter> arrModelAreaDetails=new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    /**
     * One holder field shared by all calls; it is reset from the current view's tag on each
     * getView.
     */
    ViewHolder holder;
    int positionint;
    /**
     * textViewResourceId reaches only the superclass; rows always come from
     * row_days_dellytimetable.
     */
    public Adapter_days_dellytimetablesix(Context context, int textViewResourceId, ArrayList<ModelDaysAdapter> objects) {
        super(context, textViewResourceId, objects);
        this.context=context;
        this.arrModelAreaDetails=objects;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        positionint=position;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Child lookups happen once per new row view; recycled views skip this block and reuse the
        // tagged holder.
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
        // Taken from the tag in both cases, so it always belongs to convertView.
        holder=(ViewHolder)convertView.getTag();

        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());

        // Evaluated on each bind and frozen into the listener below, so a Chrome install after
        // binding is only seen once the row is bound again.
        final boolean isAppInstalled = appInstalledOrNot("com.android.chrome");
        // matches needs the whole string to fit the pattern "No", so "NO", "no" or extra text all
        // keep the join area visible.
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
                    // The listener is set again on every bind with this call's position, so a
                    // recycled button always opens the link of the entry now shown.
                    String url=arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity Context starts
                    // an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Restricting the intent to the Chrome package sends the link straight to
                    // Chrome without a chooser.
                    intent.setPackage("com.android.chrome");
                    context.startActivity(intent);
                }
                else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                }
            }
        });
        // An activity entry wins over everything else: every other detail line is hidden even if
        // break or subject text exists. Text made only of spaces is not equal to "" and counts as
        // present.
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
            // Only reached with an empty activity; a non-empty break text hides all lesson lines.
            holder.breakid.setVisibility(TextView.VISIBLE);
            holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());
            holder.remarkid.setVisibility(TextView.GONE);
            holder.subjectidandsubjectid.setVisibility(TextView.GONE);
            holder.teacher.setVisibility(TextView.GONE);
            holder.lectures.setVisibility(TextView.GONE);
            holder.activityid.setVisibility(TextView.GONE);
        }
        else {
            // Lesson row: break and activity lines are hidden, and each other line appears only
            // when its own value is non-empty.
            holder.breakid.setVisibility(TextView.GONE);
            holder.activityid.setVisibility(TextView.GONE);

            // When hidden, the remark keeps any old text from a recycled row; it is simply not
            // visible.
            if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")) {
                holder.remarkid.setVisibility(TextView.VISIBLE);
                holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
            } else {
                holder.remarkid.setVisibility(TextView.GONE);
            }
            // Subject and chapter join with a hyphen, e.g. "Science" and "Light" give
            // "Science-Light", and an empty chapter gives "Science-"; an empty subject hides the
            // line regardless of chapter.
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
                // Hidden and emptied, so no subject from an earlier entry survives on a reused
                // view.
                holder.subjectidandsubjectid.setText("");
            }
            // Teacher line follows the same rule: shown with its text when set, otherwise hidden
            // and emptied.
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
            // Lecture line follows the same rule.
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

        // The row view for this position, recycled or newly inflated, with every line set.
        return convertView;
    }

    /**
     * Reports whether the named package is installed: true when getPackageInfo returns, false when
     * it throws NameNotFoundException; the returned information itself is unused.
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
     * Caches the row's child views so rebinding a recycled view needs no findViewById calls; every
     * field is filled when getView inflates a new row.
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
