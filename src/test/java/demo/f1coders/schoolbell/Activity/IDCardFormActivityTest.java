/*
 * Exercises the card request form. Tapping the generate button fetches an OTP, after which the
 * button row hides and the verify fields appear. The entered OTP, birth date and admission number
 * must each match the reply before the form starts IDCardActivity and finishes with the card
 * saved. openForm does that first round trip, so tests read form.strOtp, the OTP the form
 * received, and type it back. Failure cases use a student id the server rejects and an API address
 * where no request can connect.
 */
package demo.f1coders.schoolbell.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.db.DBAdapter;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class IDCardFormActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    private IDCardFormActivity openForm() {
        IDCardFormActivity form = TestSupport.openActivity(new Intent(context, IDCardFormActivity.class));
        form.btnGenerateCard.performClick();
        // The card layout turning visible means the OTP reply has arrived and strOtp is set.
        TestSupport.waitUntil(() -> form.cardLayout.getVisibility() == View.VISIBLE);
        return form;
    }

    private static String verify(IDCardFormActivity form, String otp, String dob, String admission) {
        // Resetting first means a click that shows no toast yields null rather than an earlier
        // message.
        ShadowToast.reset();
        form.edtOtp.setText(otp);
        form.edtDob.setText(dob);
        form.edtAdmissionNumber.setText(admission);
        form.btnVerify.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theVerifiedChildGetsTheCard() {
        IDCardFormActivity form = openForm();
        assertEquals(View.GONE, form.btnLayout.getVisibility());
        form.edtOtp.setText(form.strOtp);
        form.edtDob.performClick();
        // Tapping the date field opens a DatePickerDialog, which is then the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so month 2 shows as 03, while day 5 keeps no leading
        // zero.
        picker.updateDate(2014, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the picker's callback, which writes the chosen date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5-03-2014", form.edtDob.getText().toString());
        form.edtAdmissionNumber.setText("ADM-2019-041");
        form.btnVerify.performClick();

        // Finishing marks the end of verification; the next started activity must then be the card
        // screen.
        TestSupport.waitUntil(form::isFinishing);
        assertEquals(IDCardActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        DBAdapter db = new DBAdapter(context).open();
        assertTrue(db.checkCardData());
        db.close();
    }

    @Test
    public void verifyChecksEachFieldAgainstTheServersAnswer() {
        IDCardFormActivity form = openForm();
        String otp = form.strOtp;
        // Each case leaves exactly one field empty or wrong and keeps the other two right, so each
        // message points at one field.
        assertEquals("Please enter OTP", verify(form, "", "5-03-2014", "ADM-2019-041"));
        assertEquals("Please select date of of birth", verify(form, otp, "", "ADM-2019-041"));
        assertEquals("Please enter admission number.", verify(form, otp, "5-03-2014", ""));
        // The OTP 0000, the day 6 instead of 5 and a shorter admission number each fail only their
        // own comparison.
        assertEquals("OTP not verify.", verify(form, "0000", "5-03-2014", "ADM-2019-041"));
        assertEquals("Date of birth not verify.", verify(form, otp, "6-03-2014", "ADM-2019-041"));
        assertEquals("Admission number not verify.", verify(form, otp, "5-03-2014", "ADM-1"));

        // Each request gets a fresh OTP.
        form.btnGenerateCard.performClick();
        TestSupport.waitUntil(() -> !form.strOtp.equals(otp));
    }

    @Test
    public void withNoSchoolLogoSavedTheFormStillOpens() {
        // An empty saved logo must not stop the form from reaching its card layout.
        new PreferenceUtils(context).setSchoolImage("");
        assertEquals(View.GONE, openForm().btnLayout.getVisibility());
    }

    @Test
    public void anUnknownChildOrNoServerLeavesTheButton() {
        PreferenceUtils pref = new PreferenceUtils(context);
        // With student id 0 the request is refused, so the button row stays and the card layout
        // stays hidden.
        pref.setStudentDetailId("0");
        IDCardFormActivity form = TestSupport.openActivity(new Intent(context, IDCardFormActivity.class));
        form.btnGenerateCard.performClick();
        TestSupport.waitUntil(() -> "Please Try Again!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, form.btnLayout.getVisibility());
        assertEquals(View.GONE, form.cardLayout.getVisibility());

        // Points the API base at a local port, so the request cannot connect.
        pref.setBaseUrl("http://127.0.0.1:9/school/api/");
        IDCardFormActivity offline = TestSupport.openActivity(new Intent(context, IDCardFormActivity.class));
        offline.btnGenerateCard.performClick();
        // Waits until a dialog has been shown and then closed, which marks the failed request as
        // over.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, offline.btnLayout.getVisibility());
    }
}
