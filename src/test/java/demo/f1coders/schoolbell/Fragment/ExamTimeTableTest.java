/*
 * Robolectric tests of the exam timetable screen: after signing in, each test opens the host
 * fragment, takes its current and past tab fragments from arrFragment, and checks their list rows
 * as flattened text. The row and texts helpers build an adapter row and join its visible TextView
 * texts, depth first, with "|"; MarksheetTest reuses row. The past-tab test also drives the filter
 * dialog. It swaps the stored base URL to check that a failed reload shows the no-data text and
 * the next good reload hides it again.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class ExamTimeTableTest {

	private Exam_Time_Table_Fragment host;

	@Before
	public void open() {
		TestSupport.signIn();
		host = TestSupport.openFragment(new Exam_Time_Table_Fragment());
	}

	/** Row i of a list as the screen shows it: its texts joined by "|". */
	static String row(ListView list, int i) {
		// A null convertView makes the adapter inflate a fresh row. The first text also gets a
		// leading "|", which is stripped here, so texts "Mathematics" and "100" become
		// "Mathematics|100".
		return texts(list.getAdapter().getView(i, null, list)).replaceFirst("^\\|", "");
	}

	static String texts(View v) {
		// A view that is not VISIBLE adds nothing, and neither do its children, so the string
		// matches what the screen shows.
		if (v.getVisibility() != View.VISIBLE) return "";
		// The TextView test comes before the ViewGroup test, so a Button, which is a TextView
		// subclass, counts as text.
		if (v instanceof TextView) return "|" + ((TextView) v).getText();
		StringBuilder s = new StringBuilder();
		// Children are visited in child order, so texts come out in layout order. A view that is
		// neither a TextView nor a ViewGroup adds "".
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				s.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	@Test
	public void currentTabListsTheComingPapers() {
		Corrent_Time_Table_Fragment current = (Corrent_Time_Table_Fragment) host.arrFragment.get(0);
		// The adapter is set only once the load finishes, so the test waits before counting.
		TestSupport.waitUntil(() -> current.list.getAdapter() != null);
		assertEquals("Current", host.listofswitchtype.get(0));
		assertEquals(3, current.list.getAdapter().getCount());
		// The server's dates are relative to today, so the expected text is built from
		// LocalDate.now(), whose toString gives yyyy-MM-dd.
		assertEquals("Mathematics|" + LocalDate.now().plusDays(6) + "|09:00-11:00|Max marks|100", row(current.list, 0));
	}

	@Test
	public void pastTabFiltersByExamAndCancelShowsAllAgain() {
		Past_Time_Table_Fragment past = (Past_Time_Table_Fragment) host.arrFragment.get(1);
		// Also waits until the subject-name list holds two entries, so the filter dialog opened
		// below has its data.
		TestSupport.waitUntil(() -> past.list.getAdapter() != null && past.Pastexamtimetable_subjectName.size() == 2);
		assertEquals(6, past.list.getAdapter().getCount());

		past.filterid.performClick();
		ListView exams = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
		assertEquals("Unit Test 2", exams.getAdapter().getItem(1));
		// Clicks position 1 with id 1, which is "Unit Test 2". That cuts the six past rows to
		// three.
		exams.performItemClick(null, 1, 1);
		TestSupport.waitUntil(() -> past.list.getAdapter().getCount() == 3);
		assertEquals("Mathematics|" + LocalDate.now().minusDays(20) + "|09:00-10:00|Max marks|50", row(past.list, 0));

		// a failed reload shows the no-data text; the next good one lists the rows and hides it
		PreferenceUtils pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
		String base = pref.getBaseUrl();
		// The old base URL is kept in base so it can be restored. The "nowhere/" path makes the
		// next reload fail.
		pref.setBaseUrl(TestSupport.server() + "nowhere/");
		reload(past);
		assertEquals(0, past.list.getAdapter().getCount());
		assertEquals(View.VISIBLE, past.Nodatavalibleid.getVisibility());
		pref.setBaseUrl(base);
		reload(past);
		assertEquals(6, past.list.getAdapter().getCount());
		assertEquals(View.GONE, past.Nodatavalibleid.getVisibility());
	}

	/** Cancel in the filter dialog, then wait for the new list. */
	private static void reload(Past_Time_Table_Fragment past) {
		// The shown adapter is kept because the reload is detected by a new adapter object, which
		// works even when the row count does not change.
		ListAdapter shown = past.list.getAdapter();
		past.filterid.performClick();
		// Cancel reloads the past list. The test then expects the full six rows when the server
		// answers.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelid).performClick();
		TestSupport.waitUntil(() -> past.list.getAdapter() != shown);
	}
}
