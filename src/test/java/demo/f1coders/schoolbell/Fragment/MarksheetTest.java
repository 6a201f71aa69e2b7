/*
 * Robolectric tests of the marksheet screen's two pages, the list page and the graph page, both
 * taken from the host's arrFragment. Rows are read as "|"-joined visible texts through
 * ExamTimeTableTest.row. The list tests wait until both filter name lists hold four entries, then
 * check rows under exam headers and the effect of the exam and subject spinners. They also check
 * that a page detached and reattached keeps its filter names matched to their ids. Each test signs
 * in itself; the last one also switches to a child without marks.
 */
package demo.f1coders.schoolbell.Fragment;

import static demo.f1coders.schoolbell.Fragment.ExamTimeTableTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;

@RunWith(RobolectricTestRunner.class)
public class MarksheetTest {

	private static Marksheet_Fragment open() {
		return TestSupport.openFragment(new Marksheet_Fragment());
	}

	@Test
	public void listShowsSubjectRowsUnderExamHeadersAndFilters() {
		TestSupport.signIn();
		MarkSheet_Result_List page = (MarkSheet_Result_List) open().arrFragment.get(0);
		// The adapter and both filter lists come from separate loads, so all three are awaited.
		TestSupport.waitUntil(() -> page.list.getAdapter() != null && page.ExamFilterName.size() == 4 && page.SubjectFilterName.size() == 4);
		assertEquals(6, page.list.getAdapter().getCount()); // two exams of three subjects, "Total" rows left out
		assertEquals("Unit Test 1|Mathematics|Max|50|Passing|18|Obtained|42|Grade|A|Pass", row(page.list, 0));
		// The third row is under the same exam as the first, so it shows no exam header and starts
		// with the subject.
		assertEquals("Science|Max|50|Passing|18|Obtained|15|Grade|E|Fail", row(page.list, 2));
		assertEquals("Unit Test 2|Mathematics|Max|50|Passing|18|Obtained|46|Grade|A+|Pass", row(page.list, 3));

		page.filterid.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.filterbyexamid)).setSelection(2);
		((Spinner) dialog.findViewById(R.id.filterbysublectid)).setSelection(3);
		// The spinner selection handlers set the id fields: exam position 2 gives "5" and subject
		// position 3 gives "3". The test waits for both before pressing OK.
		TestSupport.waitUntil(() -> page.ExamfilterIDID.equals("5") && page.SubjectfilterIDID.equals("3"));
		ListAdapter shown = page.list.getAdapter();
		dialog.findViewById(R.id.okID).performClick();
		// OK reloads the list, detected by a new adapter object, leaving the one Science row of
		// Unit Test 2.
		TestSupport.waitUntil(() -> page.list.getAdapter() != shown);
		assertEquals(1, page.list.getAdapter().getCount());
		assertEquals("Unit Test 2|Science|Max|50|Passing|18|Obtained|20|Grade|D|Pass", row(page.list, 0));
	}

	@Test
	public void aListPageMadeAgainKeepsEachFilterNameOnItsId() {
		TestSupport.signIn();
		MarkSheet_Result_List page = (MarkSheet_Result_List) open().arrFragment.get(0);
		TestSupport.waitUntil(() -> page.list.getAdapter() != null && page.ExamFilterName.size() == 4 && page.SubjectFilterName.size() == 4);
		ListAdapter shown = page.list.getAdapter();
		// Detach then attach destroys and recreates the page's view, so it runs its loads again on
		// the same fragment.
		page.getFragmentManager().beginTransaction().detach(page).commitNow();
		page.getFragmentManager().beginTransaction().attach(page).commitNow();
		// Each name list must be exactly one longer than its id list. Names or ids added twice by
		// the second load would break that.
		TestSupport.waitUntil(() -> page.list.getAdapter() != shown && page.ExamFilterID.size() >= 3 && page.SubjectFilterID.size() >= 3
				&& page.ExamFilterName.size() == page.ExamFilterID.size() + 1 && page.SubjectFilterName.size() == page.SubjectFilterID.size() + 1);

		page.filterid.performClick();
		Spinner exams = ShadowDialog.getLatestDialog().findViewById(R.id.filterbyexamid);
		assertEquals(4, exams.getCount());
		exams.setSelection(3);
		// Position 3 must give id "3", showing that names and ids stayed matched after the reload.
		TestSupport.waitUntil(() -> page.ExamfilterIDID.equals("3"));
	}

	@Test
	public void graphHasABarChartPerRowTotalsIncluded() {
		TestSupport.signIn();
		MarkSheet_Result_Graph page = (MarkSheet_Result_Graph) open().arrFragment.get(1);
		TestSupport.waitUntil(() -> page.list.getAdapter() != null);
		// Eight rows: the six subject rows plus one Total row for each of the two exams, which the
		// graph keeps.
		assertEquals(8, page.list.getAdapter().getCount());
		View first = page.list.getAdapter().getView(0, null, page.list);
		assertEquals("Unit Test 1", row(page.list, 0));
		assertTrue(first.findViewById(R.id.chart) instanceof BarChart);
		assertEquals("", row(page.list, 3)); // the Total row: a chart, no header
	}

	@Test
	public void noMarksShowTheNoDataText() {
		TestSupport.signIn();
		RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit()
				.putString("Studentdetailid", "0").apply();
		Marksheet_Fragment host = open();
		MarkSheet_Result_List list = (MarkSheet_Result_List) host.arrFragment.get(0);
		MarkSheet_Result_Graph graph = (MarkSheet_Result_Graph) host.arrFragment.get(1);
		// Both pages set an adapter even with no data, so waiting for the adapters marks the end
		// of both loads.
		TestSupport.waitUntil(() -> list.list.getAdapter() != null && graph.list.getAdapter() != null);
		assertEquals(View.VISIBLE, list.Nodatavalibleid.getVisibility());
		assertEquals(View.VISIBLE, graph.Nodatavalibleid.getVisibility());
	}
}
