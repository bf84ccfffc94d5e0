// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline: a line kept in its map's memory.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;

    /**
     * Made by GoogleMap.addPolyline.
     */
    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }
}
