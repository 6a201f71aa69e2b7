/*
 * Robolectric tests of the fee screens: invoice details, the plan tabs, the invoice that a plan's
 * submit opens, and how these screens behave with an unreachable server, no network, or plans that
 * lack their fields. Each test starts signed in, opens a screen, waits in loaded() until no shown
 * dialog is still up, and then reads views, rows built by the list adapter and the saved
 * preferences. The plan screen, the fee fragment and the invoice are all checked against the same
 * monthly figures, so changing one total affects several tests.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.stream.Collectors;

import demo.f1coders.schoolbell.Fragment.Fee_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Monthly_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

@RunWith(RobolectricTestRunner.class)
public class FeeInvoiceAndPlanTest {

	/**
	 * Robolectric's application context, used to build intents and to reach the shared preferences
	 * that the screens read.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Runs before every test, so each one starts from the signed-in state.
		TestSupport.signIn();
	}

	/**
	 * The tests treat the point where no dialog Robolectric saw shown is still showing as the end
	 * of loading, and they call it before any assertion on loaded data.
	 */
	private static void loaded() {
		TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The label and amount of row i of the list. */
	private static String row(View root, int i) {
		ListView list = root.findViewById(R.id.list);
		// Asks the adapter to build row i directly, so the row can be checked even if the ListView
		// has not laid it out.
		View row = list.getAdapter().getView(i, null, list);
		return text(row, R.id.paymentlisttitleid) + " " + text(row, R.id.paymentlistvalueid);
	}

	/**
	 * Opens the invoice details with both extras; the tests pass Value "0" for an unpaid invoice
	 * and "1" for a paid one.
	 */
	private Activity details(String invoice, String value) {
		Activity a = TestSupport.openActivity(new Intent(app, view_Invoice_detalis.class)
				.putExtra("Invoice_Number", invoice).putExtra("Value", value));
		loaded();
		return a;
	}

	@Test
	public void unpaidInvoiceDetailsShowItemsTotalAndPay() {
		// Unpaid case: the two item rows add up to the total, 6000 + 1500 = 7500, and the pay
		// button is visible.
		View v = details("INV-3002", "0").getWindow().getDecorView();
		assertEquals("INV-3002", text(v, R.id.invoicenumberid));
		assertEquals("Tuition ₹ 6000", row(v, 0));
		assertEquals("Transport ₹ 1500", row(v, 1));
		assertEquals("₹ 7500", text(v, R.id.totalamountid));
		assertEquals(View.VISIBLE, v.findViewById(R.id.payid).getVisibility());
	}

	@Test
	public void paidInvoiceHasNoPayAndUnknownInvoiceShowsNoData() {
		// Value "1" hides pay even though the items still load.
		View v = details("INV-3001", "1").getWindow().getDecorView();
		assertEquals("Tuition ₹ 6000", row(v, 0));
		assertEquals(View.GONE, v.findViewById(R.id.payid).getVisibility());

		// An invoice number with no data shows the no-data view and still no pay button, even with
		// Value "0".
		v = details("INV-9999", "0").getWindow().getDecorView();
		assertEquals(View.VISIBLE, v.findViewById(R.id.Nodatavalibleid).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.payid).getVisibility());
	}

	@Test
	public void planTabsShowAPlanAndSubmitOpensItsInvoice() {
		FeePlan_Change plans = TestSupport.openActivity(new Intent(app, FeePlan_Change.class));
		loaded();
		// Four tabs, matching the four plan pages that planPages collects further down.
		assertEquals(4, ((TabLayout) plans.findViewById(R.id.tabs)).getTabCount());
		// Finds the monthly page among the activity's fragments; get() throws if that page was
		// never added.
		Fragment monthly = plans.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Fees_Plan_Monthly_Fragment).findFirst().get();
		View v = monthly.getView();
		// 12 instalments, no discount and a 50 penalty; the 2500 total reappears on the invoice
		// that submit opens, whose rows include Tuition 2000 and Transport 500.
		assertEquals("12", text(v, R.id.numberofinstollmentid));
		assertEquals("₹ 0", text(v, R.id.discountid));
		assertEquals("₹ 50", text(v, R.id.penoltyid));
		assertEquals("₹ 2500", text(v, R.id.totalamountid));
		assertEquals("Tuition ₹ 2000", row(v, 0));

		// Submit both stores the fee and plan ids in preferences and starts InvoiceActivity with
		// the plan name, so both effects are checked.
		v.findViewById(R.id.submitid).performClick();
		SharedPreferences sp = app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
		assertEquals("11", sp.getString("newshearfeeid", ""));
		assertEquals("1", sp.getString("newshearplanid", ""));
		// getNextStartedActivity removes the intent from Robolectric's queue, so a second call
		// returns null unless another start happened.
		Intent invoice = shadowOf(plans).getNextStartedActivity();
		assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
		assertEquals("Monthly Plan", invoice.getStringExtra("planName"));

		// Opens the very intent that submit produced, so the invoice receives exactly the extras
		// the plan page set.
		v = TestSupport.openActivity(invoice).getWindow().getDecorView();
		loaded();
		assertEquals("Monthly Plan", text(v, R.id.planNameid));
		assertEquals("Transport ₹ 500", row(v, 1));
		assertEquals("₹ 2500", text(v, R.id.totalamountid));
	}

	@Test
	public void withNoSchoolLogoSavedThePlanScreenStillOpens() {
		// commit() rather than apply() writes the empty logo URL before the activity reads it; the
		// tabs must still be built.
		app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit().putString("schoollogoUrl", "").commit();
		FeePlan_Change plans = TestSupport.openActivity(new Intent(app, FeePlan_Change.class));
		loaded();
		assertEquals(4, ((TabLayout) plans.findViewById(R.id.tabs)).getTabCount());
	}

	@Test
	public void feeTypeStrPicksThePlanTabs() {
		// FeeTypeStr lists the plans to show, separated by commas; with two names the fragment
		// builds two tabs.
		app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit().putString("FeeTypeStr", "Monthly,Yearly").commit();
		Fee_Fragment fee = TestSupport.openFragment(new Fee_Fragment());
		loaded();
		TabLayout tabs = fee.getView().findViewById(R.id.tabs);
		assertEquals(2, tabs.getTabCount());
		// Tab titles are the plan name followed by " Plan ( ₹ )"; index 1 is Yearly, the second
		// name in the list.
		assertEquals("Yearly Plan ( ₹ )", tabs.getTabAt(1).getText().toString());
	}

	@Test
	public void failedCallsShowNoDataAndKeepTheScreensUsable() {
		// Port 1 on localhost refuses connections, so every school call fails and the screens must
		// fall back to their no-data view.
		new PreferenceUtils(app).setBaseUrl("http://127.0.0.1:1/school/api/");
		Fee_Fragment fee = TestSupport.openFragment(new Fee_Fragment());
		loaded();
		// Here the monthly page is a child of the fee fragment, not of the activity as on the plan
		// screen.
		Fragment monthly = fee.getChildFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Fees_Plan_Monthly_Fragment).findFirst().get();
		assertEquals(View.VISIBLE, monthly.getView().findViewById(R.id.Nodatavalibleid).getVisibility());

		// Opens the invoice directly, with the same fee and plan ids (11 and 1) that submit stored
		// in the earlier test.
		View v = TestSupport.openActivity(new Intent(app, InvoiceActivity.class)
				.putExtra("feeid", "11").putExtra("planid", "1").putExtra("planName", "Monthly Plan"))
				.getWindow().getDecorView();
		loaded();
		assertEquals(View.VISIBLE, v.findViewById(R.id.Nodatavalibleid).getVisibility());
	}

	@Test
	public void planTabsShowTheirPlansAgainOnReturnFromAnotherScreen() {
		Fee_Fragment fee = TestSupport.openFragment(new Fee_Fragment());
		loaded();
		FragmentManager fm = fee.getActivity().getSupportFragmentManager();
		// Replacing the content and then popping the back stack rebuilds the fee fragment's view;
		// the tabs and the monthly total must come back.
		fm.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
		fm.executePendingTransactions();
		fm.popBackStackImmediate();
		loaded();
		assertEquals(4, ((TabLayout) fee.getView().findViewById(R.id.tabs)).getTabCount());
		TextView total = fee.getView().findViewById(R.id.totalamountid);
		// isShown also checks the parent views, so the total has to be on a visible page, not
		// merely loaded.
		assertTrue(total.isShown());
		assertEquals("₹ 2500", total.getText().toString());
	}

	/** Every plan page of the plan screen, each page visited once. */
	private static List<Fragment> planPages(FeePlan_Change plans) {
		ViewPager pager = plans.findViewById(R.id.viewpager);
		// Moving the pager onto each page makes every plan fragment get created, and then waits
		// for that page to load.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			loaded();
		}
		// Filters by the Fees_Plan_ prefix of the class name, so a new plan fragment class must
		// keep that prefix to be counted.
		return plans.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f.getClass().getSimpleName().startsWith("Fees_Plan_")).collect(Collectors.toList());
	}

	@Test
	public void withoutAPlanSubmitSendsNoIdsAndNoAmountReadsNull() throws Exception {
		// Offline, no plan loads, and a tap on submit opens nothing.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the same network can be restored for the second half of the test.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		FeePlan_Change plans = TestSupport.openActivity(new Intent(app, FeePlan_Change.class));
		List<Fragment> pages = planPages(plans);
		assertEquals(4, pages.size());
		for (Fragment page : pages) {
			page.getView().findViewById(R.id.submitid).performClick();
			// Null means this submit started nothing; earlier pages left the queue empty too, so a
			// start from any page would show up here.
			assertNull(shadowOf(plans).getNextStartedActivity());
		}

		// The school's plans answered without their ids and amounts, as for plans not yet set up.
		shadowOf(cm).setActiveNetworkInfo(online);
		PreferenceUtils pref = new PreferenceUtils(app);
		// Fetches the real plan answer once, so the edited copy differs from a normal reply only
		// by the removed keys; 2 is ServiceHandler.POST.
		JSONObject answer = new JSONObject(new ServiceHandler().makeServiceCallString(pref.getBaseUrl() + "student_fees", 2,
				List.of(new BasicNameValuePair("student_details_id", "501"))));
		// Plans are nested under Data.fees[0], keyed by plan name.
		JSONObject byPlan = answer.getJSONObject("Data").getJSONArray("fees").getJSONObject(0);
		for (String name : List.of("Monthly", "Quarterly", "Half Yearly", "Yearly")) {
			JSONObject plan = byPlan.getJSONObject(name);
			for (String key : List.of("fee_pk_id", "fee_fk_plan_id", "number_of_installment", "fee_invoice_date",
					"fee_due_date", "fee_discount", "fee_penaulty", "fee_total")) {
				// Removes every id, date and amount key and leaves the rest of each plan as it
				// was.
				plan.remove(key);
			}
		}
		// Starts a server with the edited body; the finally block stops it whatever the assertions
		// do.
		HttpServer school = TestSupport.replay(answer.toString(), 0);
		try {
			plans = TestSupport.openActivity(new Intent(app, FeePlan_Change.class));
			loaded();
			for (Fragment page : planPages(plans)) {
				View v = page.getView();
				assertEquals(View.VISIBLE, v.findViewById(R.id.Nodatavalibleid).getVisibility());
				// With no amounts for the plan, the total must stay hidden.
				assertFalse(v.findViewById(R.id.totalamountid).isShown());
				v.findViewById(R.id.submitid).performClick();
				// Without fee_pk_id and fee_fk_plan_id, submit must not start an invoice.
				assertNull(shadowOf(plans).getNextStartedActivity());
			}
		} finally {
			// A delay of 0 closes the listener at once, so later tests do not find the server
			// still running.
			school.stop(0);
		}
	}
}
