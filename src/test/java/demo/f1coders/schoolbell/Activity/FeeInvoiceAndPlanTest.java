package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import demo.f1coders.schoolbell.Fragment.Fee_Fragment;
import demo.f1coders.schoolbell.Fragment.Fees_Plan_Monthly_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class FeeInvoiceAndPlanTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.signIn();
	}

	private static void loaded() {
		TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The label and amount of row i of the list. */
	private static String row(View root, int i) {
		ListView list = root.findViewById(R.id.list);
		View row = list.getAdapter().getView(i, null, list);
		return text(row, R.id.paymentlisttitleid) + " " + text(row, R.id.paymentlistvalueid);
	}

	private Activity details(String invoice, String value) {
		Activity a = TestSupport.openActivity(new Intent(app, view_Invoice_detalis.class)
				.putExtra("Invoice_Number", invoice).putExtra("Value", value));
		loaded();
		return a;
	}

	@Test
	public void unpaidInvoiceDetailsShowItemsTotalAndPay() {
		View v = details("INV-3002", "0").getWindow().getDecorView();
		assertEquals("INV-3002", text(v, R.id.invoicenumberid));
		assertEquals("Tuition ₹ 6000", row(v, 0));
		assertEquals("Transport ₹ 1500", row(v, 1));
		assertEquals("₹ 7500", text(v, R.id.totalamountid));
		assertEquals(View.VISIBLE, v.findViewById(R.id.payid).getVisibility());
	}

	@Test
	public void paidInvoiceHasNoPayAndUnknownInvoiceShowsNoData() {
		View v = details("INV-3001", "1").getWindow().getDecorView();
		assertEquals("Tuition ₹ 6000", row(v, 0));
		assertEquals(View.GONE, v.findViewById(R.id.payid).getVisibility());

		v = details("INV-9999", "0").getWindow().getDecorView();
		assertEquals(View.VISIBLE, v.findViewById(R.id.Nodatavalibleid).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.payid).getVisibility());
	}

	@Test
	public void planTabsShowAPlanAndSubmitOpensItsInvoice() {
		FeePlan_Change plans = TestSupport.openActivity(new Intent(app, FeePlan_Change.class));
		loaded();
		assertEquals(4, ((TabLayout) plans.findViewById(R.id.tabs)).getTabCount());
		Fragment monthly = plans.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Fees_Plan_Monthly_Fragment).findFirst().get();
		View v = monthly.getView();
		assertEquals("12", text(v, R.id.numberofinstollmentid));
		assertEquals("₹ 0", text(v, R.id.discountid));
		assertEquals("₹ 50", text(v, R.id.penoltyid));
		assertEquals("₹ 2500", text(v, R.id.totalamountid));
		assertEquals("Tuition ₹ 2000", row(v, 0));

		v.findViewById(R.id.submitid).performClick();
		SharedPreferences sp = app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE);
		assertEquals("11", sp.getString("newshearfeeid", ""));
		assertEquals("1", sp.getString("newshearplanid", ""));
		Intent invoice = shadowOf(plans).getNextStartedActivity();
		assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
		assertEquals("Monthly Plan", invoice.getStringExtra("planName"));

		v = TestSupport.openActivity(invoice).getWindow().getDecorView();
		loaded();
		assertEquals("Monthly Plan", text(v, R.id.planNameid));
		assertEquals("Transport ₹ 500", row(v, 1));
		assertEquals("₹ 2500", text(v, R.id.totalamountid));
	}

	@Test
	public void withNoSchoolLogoSavedThePlanScreenStillOpens() {
		app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit().putString("schoollogoUrl", "").commit();
		FeePlan_Change plans = TestSupport.openActivity(new Intent(app, FeePlan_Change.class));
		loaded();
		assertEquals(4, ((TabLayout) plans.findViewById(R.id.tabs)).getTabCount());
	}

	@Test
	public void feeTypeStrPicksThePlanTabs() {
		app.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit().putString("FeeTypeStr", "Monthly,Yearly").commit();
		Fee_Fragment fee = TestSupport.openFragment(new Fee_Fragment());
		loaded();
		TabLayout tabs = fee.getView().findViewById(R.id.tabs);
		assertEquals(2, tabs.getTabCount());
		assertEquals("Yearly Plan ( ₹ )", tabs.getTabAt(1).getText().toString());
	}

	@Test
	public void failedCallsShowNoDataAndKeepTheScreensUsable() {
		new PreferenceUtils(app).setBaseUrl("http://127.0.0.1:1/school/api/");
		Fee_Fragment fee = TestSupport.openFragment(new Fee_Fragment());
		loaded();
		Fragment monthly = fee.getActivity().getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Fees_Plan_Monthly_Fragment).findFirst().get();
		assertEquals(View.VISIBLE, monthly.getView().findViewById(R.id.Nodatavalibleid).getVisibility());

		View v = TestSupport.openActivity(new Intent(app, InvoiceActivity.class)
				.putExtra("feeid", "11").putExtra("planid", "1").putExtra("planName", "Monthly Plan"))
				.getWindow().getDecorView();
		loaded();
		assertEquals(View.VISIBLE, v.findViewById(R.id.Nodatavalibleid).getVisibility());
	}
}
