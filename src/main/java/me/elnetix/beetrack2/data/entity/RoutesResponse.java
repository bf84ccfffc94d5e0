package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of the route list reply. Routes is null when the key is absent from the JSON.
 */
public class RoutesResponse {

    @SerializedName("routes")
    @Expose
    private List<RouteEntity> routes;

    /**
     * Returned as is, with no empty-list fallback, so callers check for null before iterating.
     */
    public List<RouteEntity> getRoutes() {
        return routes;
    }
}
