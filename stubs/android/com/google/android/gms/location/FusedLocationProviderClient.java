// Stand-in for Play services' com.google.android.gms.location.FusedLocationProviderClient: the device's location.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The device's location, read from Android's LocationManager and answered with real
 * com.google.android.gms.tasks Tasks.
 */
public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Succeeds with the newest last known fix, or with null when the device has none. Without a
     * location permission the task fails with a SecurityException.
     */
    public Task<Location> getLastLocation() {
        if (!LocationUpdates.hasPermission(context)) {
            return Tasks.forException(new SecurityException(LocationUpdates.NO_PERMISSION));
        }
        return Tasks.forResult(LocationUpdates.lastKnown(context));
    }

    /**
     * Each new fix reaches the callback on the looper as a one-location result. Throws a
     * SecurityException without a location permission.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback,
                                             Looper looper) {
        LocationUpdates.request(context, request, location ->
                callback.onLocationResult(LocationResult.create(LocationUpdates.single(location))), looper);
        return Tasks.forResult(null);
    }
}
