/*
 * Drives the event pager and the photo gallery it leads to, under Robolectric. The first test
 * builds a HomeofferAdapter on a bare activity, taps its see-more area and opens GalleryImages
 * from the intent it captured, which carries the event_id extra. Later tests open GalleryImages
 * straight from an event_id. The gallery tests wait until the pager's adapter and child pages are
 * filled from the server that TestSupport sets up at sign-in, then read the title and description
 * fields.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import demo.f1coders.schoolbell.Adapter.HomeofferAdapter;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class GalleryImagesTest {

    /**
     * Each HomeofferAdapter argument here is a one-event list, so this wraps a single value in a
     * mutable list.
     */
    private static ArrayList<String> list(String value) {
        return new ArrayList<>(Arrays.asList(value));
    }

    @Test
    public void seeMoreOnAnEventPagesItsPhotosWithTitles() {
        TestSupport.signIn();
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager events = new ViewPager(home);
        home.setContentView(events);
        events.setAdapter(new HomeofferAdapter(home, list(TestSupport.server() + "school/uploads/event_annual.png"),
                list("Annual Day"), list("2030-01-05 10:00:00"), list("2030-01-06 12:00:00"), list("1")));
        // Runs posted work so the pager builds its first page before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // A start time in yyyy-MM-dd HH:mm:ss form comes back in day-month-year order, joined by
        // dashes.
        assertEquals("05-01-2030", ((TextView) events.findViewById(R.id.textHeaderstartDate)).getText().toString());
        events.findViewById(R.id.linear_seeMore).performClick();
        // The intent is only recorded, not started, so GalleryImages is opened by hand from it
        // below.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("event_id"));

        GalleryImages gallery = TestSupport.openActivity(next);
        ViewPager pager = gallery.findViewById(R.id.pager);
        // Both conditions must hold: two photos for event 1 and at least one built page. Checking
        // the count alone could read a page that is not laid out yet.
        TestSupport.waitUntil(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        assertEquals("Stage", ((TextView) pager.findViewById(R.id.textGalleryTitle)).getText().toString());
        assertEquals("The stage is ready", ((TextView) pager.findViewById(R.id.textGalleryDesc)).getText().toString());
        // The loading dialog must be closed once the photos are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhotoWithoutDescriptionGetsItsOwnPageWithItsTitle() {
        TestSupport.signIn();
        GalleryImages gallery = TestSupport.openActivity(new Intent(RuntimeEnvironment.getApplication(), GalleryImages.class).putExtra("event_id", "2"));
        ViewPager pager = gallery.findViewById(R.id.pager);
        // Waiting for two child pages makes sure the second page exists before getChildAt(1) reads
        // it.
        TestSupport.waitUntil(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        View page = pager.getChildAt(1);
        assertEquals("Judges", ((TextView) page.findViewById(R.id.textGalleryTitle)).getText().toString());
        // A photo with no description still gets its page, with empty description text.
        assertEquals("", ((TextView) page.findViewById(R.id.textGalleryDesc)).getText().toString());
    }

    @Test
    public void anEventDateInAnotherFormIsShownAsItCame() {
        // No sign-in is done here; only the adapter's date formatting is checked.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager events = new ViewPager(home);
        home.setContentView(events);
        events.setAdapter(new HomeofferAdapter(home, list(""), list("Sports Day"), list("2030-01-05"),
                list("2030-01-06 12:00:00"), list("2")));
        shadowOf(Looper.getMainLooper()).idle();
        // A start date without a time part is shown unchanged, while the end time in full form is
        // still reformatted.
        assertEquals("2030-01-05", ((TextView) events.findViewById(R.id.textHeaderstartDate)).getText().toString());
        assertEquals("06-01-2030", ((TextView) events.findViewById(R.id.textHeaderEndDate)).getText().toString());
    }

    @Test
    public void anUnknownEventLeavesAnEmptyUsablePager() {
        TestSupport.signIn();
        GalleryImages gallery = TestSupport.openActivity(new Intent(RuntimeEnvironment.getApplication(), GalleryImages.class).putExtra("event_id", "999"));
        // The dialog closing marks the end of the request for an event id with no photos.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(0, pager.getAdapter().getCount());
        // An empty result leaves the activity open instead of finishing it.
        assertFalse(gallery.isFinishing());
    }
}
