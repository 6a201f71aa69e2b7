/*
 * Covers the splash screen and the login screen against the shared test server, which is started
 * before each test. Splash timing is driven by advancing the main looper, and login is driven by
 * filling the fields and clicking through tryLogin. Results are read from toasts, from dialogs
 * ShadowDialog has recorded, from the next started activity, and from values saved in Config.PREF
 * and PreferenceUtils. openLogin stores version "1.0" first, so the update prompt stays hidden
 * except in the test that changes it. texts() flattens a view tree into lines of text, so dialog
 * content can be checked with contains.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Two views of the stored settings: PreferenceUtils's accessors and the raw Config.PREF file
	 * (mode 0 is MODE_PRIVATE).
	 */
	private final PreferenceUtils pref = new PreferenceUtils(app);
	private final SharedPreferences myPref = app.getSharedPreferences(Config.PREF, 0);

	@Before
	public void server() {
		// Called before each test; the root URL it returns is also used in an assertion further
		// down.
		TestSupport.server();
	}

	@Test
	public void splashStoresBaseUrlAndVersionThenOpensLoginOrMainScreen() {
		// An address on port 1 that nothing serves. It is only used to show that the splash screen
		// copies schoolurl into the base URL.
		myPref.edit().putString("schoolurl", "http://127.0.0.1:1/school/api/").apply();
		Activity splash = TestSupport.openActivity(new Intent(app, Spalish_Activity.class));
		assertEquals("http://127.0.0.1:1/school/api/", pref.getBaseUrl());
		// The version name is stored asynchronously, so the test waits for it.
		TestSupport.waitUntil(() -> pref.getVersionName().equals("1.0"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Nothing starts after 4 s, but after 5 s in total the login screen has started and the
		// splash screen is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// With a student name stored, the same 5 s delay leads to the main screen instead of
		// login.
		myPref.edit().putString("studentname", "Riya Rao").apply();
		splash = TestSupport.openActivity(new Intent(app, Spalish_Activity.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(Nevagation_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	private login openLogin() {
		pref.setVersionName("1.0");
		return TestSupport.openActivity(new Intent(app, login.class));
	}

	private void tryLogin(login screen, String email, String password) {
		screen.email_id.setText(email);
		screen.password_id.setText(password);
		screen.Login_id.performClick();
	}

	@Test
	public void badInputAndRefusedLoginShowTheirMessages() {
		login screen = openLogin();
		// "parent@example" fails the e-mail check before the password is even considered.
		tryLogin(screen, "parent@example", "school123");
		assertEquals("Please enter a valid e-mail id.", ShadowToast.getTextOfLatestToast());
		// "abc" has 3 characters, below the minimum of 5.
		tryLogin(screen, TestSupport.EMAIL, "abc");
		assertEquals("Please enter password of minimum 5 characters.", ShadowToast.getTextOfLatestToast());
		// No dialog has been shown, so neither validation failure reached the server.
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		tryLogin(screen, TestSupport.EMAIL, "wrong-password");
		TestSupport.waitUntil(() -> "Invalid Username or password...".equals(ShadowToast.getTextOfLatestToast()));
		// Mdialog stays null, meaning a refused login never builds the child chooser.
		assertNull(screen.Mdialog);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void goodLoginListsChildrenAndTheChosenOneOpensTheMainScreen() {
		login screen = openLogin();
		// Ticking remember-me makes the login save the credentials that the last step reads back.
		screen.remberUnamePwd.setChecked(true);
		tryLogin(screen, TestSupport.EMAIL, TestSupport.PASSWORD);
		TestSupport.waitUntil(() -> screen.Mdialog != null && screen.Mdialog.isShowing());
		assertTrue(texts(screen.Mdialog.getWindow().getDecorView()).contains("Select your child"));
		ListView children = screen.Mdialog.findViewById(R.id.lv);
		assertEquals(2, children.getAdapter().getCount());
		assertEquals("Riya Rao", children.getAdapter().getItem(0));
		assertEquals("Arjun Rao", children.getAdapter().getItem(1));

		// Picks position 1, the second child, whose details are then expected in the preferences.
		children.performItemClick(null, 1, 1);
		TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(Nevagation_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals("Arjun Rao", myPref.getString("studentname", ""));
		assertEquals("502", myPref.getString("Studentdetailid", ""));
		assertEquals("B", myPref.getString("Studentsection", ""));
		// After login the base URL becomes the server's root plus "school/api/".
		assertEquals(TestSupport.server() + "school/api/", pref.getBaseUrl());
		assertEquals("1", pref.getSchoolId());
		assertEquals("7", pref.getParentId());

		// remember me: the next login screen comes filled in
		login again = TestSupport.openActivity(new Intent(app, login.class));
		assertEquals(TestSupport.EMAIL, again.email_id.getText().toString());
		assertEquals(TestSupport.PASSWORD, again.password_id.getText().toString());
	}

	@Test
	public void forgotPasswordOpensTheSchoolPageInTheBrowser() {
		login screen = openLogin();
		screen.forgetPasswordLink.performClick();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://portal.example/demo_school_superadmin/parent_login", browser.getDataString());
	}

	@Test
	public void anotherStoredVersionPromptsForTheUpdateOnceAllowed() {
		login screen = openLogin();
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		pref.setVersionName("2.0");
		// With a different stored version and phone-state permission denied, a screen built
		// directly through Robolectric shows no prompt.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		Robolectric.buildActivity(login.class).setup();
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		// Opened through TestSupport.openActivity, the same stored version brings up the update
		// prompt.
		screen = TestSupport.openActivity(new Intent(app, login.class));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertTrue(texts(prompt.getWindow().getDecorView()).contains("New Version Available"));
		// The positive button starts a view of the store page for this package and closes the
		// prompt.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://play.google.com/store/apps/details?id=demo.f1coders.schoolbell",
				shadowOf(screen).getNextStartedActivity().getDataString());
		assertFalse(prompt.isShowing());
	}

	@Test
	public void backAsksToExit() {
		login screen = openLogin();
		screen.onBackPressed();
		Dialog close = ShadowDialog.getLatestDialog();
		assertTrue(texts(close.getWindow().getDecorView()).contains("Do you want to close the application?"));
		assertEquals("21", myPref.getString("AlarmServicetime", ""));
		// btnConnect closes the exit dialog and leaves the login screen running.
		close.findViewById(R.id.btnConnect).performClick();
		assertFalse(close.isShowing());
		assertFalse(screen.isFinishing());
	}

	/** The texts a view tree shows, one a line. */
	static String texts(View view) {
		// A TextView yields its own text and is not descended into. A view that is neither a
		// TextView nor a ViewGroup yields "".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
