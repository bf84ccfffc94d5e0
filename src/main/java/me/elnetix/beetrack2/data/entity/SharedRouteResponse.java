/*
 * Wraps a server reply holding a message text and a route, read from the JSON keys "message" and
 * "route".
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class SharedRouteResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("route")
    private RouteEntity route;

    public String getMessage() {
        return message;
    }

    public RouteEntity getRoute() {
        return route;
    }
}
