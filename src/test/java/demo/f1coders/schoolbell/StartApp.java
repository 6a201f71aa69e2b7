/*
 * Opens the launcher activity and lets five seconds of main-looper time pass so the splash can
 * start its next screen, then opens that screen too. For each screen it prints the visible texts
 * and writes a PNG of the window. The configured screen is 360×640 dp at xhdpi, which is twice the
 * base density, so a full-window picture is 720×1280 pixels. The run fails if the splash starts no
 * screen within that time.
 */
package demo.f1coders.schoolbell;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import demo.f1coders.schoolbell.Activity.Spalish_Activity;

/**
 * Starts the app in its host, Robolectric: the school server stand-in, then the launcher activity.
 * It shows the splash, then the login screen; prints what each screen shows and saves a picture of
 * it in target/. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("School server stand-in: " + TestSupport.server());
		Activity splash = TestSupport.openActivity(new Intent(Intent.ACTION_MAIN)
				.setClassName("demo.f1coders.schoolbell", Spalish_Activity.class.getName()));
		show(splash, "splash");
		// Advances the looper clock so the splash's delayed work runs; without it no next activity
		// would be recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("the splash opened no screen", next);
		show(TestSupport.openActivity(next), "login");
	}

	private static void show(Activity activity, String name) throws Exception {
		// Idling first lets pending layout and posted work finish, so the texts and picture match
		// what the screen shows.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView());
		View decor = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// Writes under target/, which must already exist or the file cannot be opened.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/" + name + ".png");
	}

	private static void print(View view) {
		// Skips invisible and gone views together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint in brackets; any other TextView prints its text,
			// even when empty.
			String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
					: "[" + text.getHint() + "]";
			// Text that is blank after trimming is not printed.
			if (!shown.trim().isEmpty()) {
				System.out.println("  " + shown.trim());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
