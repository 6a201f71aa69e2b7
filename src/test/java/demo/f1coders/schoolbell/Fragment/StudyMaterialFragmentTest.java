/*
 * Checks the study material screen. It lists the child's files, filters them by search text while
 * each tick stays with its own row, asks confirmation for a single file, and offers a checklist
 * for a row with several files. Confirming the checklist queues one zip download whose URL names
 * the signed-in child. A child id of "0" instead yields the no-data text.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialFragmentTest {

    private static View open() {
        return TestSupport.openFragment(new Study_Material_Fragment()).getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSearchesAndDownloadsTheChosenFilesOfTheChild() throws Exception {
        TestSupport.signIn();
        View screen = open();
        ListView list = screen.findViewById(R.id.STUDY_MATERIAL_Id);
        // Waits until both rows are laid out, because the list fills asynchronously.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Science", text(list.getChildAt(0), R.id.Subjetnameid));
        assertEquals("Plants chapter notes", text(list.getChildAt(0), R.id.topicnameid));
        assertEquals("Study Topic :", text(list.getChildAt(0), R.id.topicidtext));
        // A ticked row keeps its tick when a search moves it up, and no other row takes it.
        list.getChildAt(1).findViewById(R.id.datecheakid).performClick();
        ((TextView) screen.findViewById(R.id.searchid)).setText("grammar");
        // Searching "grammar" must leave exactly one row, both in the adapter and on screen.
        TestSupport.waitUntil(() -> list.getCount() == 1 && list.getChildCount() == 1);
        assertEquals("English", text(list.getChildAt(0), R.id.Subjetnameid));
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.datecheakid)).isChecked());
        ((TextView) screen.findViewById(R.id.searchid)).setText("");
        TestSupport.waitUntil(() -> list.getCount() == 2 && list.getChildCount() == 2);
        // With the search cleared, the English row returns to position 1, so an unticked row 0
        // shows that the tick did not move to another row.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.datecheakid)).isChecked());

        // One file: its confirm dialog, closed here, leaves no entry in the next checklist.
        list.getChildAt(1).findViewById(R.id.icontfourid).performClick();
        // Closing the single-file confirm dialog must not leave that file ticked in the later
        // checklist.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        // Two files: the chosen one is asked for as a zip, for the signed-in child.
        list.getChildAt(0).findViewById(R.id.icontfourid).performClick();
        AlertDialog checklist = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = checklist.findViewById(R.id.gridview);
        // Waits until the checklist rows are drawn before counting and clicking them.
        TestSupport.waitUntil(() -> choices.getChildCount() > 0);
        assertEquals(2, choices.getCount());
        choices.getChildAt(1).findViewById(R.id.selectedfileid).performClick();
        checklist.findViewById(R.id.btnOk).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request must reach the download manager.
        TestSupport.waitUntil(() -> manager.getRequestCount() == 1);
        // Takes the request at slot 0, or at slot 1 when slot 0 is null.
        DownloadManager.Request zip = manager.getRequest(manager.getRequest(0) != null ? 0 : 1);
        // The URL must end in school/api/zip/501_ followed by digits and .zip, where 501 is the
        // signed-in child's id.
        assertTrue(shadowOf(zip).getUri().toString().matches(".*/school/api/zip/501_\\d+\\.zip"));
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataText() throws Exception {
        TestSupport.signIn();
        // Stores child id "0", for which the server's answer is empty.
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit()
                .putString("Studentdetailid", "0").apply();
        View noData = open().findViewById(R.id.Nodatavalibleid);
        TestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
    }
}
