package demo.f1coders.schoolbell.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import demo.f1coders.schoolbell.Model.Model_Attendance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month grid for the attendance calendar: blank cells up to the first weekday of the month (weeks
 * start on Sunday), then one cell per day. The attendance rows carry no date: row i is day i + 1, and
 * a day whose row has a status shows the row's title on the row's colour.
 */
public class CalendarAdapter extends BaseAdapter {
    Activity context;
    /**
     * The caller's own calendar, not a copy: the fragments move it after building the adapter and
     * then call refreshDays.
     */
    GregorianCalendar month;
    ArrayList<Model_Attendance> arrAttendance;
    /**
     * One "yyyy-MM-dd" per cell, "" for the blanks before the first day.
     */
    public ArrayList<String> dayString = new ArrayList<String>();
    ArrayList<String> items = new ArrayList<String>();

    public CalendarAdapter(Activity context, GregorianCalendar month, ArrayList<Model_Attendance> arrAttendance) {
        this.context = context;
        this.month = month;
        this.arrAttendance = arrAttendance;
        // Runs only here; after the caller moves month it must call refreshDays itself.
        refreshDays();
    }

    /**
     * Dates ("yyyy-MM-dd") shown in bold.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    /**
     * Drops the items of the month shown before; the fragment's calendarUpdater sets the new ones.
     */
    public void refreshWebswevices() {
        items = new ArrayList<String>();
    }

    /**
     * Lays out the cells of the month that month holds now.
     */
    public void refreshDays() {
        dayString.clear();
        // A separate calendar set to the 1st of the month, so laying out the days never moves the
        // caller's month.
        GregorianCalendar day = new GregorianCalendar(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH), 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this adds DAY_OF_WEEK - 1 blanks: a
        // month starting on a Wednesday (4) gets 3.
        for (int i = GregorianCalendar.SUNDAY; i < day.get(GregorianCalendar.DAY_OF_WEEK); i++) {
            dayString.add("");
        }
        // A fixed locale keeps the digits ASCII, so getView can parse them back whatever the
        // device locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // 28 to 31 for the month shown, e.g. 29 for February of a leap year.
        int last = day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            day.set(GregorianCalendar.DAY_OF_MONTH, d);
            dayString.add(df.format(day.getTime()));
        }
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            // Two lines for every cell keeps the rows the same height whether or not a day has a
            // title.
            cell.setLines(2);
        }
        String date = dayString.get(position);
        // Cells are reused, so colour and typeface are reset first; otherwise a reused cell keeps
        // the previous day's look.
        cell.setBackgroundColor(Color.TRANSPARENT);
        // Matched by string equality, so items must use the same "yyyy-MM-dd" form.
        cell.setTypeface(null, items.contains(date) ? Typeface.BOLD : Typeface.NORMAL);
        if (date.equals("")) {
            cell.setText("");
            return cell;
        }
        // Characters from index 8 are the day of "yyyy-MM-dd": "...-07" gives 7.
        int day = Integer.parseInt(date.substring(8));
        // Days beyond the last attendance row, and rows with an empty status, show only the
        // number.
        if (day <= arrAttendance.size() && !arrAttendance.get(day - 1).getStatus().equals("")) {
            cell.setText(day + "\n" + arrAttendance.get(day - 1).getTitle());
            // The colour must be text Color.parseColor accepts, such as "#RRGGBB", or it throws.
            cell.setBackgroundColor(Color.parseColor(arrAttendance.get(day - 1).getColor()));
        } else {
            // The trailing newline keeps the second line empty.
            cell.setText(day + "\n");
        }
        return cell;
    }
}
