/*
 * Holds one request's details as Gson fills them, with getters only: ids, integer status and
 * request type, copilot name and id, creation time, and the dispatches involved.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoPilotRequestDetailsResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("route_id")
    private long routeId;

    /**
     * Status and request type stay as raw integer codes; nothing here maps them to meanings.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("request_type")
    private int requestType;

    @SerializedName("copilot_name")
    private String coPilotName;

    @SerializedName("copilot_id")
    private long coPilotId;

    /**
     * Maps "created_at" to createAt, read through getCreateAt. The time stays an unparsed string.
     */
    @SerializedName("created_at")
    private String createAt;

    @SerializedName("dispatches")
    private ArrayList<CoPilotRequestDispatchResponse> dispatches;

    public long getId() {
        return id;
    }

    public long getRouteId() {
        return routeId;
    }

    public int getStatus() {
        return status;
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

    public long getCoPilotId() {
        return coPilotId;
    }

    public ArrayList<CoPilotRequestDispatchResponse> getDispatches() {
        return dispatches;
    }
}
