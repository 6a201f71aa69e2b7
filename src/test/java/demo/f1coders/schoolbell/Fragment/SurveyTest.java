/*
 * Checks the survey list and the survey report. Each row shows the title, text, status, dates, an
 * optional notice and a Start or View button. Start opens the questions only when the survey has
 * not already been sent from this phone; View opens the report only when results are published.
 * Both buttons store the chosen survey id under SurveyID, which the report screen then reads. The
 * report's list and graph fragments are checked for answer counts and percentages, and a failed
 * report request still leaves a screen that can be closed.
 */
package demo.f1coders.schoolbell.Fragment;

import static demo.f1coders.schoolbell.Fragment.ExamTimeTableTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import demo.f1coders.schoolbell.Activity.Servay_Report_Activity;
import demo.f1coders.schoolbell.Activity.Servey_Question_Activity;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
	}

	private static ListView openList() {
		Survey_Fragment page = TestSupport.openFragment(new Survey_Fragment());
		// The adapter is set only when the survey request finishes, so its presence marks the list
		// as loaded.
		TestSupport.waitUntil(() -> page.list.getAdapter() != null);
		return page.list;
	}

	/** Clicks a button of row i and returns the activity it started, if any. */
	private static Intent click(ListView list, int i, int button) {
		// Builds a fresh view of row i from the adapter and clicks it there, so the row need not
		// be on screen; the result is null when no activity was started.
		list.getAdapter().getView(i, null, list).findViewById(button).performClick();
		return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
	}

	@Test
	public void listStartsOpenSurveysAndOpensPublishedReports() {
		TestSupport.signIn();
		ListView list = openList();
		assertEquals(3, list.getAdapter().getCount());
		// Rows are joined with "|"; row 0 was published three days ago, closes in seven days, has
		// an empty notice and offers "Start".
		assertEquals("Canteen food|Tell us about the canteen.|Published|" + LocalDate.now().minusDays(3) + "|Last date|"
				+ LocalDate.now().plusDays(7) + "||Start", row(list, 0));
		assertEquals("Sports day|Sports day feedback.|Published|" + LocalDate.now().minusDays(40) + "|Last date|"
				+ LocalDate.now().minusDays(10) + "|Survey expired.|View", row(list, 2));

		assertEquals(Servey_Question_Activity.class.getName(), click(list, 0, R.id.Start_Button_id).getComponent().getClassName());
		// Starting survey 1 stores its id so the question screen knows which survey to load.
		assertEquals("1", prefs().getString("SurveyID", ""));
		// Row 1's results are not published, so View starts nothing and only shows a toast.
		assertEquals(null, click(list, 1, R.id.View_servey_Button_id));
		assertEquals("Survey result not published.", ShadowToast.getTextOfLatestToast());
		assertEquals(Servay_Report_Activity.class.getName(), click(list, 2, R.id.View_servey_Button_id).getComponent().getClassName());
		assertEquals("3", prefs().getString("SurveyID", ""));
	}

	@Test
	public void aSurveySentFromThisPhoneIsNotStartedAgain() {
		TestSupport.signIn();
		// The stored marker is "serveysend" followed by the student name, and its presence makes
		// Start refuse and only show a toast.
		prefs().edit().putString("serveysend", "serveysend" + prefs().getString("studentname", "")).apply();
		ListView list = openList();
		assertEquals(null, click(list, 0, R.id.Start_Button_id));
		assertEquals("Survey is already submitted.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noSurveysShowTheNoDataText() {
		TestSupport.signIn();
		// Class id "0" makes the server return no surveys.
		prefs().edit().putString("Studentclassid", "0").apply();
		ListView list = openList();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.Nodatavalibleid).getVisibility());
	}

	/**
	 * Returns the first attached fragment of the given type, or throws an AssertionError naming
	 * the type so a missing page fails clearly.
	 */
	private static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f)) return type.cast(f);
		throw new AssertionError(type);
	}

	@Test
	public void reportCountsTheAnswersAsListAndGraph() {
		TestSupport.signIn();
		// The report reads the survey id from preferences, so SurveyID must be set before the
		// activity opens.
		prefs().edit().putString("SurveyID", "3").apply();
		Servay_Report_Activity report = TestSupport.openActivity(new Intent(RuntimeEnvironment.getApplication(), Servay_Report_Activity.class));
		Servay_Report_list list = page(report, Servay_Report_list.class);
		Servay_Report_graph graph = page(report, Servay_Report_graph.class);
		TestSupport.waitUntil(() -> list.lvonecardsystemhistory.getAdapter() != null && graph.lvonecardsystemhistory.getAdapter() != null);
		assertEquals("Survey report", ((androidx.appcompat.widget.Toolbar) report.findViewById(R.id.toolbar)).getTitle());
		assertEquals("Total Number of Respondent : 3", list.NumberOfrespondedid.getText().toString());
		// Percentages come from the three respondents: 2 of 3 is 66.67% and 1 of 3 is 33.33%.
		assertEquals("Q 1.Did you attend?|Yes : 2 (66.67%)|No : 1 (33.33%)", row(list.lvonecardsystemhistory, 0));
		assertEquals("Q 1.Did you attend?", row(graph.lvonecardsystemhistory, 0));
		assertEquals(2, graph.lvonecardsystemhistory.getAdapter().getCount()); // the row and the footer
	}

	@Test
	public void aFailedReportLeavesAnEmptyUsableScreen() {
		TestSupport.signIn();
		// Points the base URL at a path the server does not serve, so the report request fails.
		new PreferenceUtils(RuntimeEnvironment.getApplication()).setBaseUrl(TestSupport.server() + "nowhere/");
		Servay_Report_Activity report = TestSupport.openActivity(new Intent(RuntimeEnvironment.getApplication(), Servay_Report_Activity.class));
		Servay_Report_list list = page(report, Servay_Report_list.class);
		TestSupport.waitUntil(() -> list.lvonecardsystemhistory.getAdapter() != null);
		assertEquals("Total Number of Respondent : 0", list.NumberOfrespondedid.getText().toString());
		// Even with a null item, the options handler finishes the activity.
		report.onOptionsItemSelected(null);
		assertEquals(true, report.isFinishing());
	}
}
