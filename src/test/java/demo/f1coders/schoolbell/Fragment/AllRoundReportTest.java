/*
 * Exercises the four-tab all-round report fragment: basic information, academics with an
 * exam-averages dialog, activities, and comments, plus a student who is not known. The tab helper
 * switches the ViewPager and waits until the host's arrFragment entry has a view, so each test can
 * then wait on that tab's own fields being filled. Rows are flattened into pipe-joined strings by
 * the row helper shared from ExamTimeTableTest, and openWithoutPhoto is shared from
 * HolidaysGroomingAlmanacTest.
 */
package demo.f1coders.schoolbell.Fragment;

import static demo.f1coders.schoolbell.Fragment.ExamTimeTableTest.row;
import static demo.f1coders.schoolbell.Fragment.HolidaysGroomingAlmanacTest.openWithoutPhoto;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;

@RunWith(RobolectricTestRunner.class)
public class AllRoundReportTest {

	/** Opens the report on the given tab and returns that tab's fragment. */
	@SuppressWarnings("unchecked")
	private static <F> F tab(All_Round_Report_Fragment host, int i) {
		((ViewPager) host.getView().findViewById(R.id.viewpager)).setCurrentItem(i, false);
		// Waiting on getView() makes sure the page's views exist before a caller reads its fields;
		// setCurrentItem with smooth scrolling off switches at once.
		TestSupport.waitUntil(() -> host.arrFragment.get(i).getView() != null);
		// The cast is unchecked, so the caller's declared type decides F and a wrong index only
		// fails with ClassCastException at the caller's assignment.
		return (F) host.arrFragment.get(i);
	}

	@Test
	public void basicInformationShowsTheStudentAndParents() {
		TestSupport.signIn();
		AllRound_Basic_Information page = tab(TestSupport.openFragment(new All_Round_Report_Fragment()), 0);
		// Non-empty registration text is the sign that the student's data has been bound to the
		// tab.
		TestSupport.waitUntil(() -> page.registrationid.getText().length() > 0);
		assertEquals("REG501", page.registrationid.getText().toString());
		assertEquals("ADM-2019-041", page.School_Admission_Numberid.getText().toString());
		assertEquals("Rahul Rao", page.fathernameid.getText().toString());
		assertEquals("Anita Rao", page.Mothernameid.getText().toString());
	}

	@Test
	public void basicInformationOfAChildWithoutAStoredPhoto() {
		TestSupport.signIn();
		// Opens the basic-information tab on its own through the shared helper; the same
		// registration value must still appear.
		AllRound_Basic_Information page = openWithoutPhoto(new AllRound_Basic_Information());
		TestSupport.waitUntil(() -> page.registrationid.getText().length() > 0);
		assertEquals("REG501", page.registrationid.getText().toString());
	}

	@Test
	public void academicsListsTheMarksAndTheAveragesOfTheChosenExams() {
		TestSupport.signIn();
		AllRound_Academics page = tab(TestSupport.openFragment(new All_Round_Report_Fragment()), 1);
		// The wait requires both an adapter and exactly two subject names before any row is read.
		TestSupport.waitUntil(() -> page.list.getAdapter() != null && page.Pastexamtimetable_subjectName.size() == 2);
		assertEquals("Unit Test 1", page.ExamnameID.getText().toString());
		// The third row is Science: out of 50 with passing 18, the obtained 15 sits below passing
		// and the row ends in Fail.
		assertEquals("Science|Max|50|Passing|18|Obtained|15|Grade|E|Fail", row(page.list, 2));

		page.AvrageButtonID.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView exams = dialog.findViewById(R.id.list);
		exams.setItemChecked(0, true);
		exams.setItemChecked(1, true);
		// Counting shown dialogs before submitting lets the later check prove that two chosen
		// exams raise exactly one further dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		dialog.findViewById(R.id.testbutton).performClick();
		ListView averages = page.Average_of_Previous_ExamsID;
		// Waits until the first averages row reads Mathematics at 88%, meaning the averages have
		// arrived and been bound.
		TestSupport.waitUntil(() -> averages.getAdapter() != null && row(averages, 0).equals("Mathematics|88%"));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // one request, for both exams
		assertEquals("Science|35%", row(averages, 2));
		// The footer must be visible once the averages list is filled.
		assertEquals(View.VISIBLE, page.footerviewid.getVisibility());
	}

	@Test
	public void activitiesAndCommentsTabs() {
		TestSupport.signIn();
		All_Round_Report_Fragment host = TestSupport.openFragment(new All_Round_Report_Fragment());
		AllRound_Extra_Curricular_Activity activities = tab(host, 2);
		Over_All_Comments_and_Recomendation comments = tab(host, 3);
		TestSupport.waitUntil(() -> activities.list.getAdapter() != null && comments.list.getAdapter() != null);
		// Expected dates are computed from today, 20 days back for the activity and 15 for the
		// comment, so the assertions hold whatever day the test runs.
		assertEquals("Chess Club|Activity On " + LocalDate.now().minusDays(20) + "|Participated", row(activities.list, 0));
		assertEquals("Meera Iyer says,|Riya reads well and helps others.|" + LocalDate.now().minusDays(15), row(comments.list, 0));
		// The second comments row is the closing "End of Report" row.
		assertEquals("End of Report", row(comments.list, 1));
	}

	@Test
	public void anUnknownStudentGetsTheEmptyTexts() {
		TestSupport.signIn();
		// Setting the student to "0" before opening makes every tab fall into its empty state; the
		// wait covers three no-data views and the error toast together, and the basic tab's
		// registration must stay empty.
		RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit()
				.putString("Studentdetailid", "0").apply();
		All_Round_Report_Fragment host = TestSupport.openFragment(new All_Round_Report_Fragment());
		AllRound_Basic_Information basic = tab(host, 0);
		AllRound_Academics academics = tab(host, 1);
		AllRound_Extra_Curricular_Activity activities = tab(host, 2);
		Over_All_Comments_and_Recomendation comments = tab(host, 3);
		TestSupport.waitUntil(() -> academics.Nodatavalibleid.getVisibility() == View.VISIBLE
				&& activities.participationid.getVisibility() == View.VISIBLE
				&& comments.Nodatavalibleid.getVisibility() == View.VISIBLE
				&& "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", basic.registrationid.getText().toString());
	}
}
