/*
 * Checks DBAdapter's menu and card rows on a fresh Robolectric database. Both checks start false,
 * and each inserted JSON string reads back through its own cursor. Resetting the menu leaves the
 * card row in place until resetCardData clears it.
 */
package demo.f1coders.schoolbell.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Test
    public void keepsAndResetsTheMenuRowAndTheCardRow() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        // A fresh Robolectric application gives an empty database, so both checks start false.
        assertFalse(db.checkData());
        assertFalse(db.checkCardData());

        db.insertMenuJson("{\"Status\":\"Success\"}");
        db.insertIDCard("{\"card\":1}", "2026-01-01 10:00:00");
        Cursor menu = db.getMenuData();
        assertTrue(menu.moveToFirst());
        assertEquals("{\"Status\":\"Success\"}", menu.getString(menu.getColumnIndex(Attributes.MENU_JSON)));
        menu.close();
        Cursor card = db.getCardData();
        assertTrue(card.moveToFirst());
        assertEquals("{\"card\":1}", card.getString(card.getColumnIndex(Attributes.CARD_JSON)));
        card.close();

        db.resetMenuTable();
        assertFalse(db.checkData());
        // The card row outlives resetMenuTable, so the two resets clear different data.
        assertTrue(db.checkCardData());
        db.resetCardData();
        assertFalse(db.checkCardData());
        db.close();
    }
}
