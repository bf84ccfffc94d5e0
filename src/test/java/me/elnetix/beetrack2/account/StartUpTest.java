package me.elnetix.beetrack2.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BlockedScreenActivity;
import me.elnetix.beetrack2.activities.SplashActivity;

/** The launch gate and the blocked screen. */
public class StartUpTest extends AppTestBase {

    private Intent nextFrom(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the splash until it starts another screen (its 2 s delay included) and returns that intent. */
    private Intent launchSplash() {
        // Each call removes one queued intent; emptying the queue leaves only what the splash
        // itself starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before this splash are not its answer
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The array carries the intent out of the lambda, which can only capture effectively final
        // locals.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // 500 ms per poll, so the 2 s splash delay has passed after about four polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = nextFrom(splash);
            return next[0] != null;
        });
        return next[0];
    }

    // A blocked-versions answer naming this version stops the flow at the update dialog.
    @Test
    public void blockedVersionStopsSplashAtUpdateDialog() {
        signIn();
        // Must match the app's own version for the block to apply.
        server.state().setBlockedAppVersions("3.5.61");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_positive_button) != null);
        // Well past the 2 s splash delay, so any navigation would have happened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextFrom(splash));
    }

    // Background location refused at the splash's dialog leads to the blocked screen,
    // which names the missing permissions.
    @Test
    public void missingLocationLeadsToBlockedScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission dialog is already up right after setup, before any idling.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.permission_cancel).performClick();
        Intent blocked = nextFrom(splash);
        assertEquals(BlockedScreenActivity.class.getName(), blocked.getComponent().getClassName());

        BlockedScreenActivity screen = Robolectric.buildActivity(BlockedScreenActivity.class, blocked).setup().get();
        assertEquals(app.getString(R.string.blocked_permissions_title),
                ((TextView) screen.findViewById(R.id.black_screen_title)).getText().toString());
    }

    // A base permission missing makes the splash ask for it instead of going on.
    @Test
    public void missingPermissionIsAskedFor() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The camera permission is what the splash asks for first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The only screen started is the system's permission request, and nothing follows it
        // within 5 s.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextFrom(splash).getAction());
        assertNull(nextFrom(splash));
    }

    // The forced-update mode of the blocked screen shows the update texts and, resumed with every
    // permission granted, stays open.
    @Test
    public void blockedScreenForcedUpdate() {
        Intent intent = new Intent(app, BlockedScreenActivity.class).putExtra(BlockedScreenActivity.KEY_BLOCK_MODE, 2);
        BlockedScreenActivity screen = Robolectric.buildActivity(BlockedScreenActivity.class, intent).setup().get();
        // With every permission granted, this mode must keep the screen open rather than finish.
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.blocked_permissions_title_update),
                ((TextView) screen.findViewById(R.id.black_screen_title)).getText().toString());
    }
}
