package demo.f1coders.schoolbell;

import android.content.BroadcastReceiver;

/**
 * Receiver of the app's own broadcast "com.example.Broadcast" (extra "some_msg"). The main screen
 * registers a subclass that says what to do with it.
 */
public abstract class MyReceiver extends BroadcastReceiver {
}
