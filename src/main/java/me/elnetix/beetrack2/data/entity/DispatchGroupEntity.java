/*
 * Groups a list of dispatches under a slot, a group key and a status code, with a link to a route
 * and a sync flag; Gson fills the annotated fields, Realm stores the group keyed on id, and
 * Parcelable lets it cross Android components. Only the dispatches travel through the parcel along
 * with the scalar fields; the route is not written, so a group read back from a parcel has a null
 * route. Equality and hash both rest on id alone.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

@RealmClass
public class DispatchGroupEntity extends RealmObject implements Parcelable {

    @SerializedName(value = "slot")
    @Expose
    private int slot;

    @SerializedName(value = "groupKey")
    @Expose
    private String groupKey;

    /**
     * Carries no Gson annotation, unlike the other fields here, and is both the Realm primary key
     * and the sole basis of equals and hashCode.
     */
    @PrimaryKey
    private long id;

    @SerializedName(value = "statusCode")
    @Expose
    private int statusCode;

    @SerializedName(value = "dispatches")
    @Expose
    private RealmList<DispatchEntity> dispatches = null;
    private RouteEntity route;

    /**
     * Defaults to 0 for a new group and is carried through the parcel with the other scalar
     * fields.
     */
    private int synced = 0;

    public DispatchGroupEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public RealmList<DispatchEntity> getDispatches() {
        return dispatches;
    }

    /**
     * Replaces the list with a fresh RealmList holding the given elements, so later changes to the
     * caller's list do not reach this group.
     */
    public void setDispatches(List<DispatchEntity> dispatches) {
        this.dispatches = new RealmList<>();
        this.dispatches.addAll(dispatches);
    }

    public RouteEntity getRoute() {
        return route;
    }

    public void setRoute(RouteEntity route) {
        this.route = route;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getSynced() { return synced; }

    public void setSynced(int synced) { this.synced = synced; }

    /**
     * Reads in the order writeToParcel writes: id, slot, groupKey, statusCode, synced, then the
     * typed dispatch list; the route is not in the parcel and stays null. The list is non-null
     * afterwards, and empty when the parcel held a null list.
     */
    protected DispatchGroupEntity(Parcel in) {
        id = in.readLong();
        slot = in.readInt();
        groupKey = in.readString();
        statusCode = in.readInt();
        synced = in.readInt();
        dispatches = new RealmList<>();
        List<DispatchEntity> dispatchesParcelable = in.createTypedArrayList(DispatchEntity.CREATOR);
        if (dispatchesParcelable != null) {
            dispatches.addAll(dispatchesParcelable);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeInt(slot);
        parcel.writeString(groupKey);
        parcel.writeInt(statusCode);
        parcel.writeInt(synced);
        // writeTypedList writes a null marker when dispatches is still null, and
        // createTypedArrayList on the reading side returns null for it, which the constructor
        // turns into an empty list.
        parcel.writeTypedList(dispatches);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints only the route's id, or null when there is no route.
        return "DispatchGroupEntity{" +
                "id=" + id +
                ", slot=" + slot +
                ", groupKey=" + groupKey +
                ", statusCode=" + statusCode +
                ", dispatches=" + dispatches +
                ", route=" + (route != null ? route.getRouteId() : null) +
                ", synced=" + synced +
                '}';
    }

    /**
     * Equality uses only id, so two unsaved groups both with id 0 compare equal; hashCode is
     * derived from id to match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DispatchGroupEntity)) {
            return false;
        }

        return ((DispatchGroupEntity) o).getId() == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its upper and lower halves, the same value
        // Long.hashCode gives; for id 5 the upper half is 0, so the result is 5.
        return (int) (id ^ (id >>> 32));
    }

    public static final Creator<DispatchGroupEntity> CREATOR = new Creator<DispatchGroupEntity>() {
        @Override
        public DispatchGroupEntity createFromParcel(Parcel in) {
            return new DispatchGroupEntity(in);
        }

        @Override
        public DispatchGroupEntity[] newArray(int size) {
            return new DispatchGroupEntity[size];
        }
    };
}
