package me.elnetix.beetrack2.background;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.activities.SplashActivity;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.PreferencesManager;

public class ClockSyncTest extends AppTestBase {

    private static final long TWO_HOURS = Duration.ofHours(2).toMillis();

    /** The time in DateManager's "yyyy-MM-dd HH:mm:ss UTC" stamps, in milliseconds. */
    private static long millis(String utcStamp) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(utcStamp).getTime();
    }

    /** Starts the app again for the signed-in driver, with the server's clock two hours ahead, and waits for the splash's clock sync. */
    private void syncWithServerTwoHoursAhead() {
        signIn();
        server.state().advanceClock(Duration.ofHours(2));
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> new PreferencesManager(app, null).getUTCoffset() != 0);
    }

    /** The splash pings the server stand-in and keeps its time as the clock offset, which the app's UTC stamps follow. */
    @Test
    public void splashSetsClockOffsetFromServerPing() throws Exception {
        syncWithServerTwoHoursAhead();
        assertEquals(DateManager.sUtcOffset, new PreferencesManager(app, null).getUTCoffset());
        assertEquals(System.currentTimeMillis() + TWO_HOURS, millis(DateManager.getUTCstring()), 60_000d);
    }

    /** A device clock set back against the time since boot is not believed; stamps carry the server's time forward. */
    @Test
    public void deviceClockSetBackIsNotTrusted() throws Exception {
        syncWithServerTwoHoursAhead();
        // An hour passes on the boot clock while the device clock stays put: it was set back an hour.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));

        assertEquals(System.currentTimeMillis() + TWO_HOURS, millis(DateManager.getUTCstring(0)), 60_000d);
        assertEquals(System.currentTimeMillis() + TWO_HOURS + Duration.ofHours(1).toMillis(),
                millis(DateManager.getUTCstring()), 60_000d);
    }
}
