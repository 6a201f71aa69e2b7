/*
 * Holds the database file name, table and column names, and the CREATE statements built from them,
 * plus a network connectivity check.
 */
package demo.f1coders.schoolbell.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Attributes {
	public static final String SCHOOLBELLQ_DATABASE = "schoolbellq_database";
	public static final String TABLE_MENU_HIDE = "menu_hide";
	public static final String TABLE_ID_CARD = "menu_card";
	public static final String MENU_JSON = "menu_json";
	public static final String CARD_JSON = "card_json";

	/**
	 * The menu table keys rows by a plain integer id, while the card table below uses an
	 * autoincrementing _id.
	 */
	public static final String CREATE_MENU_JSON = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MENU_HIDE + " (id integer primary key, " + MENU_JSON
			+ " text);";
	public static final String CREATE_ID_CARD = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_ID_CARD + " (_id integer primary key autoincrement, "
			+ CARD_JSON + " text);";

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo, so the result is true only when one exists
		// and reports connected.
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}
}
