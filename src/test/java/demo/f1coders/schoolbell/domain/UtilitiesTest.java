/*
 * Checks that Utilities.getDifference counts whole hours between a time and now.
 */
package demo.f1coders.schoolbell.domain;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class UtilitiesTest {

    @Test
    public void differenceIsInWholeHoursSinceATimeOfGetCurrentTime() {
        assertEquals(0, Utilities.getDifference(Utilities.getCurrentTime()));
        String thirtyHoursAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30 * 3600 * 1000L - 60000));
        assertEquals(30, Utilities.getDifference(thirtyHoursAgo));
    }
}
