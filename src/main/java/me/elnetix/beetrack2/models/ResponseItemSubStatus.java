package me.elnetix.beetrack2.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

/**
 * One item sub-status as the server lists it; it is copied into the stored ItemSubStatus.
 */
public class ResponseItemSubStatus {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("mode")
    private int mode;

    /**
     * A RealmList, the type Realm stores a list of ids in; null when the JSON has no group_ids.
     */
    @SerializedName("group_ids")
    private RealmList<Long> groupIds;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public RealmList<Long> getGroupIds() {
        return groupIds;
    }
}
