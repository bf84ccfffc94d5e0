/*
 * Represents a truck, stored in Realm by its id and filled from JSON with its own-GPS flag,
 * identifier and group ids. It can pass through an Android Parcel, but only the flag, id and
 * identifier travel. A truck read back from a parcel gets a new, empty group id list.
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

@RealmClass
public class TruckEntity extends RealmObject implements Parcelable {

    /**
     * Equals the primary key field's name, for use in Realm queries.
     */
    public static final String ID = "id";

    @Expose
    @SerializedName("has_own_gps")
    private boolean hasOwnGps;

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int id;

    @Expose
    @SerializedName("identifier")
    private String identifier;

    @Expose
    @SerializedName("group_ids")
    private RealmList<Long> groupIds;

    public TruckEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: the flag byte, then the int id, then the
     * identifier string.
     */
    protected TruckEntity(Parcel in) {
        // Any nonzero byte reads as true, and writeToParcel writes only 1 for true and 0 for
        // false.
        hasOwnGps = in.readByte() != 0;
        id = in.readInt();
        identifier = in.readString();
        // Group ids are not in the parcel, so this list starts empty rather than null.
        groupIds = new RealmList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasOwnGps ? 1 : 0));
        dest.writeInt(id);
        dest.writeString(identifier);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TruckEntity> CREATOR = new Creator<TruckEntity>() {
        @Override
        public TruckEntity createFromParcel(Parcel in) {
            return new TruckEntity(in);
        }

        @Override
        public TruckEntity[] newArray(int size) {
            return new TruckEntity[size];
        }
    };

    public boolean getHasOwnGps() {
        return hasOwnGps;
    }

    public void setHasOwnGps(boolean hasOwnGps) {
        this.hasOwnGps = hasOwnGps;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public RealmList<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(RealmList<Long> groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public String toString() {
        return "TruckEntity{" +
                "hasOwnGps=" + hasOwnGps +
                ", id=" + id +
                ", identifier='" + identifier +
                ", groupIds='" + groupIds +
                "'}";
    }
}
