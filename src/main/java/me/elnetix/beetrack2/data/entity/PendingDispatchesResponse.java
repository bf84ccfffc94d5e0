/*
 * Gson wrapper whose "response" object holds the pending dispatch ID list; the getter returns null
 * if that key is missing.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class PendingDispatchesResponse {
    @SerializedName("response")
    private PendingDispatchesList pendingDispatchesList;

    public PendingDispatchesList getPendingDispatchesList() {
        return pendingDispatchesList;
    }
}
