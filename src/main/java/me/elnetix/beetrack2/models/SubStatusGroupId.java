package me.elnetix.beetrack2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The "filter_group_ids" object of a sub-status or a milestone event: the order and truck groups
 * it applies to. Empty lists mean no filter. The id is local, max + 1, set by the DAOs before
 * saving.
 */
@RealmClass
public class SubStatusGroupId extends RealmObject {

    @PrimaryKey
    private int id;

    /**
     * Starts as an empty list, so a reply without "order_ids" leaves an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("order_ids")
    private RealmList<Long> orderIds = new RealmList<>();

    /**
     * Same rule as order ids: a reply without "truck_ids" leaves an empty list.
     */
    @Expose
    @SerializedName("truck_ids")
    private RealmList<Long> truckIds = new RealmList<>();

    public SubStatusGroupId() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<Long> getOrderIds() {
        return orderIds;
    }

    public RealmList<Long> getTruckIds() {
        return truckIds;
    }
}
