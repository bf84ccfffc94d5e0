/*
 * Holds one request as Gson reads it from JSON: ids for the request, route and truck driver,
 * dispatch ids as Longs, integer status and request type, a notified flag, the copilot name and
 * two timestamps. There are getters but no setters, so values come only from deserialization.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoPilotRequestsResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("route_id")
    private long routeId;

    @SerializedName("truck_driver_id")
    private long truckDriverId;

    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("dispatch_ids")
    private ArrayList<Long> dispatchIds;

    @SerializedName("status")
    private int status;

    @SerializedName("notified")
    private boolean notified;

    @SerializedName("request_type")
    private int requestType;

    @SerializedName("copilot_name")
    private String coPilotName;

    /**
     * Both timestamps stay raw strings; "created_at" is read through getCreateAt.
     */
    @SerializedName("created_at")
    private String createAt;

    @SerializedName("updated_at")
    private String updatedAt;


    public long getId() {
        return id;
    }

    public long getRouteId() {
        return routeId;
    }

    public long getTruckDriverId() {
        return truckDriverId;
    }

    public ArrayList<Long> getDispatchIds() {
        return dispatchIds;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNotified() {
        return notified;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getCoPilotName() {
        return coPilotName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
