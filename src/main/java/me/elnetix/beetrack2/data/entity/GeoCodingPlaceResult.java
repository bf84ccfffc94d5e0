package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One result of Google's geocoding reply: the formatted address and its geometry.
 */
public class GeoCodingPlaceResult {

    @SerializedName("formatted_address")
    private String address;

    /**
     * Null when the result has no "geometry" key, because Gson leaves absent object fields null.
     */
    @SerializedName("geometry")
    private Geometry geometry;

    public String getAddress() {
        return address;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
