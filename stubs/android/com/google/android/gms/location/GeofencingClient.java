// Stand-in for Play services' com.google.android.gms.location.GeofencingClient: the geofences an app has added.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps each app's fences by request id, with the PendingIntent their transitions are sent
 * through, as Play services keeps them; a fence replaces an earlier one of the same id. Nothing
 * watches the device's location here: whatever stands in for that (a test) reports a transition
 * with transition().
 */
public class GeofencingClient {

    private static final Map<Context, Map<String, Added>> ADDED = new WeakHashMap<>();

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Unlike Play services, no location permission is checked here, and the task has already
     * succeeded on return.
     */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.getGeofences()) {
            addedBy(context).put(geofence.getRequestId(), new Added(geofence, pendingIntent));
        }
        return Tasks.forResult(null);
    }

    /**
     * The fence of this app with this request id, or null.
     */
    public static Geofence added(Context context, String requestId) {
        Added added = addedBy(context.getApplicationContext()).get(requestId);
        return added != null ? added.geofence : null;
    }

    /**
     * Reports a transition of the app's fence with this request id as Play services does: through
     * the fence's PendingIntent, filled in as GeofencingEvent reads it.
     */
    public static void transition(Context context, String requestId, int transition) throws PendingIntent.CanceledException {
        addedBy(context.getApplicationContext()).get(requestId).pendingIntent.send(context, 0,
                GeofencingEvent.fillIn(new Intent(), transition, Collections.singletonList(requestId)));
    }

    private static Map<String, Added> addedBy(Context app) {
        return ADDED.computeIfAbsent(app, key -> new HashMap<>());
    }

    private static final class Added {

        final Geofence geofence;
        final PendingIntent pendingIntent;

        Added(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }
}
