package demo.f1coders.schoolbell.domain;

import android.content.Context;

import demo.f1coders.schoolbell.db.Attributes;

/**
 * Tells whether the device has a connected network. Both forms use the one check in
 * Attributes.isNetworkAvailable.
 */
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/**
	 * A snapshot taken at call time. A connected network does not mean a server will answer.
	 */
	public boolean isConnectingToInternet() {
		return Attributes.isNetworkAvailable(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return Attributes.isNetworkAvailable(context);
	}
}
