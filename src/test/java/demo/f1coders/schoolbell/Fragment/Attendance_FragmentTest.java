/*
 * Checks the attendance calendar fragment: the current month's title, each recent day's mark text
 * and background colour, moving months with the previous and next buttons, and a failed request
 * that leaves days unmarked. The helpers open the fragment and wait for its adapter, click a month
 * button and wait for the title to match the target month, and find a day's grid cell by its
 * yyyy-MM-dd string in the adapter's dayString list.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class Attendance_FragmentTest {

	/** data.json's marks for the first child, today first, then one day back each (7 days ago is the class holiday). */
	static final String MARKS = "PPPAPLPHPPP";

	@Before
	public void signIn() {
		TestSupport.signIn();
	}

	static Attendance_Fragment open() {
		Attendance_Fragment f = TestSupport.openFragment(new Attendance_Fragment());
		TestSupport.waitUntil(() -> f.adapter != null);
		return f;
	}

	static void move(Attendance_Fragment f, int button, Calendar month) {
		f.getView().findViewById(button).performClick();
		TestSupport.waitUntil(() -> f.title.getText().toString().equals(DateFormat.format("MMMM yyyy", month).toString()));
	}

	static TextView cell(Attendance_Fragment f, Calendar day) {
		int position = f.adapter.dayString.indexOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
		// The adapter position becomes a child index by subtracting the first visible position,
		// since GridView only holds child views for visible positions.
		return (TextView) f.gridview.getChildAt(position - f.gridview.getFirstVisiblePosition());
	}

	/** Every marked day of the shown month carries its title and colour; Sundays (the week-off) stay plain. */
	static void checkMarks(Attendance_Fragment f, Calendar month) {
		// MARKS index i stands for i days before today, and days outside the shown month are
		// skipped, so on the 3rd only indexes 0 to 2 are checked. For i = 3, 'A' gives "PALH"
		// index 1, so the cell expects "Absent" and the second colour.
		for (int i = 0; i < MARKS.length(); i++) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DATE, -i);
			if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
				continue;
			}
			// A Sunday expects only its day number and a transparent background, whatever MARKS
			// holds for it.
			boolean sunday = day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
			int code = "PALH".indexOf(MARKS.charAt(i));
			String title = sunday ? "" : new String[]{"Present", "Absent", "Leave", "Holiday"}[code];
			int colour = sunday ? Color.TRANSPARENT : Color.parseColor(new String[]{"#a5d6a7", "#ef9a9a", "#fff59d", "#90caf9"}[code]);
			TextView cell = cell(f, day);
			assertEquals(day.get(Calendar.DAY_OF_MONTH) + "\n" + title, cell.getText().toString());
			assertEquals(colour, ((ColorDrawable) cell.getBackground()).getColor());
		}
	}

	@Test
	public void showsTheMonthMarkedByAttendanceAndMovesMonths() {
		Attendance_Fragment f = open();
		Calendar now = Calendar.getInstance();
		assertEquals(DateFormat.format("MMMM yyyy", now).toString(), f.title.getText().toString());
		checkMarks(f, now);
		Calendar before = Calendar.getInstance();
		before.set(Calendar.DAY_OF_MONTH, 1);
		before.add(Calendar.MONTH, -1);
		move(f, R.id.previous, before);
		// Only the first two characters are compared, checking that the 1st of the previous month
		// shows its number followed by a newline.
		assertEquals("1\n", cell(f, before).getText().toString().substring(0, 2));
		checkMarks(f, before);
		move(f, R.id.next, now);
		checkMarks(f, now);
	}

	@Test
	public void failedCallLeavesAPlainMonthThatStillMoves() {
		PreferenceUtils pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
		// Appending "missing/" to the base URL makes the attendance call fail; today's cell then
		// shows only its number, and the next button must still move the title to the following
		// month.
		pref.setBaseUrl(pref.getBaseUrl() + "missing/");
		Attendance_Fragment f = open();
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + "\n", cell(f, now).getText().toString());
		Calendar after = Calendar.getInstance();
		after.set(Calendar.DAY_OF_MONTH, 1);
		after.add(Calendar.MONTH, 1);
		move(f, R.id.next, after);
	}
}
