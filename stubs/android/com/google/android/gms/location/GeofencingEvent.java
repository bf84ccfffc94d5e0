// Stand-in for Play services' com.google.android.gms.location.GeofencingEvent: a geofence transition from an intent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * A geofence transition read from the intent it was delivered with. Whatever delivers one (a test,
 * in place of Play services) fills the intent in with fillIn.
 */
public final class GeofencingEvent {

    private static final String PREFIX = "com.google.android.gms.location.GeofencingEvent.";
    public static final String EXTRA_TRANSITION = PREFIX + "TRANSITION";
    public static final String EXTRA_REQUEST_IDS = PREFIX + "REQUEST_IDS";
    public static final String EXTRA_ERROR_CODE = PREFIX + "ERROR_CODE";

    private static final int NO_ERROR = -1;

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
    }

    /**
     * Null when the intent carries no geofencing data.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_TRANSITION) || intent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (ids != null) {
            for (String id : ids) {
                geofences.add(new Geofence.Builder().setRequestId(id).build());
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, NO_ERROR),
                intent.getIntExtra(EXTRA_TRANSITION, -1), geofences);
    }

    /**
     * Puts a transition of the geofences with these request ids into the intent.
     */
    public static Intent fillIn(Intent intent, int transition, List<String> requestIds) {
        return intent.putExtra(EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(EXTRA_REQUEST_IDS, new ArrayList<>(requestIds));
    }

    public boolean hasError() {
        return errorCode != NO_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
