/*
 * Robolectric tests of the holiday list, grooming report and almanac screens, plus a test that
 * points several screens at a missing API path. It borrows loadedList, row and text from
 * CircularsAndActivitiesTest. signIn keeps a PreferenceUtils for the class id and base URL, and
 * the raw shared preferences for stored values such as "schoolalmanac". openWithoutPhoto blanks
 * the stored profile image before opening. almanac() stores a value, opens the fragment, and
 * reports either "no data" or the URL the web view loaded. The grooming parser is also tested
 * directly on a JSON string with two dates.
 */
package demo.f1coders.schoolbell.Fragment;

import static demo.f1coders.schoolbell.Fragment.CircularsAndActivitiesTest.loadedList;
import static demo.f1coders.schoolbell.Fragment.CircularsAndActivitiesTest.row;
import static demo.f1coders.schoolbell.Fragment.CircularsAndActivitiesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import demo.f1coders.schoolbell.Model.ModelHolidayList;
import demo.f1coders.schoolbell.Model.Model_Gromming_list;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.ParseData;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class HolidaysGroomingAlmanacTest {
	private PreferenceUtils pref;
	private SharedPreferences prefs;

	@Before
	public void signIn() {
		TestSupport.signIn();
		pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
	}

	@Test
	public void holidaysOfTheClass() {
		Fragment fragment = TestSupport.openFragment(new Holiday_List_Fragment());
		// The student name is read right after opening, before the list loads.
		assertEquals("Riya Rao", text(fragment.getView(), R.id.Student_Name_Id));
		ListView list = loadedList(fragment, R.id.HOLIDAY_LIST_id);
		assertEquals(2, list.getAdapter().getCount());
		View founders = row(list, 1);
		assertEquals("Founders Day", text(founders, R.id.holidaynameID));
		assertEquals("2", text(founders, R.id.NumberofDaysID));
		// The two date texts are compared as strings: for this two-day holiday the from text must
		// sort before the to text.
		assertTrue(text(founders, R.id.FromDataID).compareTo(text(founders, R.id.TodateID)) < 0);
		// A holiday whose image file is empty still shows.
		((ModelHolidayList.ModelHolidayData) list.getAdapter().getItem(1)).setFile("");
		assertEquals("Founders Day", text(row(list, 1), R.id.holidaynameID));
	}

	@Test
	public void holidaysShownAgainOnReturnFromAnotherScreenAreNotDoubled() {
		Fragment fragment = TestSupport.openFragment(new Holiday_List_Fragment());
		loadedList(fragment, R.id.HOLIDAY_LIST_id);
		FragmentManager fm = fragment.getFragmentManager();
		fm.beginTransaction().replace(R.id.frame, new Fragment()).addToBackStack(null).commit();
		fm.executePendingTransactions();
		fm.popBackStackImmediate();
		// Still two after the return, where a reload that appended to the old list would give
		// four.
		assertEquals(2, loadedList(fragment, R.id.HOLIDAY_LIST_id).getAdapter().getCount());
	}

	@Test
	public void aClassWithoutHolidaysGetsNoDataAvailable() {
		// Class "99" has no holidays on the server.
		pref.setClassId("99");
		Fragment fragment = TestSupport.openFragment(new Holiday_List_Fragment());
		TestSupport.waitUntil(() -> "No data available.".equals(ShadowToast.getTextOfLatestToast()));
		// With no data, the list is never given an adapter.
		assertNull(((ListView) fragment.getView().findViewById(R.id.HOLIDAY_LIST_id)).getAdapter());
	}

	@Test
	public void groomingReportHasOneRowPerDateWithItsCriteria() {
		Fragment fragment = TestSupport.openFragment(new Grooming_Report_Fragment());
		ListView list = loadedList(fragment, R.id.Gromming_list);
		assertEquals(1, list.getAdapter().getCount());
		// Only the leading "20" of the date is checked, not a full date.
		assertTrue(text(row(list, 0), R.id.txtDate).startsWith("20"));
		// Each criterion gets its own line, prefixed with "*  ", in the server's order.
		assertEquals("*  Nails not trimmed\n*  Hair not tied", text(row(list, 0), R.id.txtGroomingData));
	}

	@Test
	public void groomingParseKeepsEachDatesOwnCriteria() {
		ArrayList<Model_Gromming_list> dates = new ParseData().getarrGromminglist_new("{\"Data\":{\"grooming\":["
				+ "{\"date\":\"2026-12-01\",\"grooming_data\":[{\"grooming_criteria\":\"Nails not trimmed\"},{\"grooming_criteria\":\"Hair not tied\"}]},"
				+ "{\"date\":\"2026-12-02\",\"grooming_data\":[{\"grooming_criteria\":\"Untidy uniform\"}]}]}}");
		// Two criteria under the first date and one under the second show that the lists are not
		// shared or merged between dates.
		assertEquals(2, dates.get(0).getCriteriaList().size());
		assertEquals("Nails not trimmed", dates.get(0).getCriteriaList().get(0).getData());
		assertEquals(1, dates.get(1).getCriteriaList().size());
		assertEquals("Untidy uniform", dates.get(1).getCriteriaList().get(0).getData());
	}

	/** Opens the screen for a child with no stored photo. */
	static <F extends Fragment> F openWithoutPhoto(F fragment) {
		RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit()
				.putString("Studentprofileimages", "").apply();
		return TestSupport.openFragment(fragment);
	}

	@Test
	public void aChildWithoutAStoredPhotoStillGetsHolidaysAndGrooming() {
		assertEquals(2, loadedList(openWithoutPhoto(new Holiday_List_Fragment()), R.id.HOLIDAY_LIST_id).getAdapter().getCount());
		assertEquals(1, loadedList(openWithoutPhoto(new Grooming_Report_Fragment()), R.id.Gromming_list).getAdapter().getCount());
	}

	private String almanac(String value) {
		prefs.edit().putString("schoolalmanac", value).apply();
		Fragment fragment = TestSupport.openFragment(new Almanac_Fragment());
		// A visible no-data view means nothing was loaded, so "no data" is returned instead of a
		// URL.
		if (fragment.getView().findViewById(R.id.Nodatavalibleid).getVisibility() == View.VISIBLE) {
			return "no data";
		}
		return shadowOf((WebView) fragment.getView().findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void almanacShowsImagesDirectlyDocumentsThroughTheViewerAndNullAsNoData() {
		String document = prefs.getString("schoolalmanac", "");
		// The almanac stored at sign-in is a document under the server's uploads path.
		assertTrue(document.endsWith("/school/uploads/almanac.pdf"));
		// A document is wrapped in the embedded viewer URL, while an image URL is loaded
		// unchanged.
		assertEquals("http://docs.google.com/gview?embedded=true&url=" + document, almanac(document));
		String image = document.replace(".pdf", ".png");
		assertEquals(image, almanac(image));
		// The literal text "null", not an empty value, is treated as no almanac.
		assertEquals("no data", almanac("null"));
	}

	@Test
	public void failedCallsLeaveTheScreensUsable() {
		// Replacing "api/" with "missing/" keeps the same server but makes every call hit a path
		// that does not exist.
		pref.setBaseUrl(pref.getBaseUrl().replace("api/", "missing/"));
		Fragment circulars = TestSupport.openFragment(new Circulars_Fragment());
		View noData = circulars.getView().findViewById(R.id.Nodatavalibleid);
		TestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE);

		Fragment notifications = TestSupport.openFragment(new Notification_Fragment());
		// Notifications still get an adapter after the failure, just an empty one.
		assertEquals(0, loadedList(notifications, R.id.notification_list).getAdapter().getCount());

		Fragment holidays = TestSupport.openFragment(new Holiday_List_Fragment());
		// The holidays screen is judged loaded once the latest dialog has closed, because its list
		// keeps no adapter to wait for.
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) holidays.getView().findViewById(R.id.HOLIDAY_LIST_id)).getAdapter());
	}
}
