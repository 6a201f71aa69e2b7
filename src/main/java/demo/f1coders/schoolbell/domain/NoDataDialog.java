/*
 * Builds three modal, untitled, centred dialogs on a caller's activity: no connection, connected
 * but not working, and a confirm to close the app. Each method stores the activity and the new
 * dialog in fields that its click handlers read, shows the dialog, then sizes its window from the
 * passed screen width and height. Calling a second method replaces both fields, so earlier
 * handlers then act on the newest dialog and activity.
 */
package demo.f1coders.schoolbell.domain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import demo.f1coders.schoolbell.R;

public class NoDataDialog extends Activity {

	Activity context;
	Dialog dialog;

	public NoDataDialog(Activity context) {
		super();
		this.context = context;
	}

	/* NO CONNECTION DIALOG */
	public Dialog noConnectionDialog(Activity con, int width, int height) {

		context = con;

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A colour of 0 is fully transparent, so only the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// TAP OUTSIDE DIALOG NOT DISMISS
		dialog.setCanceledOnTouchOutside(false);
		// Together with the line above, neither an outside tap nor the back key closes the dialog;
		// only its buttons do.
		dialog.setCancelable(false);

		dialog.setContentView(R.layout.dialog_no_connection);

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);

		btnConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the system settings screen; request code 0 returns to the stored
				// activity's onActivityResult.
				context.startActivityForResult(new Intent(
						Settings.ACTION_SETTINGS), 0);

			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// Finishes the activity held in the field at click time, not necessarily the one
				// passed in.
				context.finish();

			}
		});

		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER;
		dialog.show();

		Window window = dialog.getWindow();
		// Width becomes 8/9.7 of the screen and height 1/3.6, for example 1080 by 1920 gives 890
		// by 533 after truncation.
		window.setLayout((int) (width / 9.7 * 8),
				(int) (height / 3.6));

		return dialog;
	}

	/* NO DATA MATCH DIALOG */
	public Dialog internetisconnectednotworking(final Activity con, int width,
			int height) {

		context = con;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// TAP OUTSIDE DIALOG NOT DISMISS
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_no_data);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Uses the final parameter, so it finishes the activity passed to this call even
				// if the field changes later.
				con.finish();
			}

		});
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER;
		dialog.show();

		Window window = dialog.getWindow();
		window.setLayout((int) (width / 9.7 * 8),
				(int) (height / 3.6));

		return dialog;
	}

	/* CLOSE APPLICATION DIALOG */
	public Dialog closeapplication(Activity con, int width, int height) {

		context = con;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// TAP OUTSIDE DIALOG NOT DISMISS
		dialog.setCanceledOnTouchOutside(false);

		dialog.setCancelable(false);

		dialog.setContentView(R.layout.dialog_close_application);

		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnConnect = (Button) dialog.findViewById(R.id.btnConnect);

		btnConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here btnConnect only dismisses, acting as the cancel choice.
				dialog.dismiss();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// System.exit(0) ends the whole process, not just the current activity.
				System.exit(0);

			}

		});
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER;

		dialog.show();

		Window window = dialog.getWindow();

		window.setLayout((int) (width / 9.7 * 8),
				(int) (height / 3.6));

		return dialog;
	}

}
