/*
 * Runs the invoice payment flow against a school server process that each test starts for itself.
 * setUp signs in and launches the server with port 0. It reads the server's first output line as
 * its root URL and stores root + "school/api/" as the app's base URL. pay() opens the invoice
 * details for INV-3002, clicks Pay, launches whatever activity that click started as the result
 * screen, and waits for loading dialogs to close. The gateway's answer is switched with
 * PaymentGateway.setAnswerPaid, and tearDown puts it back to unpaid and kills the server, so each
 * test begins from an unpaid answer.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.paymentgateway.PaymentGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import demo.f1coders.schoolbell.Fragment.Fee_chouseplanid_Fragment;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

/** Paying an unpaid invoice from its details through the gateway stand-in, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The per-test server process. tearDown destroys it, and the last test also stops it mid-flow
	 * so that the invoice update has nowhere to go.
	 */
	private Process school;

	@Before
	public void setUp() throws Exception {
		TestSupport.signIn();
		// A school server stand-in of this class's own, so that the invoice paid here stays unpaid for the other tests.
		school = new ProcessBuilder("python3", "stubs/school-server/server.py", "--port", "0")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Blocks until the server prints its first line. That line is used as the root, so
		// "school/api/" is appended directly and the root must already end with a slash.
		String root = new BufferedReader(new InputStreamReader(school.getInputStream(), "UTF-8")).readLine();
		new PreferenceUtils(app).setBaseUrl(root + "school/api/");
	}

	@After
	public void tearDown() {
		// Resets the gateway so a test that never calls setAnswerPaid(true) gets the unpaid
		// answer.
		PaymentGateway.setAnswerPaid(false);
		school.destroy();
	}

	private static void loaded() {
		// Treats the screen as loaded once no dialog that Robolectric has seen shown is still
		// showing. This works because the screens show a dialog while their network calls run.
		TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The Pay button of the first child's unpaid invoice INV-3002; returns the result screen that the gateway opens. */
	private PaymentSuccess pay() {
		view_Invoice_detalis details = TestSupport.openActivity(new Intent(app, view_Invoice_detalis.class)
				.putExtra("Invoice_Number", "INV-3002").putExtra("Value", "0"));
		loaded();
		details.findViewById(R.id.payid).performClick();
		// getNextStartedActivity removes the intent the Pay click queued. Launching it yields the
		// result screen the gateway opened.
		PaymentSuccess result = TestSupport.openActivity(shadowOf(details).getNextStartedActivity());
		loaded();
		return result;
	}

	/** The invoice numbers in the paid tab of the fee screen. */
	private static List<String> paidInvoices() {
		Activity host = TestSupport.openFragment(new Fee_chouseplanid_Fragment()).getActivity();
		loaded();
		ListView paid = host.findViewById(R.id.Fees_choose_paid);
		List<String> ids = new ArrayList<>();
		// getView with a null convertView builds a fresh row per position, so the invoice ids are
		// read without the list ever being laid out.
		for (int i = 0; i < paid.getAdapter().getCount(); i++) {
			ids.add(((TextView) paid.getAdapter().getView(i, null, paid).findViewById(R.id.textView_Paid_Invoice_id)).getText().toString());
		}
		return ids;
	}

	@Test
	public void anUnpaidAnswerShowsTheFailureAndPostsNothing() {
		PaymentSuccess a = pay();
		assertEquals("Your transaction is failed.Please try again!", text(a, R.id.paymentOne));
		// Joining the four texts and comparing with "" checks that every one of them is empty in a
		// single assertion.
		assertEquals("", text(a, R.id.paymentTwo) + text(a, R.id.paymentTransactionID) + text(a, R.id.paymentAmount)
				+ text(a, R.id.email));
		assertEquals(R.drawable.paymentfail,
				shadowOf(((ImageView) a.findViewById(R.id.paymentImage)).getDrawable()).getCreatedFromResId());
		assertNull(ShadowToast.getLatestToast());
		// Only the invoice that was already paid is listed, which shows that the failed answer
		// marked nothing on the server.
		assertEquals(List.of("INV-3001"), paidInvoices());
	}

	@Test
	public void aPaidAnswerShowsTheTransactionAndEmailAndMarksTheInvoicePaid() {
		PaymentGateway.setAnswerPaid(true);
		PaymentSuccess a = pay();
		assertEquals("Your payment was successful.", text(a, R.id.paymentOne));
		assertTrue(text(a, R.id.paymentTransactionID), text(a, R.id.paymentTransactionID).matches("Transaction ID : T\\d+"));
		assertEquals("Amount : 7500", text(a, R.id.paymentAmount));
		assertEquals("riya@example.com", text(a, R.id.email));
		assertEquals("Invoice Update Success", ShadowToast.getTextOfLatestToast());
		// INV-3002 now follows INV-3001 in the paid tab, so the successful answer updated the
		// invoice on the server.
		assertEquals(List.of("INV-3001", "INV-3002"), paidInvoices());
	}

	@Test
	public void aPaidAnswerWhoseInvoiceUpdateCannotReachTheSchoolSaysTheUpdateFailed() throws Exception {
		PaymentGateway.setAnswerPaid(true);
		view_Invoice_detalis details = TestSupport.openActivity(new Intent(app, view_Invoice_detalis.class)
				.putExtra("Invoice_Number", "INV-3002").putExtra("Value", "0"));
		loaded();
		details.findViewById(R.id.payid).performClick();
		// The server is stopped after the Pay click but before the result screen runs. waitFor
		// makes sure the process has exited, so the invoice update that the result screen sends
		// cannot connect.
		school.destroy();
		school.waitFor();
		PaymentSuccess a = TestSupport.openActivity(shadowOf(details).getNextStartedActivity());
		loaded();
		// The payment itself still reads as successful; only the toast reports that the invoice
		// update failed.
		assertEquals("Your payment was successful.", text(a, R.id.paymentOne));
		assertEquals("Invoice Update Fail", ShadowToast.getTextOfLatestToast());
	}
}
