/*
 * Gives the app's Robolectric tests a running school server, a signed-in parent and hosted
 * screens. server() runs a local Python server and aims Config.Centralized_Server_PHP at it, and
 * signIn() builds on it by copying the login and child-detail answers into the app's preferences.
 * openFragment and openActivity both grant permissions and register Picasso's provider before
 * building a screen. waitUntil then pumps the main looper while background work finishes. replay
 * swaps the school's base URL for a local server that returns one fixed, delayed answer.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import demo.f1coders.schoolbell.Activity.Nevagation_Activity;
import demo.f1coders.schoolbell.Fragment.All_Round_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Almanac_Fragment;
import demo.f1coders.schoolbell.Fragment.Attendance_Fragment;
import demo.f1coders.schoolbell.Fragment.Circulars_Fragment;
import demo.f1coders.schoolbell.Fragment.Dashbord_Fragment1;
import demo.f1coders.schoolbell.Fragment.Exam_Time_Table_Fragment;
import demo.f1coders.schoolbell.Fragment.Extra_curricular_Fragment;
import demo.f1coders.schoolbell.Fragment.Fee_chouseplanid_Fragment;
import demo.f1coders.schoolbell.Fragment.Grooming_Report_Fragment;
import demo.f1coders.schoolbell.Fragment.Holiday_List_Fragment;
import demo.f1coders.schoolbell.Fragment.Homework_Fragment;
import demo.f1coders.schoolbell.Fragment.Marksheet_Fragment;
import demo.f1coders.schoolbell.Fragment.Notification_Fragment;
import demo.f1coders.schoolbell.Fragment.StudentInOutFragment;
import demo.f1coders.schoolbell.Fragment.Study_Material_Fragment;
import demo.f1coders.schoolbell.Fragment.Survey_Fragment;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

/** Shared test helper: the school server stand-in, a signed-in parent, hosting screens, waiting. */
public final class TestSupport {

	/**
	 * Credentials that signIn posts to ParentLogin.
	 */
	public static final String EMAIL = "parent@example.com";
	public static final String PASSWORD = "school123";
	/**
	 * Root URL read from the server process: null until the first server() call succeeds, then
	 * reused by every later call in the JVM.
	 */
	private static String root;
	/**
	 * Set after PicassoProvider has been set up, so it is not set up again.
	 */
	private static boolean picassoStarted;

	private TestSupport() {
	}

	/** Starts stubs/school-server once per JVM, points Config.Centralized_Server_PHP at it, returns its root URL. */
	public static synchronized String server() {
		if (root == null) {
			try {
				// The port argument is 0, and stderr is discarded so an unread error pipe cannot
				// fill and stall the process.
				Process process = new ProcessBuilder("python3", "stubs/school-server/server.py", "--port", "0")
						.redirectError(ProcessBuilder.Redirect.DISCARD).start();
				// The hook kills the server process when the JVM exits, since nothing else stops
				// it.
				Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
				// readLine blocks until the process prints a line. That first line is the root,
				// and it must end in / because api/ is appended to it directly.
				root = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")).readLine();
			} catch (Exception e) {
				throw new AssertionError("school server stand-in did not start", e);
			}
			// readLine gives null when the process ends without printing anything.
			if (root == null) {
				throw new AssertionError("school server stand-in did not start");
			}
		}
		// This runs on every call, not only the first, so each caller puts the address back even
		// if an earlier test changed it.
		Config.Centralized_Server_PHP = root + "api/";
		return root;
	}

	/** Signs in as the test parent and stores, for the first child, what login's asyncLoginafter stores and the version that the splash stores. */
	public static void signIn() {
		// The server must be running and Config must point at it before the posts below.
		server();
		try {
			// The first entry of Data.student_data is the child used. A missing key throws
			// JSONException, which becomes the AssertionError below.
			JSONObject child = post("ParentLogin", "email", EMAIL, "password", PASSWORD, "device_id", "", "login_time", "")
					.getJSONObject("Data").getJSONArray("student_data").getJSONObject(0);
			String schoolId = child.getString("school_id");
			// The child details are requested with the id, email, school id and
			// student_school_fk_id from the login answer.
			JSONObject s = post("getChildDetails", "email", child.getString("email"), "id", child.getString("id"),
					"login_time", "", "device_id", "", "school_id", schoolId,
					"student_school_fk_id", child.getString("student_school_fk_id"))
					.getJSONObject("Data").getJSONArray("student_data").getJSONObject(0);
			Context context = RuntimeEnvironment.getApplication();
			PreferenceUtils pref = new PreferenceUtils(context);
			pref.setSchoolId(schoolId);
			pref.setSplashLogo(s.getString("schoolbellq_splshscreen"));
			pref.setNavigationLogo(s.getString("schoolbellq_logo"));
			pref.setParentId(s.getString("parent_id"));
			pref.setStudentDetailId(s.getString("student_details_id"));
			SharedPreferences.Editor edit = context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit();
			// Each pair is {preference key, child-details field}. For example {Studentclass,
			// class} stores the child's class under Studentclass, and the name field fills both
			// name and studentname.
			String[][] keys = {{"name", "name"}, {"studentname", "name"}, {"Studentid", "id"},
					{"Studentdetailid", "student_details_id"}, {"Studentclass", "class"}, {"Studentsection", "section"},
					{"Studentclassid", "class_id"}, {"StudentSectionid", "section_id"},
					{"Studentrollnumber", "roll_number"}, {"Studentclassteacher", "class_teacher"},
					{"Studentemailid", "email"}, {"Studentcontact", "contact"}, {"StudentPRN", "PRN"},
					{"Studentprofileimages", "profile_image"}, {"parentid", "parent_id"}, {"Schoolname", "school_name"},
					{"schoolurl", "school_url"}, {"schoollogoUrl", "school_logo"}, {"schoolalmanac", "school_almanac"},
					{"SchoolAdmissionNo", "school_admission_no"}};
			for (String[] key : keys) {
				edit.putString(key[0], s.getString(key[1]));
			}
			// A fixed value, not read from any answer.
			edit.putString("ChangeFeePlan", "2");
			// apply writes to disk in the background, but readers of the same preferences see the
			// values at once.
			edit.apply();
			pref.setSchoolImage(s.getString("school_logo"));
			pref.setBaseUrl(s.getString("school_url"));
			pref.setClassId(s.getString("class_id"));
			// The version comes from a GET to getVersion with no parameters and is read from
			// Data.android_version.
			pref.setVersionName(new JSONObject(new ServiceHandler().makeServiceCallString(
					Config.Centralized_Server_PHP + "getVersion", ServiceHandler.GET, null))
					.getJSONObject("Data").getString("android_version"));
		} catch (Exception e) {
			throw new AssertionError("sign-in against the stand-in failed", e);
		}
	}

	/**
	 * fields alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException.
	 * Method code 2 sends the pairs as a form-encoded POST, as ServiceHandlerTest shows.
	 */
	private static JSONObject post(String name, String... fields) throws Exception {
		List<NameValuePair> params = new ArrayList<>();
		for (int i = 0; i < fields.length; i += 2) {
			params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		return new JSONObject(new ServiceHandler().makeServiceCallString(Config.Centralized_Server_PHP + name, 2, params));
	}

	/** The drawer item that opens each fragment in the main screen. */
	private static final Map<Class<?>, Integer> DRAWER = new HashMap<>();

	static {
		// Pairs are {fragment class, menu item id}. A fragment that is neither listed here nor
		// homework nor study material is hosted outside the main screen.
		Object[][] items = {{Dashbord_Fragment1.class, R.id.DASHBOARD}, {Almanac_Fragment.class, R.id.AlMANAC},
				{StudentInOutFragment.class, R.id.STUDENTINOUT}, {Attendance_Fragment.class, R.id.ATTENDANCE},
				{Extra_curricular_Fragment.class, R.id.EXTRA_CURRICULAR}, {Circulars_Fragment.class, R.id.CIRCULARS},
				{Exam_Time_Table_Fragment.class, R.id.EXAM_TIME_TABLE}, {Marksheet_Fragment.class, R.id.MARKSHEET},
				{Fee_chouseplanid_Fragment.class, R.id.FEE}, {Grooming_Report_Fragment.class, R.id.GROOMING_REPORT},
				{Survey_Fragment.class, R.id.SURVEY}, {Holiday_List_Fragment.class, R.id.HOLIDAY_LIST},
				{Notification_Fragment.class, R.id.NOTIFICATION}, {All_Round_Report_Fragment.class, R.id.allRoundReport}};
		for (Object[] item : items) {
			DRAWER.put((Class<?>) item[0], (Integer) item[1]);
		}
	}

	/**
	 * Opens the fragment's screen as a parent does: the main screen, then its drawer item, or the main
	 * screen's homework extra or study-material deep link. A fragment that none of these opens is
	 * hosted in a plain activity. Returns the fragment shown.
	 */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F openFragment(F fragment) {
		startPicasso();
		// On the main-screen path only the argument's class counts: the fragment returned there is
		// the one the activity creates, not this instance.
		Integer item = DRAWER.get(fragment.getClass());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Nevagation_Activity.class);
		if (fragment instanceof Homework_Fragment) {
			intent.putExtra("web_key", "web_value");
		} else if (fragment instanceof Study_Material_Fragment) {
			intent.setData(Uri.parse("https://school.example/app?module=study_material"));
		} else if (item == null) {
			// The fallback host is an empty AppCompatActivity. The given instance is added over
			// its content view and returned as it is.
			AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
			// commitNow attaches the fragment synchronously, so its views exist before the idle
			// runs posted work.
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
			shadowOf(Looper.getMainLooper()).idle();
			return fragment;
		}
		// setup takes the activity through create, start and resume, and the idle then runs
		// whatever those steps posted.
		Nevagation_Activity main = Robolectric.buildActivity(Nevagation_Activity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		if (item != null) {
			// Fires the menu item's action as a tap would. Homework and study material skip this
			// and rely on the intent alone.
			main.navigationView.getMenu().performIdentifierAction(item, 0);
		}
		// Runs the transaction the item's handler queued, so findFragmentById sees the new
		// fragment.
		main.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		// Unchecked cast: a different fragment in R.id.frame shows up as ClassCastException at the
		// caller, and an empty frame as null.
		return (F) main.getSupportFragmentManager().findFragmentById(R.id.frame);
	}

	@SuppressWarnings("unchecked")
	public static <A extends Activity> A openActivity(Intent intent) {
		startPicasso();
		try {
			// The intent needs an explicit component, otherwise getComponent gives null. Its class
			// name picks the activity type to build.
			Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until done holds; fails after 20 s. */
	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling before each check runs callbacks that background work has posted, so a
			// condition already true after one idle returns without a sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop.
				fail("timed out waiting");
			}
			try {
				// The 20 ms pause lets other threads, such as network calls, make progress between
				// idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Serves the answer to every request from a local address after the delay, and points the school's base URL at it. */
	public static HttpServer replay(String answer, long delayMillis) throws Exception {
		// Encoded once up front, so the Content-Length sent is the byte count, which differs from
		// the character count for non-ASCII answers.
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		// Port 0 takes any free port, and the chosen port is read back below.
		HttpServer school = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool gives each request its own thread, so concurrent requests sit out the
		// delay side by side rather than one after another.
		school.setExecutor(Executors.newCachedThreadPool());
		// The root context matches every path and method, so every request under the base URL gets
		// the same answer.
		school.createContext("/", exchange -> {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		school.start();
		new PreferenceUtils(RuntimeEnvironment.getApplication())
				.setBaseUrl("http://127.0.0.1:" + school.getAddress().getPort() + "/school/api/");
		return school;
	}

	/** What Android and the parent give the app before its screens open: Picasso's provider and the permissions asked for. */
	private static void startPicasso() {
		if (!picassoStarted) {
			// The provider hands Picasso the application context that its singleton needs.
			Robolectric.setupContentProvider(PicassoProvider.class);
			picassoStarted = true;
		}
		// Permissions are granted on every call, not just the first, so each new screen finds them
		// granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}
}
