/*
 * Request body that Gson turns into {"dispatch_ids": [...], "request_type": n}; both fields are
 * set only through the constructor and have no getters.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestAndReturnDispatchBody {
    @SerializedName("dispatch_ids")
    private ArrayList<Integer> dispatchIds;
    @SerializedName("request_type")
    private int requestType;

    public RequestAndReturnDispatchBody(ArrayList<Integer> dispatchIds, int requestType) {
        this.dispatchIds = dispatchIds;
        this.requestType = requestType;
    }
}
