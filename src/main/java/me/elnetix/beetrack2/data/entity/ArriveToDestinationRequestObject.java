/*
 * Record of one arrival: dispatch id, time string, latitude, longitude and distance, each
 * serialized by Gson under its snake_case key.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class ArriveToDestinationRequestObject {

    @SerializedName("dispatch_id")
    private long dispatch_id;

    @SerializedName("arrived_time")
    private String arrived_time;

    @SerializedName("arrived_latitude")
    private double arrived_latitude;

    @SerializedName("arrived_longitude")
    private double arrived_longitude;

    @SerializedName("arrived_distance")
    private long arrived_distance;

    /**
     * All five values are set once here and never change afterwards, since the class has no
     * setters. The time arrives already formatted as a string.
     */
    public ArriveToDestinationRequestObject(long dispatch_id, String arrived_time, double arrived_latitude, double arrived_longitude, long arrived_distance) {
        this.dispatch_id = dispatch_id;
        this.arrived_time = arrived_time;
        this.arrived_latitude = arrived_latitude;
        this.arrived_longitude = arrived_longitude;
        this.arrived_distance = arrived_distance;
    }
}
