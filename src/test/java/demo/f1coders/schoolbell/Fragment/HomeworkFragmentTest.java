/*
 * Robolectric tests of the homework screen. They cover its rows, the search filter, tick boxes
 * kept across filtering, reused row views, the uploads dialog with delete, and file downloads one
 * at a time or several as a zip. openList opens the fragment and waits for laid-out rows, so tests
 * can read list.getChildAt. Downloads are read back from Robolectric's shadow DownloadManager, and
 * a zip's entry names are read by fetching the request URI. The last test sets an unknown child
 * and then an unreachable server, and expects the no-data text both times.
 */
package demo.f1coders.schoolbell.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import demo.f1coders.schoolbell.Model.Model_Homework_Matrial;
import demo.f1coders.schoolbell.R;
import demo.f1coders.schoolbell.TestSupport;
import demo.f1coders.schoolbell.domain.Config;
import demo.f1coders.schoolbell.domain.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeworkFragmentTest {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    private static ListView openList() {
        Homework_Fragment fragment = TestSupport.openFragment(new Homework_Fragment());
        ListView list = fragment.getView().findViewById(R.id.HOMEWORK_Id);
        // The wait is on laid-out children, not just an adapter, because tests read rows with
        // getChildAt.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheChildsHomeworkAndSearchFiltersIt() {
        ListView list = openList();
        View row = list.getChildAt(0);
        assertEquals("Mathematics", text(row, R.id.Subjetnameid));
        assertEquals("Fractions worksheet", text(row, R.id.statudid));
        assertEquals("Solve page 3", text(row, R.id.topicnameid));
        // Only the ending "Submitted" is checked; the count before it is not.
        assertTrue(text(row, R.id.textView_HomeworkCount).endsWith("Submitted"));
        assertEquals(2, list.getCount());

        // A ticked row keeps its tick when a search moves it up, and no other row takes it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.datecheakid).performClick();
        TextView search = list.getRootView().findViewById(R.id.searchid);
        search.setText("poem");
        // The wait covers both the adapter count and the laid-out rows, since the list relayouts
        // after filtering.
        TestSupport.waitUntil(() -> list.getCount() == 1 && list.getChildCount() == 1);
        assertEquals("English", text(list.getChildAt(0), R.id.Subjetnameid));
        assertEquals("Well done", text(list.getChildAt(0), R.id.remarkValueId));
        // The English row, ticked at position 1, now sits at position 0 and still shows its tick.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.datecheakid)).isChecked());
        search.setText("");
        TestSupport.waitUntil(() -> list.getCount() == 2);
        // With the search cleared, position 0 is the untouched first row again, and it must not
        // have taken the tick.
        assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.datecheakid)).isChecked());
    }

    @Test
    public void aReusedRowShowsItsOwnHomeworkBlockAndRemark() {
        ListView list = openList();
        // A row without a submission count (the server sent none) hides the homework block.
        ((Model_Homework_Matrial) list.getAdapter().getItem(0)).setHomework_Submitted("No");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.relativeLayout_HomeworkLayout).getVisibility());
        // Passing the previous row as convertView makes the adapter reuse it, so any view state it
        // fails to reset would show here.
        row = list.getAdapter().getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.relativeLayout_HomeworkLayout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.remarklayoutid).getVisibility());
        // The first item has no remark: the reused row drops the second item's.
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.remarklayoutid).getVisibility());
    }

    @Test
    public void openHomeworkShowsTheUploadsAndDeleteDropsOne() {
        ListView list = openList();
        list.getChildAt(0).findViewById(R.id.button_OpenHomework).performClick();
        AlertDialog uploads = ShadowAlertDialog.getLatestAlertDialog();
        // The uploads dialog's content view is the RecyclerView itself.
        RecyclerView files = (RecyclerView) shadowOf(uploads).getView();
        TestSupport.waitUntil(() -> files.getChildCount() > 0);
        int before = files.getAdapter().getItemCount();
        assertTrue(text(files.getChildAt(0), R.id.textView_homeworkFile).startsWith("upload_501_12"));

        files.getChildAt(0).findViewById(R.id.button_homeworkDelete).performClick();
        // The delete asks for confirmation; only the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "Delete Homework Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter loses exactly one item once the success toast appears.
        assertEquals(before - 1, files.getAdapter().getItemCount());
    }

    @Test
    public void filesDownloadAloneOrChosenAsAZip() throws Exception {
        ListView list = openList();
        // Two files: a checklist; the chosen ones come as one zip.
        chooseAll(list.getChildAt(0), R.id.icontfourid);
        TestSupport.waitUntil(() -> downloads().size() == 1);
        assertEquals("c2b.zip", downloads().get(0).getTitle().toString());
        // Entry names come back in the zip's stored order, one per chosen file.
        assertEquals(List.of("hw_fractions.pdf", "hw_fractions_answers.pdf"), zipped(downloads().get(0)));

        // One file: a confirm dialog downloads it under its own name.
        list.getChildAt(0).findViewById(R.id.iconthreeid).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btnConnect in the confirm dialog starts the single download, and it is queued at once.
        confirm.findViewById(R.id.btnConnect).performClick();
        assertEquals("hw_fractions.png", downloads().get(1).getTitle().toString());
        assertTrue(downloads().get(1).getUri().toString().endsWith("/school/uploads/hw_fractions.png"));

        // The next row's checklist and zip hold that row's own files only.
        chooseAll(list.getAdapter().getView(1, null, list), R.id.icontwoid);
        TestSupport.waitUntil(() -> downloads().size() == 3);
        assertEquals(List.of("hw_poem.wav", "hw_poem_reading.wav"), zipped(downloads().get(2)));
    }

    /** Opens the row's checklist of two files, ticks both and confirms. */
    private static void chooseAll(View row, int media) {
        row.findViewById(media).performClick();
        AlertDialog checklist = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = checklist.findViewById(R.id.gridview);
        TestSupport.waitUntil(() -> choices.getChildCount() > 0);
        assertEquals(2, choices.getCount());
        // Ticking selectedfileid on both laid-out entries chooses both files before OK.
        choices.getChildAt(0).findViewById(R.id.selectedfileid).performClick();
        choices.getChildAt(1).findViewById(R.id.selectedfileid).performClick();
        checklist.findViewById(R.id.btnOk).performClick();
    }

    private static List<String> zipped(ShadowDownloadManager.ShadowRequest download) throws Exception {
        List<String> names = new ArrayList<>();
        // The request URI is fetched like any URL, so the zip is read as the server serves it.
        try (InputStream in = new URL(download.getUri().toString()).openStream();
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                names.add(e.getName());
            }
        }
        return names;
    }

    private static List<ShadowDownloadManager.ShadowRequest> downloads() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        List<ShadowDownloadManager.ShadowRequest> all = new ArrayList<>();
        // Request ids are scanned upward from 0 until as many requests as the manager reports have
        // been found. Empty ids are skipped, so the list is in id order, which is the order of
        // enqueueing here.
        for (long id = 0; all.size() < manager.getRequestCount(); id++) {
            if (manager.getRequest(id) != null) {
                all.add(shadowOf(manager.getRequest(id)));
            }
        }
        return all;
    }

    @Test
    public void anEmptyAnswerOrNoServerShowsTheNoDataText() {
        Context context = RuntimeEnvironment.getApplication();
        // Child "0" gets an empty answer, not a failed call.
        context.getSharedPreferences(Config.PREF, Context.MODE_PRIVATE).edit().putString("Studentdetailid", "0").apply();
        Homework_Fragment unknown = TestSupport.openFragment(new Homework_Fragment());
        View noData = unknown.getView().findViewById(R.id.Nodatavalibleid);
        TestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE);

        // Port 9 on loopback refuses the connection, so the load fails.
        new PreferenceUtils(context).setBaseUrl("http://127.0.0.1:9/school/api/");
        Homework_Fragment offline = TestSupport.openFragment(new Homework_Fragment());
        View noData2 = offline.getView().findViewById(R.id.Nodatavalibleid);
        TestSupport.waitUntil(() -> noData2.getVisibility() == View.VISIBLE);
        ((TextView) offline.getView().findViewById(R.id.searchid)).setText("math");
        // Searching a list that never loaded still leaves zero rows.
        assertEquals(0, ((ListView) offline.getView().findViewById(R.id.HOMEWORK_Id)).getCount());
    }
}
