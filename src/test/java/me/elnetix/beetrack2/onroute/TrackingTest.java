package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.receivers.NotificationAlarmReceiver;
import me.elnetix.beetrack2.services.GeoFenceService;
import me.elnetix.beetrack2.workers.DiagnosticDataWorker;

public class TrackingTest extends OnRouteWorkTestBase {

    /** Hands the geofence service a transition of the fences with these ids, as Play services does. */
    private void geofence(int transition, String id) {
        Intent event = GeofencingEvent.fillIn(new Intent(app, GeoFenceService.class), transition, Collections.singletonList(id));
        Robolectric.buildService(GeoFenceService.class, event).create().startCommand(0, 1);
    }

    // Job 37: fixes of the moving truck are stored as waypoints and, five queued, synced to the route.
    @Test
    public void locationsReachTheServerAsWaypoints() throws Exception {
        startRoute();
        // Fixes three minutes apart: past the GPS period and the location request's interval.
        long gap = Math.max(new PreferencesManager(app, null).getGpsPeriod() * 1000L, 180_000L);
        long start = System.currentTimeMillis();
        for (int i = 1; i <= 5; i++) {
            Location location = fix(37.78 + i * 0.01, -122.41);
            location.setTime(start + i * gap);
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * gap * 1_000_000L);
            setLocation(location);
            shadowOf(Looper.getMainLooper()).idle();
        }

        runRequestedSync();
        List<JsonObject> sent = server.state().received("waypoints");
        // The first batch holds the five; the rest, sent after it, is empty.
        assertEquals(5, sent.get(0).getAsJsonArray("waypoints").size());
        assertTrue(sent.get(0).toString().contains("37.83"));
    }

    // Job 36: dwelling at the first stop's geofence posts an arrival event; other fences and transitions don't.
    @Test
    public void dwellAtFirstStopPostsAnEvent() throws Exception {
        startRoute();
        validatedNetwork();
        geofence(Geofence.GEOFENCE_TRANSITION_ENTER, "70011");
        geofence(Geofence.GEOFENCE_TRANSITION_DWELL, "70012");
        geofence(Geofence.GEOFENCE_TRANSITION_DWELL, "70011");

        waitLong(() -> !server.state().received("events").isEmpty());
        List<JsonObject> events = server.state().received("events");
        assertEquals(1, events.size());
        assertEquals("70011", events.get(0).get("dispatch_id").getAsString());
    }

    // Job 38: the diagnostics alarm and the diagnostics worker each post the device's data for the route.
    @Test
    public void diagnosticsReachTheServer() throws Exception {
        startRoute();
        String hash = user.getUniqueHash();
        // The battery state Android keeps as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        new NotificationAlarmReceiver().sendDeviceInfo(app, NotificationAlarmReceiver.requestCodeDiagnostic, hash, 9001L);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitUntil(() -> server.state().received("mobile_data").size() == 1);

        Data input = new Data.Builder().putString(DiagnosticDataWorker.KEY_SESSION_TOKEN, hash)
                .putLong(DiagnosticDataWorker.KEY_ROUTE_ID, 9001L).build();
        workManager().enqueue(new OneTimeWorkRequest.Builder(DiagnosticDataWorker.class).setInputData(input).build());
        waitLong(() -> server.state().received("mobile_data").size() == 2);
        for (JsonObject sent : server.state().received("mobile_data")) {
            assertEquals(9001L, sent.get("route_id").getAsLong());
            assertTrue(sent.has("battery_life") && sent.has("gps"));
        }
    }
}
