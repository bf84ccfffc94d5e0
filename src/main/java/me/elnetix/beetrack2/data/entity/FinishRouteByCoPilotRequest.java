/*
 * Carries the end coordinates for a route finish request, which Gson serializes under the keys
 * end_latitude and end_longitude.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class FinishRouteByCoPilotRequest {

    public FinishRouteByCoPilotRequest(double endLatitude, double endLongitude) {
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
    }

    @SerializedName("end_latitude")
    private double endLatitude;
    @SerializedName("end_longitude")
    private double endLongitude;
}
