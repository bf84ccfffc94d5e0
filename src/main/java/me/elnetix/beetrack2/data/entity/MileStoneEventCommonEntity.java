/*
 * Holds one milestone event as a Realm object that can be parceled and turned into JSON. Every
 * constructor starts from the same defaults: eventTime "00:00" and the three flags false. The full
 * constructor then overwrites them with its arguments, and the Parcel constructor overwrites them
 * with the values it reads. writeToParcel and the Parcel constructor share one field order, but
 * filterGroupIds is never parceled. toJson sends most exposed fields but omits eventChecked and
 * filterGroupIds, and it drops group_ids when that list is empty.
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

import java.util.ArrayList;

import me.elnetix.beetrack2.models.SubStatusGroupId;

@RealmClass
public class MileStoneEventCommonEntity extends RealmObject implements Parcelable {

    /**
     * Text forms of field names; renaming a field means updating the matching constant.
     */
    public static final String MILESTONE_SEQUENCE = "sequence";
    public static final String MILESTONE_EVENT_TYPE = "eventType";
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_NAME = "eventName";
    public static final String MILESTONE_EVENT_ID = "mileStoneEventId";
    /**
     * Two named values for eventType; nothing in this class checks that eventType holds one of
     * them.
     */
    public static final int TYPE_PRE_EVENT = 0;
    public static final int TYPE_POST_EVENT = 1;
    /**
     * Starting eventTime before any value is passed in or read.
     */
    public static final String DEFAULT_TIME = "00:00";

    /**
     * Realm primary key, sent out by toJson under "id".
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    public long mileStoneEventId;

    @SerializedName("event_id")
    @Expose
    public int eventId;

    @SerializedName("event_type")
    @Expose
    public int eventType;

    @SerializedName("sequence")
    @Expose
    public int sequence;

    @SerializedName("mandatory")
    @Expose
    public boolean eventMandatory;

    @SerializedName("event_checked")
    @Expose
    public boolean eventChecked;

    @SerializedName("event_enabled")
    @Expose
    public boolean eventEnabled;

    @SerializedName("name")
    @Expose
    public String eventName;

    @SerializedName("event_time")
    @Expose
    public String eventTime;

    @SerializedName("event_status")
    @Expose
    public int eventStatus;

    @SerializedName("group_ids")
    @Expose
    public RealmList<String> groupIds;

    /**
     * Not parceled; after a Parcel round trip this is a new SubStatusGroupId rather than the
     * original value, and toJson never sends it.
     */
    @SerializedName("filter_group_ids")
    @Expose
    private SubStatusGroupId filterGroupIds;

    public MileStoneEventCommonEntity() {
        eventTime = DEFAULT_TIME;//init value
        eventChecked = false;
        eventEnabled = false;
        eventMandatory = false;
    }

    /**
     * The defaults are set first and then each one is overwritten, so a null eventTime argument
     * leaves eventTime null rather than "00:00". mileStoneEventId and eventStatus are not
     * parameters, so they stay 0.
     */
    public MileStoneEventCommonEntity(int eventType, int sequence, int eventId, boolean eventMandatory, boolean eventChecked, boolean eventEnabled, String eventName, String eventTime,
                                      RealmList<String> groupIds, SubStatusGroupId filterGroupIds) {
        this.eventTime = DEFAULT_TIME;//init value
        this.eventChecked = false;
        this.eventEnabled = false;
        this.eventMandatory = false;
        this.eventType = eventType;
        this.eventId = eventId;
        this.sequence = sequence;
        this.eventChecked = eventChecked;
        this.eventMandatory = eventMandatory;
        this.eventEnabled = eventEnabled;
        this.eventName = eventName;
        this.eventTime = eventTime;
        this.groupIds = groupIds;
        this.filterGroupIds = filterGroupIds;
    }

    /**
     * The readString for eventTime replaces the default, so a null that was written comes back
     * null. A null groupIds that was written reads back null and becomes an empty list.
     */
    protected MileStoneEventCommonEntity(Parcel in) {
        eventTime = DEFAULT_TIME;//init value
        eventChecked = false;
        eventEnabled = false;
        eventMandatory = false;
        // read in the same order as writeToParcel writes
        mileStoneEventId = in.readLong();
        eventId = in.readInt();
        sequence = in.readInt();
        eventName = in.readString();
        eventTime = in.readString();
        eventChecked = in.readByte() != 0;
        eventEnabled = in.readByte() != 0;
        eventMandatory = in.readByte() != 0;
        eventStatus = in.readInt();
        eventType = in.readInt();
        groupIds = new RealmList<>();
        ArrayList<String> groupTemp = in.createStringArrayList();
        if (groupTemp != null) groupIds.addAll(groupTemp);
        filterGroupIds = new SubStatusGroupId();
    }

    public static final Creator<MileStoneEventCommonEntity> CREATOR = new Creator<MileStoneEventCommonEntity>() {
        @Override
        public MileStoneEventCommonEntity createFromParcel(Parcel in) {
            return new MileStoneEventCommonEntity(in);
        }

        @Override
        public MileStoneEventCommonEntity[] newArray(int size) {
            return new MileStoneEventCommonEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here at the same position the Parcel constructor reads it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mileStoneEventId);
        dest.writeInt(eventId);
        dest.writeInt(sequence);
        dest.writeString(eventName);
        dest.writeString(eventTime);
        dest.writeByte((byte) (eventChecked ? 1 : 0));
        dest.writeByte((byte) (eventEnabled ? 1 : 0));
        dest.writeByte((byte) (eventMandatory ? 1 : 0));
        dest.writeInt(eventStatus);
        dest.writeInt(eventType);
        dest.writeStringList(groupIds);
    }

    /**
     * Returns only eventName, which is null when no name has been set.
     */
    @Override
    public String toString() {
        return eventName;
    }

    /**
     * Example: groupIds holding one entry "a" adds group_ids as ["a"], while an empty or null list
     * adds no group_ids key at all.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("id", mileStoneEventId);
        object.addProperty("event_id", eventId);
        object.addProperty("name", eventName);
        object.addProperty("event_time", eventTime);
        object.addProperty("event_enabled", eventEnabled);
        object.addProperty("event_status", eventStatus);
        object.addProperty("mandatory", eventMandatory);
        object.addProperty("sequence", sequence);
        object.addProperty("event_type", eventType);
        if (groupIds != null) {
            JsonArray group_ids = new JsonArray();
            for (String id : groupIds)
                group_ids.add(id);
            if (group_ids.size() > 0)
                object.add("group_ids", group_ids);
        }
        return object;
    }

    public long getMileStoneEventId() {
        return mileStoneEventId;
    }

    public void setMileStoneEventId(long mileStoneEventId) {
        this.mileStoneEventId = mileStoneEventId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isEventMandatory() {
        return eventMandatory;
    }

    /**
     * Sets eventMandatory, which toJson sends as "mandatory".
     */
    public void setEventNMandatory(boolean eventMandatory) {
        this.eventMandatory = eventMandatory;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public boolean isEventChecked() {
        return eventChecked;
    }

    public void setEventChecked(boolean eventChecked) {
        this.eventChecked = eventChecked;
    }

    public boolean isEventEnabled() {
        return eventEnabled;
    }

    public void setEventEnabled(boolean eventEnabled) {
        this.eventEnabled = eventEnabled;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public RealmList<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(RealmList<String> groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * Apart from Gson reading "filter_group_ids", this getter and the setter below are the only
     * code here that touches filterGroupIds.
     */
    public SubStatusGroupId getFilterGroupIds() {
        return filterGroupIds;
    }

    public void setFilterGroupIds(SubStatusGroupId filterGroupIds) {
        this.filterGroupIds = filterGroupIds;
    }
}//end class
