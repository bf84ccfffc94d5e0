/*
 * Holds one milestone event as a Realm record that Gson fills from JSON through the
 * @SerializedName keys, that moves between Android components as a Parcelable, and that toJson
 * turns back into a JSON object. Public getters and setters never touch the fields directly but go
 * through the realmGet$/realmSet$ methods, and the constructors write through those same setters.
 * All three constructors first reset the checked, enabled and mandatory flags to false and the
 * status to EVENT_STATUS_NOT_CONFIRM. The Parcel constructor and writeToParcel share one field
 * order, and filterGroupIds is read from JSON but is neither parceled nor written by toJson.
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
import io.realm.me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface;

import me.elnetix.beetrack2.models.SubStatusGroupId;

@RealmClass
public class MileStoneEventEntity extends RealmObject implements Parcelable,
        me_elnetix_beetrack2_data_entity_MileStoneEventEntityRealmProxyInterface {
    /**
     * Values for eventStatus; every constructor starts a new entity at EVENT_STATUS_NOT_CONFIRM
     * (0).
     */
    public static final int EVENT_STATUS_NOT_CONFIRM = 0;
    public static final int EVENT_STATUS_CONFIRM = 1;
    /**
     * These strings are the Java field names, not the JSON keys: EVENT_ID is "eventId" while the
     * JSON key is "event_id", and DISPATCH_WEB_ID is "dispatchWebId" while JSON uses "web_id".
     */
    public static final String MILESTONE_SEQUENCE = "sequence";
    public static final String EVENT_ID = "eventId";
    public static final String MILESTONE_ID = "mileStoneId";
    public static final String EVENT_NAME = "eventName";
    public static final String DISPATCH_WEB_ID = "dispatchWebId";

    /**
     * Primary key, read from and written back to the JSON key "id"; the Parcel form carries it
     * first, as a long.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    public long mileStoneId;

    /**
     * Read from "event_mandatory", but toJson writes it under the key "mandatory".
     */
    @SerializedName("event_mandatory")
    @Expose
    public boolean eventMandatory;

    @SerializedName("sequence")
    @Expose
    public int sequence;

    @SerializedName("event_id")
    @Expose
    public int eventId;

    @SerializedName("event_status")
    @Expose
    public int eventStatus;

    /**
     * Read from the JSON key "web_id"; it is parceled, but toJson leaves it out.
     */
    @SerializedName("web_id")
    @Expose
    public int dispatchWebId;

    @SerializedName("name")
    @Expose
    public String eventName;

    /**
     * Kept as the raw string from JSON; nothing here parses it.
     */
    @SerializedName("event_time")
    @Expose
    public String eventTime;

    /**
     * Parceled but not written by toJson, so it never reaches the JSON output.
     */
    @SerializedName("event_checked")
    @Expose
    public boolean eventChecked;

    @SerializedName("event_enabled")
    @Expose
    public boolean eventEnabled;

    /**
     * Stays null when the JSON has no "group_ids"; toJson checks for null before looping over it.
     */
    @SerializedName("group_ids")
    @Expose
    public RealmList<String> groupIds;

    /**
     * Private, unlike the other mapped fields; it is reached only through getFilterGroupIds and
     * setFilterGroupIds, and toJson omits it.
     */
    @SerializedName("filter_group_ids")
    @Expose
    private SubStatusGroupId filterGroupIds;

    @SerializedName("event_type")
    @Expose
    public int eventType;

    /**
     * Android rebuilds entities from a Parcel through createFromParcel, which hands off to the
     * Parcel constructor; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MileStoneEventEntity> CREATOR = new Creator<MileStoneEventEntity>() {
        @Override
        public MileStoneEventEntity createFromParcel(Parcel in) {
            return new MileStoneEventEntity(in);
        }

        @Override
        public MileStoneEventEntity[] newArray(int size) {
            return new MileStoneEventEntity[size];
        }
    };

    /**
     * The proxy check comes before the setters, so a Realm proxy gets its object context injected
     * before any value is written.
     */
    public MileStoneEventEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setEventChecked(false);
        this.setEventEnabled(false);
        this.setEventMandatory(false);
        this.setEventStatus(EVENT_STATUS_NOT_CONFIRM);
    }

    /**
     * Same defaults as the no-argument constructor, then sets the primary key, so the id is the
     * only non-default value.
     */
    public MileStoneEventEntity(long mileStoneId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setEventChecked(false);
        this.setEventEnabled(false);
        this.setEventMandatory(false);
        this.setEventStatus(EVENT_STATUS_NOT_CONFIRM);
        this.setMileStoneId(mileStoneId);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: long id, eventId,
     * dispatchWebId, sequence, name, time, three flag bytes, status, type, group IDs. Adding or
     * reordering a field on one side shifts every later read.
     */
    protected MileStoneEventEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These defaults are replaced by the flag and status values read from the Parcel below.
        this.setEventChecked(false);
        this.setEventEnabled(false);
        this.setEventMandatory(false);
        this.setEventStatus(EVENT_STATUS_NOT_CONFIRM);

        this.setMileStoneId(in.readLong());
        this.setEventId(in.readInt());
        this.setDispatchWebId(in.readInt());
        this.setSequence(in.readInt());
        this.setEventName(in.readString());
        this.setEventTime(in.readString());
        // Each flag arrives as one byte; any nonzero byte is true, matching the 1 or 0 that
        // writeToParcel writes.
        this.setEventChecked(in.readByte() != 0);
        this.setEventEnabled(in.readByte() != 0);
        this.setEventMandatory(in.readByte() != 0);
        this.setEventStatus((in.readInt()));
        this.setEventType(in.readInt());
        // groupIds is read back into a new list here, and filterGroupIds is not restored.
        RealmList<String> ids = new RealmList<String>();
        in.readStringList(ids);
        this.setGroupIds(ids);
    }

    /**
     * Writes the same sequence that the Parcel constructor reads, ending with the group ID list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getMileStoneId());
        dest.writeInt(this.getEventId());
        dest.writeInt(this.getDispatchWebId());
        dest.writeInt(this.getSequence());
        dest.writeString(this.getEventName());
        dest.writeString(this.getEventTime());
        // Booleans go out as a single byte each, 1 for true and 0 for false, in the order checked,
        // enabled, mandatory.
        dest.writeByte((byte)(this.isEventChecked() ? 1 : 0));
        dest.writeByte((byte)(this.isEventEnabled() ? 1 : 0));
        dest.writeByte((byte)(this.isEventMandatory() ? 1 : 0));
        dest.writeInt(this.getEventStatus());
        dest.writeInt(this.getEventType());
        dest.writeStringList(this.getGroupIds());
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only numbers and strings, with no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Returns the event name, so the text is null when no name was set.
        return this.getEventName();
    }

    /**
     * Builds the JSON from id, event_id, name, event_time, event_enabled, event_status, mandatory,
     * sequence and event_type; dispatchWebId, eventChecked and filterGroupIds are left out, and a
     * null name or time becomes a JSON null.
     */
    public JsonObject toJson() {

        JsonObject milestone = new JsonObject();
        milestone.addProperty("id", this.getMileStoneId());
        milestone.addProperty("event_id", this.getEventId());
        milestone.addProperty("name", this.getEventName());
        milestone.addProperty("event_time", this.getEventTime());
        milestone.addProperty("event_enabled", this.isEventEnabled());
        milestone.addProperty("event_status", this.getEventStatus());
        milestone.addProperty("mandatory", this.isEventMandatory());
        milestone.addProperty("sequence", this.getSequence());
        milestone.addProperty("event_type", this.getEventType());


        // group_ids is added only when the list exists and has at least one entry: groupIds
        // ["3","7"] gives "group_ids":["3","7"], while an empty list leaves the key out.
        if(this.getGroupIds() != null ){

            JsonArray groupIds  =  new JsonArray();

            for(String groupId : this.getGroupIds()){
                groupIds.add(groupId);
            }
            if(groupIds.size()>0){
                milestone.add("group_ids",groupIds);
            }
        }

        return milestone;
    }

    /**
     * Each public accessor below forwards to its realmGet$ or realmSet$ method rather than the
     * field, so constructors and callers read and write through the same path.
     */
    public int getEventType() {
        return realmGet$eventType();
    }

    public void setEventType(int eventType) {
        realmSet$eventType(eventType);
    }

    public int getDispatchWebId() {
        return realmGet$dispatchWebId();
    }

    public void setDispatchWebId(int dispatchWebId) {
        realmSet$dispatchWebId(dispatchWebId);
    }

    public long getMileStoneId() {
        return realmGet$mileStoneId();
    }

    public void setMileStoneId(long mileStoneId) {
        realmSet$mileStoneId(mileStoneId);
    }

    public int getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public int getSequence() {
        return realmGet$sequence();
    }

    public void setSequence(int sequence) {
        realmSet$sequence(sequence);
    }

    public String getEventName() {
        return realmGet$eventName();
    }

    public void setEventMandatory(boolean eventMandatory) {
        realmSet$eventMandatory(eventMandatory);
    }

    public boolean isEventMandatory() {
        return realmGet$eventMandatory();
    }

    public void setEventName(String eventName) {
        realmSet$eventName(eventName);
    }

    public String getEventTime() {
        return realmGet$eventTime();
    }

    public void setEventTime(String eventTime) {
        realmSet$eventTime(eventTime);
    }

    public boolean isEventChecked() {
        return realmGet$eventChecked();
    }

    public void setEventChecked(boolean eventChecked) {
        realmSet$eventChecked(eventChecked);
    }

    public boolean isEventEnabled() {
        return realmGet$eventEnabled();
    }

    public void setEventEnabled(boolean eventEnabled) {
        realmSet$eventEnabled(eventEnabled);
    }

    public int getEventStatus() {
        return realmGet$eventStatus();
    }

    public void setEventStatus(int eventStatus) {
        realmSet$eventStatus(eventStatus);
    }

    /**
     * May return null if the JSON had no group_ids and nothing has set the list.
     */
    public RealmList<String> getGroupIds() {
        return realmGet$groupIds();
    }

    public void setGroupIds(RealmList<String> groupIds) {
        realmSet$groupIds(groupIds);
    }

    /**
     * The only way callers reach filterGroupIds, since the field is private.
     */
    public SubStatusGroupId getFilterGroupIds() {
        return realmGet$filterGroupIds();
    }

    public void setFilterGroupIds(SubStatusGroupId filterGroupIds) {
        realmSet$filterGroupIds(filterGroupIds);
    }

    /**
     * On a plain instance these realmGet$/realmSet$ implementations read and write the fields
     * directly.
     */
    @Override
    public int realmGet$dispatchWebId() {
        return dispatchWebId;
    }

    @Override
    public boolean realmGet$eventChecked() {
        return eventChecked;
    }

    @Override
    public boolean realmGet$eventEnabled() {
        return eventEnabled;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public boolean realmGet$eventMandatory() {
        return eventMandatory;
    }

    @Override
    public String realmGet$eventName() {
        return eventName;
    }

    @Override
    public int realmGet$eventStatus() {
        return eventStatus;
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
    public SubStatusGroupId realmGet$filterGroupIds() {
        return filterGroupIds;
    }

    @Override
    public RealmList<String> realmGet$groupIds() {
        return groupIds;
    }

    @Override
    public long realmGet$mileStoneId() {
        return mileStoneId;
    }

    @Override
    public int realmGet$sequence() {
        return sequence;
    }

    @Override
    public void realmSet$dispatchWebId(int dispatchWebId) {
        this.dispatchWebId = dispatchWebId;
    }

    @Override
    public void realmSet$eventChecked(boolean eventChecked) {
        this.eventChecked = eventChecked;
    }

    @Override
    public void realmSet$eventEnabled(boolean eventEnabled) {
        this.eventEnabled = eventEnabled;
    }

    @Override
    public void realmSet$eventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$eventMandatory(boolean eventMandatory) {
        this.eventMandatory = eventMandatory;
    }

    @Override
    public void realmSet$eventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void realmSet$eventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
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
    public void realmSet$filterGroupIds(SubStatusGroupId filterGroupIds) {
        this.filterGroupIds = filterGroupIds;
    }

    @Override
    public void realmSet$groupIds(RealmList<String> groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public void realmSet$mileStoneId(long mileStoneId) {
        this.mileStoneId = mileStoneId;
    }

    @Override
    public void realmSet$sequence(int sequence) {
        this.sequence = sequence;
    }
}
