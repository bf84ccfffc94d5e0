/*
 * Stores a sub-status record in Realm, keyed by id, and lets it be passed between Android
 * components as a Parcelable. Gson fills the exposed fields from JSON, and CREATOR rebuilds an
 * instance from a Parcel through the protected constructor, which mirrors writeToParcel.
 */
package me.elnetix.beetrack2.models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class ItemSubStatus extends RealmObject implements Parcelable {

    /**
     * Query field names; they must match the field names id and accountId below, or Realm queries
     * built with them fail.
     */
    public static final String ID = "id";
    public static final String ACCOUNT_ID = "accountId";

    /**
     * Realm needs a public no-argument constructor to create its managed instances.
     */
    public ItemSubStatus(){}

    /**
     * Reads values in exactly the order writeToParcel writes them (long, String, int, long);
     * reordering one side without the other shifts every later value into the wrong field.
     */
    protected ItemSubStatus(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.mode = in.readInt();
        // group ids are not parceled; start with an empty list
        this.groupIds = new RealmList();
        this.accountId = in.readLong();
    }

    public static final Creator<ItemSubStatus> CREATOR = new Creator<ItemSubStatus>() {
        @Override
        public ItemSubStatus createFromParcel(Parcel in) {
            return new ItemSubStatus(in);
        }

        @Override
        public ItemSubStatus[] newArray(int size) {
            return new ItemSubStatus[size];
        }
    };


    @PrimaryKey
    @Expose
    private long id;

    @Expose
    private String name;

    @Expose
    private int mode;

    @Expose
    private RealmList<Long> groupIds;

    private long accountId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public RealmList<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(RealmList<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeInt(mode);
        parcel.writeLong(accountId);
    }
}
