/*
 * Drives the survey question screen against the test server. open() signs in and writes the survey
 * id and the second child's details into Config.PREF. It then launches Servey_Question_Activity
 * and waits until adapterCity is set, which marks the questions as loaded. Answers are given by
 * clicking options on rows built through adapterCity.getView, and submit outcomes are read from
 * toasts and from isFinishing. Two tests rebuild rows with a recycled convertView. They check,
 * through getAnswer_id and getComments, that answers and comments land on the question a row is
 * currently bound to.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import demo.f1coders.schoolbell.Adapter.Adapter_Servey_Question_List;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.Fragment.Survey_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;

@RunWith(RobolectricTestRunner.class)
public class ServeyQuestionActivityTest {

	private static SharedPreferences prefs() {
		// Config.PREF is the preferences file where these tests write the signed-in child and
		// survey id before opening the screens.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
	}

	/** Opens survey id for the second child (the first keeps its open survey for the list tests). */
	private static Servey_Question_Activity open(String id) {
		TestSupport.signIn();
		// apply() writes to disk later, but the in-memory values are visible at once, so the
		// activity opened next reads them.
		prefs().edit().putString("SurveyID", id).putString("Studentdetailid", "502").putString("studentname", "Arjun Rao")
				.putString("Studentclass", "8").putString("Studentsection", "B").apply();
		Servey_Question_Activity a = TestSupport.openActivity(new Intent(RuntimeEnvironment.getApplication(), Servey_Question_Activity.class));
		// adapterCity stays null until the questions arrive from the server, so waiting on it
		// waits for loading to finish.
		TestSupport.waitUntil(() -> a.adapterCity != null);
		return a;
	}

	private static void answer(Servey_Question_Activity a, int question, int option) {
		// The row is built outside the list with a null convertView. Clicking an option on it
		// still records the answer with the adapter, which is what submit reads.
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
		// Question 2 has only three options, so its fourth button is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.radioButton4).getVisibility());

		a.Submit_Button_id.performClick();
		assertEquals("Please answer the question...", ShadowToast.getTextOfLatestToast());
		// Submitting with nothing answered shows a prompt and keeps the screen open.
		assertFalse(a.isFinishing());

		// Answering the first question alone is enough for the submit to go through.
		answer(a, 0, R.id.radioButton1);
		a.Submit_Button_id.performClick();
		TestSupport.waitUntil(a::isFinishing);
		assertEquals("Survey submitted successfully...", ShadowToast.getTextOfLatestToast());

		// the server now lists that survey as answered; the child's other open survey still starts
		prefs().edit().putString("Studentclassid", "8").putString("StudentSectionid", "82").apply();
		Survey_Fragment page = TestSupport.openFragment(new Survey_Fragment());
		ListView list = page.getView().findViewById(R.id.Servey_List_Id);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		// The survey just answered has its Start button hidden, while the second survey's Start
		// button still launches the question screen.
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
	public void theRadioGroupQuestionListShowsAndKeepsEachRowsOwnAnswers() {
		Servey_Question_Activity a = open("1");
		// A survey whose answer list holds more than 100 entries: the canteen answers come last.
		ArrayList<Model_servey_answar_list> answers = new ArrayList<>();
		// Adds 100 filler answers for question 99, with ids "90" to "999", ahead of the real
		// answers. A row can then show the canteen options only if answers are picked by question
		// id, not by list position.
		for (int i = 0; i < 100; i++) {
			Model_servey_answar_list other = new Model_servey_answar_list();
			other.setAnsid("9" + i);
			other.setAnsquestionid("99");
			other.setAnswar("Other " + i);
			answers.add(other);
		}
		answers.addAll(a.arrModeanswar);
		Adapter_Servey_Question_List list = new Adapter_Servey_Question_List(a, R.layout.row_servey_question_list,
				a.arrModelSchoolmanagmentnotification, answers, a.arrModeanswar1);

		// A row built for question 1 and reused for question 2 shows question 2's answers, none chosen.
		View first = list.getView(0, null, a.notificationlist);
		list.getView(1, null, a.notificationlist); // another row, built after it
		// Rebinds the row built for question 1 to question 2, the way a ListView recycles a row.
		list.getView(1, first, a.notificationlist);
		ViewGroup group = first.findViewById(R.id.radiogroup);
		// After the rebind the container holds exactly one RadioGroup, so question 1's options
		// were replaced rather than added to.
		assertEquals(1, group.getChildCount());
		RadioGroup options = (RadioGroup) group.getChildAt(0);
		assertEquals(3, options.getChildCount());
		assertEquals("Never", ((RadioButton) options.getChildAt(2)).getText().toString());
		// -1 is RadioGroup's value for "no button checked".
		assertEquals(-1, options.getCheckedRadioButtonId());
		// Choosing the first answer records it for question 2.
		options.getChildAt(0).performClick();
		// getAnswer_id holds one entry per question, with "" for unanswered ones. The click
		// recorded "121" against question 2, the row's current question.
		assertEquals(Arrays.asList("", "121"), list.getAnswer_id());

		// The reused row's comment goes to question 2, not to the row it was built for.
		first.findViewById(R.id.commentid).performClick();
		// The comment button opens a dialog; the latest shown dialog is that one.
		Dialog comment = ShadowDialog.getLatestDialog();
		((EditText) comment.findViewById(R.id.textView1)).setText("Rarely");
		comment.findViewById(R.id.btnOk).performClick();
		assertEquals(Arrays.asList("", "Rarely"), list.getComments());
	}

	@Test
	public void aCommentOnAnUnansweredQuestionStaysWhenARowWithAnAnswerIsReusedForIt() {
		Servey_Question_Activity a = open("1");
		a.adapterCity.getView(0, null, a.notificationlist).findViewById(R.id.commentid).performClick();
		Dialog comment = ShadowDialog.getLatestDialog();
		((EditText) comment.findViewById(R.id.textView1)).setText("Too salty");
		comment.findViewById(R.id.btnOk).performClick();
		// A row is built for question 2 and given an answer, then recycled for question 1, which
		// has only a comment.
		View reused = a.adapterCity.getView(1, null, a.notificationlist);
		reused.findViewById(R.id.radioButton1).performClick();
		a.adapterCity.getView(0, reused, a.notificationlist);
		// The recycled row shows no checked option for question 1. The comment typed earlier is
		// still kept for question 1, and nothing is recorded for question 2.
		assertEquals(-1, ((RadioGroup) reused.findViewById(R.id.myRadioGroup)).getCheckedRadioButtonId());
		assertEquals(Arrays.asList("Too salty", ""), a.adapterCity.getComments());
	}

	@Test
	public void aRefusedSubmitKeepsTheScreenAndCancelCloses() {
		Servey_Question_Activity a = open("3"); // expired: the server refuses answers
		answer(a, 0, R.id.radioButton2);
		a.Submit_Button_id.performClick();
		// The server's refusal arrives asynchronously, so the test waits for its toast instead of
		// reading the latest toast straight away.
		TestSupport.waitUntil(() -> "something wrong please try later...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		a.Cancel_Button_id.performClick();
		// Cancel closes the screen right away, even after a refused submit.
		assertTrue(a.isFinishing());
	}
}
