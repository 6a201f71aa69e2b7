/*
 * Checks both of ConnectionDetector's connectivity checks, first with Robolectric's default
 * network and then with none.
 */
package demo.f1coders.schoolbell.domain;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetectorTest {

    @Test
    public void tellsWhetherANetworkIsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectionDetector detector = new ConnectionDetector(context);
        // Robolectric's default ConnectivityManager reports an active, connected network, so both
        // checks pass here.
        assertTrue(detector.isConnectingToInternet());
        assertTrue(ConnectionDetector.isNetworkAvailable(context));

        // With no active network info, the instance method and the static helper both report no
        // connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(detector.isConnectingToInternet());
        assertFalse(ConnectionDetector.isNetworkAvailable(context));
    }
}
