package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Latitude and longitude of a geocoding result's location.
 */
public class GeometryCoordinates {

    /**
     * Primitive doubles: an absent key leaves 0, so a missing coordinate reads as 0.
     */
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
