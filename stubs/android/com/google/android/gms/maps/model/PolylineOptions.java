// Stand-in for Google Maps' com.google.android.gms.maps.model.PolylineOptions: the options of a new line, which the stand-in map does not draw.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
