package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import demo.f1coders.schoolbell.Fragment.Survey_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;

@RunWith(RobolectricTestRunner.class)
public class ServeyQuestionActivityTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
	}

	/** Opens survey id for the second child (the first keeps its open survey for the list tests). */
	private static Servey_Question_Activity open(String id) {
		TestSupport.signIn();
		prefs().edit().putString("SurveyID", id).putString("Studentdetailid", "502").putString("studentname", "Arjun Rao")
				.putString("Studentclass", "8").putString("Studentsection", "B").apply();
		Servey_Question_Activity a = TestSupport.openActivity(new Intent(RuntimeEnvironment.getApplication(), Servey_Question_Activity.class));
		TestSupport.waitUntil(() -> a.adapterCity != null);
		return a;
	}

	private static void answer(Servey_Question_Activity a, int question, int option) {
		View row = a.adapterCity.getView(question, null, a.notificationlist);
		row.findViewById(option).performClick();
	}

	@Test
	public void answeringSendsTheSurveyAndClosesAndOtherSurveysStillStart() {
		Servey_Question_Activity a = open("1");
		assertEquals("Arjun Rao", a.Student_Name_Id.getText().toString());
		assertEquals("class  8 (B) ", a.Class_Id.getText().toString());
		assertEquals(2, a.adapterCity.getCount());
		View row = a.adapterCity.getView(1, null, a.notificationlist);
		assertEquals("Q 2.How often does your child eat there?", ((android.widget.TextView) row.findViewById(R.id.Question_Id)).getText().toString());
		assertEquals("Never", ((android.widget.TextView) row.findViewById(R.id.radioButton3)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.radioButton4).getVisibility());

		a.Submit_Button_id.performClick();
		assertEquals("Please answer the question...", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		answer(a, 0, R.id.radioButton1);
		a.Submit_Button_id.performClick();
		TestSupport.waitUntil(a::isFinishing);
		assertEquals("Survey submitted successfully...", ShadowToast.getTextOfLatestToast());

		// the server now lists that survey as answered; the child's other open survey still starts
		prefs().edit().putString("Studentclassid", "8").putString("StudentSectionid", "82").apply();
		Survey_Fragment page = TestSupport.openFragment(new Survey_Fragment());
		ListView list = page.getView().findViewById(R.id.Servey_List_Id);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.Start_Button_id).getVisibility());
		list.getAdapter().getView(1, null, list).findViewById(R.id.Start_Button_id).performClick();
		assertEquals(Servey_Question_Activity.class.getName(),
				shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aChildWithoutPhotoAtASchoolWithoutLogoStillGetsTheQuestions() {
		TestSupport.signIn();
		prefs().edit().putString("SurveyID", "3").putString("Studentdetailid", "502")
				.putString("Studentprofileimages", "").putString("schoollogoUrl", "").apply();
		Servey_Question_Activity a = TestSupport.openActivity(new Intent(RuntimeEnvironment.getApplication(), Servey_Question_Activity.class));
		TestSupport.waitUntil(() -> a.adapterCity != null);
		assertFalse(a.isFinishing());
	}

	@Test
	public void aRefusedSubmitKeepsTheScreenAndCancelCloses() {
		Servey_Question_Activity a = open("3"); // expired: the server refuses answers
		answer(a, 0, R.id.radioButton2);
		a.Submit_Button_id.performClick();
		TestSupport.waitUntil(() -> "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		a.Cancel_Button_id.performClick();
		assertTrue(a.isFinishing());
	}
}
