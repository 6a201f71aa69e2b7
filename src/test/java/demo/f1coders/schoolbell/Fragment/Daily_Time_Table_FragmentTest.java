/*
 * Tests the daily time table month grid and the week screen that a tapped day opens. tapFirst
 * finds the first grid cell of the shown month in a given weekday column and clicks it; the tap
 * saves the selected date in preferences and starts DailyTimeTableDetalis, whose six tabs each
 * hold one day fragment with a list of periods. openTab selects a tab and waits for that day
 * fragment's list adapter, and row reads a field from a visible list child, returning null when
 * the field is hidden. Tests that open the week screen directly first set the stored date and the
 * static postionofdate themselves.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import demo.f1coders.schoolbell.Activity.DailyTimeTableDetalis;
import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class Daily_Time_Table_FragmentTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		TestSupport.signIn();
	}

	/** Taps the given day of the shown month's first week that has it and returns what was started. */
	static Intent tapFirst(Daily_Time_Table_Fragment f, int weekday) {
		int position = 0;
		// Grid positions run seven to a row with empty strings for padding cells, and position % 7
		// == weekday - 1 puts SUNDAY (1) in column 0 and WEDNESDAY (4) in column 3. The loop has
		// no bound, so a weekday never found would run past the list and throw.
		while (f.adapter.dayString.get(position).equals("") || position % 7 != weekday - 1) {
			position++;
		}
		// The position becomes a child index by subtracting the first visible position.
		f.gridview.getChildAt(position - f.gridview.getFirstVisiblePosition()).performClick();
		// Returns null when the tap starts nothing, as a Sunday tap does below.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the tapped week and waits until the tab page of the given class has loaded. */
	static <T extends Fragment> T openTab(DailyTimeTableDetalis a, int tab, Class<T> type) {
		((TabLayout) a.findViewById(R.id.tabs)).getTabAt(tab).select();
		// The fragment manager can hold several day fragments at once, so the wait looks for one
		// of the requested class whose list already has an adapter, and the first such instance is
		// returned.
		TestSupport.waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(p -> type.isInstance(p)
				&& ((ListView) p.getView().findViewById(R.id.list)).getAdapter() != null));
		return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
	}

	static String row(Fragment page, int row, int id) {
		TextView v = ((ListView) page.getView().findViewById(R.id.list)).getChildAt(row).findViewById(id);
		// Returning null for a hidden field lets tests assert that a period has no activity or no
		// subject.
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
	}

	@Test
	public void aTappedDayOpensItsWeekWithEachDaysPeriods() {
		Daily_Time_Table_Fragment f = TestSupport.openFragment(new Daily_Time_Table_Fragment());
		GregorianCalendar month = new GregorianCalendar();
		assertEquals(DateFormat.format("MMMM yyyy", month).toString(), f.title.getText().toString());
		f.getView().findViewById(R.id.next).performClick();
		// The expected month starts on the 1st so the walk below can step forward to the first
		// Wednesday.
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.add(Calendar.MONTH, 1);
		TestSupport.waitUntil(() -> true);
		assertEquals(DateFormat.format("MMMM yyyy", month).toString(), f.title.getText().toString());
		assertNull(tapFirst(f, Calendar.SUNDAY));
		Intent intent = tapFirst(f, Calendar.WEDNESDAY);

		GregorianCalendar day = (GregorianCalendar) month.clone();
		// Stepping forward from the 1st finds the same Wednesday that tapFirst clicks, and its
		// date must be the one saved under "Selectedatedelitimetable".
		while (day.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
			day.add(Calendar.DATE, 1);
		}
		assertEquals(DateFormat.format("yyyy-MM-dd", day).toString(),
				app.getSharedPreferences(Config.PREF, 0).getString("Selectedatedelitimetable", ""));
		DailyTimeTableDetalis a = TestSupport.openActivity(intent);
		TabLayout tabs = a.findViewById(R.id.tabs);
		// Wednesday is the third day of the week, so tab index 2 must be selected.
		assertEquals(2, tabs.getSelectedTabPosition());
		// Two days back gives that week's Monday for tab 0, and five days on from Monday gives
		// Saturday for tab 5; a Wednesday the 4th gives Monday the 2nd and Saturday the 7th.
		day.add(Calendar.DATE, -2);
		assertEquals("Monday\n" + DateFormat.format("dd MMM", day), tabs.getTabAt(0).getText().toString());
		day.add(Calendar.DATE, 5);
		assertEquals("Saturday\n" + DateFormat.format("dd MMM", day), tabs.getTabAt(5).getText().toString());

		DalyTimeTablethreeDatefragment third = openTab(a, 2, DalyTimeTablethreeDatefragment.class);
		assertEquals("08:00-08:45", row(third, 0, R.id.Timeintervalid));
		assertEquals("Science-Plants", row(third, 0, R.id.subjectidandsubjectid));
		assertEquals("Kavita Menon", row(third, 0, R.id.teacher));
		assertEquals("Lab coat", row(third, 0, R.id.remarkid));
		// A lesson with no activity hides that field, and its join-meeting layout is gone.
		assertNull(row(third, 0, R.id.activityid));
		assertEquals(View.GONE, ((ListView) third.getView().findViewById(R.id.list)).getChildAt(0)
				.findViewById(R.id.relativeLayout_joinMeeting).getVisibility());

		DalyTimeTableSixDatefragment saturday = openTab(a, 5, DalyTimeTableSixDatefragment.class);
		assertEquals("Sports day", row(saturday, 0, R.id.activityid));
		assertNull(row(saturday, 0, R.id.subjectidandsubjectid));

		DalytimetableoneDatafragment first = openTab(a, 0, DalytimetableoneDatafragment.class);
		assertEquals("Mathematics-Fractions", row(first, 0, R.id.subjectidandsubjectid));
		assertEquals("Short break", row(first, 1, R.id.breakid));
		assertNull(row(first, 1, R.id.subjectidandsubjectid));
		View join = ((ListView) first.getView().findViewById(R.id.list)).getChildAt(0).findViewById(R.id.button_joinMeeting);
		// Without Chrome installed, join starts a view of Chrome's store page instead of the
		// meeting.
		join.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.android.chrome",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void aRowReusedFromAnActivityShowsNoActivityForALessonOnEveryDay() {
		// The date and tab position are set directly because this screen is opened without a month
		// tap.
		app.getSharedPreferences(Config.PREF, 0).edit().putString("Selectedatedelitimetable", "2026-03-02").commit();
		DailyTimeTableDetalis.postionofdate = 0;
		DailyTimeTableDetalis a = TestSupport.openActivity(new Intent(app, DailyTimeTableDetalis.class));
		List<Class<? extends Fragment>> days = List.of(DalytimetableoneDatafragment.class, DalyTimeTabletwoDatefragment.class,
				DalyTimeTablethreeDatefragment.class, DalyTimeTablefourDatefragment.class, DalyTimeTablefiveDatefragment.class,
				DalyTimeTableSixDatefragment.class);
		for (int tab = 0; tab < days.size(); tab++) {
			ListView list = openTab(a, tab, days.get(tab)).getView().findViewById(R.id.list);
			// Binds slot 0 with an activity into a fresh row, then clears the activity and rebinds
			// that same row as convertView; the recycled row must hide the activity field. The
			// original value is restored afterwards.
			ModelDaysAdapter slot = (ModelDaysAdapter) list.getAdapter().getItem(0);
			String activity = slot.getActivity();
			slot.setActivity("Assembly");
			View row = list.getAdapter().getView(0, null, list);
			slot.setActivity("");
			list.getAdapter().getView(0, row, list);
			assertEquals(days.get(tab).getSimpleName(), View.GONE, row.findViewById(R.id.activityid).getVisibility());
			slot.setActivity(activity);
		}
	}

	@Test
	public void joinOpensTheMeetingInChromeWhenItIsInstalled() {
		PackageInfo chrome = new PackageInfo();
		chrome.packageName = "com.android.chrome";
		// Once Chrome is registered with the package manager, join must open the meeting URL
		// addressed to the Chrome package.
		shadowOf(app.getPackageManager()).installPackage(chrome);
		app.getSharedPreferences(Config.PREF, 0).edit().putString("Selectedatedelitimetable", "2026-03-02").commit();
		DailyTimeTableDetalis.postionofdate = 0;
		DailyTimeTableDetalis a = TestSupport.openActivity(new Intent(app, DailyTimeTableDetalis.class));
		DalytimetableoneDatafragment first = openTab(a, 0, DalytimetableoneDatafragment.class);
		((ListView) first.getView().findViewById(R.id.list)).getChildAt(0).findViewById(R.id.button_joinMeeting).performClick();
		Intent meeting = shadowOf(app).getNextStartedActivity();
		assertEquals("https://meet.example/5a-maths", meeting.getDataString());
		assertEquals("com.android.chrome", meeting.getPackage());
	}

	@Test
	public void anEmptyAnswerOrAFailedCallShowsNoData() {
		// Class "99" yields an empty answer, so the first tab shows its no-data view.
		app.getSharedPreferences(Config.PREF, 0).edit().putString("Selectedatedelitimetable", "2026-03-02")
				.putString("Studentclassid", "99").commit();
		DailyTimeTableDetalis.postionofdate = 0;
		DalytimetableoneDatafragment empty = openTab(TestSupport.openActivity(new Intent(app, DailyTimeTableDetalis.class)),
				0, DalytimetableoneDatafragment.class);
		assertEquals(View.VISIBLE, empty.Nodatavalibleid.getVisibility());
		PreferenceUtils pref = new PreferenceUtils(app);
		// Appending "missing/" makes the call fail; the second tab must also show no data, and the
		// selection must stay on that tab.
		pref.setBaseUrl(pref.getBaseUrl() + "missing/");
		DailyTimeTableDetalis a = TestSupport.openActivity(new Intent(app, DailyTimeTableDetalis.class));
		DalyTimeTabletwoDatefragment failed = openTab(a, 1, DalyTimeTabletwoDatefragment.class);
		assertEquals(View.VISIBLE, failed.Nodatavalibleid.getVisibility());
		assertEquals(1, ((TabLayout) a.findViewById(R.id.tabs)).getSelectedTabPosition());
	}
}
