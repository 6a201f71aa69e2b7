/*
 * Checks, under Robolectric, the notifications screen of a signed-in child. It covers the header,
 * the three listed notifications and which of them show an audio icon, and the server marking
 * every notification read once the list has been shown. It also covers the loading dialog across a
 * screen recreate, a tapped message opening in a dialog with clickable web, mail and phone links,
 * voice-note playback through the shadow media player, and the photo opening the profile screen.
 * The row, text and list helpers come from the circulars and almanac tests, so rows are read the
 * same way across those screens.
 */
package demo.f1coders.schoolbell.Fragment;

import static demo.f1coders.schoolbell.Fragment.CircularsAndActivitiesTest.clickStarts;
import static demo.f1coders.schoolbell.Fragment.CircularsAndActivitiesTest.loadedList;
import static demo.f1coders.schoolbell.Fragment.CircularsAndActivitiesTest.row;
import static demo.f1coders.schoolbell.Fragment.CircularsAndActivitiesTest.text;
import static demo.f1coders.schoolbell.Fragment.HolidaysGroomingAlmanacTest.openWithoutPhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import demo.f1coders.schoolbell.Activity.sutdent_profile_Activity;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	/**
	 * Runs before every test, so each fragment opens with the signed-in child's stored details,
	 * which later calls such as the student id 501 request depend on.
	 */
	@Before
	public void signIn() {
		TestSupport.signIn();
	}

	@Test
	public void notificationsAreListedAndMarkedRead() throws Exception {
		Notification_Fragment fragment = TestSupport.openFragment(new Notification_Fragment());
		assertEquals("Riya Rao", text(fragment.getView(), R.id.Student_Name_Id));
		// The expected class text keeps its double space after "class" and its trailing space,
		// because it is compared character for character.
		assertEquals("class  5 (A) ", text(fragment.getView(), R.id.Class_Id));
		ListView list = loadedList(fragment, R.id.notification_list);
		assertEquals(3, list.getAdapter().getCount());
		View plain = row(list, 0);
		assertEquals("School closes at noon tomorrow.", text(plain, R.id.notification_text_id));
		// Only the leading "20" of the date is fixed, so the check holds for any date text that
		// starts with a year in the 2000s.
		assertTrue(text(plain, R.id.Date_Id).startsWith("20"));
		// Row 0 has no voice note, so its audio icon is INVISIBLE and still takes up space; row 1
		// has one, so its icon is VISIBLE.
		assertEquals(View.INVISIBLE, plain.findViewById(R.id.notification_audio_id).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.notification_audio_id).getVisibility());

		// Repeats the notification request for the same child after the list is shown, so the
		// server's current answer can be read back.
		String json = new ServiceHandler().makeServiceCallString(new PreferenceUtils(RuntimeEnvironment.getApplication())
				.getBaseUrl() + "Notification", 2, new ArrayList<>(Collections.singletonList(
				new BasicNameValuePair("student_details_id", "501"))));
		JSONArray notifications = new JSONObject(json).getJSONObject("Data").getJSONArray("notification");
		// Each notification returned must now carry read_status "1", which proves that showing the
		// list marked all of them read, not just the visible rows.
		for (int i = 0; i < notifications.length(); i++) {
			assertEquals("1", notifications.getJSONObject(i).getString("read_status"));
		}
	}

	@Test
	public void aChildWithoutAStoredPhotoStillGetsTheNotifications() {
		// The no-photo path must still load the same three notifications as a normal sign-in.
		assertEquals(3, loadedList(openWithoutPhoto(new Notification_Fragment()), R.id.notification_list).getAdapter().getCount());
	}

	/** Turning the phone while the list loads takes the old screen's loading dialog with it. */
	@Test
	public void theLoadingDialogGoesWithTheScreenLeftWhileLoading() throws Exception {
		// Replies with an empty success body only after a delay, so the request is still pending
		// when the screen is recreated.
		HttpServer slow = TestSupport.replay("{\"Status\":\"Success\",\"Data\":{\"events\":[],\"notification\":[]}}", 5000);
		try {
			Notification_Fragment fragment = TestSupport.openFragment(new Notification_Fragment());
			// The dialog is captured right after opening, while the delayed reply keeps it on
			// screen.
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			fragment.getActivity().recreate();
			// Idling the main looper carries out the recreate, so the old screen is gone before
			// its dialog is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(loading.isShowing());
		} finally {
			// Stopping in finally frees the server even when an assertion above fails.
			slow.stop(0);
		}
	}

	@Test
	public void aTappedMessageOpensWithItsLinks() {
		Notification_Fragment fragment = TestSupport.openFragment(new Notification_Fragment());
		ListView list = loadedList(fragment, R.id.notification_list);
		// Row 2 is the message that carries a web address, an email address and a phone number.
		row(list, 2).findViewById(R.id.notification_text_id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog.findViewById(R.id.textView1);
		String text = message.getText().toString();
		assertTrue(text.startsWith("Fee help: see https://school.example/fees"));
		Spanned spanned = (Spanned) message.getText();
		ArrayList<String> links = new ArrayList<>();
		// For each clickable span, the text it covers is collected and then the data of the intent
		// its click starts; three spans give six entries.
		for (ClickableSpan span : spanned.getSpans(0, text.length(), ClickableSpan.class)) {
			links.add(text.substring(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
			span.onClick(message);
			links.add(shadowOf(fragment.getActivity()).getNextStartedActivity().getDataString());
		}
		// Sorting makes the check independent of span order; each link's text sits beside its URI,
		// with mailto: and tel: added to the mail and phone links and the web address unchanged.
		Collections.sort(links);
		assertEquals("[080-4000-1000, https://school.example/fees, https://school.example/fees, "
				+ "mailto:office@school.example, office@school.example, tel:080-4000-1000]", links.toString());
		// The playid button of this message dialog closes it.
		dialog.findViewById(R.id.playid).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theAudioFilePlaysUntilStopped() {
		Notification_Fragment fragment = TestSupport.openFragment(new Notification_Fragment());
		ListView list = loadedList(fragment, R.id.notification_list);
		// Builds the voice-note URL from the base URL; for example, root + "school/api/" becomes
		// root + "school/uploads/voice_note.wav".
		String url = new PreferenceUtils(RuntimeEnvironment.getApplication()).getBaseUrl().replace("api/", "uploads/voice_note.wav");
		// Registers media info (duration 1000) for that exact data source, which the shadow player
		// uses when the app sets it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records each shadow player as the app creates it, so players.get(0) is the first one
		// made after this line.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The audio icon opens a confirm dialog, and its playid button starts playback and shows
		// the playing dialog fetched next.
		row(list, 1).findViewById(R.id.notification_audio_id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.playid).performClick();
		Dialog playing = ShadowDialog.getLatestDialog();
		assertTrue(playing.isShowing());
		// No toast means the error path did not run.
		assertNull(ShadowToast.getLatestToast());
		// The file is prepared off the UI thread and starts once it is ready.
		assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(0).getState());
		// Idling lets preparation finish and the ready callback start the player.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// Cancelling closes the dialog and ends the player, which the END state confirms.
		playing.findViewById(R.id.cancleid).performClick();
		assertFalse(playing.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void anAudioFileThatCannotBeOpenedIsToldAndNotStarted() {
		Notification_Fragment fragment = TestSupport.openFragment(new Notification_Fragment());
		ListView list = loadedList(fragment, R.id.notification_list);
		String url = new PreferenceUtils(RuntimeEnvironment.getApplication()).getBaseUrl().replace("api/", "uploads/voice_note.wav");
		// As on a device, a call in the wrong state fails (start() puts the player in its error state).
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(shadow);
		});
		// A source that opens but fails while it prepares is told.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, -1));
		row(list, 1).findViewById(R.id.notification_audio_id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.playid).performClick();
		// Nothing is shown before the player reports an error.
		assertNull(ShadowToast.getTextOfLatestToast());
		// Simulates a failure during preparation by firing the player's error listener directly.
		players.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
		// Closes the first attempt's dialog before the second attempt begins.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancleid).performClick();
		// A source that cannot be opened is told and never started (after the icon's 1.5 s tap guard).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Clears the earlier toast so the next assertion can only see a toast from the second
		// attempt.
		ShadowToast.reset();
		// Makes setting this URL as the data source throw an IOException on the next player.
		ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
		row(list, 1).findViewById(R.id.notification_audio_id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.playid).performClick();
		assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		// The second player is still IDLE after idling, so neither preparation nor start was
		// reached.
		assertEquals(ShadowMediaPlayer.State.IDLE, players.get(1).getState());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancleid).performClick();
		// Cancel still ends this never-started player.
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void thePhotoOpensTheStudentProfile() {
		Notification_Fragment fragment = TestSupport.openFragment(new Notification_Fragment());
		// clickStarts taps the photo and returns the intent it started.
		Intent intent = clickStarts(fragment, fragment.getView(), R.id.Student_image_Id);
		assertEquals(sutdent_profile_Activity.class.getName(), intent.getComponent().getClassName());
		// Opens the profile from that intent and reads its labelled fields, each of which carries
		// a prefix such as "Roll number : ".
		View profile = TestSupport.openActivity(intent).getWindow().getDecorView();
		assertEquals("Riya Rao", text(profile, R.id.Student_Name_Id));
		assertEquals("class  5 (A) ", text(profile, R.id.Class_Id));
		assertEquals("Roll number : 12", text(profile, R.id.rollnumberid));
		assertEquals("Admission number : ADM-2019-041", text(profile, R.id.School_Admission_Numberid));
		assertEquals("PRN : PRN501", text(profile, R.id.prnid));
		assertEquals("Class teacher : Meera Iyer", text(profile, R.id.classteacherid));
		assertEquals("Email : riya@example.com", text(profile, R.id.emailid));
		assertEquals("Contact : 9000000001", text(profile, R.id.contactid));
	}
}
