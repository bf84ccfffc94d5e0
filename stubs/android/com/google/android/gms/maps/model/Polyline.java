// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline: a line kept in its map's memory.
package com.google.android.gms.maps.model;

/**
 * Keeps no points.
 */
public final class Polyline {

    /**
     * Made by GoogleMap.addPolyline.
     */
    public Polyline(PolylineOptions options) {
    }
}
