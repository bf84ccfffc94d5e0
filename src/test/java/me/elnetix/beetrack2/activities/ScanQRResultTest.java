/*
 * Drives the QR scanner screen the way a caller would. It launches the screen through
 * ScanQRActivity.launchScanQRActivity, builds the scanner from the intent the caller started, and
 * then feeds it reads through onCodeScanned instead of the camera. The scanned code reaches the
 * caller in two ways, the callback list and the activity result extra, and the test checks both.
 */
package me.elnetix.beetrack2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.AppTestBase;

public class ScanQRResultTest extends AppTestBase {

    // A single scan hands the code read by the camera to its caller and closes; an empty read is skipped.
    @Test
    public void singleScanReturnsTheCodeToItsCaller() {
        signIn();
        // The beep's sound, as the device's media player would load it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A plain Activity is the caller only so that the intent the launch starts can be taken
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> codes = new ArrayList<>();
        ScanQRActivity.launchScanQRActivity(caller, true, true, true, codes::add);
        Intent launch = shadowOf(caller).getNextStartedActivity();
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, launch).setup().get();

        // The empty read comes first so the test can check that it leaves the screen open; the
        // singleton list below shows it never reached the callback.
        scanner.onCodeScanned("");
        assertFalse(scanner.isFinishing());
        scanner.onCodeScanned("G-1002");

        assertEquals(Collections.singletonList("G-1002"), codes);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("G-1002", shadowOf(scanner).getResultIntent().getStringExtra(ScanQRActivity.KEY_SCANNED_CODE));
    }
}
