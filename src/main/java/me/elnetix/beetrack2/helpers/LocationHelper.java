/*
 * Asks the fused location provider for the last known location and reports it through a listener.
 * onSuccess receives a non-null location. onFailure covers a failed task, a null result or a
 * SecurityException.
 */
package me.elnetix.beetrack2.helpers;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

public class LocationHelper {

    public interface LocationCalculationListener {

        void onSuccess(Location location);

        void onFailure();
    }

    private LocationHelper() {

    }

    public static void getCurrentLocation(Activity activity, final LocationCalculationListener listener) {
        final FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(activity.getApplicationContext());

        try {
            // The listener is scoped to the activity, so the Task API drops the callback once that
            // activity stops.
            locationClient.getLastLocation().addOnCompleteListener(activity, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful()) {
                        Location location = task.getResult();

                        // The last location can be null, for example when the device has no recent
                        // fix.
                        if (location != null) {
                            listener.onSuccess(location);
                        } else {
                            listener.onFailure();
                        }

                    } else {
                        listener.onFailure();
                    }
                }
            });

        } catch (SecurityException securityException) {
            Timber.d(securityException);
            listener.onFailure();
        }
    }
}
