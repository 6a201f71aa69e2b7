/*
 * Renders each timetable slot as one row. The slot time and a join-meeting control come first, and
 * then one layout chosen by priority: an activity alone, a break alone, or lesson details with
 * remark, subject and chapter, teacher and lectures. A ViewHolder saved in the row's tag lets
 * recycled rows skip view lookups. Each branch sets the visibility of all six content fields, so a
 * reused row shows nothing from its earlier slot. Joining uses one browser package when it is
 * installed, and otherwise opens that package's store listing.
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

public class Adapter_days_dellytimetablefive extends ArrayAdapter<ModelDaysAdapter> {
    /**
     * The constructor swaps this empty list for the caller's, which the ArrayAdapter superclass
     * also receives, so size and indexing agree.
     */
    ArrayList<ModelDaysAdapter> arrModelAreaDetails = new ArrayList<>();
    Context context;
    int positionint;
    LayoutInflater inflater;
    /**
     * Overwritten on each getView call with a fresh holder or the one tagged on the recycled view.
     */
    ViewHolder holder;

    public Adapter_days_dellytimetablefive(Context context, int textViewResourceId, ArrayList<ModelDaysAdapter> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.arrModelAreaDetails = objects;

    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        positionint = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Only a missing view is inflated and looked up; a recycled view brings its holder back
        // through getTag.
        if (view == null) {
            view = inflater.inflate(R.layout.row_days_dellytimetable, null);
            holder = new ViewHolder();


            holder.Timeintervalid = view.findViewById(R.id.Timeintervalid);
            holder.breakid = view.findViewById(R.id.breakid);
            holder.activityid = view.findViewById(R.id.activityid);
            holder.subjectidandsubjectid = view.findViewById(R.id.subjectidandsubjectid);
            holder.teacher = view.findViewById(R.id.teacher);
            holder.lectures = view.findViewById(R.id.lectures);
            holder.remarkid = view.findViewById(R.id.remarkid);
            holder.relativeLayout_joinMeeting = view.findViewById(R.id.relativeLayout_joinMeeting);
            holder.button_joinMeeting = view.findViewById(R.id.button_joinMeeting);


            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }


        holder.Timeintervalid.setText(arrModelAreaDetails.get(position).getTimeslot());

        // Evaluated on each bind and kept final for use inside the click listener.
        final boolean isAppInstalled = appInstalledOrNot("com.android.chrome");

        // The join area is hidden only when the value equals "No" exactly; anything else, even an
        // empty value, shows it and is treated as a URL.
        if (arrModelAreaDetails.get(position).getJoinMeeting().matches("No")) {
            holder.relativeLayout_joinMeeting.setVisibility(View.GONE);
        } else {
            holder.relativeLayout_joinMeeting.setVisibility(View.VISIBLE);
        }

        // The listener is rebound every time, so after recycling it uses the row's current
        // position.
        holder.button_joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isAppInstalled) {

                    String url = arrModelAreaDetails.get(position).getJoinMeeting();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK allows the start from a context that may not be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Binding the intent to this package skips the app chooser.
                    i.setPackage("com.android.chrome");
                    context.startActivity(i);
                } else {
                    // Chrome is not installed
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome"));
                    context.startActivity(i);
                }
            }
        });

        // A non-empty activity wins over everything else: activity "Sports" plus break "Recess"
        // shows only "Sports", and the remaining five fields are hidden.
        if (!arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {

            holder.activityid.setVisibility(View.VISIBLE);
            holder.activityid.setText(arrModelAreaDetails.get(position).getActivity());

            holder.remarkid.setVisibility(View.GONE);
            holder.breakid.setVisibility(View.GONE);
            holder.subjectidandsubjectid.setVisibility(View.GONE);
            holder.teacher.setVisibility(View.GONE);
            holder.lectures.setVisibility(View.GONE);
        } else {
            // Reached with an empty activity; a non-empty break then hides the remark and every
            // lesson field.
            if (!arrModelAreaDetails.get(position).getTimebreak().equalsIgnoreCase("")) {
                holder.breakid.setVisibility(View.VISIBLE);
                holder.breakid.setText(arrModelAreaDetails.get(position).getTimebreak());

                holder.remarkid.setVisibility(View.GONE);
                holder.subjectidandsubjectid.setVisibility(View.GONE);
                holder.teacher.setVisibility(View.GONE);
                holder.lectures.setVisibility(View.GONE);
                holder.activityid.setVisibility(View.GONE);
            } else {

                // Lesson case: activity and break are gone, and each other field appears only when
                // its value is not empty.
                holder.breakid.setVisibility(View.GONE);
                holder.activityid.setVisibility(View.GONE);

                if (!arrModelAreaDetails.get(position).getRemark().equalsIgnoreCase("")) {
                    holder.remarkid.setVisibility(View.VISIBLE);
                    holder.remarkid.setText(arrModelAreaDetails.get(position).getRemark());
                } else {
                    holder.remarkid.setVisibility(View.GONE);
                }

                if (!arrModelAreaDetails.get(position).getSubject().equalsIgnoreCase("")) {
                    if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                        holder.subjectidandsubjectid.setVisibility(View.VISIBLE);
                        // Subject, a hyphen, then chapter, for example "Science" and "Plants"
                        // become "Science-Plants".
                        holder.subjectidandsubjectid.setText(arrModelAreaDetails.get(position).getSubject() + "-" + arrModelAreaDetails.get(position).getChapter());
                    } else {
                        holder.subjectidandsubjectid.setVisibility(View.GONE);
                        // Clearing the text keeps a hidden field from carrying stale content if a
                        // later bind makes it visible.
                        holder.subjectidandsubjectid.setText("");
                    }

                } else {
                    holder.subjectidandsubjectid.setVisibility(View.GONE);
                    holder.subjectidandsubjectid.setText("");
                }

                if (!arrModelAreaDetails.get(position).getTeacher().equalsIgnoreCase("")) {
                    if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                        holder.teacher.setVisibility(View.VISIBLE);
                        holder.teacher.setText(arrModelAreaDetails.get(position).getTeacher());
                    } else {
                        holder.teacher.setVisibility(View.GONE);
                        holder.teacher.setText("");
                    }
                } else {
                    holder.teacher.setVisibility(View.GONE);
                    holder.teacher.setText("");
                }

                if (!arrModelAreaDetails.get(position).getLectures().equalsIgnoreCase("")) {
                    if (arrModelAreaDetails.get(position).getActivity().equalsIgnoreCase("")) {
                        holder.lectures.setVisibility(View.VISIBLE);
                        holder.lectures.setText(arrModelAreaDetails.get(position).getLectures());
                    } else {
                        holder.lectures.setVisibility(View.GONE);
                        holder.lectures.setText("");
                    }
                } else {
                    holder.lectures.setVisibility(View.GONE);
                    holder.lectures.setText("");
                }

            }
        }

        return view;
    }


    /**
     * Caches the row's views; it is attached with setTag and retrieved with getTag when a row is
     * recycled.
     */
    public static class ViewHolder {
        TextView Timeintervalid, breakid, activityid, subjectidandsubjectid, teacher, lectures, remarkid;
        Button button_joinMeeting;
        RelativeLayout relativeLayout_joinMeeting;


    }

    /**
     * The result is true if the package manager finds the package and false when getPackageInfo
     * throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
