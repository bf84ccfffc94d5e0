/*
 * Follows a fresh login through the availability screen. The login starts DriverLocation, and the
 * test turns its switch off and saves. It then checks that the next screen is home, that the
 * server recorded an availability body with available false, and that the logged user's stored
 * flag agrees. The nextStarted helper polls with waitUntil because the next screen may only be
 * started after background work.
 */
package me.elnetix.beetrack2.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.location.DriverLocation;
import me.elnetix.beetrack2.models.UserSession;

public class DriverLocationTest extends AppTestBase {

    /** Waits until the activity has started another one, and returns its intent. */
    private Intent nextStarted(Activity activity) {
        // The one-element array lets the lambda store the intent, since a lambda can only read
        // effectively final locals; each poll takes one intent off the shadow's started queue.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** After login an available driver gets DriverLocation; switching off and saving sends it through AvailabilityWorker and opens home. */
    @Test
    public void loginOpensAvailabilityAndSavingSendsIt() {
        LoginActivity login = typeLogin("ACME42", "ana", "1234");
        Intent next = nextStarted(login);
        assertEquals(DriverLocation.class.getName(), next.getComponent().getClassName());
        DriverLocation screen = Robolectric.buildActivity(DriverLocation.class, next).setup().get();
        SwitchCompat available = screen.findViewById(R.id.driver_location_available_switch);
        // The switch starts checked for this driver, so the single click below turns availability
        // off.
        assertTrue(available.isChecked());

        available.performClick();
        screen.findViewById(R.id.driver_location_save_button).performClick();

        assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The test reads the first availability body the server recorded, which is the one sent by
        // the save above.
        JsonObject sent = server.state().received("availability").get(0);
        assertFalse(sent.get("available").getAsBoolean());
        assertFalse(UserSession.getUserInstance().getLoggedUser().isAvailable());
    }
}
