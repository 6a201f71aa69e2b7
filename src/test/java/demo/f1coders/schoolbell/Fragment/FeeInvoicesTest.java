/*
 * Robolectric tests of the fee-invoice screens. They cover the host fragment with its unpaid, paid
 * and future tabs, and the row buttons that start the details activity, a browser, or a receipt
 * download. They also cover the three tab fragments opened alone against a delayed replay of the
 * server's answer. Each test signs in first. "Studentdetailid" or the base URL is then changed in
 * preferences before open() to pick another child or an unreachable server. Most checks first call
 * loaded(), which treats the screen as settled once no dialog shown so far is still showing. Rows
 * are then read by building adapter views directly.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import demo.f1coders.schoolbell.Activity.view_Invoice_detalis;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;
import demo.f1coders.schoolbell.domain.ServiceHandler;

@RunWith(RobolectricTestRunner.class)
public class FeeInvoicesTest {

	private Activity host;

	@Before
	public void setUp() {
		TestSupport.signIn();
	}

	private void open() {
		// The hosting activity is kept because the tab lists and the pager are looked up through
		// it. A second open() in one test replaces it.
		host = TestSupport.openFragment(new Fee_chouseplanid_Fragment()).getActivity();
		loaded();
	}

	/** Waits until every "Loading.." dialog is gone. */
	private static void loaded() {
		// Every dialog shown so far is checked, and one already dismissed does not block. If no
		// dialog was shown, the wait ends at once.
		TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private ListView list(int id) {
		return host.findViewById(id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// A null convertView builds a new row, so the check does not depend on which rows the
		// ListView has laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static Intent started() {
		// getNextStartedActivity takes the intent off the queue, so each call returns the next
		// activity started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void tabsListUnpaidPaidAndFutureInvoicesOnceEach() {
		open();
		ListView unpaid = list(R.id.Fees_choose_unpaid), paid = list(R.id.Fees_choose_paid);
		assertEquals(1, unpaid.getAdapter().getCount());
		View row = row(unpaid, 0);
		assertEquals("2-Quarterly", text(row, R.id.textView_Unpaid_PlanIdName));
		assertEquals("INV-3002", text(row, R.id.textView_Unpaid_Invoice_id));
		assertEquals("₹ 7500", text(row, R.id.textView_Unpaid_NetAmount));
		assertEquals("Unpaid", text(row, R.id.textView_Unpaid_Status));
		assertEquals(1, paid.getAdapter().getCount());
		row = row(paid, 0);
		assertEquals("INV-3001", text(row, R.id.textView_Paid_Invoice_id));
		// Only the length of the payment date is checked, ten characters, so the test is not tied
		// to one day.
		assertEquals(10, text(row, R.id.textView_Paid_PaymentDate).length());

		((ViewPager) host.findViewById(R.id.viewpager_fee_choose)).setCurrentItem(2);
		// The future tab loads when its page is turned to, so the test waits for that load too.
		loaded();
		ListView future = list(R.id.Fees_choose_future);
		assertEquals(1, future.getAdapter().getCount());
		row = row(future, 0);
		assertEquals("Quarterly", text(row, R.id.textView_Future_Plan_Name));
		assertEquals("₹ 7500", text(row, R.id.textView_Future_NetAmount));
		assertEquals(10, text(row, R.id.textView_Future_DueDate).length());
	}

	@Test
	public void unpaidButtonOpensTheDetailsOrTheSchoolsInvoicePage() {
		open();
		row(list(R.id.Fees_choose_unpaid), 0).findViewById(R.id.buttonviewandpayinvoice).performClick();
		Intent details = started();
		assertEquals(view_Invoice_detalis.class.getName(), details.getComponent().getClassName());
		assertEquals("INV-3002", details.getStringExtra("Invoice_Number"));
		// The details screen gets "Value" "0" from the unpaid tab and "1" from the paid tab.
		assertEquals("0", details.getStringExtra("Value"));

		// The second child's school has payment_button_setting "0": the browser opens the invoice page.
		RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit()
				.putString("Studentdetailid", "502").commit();
		// A new fragment is opened so that it reads the changed child id.
		open();
		row(list(R.id.Fees_choose_unpaid), 0).findViewById(R.id.buttonviewandpayinvoice).performClick();
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The expected page is the server root plus the invoice path, ending in the child id 502
		// and its invoice number.
		assertEquals(TestSupport.server() + "school/fees_manager/view_student_invoice/502/INV-4002",
				browser.getDataString());
	}

	@Test
	public void paidButtonsOpenTheDetailsAndDownloadTheReceipt() {
		open();
		View row = row(list(R.id.Fees_choose_paid), 0);
		row.findViewById(R.id.buttonviewinvoice).performClick();
		Intent details = started();
		assertEquals(view_Invoice_detalis.class.getName(), details.getComponent().getClassName());
		assertEquals("INV-3001", details.getStringExtra("Invoice_Number"));
		assertEquals("1", details.getStringExtra("Value"));

		row.findViewById(R.id.buttondownloadinvoice).performClick();
		File receipt = new File(Environment.getExternalStorageDirectory(), "SchoolBellQ/receipt_INV-3001.pdf");
		// The file is polled until it has content, then the success toast is awaited.
		TestSupport.waitUntil(() -> receipt.length() > 0);
		TestSupport.waitUntil(() -> "Invoice download successfully..".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aReceiptThatCannotBeSavedIsNotToldAsDownloaded() {
		open();
		// A folder in the receipt's place: the file cannot be written.
		File receipt = new File(Environment.getExternalStorageDirectory(), "SchoolBellQ/receipt_INV-3001.pdf");
		// Any receipt left from an earlier run is removed first, so mkdirs must succeed and leave
		// a directory at the receipt's path.
		receipt.delete();
		assertTrue(receipt.mkdirs());
		row(list(R.id.Fees_choose_paid), 0).findViewById(R.id.buttondownloadinvoice).performClick();
		loaded();
		// Waits for the download, which runs after the receipt request on the same serial executor.
		AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		TestSupport.waitUntil(done::get);
		// Idling the main looper runs anything the finished download posted, such as a toast,
		// before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the success message is ruled out; the text shown instead is not checked.
		assertNotEquals("Invoice download successfully..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownStudentOrFailedCallLeavesTheTabsEmptyAndUsable() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit()
				.putString("Studentdetailid", "999").commit();
		// Child "999" has no invoices, so both tabs open with empty adapters rather than none.
		open();
		assertEquals(0, list(R.id.Fees_choose_unpaid).getAdapter().getCount());
		assertEquals(0, list(R.id.Fees_choose_paid).getAdapter().getCount());

		// Port 1 on loopback refuses the connection, so every call of the next open() fails.
		new PreferenceUtils(RuntimeEnvironment.getApplication()).setBaseUrl("http://127.0.0.1:1/school/api/");
		open();
		assertEquals(0, list(R.id.Fees_choose_paid).getAdapter().getCount());
		((ViewPager) host.findViewById(R.id.viewpager_fee_choose)).setCurrentItem(2);
		loaded();
		// isEmpty is used on the future tab because it is checked after a failed load and the page
		// turn.
		assertTrue(list(R.id.Fees_choose_future).getAdapter().isEmpty());
	}

	/** The stand-in's invoices answer, replayed after one second as a phone network might; the base URL points at it. */
	private static HttpServer slowServer() throws Exception {
		PreferenceUtils pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
		// The answer is fetched once, synchronously, from the current base URL for child 501, so
		// the replay serves exactly what the normal server sends. It replays after 1000 ms.
		return TestSupport.replay(new ServiceHandler().makeServiceCallString(pref.getBaseUrl() + "student_fees_invoices", 2,
				List.of(new BasicNameValuePair("student_details_id", "501"))), 1000);
	}

	@Test
	public void slowAnswerStillListsEachPaidAndFutureInvoiceOnce() throws Exception {
		HttpServer slow = slowServer();
		try {
			FeesChoose_Paid paid = TestSupport.openFragment(new FeesChoose_Paid());
			// Each tab fragment is opened alone, so each runs its own load against the slow
			// replay.
			FeesChoose_Pending future = TestSupport.openFragment(new FeesChoose_Pending());
			loaded();
			assertEquals(1, paid.Fees_choose_paid.getAdapter().getCount());
			// One row each: a load that appended twice would show two.
			assertEquals(1, future.Fees_choose_future.getAdapter().getCount());
		} finally {
			// stop(0) shuts the replay down at once, even when an assertion fails, so later tests
			// do not reach it.
			slow.stop(0);
		}
	}

	@Test
	public void aPageSwitchDuringTheResumeLoadStillListsEachInvoiceOnce() throws Exception {
		// Each page is turned to (setUserVisibleHint, as the tab pager does) while its resume load still waits.
		HttpServer slow = slowServer();
		try {
			FeesChoose_Unpaid unpaid = TestSupport.openFragment(new FeesChoose_Unpaid());
			// The visibility hint comes straight after opening, within the one-second delay, so it
			// overlaps the resume load.
			unpaid.setUserVisibleHint(true);
			FeesChoose_Paid paid = TestSupport.openFragment(new FeesChoose_Paid());
			paid.setUserVisibleHint(true);
			FeesChoose_Pending future = TestSupport.openFragment(new FeesChoose_Pending());
			future.setUserVisibleHint(true);
			loaded();
			assertEquals(1, unpaid.Fees_choose_unpaid.getAdapter().getCount());
			assertEquals(1, paid.Fees_choose_paid.getAdapter().getCount());
			// A count of one on every page shows that the hint and the resume load did not both
			// add their rows.
			assertEquals(1, future.Fees_choose_future.getAdapter().getCount());
		} finally {
			slow.stop(0);
		}
	}

	@Test
	public void tabsShowTheirInvoicesAgainOnReturnFromAnotherScreen() {
		open();
		FragmentManager fm = ((AppCompatActivity) host).getSupportFragmentManager();
		// Replacing the frame with an empty fragment on the back stack, then popping it, destroys
		// and rebuilds the invoice screen's views.
		fm.beginTransaction().replace(R.id.frame, new Fragment()).addToBackStack(null).commit();
		fm.executePendingTransactions();
		fm.popBackStackImmediate();
		loaded();
		// Three tabs after the return means the tabs were not added a second time.
		assertEquals(3, ((TabLayout) host.findViewById(R.id.tabs_fee_choose)).getTabCount());
		ListView unpaid = list(R.id.Fees_choose_unpaid);
		// isShown needs the list and all its parents to be visible, not just the list itself.
		assertTrue(unpaid.isShown());
		assertEquals("INV-3002", text(row(unpaid, 0), R.id.textView_Unpaid_Invoice_id));
	}
}
