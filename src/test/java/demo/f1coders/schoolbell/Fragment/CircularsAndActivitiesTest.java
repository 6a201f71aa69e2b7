/*
 * Covers the circulars and extra-curricular list fragments: row texts, the viewer activity each
 * row's button starts, the URL that viewer loads, the no-data view for an unknown student, and the
 * participation request. Helpers wait for a list's adapter, build a row straight from the adapter,
 * read a TextView's text, click a view in a row and return the started intent, and open that
 * intent to read its WebView's last loaded URL.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import demo.f1coders.schoolbell.Activity.ViewCircularsActivity;
import demo.f1coders.schoolbell.Activity.ViewCurricularActivity;
import demo.f1coders.schoolbell.Model.Modle_Extra_curricular;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class CircularsAndActivitiesTest {

	@Before
	public void signIn() {
		TestSupport.signIn();
	}

	static ListView loadedList(Fragment fragment, int id) {
		ListView list = fragment.getView().findViewById(id);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a fresh row on each call, so a row
		// taken earlier does not show later changes; the tests rebuild rows after changing state.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the view in the row and returns the activity that the click started. */
	static Intent clickStarts(Fragment fragment, View row, int id) {
		row.findViewById(id).performClick();
		// Robolectric's getNextStartedActivity consumes the intent it returns, so each click is
		// matched with its own intent.
		return shadowOf(fragment.getActivity()).getNextStartedActivity();
	}

	static String loadedUrl(Intent intent) {
		// Opens the intent as a real activity and reads what its WebView loaded.
		return shadowOf((WebView) TestSupport.openActivity(intent).findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void circularsListWithTheirAttachmentsInTheViewer() {
		Circulars_Fragment fragment = TestSupport.openFragment(new Circulars_Fragment());
		ListView list = loadedList(fragment, R.id.CIRCULARS_Id);
		assertEquals(2, list.getAdapter().getCount());
		View image = row(list, 0);
		// Only the "Circular on date 20" prefix is checked, so the exact date is not pinned.
		assertTrue(text(image, R.id.ActivityOn_Date_Id).startsWith("Circular on date 20"));
		assertEquals("Annual Day", text(image, R.id.title));
		assertEquals("Annual day on the school ground.", text(image, R.id.description));
		assertEquals("Parents are invited", text(image, R.id.remark));

		Intent intent = clickStarts(fragment, image, R.id.view_activity_btn_id);
		assertEquals(ViewCircularsActivity.class.getName(), intent.getComponent().getClassName());
		String file = intent.getStringExtra("activityReport");
		assertTrue(file.endsWith("/school/uploads/circular_annual_day.png"));
		// An image attachment is loaded into the viewer as is, so the loaded URL equals the intent
		// extra.
		assertEquals(file, loadedUrl(intent));

		intent = clickStarts(fragment, row(list, 1), R.id.view_activity_btn_id);
		// The second circular's file is not loaded directly but appended to the embedded
		// document-viewer prefix, here over http.
		assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + intent.getStringExtra("activityReport"),
				loadedUrl(intent));
	}

	@Test
	public void unknownStudentGetsTheNoDataText() {
		// Student "999" is set before either fragment opens, so both must end up showing their
		// no-data view.
		RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit()
				.putString("Studentdetailid", "999").apply();
		Fragment circulars = TestSupport.openFragment(new Circulars_Fragment());
		Fragment activities = TestSupport.openFragment(new Extra_curricular_Fragment());
		for (Fragment fragment : new Fragment[]{circulars, activities}) {
			View noData = fragment.getView().findViewById(R.id.Nodatavalibleid);
			TestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void activitiesShowTheirStateAndAParticipationRequestBecomesPending() {
		Extra_curricular_Fragment fragment = TestSupport.openFragment(new Extra_curricular_Fragment());
		ListView list = loadedList(fragment, R.id.EXTRA_CURRICULAR_Id);
		View chess = row(list, 0);
		assertEquals("Chess Club", text(chess, R.id.Competition_Name_Id));
		assertEquals("15:30", text(chess, R.id.Time_Id));
		assertEquals("Activity type  : Optional", text(chess, R.id.activitytypeid));
		assertEquals("Participating", text(chess, R.id.Participation_flag_ID));
		// A row already marked Participating hides its participate button.
		assertEquals(View.GONE, chess.findViewById(R.id.Participate_Button_id).getVisibility());

		Intent report = clickStarts(fragment, chess, R.id.view_activity_btn_id);
		assertEquals(ViewCurricularActivity.class.getName(), report.getComponent().getClassName());
		// Unlike the circular viewer, the activity report goes through the same viewer prefix over
		// https.
		assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + report.getStringExtra("activityReport"),
				loadedUrl(report));

		View art = row(list, 1);
		assertEquals("Art Workshop", text(art, R.id.Competition_Name_Id));
		// The second activity has no view button, so only its participate button is exercised.
		assertEquals(View.GONE, art.findViewById(R.id.view_activity_btn_id).getVisibility());
		// A request that fails (no server) is neither told as sent nor kept: the button stays.
		PreferenceUtils pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
		String school = pref.getBaseUrl();
		// With the base URL pointed where the request fails, the participate click must close its
		// loading dialog without showing the success dialog, and a rebuilt row must still offer
		// the button.
		pref.setBaseUrl("http://127.0.0.1:9/school/api/");
		art.findViewById(R.id.Participate_Button_id).performClick();
		// The loading dialog is captured right after the click, before a later dialog could become
		// the latest.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.waitUntil(() -> !loading.isShowing());
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.playid));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.Participate_Button_id).getVisibility());
		// After the base URL is restored, the same click must show the dialog holding playid, and
		// the rebuilt row must read Pending with the button hidden.
		pref.setBaseUrl(school);
		art.findViewById(R.id.Participate_Button_id).performClick();
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.playid) != null);
		art = row(list, 1);
		assertEquals("Pending", text(art, R.id.Participation_flag_ID));
		assertEquals(View.GONE, art.findViewById(R.id.Participate_Button_id).getVisibility());

		// An activity whose image file is empty still shows.
		((Modle_Extra_curricular) list.getAdapter().getItem(0)).setFile("");
		assertEquals("Chess Club", text(row(list, 0), R.id.Competition_Name_Id));
	}
}
