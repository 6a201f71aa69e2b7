/*
 * Checks the ID card screen. After sign-in it fetches the card, fills its text fields, stores the
 * card in the local database and a last-seen time in preferences, and then closes itself after
 * about ten seconds. Other tests change the student id to reach an expired card, clear the photo,
 * or cut the network. With no network the stored copy is shown only while the last sync is recent.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class IDCardActivityTest {

    /**
     * The application context shared by the tests, the preference helper and the database adapter.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        TestSupport.signIn();
        // The dashboard stores the profile image before any card screen can be reached (Dashbord_Fragment1:156).
        new PreferenceUtils(context).setProfileImage(context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE)
                .getString("Studentprofileimages", ""));
    }

    private IDCardActivity open() {
        return TestSupport.openActivity(new Intent(context, IDCardActivity.class));
    }

    /**
     * Opens and closes the database on each call, so every check reads what the screen has written
     * so far.
     */
    private boolean hasCard() {
        DBAdapter db = new DBAdapter(context).open();
        boolean card = db.checkCardData();
        db.close();
        return card;
    }

    @Test
    public void syncsAndShowsTheCardForTenSeconds() {
        IDCardActivity card = open();
        TestSupport.waitUntil(() -> card.cardLayout.getVisibility() == View.VISIBLE);
        assertEquals("Green Valley School", card.txtSchoolName.getText().toString());
        assertEquals("Riya Rao", card.txtStudentName.getText().toString());
        assertEquals("CLASS NAME : 5 A", card.txtClass.getText().toString());
        assertEquals("ADMISSION NO : ADM-2019-041", card.txtAdmissionNumber.getText().toString());
        assertEquals("BLOOD GROUP : B+", card.txtBloodGroup.getText().toString());
        // Only the label and the start of the year are fixed, leaving the rest of the expiry date
        // free.
        assertTrue(card.txtExpiryDate.getText().toString().startsWith("EXPIRY DATE : 20"));
        assertTrue(hasCard());
        // This stored time is what the offline test later backdates to make the stored card too
        // old.
        assertFalse(new PreferenceUtils(context).getCardLastSeenTime().isEmpty());

        // At five seconds the card is still open, and by eleven it has closed, which brackets the
        // ten-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(card.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(card.isFinishing());
    }

    @Test
    public void aChildWithoutPhotoStillGetsTheWholeCard() {
        new PreferenceUtils(context).setProfileImage("");
        IDCardActivity card = open();
        TestSupport.waitUntil(() -> card.cardLayout.getVisibility() == View.VISIBLE);
        assertEquals("Riya Rao", card.txtStudentName.getText().toString());
    }

    @Test
    public void anExpiredCardIsDeleted() {
        // This student id makes the fetched card come back expired.
        new PreferenceUtils(context).setStudentDetailId("502");
        IDCardActivity card = open();
        TestSupport.waitUntil(() -> "Your ID card has crossed the date of Expiry".equals(card.txtMessage.getText().toString()));
        assertEquals(View.GONE, card.cardLayout.getVisibility());
        // The expired card is removed from the database, not just hidden.
        assertFalse(hasCard());
    }

    @Test
    public void offlineTheStoredCardShowsOnlyForADayAfterASync() {
        IDCardActivity synced = open();
        TestSupport.waitUntil(() -> synced.cardLayout.getVisibility() == View.VISIBLE);
        // Setting null makes ConnectivityManager report no active network, so the screens opened
        // next cannot sync.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        IDCardActivity recent = open();
        // No wait is needed here: when offline, the stored card is already visible as soon as the
        // screen opens.
        assertEquals(View.VISIBLE, recent.cardLayout.getVisibility());
        assertEquals("Riya Rao", recent.txtStudentName.getText().toString());

        // Backdates the last sync by 30 hours, more than a day, so the stored card is refused and
        // the screen asks for a sync.
        new PreferenceUtils(context).setCardLastSeenTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30 * 3600 * 1000L)));
        IDCardActivity old = open();
        assertEquals(View.GONE, old.cardLayout.getVisibility());
        assertEquals("Please connect to internet and sync your card.", old.txtMessage.getText().toString());
    }
}
