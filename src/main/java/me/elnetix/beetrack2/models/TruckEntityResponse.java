package me.elnetix.beetrack2.models;

import com.google.gson.annotations.SerializedName;

import me.elnetix.beetrack2.data.entity.TruckEntity;

/**
 * Payload of the assigned-truck reply: the truck, or null when none is assigned.
 */
public class TruckEntityResponse {

    /**
     * Gson fills this from the reply's "truck" key; it stays null when that key is absent or null.
     */
    @SerializedName("truck")
    private TruckEntity truckEntity;

    public TruckEntity getTruckEntity() {
        return truckEntity;
    }
}
