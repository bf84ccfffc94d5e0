/*
 * Holds one point as two doubles that Gson writes under "latitude" and "longitude"; both
 * constructors end in the same two field assignments.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A point of a route optimisation request (its start or its end).
 */
public class StartingPoint {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public StartingPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public StartingPoint(LatLng latLng) {
        // A null latLng throws a NullPointerException on the field access, before any field is
        // set.
        this(latLng.latitude, latLng.longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
