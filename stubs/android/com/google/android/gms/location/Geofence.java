// Stand-in for Play services' com.google.android.gms.location.Geofence: a fenced area, named by its request id.
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;

    String getRequestId();
}
