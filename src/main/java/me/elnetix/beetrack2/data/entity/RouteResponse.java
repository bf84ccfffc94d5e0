/*
 * Holds a route as the server returns it: its id, read from the JSON key "id", and its list of
 * dispatches.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteResponse {

    @SerializedName("id")
    @Expose
    private int webId;

    @Override
    public String toString() {
        return "RouteRespones:{" +
                "webId=" + webId +
                ", dispatches=" + dispatches +
                '}';
    }

    private List<DispatchEntity> dispatches;

    public int getWebId() {
        return webId;
    }

    public List<DispatchEntity> getDispatches() {
        return dispatches;
    }
}
