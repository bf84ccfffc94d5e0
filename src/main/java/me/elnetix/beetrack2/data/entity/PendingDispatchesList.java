/*
 * Gson target for the "dispatch_ids" array, exposed as a list of Long; the getter returns null
 * when the key is absent.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PendingDispatchesList {
    @SerializedName("dispatch_ids")
    private ArrayList<Long> dispatches;

    public ArrayList<Long> getPendingDispatches() {
        return dispatches;
    }
}
