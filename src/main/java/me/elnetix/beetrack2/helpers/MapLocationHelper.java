/*
 * Centres a map on the device's last known location and hands that location to callers, asking for
 * the fine-location permission and for the system location settings when needed. A camera move
 * starts at moveCameraToUserCurrentLocation, which requests the permission if it is missing. The
 * host activity must forward onRequestPermissionsResult and onActivityResult here, so that a grant
 * or a settings fix restarts the flow. With permission, the last location is read from the fused
 * provider. A null location triggers a settings check whose success retries the camera move once,
 * guarded by settingsRetryDone. clear() drops the activity, map and client references, after which
 * the null checks stop further camera moves and settings checks.
 */
package me.elnetix.beetrack2.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import me.elnetix.beetrack2.interfaces.ResultListener;

import timber.log.Timber;

public class MapLocationHelper {

    /**
     * Request codes that the host activity's callbacks must pass back unchanged, because
     * onRequestPermissionsResult and onActivityResult act only when the code equals one of these.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 221;
    private static final int REQUEST_CHECK_SETTINGS = 331;

    private FragmentActivity activity;

    /**
     * Set by getLocationPermission and onRequestPermissionsResult. It is read only in
     * moveCameraToUserCurrentLocation, straight after getLocationPermission refreshes it.
     */
    private boolean locationPermissionGranted;

    private GoogleMap mMap;

    private FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Stops an endless loop when settings are satisfied but the last location is still null: the
     * first settings success retries the camera move, and later successes do nothing.
     * moveCameraToUserCurrentLocation resets it for each new request.
     */
    private boolean settingsRetryDone;

    /**
     * A null activity leaves the client null; the map may also be null, in which case camera
     * methods return early.
     */
    public MapLocationHelper(FragmentActivity activity, GoogleMap googleMap) {
        this.activity = activity;
        mMap = googleMap;
        if (activity != null) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        }
    }

    /**
     * Builds a helper with no map, for use with getCurrentLocation; moveCameraToCurrentLocation
     * returns at once without a map. The activity must be non-null here, since it is passed
     * straight to the provider lookup.
     */
    public MapLocationHelper(FragmentActivity activity) {
        this.activity = activity;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * requestPermissions is asynchronous, so a missing permission leaves the flag false, and the
     * outcome only arrives later through onRequestPermissionsResult.
     */
    private void getLocationPermission() {
        if (locationPermissionIsGranted()) {
            locationPermissionGranted = true;
        } else {
            locationPermissionGranted = false;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    public boolean locationPermissionIsGranted() {
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean gpsIsEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * Both setMyLocationEnabled and getLastLocation throw SecurityException without the
     * permission; the catch only logs it. The listener is tied to the activity, so Play services
     * drops it when the activity stops.
     */
    public void moveCameraToCurrentLocation() {
        try {
            if (mMap == null) return;
            mMap.setMyLocationEnabled(true);
            fusedLocationProviderClient.getLastLocation()
                    .addOnCompleteListener(activity, new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful()) {
                                Location location = task.getResult();
                                if (location != null) {
                                    // Checked again because clear() may have nulled the map before
                                    // the asynchronous result arrived.
                                    if (mMap != null) {
                                        mMap.setMyLocationEnabled(true);
                                        MapUtils.animateCameraToPosition(mMap,
                                                new LatLng(location.getLatitude(),
                                                        location.getLongitude()));
                                    }
                                } else {
                                    // A null last location usually means location is off or has
                                    // not been fixed yet, so the settings check is started. Its
                                    // success brings the flow back here once.
                                    requestGPSPermission();
                                }
                            }
                        }
                    });
        } catch (SecurityException e) {
            Timber.d(e);
        }
    }

    /**
     * Calls listener.finish exactly once on every path: with the location, or with null when the
     * location is absent, the task fails or permission is missing. A null location also starts the
     * settings check after the listener has been called.
     */
    public void getCurrentLocation(ResultListener<Location> listener) {
        try {
            fusedLocationProviderClient.getLastLocation()
                    .addOnCompleteListener(activity, new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful()) {
                                Location location = task.getResult();
                                if (location != null) {
                                    listener.finish(location);
                                } else {
                                    listener.finish(null);
                                    requestGPSPermission();
                                }
                            } else {
                                listener.finish(null);
                            }
                        }
                    });
        } catch (SecurityException e) {
            Timber.d(e);
            listener.finish(null);
        }
    }

    private void requestGPSPermission() {
        //Se requiere activar GPS
        LocationRequest locationRequest = LocationRequest.create();
        // Balanced power accuracy is the only requirement the settings check tests against.
        int priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        locationRequest.setPriority(priority);
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // The builder is made first, but the client needs the activity, so a cleared helper stops
        // here without checking settings.
        if (activity == null) {
            Timber.d("Activity is null, cannot request GPS permission");
            return;
        }
        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // Settings are already satisfied; retry the camera move once. If the location
                    // is still null, the next success is ignored.
                    if (!settingsRetryDone) {
                        settingsRetryDone = true;
                        moveCameraToCurrentLocation();
                    }
                } catch (ApiException e) {
                    // Failure means the settings do not meet the request; only a resolvable
                    // failure leads to a dialog.
                    handleApiExceptionFromLocationSettingsResponse(e);
                }
            }
        });
    }

    /**
     * Only RESOLUTION_REQUIRED is acted on, by showing the system dialog whose result comes back
     * through onActivityResult with REQUEST_CHECK_SETTINGS. Every other status code is silently
     * ignored.
     */
    private void handleApiExceptionFromLocationSettingsResponse(ApiException exception) {

        switch (exception.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Cast to a resolvable exception.
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    resolvable.startResolutionForResult(
                            activity, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException | ClassCastException e) {
                    // Log and ignore the error.
                    Timber.d(e);
                }
                break;
        }
    }

    //region : PUBLIC FUNC
    public void moveCameraToUserCurrentLocation() {
        // Without a map there is nothing to move, so no permission is asked for.
        if (mMap == null) return;
        // Each user request gets one fresh settings retry.
        settingsRetryDone = false;
        // If permission is missing this only starts the request, and the camera move waits for
        // onRequestPermissionsResult.
        getLocationPermission();
        if (locationPermissionGranted) {
            moveCameraToCurrentLocation();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Reset first, so a foreign request code or an empty result (a cancelled request) leaves
        // the flag false.
        locationPermissionGranted = false;
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranted = true;
                }
            }
        }
        // Only a grant moves the camera, so a denial does not ask for the permission again.
        if (locationPermissionGranted) {
            // Runs the full flow again; the permission check now passes, so the camera moves.
            moveCameraToUserCurrentLocation();
        }
    }

    /**
     * RESULT_OK means the user accepted the location settings dialog, so the whole flow restarts.
     * A cancel leaves the camera where it is.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                moveCameraToUserCurrentLocation();
            }
        }
    }

    /**
     * Drops the held references, typically when the host is destroyed, so pending callbacks find a
     * null map or activity and stop.
     */
    public void clear() {
        fusedLocationProviderClient = null;
        mMap = null;
        activity = null;
    }
    //endregion
}
