/*
 * Shows a month calendar for one student and, for a picked day, the school, bus and thumb in/out
 * times and the attendance status, fetched one month at a time from a web service. onCreateView
 * wires the views, requests the current month and sets the calendar and arrow listeners. callWS
 * fetches a month and appends its days to the shared list. The day-click handler and the fetch
 * callback find a day in that list through getPosition, keyed by its "yyyy-MM-dd" string. Month
 * changes only fetch data; the detail panel changes only on a day click or when the first request,
 * which carries today's date, returns.
 */
package demo.f1coders.schoolbell.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import demo.f1coders.schoolbell.Adapter.CalendarAdapter;
import demo.f1coders.schoolbell.Model.ModelStudentInOut;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.api.APIService;
import demo.f1coders.schoolbell.api.WSApi;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudentInOutFragment extends Fragment {
    private static final String TAG = "MainActivity";

    private CompactCalendarView compactCalendarView;
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", java.util.Locale.getDefault());
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Gives a zero-padded two-digit month, so March becomes "03"; this is the month string sent to
     * the web service.
     */
    private SimpleDateFormat dateFormatForMonthNumber = new SimpleDateFormat("MM", Locale.getDefault());
    private boolean shouldShow = false;


    TextView monthtitle;

    CalendarAdapter adapter;

    TextView txtSchoolInTime;
    TextView txtSchoolOutTime;
    TextView txtSchoolBusInTime;
    TextView txtSchoolBusOutTime;
    TextView txtHomeBusInTime;
    TextView txtHomeBusOutTime;
    TextView txtStudentStatus;
    TextView txtThumbIn;
    TextView txtThumbOut;

    /**
     * Shared by the fetch callback, which fills it, and the day-click handler, which reads it; the
     * shown code never clears or replaces it.
     */
    ArrayList<ModelStudentInOut.ModelStudentInOutMonthlytAttendance> list = new ArrayList<>();
    /**
     * Four-digit year of a date, used for the year sent with month-scroll and second initial
     * requests.
     */
    SimpleDateFormat formatNowYear = new SimpleDateFormat("yyyy");

    LinearLayout studentStatusLayout;
    ImageView imgPrev, imgNext;
    /**
     * Supplies the student detail id for every request, so it must be built before the first
     * callWS.
     */
    PreferenceUtils pref;


    public StudentInOutFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    LinearLayout schoolInLayout;
    LinearLayout schoolOutLayout;
    LinearLayout schoolBusInLayout;
    LinearLayout schoolBusOutLayout;
    LinearLayout thumbOutLayout;
    LinearLayout thumbInLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_studen_in_out, container, false);

        // Created first because callWS, called further down, reads the student id from it.
        pref = new PreferenceUtils(getActivity());
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        monthtitle = (TextView) view.findViewById(R.id.monthtitle);
        txtSchoolInTime = (TextView) view.findViewById(R.id.txtSchoolInTime);
        txtSchoolOutTime = (TextView) view.findViewById(R.id.txtSchoolOutTime);
        txtSchoolBusInTime = (TextView) view.findViewById(R.id.txtSchoolBusInTime);
        txtSchoolBusOutTime = (TextView) view.findViewById(R.id.txtSchoolBusOutTime);
        txtHomeBusInTime = (TextView) view.findViewById(R.id.txtHomeBusInTime);
        txtHomeBusOutTime = (TextView) view.findViewById(R.id.txtHomeBusOutTime);
        txtStudentStatus = (TextView) view.findViewById(R.id.txtStudentStatus);
        txtThumbIn = (TextView) view.findViewById(R.id.txtThumbInTime);
        txtThumbOut = (TextView) view.findViewById(R.id.txtThumbOutTime);
        studentStatusLayout = (LinearLayout) view.findViewById(R.id.studentStatusLayout);
        imgPrev = (ImageView) view.findViewById(R.id.imgPrev);
        imgNext = (ImageView) view.findViewById(R.id.imgNext);


        schoolInLayout = (LinearLayout) view.findViewById(R.id.schoolInLayout);
        schoolOutLayout = (LinearLayout) view.findViewById(R.id.schoolOutLayout);
        schoolBusInLayout = (LinearLayout) view.findViewById(R.id.schoolBusInLayout);
        schoolBusOutLayout = (LinearLayout) view.findViewById(R.id.schoolBusOutLayout);
        thumbOutLayout = (LinearLayout) view.findViewById(R.id.thumbOutLayout);
        thumbInLayout = (LinearLayout) view.findViewById(R.id.thumbInLayout);

        // Only display settings: day headings are not shortened to three letters and weeks start
        // on Monday.
        compactCalendarView.setUseThreeLetterAbbreviation(false);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);


        // Title shows the short month name, a dash and the four-digit year of the calendar's
        // current month.
        monthtitle.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));

        String month = dateFormatForMonthNumber.format(compactCalendarView.getFirstDayOfCurrentMonth());

        // Year comes from the device clock, not from the calendar, unlike the month-scroll path
        // below.
        int yearr = Calendar.getInstance().get(Calendar.YEAR);

        // Passing today's date makes the reply also fill the detail panel for today, once the days
        // are in the list.
        callWS(month + "", yearr + "", new Date());

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                monthtitle.setText(dateFormatForMonth.format(dateClicked));

                // Builds the lookup key in the same "yyyy-MM-dd" form as the entries' dates; the
                // fifth of March gives a key ending in "-03-05".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                String d = format.format(dateClicked);

                int position = getPosition(d);

                // An empty list shows a toast. A non-empty list with no entry for the day, or with
                // a null holiday flag, leaves the panel showing whatever it showed before.
                if (list != null) {
                    if (list.size() > 0) {
                        if (position != -1 && list.get(position).getIs_holiday() != null) {
                            // Only the exact string "0" counts as a school day. Any other value
                            // takes the holiday branch, which blanks every time and shows "H".
                            if (list.get(position).getIs_holiday().equals("0")) {


                                // Nothing in this class hides these rows again; the holiday branch
                                // only blanks their text.
                                thumbInLayout.setVisibility(View.VISIBLE);
                                thumbOutLayout.setVisibility(View.VISIBLE);

                                // Each time field falls back to "-" when null. The "_2" times feed
                                // the school and home-bus rows, the "_1" bus times feed the
                                // school-bus rows.
                                if (list.get(position).getSchool_in_time_2() != null) {
                                    txtSchoolInTime.setText(list.get(position).getSchool_in_time_2());
                                } else {
                                    txtSchoolInTime.setText("-");
                                }

                                if (list.get(position).getSchool_out_time_2() != null) {
                                    txtSchoolOutTime.setText(list.get(position).getSchool_out_time_2());
                                } else {
                                    txtSchoolOutTime.setText("-");
                                }

                                if (list.get(position).getBus_in_time_2() != null) {
                                    txtHomeBusInTime.setText(list.get(position).getBus_in_time_2());
                                } else {
                                    txtHomeBusInTime.setText("-");
                                }

                                if (list.get(position).getBus_out_time_2() != null) {
                                    txtHomeBusOutTime.setText(list.get(position).getBus_out_time_2());
                                } else {
                                    txtHomeBusOutTime.setText("-");
                                }

                                // Bus times with suffix "_1" go to the school-bus rows, while the
                                // "_2" ones above went to the home-bus rows.
                                if (list.get(position).getBus_in_time_1() != null) {
                                    txtSchoolBusInTime.setText(list.get(position).getBus_in_time_1());
                                } else {
                                    txtSchoolBusInTime.setText("-");
                                }

                                if (list.get(position).getBus_out_time_1() != null) {
                                    txtSchoolBusOutTime.setText(list.get(position).getBus_out_time_1());
                                } else {
                                    txtSchoolBusOutTime.setText("-");
                                }


                                if (list.get(position).getAttendance_status() != null) {
                                    txtStudentStatus.setText(list.get(position).getAttendance_status());
                                } else {
                                    txtStudentStatus.setText("-");
                                }

                                // After-lunch thumb time fills the "out" field and before-lunch
                                // fills the "in" field.
                                if (list.get(position).getSchool_thumb_after_lunch() != null) {
                                    txtThumbOut.setText(list.get(position).getSchool_thumb_after_lunch());
                                } else {
                                    txtThumbOut.setText("-");
                                }
                                if (list.get(position).getSchool_thumb_before_lunch() != null) {
                                    txtThumbIn.setText(list.get(position).getSchool_thumb_before_lunch());
                                } else {
                                    txtThumbIn.setText("-");
                                }


                                // #007F30 background marks a school day; the holiday branch uses
                                // #FF8F00 instead.
                                studentStatusLayout.setBackgroundColor(Color.parseColor("#007F30"));
                            } else {
                                // Holiday branch clears all eight time fields rather than leaving
                                // the previous day's values visible.
                                txtSchoolInTime.setText("-");
                                txtSchoolOutTime.setText("-");
                                txtHomeBusInTime.setText("-");
                                txtHomeBusOutTime.setText("-");
                                txtSchoolBusInTime.setText("-");
                                txtSchoolBusOutTime.setText("-");
                                txtThumbIn.setText("-");
                                txtThumbOut.setText("-");
                                txtStudentStatus.setText("H");

                                studentStatusLayout.setBackgroundColor(Color.parseColor("#FF8F00"));
                            }
                        }
                    } else {
                        // Shown only when no month has yet been fetched successfully, since the
                        // list only grows.
                        Toast.makeText(getActivity(), "Data not available right now!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Title follows the newly shown month, but the panel keeps the last picked day's
                // details.
                monthtitle.setText(dateFormatForMonth.format(firstDayOfNewMonth));

                // Month and year both come from the new month's first day, so scrolling across a
                // year boundary sends the matching year.
                String month = dateFormatForMonthNumber.format(firstDayOfNewMonth);
                Calendar c = Calendar.getInstance();
                String yr = formatNowYear.format(firstDayOfNewMonth);


                // Null date means the reply only extends the list; the user must click a day to
                // see its details.
                callWS(month + "", yr + "", null);
            }
        });

        // Arrow buttons only step the calendar by one month; the calendar then reports the new
        // month to the listener's month-scroll method, which fetches its data.
        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactCalendarView.showPreviousMonth();
            }
        });

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactCalendarView.showNextMonth();
            }
        });

        Calendar c = Calendar.getInstance();
        Date d = new Date();
        String yr = formatNowYear.format(d);
        int weekno = c.get(Calendar.WEEK_OF_YEAR);
        // Requests the calendar's current month again with a null date, so its days are appended a
        // second time and the panel is left to the request above.
        callWS(dateFormatForMonthNumber.format(compactCalendarView.getFirstDayOfCurrentMonth()), yr + "", null);
        return view;
    }


    /**
     * Shows a progress dialog, then requests one month's attendance for the stored student. On a
     * "Success" status the days are appended to the list, and if a date is given that day is shown
     * in the panel. month is the two-digit string from the "MM" format and year four digits.
     */
    public void callWS(String month, String year, final Date date) {
        Utilities.showProgress("Please wait", getActivity());

        // A new service object is built on every call.
        WSApi api = APIService.createServiceForInOut(WSApi.class, getActivity());

        api.getInOutData(month + "", year + "", pref.getStudentDetailId(), new Callback<ModelStudentInOut>() {
            @Override
            public void success(ModelStudentInOut modelStudentInOut, Response response) {
                // Dialog is closed before the status check, so it also closes when the reply is
                // not "Success".
                Utilities.hideProgress();
                // Only a status of exactly "Success" is used; any other reply leaves the list and
                // the panel unchanged.
                if (modelStudentInOut.getStatus().equals("Success")) {
                    // Appends to the shared list without clearing it, so entries from every month
                    // fetched in this view stay in it, and a repeated fetch of the same month adds
                    // its days a second time, after the older copy.
                    list.addAll(modelStudentInOut.getData().getMonthly_attendance());

                    // Only the first request in onCreateView passes a date; the other calls pass
                    // null and stop here.
                    if (date != null) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                        String d = format.format(date);
                        int position = getPosition(d);
                        // Same rendering as the day-click handler, but with no toast: an absent
                        // day or null holiday flag leaves the panel untouched.
                        if (position != -1 && list.get(position).getIs_holiday() != null) {
                            if (list.get(position).getIs_holiday().equals("0")) {
                                thumbInLayout.setVisibility(View.VISIBLE);
                                thumbOutLayout.setVisibility(View.VISIBLE);


                                if (list.get(position).getSchool_in_time_2() != null) {
                                    txtSchoolInTime.setText(list.get(position).getSchool_in_time_2());
                                } else {
                                    txtSchoolInTime.setText("-");
                                }

                                if (list.get(position).getSchool_out_time_2() != null) {
                                    txtSchoolOutTime.setText(list.get(position).getSchool_out_time_2());
                                } else {
                                    txtSchoolOutTime.setText("-");
                                }

                                if (list.get(position).getBus_in_time_2() != null) {
                                    txtHomeBusInTime.setText(list.get(position).getBus_in_time_2());
                                } else {
                                    txtHomeBusInTime.setText("-");
                                }

                                if (list.get(position).getBus_out_time_2() != null) {
                                    txtHomeBusOutTime.setText(list.get(position).getBus_out_time_2());

                                } else {
                                    txtHomeBusOutTime.setText("-");
                                }


                                if (list.get(position).getBus_in_time_1() != null) {
                                    txtSchoolBusInTime.setText(list.get(position).getBus_in_time_1());
                                } else {
                                    txtSchoolBusInTime.setText("-");
                                }

                                if (list.get(position).getBus_out_time_1() != null) {
                                    txtSchoolBusOutTime.setText(list.get(position).getBus_out_time_1());
                                } else {
                                    txtSchoolBusOutTime.setText("-");
                                }


                                if (list.get(position).getAttendance_status() != null) {
                                    txtStudentStatus.setText(list.get(position).getAttendance_status());
                                } else {
                                    txtStudentStatus.setText("-");
                                }

                                if (list.get(position).getSchool_thumb_after_lunch() != null) {
                                    txtThumbOut.setText(list.get(position).getSchool_thumb_after_lunch());
                                } else {
                                    txtThumbOut.setText("-");
                                }
                                if (list.get(position).getSchool_thumb_before_lunch() != null) {
                                    txtThumbIn.setText(list.get(position).getSchool_thumb_before_lunch());
                                } else {
                                    txtThumbIn.setText("-");
                                }

                                studentStatusLayout.setBackgroundColor(Color.parseColor("#007F30"));
                            } else {
                                txtSchoolInTime.setText("-");
                                txtSchoolOutTime.setText("-");
                                txtHomeBusInTime.setText("-");
                                txtHomeBusOutTime.setText("-");
                                txtSchoolBusInTime.setText("-");
                                txtSchoolBusOutTime.setText("-");
                                txtThumbIn.setText("-");
                                txtThumbOut.setText("-");
                                txtStudentStatus.setText("H");

                                studentStatusLayout.setBackgroundColor(Color.parseColor("#FF8F00"));
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or parse failure only the dialog is closed; the list and the panel
                // keep their earlier contents and no message is shown.
                Utilities.hideProgress();
            }
        });
    }

    /**
     * Returns the index of the last entry whose date string equals the argument exactly, or -1
     * when none does or the list is empty. The argument must be in the same "yyyy-MM-dd" form as
     * the entries' dates. The list only grows, so the search runs from its end and the latest
     * fetched copy of a day is the one returned.
     */
    public int getPosition(String month) {
        int position = -1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getDate().equals(month)) {
                position = i;
                break;
            } else {
                position = -1;
            }
        }

        return position;
    }


    /**
     * Parses an English date such as a full month name, day and year, and returns the month
     * counted from 1: a string naming March gives Calendar.MONTH 2, so 3 is returned. A string not
     * in that form makes parse throw ParseException, which is passed on to the caller.
     */
    private static int getMonth(String month) throws ParseException {
        Date date = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse(month);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH) + 1;
    }


}
