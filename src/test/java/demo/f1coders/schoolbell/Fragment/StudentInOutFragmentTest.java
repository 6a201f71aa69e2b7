/*
 * Checks the screen that shows a child's daily status and in/out times on a month calendar.
 * Today's values appear as soon as the data loads, and a tapped day shows that day's values. A
 * Sunday or a day with status "H" shows "H", "-" times and an orange background; other days show
 * green. The tests also check that a month fetched again after the server's data changed shows the
 * newer days, and that a failed call leaves "-" with a toast. The helpers tap a calendar cell by
 * its pixel position, compare the status panel and advance months with the arrow buttons.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class StudentInOutFragmentTest {

	@Before
	public void signIn() {
		TestSupport.signIn();
	}

	static String text(StudentInOutFragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	/** Draws the calendar as the screen would, then taps the day's cell (weeks start on Monday, day names on top). */
	static void tap(StudentInOutFragment f, Calendar day) {
		CompactCalendarView v = f.getView().findViewById(R.id.compactcalendar_view);
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Maps DAY_OF_WEEK (Sunday=1 … Saturday=7) to a Monday-first column, then adds the day.
		// For example, a month starting on Wednesday gives (4+5)%7 = 2, so the 10th is cell 11.
		int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
		// Cell 11 lies in column 4 (Friday) and week row 1, so x = 4.5·width/7 and y =
		// 2.5·heightPerDay; the extra row skips the day-name header.
		float x = (cell % 7 + 0.5f) * v.getWidth() / 7, y = (cell / 7 + 1.5f) * v.getHeightPerDay();
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 10 apart, make a single tap on that cell.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		TestSupport.waitUntil(() -> true);
	}

	static void checkDay(StudentInOutFragment f, Calendar day, String status, String schoolIn) {
		// Sunday overrides any server status and is expected to show "H", no time and the orange
		// colour.
		boolean off = day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || status.equals("H");
		assertEquals(off ? "H" : status, text(f, R.id.txtStudentStatus));
		assertEquals(off ? "-" : schoolIn, text(f, R.id.txtSchoolInTime));
		int colour = ((ColorDrawable) f.getView().findViewById(R.id.studentStatusLayout).getBackground()).getColor();
		assertEquals(Color.parseColor(off ? "#FF8F00" : "#007F30"), colour);
	}

	@Test
	public void showsTodayAtOnceAndATappedDaysTimes() {
		StudentInOutFragment f = TestSupport.openFragment(new StudentInOutFragment());
		// Status "-" means nothing has loaded yet, so the wait ends once today's data is shown.
		TestSupport.waitUntil(() -> !text(f, R.id.txtStudentStatus).equals("-"));
		Calendar day = Calendar.getInstance();
		checkDay(f, day, "Present", "08:10");
		boolean off = day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY; // a week-off day shows no times
		assertEquals(off ? "-" : "07:40", text(f, R.id.txtSchoolBusInTime));
		assertEquals(off ? "-" : "15:10", text(f, R.id.txtHomeBusOutTime));
		assertEquals(off ? "-" : "12:30", text(f, R.id.txtThumbInTime));
		if (!off) {
			assertEquals(View.VISIBLE, f.getView().findViewById(R.id.thumbInLayout).getVisibility());
		}
		// Three days back may fall in the previous month; then that month is fetched first, by
		// waiting for f.list to grow.
		day.add(Calendar.DATE, -3);
		if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			int loaded = f.list.size();
			f.getView().findViewById(R.id.imgPrev).performClick();
			TestSupport.waitUntil(() -> f.list.size() > loaded);
		}
		tap(f, day);
		checkDay(f, day, "Absent", "-");
		int shown = day.get(Calendar.MONTH);
		day.add(Calendar.DATE, -4); // the class holiday
		// The holiday is tapped only when it lies in the month already shown; otherwise the check
		// is skipped.
		if (day.get(Calendar.MONTH) == shown) {
			tap(f, day);
			checkDay(f, day, "H", "-");
		}
	}

	/**
	 * Waits for f.list to grow, so it expects every month fetch to add entries to the list.
	 */
	static void fetch(StudentInOutFragment f, int button) {
		int loaded = f.list.size();
		f.getView().findViewById(button).performClick();
		TestSupport.waitUntil(() -> f.list.size() > loaded);
	}

	/** A month fetched again after the server's days changed (here: answered for the second child) shows the newer days on tap. */
	@Test
	public void aMonthFetchedAgainShowsItsNewerDays() {
		StudentInOutFragment f = TestSupport.openFragment(new StudentInOutFragment());
		// Waits until f.list holds twice the current month's day count, for example 62 for a
		// 31-day month.
		TestSupport.waitUntil(() -> f.list.size() == 2 * Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
		Calendar day = Calendar.getInstance();
		// Steps a Sunday back to Saturday, because a Sunday always shows "H" and would hide the
		// status being tested.
		if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			day.add(Calendar.DATE, -1);
		}
		// True when that step crossed into the previous month, for example when today is Sunday
		// the 1st.
		boolean earlier = day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH);
		if (earlier) {
			fetch(f, R.id.imgPrev);
		}
		// Switches to the second child, so the month fetched again below comes back with that
		// child's days.
		new PreferenceUtils(RuntimeEnvironment.getApplication()).setStudentDetailId("502");
		// Leaving the day's month and coming back re-fetches it; "08:05" instead of "08:10" shows
		// that the newer days replaced the old ones.
		fetch(f, earlier ? R.id.imgNext : R.id.imgPrev);
		fetch(f, earlier ? R.id.imgPrev : R.id.imgNext);
		tap(f, day);
		checkDay(f, day, "Present", "08:05");
	}

	@Test
	public void failedCallShowsNoDataOnTap() {
		PreferenceUtils pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
		// Points calls at a path that does not exist, so the calendar's data request fails.
		pref.setBaseUrl(pref.getBaseUrl() + "missing/");
		StudentInOutFragment f = TestSupport.openFragment(new StudentInOutFragment());
		TestSupport.waitUntil(() -> true);
		tap(f, Calendar.getInstance());
		assertEquals("-", text(f, R.id.txtStudentStatus));
		assertEquals("Data not available right now!!!", ShadowToast.getTextOfLatestToast());
	}
}
