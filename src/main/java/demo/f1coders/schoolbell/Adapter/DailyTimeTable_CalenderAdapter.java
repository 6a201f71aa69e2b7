package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import demo.f1coders.schoolbell.Activity.DailyTimeTableDetalis;
import demo.f1coders.schoolbell.Model.Model_Attendance;
import demo.f1coders.schoolbell.domain.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The attendance month grid without attendance rows. Tapping a day from Monday to Saturday opens
 * that week's timetable on the day's tab; Sunday has no tab and does nothing.
 */
public class DailyTimeTable_CalenderAdapter extends CalendarAdapter {

    public DailyTimeTable_CalenderAdapter(Activity context, GregorianCalendar month) {
        // With no rows, every day shows only its number.
        super(context, month, new ArrayList<Model_Attendance>());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The listener is set on every bind, replacing the old one, so a reused cell opens the
        // date at its current position.
        View cell = super.getView(position, convertView, parent);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank cells before the 1st do nothing.
                if (!dayString.get(position).equals("")) {
                    openWeek(dayString.get(position));
                }
            }
        });
        return cell;
    }

    /**
     * Stores the tapped date (sent as "date" to Daily_Routine) and the dates of its week, Monday to
     * Saturday, as the tab titles' second lines, then starts DailyTimeTableDetalis on the day's tab.
     */
    void openWeek(String date) {
        // Parses back the "yyyy-MM-dd" cell text; GregorianCalendar months start at 0, hence the -
        // 1.
        GregorianCalendar day = new GregorianCalendar(Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8)));
        int weekday = day.get(GregorianCalendar.DAY_OF_WEEK);
        if (weekday == GregorianCalendar.SUNDAY) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(Config.PREF, Activity.MODE_PRIVATE).edit();
        editor.putString("Selectedatedelitimetable", date);
        // Moves back to that week's Monday: Thursday (5) goes back 3 days. Sunday has returned
        // already, so this never moves forward.
        day.add(GregorianCalendar.DATE, GregorianCalendar.MONDAY - weekday);
        SimpleDateFormat df = new SimpleDateFormat("dd MMM", Locale.US);
        // Keys in order Monday to Saturday, one day apart.
        for (String key : new String[]{"strone", "strtwo", "strthree", "strfour", "strfive", "strsix"}) {
            editor.putString(key, df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
        // commit writes synchronously, so the values are stored before the started activity reads
        // them.
        editor.commit();
        // Tab index 0 for Monday up to 5 for Saturday; set before the activity starts.
        DailyTimeTableDetalis.postionofdate = weekday - GregorianCalendar.MONDAY;
        context.startActivity(new Intent(context, DailyTimeTableDetalis.class));
    }
}
