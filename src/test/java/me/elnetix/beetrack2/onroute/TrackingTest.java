package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;
import me.elnetix.beetrack2.services.GeoFenceService;

/**
 * Tracking on a started route, checked only through what the fake server received or the alarms
 * left scheduled.
 */
public class TrackingTest extends OnRouteJobsBase {

    // Fixes of the moving truck are stored as waypoints and, five queued, synced to the route.
    @Test
    public void locationsReachTheServerAsWaypoints() throws Exception {
        startRoute();
        // Fixes three minutes apart: past the GPS period and the location request's interval.
        long gap = Math.max(new PreferencesManager(app, null).getGpsPeriod() * 1000L, 180_000L);
        long start = System.currentTimeMillis();
        for (int i = 1; i <= 5; i++) {
            // Latitudes run 37.79 to 37.83, so the last fix is the one the payload check below
            // looks for.
            Location location = fix(37.78 + i * 0.01, -122.41);
            location.setTime(start + i * gap);
            // Wall time and elapsed time advance by the same gap, so each fix is newer on both
            // clocks; 180_000 ms becomes 180_000_000_000 ns.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * gap * 1_000_000L);
            setLocation(location);
            // Each fix is handled before the next is set, so none replaces another while it is
            // still queued.
            shadowOf(Looper.getMainLooper()).idle();
        }

        runRequestedSync();
        List<JsonObject> sent = server.state().received("waypoints");
        // The first batch holds the five; the rest, sent after it, is empty.
        assertEquals(5, sent.get(0).getAsJsonArray("waypoints").size());
        assertTrue(sent.get(0).toString().contains("37.83"));
    }

    // The route's start fences its first stop with the account's radius; dwelling there posts an arrival event.
    @Test
    public void dwellAtFirstStopPostsAnEvent() throws Exception {
        signInWithAccountData();
        startRoute();
        // The radius comes from the account data signed in above; with a delta of 0 it must match
        // exactly.
        assertEquals(300f, GeofencingClient.added(app, "70011").getRadius(), 0f);

        // Play services reports the dwell through the fence's PendingIntent; Android runs the service it starts.
        shadowOf(app).clearStartedServices();
        GeofencingClient.transition(app, "70011", Geofence.GEOFENCE_TRANSITION_DWELL);
        // Started services were cleared before the transition, so the next one is the service the
        // fence started.
        Robolectric.buildService(GeoFenceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The event is posted by background work, so the test waits for that work rather than the
        // main looper.
        waitLong(() -> workFinished("JOB_GEOFENCE"));
        List<JsonObject> events = server.state().received("events");
        // Exactly one event: a repeated dwell post would fail here.
        assertEquals(1, events.size());
        assertEquals("70011", events.get(0).get("dispatch_id").getAsString());
    }

    // The route's start sets the diagnostics alarm, which posts the device's data for the route; finishing
    // a route cancels it, so the day's next route sets its own.
    @Test
    public void diagnosticsReachTheServer() throws Exception {
        user = signIn();
        tracking = startTracking();
        RouteMainActivity first = startStoredRoute(storeRoute(LocalDate.now(), 1).getRouteId(), 0);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Starting the route sets the alarm.
        assertTrue(diagnosticsAlarm(alarms).isPresent());
        // With no order to deliver, the pending list's empty state offers to finish the route.
        EmptyStateCustomView empty = ((View) first.findViewById(R.id.on_route_list).getParent()).findViewById(R.id.dispatch_empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        empty.getEmptyButton().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runRequestedSync();
        waitUntil(first::isFinishing);
        // The finish must have cancelled it, or the next route's alarm could not be told apart
        // from this one.
        assertFalse(diagnosticsAlarm(alarms).isPresent());

        startRoute();
        // The battery state Android keeps as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Without an alarm from the second start, get() throws NoSuchElementException.
        alarms.fireAlarm(diagnosticsAlarm(alarms).get());
        waitUntil(() -> server.state().received("mobile_data").size() == 1);
        JsonObject sent = server.state().received("mobile_data").get(0);
        assertEquals(9001L, sent.get("route_id").getAsLong());
        assertTrue(sent.has("battery_life") && sent.has("gps"));
    }

    /** The diagnostics alarm: the one alarm of wall-clock time the app sets. */
    private static Optional<ShadowAlarmManager.ScheduledAlarm> diagnosticsAlarm(ShadowAlarmManager alarms) {
        // Only type RTC matches, not RTC_WAKEUP; with several RTC alarms only the first is
        // checked.
        return alarms.getScheduledAlarms().stream().filter(alarm -> alarm.getType() == AlarmManager.RTC).findFirst();
    }
}
