package demo.f1coders.schoolbell.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import demo.f1coders.schoolbell.domain.PreferenceUtils;

public class DBHelper extends SQLiteOpenHelper {

	static final String TAG = "DBHelper";
	PreferenceUtils pref;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		pref = new PreferenceUtils(context);

	}

	/* Called when no database exists on disk and the tables need to be created */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(Attributes.CREATE_MENU_JSON);
		sqLiteDatabase.execSQL(Attributes.CREATE_ID_CARD);
		Log.e("TAG", "---->DB Created and Table Created...");
	}

	/* Called on a database version mismatch; drops the menu table and recreates the tables */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		Log.e("TAG", "---->DB Upgraded and Table Upgraded...");
		// Only the menu table is dropped. Card rows survive an upgrade because CREATE_ID_CARD uses
		// IF NOT EXISTS.
		sqLiteDatabase.execSQL("Drop table if EXISTS menu_hide");
		// Clearing the menu-called flag keeps preferences in step with the emptied menu table.
		pref.setMenuCalled("");
		onCreate(sqLiteDatabase);

	}

}
