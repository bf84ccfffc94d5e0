// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: markers, polylines and camera kept in memory.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, polylines and the camera in memory and runs the listeners the app sets; nothing
 * is drawn. A test taps a marker through clickMarker.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();

    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(View view) {
        this.view = view;
    }

    View getView() {
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * The markers now on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Like the real map, turning the location layer on needs a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        // The enabled state is not kept; only the real map's permission check is imitated.
        if (enabled) {
            Context context = view.getContext();
            boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            if (!fine && !coarse) {
                throw new SecurityException(
                        "my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
        }
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.apply(cameraPosition, this), null);
    }

    public void animateCamera(CameraUpdate update) {
        moveTo(update.apply(cameraPosition, this), null);
    }

    /**
     * The duration is ignored and onCancel never runs, as the camera lands at once.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveTo(update.apply(cameraPosition, this), callback);
    }

    /**
     * The camera lands at once; the finish callback and the idle listener run afterwards on the
     * main thread, as they would once a real movement ends.
     */
    private void moveTo(CameraPosition position, CancelableCallback callback) {
        cameraPosition = position;
        mainHandler.post(() -> {
            if (callback != null) callback.onFinish();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /**
     * A user's tap on a marker. Unless the app's listener consumes it, the camera centres on the
     * marker, as the real map does.
     */
    public boolean clickMarker(Marker marker) {
        // clickMarker has no counterpart in Google Maps; it stands in for a user's tap.
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            moveTo(new CameraPosition.Builder()
                    .target(marker.getPosition()).zoom(cameraPosition.zoom).build(), null);
        }
        return consumed;
    }
}
