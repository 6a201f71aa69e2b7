/*
 * Shows a month calendar of a student's attendance, fetched from the server one month at a time.
 * onCreateView reads the student detail id from shared preferences, starts from the current month
 * and launches asyncProductList. The previous and next buttons shift the 1-based ServerMonth and
 * currentyear at once and start a fresh fetch. When the fetch ends, onPostExecute builds a new
 * CalendarAdapter from the parsed records and, by the flag the button set, steps the displayed
 * month calendar to match before refreshCalendar redraws the grid and title. Two month states
 * therefore live side by side: the request pair (ServerMonth, currentyear) and the
 * GregorianCalendar month on screen, kept in step only through this order.
 */
package demo.f1coders.schoolbell.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import demo.f1coders.schoolbell.Adapter.CalendarAdapter;
import demo.f1coders.schoolbell.Adapter.Utility;
import demo.f1coders.schoolbell.Model.Model_Attendance;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ConnectionDetector;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Attendance_Fragment extends Fragment {
    /**
     * Result of the last isInternetWorking call; false until that method has run.
     */
    boolean internetflag;
    /**
     * Month sent in the request, from 1 to 12 with January as 1, unlike the 0-based Calendar.MONTH
     * held inside month.
     */
    int ServerMonth;
    PreferenceUtils pref;
    public int screenWidth, screenHeight;
    public android.os.Handler handler;
    TextView title;
    public ArrayList<String> items;
    GridView gridview;
    String currentyear;
    String Strudentdetailid;
    /**
     * month is the month drawn in the grid and title and moves only after a fetch completes;
     * itemmonth starts as a copy and is stepped one day per entry by calendarUpdater.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.
    /**
     * Chooses what onPostExecute does: "0" is the first load, "1" a step back and "2" a step
     * forward; the buttons set it and nothing sets it back to "0".
     */
    String flag = "0";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    public CalendarAdapter adapter;// adapter instance
    /**
     * Attendance records of the last fetch, replaced by a new empty list in onPreExecute and then
     * by the parsed result, and handed to each new CalendarAdapter.
     */
    ArrayList<Model_Attendance> arrModelItemListing;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendance_fragment, container, false);
        // This changes the process-wide default locale, not just this fragment's, so any later
        // formatting that relies on the default uses US conventions.
        Locale.setDefault(Locale.US);
        pref = new PreferenceUtils(getActivity());
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        month = (GregorianCalendar) GregorianCalendar.getInstance();
        // A separate copy, so stepping itemmonth day by day never moves the displayed month.
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();

        // Calendar.MONTH is 0-based, so one is added for the request value; for example March
        // gives 2 + 1 = 3.
        ServerMonth = month.get(GregorianCalendar.MONTH) + 1;

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                Config.PREF, getActivity().MODE_PRIVATE);
        // Read once per view creation; every later fetch in this view reuses this value.
        Strudentdetailid = prefs.getString("Studentdetailid","");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        currentyear = String.valueOf(year);
        Log.d("month>>", "" + currentyear);
        // The fetch starts before gridview, handler and title are assigned below; that order works
        // because onPostExecute runs on the main thread and so cannot run until this method has
        // returned. Without a network no adapter is set and the grid stays empty.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            new asyncProductList().execute();
        } else {
            Toast.makeText(getActivity(), "Please connect to an internet", Toast.LENGTH_SHORT).show();
        }
        gridview = view.findViewById(R.id.gridview);

        handler = new Handler();


        title = view.findViewById(R.id.title);

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = view.findViewById(R.id.previous);

        previous.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Only the request month moves here; month itself is stepped back in onPostExecute
                // once the data arrives. Wrap example: ServerMonth 1 of year Y becomes ServerMonth
                // 12 of year Y - 1.
                flag = "1";
                if (ServerMonth == 1) {
                    ServerMonth = 12;
                    int count = Integer.parseInt(currentyear) - 1;
                    currentyear = "" + count;
                } else {
                    ServerMonth = ServerMonth - 1;
                }
                new asyncProductList().execute();
            }
        });

        RelativeLayout next = view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Mirrors the previous button: ServerMonth 12 of year Y becomes ServerMonth 1 of
                // year Y + 1, and month is stepped forward only in onPostExecute.
                flag = "2";
                if (ServerMonth == 12) {
                    ServerMonth = 1;
                    int count = Integer.parseInt(currentyear) + 1;
                    currentyear = "" + count;
                } else {
                    ServerMonth = ServerMonth + 1;
                }
                new asyncProductList().execute();
            }
        });
        return view;
    }


    /**
     * Rebuilds items from Utility.startDates, one string per entry in the same order, and passes
     * them to the adapter. It reads adapter, so it must be posted only once an adapter exists, as
     * onPostExecute and refreshCalendar do. itemmonth moves forward one day per entry and is not
     * reset between runs.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Cleared first so that each run replaces the list instead of appending to it.
            items.clear();

            // Fill the item list from the stored start dates
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (int i = 0; i < Utility.startDates.size(); i++) {
                formatter.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add(Utility.startDates.get(i).toString());
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Moves month to the first day of the following month. Day 1 is set first so the month change
     * cannot overflow: day 31 with MONTH set to a 30-day month would roll over into the month
     * after that. At the last month of the year it jumps to the first month of year + 1.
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
     * Moves month to the first day of the month before, with day 1 set first for the same overflow
     * reason; from the first month of year Y it goes to the last month of Y - 1.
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


    protected void showToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();

    }


    /**
     * Redraws after month has been moved: the adapter rebuilds its data and days, calendarUpdater
     * is queued on the main thread to run later, and the title is reset from month right away. It
     * needs adapter, handler and title to be non-null.
     */
    public void refreshCalendar() {
        adapter.refreshWebswevices();
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Checks reachability with a blocking HTTP request, so it must run off the main thread. It
     * returns true only for a 200 response; a failed connection, including one past the 10-second
     * connect timeout, raises IOException and gives false. The result is also kept in
     * internetflag.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(10000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        internetflag = success;
        return success;
    }

    /**
     * Loads one month of attendance for the current ServerMonth and currentyear; execute()
     * parameters are ignored and the null result is not used.
     */
    class asyncProductList extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.show();
            dialog.setMessage("Loading");
            dialog.setCancelable(false);

            // A fresh empty list, so a failed request leaves no records instead of those of the
            // month shown before.
            arrModelItemListing = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                arrModelItemListing.clear();
                ServiceHandler sh = new ServiceHandler();
                // POST to the base URL plus "Attendance" with month, year and student_details_id.
                // Any exception on the way, parsing included, is printed and leaves
                // arrModelItemListing empty.
                String Url = pref.getBaseUrl() + "Attendance";
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("month", ServerMonth + ""));
                nameValuePairs.add(new BasicNameValuePair("year", currentyear));
                nameValuePairs.add(new BasicNameValuePair("student_details_id", Strudentdetailid));
                String jsonresult = sh.makeServiceCallString(Url, ServiceHandler.POST, nameValuePairs);
                Log.d("nameValuePairs>>>", "" + nameValuePairs);
                Log.d("Attandancemodel>>>", jsonresult);
                ParseData handler = new ParseData();
                arrModelItemListing = handler.getarrAttendance(jsonresult);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs only while the fragment still has an activity, which the new adapter needs as
            // its Context.
            if (getActivity() != null) {
                // First load: month already holds the current month, so the adapter is built for
                // it directly.
                if (flag.equalsIgnoreCase("0")) {
                    adapter = new CalendarAdapter(getActivity(), month, arrModelItemListing);
                    gridview.setAdapter(adapter);
                    handler.post(calendarUpdater);
                    dialog.dismiss();

                    adapter.refreshDays();
                    adapter.notifyDataSetChanged();
                } else {

                    // Step back: the adapter is built with the requested month's records, then
                    // month is moved back one so that refreshCalendar redraws the days and title
                    // for that same month.
                    if (flag.equalsIgnoreCase("1")) {

                        adapter = new CalendarAdapter(getActivity(), month, arrModelItemListing);
                        gridview.setAdapter(adapter);
                        handler.post(calendarUpdater);
                        dialog.dismiss();
                        setPreviousMonth();
                        refreshCalendar();
                        adapter.refreshDays();
                        adapter.notifyDataSetChanged();

                    } else if (flag.equalsIgnoreCase("2")) {

                        // Step forward: same order as the step back, with month moved forward one
                        // before the redraw.
                        adapter = new CalendarAdapter(getActivity(), month, arrModelItemListing);
                        gridview.setAdapter(adapter);
                        handler.post(calendarUpdater);
                        dialog.dismiss();
                        setNextMonth();
                        refreshCalendar();
                        adapter.refreshDays();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }


}
