/*
 * Checks, under Robolectric, that each web-backed screen loads its school page into an embedded
 * WebView, titles its action bar, routes tapped links and still opens when no school logo is
 * saved. The SCREENS table drives two of the tests, and the other two pick their own lists of
 * screens. Each test signs in, opens screens through TestSupport and finds the WebView by walking
 * the activity's content view. The shadow WebView records the last loaded URL and the installed
 * WebViewClient, which the tests call directly to simulate a finished page or a tapped link.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Each row holds the activity class, the page key used both in the URL path and in the page's
     * h1, and the action-bar title without its leading space. Adding a screen means adding a row
     * here, since two tests iterate every row.
     */
    private static final Object[][] SCREENS = {
            {WebAttendanceActivity.class, "attendances", "Attendance"},
            {WebCircularActivity.class, "circular_list", "Circular"},
            {WebDailyTimeTableActivity.class, "daily_routine", "Daily Time Table"},
            {WebExamTimeTableActivity.class, "exam_timetable", "Exam Time Table"},
            {WebExtraCurricularActivity.class, "extra_curricular", "Extra Curricular"},
            {WebFeesActivity.class, "student_fee_invoices", "Fees"},
            {WebGroomingReportActivity.class, "grooming_report", "Grooming Report"},
            {WebHomeWorkActivity.class, "homework", "Home Work"},
            {WebQuickHelpActivity.class, "quick_help", "Quick Help"},
            {WebStudyMaterialActivity.class, "study_material", "Study Material"},
            {WebReportCardActivity.class, "report_card", "Report Card"},
            {WebViewScreenActivity.class, "parent_concern", "Parent Concern"},
            {WebHolidayListActivity.class, "holiday_list", "Holiday List"},
            {WebHolidayActivity.class, "holidays", "Holidays"},
            {WebMarksheetActivity.class, "marksheet", "Marksheet"},
            {WebMoreActivity.class, "more", "More"},
            {WebNotificationActivity.class, "notifications", "Notification"},
            {WebOnlineClassActivity.class, "online_class", "Online Class"},
            {WebTransportActivity.class, "transport", "Transport"},
            {OnlineTestActivity.class, "online_test", "Online Test"},
    };

    /**
     * The Robolectric application, used as the context for every intent and preferences lookup in
     * these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an explicit intent for the screen class and lets TestSupport bring the activity up;
     * the returned activity is the one the assertions inspect.
     */
    private AppCompatActivity open(Class<?> screen) {
        return TestSupport.openActivity(new Intent(context, screen));
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, otherwise the first
     * WebView among a ViewGroup's children in child order, or null when the subtree has none.
     * Callers dereference the result directly, so a screen without a WebView fails with a
     * NullPointerException rather than an assertion.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static WebView webView(AppCompatActivity activity) {
        // Starting at android.R.id.content limits the search to the activity's own layout.
        return webView(activity.findViewById(android.R.id.content));
    }

    /**
     * For every SCREENS row, checks the loaded URL, that mixed content is never allowed, the
     * action-bar title, and the page actually served at that URL.
     */
    @Test
    public void eachScreenLoadsTheStudentsPageOfTheSchoolSite() throws Exception {
        TestSupport.signIn();
        // The site root is the base URL with "api/" removed; String.replace removes every
        // occurrence, so a base ending in ".../school/api/" gives ".../school/".
        String site = new PreferenceUtils(context).getBaseUrl().replace("api/", "");
        for (Object[] screen : SCREENS) {
            AppCompatActivity activity = open((Class<?>) screen[0]);
            String url = shadowOf(webView(activity)).getLastLoadedUrl();
            // For the attendance row the expected URL is the site root followed by
            // "WebVews/attendances/501".
            assertEquals(site + "WebVews/" + screen[1] + "/501", url);
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(activity).getSettings().getMixedContentMode());
            // The title is expected with one leading space, so the "Attendance" row expects "
            // Attendance".
            assertEquals(" " + screen[2], activity.getSupportActionBar().getTitle().toString());
            // Opens a real network connection to the loaded URL, so this test needs the site at
            // the saved base URL to answer; the URL doubles as the assertion message so a failure
            // names the screen.
            try (InputStream in = new URL(url).openStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(url, html.contains("<h1>" + screen[1] + "</h1>") && html.contains("Riya Rao"));
            }
        }
    }

    /**
     * Covers four screens: the loading dialog shown on open closes once the client reports a
     * finished page, links inside the school site stay in the WebView, and any other link is
     * handed to an ACTION_VIEW intent.
     */
    @Test
    public void schoolPagesStayInsideOtherLinksOpenOutsideAndTheDialogClosesWhenAPageFinishes() {
        TestSupport.signIn();
        String site = new PreferenceUtils(context).getBaseUrl().replace("api/", "");
        // the screens with a link rule of their own, and one of those sharing WebExamTimeTableActivity's
        for (Class<?> screen : new Class<?>[] {WebAttendanceActivity.class, WebCircularActivity.class,
                WebDailyTimeTableActivity.class, WebHomeWorkActivity.class}) {
            AppCompatActivity activity = open(screen);
            WebView web = webView(activity);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // The dialog must already be showing right after open; calling onPageFinished with the
            // last loaded URL is what must dismiss it.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            String inside = site + "WebVews/holidays/501";
            // Returning false leaves the link to the WebView, and the last loaded URL then equals
            // the inside link, so the client itself loads it into the view.
            assertFalse(client.shouldOverrideUrlLoading(web, inside));
            assertEquals(inside, shadowOf(web).getLastLoadedUrl());
            // Returning true means the client consumed the link; the next started activity must be
            // an ACTION_VIEW intent carrying exactly that URL.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/fees"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals("https://example.com/fees", next.getDataString());
            // another site's page under a path of the same name is not the school's either
            assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/WebVews/holidays/501"));
            // The foreign URL is passed on unchanged, including its school-like path.
            assertEquals("https://example.com/WebVews/holidays/501", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void aLinkNoInstalledAppOpensIsToldSoAndTheScreenStays() {
        TestSupport.signIn();
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, as happens for the whatsapp scheme here; each screen
        // must consume the link, show the toast and keep running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // each screen with a link handler of its own; the others share WebExamTimeTableActivity's
        for (Class<?> screen : new Class<?>[] {WebAttendanceActivity.class, WebCircularActivity.class,
                WebDailyTimeTableActivity.class, WebExamTimeTableActivity.class, WebExtraCurricularActivity.class,
                WebFeesActivity.class, WebGroomingReportActivity.class}) {
            AppCompatActivity activity = open(screen);
            WebView web = webView(activity);
            // Toasts are cleared per screen so the latest toast can only come from this screen's
            // tap.
            ShadowToast.reset();
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "whatsapp://send?text=hello"));
            // The screen's class name is the assertion message so a failure names the screen.
            assertEquals(screen.getName(), "No app can open this link", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void withNoSchoolLogoSavedEachScreenStillOpensItsPage() {
        TestSupport.signIn();
        // Saves an empty logo URL with commit() so it is written before any screen opens; the
        // check uses endsWith, so only the tail of each URL is compared, not the site root.
        context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit().putString("schoollogoUrl", "").commit();
        for (Object[] screen : SCREENS) {
            assertTrue(shadowOf(webView(open((Class<?>) screen[0]))).getLastLoadedUrl().endsWith("/" + screen[1] + "/501"));
        }
    }
}
