/*
 * Reads and writes app settings in the default shared preferences, with one key per setter and
 * getter pair. Setters use apply(), so the disk write runs asynchronously while getters see the
 * new value at once. Getters fall back to an empty string, false for the database-open flag, and
 * the current time for the card last-seen value.
 */
package demo.f1coders.schoolbell.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	public static final String TAG = "PreferenceUtils";
	SharedPreferences preferences;
	Context context;
	private String menuCalled;
	private String studentDetailId;


	public PreferenceUtils(Context con) {
		super();
		// Default preferences are shared app-wide, so every instance, including those inside
		// DBAdapter and DBHelper, reads and writes the same values.
		preferences = PreferenceManager.getDefaultSharedPreferences(con);
		context = con;
	}

	public void setVersionName(String versionname) {
		Editor editor = preferences.edit();
		editor.putString("versionname", versionname);
		editor.apply();
	}

	public String getVersionName() {
		return preferences.getString("versionname", "");
	}

	public void setSchoolId(String schoolid) {
		Editor editor = preferences.edit();
		editor.putString("schoolId", schoolid);
		editor.apply();
	}

	public String getSchoolId() {
		return preferences.getString("schoolId", "");
	}

	public void setIsOpen(boolean isopen) {
		Editor editor = preferences.edit();
		// Written true by DBAdapter.open and false by DBAdapter.close.
		editor.putBoolean("DB_OPEN", isopen);
		editor.apply();
	}

	public boolean getIsOpen() {
		return preferences.getBoolean("DB_OPEN", false);
	}

	public void setMenuCalled(String menucalled) {
		Editor editor = preferences.edit();
		// DBHelper.onUpgrade resets this to an empty string when it drops the menu table.
		editor.putString("menu_call", menucalled);
		editor.apply();
	}

	public String getMenuCalled() {
		return preferences.getString("menu_call", "");
	}

	public void setStudentDetailId(String studentdetailid) {
		Editor editor = preferences.edit();
		editor.putString("stud_det_id", studentdetailid);
		editor.apply();
	}

	public String getStudentDetailId() {
		return preferences.getString("stud_det_id", "");
	}

	public void setBaseUrl(String baseurl) {
		Editor editor = preferences.edit();
		editor.putString("base_url", baseurl);
		editor.apply();
	}

	public String getBaseUrl() {
		return preferences.getString("base_url", "");
	}

	public void setClassId(String classid) {
		Editor editor = preferences.edit();
		// The key is spelled class_idd; changing it would orphan values saved under the old key.
		editor.putString("class_idd", classid);
		editor.apply();
	}

	public String getClassId() {
		return preferences.getString("class_idd", "");
	}

	public void setProfileImage(String profileimage) {
		Editor editor = preferences.edit();
		editor.putString("profile_image", profileimage);
		editor.apply();
	}

	public String getProfileImage() {
		return preferences.getString("profile_image", "");
	}

	public void setSchoolImage(String schoolimage) {
		Editor editor = preferences.edit();
		editor.putString("school_image", schoolimage);
		editor.apply();
	}

	public String getSchoolImage() {
		return preferences.getString("school_image", "");
	}

	public void setCardLastSeenTime(String cardlastseen) {
		Editor editor = preferences.edit();
		editor.putString("cardlastseen", cardlastseen);
		editor.apply();
	}

	public String getCardLastSeenTime() {
		// The default is computed on every call, so while nothing is stored the returned time
		// keeps changing.
		return preferences.getString("cardlastseen",
				Utilities.getCurrentTime());
	}

	public void setSplashLogo(String splash) {
		Editor editor = preferences.edit();
		editor.putString("splash", splash);
		editor.apply();
	}

	public String getSplashLogo() {
		return preferences.getString("splash", "");
	}

	public void setNavigationLogo(String navigationlogo) {
		Editor editor = preferences.edit();
		editor.putString("navigation_logo", navigationlogo);
		editor.apply();
	}

	public String getNavigationLogo() {
		return preferences.getString("navigation_logo", "");
	}

	public void setParentId(String parentid) {
		Editor editor = preferences.edit();
		editor.putString("parent_id", parentid);
		editor.apply();
	}

	/**
	 * An empty string means no parent id has been saved yet.
	 */
	public String getParentId() {
		return preferences.getString("parent_id", "");
	}

}
