/*
 * Keeps one process-wide GPS listener and the latest fix it reported. The static
 * startListeningForGps creates and starts the shared instance under a lock, and
 * stopListeningForGps unregisters it and drops it. The listener's callbacks write actualLocation,
 * and the static actualLocation() reads it back. Until the first update arrives, or after
 * stopping, that read gives null.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

@Deprecated
public class TrackingManager {

  private static final String TAG = "TrackingManager";
  /**
   * 45 000 ms, so GPS updates are requested at most about every 45 seconds.
   */
  public static final long UPDATE_INTERVAL_MS = 1000 * 45;

  /**
   * Guards creating and dropping the singleton; the static actualLocation() reads without taking
   * it.
   */
  private static final Object lock = new Object();

  /**
   * Null whenever no listener is registered through the static methods.
   */
  private static TrackingManager trackingManager = null;
  /**
   * Zero metres, so updates are limited by time only.
   */
  final public float MIN_DISTANCE_UPDATE_MTS = 0;
  Context context;
  private LocationManager locationManager = null;
  private LocationListener locationListener = null;
  /**
   * Latest fix written by the listener; null until the first update and after GPS is disabled.
   */
  private Location actualLocation = null;

  public TrackingManager(Context context) {
    this.context = context;
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    locationListener = new LocationListener() {
      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {

      }

      @Override
      public void onProviderEnabled(String provider) {

      }

      @Override
      public void onProviderDisabled(String provider) {
        // Only disabling GPS clears the fix; disabling any other provider keeps the last location.
        if (provider != null && provider.contentEquals(LocationManager.GPS_PROVIDER))
          actualLocation = null;
      }

      @Override
      public void onLocationChanged(Location location) {
        if (location != null) {
          Log.d(TAG, "Location provider: " + location.getProvider());
        } else {
          Log.d(TAG, "Location is null");
        }
        // A null location is stored as is, which also clears the fix.
        actualLocation = location;
      }
    };
  }

  /**
   * Registers the shared listener for the named provider. Permission and unknown-provider errors
   * are only logged, so the caller gets no signal that nothing was registered.
   */
  public void enableProvider(String provider, long minTime, float minDistance) {
    if (locationManager == null) return;
    try {
      // getProvider gives null for a name the device lacks, and then nothing is registered.
      if (locationManager.getProvider(provider) != null) {
        Log.d(TAG, "Listening to " + provider);
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
      }
    } catch (IllegalArgumentException e) {
      Log.d(TAG, "Provider not found: " + provider);
    } catch (SecurityException e) {
      Log.d(TAG, "Provider not allowed: " + provider);
    }
  }

  public void startListening() {
    enableProvider(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, MIN_DISTANCE_UPDATE_MTS);
  }

  public void stopListening() {
    try {
      if (locationManager == null) return;
      // Unregisters the listener from every provider it was added to, including extra ones from
      // enableProvider.
      locationManager.removeUpdates(locationListener);
    } catch (SecurityException e) {
      // servicio runtime
    }

  }

  public static void reset(Context context) {
    // Starts only when no instance exists; a running instance is kept, not restarted.
    startListeningForGps(context);
  }

  public static void startListeningForGps(Context context) {
    synchronized (lock) {
      // A repeat call while running does nothing, so the first caller's context stays in use.
      if (trackingManager == null) {
        trackingManager = new TrackingManager(context);
        trackingManager.startListening();
      }
    }
  }

  public static void stopListeningForGps() {
    synchronized (lock) {
      if (trackingManager != null) {
        trackingManager.stopListening();
      }
      // Always cleared, so the next start builds a fresh instance with no old fix.
      trackingManager = null;
    }
  }

  public static Location actualLocation() {
    if (trackingManager != null) {
      return trackingManager.actualLocation;
    }
    return null;
  }

}
