/*
 * Records a quantity of one item placed under a sub status for a dispatch, stored by Realm keyed
 * on id and passed between Android components as a Parcelable. toJson builds a body with just
 * item_sub_status_id, item_id and quantity, leaving out id and dispatchId. The parcel carries all
 * five fields in the order id, dispatchId, then the three longs, and the parcel constructor reads
 * that same order.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import timber.log.Timber;

@RealmClass
public class DispatchItemSubStatusEntity extends RealmObject implements Parcelable {

    private final static String TAG = DispatchItemSubStatusEntity.class.getSimpleName();

    /**
     * These strings equal the names of the item_id and dispatchId fields, the form Realm queries
     * use to refer to a field, so they must change if those fields are renamed.
     */
    public static final String ITEM_ID = "item_id";
    public static final String DISPATCH_ID = "dispatchId";

    @Expose
    @PrimaryKey
    private int id;

    @Expose
    private long item_sub_status_id;
    @Expose
    private long item_id;
    @Expose
    private long quantity;

    private int dispatchId;

    public DispatchItemSubStatusEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getItem_sub_status_id() {
        return item_sub_status_id;
    }

    public void setItem_sub_status_id(long item_sub_status_id) {
        this.item_sub_status_id = item_sub_status_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    protected DispatchItemSubStatusEntity(Parcel in) {
        id = in.readInt();
        dispatchId = in.readInt();
        item_sub_status_id = in.readLong();
        item_id = in.readLong();
        quantity = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(dispatchId);
        dest.writeLong(item_sub_status_id);
        dest.writeLong(item_id);
        dest.writeLong(quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a new JsonObject on each call and logs it at debug level before returning; for item
     * 7, sub status 3 and quantity 2 the result is
     * {"item_sub_status_id":3,"item_id":7,"quantity":2}.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("item_sub_status_id", item_sub_status_id);
        object.addProperty("item_id", item_id);
        object.addProperty("quantity", quantity);
        Timber.tag(TAG).d("DispatchItemSubStatusEntity to json %s", object.toString());
        return object;
    }

    public static final Parcelable.Creator<DispatchItemSubStatusEntity> CREATOR = new Parcelable.Creator<DispatchItemSubStatusEntity>() {
        @Override
        public DispatchItemSubStatusEntity createFromParcel(Parcel in) {
            return new DispatchItemSubStatusEntity(in);
        }

        @Override
        public DispatchItemSubStatusEntity[] newArray(int size) {
            return new DispatchItemSubStatusEntity[size];
        }
    };
}
