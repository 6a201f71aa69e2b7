/*
 * Wraps the app's SQLite database. open() builds a DBHelper and takes a writable handle, which
 * every insert, query, reset and check method then uses, so open() must come before them and
 * close() after. The open state is mirrored in shared preferences through PreferenceUtils. Menu
 * JSON and ID-card JSON are stored as text rows in two tables; the getters return cursors the
 * caller must close, while the check methods close their own.
 */
package demo.f1coders.schoolbell.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import demo.f1coders.schoolbell.domain.PreferenceUtils;

public class DBAdapter {
	String TAG = "DBAdapter";
	Context context;
	SQLiteDatabase sqLiteDataBase;
	DBHelper sqLiteHelper;
	PreferenceUtils pref;
	public DBAdapter(Context context) {
		super();
		this.context = context;
		pref = new PreferenceUtils(context);
	}

	public DBAdapter open() {
		// Version 3 is handed to SQLiteOpenHelper; a database stored under an older version runs
		// DBHelper.onUpgrade, which drops the menu table and recreates the tables.
		sqLiteHelper = new DBHelper(context, Attributes.SCHOOLBELLQ_DATABASE, null, 3);
		sqLiteDataBase = sqLiteHelper.getWritableDatabase();
		// The flag is written only after getWritableDatabase returns, so a failed open leaves the
		// stored flag as it was.
		pref.setIsOpen(true);
		return this;
	}

	public void close() {
		// The null and isOpen guards let close() run before open() or twice without failing.
		if (sqLiteDataBase != null && sqLiteDataBase.isOpen()) {
			sqLiteDataBase.close();
		}
		if (sqLiteHelper != null) {
			sqLiteHelper.close();
		}
		pref.setIsOpen(false);
	}

	/* INSERT MENU JSON RESPONSE IN TABLE */
	public void insertMenuJson(String menujsonvalue) {

		ContentValues contentValues = new ContentValues();
		try {
			contentValues.put(Attributes.MENU_JSON, menujsonvalue);
		} catch (Exception o) {
		}
		// Each call adds a new row, so repeated inserts keep several menu rows until
		// resetMenuTable or resetData clears the table.
		sqLiteDataBase.insert(Attributes.TABLE_MENU_HIDE, null, contentValues);
		Log.e("TAG", "MENU JSON INSERT IN TABLE");
	}

	/* INSERT ID CARD JSON RESPONSE IN TABLE */
	public void insertIDCard(String cardJsonResponse, String image) {

		ContentValues contentValues = new ContentValues();
		try {
			contentValues.put(Attributes.CARD_JSON, cardJsonResponse);
		} catch (Exception o) {
		}
		sqLiteDataBase.insert(Attributes.TABLE_ID_CARD, null, contentValues);
		Log.e("TAG", "CARD JSON INSERT IN TABLE");
	}

	/* GET MENU JSON DATA FROM DATABASE */
	public Cursor getMenuData() {
		String query = "select * from " + Attributes.TABLE_MENU_HIDE;
		Cursor cursor = sqLiteDataBase.rawQuery(query, null);
		return cursor;
	}

	/* GET CARD DETAIL DATA FROM DATABASE */
	public Cursor getCardData() {
		String query = "select * from " + Attributes.TABLE_ID_CARD;
		Cursor cursor = sqLiteDataBase.rawQuery(query, null);
		return cursor;
	}

	/* CLEAR DATA FROM TABLE */
	public void resetData() {
		sqLiteDataBase.execSQL("delete from " + Attributes.TABLE_MENU_HIDE);
	}

	public void resetMenuTable() {
		sqLiteDataBase.execSQL("delete from " + Attributes.TABLE_MENU_HIDE);
	}

	/* CLEAR CARD DATA FROM TABLE */
	public void resetCardData() {
		sqLiteDataBase.execSQL("delete from " + Attributes.TABLE_ID_CARD);
	}

	/* CHECK MENU DATA */
	public boolean checkData() {
		String query = "select * from " + Attributes.TABLE_MENU_HIDE;
		Cursor cursor = sqLiteDataBase.rawQuery(query, null);
		// Counts every row; one or more rows gives true, an empty table gives false.
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}

	/* CHECK CARD DETAIL DATA */
	public boolean checkCardData() {
		String query = "select * from " + Attributes.TABLE_ID_CARD;
		Cursor cursor = sqLiteDataBase.rawQuery(query, null);
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}
}
