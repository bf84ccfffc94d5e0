/*
 * Persists one bulk operation in Realm: a long primary key, an integer sync status, a list of
 * dispatch ids and a list of OperationMileStoneEntity records. The same record can move through a
 * Parcel or be read by Gson. toJson rebuilds it as a JsonObject, nesting each milestone's own
 * toJson output. The string constants hold the Realm field names, and the two int constants are
 * status values, 0 for unsynced and 1 for synced. convertArrayToList turns a plain int array of
 * dispatch ids into the RealmList form the entity stores.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface;

@RealmClass
public class BulkOperationMilestoneEntity extends RealmObject implements Parcelable,
        me_elnetix_beetrack2_data_entity_BulkOperationMilestoneEntityRealmProxyInterface {

    /**
     * These equal the field names, so Realm queries can name fields without repeating string
     * literals. Renaming a field means updating these as well.
     */
    public static final String BULK_OPERATIONAL_ID = "bulkOperationId";
    public static final String BULK_SYNC_STATUS = "bulkSyncStatus";
    public static final int BULK_UN_SYNC_STATUS = 0;
    public static final int BULK_STATUS_SYNCED = 1;

    @PrimaryKey
    @Expose
    @SerializedName("id")
    public long bulkOperationId;

    @Expose
    @SerializedName("bulk_sync_status")
    public int bulkSyncStatus;

    /**
     * Boxed Integer ids held in a RealmList; toJson emits them under "dispatch_ids".
     */
    @Expose
    @SerializedName("dispatch_ids")
    public RealmList<Integer> dispatchWebIds;

    @Expose
    @SerializedName("operation_milestones")
    public RealmList<OperationMileStoneEntity> operationMileStoneEntities;


    public BulkOperationMilestoneEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Both lists are created empty first because Parcel.readList appends into an existing list
     * rather than returning a new one.
     */
    protected BulkOperationMilestoneEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$bulkOperationId(in.readLong());
        realmSet$bulkSyncStatus(in.readInt());
        realmSet$operationMileStoneEntities(new RealmList<>());
        realmSet$dispatchWebIds(new RealmList<>());
        in.readList(realmGet$operationMileStoneEntities(), OperationMileStoneEntity.class.getClassLoader());
        // Dispatch ids are read last to match writeToParcel. Swapping the two reads would load
        // milestone data into the id list.
        in.readList(realmGet$dispatchWebIds(), Integer.class.getClassLoader());
    }

    /**
     * Creator required by Parcelable for rebuilding entities and arrays from a Parcel.
     */
    public static final Creator<BulkOperationMilestoneEntity> CREATOR = new Creator<BulkOperationMilestoneEntity>() {
        @Override
        public BulkOperationMilestoneEntity createFromParcel(Parcel in) {
            return new BulkOperationMilestoneEntity(in);
        }

        @Override
        public BulkOperationMilestoneEntity[] newArray(int size) {
            return new BulkOperationMilestoneEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$bulkOperationId());
        dest.writeInt(realmGet$bulkSyncStatus());
        // Milestones come before dispatch ids here, and the Parcel constructor reads them back
        // with readList in that same order.
        dest.writeList(realmGet$operationMileStoneEntities());
        dest.writeList(realmGet$dispatchWebIds());
    }

    public long getBulkOperationId() {
        return realmGet$bulkOperationId();
    }

    public void setBulkOperationId(long bulkOperationId) {
        realmSet$bulkOperationId(bulkOperationId);
    }

    public int getBulkSyncStatus() {
        return realmGet$bulkSyncStatus();
    }

    public void setBulkSyncStatus(int bulkSyncStatus) {
        realmSet$bulkSyncStatus(bulkSyncStatus);
    }

    public RealmList<Integer> getDispatchWebIds() {
        return realmGet$dispatchWebIds();
    }

    public void setDispatchWebIds(RealmList<Integer> dispatchWebIds) {
        realmSet$dispatchWebIds(dispatchWebIds);
    }

    public RealmList<OperationMileStoneEntity> getOperationMileStoneEntities() {
        return realmGet$operationMileStoneEntities();
    }

    public void setOperationMileStoneEntities(RealmList<OperationMileStoneEntity> operationMileStoneEntities) {
        realmSet$operationMileStoneEntities(operationMileStoneEntities);
    }

    /**
     * Builds the JSON by hand with the same keys as the Gson annotations. A null list produces an
     * empty array rather than a missing key. For example, ids [4, 7] with no milestones give
     * "dispatch_ids":[4,7] and "operation_milestones":[].
     */
    public JsonObject toJson() {

        JsonObject bulkOperationObj = new JsonObject();
        bulkOperationObj.addProperty("id", realmGet$bulkOperationId());
        bulkOperationObj.addProperty("bulk_sync_status", realmGet$bulkSyncStatus());

        JsonArray dispatchWebIds = new JsonArray();

        if (realmGet$dispatchWebIds() != null) {
            // The cast is needed because the proxy getter returns a raw RealmList.
            for (Integer dispatchWebId : (RealmList<Integer>) realmGet$dispatchWebIds()) {
                dispatchWebIds.add(dispatchWebId);
            }
        }
        bulkOperationObj.add("dispatch_ids", dispatchWebIds);

        JsonArray operationMlArray = new JsonArray();

        if (realmGet$operationMileStoneEntities() != null) {
            for (OperationMileStoneEntity operationMileStoneEntity : (RealmList<OperationMileStoneEntity>) realmGet$operationMileStoneEntities()) {
                operationMlArray.add(operationMileStoneEntity.toJson());
            }

        }
        bulkOperationObj.add("operation_milestones", operationMlArray);


        return bulkOperationObj;
    }


    /**
     * Copies each element in order into a new unmanaged RealmList: {3, 5} becomes [3, 5]. An empty
     * array gives an empty list, and a null array throws NullPointerException.
     */
    public static RealmList<Integer> convertArrayToList(int[] dispatchIds) {

        RealmList<Integer> list = new RealmList();
        for (int i = 0; i < dispatchIds.length; i++) {
            list.add(dispatchIds[i]);
        }
        return list;
    }

    /**
     * Field-backed accessors declared by the proxy interface; a proxy subclass may override them.
     */
    @Override
    public long realmGet$bulkOperationId() {
        return bulkOperationId;
    }

    @Override
    public int realmGet$bulkSyncStatus() {
        return bulkSyncStatus;
    }

    @Override
    public RealmList realmGet$dispatchWebIds() {
        return dispatchWebIds;
    }

    @Override
    public RealmList realmGet$operationMileStoneEntities() {
        return operationMileStoneEntities;
    }

    @Override
    public void realmSet$bulkOperationId(long bulkOperationId) {
        this.bulkOperationId = bulkOperationId;
    }

    @Override
    public void realmSet$bulkSyncStatus(int bulkSyncStatus) {
        this.bulkSyncStatus = bulkSyncStatus;
    }

    @Override
    public void realmSet$dispatchWebIds(RealmList dispatchWebIds) {
        this.dispatchWebIds = dispatchWebIds;
    }

    @Override
    public void realmSet$operationMileStoneEntities(RealmList operationMileStoneEntities) {
        this.operationMileStoneEntities = operationMileStoneEntities;
    }
}
