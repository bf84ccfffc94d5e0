// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory: builds the camera moves the app asks for.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE_DP = 256.0;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, map) -> cameraPosition);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, map) ->
                new CameraPosition.Builder().target(latLng).zoom(zoom).build());
    }

    /**
     * Centres on the bounds and takes the largest zoom at which they fit inside the map view less
     * the padding, in Web Mercator. The map view must have been laid out, as the size comes from it.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, map) -> {
            View view = map.getView();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException(
                        "Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            float density = view.getResources().getDisplayMetrics().density;
            double widthDp = Math.max(1, view.getWidth() - 2 * padding) / density;
            double heightDp = Math.max(1, view.getHeight() - 2 * padding) / density;

            // Bounds crossing the 180th meridian give a negative span, which does not limit the
            // zoom, unlike Google Maps, which wraps them.
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
            double latFraction = (mercatorY(bounds.northeast.latitude)
                    - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);

            double zoom = MAX_ZOOM;
            if (lngFraction > 0) zoom = Math.min(zoom, log2(widthDp / TILE_SIZE_DP / lngFraction));
            if (latFraction > 0) zoom = Math.min(zoom, log2(heightDp / TILE_SIZE_DP / latFraction));
            zoom = Math.max(0, zoom);

            return new CameraPosition.Builder().target(bounds.getCenter()).zoom((float) zoom).build();
        });
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
