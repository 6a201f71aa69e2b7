/*
 * Exercises the home boarding screen and the live-bus screen after signing in. openBoarding opens
 * the main screen and waits until it has stored the fetched boarding point. It then follows the
 * drawer item to the boarding screen and waits for progress dialogs to close. Map state is read
 * through getMapAsync after draining the main looper, and taps are single touch events on the map
 * fragment's view whose confirm dialog is answered through its buttons. Confirming posts a new
 * point to the server, so tearDown posts student 101's original coordinates back. The live-bus
 * tests count AsyncTask submissions through an overridden executor to measure polling.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

/** The home boarding point (Bus_Bording_Activity) and the live bus (Gpslocation), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same Config.PREF file the screens use, so tests can read and preset the stored boarding
	 * point, student id and so on.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		TestSupport.signIn();
	}

	@After
	public void tearDown() {
		// Puts the first child's boarding point back where the stand-in's data has it, for the other tests.
		new ServiceHandler().makeServiceCallString(new PreferenceUtils(app).getBaseUrl() + "Update_latlng", 2, Arrays.asList(
				new BasicNameValuePair("student_id", "101"), new BasicNameValuePair("lat", "12.9716"),
				new BasicNameValuePair("lng", "77.5946")));
	}

	private static void idle() {
		// Runs everything queued on the main looper, including map-ready callbacks and work posted
		// from background tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void loaded() {
		// Only progress dialogs count here, so a confirm dialog that is still open does not hold
		// up the wait.
		TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** The main screen, once it has stored the boarding point from the stand-in, then its drawer item. */
	private Bus_Bording_Activity openBoarding() {
		Nevagation_Activity main = TestSupport.openActivity(new Intent(app, Nevagation_Activity.class));
		// Waits until lattitudeString holds something other than 20.593684, which marks the main
		// screen as having stored the boarding point it fetched.
		TestSupport.waitUntil(() -> !"20.593684".equals(prefs.getString("lattitudeString", "")));
		main.navigationView.getMenu().performIdentifierAction(R.id.BUS_BOARDING_LOCATION, 0);
		Bus_Bording_Activity boarding = TestSupport.openActivity(shadowOf(main).getNextStartedActivity());
		loaded();
		return boarding;
	}

	private static GoogleMap map(Activity a) {
		// A one-element array lets the callback hand the map back. idle() runs that callback
		// before map[0] is returned.
		GoogleMap[] map = new GoogleMap[1];
		((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		idle();
		return map[0];
	}

	/** A tap on the map, dx pixels right of its centre; returns the confirm dialog it opens. */
	private static Dialog tap(Activity a, float dx) {
		View v = a.getFragmentManager().findFragmentById(R.id.map).getView();
		// A lone ACTION_UP at (centre + dx, centre), with down time, event time and meta state all
		// 0, is what the map treats as a tap here.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() / 2f + dx, v.getHeight() / 2f, 0));
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void assertAt(double lat, double lng, LatLng at) {
		assertEquals(lat, at.latitude, 1e-6);
		assertEquals(lng, at.longitude, 1e-6);
	}

	private static void confirmed(Dialog confirm) {
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.btnOk).performClick();
		TestSupport.waitUntil(() -> "Location Updated Successfully !".equals(ShadowToast.getTextOfLatestToast()));
		// After OK, neither the confirm dialog nor any progress dialog is left showing.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void mapOnTheStoredPointAndTheTransportNotificationsBelow() {
		Bus_Bording_Activity a = openBoarding();
		assertEquals("Movement manager", ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getTitle());
		GoogleMap map = map(a);
		// The map opens centred on the stored point at zoom 16, with a single marker on it.
		assertAt(12.9716, 77.5946, map.getCameraPosition().target);
		assertEquals(16, map.getCameraPosition().zoom, 0);
		assertEquals(1, map.getMarkers().size());
		assertAt(12.9716, 77.5946, map.getMarkers().get(0).getPosition());

		ListView list = a.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Riya boarded bus KA01AB1234", ((TextView) row.findViewById(R.id.notification_text_id)).getText().toString());
		// The row's date is yesterday in ISO form (yyyy-MM-dd), matching the server's notification
		// data.
		assertEquals(LocalDate.now().minusDays(1).toString(), ((TextView) row.findViewById(R.id.Date_Id)).getText().toString());
	}

	@Test
	public void aTapAsksToConfirmNoKeepsThePointYesPostsIt() {
		Bus_Bording_Activity a = openBoarding();
		GoogleMap map = map(a);
		Dialog confirm = tap(a, 80);
		assertTrue(confirm.isShowing());
		// btnConnect declines: the dialog closes, nothing is posted, and so no toast appears.
		confirm.findViewById(R.id.btnConnect).performClick();
		idle();
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertNull(ShadowToast.getLatestToast());

		confirm = tap(a, 80);
		LatLng tapped = map.getMarkers().get(0).getPosition();
		// The tap was 80 px right of centre, so the marker moved to a larger longitude. It
		// replaced the old marker rather than adding one, and the camera zoomed to 18.
		assertTrue(tapped.longitude > 77.5946);
		assertEquals(1, map.getMarkers().size());
		assertEquals(18, map.getCameraPosition().zoom, 0);
		confirmed(confirm);

		// The stand-in now answers the new point: the next visit opens the map on it.
		LatLng home = map(openBoarding()).getCameraPosition().target;
		assertAt(tapped.latitude, tapped.longitude, home);
	}

	@Test
	public void aPlaceChosenInTheSearchBoxAsksTheSameAndYesPostsIt() {
		Bus_Bording_Activity a = openBoarding();
		AutoCompleteTextView box = a.findViewById(R.id.autoCompleteTextView);
		box.setText("bus stop");
		// Typing runs the place filter; the test waits until exactly one suggestion is listed.
		TestSupport.waitUntil(() -> box.getAdapter().getCount() == 1);
		// Calls the item listener directly for position 0; the parent and view arguments are not
		// needed, so null is passed.
		box.getOnItemClickListener().onItemClick(null, null, 0, 0);
		idle();
		GoogleMap map = map(a);
		assertEquals(1, map.getMarkers().size());
		assertAt(12.9698, 77.5981, map.getMarkers().get(0).getPosition());
		confirmed(ShadowDialog.getLatestDialog());

		// The live-bus tab right after shows home at the point just confirmed.
		a.findViewById(R.id.gpslocation_id).performClick();
		GoogleMap live = map(TestSupport.openActivity(shadowOf(a).getNextStartedActivity()));
		// The live map counts as ready once it has two markers and the first, the bus, has a
		// title.
		TestSupport.waitUntil(() -> live.getMarkers().size() == 2 && live.getMarkers().get(0).getTitle() != null);
		// The second marker is home, now at the place just confirmed.
		assertAt(12.9698, 77.5981, live.getMarkers().get(1).getPosition());
	}

	@Test
	public void theLiveBusTabPollsTheChosenBusEvery10sUntilTheScreenCloses() {
		AtomicInteger tasks = new AtomicInteger();
		// Counts every AsyncTask submitted, then runs it on SERIAL_EXECUTOR, so the tasks behave
		// as they would without the counter.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			tasks.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(r);
		});
		Bus_Bording_Activity boarding = openBoarding();
		boarding.findViewById(R.id.gpslocation_id).performClick();
		// Opening the live-bus tab finishes the boarding screen.
		assertTrue(boarding.isFinishing());
		// Built through ActivityController so the test can later pause, stop and destroy the
		// screen itself.
		ActivityController<Gpslocation> screen = Robolectric.buildActivity(Gpslocation.class,
				shadowOf(boarding).getNextStartedActivity()).setup();
		Gpslocation gps = screen.get();
		GoogleMap map = map(gps);
		TestSupport.waitUntil(() -> map.getMarkers().size() == 2 && map.getMarkers().get(0).getTitle() != null);

		Spinner buses = gps.findViewById(R.id.allbussid);
		assertEquals(1, buses.getAdapter().getCount());
		assertEquals("KA01AB1234", buses.getSelectedItem());
		Marker bus = map.getMarkers().get(0), home = map.getMarkers().get(1);
		// The title gives the bus's distance from home in km with two decimals, for example "Bus
		// is 0.35 km away from home.".
		assertTrue(bus.getTitle(), bus.getTitle().matches("Bus is \\d+\\.\\d\\d km away from home\\."));
		assertTrue(bus.getSnippet(), bus.getSnippet().startsWith("Current speed = 32 Km/hr ("));
		// The camera follows the bus marker at zoom 18.
		assertAt(bus.getPosition().latitude, bus.getPosition().longitude, map.getCameraPosition().target);
		assertEquals(18, map.getCameraPosition().zoom, 0);
		assertEquals("Home Location", home.getTitle());
		assertAt(12.9716, 77.5946, home.getPosition());

		int polls = tasks.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Ten seconds of main-looper time submit exactly one new task, the next poll.
		assertEquals(polls + 1, tasks.get());
		// The refresh replaces the bus marker object instead of moving it, and the marker count
		// stays at 2.
		TestSupport.waitUntil(() -> map.getMarkers().get(0) != bus);
		assertEquals(2, map.getMarkers().size());

		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// After destroy, a further 60 s submits no task, so the polling stopped with the screen.
		assertEquals(polls + 1, tasks.get());
	}

	@Test
	public void aBusPositionThatComesBeforeTheMapIsReadyIsLeftToTheNextRefresh() throws Exception {
		// commit() writes synchronously, so the home point is in place before Gpslocation starts
		// without going through the boarding screen.
		prefs.edit().putString("lattitudeString", "12.9716").putString("longitudeString", "77.5946").commit();
		Gpslocation gps = TestSupport.openActivity(new Intent(app, Gpslocation.class));
		// selectedVehicle is filled in once the bus list has loaded.
		TestSupport.waitUntil(() -> "KA01AB1234".equals(gps.selectedVehicle));
		Field map = Gpslocation.class.getDeclaredField("googleMap");
		map.setAccessible(true);
		// Clears the private googleMap field through reflection, since the test has no other way
		// to reach it.
		map.set(gps, null); // as on a device where the map comes up after the bus list
		// get() waits for the background part, and idle() then runs the main-thread part. The
		// screen must still be open after both.
		gps.new Updataethemapservice().execute().get();
		idle();
		assertFalse(gps.isFinishing());
	}

	@Test
	public void aMapThatComesUpAfterThePlacesClientConnectsStillGetsPlaceSuggestions() {
		prefs.edit().putString("lattitudeString", "12.9716").putString("longitudeString", "77.5946").commit();
		Gpslocation gps = TestSupport.openActivity(new Intent(app, Gpslocation.class));
		TestSupport.waitUntil(() -> "KA01AB1234".equals(gps.selectedVehicle));
		// onMapReady is called again after the Places client has connected. The search box adapter
		// must still return suggestions afterwards.
		gps.onMapReady(map(gps)); // as on a device where the map comes up after the client has connected
		AtomicInteger count = new AtomicInteger(-1);
		((PlaceArrayAdapter) ((AutoCompleteTextView) gps.findViewById(R.id.autoCompleteTextView)).getAdapter())
				.getFilter().filter("bus stop", count::set);
		TestSupport.waitUntil(() -> count.get() >= 0);
		assertEquals(1, count.get());
	}

	@Test
	public void aStudentWithoutABusIsToldSo() {
		prefs.edit().putString("lattitudeString", "12.9716").putString("longitudeString", "77.5946")
				.putString("Studentid", "999").commit();
		TestSupport.openActivity(new Intent(app, Gpslocation.class));
		TestSupport.waitUntil(() -> "Bus is not assign this student..".equals(ShadowToast.getTextOfLatestToast()));
	}
}
