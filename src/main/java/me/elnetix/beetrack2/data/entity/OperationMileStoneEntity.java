/*
 * Records a milestone event for one operation as a Realm row keyed by operationId, with a sync
 * status kept in omsSyncStatus. An entity comes from Gson, from the five-argument constructor or
 * from a Parcel, and toJson turns it back into a JSON object. Every constructor first sets
 * omsSyncStatus to OMS_STATUS_DEFAULT (-1). Only the Parcel constructor then replaces that value
 * with the one it reads. The Parcel constructor and writeToParcel share the order id, event id,
 * dispatch web id, time, type, sync status.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface;

@RealmClass
public class OperationMileStoneEntity extends RealmObject implements Parcelable,me_elnetix_beetrack2_data_entity_OperationMileStoneEntityRealmProxyInterface {
    /**
     * OMS_SYNC_STATUS and OPERATIONAL_ID equal the Java field names omsSyncStatus and operationId,
     * not their JSON keys.
     */
    public static final String OMS_SYNC_STATUS = "omsSyncStatus";
    public static final String OPERATIONAL_ID = "operationId";
    /**
     * Values for omsSyncStatus; the constructors start at -1, while JSON or Parcel input can carry
     * another value.
     */
    public static final int OMS_STATUS_UN_SYNCED = 0;
    public static final int OMS_STATUS_SYNCED = 1;
    public static final int OMS_STATUS_DEFAULT = -1;
    public static final String EVENT_NAME = "eventName";
    public static final String DISPATCH_WEB_ID = "dispatchWebId";

    public static final Creator<OperationMileStoneEntity> CREATOR = new Creator<OperationMileStoneEntity>() {
        @Override
        public OperationMileStoneEntity createFromParcel(Parcel in) {
            return new OperationMileStoneEntity(in);
        }

        @Override
        public OperationMileStoneEntity[] newArray(int size) {
            return new OperationMileStoneEntity[size];
        }
    };

    /**
     * Primary key read from the JSON key "id"; the five-argument constructor takes it as an int,
     * which is widened to long.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    public long operationId;

    @SerializedName("event_id")
    @Expose
    public int eventId;

    /**
     * Read from "dispatch_web_id"; parceled, but not written by toJson.
     */
    @SerializedName("dispatch_web_id")
    @Expose
    public int dispatchWebId;

    @SerializedName("event_time")
    @Expose
    public String eventTime;

    @SerializedName("event_type")
    @Expose
    public int eventType;

    /**
     * Read from "oms_sync_status", but toJson writes it under "omsSyncStatus".
     */
    @SerializedName("oms_sync_status")
    @Expose
    public int omsSyncStatus;

    /**
     * Only the sync status gets a value; the other fields keep Java defaults (0 and null) until
     * they are set.
     */
    public OperationMileStoneEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setOmsSyncStatus(OMS_STATUS_DEFAULT);
    }

    /**
     * Arguments map by position, not by field order: (2, 10, 5, 7, "t") gives eventType 2,
     * operationId 10, dispatchWebId 5, eventId 7 and eventTime "t", with omsSyncStatus left at -1.
     */
    public OperationMileStoneEntity(int eventType,int operationId, int dispatchWebId, int eventId, String eventTime) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setOmsSyncStatus(OMS_STATUS_DEFAULT);
        this.setEventType(eventType);
        this.setEventId(eventId);
        this.setEventTime(eventTime);
        this.setOperationId(operationId);
        this.setDispatchWebId(dispatchWebId);
    }

    /**
     * Reads operationId, eventId, dispatchWebId, eventTime, eventType and omsSyncStatus in the
     * order writeToParcel writes them; the default set first is overwritten by the last read.
     */
    protected OperationMileStoneEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setOmsSyncStatus(OMS_STATUS_DEFAULT);
        this.setOperationId(in.readLong());
        this.setEventId(in.readInt());
        this.setDispatchWebId(in.readInt());
        this.setEventTime(in.readString());
        this.setEventType(in.readInt());
        this.setOmsSyncStatus(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added or moved here must be added or moved in the Parcel constructor too, or every
     * later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getOperationId());
        dest.writeInt(this.getEventId());
        dest.writeInt(this.getDispatchWebId());
        dest.writeString(this.getEventTime());
        dest.writeInt(this.getEventType());
        dest.writeInt(this.getOmsSyncStatus());
    }

    /**
     * Emits id, event_id, event_time, event_type and omsSyncStatus; dispatchWebId is left out, and
     * a null eventTime becomes a JSON null.
     */
    public JsonObject toJson() {

        JsonObject milestone = new JsonObject();
        milestone.addProperty("id", this.getOperationId());
        milestone.addProperty("event_id", this.getEventId());
        milestone.addProperty("event_time", this.getEventTime());
        milestone.addProperty("event_type",this.getEventType());
        milestone.addProperty("omsSyncStatus",this.getOmsSyncStatus());
        return milestone;
    }

    /**
     * Public accessors forward to the realmGet$/realmSet$ methods, so every read and write,
     * including the constructors' setter calls, takes the same path.
     */
    public int getEventType() {
        return realmGet$eventType();
    }

    public void setEventType(int eventType) {
        realmSet$eventType(eventType);
    }

    public long getOperationId() {
        return realmGet$operationId();
    }

    public void setOperationId(long operationId) {
        realmSet$operationId(operationId);
    }

    public int getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public int getOmsSyncStatus() {
        return realmGet$omsSyncStatus();
    }

    public void setOmsSyncStatus(int omsSyncStatus) {
        realmSet$omsSyncStatus(omsSyncStatus);
    }

    public int getDispatchWebId() {
        return realmGet$dispatchWebId();
    }

    public void setDispatchWebId(int dispatchWebId) {
        realmSet$dispatchWebId(dispatchWebId);
    }

    public String getEventTime() {
        return realmGet$eventTime();
    }

    public void setEventTime(String eventTime) {
        realmSet$eventTime(eventTime);
    }

    /**
     * Plain field reads and writes on an unmanaged instance.
     */
    @Override
    public int realmGet$dispatchWebId() {
        return dispatchWebId;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public String realmGet$eventTime() {
        return eventTime;
    }

    @Override
    public int realmGet$eventType() {
        return eventType;
    }

    @Override
    public int realmGet$omsSyncStatus() {
        return omsSyncStatus;
    }

    @Override
    public long realmGet$operationId() {
        return operationId;
    }

    @Override
    public void realmSet$dispatchWebId(int dispatchWebId) {
        this.dispatchWebId = dispatchWebId;
    }

    @Override
    public void realmSet$eventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$eventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public void realmSet$eventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public void realmSet$omsSyncStatus(int omsSyncStatus) {
        this.omsSyncStatus = omsSyncStatus;
    }

    @Override
    public void realmSet$operationId(long operationId) {
        this.operationId = operationId;
    }
}
