/*
 * Tests the main navigation activity: its drawer header and the dashboard's event pager, notice
 * marquee and module tiles. It also covers drawer and tile navigation, deep links, the
 * notification badge and quick list, the exit and logout dialogs, and behaviour offline or when
 * the screen is recreated. Before each test the AsyncTask executor is replaced by a wrapper that
 * counts tasks in flight, so waits can be tied to background calls finishing, and after each test
 * that count must reach zero. Helpers open the activity and run its looper, read the fragment in
 * the content frame, read the next started activity, and trigger drawer items.
 */
package demo.f1coders.schoolbell.Activity;

import static demo.f1coders.schoolbell.Activity.StartAndLoginTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import demo.f1coders.schoolbell.Fragment.Attendance_Fragment;
import demo.f1coders.schoolbell.Fragment.Circulars_Fragment;
import demo.f1coders.schoolbell.Fragment.Dashbord_Fragment;
import demo.f1coders.schoolbell.Fragment.Dashbord_Fragment1;
import demo.f1coders.schoolbell.Fragment.Fee_chouseplanid_Fragment;
import demo.f1coders.schoolbell.Fragment.Homework_Fragment;
import demo.f1coders.schoolbell.Fragment.Notification_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** AsyncTasks started and not yet finished, counted as they pass through the app's serial executor. */
	private final AtomicInteger running = new AtomicInteger();

	@Before
	public void signIn() {
		TestSupport.signIn();
		// Each task is counted when it is handed over and uncounted in a finally block, so a task
		// that throws still lets the count reach zero.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			running.incrementAndGet();
			// Handing the task to SERIAL_EXECUTOR keeps AsyncTask's one-after-another order.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					r.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	/** Lets each test's background calls end before the next test starts. */
	@After
	public void settle() {
		TestSupport.waitUntil(() -> running.get() == 0);
	}

	private Nevagation_Activity open(Intent intent) {
		Nevagation_Activity main = TestSupport.openActivity(intent);
		// Runs work the activity posted while starting, so the first fragment and the drawer state
		// are in place before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private Nevagation_Activity open() {
		return open(new Intent(app, Nevagation_Activity.class));
	}

	private static Fragment shown(Nevagation_Activity main) {
		// Navigation may leave a replacement queued, and findFragmentById would then still return
		// the old fragment, so pending transactions run first.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.frame);
	}

	private static String started(Nevagation_Activity main) {
		// Robolectric removes the intent it returns, so each call consumes one recorded start.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	private static void tap(Nevagation_Activity main, int item) {
		// Runs the menu's selection path for the item as if it were picked in the drawer, without
		// opening the drawer.
		main.navigationView.getMenu().performIdentifierAction(item, 0);
	}

	@Test
	public void headerAndDashboardShowTheChildEventsNotificationsAndHomeTiles() {
		Nevagation_Activity main = open();
		View header = main.navigationView.getHeaderView(0);
		assertEquals("Riya Rao\nClass  5 (A)\nGreen Valley School\n", texts(header));

		View dashboard = shown(main).getView();
		ViewPager events = dashboard.findViewById(R.id.Galleryviewpager);
		TextView marquee = dashboard.findViewById(R.id.morqueid);
		RecyclerView tiles = dashboard.findViewById(R.id.recyclerview);
		// The events, the notices and the tiles arrive separately, so all three are awaited
		// together.
		TestSupport.waitUntil(() -> events.getAdapter().getCount() == 1 && marquee.length() > 0 && tiles.getAdapter() != null);
		assertTrue(texts(events).contains("Annual Day"));
		assertEquals("    * School closes at noon tomorrow.    * Voice note from the class teacher."
				+ "    * Fee help: see https://school.example/fees, call 080-4000-1000 or write to office@school.example",
				marquee.getText().toString());
		// the 13 modules shown on the home page, in the server's order
		assertEquals(13, tiles.getAdapter().getItemCount());
		// A RecyclerView creates item views only when it is laid out; this size gives room for the
		// tile at index 12 to be built.
		tiles.measure(1080, 4000);
		tiles.layout(0, 0, 1080, 4000);
		assertEquals("Attendance\nAttendance\n", texts(tiles.getChildAt(0)));
		assertEquals("Circulars\nSchool circulars\n", texts(tiles.getChildAt(6)));

		// Tile 6 swaps a fragment in this screen and checks its drawer item, while tile 12 starts
		// a separate activity.
		tiles.getChildAt(6).findViewById(R.id.layout).performClick();
		assertTrue(shown(main) instanceof Circulars_Fragment);
		assertTrue(main.navigationView.getMenu().findItem(R.id.CIRCULARS).isChecked());
		tiles.getChildAt(12).findViewById(R.id.layout).performClick();
		assertEquals(Bus_Bording_Activity.class.getName(), started(main));
		assertTrue(main.navigationView.getMenu().findItem(R.id.BUS_BOARDING_LOCATION).isChecked());
		// the school logo served by the stand-in becomes the toolbar icon
		TestSupport.waitUntil(() -> main.toolbar.getLogo() != null);
	}

	/** A dashboard whose view is made again shows each event and module tile once, and the old view's auto-paging timer has stopped. */
	@Test
	public void aDashboardMadeAgainShowsItsEventsOnceAndStopsTheOldPager() throws Exception {
		Nevagation_Activity main = open();
		Fragment dashboard = shown(main);
		// The timer field is private, so it is read by reflection.
		Field timer = Dashbord_Fragment1.class.getDeclaredField("timer");
		timer.setAccessible(true);
		TestSupport.waitUntil(() -> get(timer, dashboard) != null);
		TestSupport.waitUntil(() -> ((RecyclerView) dashboard.getView().findViewById(R.id.recyclerview)).getAdapter() != null);
		Timer first = (Timer) get(timer, dashboard);
		// Detaching and attaching destroys and rebuilds the fragment's view, so its view setup
		// runs a second time.
		main.getSupportFragmentManager().beginTransaction().detach(dashboard).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(dashboard).commitNow();
		// A different Timer object shows that the view setup has run again.
		TestSupport.waitUntil(() -> get(timer, dashboard) != first);
		ViewPager events = dashboard.getView().findViewById(R.id.Galleryviewpager);
		// One event and 13 tiles after the second setup show that the lists were rebuilt, not
		// appended to.
		assertEquals(1, events.getAdapter().getCount());
		assertEquals(13, ((RecyclerView) dashboard.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
		// java.util.Timer throws IllegalStateException from schedule once it is cancelled, so this
		// shows the old timer was stopped.
		assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}

	/** Turning the phone while the dashboard loads takes the old dashboard's loading dialog with it. */
	@Test
	public void theDashboardsLoadingDialogGoesWithTheScreenLeftWhileLoading() throws Exception {
		// A reply with empty lists, held back so that the loading dialog is still up when the
		// activity is recreated.
		HttpServer slow = TestSupport.replay("{\"Status\":\"Success\",\"Data\":{\"events\":[],\"notification\":[],\"module_list\":[]}}", 10000);
		try {
			Nevagation_Activity main = open();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// Recreating destroys the old activity, and its loading dialog must be dismissed with
			// it.
			main.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(loading.isShowing());
		} finally {
			// Stopping the server in finally frees it even when an assertion fails.
			slow.stop(0);
		}
	}

	/** The older dashboard, put in the main screen for a child without a stored photo: it opens, and its pager stops when it is left. */
	@Test
	public void theOlderDashboardTakesAChildWithoutAPhotoAndStopsItsPagerWhenLeft() throws Exception {
		Nevagation_Activity main = open();
		// The empty photo is stored after the first open, so only the dashboard added next reads
		// it.
		app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit().putString("Studentprofileimages", "").apply();
		Dashbord_Fragment dashboard = new Dashbord_Fragment();
		// commitNow attaches the fragment at once, so its view and timer start without waiting on
		// the looper.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, dashboard).commitNow();
		Field timer = Dashbord_Fragment.class.getDeclaredField("timer");
		timer.setAccessible(true);
		TestSupport.waitUntil(() -> get(timer, dashboard) != null);
		// Picking another drawer item replaces the dashboard, which must cancel its timer.
		tap(main, R.id.ATTENDANCE);
		assertTrue(shown(main) instanceof Attendance_Fragment);
		assertThrows(IllegalStateException.class, () -> ((Timer) get(timer, dashboard)).schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}

	/**
	 * Turns the checked reflection exception into an AssertionError, so this helper can be called
	 * inside the lambdas given to waitUntil.
	 */
	private static Object get(Field field, Object owner) {
		try {
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void drawerItemsOpenTheirScreensAndBackReturnsHome() {
		Nevagation_Activity main = open();
		tap(main, R.id.ATTENDANCE);
		assertTrue(shown(main) instanceof Attendance_Fragment);
		// Titles carry two leading spaces.
		assertEquals("  Attendance", main.toolbar.getTitle().toString());
		// the alerts button leaves room for the title beside it
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(titleWidth(main, "  Attendance") > 0);
		main.onBackPressed();
		assertTrue(shown(main) instanceof Dashbord_Fragment1);
		// Going back from a module returns to the dashboard and checks the first drawer item
		// again.
		assertTrue(main.navigationView.getMenu().getItem(0).isChecked());

		tap(main, R.id.fees);
		// Fees, ID card and bus boarding each start their own activity instead of replacing the
		// fragment; bus boarding then checks drawer item 17.
		assertEquals(WebFeesActivity.class.getName(), started(main));
		tap(main, R.id.IDCARD);
		assertEquals(IDCardFormActivity.class.getName(), started(main));
		tap(main, R.id.BUS_BOARDING_LOCATION);
		assertEquals(Bus_Bording_Activity.class.getName(), started(main));
		assertTrue(main.navigationView.getMenu().getItem(17).isChecked());
	}

	/**
	 * Scans the toolbar's direct children for the TextView showing this title. It returns 0 both
	 * when there is no such view and when the view got no width.
	 */
	private static int titleWidth(Nevagation_Activity main, String title) {
		for (int i = 0; i < main.toolbar.getChildCount(); i++) {
			View child = main.toolbar.getChildAt(i);
			if (child instanceof TextView && ((TextView) child).getText().toString().equals(title)) {
				return child.getWidth();
			}
		}
		return 0;
	}

	@Test
	public void backOnTheDashboardAsksToExit() {
		Nevagation_Activity main = open();
		main.onBackPressed();
		Dialog close = ShadowDialog.getLatestDialog();
		assertTrue(close.isShowing());
		assertTrue(texts(close.getWindow().getDecorView()).contains("Do you want to close the application?"));
		// Pressing btnConnect in the exit dialog closes it.
		close.findViewById(R.id.btnConnect).performClick();
		assertFalse(close.isShowing());
	}

	@Test
	public void switchedOffModulesAreHiddenOnlineAndOfflineFromTheStoredCopy() {
		Nevagation_Activity main = open();
		Menu menu = main.navigationView.getMenu();
		// Waits for the module list to hide the online test item, then checks the whole hidden and
		// shown pattern.
		TestSupport.waitUntil(() -> !menu.findItem(R.id.onlinetestid).isVisible());
		assertHidden(menu);

		// With no network, the reopened screen must hide the same items using the stored copy and
		// still show 13 tiles.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main = open();
		assertHidden(main.navigationView.getMenu());
		RecyclerView tiles = shown(main).getView().findViewById(R.id.recyclerview);
		assertEquals(13, tiles.getAdapter().getItemCount());
	}

	private static void assertHidden(Menu menu) {
		// Two switched-off items must be hidden and two enabled ones visible, so a menu that hides
		// everything also fails.
		assertFalse(menu.findItem(R.id.onlinetestid).isVisible());
		assertFalse(menu.findItem(R.id.parent_concern).isVisible());
		assertTrue(menu.findItem(R.id.ATTENDANCE).isVisible());
		assertTrue(menu.findItem(R.id.reportcard).isVisible());
	}

	@Test
	public void deepLinksAndTheHomeworkExtraOpenTheirScreens() {
		// The module query parameter picks the screen: fee_module opens the fee fragment and
		// checks drawer item 11, and back returns to the dashboard.
		Nevagation_Activity main = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://school.example/app?module=fee_module"))
				.setClass(app, Nevagation_Activity.class));
		assertTrue(shown(main) instanceof Fee_chouseplanid_Fragment);
		assertEquals("  Fee", main.toolbar.getTitle().toString());
		assertTrue(main.navigationView.getMenu().getItem(11).isChecked());
		main.onBackPressed();
		assertTrue(shown(main) instanceof Dashbord_Fragment1);

		// movment_manager starts the bus boarding activity rather than a fragment.
		main = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://school.example/app?module=movment_manager"))
				.setClass(app, Nevagation_Activity.class));
		assertEquals(Bus_Bording_Activity.class.getName(), started(main));
		assertTrue(main.navigationView.getMenu().getItem(17).isChecked());

		// A web_key extra, with no deep link, opens the homework fragment.
		main = open(new Intent(app, Nevagation_Activity.class).putExtra("web_key", "web_value"));
		assertTrue(shown(main) instanceof Homework_Fragment);
		assertEquals("  Homework", main.toolbar.getTitle().toString());
	}

	@Test
	public void badgeCountsUnreadNotificationsAndTheQuickListOpensItsScreens() {
		Nevagation_Activity main = open();
		newNotification(main);
		TextView badge = main.badge_notification_1;
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The broadcast's recount finds two unread notifications.
		assertEquals("2", badge.getText().toString());

		// Opening the quick list shows it and hides the badge.
		main.notificationCount1.findViewById(R.id.button1).performClick();
		assertEquals(View.VISIBLE, main.filter_lay.getVisibility());
		assertEquals(View.INVISIBLE, badge.getVisibility());
		ListView quick = main.findViewById(R.id.filter_list);
		assertEquals("Notification", quick.getAdapter().getItem(0));
		assertEquals("Movement Manager", quick.getAdapter().getItem(1));
		// Position 1 starts the bus boarding activity and closes the list; position 0 shows the
		// notification fragment in this screen.
		quick.performItemClick(null, 1, 1);
		assertEquals(Bus_Bording_Activity.class.getName(), started(main));
		assertEquals(View.INVISIBLE, main.filter_lay.getVisibility());
		main.notificationCount1.findViewById(R.id.button1).performClick();
		quick.performItemClick(null, 0, 0);
		assertTrue(shown(main) instanceof Notification_Fragment);
		// Two taps in a row open the list and close it again.
		main.notificationCount1.findViewById(R.id.button1).performClick();
		main.notificationCount1.findViewById(R.id.button1).performClick();
		assertEquals(View.INVISIBLE, main.filter_lay.getVisibility());
	}

	/**
	 * Lets the start-up calls finish, then sends the broadcast that makes the main screen count again.
	 * (Under Robolectric the start-up count comes back before the toolbar menu holding the badge is
	 * built, and the code drops it, as its comment says.)
	 */
	private void newNotification(Nevagation_Activity main) {
		// The first wait lets the start-up calls finish, the second waits for the count the
		// broadcast starts, and idling then applies its result to the badge.
		TestSupport.waitUntil(() -> running.get() == 0);
		main.sendBroadcast(new Intent("com.example.Broadcast").putExtra("some_msg", "new notification"));
		TestSupport.waitUntil(() -> running.get() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void returningFromAnotherScreenLeavesOneNotificationReceiver() {
		Nevagation_Activity main = open();
		Instrumentation screens = InstrumentationRegistry.getInstrumentation();
		// Pausing must unregister the notification receiver, leaving none for this action.
		screens.callActivityOnPause(main);
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.example.Broadcast")).size());
		screens.callActivityOnResume(main);
		// A second pause and resume must leave exactly one receiver, so resuming does not stack
		// registrations.
		screens.callActivityOnPause(main);
		screens.callActivityOnResume(main);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.example.Broadcast")).size());
	}

	@Test
	public void aFailedCountLeavesTheBadgeHidden() {
		// This student detail id makes the count request fail.
		app.getSharedPreferences(Config.PREF, 0).edit().putString("Studentdetailid", "999").apply();
		Nevagation_Activity main = open();
		newNotification(main);
		assertEquals(View.INVISIBLE, main.badge_notification_1.getVisibility());
	}

	@Test
	public void logoutAsksThenClearsTheSessionMenuAndIdCard() {
		Nevagation_Activity main = open();
		PreferenceUtils pref = new PreferenceUtils(app);
		Menu menu = main.navigationView.getMenu();
		// Waits for the start-up module list, so the stored menu state exists before logout clears
		// it.
		TestSupport.waitUntil(() -> !menu.findItem(R.id.onlinetestid).isVisible());
		DBAdapter db = new DBAdapter(app).open();
		// A stored card row lets the later check show that logout deleted it.
		db.insertIDCard("{}", "now");
		db.close();

		tap(main, R.id.logoutid);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(texts(ask.getWindow().getDecorView()).contains("Do you want to logout?"));
		ask.findViewById(R.id.btnOk).performClick();
		assertEquals(login.class.getName(), started(main));
		assertTrue(main.isFinishing());
		// The default x tells a missing key apart from an empty value: logout leaves studentname
		// stored as an empty string.
		assertEquals("", app.getSharedPreferences(Config.PREF, 0).getString("studentname", "x"));
		assertEquals("", pref.getSchoolId());
		assertEquals("", pref.getMenuCalled());
		// Reopens the same adapter to read what logout has written.
		db.open();
		assertFalse(db.checkData());
		assertFalse(db.checkCardData());
		db.close();
	}
}
