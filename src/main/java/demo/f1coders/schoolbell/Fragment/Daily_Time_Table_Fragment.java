/*
 * Shows a month calendar grid for the daily timetable, with previous and next controls that move
 * one month at a time. The shared GregorianCalendar month is the displayed month, and
 * DailyTimeTable_CalenderAdapter builds its grid from it. Each change rebuilds the adapter, moves
 * month, refreshes the adapter and updates the title. The calendarUpdater runnable, posted to a
 * Handler on the main thread, fills the adapter's items from Utility.startDates after the current
 * click handler returns.
 */
package demo.f1coders.schoolbell.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.DailyTimeTable_CalenderAdapter;
import demo.f1coders.schoolbell.Adapter.Utility;
import demo.f1coders.schoolbell.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Daily_Time_Table_Fragment extends Fragment {
    /**
     * month is the displayed month and is changed by the navigation buttons. itemmonth is a
     * separate clone that calendarUpdater advances by one day per item.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.

    public DailyTimeTable_CalenderAdapter adapter;// adapter instance
    public Handler handler;// posts calendarUpdater
    public ArrayList<String> items; // calendar items passed to the adapter
    TextView title;
    GridView gridview;
    String flag="0";
/**
 * One-based month number, from 1 to 12, for the current month.
 */
int ServerMonth;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view=inflater.inflate(R.layout.daily_time_table_fragment, container, false);

            // Sets the default locale for the whole process to US, so month names and formats used
            // afterwards are in English.
            Locale.setDefault(Locale.US);

            month = (GregorianCalendar) GregorianCalendar.getInstance();
            itemmonth = (GregorianCalendar) month.clone();
            items = new ArrayList<String>();


        // Calendar.MONTH is zero-based, so adding 1 turns March, stored as 2, into 3.
        ServerMonth=month.get(GregorianCalendar.MONTH) + 1;
            Log.d("month>>",""+ServerMonth);
            gridview = (GridView)view. findViewById(R.id.gridview);
        // Created on the main thread, so posted runnables run there after the current callback
        // finishes.
        handler = new Handler();

            adapter = new DailyTimeTable_CalenderAdapter(getActivity(), month);

            gridview.setAdapter(adapter);


        // Queued rather than run directly, so the items are filled after onCreateView returns.
        handler.post(calendarUpdater); // generate some calendar items

            title = (TextView) view.findViewById(R.id.title);

            title.setText(android.text.format.DateFormat.format(
                    "MMMM yyyy", month));

            RelativeLayout previous = (RelativeLayout) view
                    .findViewById(R.id.previous);

            previous.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    // A fresh adapter is built before month is moved. setPreviousMonth and
                    // refreshCalendar then update it and the title to the earlier month.
                    adapter = new DailyTimeTable_CalenderAdapter(getActivity(), month);
                    gridview.setAdapter(adapter);
                    // The posted updater runs after this click handler returns, so it fills items
                    // for the adapter created just above.
                    handler.post(calendarUpdater);
                    setPreviousMonth();
                    refreshCalendar();
                    adapter.refreshDays();
                    adapter.notifyDataSetChanged();
                }

            });

            RelativeLayout next = (RelativeLayout) view
                    .findViewById(R.id.next);
            next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same sequence as the previous button, moving forward one month instead.
                    adapter = new DailyTimeTable_CalenderAdapter(getActivity(), month);
                    gridview.setAdapter(adapter);
                    handler.post(calendarUpdater);
                    setNextMonth();
                    refreshCalendar();

                    adapter.refreshDays();
                    adapter.notifyDataSetChanged();
                }
            });
    return view;
    }




    /**
     * Rolls December into January of the next year. Otherwise it moves up one month. Either way
     * the day is 1, so a short month cannot push the calendar into the month after.
     */
    protected void setNextMonth() {
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Mirror of setNextMonth: January goes to December of the prior year, and any other month goes
     * back by one. The day is set to 1 first, so a longer current day cannot overflow into another
     * month.
     */
    protected void setPreviousMonth() {
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * Shows a short toast with the given text on the fragment's activity.
     */
    protected void showToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();

    }

    /**
     * Fills the adapter with the dates from Utility.startDates.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Clearing first keeps items from growing on each post, since the same list instance
            // is reused.
            items.clear();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


            // Each item is the string form of a Utility.startDates entry, and itemmonth moves one
            // day forward per entry; with four start dates, itemmonth advances four days.
            for (int i = 0; i < Utility.startDates.size(); i++) {
                df.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add(Utility.startDates.get(i).toString());
            }

            // Hands the list to the adapter and redraws the grid.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

    };

    /**
     * Refreshes the adapter for the current month, then requeues calendarUpdater and rewrites the
     * title from month.
     */
    public void refreshCalendar() {

        adapter.refreshWebswevices();
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        // The updater is posted rather than run, so it applies after the refresh calls above.
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        System.out.println("Refresh Calender Date :- " + android.text.format.DateFormat.format("MMMM yyyy", month));

    }
}
