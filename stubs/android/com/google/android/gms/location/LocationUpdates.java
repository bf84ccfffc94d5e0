// Part of the stand-in for Play services' fused location provider: requests handed on to Android's LocationManager.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands location requests on to Android's LocationManager, so that whatever sets the device's
 * location (Robolectric's ShadowLocationManager in tests) feeds the app.
 */
final class LocationUpdates {

    interface Sink {
        void onLocation(Location location);
    }

    private LocationUpdates() {
    }

    static final String NO_PERMISSION = "Client must have ACCESS_COARSE_LOCATION or "
            + "ACCESS_FINE_LOCATION permission to perform any location operations.";

    static boolean hasPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    static void checkPermission(Context context) {
        if (!hasPermission(context)) {
            throw new SecurityException(NO_PERMISSION);
        }
    }

    /**
     * The newest last known fix among the device's providers, or null when none has one.
     */
    static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Listens on every real provider (passive excluded, it only repeats the others) until the
     * request's number of updates has been delivered or cancel() is called.
     */
    static Registration request(Context context, LocationRequest request, Sink sink, Looper looper) {
        checkPermission(context);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Registration registration = new Registration(manager, request.getNumUpdates(), sink);
        Looper target = looper != null ? looper
                : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            // Priority and displacement are not used, and each provider reports on its own, unlike
            // the fused provider, which merges them.
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, registration, target);
        }
        return registration;
    }

    static final class Registration implements android.location.LocationListener {

        private final LocationManager manager;
        private final Sink sink;
        private int remaining;
        private boolean cancelled;

        Registration(LocationManager manager, int numUpdates, Sink sink) {
            this.manager = manager;
            this.remaining = numUpdates;
            this.sink = sink;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (cancelled) return;
            if (--remaining <= 0) cancel();
            sink.onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        void cancel() {
            cancelled = true;
            manager.removeUpdates(this);
        }
    }

    static List<Location> single(Location location) {
        List<Location> list = new ArrayList<>(1);
        list.add(location);
        return list;
    }
}
