/*
 * Static, mutable settings: server base addresses, the preference file name and a position id.
 */
package demo.f1coders.schoolbell.domain;

public class Config {


	public static String Centralized_Server_PHP = "http://central.example/api/";
	public static String BASE_URL_PHP = "";
	public static String BASE_URL_PHP1 = "http://203.0.113.10/app/";
	public static String PREF = "MyPref";
	public static String postionid = "0";
}
