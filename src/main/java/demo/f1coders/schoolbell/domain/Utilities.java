package demo.f1coders.schoolbell.domain;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers shared by the screens: version name, toasts, time stamps, one progress
 * dialog and file downloads.
 */
public class Utilities {

	/** getCurrentTime writes this format and getDifference reads it. */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String CHANNEL_ID = "downloads";
	/**
	 * One dialog for the whole app. A second showProgress closes the first, so the first
	 * hideProgress closes whatever is showing.
	 */
	private static ProgressDialog progressDialog;

	public static String getCurrentVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string, never null, when the package is not found.
			return "";
		}
	}

	public static void displayToastMsg(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public static String getCurrentTime() {
		// Locale.US keeps the digits ASCII whatever the device locale, so getDifference can parse
		// the result back.
		return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
	}

	/** Whole hours from the given time (as getCurrentTime writes it) until now; an unreadable time counts as long ago. */
	public static int getDifference(String time) {
		try {
			Date then = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time);
			// Integer division truncates, so 59 minutes gives 0 and 61 minutes gives 1. A time in
			// the future gives a negative count.
			return (int) ((System.currentTimeMillis() - then.getTime()) / (60 * 60 * 1000L));
		} catch (ParseException | NullPointerException e) {
			// MAX_VALUE makes a missing or unreadable time exceed any hour limit it is compared
			// with.
			return Integer.MAX_VALUE;
		}
	}

	public static String getCurrentTimeForMap() {
		// A 12-hour clock with AM/PM, unlike TIME_FORMAT, so getDifference cannot read this value.
		return new SimpleDateFormat("hh:mm:ss a", Locale.US).format(new Date());
	}

	/** Shows the one shared progress dialog, replacing any that is still up. */
	public static void showProgress(String message, Context context) {
		hideProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		// Back and outside taps cannot close it, so every path that shows it must reach
		// hideProgress.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next showProgress starts fresh.
		progressDialog = null;
	}

	/** Downloads the URL through the system's download manager into external storage /Schoolbell under the given name. */
	public static void DownloadData(Context context, Uri uri, String fileName) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/Schoolbell");
		folder.mkdirs();
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(fileName);
		// The system shows a notice while the download runs and keeps it after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}

	/** Tells that the file was downloaded; a tap opens it. */
	public static void sendNotification(Context context, File file) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist only from Android 8. Creating one that already exists with the same
			// id does no harm.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
		}
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		// The MIME type comes from the file name's extension. An unknown extension leaves the type
		// null.
		Intent open = new Intent(Intent.ACTION_VIEW)
				.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
		// Android 12 and later require a PendingIntent to state whether it is mutable.
		PendingIntent pending = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
		// The id is the file length cast to int, e.g. 2048 for a 2048-byte file. A later notice
		// with the same id replaces the earlier one.
		manager.notify((int) file.length(), new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle("Download complete")
				.setContentText(file.getName())
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build());
	}
}
