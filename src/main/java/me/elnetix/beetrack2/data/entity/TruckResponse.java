/*
 * Holds the list of trucks the server sends under the JSON key "trucks"; the field is named chats,
 * but both accessors expose it as trucks.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TruckResponse{

    @SerializedName("trucks")
    @Expose
    private List<TruckEntity> chats = null;

    public List<TruckEntity> getTrucks() {
        return chats;
    }

    public void setTrucks(List<TruckEntity> chats) {
        this.chats = chats;
    }

}
