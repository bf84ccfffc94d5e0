/*
 * Holds a reply that Gson maps from JSON, carrying the id key as webId along with a list of
 * dispatches; toString prints both.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DispatchResponse {

    @SerializedName(value = "id")
    @Expose
    private int webId;

    private List<DispatchEntity> dispatches;

    public int getWebId() {
        return webId;
    }

    public List<DispatchEntity> getDispatches() {
        return dispatches;
    }

    @Override
    public String toString() {
        return "RouteRespones:{" +
                "webId=" + webId +
                ", dispatches=" + dispatches +
                "}";
    }
}
