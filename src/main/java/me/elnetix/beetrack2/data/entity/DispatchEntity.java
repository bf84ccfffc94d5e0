/*
 * DispatchEntity is a Realm-stored record of one dispatch. Fields marked @Expose map to the JSON
 * keys named in @SerializedName. The Parcel constructor and writeToParcel carry most fields
 * between Android components, and both must read and write the same fields in the same order.
 * createDispatchJson and deleteDispatchJson turn the record back into request bodies nested under
 * "route" and "dispatches". Two instances count as equal when their guide codes match, not when
 * their ids match.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class DispatchEntity extends RealmObject implements Parcelable {
    /**
     * These values are the Java field names, not the JSON keys (for example "dispatchId", while
     * the JSON key is "reference_id"). Use them wherever field names are expected.
     */
    public static final String DISPATCH_ID = "dispatchId";
    public static final String WEB_ID = "webId";
    public static final String SLOT = "slot";
    public static final String DESTINATION_ID = "destinationId";
    public static final String IS_PRE_MILESTONE_MANAGED = "isPreMileStoneManaged";
    public static final String STATUS_CODE = "statusCode";
    public static final String SYNCED_IMAGES = "syncedImages";
    public static final String SYNCED = "synced";
    public static final String IS_CAN_MANAGE_DISPATCH = "canManageDispatch";
    /**
     * Android finds this public static CREATOR by reflection to rebuild instances. Each call
     * passes straight to the Parcel constructor, so the field order there governs what comes back.
     */
    public static final Parcelable.Creator<DispatchEntity> CREATOR = new Parcelable.Creator<DispatchEntity>() {
        public DispatchEntity createFromParcel(Parcel source) {
            return new DispatchEntity(source);
        }

        public DispatchEntity[] newArray(int size) {
            return new DispatchEntity[size];
        }
    };
    /**
     * The status, mode, end-type and milestone constants are plain ints compared against int
     * fields such as statusCode, endType and eventModifiedStatus. Nothing here checks that a field
     * holds one of them.
     */
    @Ignore
    public static final int STATUS_CODE_IN_ROUTE = 0;
    @Ignore
    public static final int STATUS_CODE_DELIVERED = 1;
    @Ignore
    public static final int STATUS_CODE_FAILED = 2;
    @Ignore
    public static final int STATUS_CODE_PARTIAL = 3;
    @Ignore
    public static final int MODE_ANY = -1;
    @Ignore
    public static final int MODE_DEFAULT = 0;
    @Ignore
    public static final int MODE_PICKUP_ONLY = 1;
    @Ignore
    public static final int MODE_PICKUP_AND_DELIVERY = 2;

    /**
     * endType holds one of these values and is sent unchanged as "end_type" by createDispatchJson.
     */
    @Ignore
    public static final int END_TYPE_NORMAL = 0;
    @Ignore
    public static final int END_TYPE_MASSIVE = 1;
    @Ignore
    public static final int END_TYPE_CLOSE_ROUTE = 2;

    /**
     * The constructors start eventModifiedStatus at MILE_STONE_EVENT_DEFAULT. The JSON key
     * "mile_stone_events_modified_status" can then overwrite it.
     */
    @Ignore
    public static final int MILE_STONE_EVENT_DEFAULT = 0;
    @Ignore
    public static final int MILE_STONE_EVENT_MODIFIED = 1;

    /**
     * Primary key. It is filled from "reference_id" and sent back under the same key by
     * createDispatchJson. getId/setId and getDispatchId/setDispatchId read and write this same
     * field.
     */
    @PrimaryKey
    @Expose
    @SerializedName("reference_id")
    private long dispatchId;

    /**
     * The JSON "id" lands here, separate from the primary key. deleteDispatchJson sends only this
     * value.
     */
    @Expose
    @SerializedName("id")
    private int webId;

    @Expose
    @SerializedName("status_code")
    private int statusCode;

    /**
     * Boxed so that "no sub-status" can be null. The parcel code writes a presence byte before the
     * value so that null survives the round trip.
     */
    @Expose
    @SerializedName("dispatch_sub_status_id")
    private Long dispatchSubStatusId;

    @Expose
    @SerializedName("estimated_at")
    private String estimatedAt;

    @Expose
    @SerializedName("slot")
    private int slot;

    @Expose
    @SerializedName("is_trunk")
    private boolean isTrunk;

    @Expose
    @SerializedName("is_pickup")
    private boolean isPickup;

    @Expose
    @SerializedName("destination_id")
    private long destinationId;

    /**
     * The guide code here drives both equals and the "guide_number" sent by createDispatchJson, so
     * both need this reference to be non-null.
     */
    @Expose
    @SerializedName("dispatch_guide")
    private GuideEntity dispatchGuide;

    public String arrivedAt;
    /**
     * Set only through its setter or the parcel. It has no JSON key.
     */
    private String evaluationAnswer;

    @Expose
    @SerializedName("group_order_by")
    private String groupOrderBy;
    /**
     * The two milestone lists start null in the no-arg constructor but are always non-null after
     * unparceling.
     */
    private RealmList<MileStoneEventEntity> mileStoneEventEntities;
    private RealmList<OperationMileStoneEntity> operationMileStones;
    /**
     * Not written to the parcel, so an unparceled copy has a null route. toString prints only its
     * route id.
     */
    private RouteEntity route;
    private WaypointEntity waypointEntity;
    private boolean wasNotified;

    @Expose
    @SerializedName("mile_stone_is_managed")
    private boolean isMileStoneEventsManaged;

    @Expose
    @SerializedName("pre_mile_stone_managed")
    private boolean isPreMileStoneManaged;

    @Expose
    @SerializedName("post_mile_stone_managed")
    private boolean isPostMileStoneManaged;
    /**
     * Boxed, but writeToParcel unboxes it with writeLong, so it must not be null when the entity
     * is parceled. Both constructors start it at 0L.
     */
    private Long placeId;
    /**
     * Neither synced nor wasNotified is parceled, so an unparceled copy starts with synced at 0
     * and wasNotified false.
     */
    private int synced;

    private DispatchGroupEntity dispatchGroup;

    private String pincode;
    private boolean pincodeValidated;
    private int syncedImages;

    /**
     * Public and exposed. It holds one of the END_TYPE_* values and is sent back as "end_type".
     */
    @Expose
    @SerializedName("end_type")
    public int endType;

    @Expose
    @SerializedName("pending_request")
    private boolean pendingRequest;

    @Expose
    @SerializedName("pending_return")
    private boolean pendingReturn;

    @Expose
    @SerializedName("can_manage_dispatch")
    private boolean canManageDispatch;

    @Expose
    @SerializedName("extra_attributes")
    private ExtraAttributes extraAttributes;

    @Expose
    @SerializedName("validated_key")
    private String keywordValid;

    @Expose
    private boolean isOrderExistInSystem;

    /**
     * Parceled and sent to the server as "is_mandatory_scan_shown", but has no JSON key of its own
     * for incoming data.
     */
    private boolean isMandatoryScanShown;

    @Expose
    @SerializedName("mile_stone_events_modified_status")
    private int eventModifiedStatus;

    /**
     * Filled from the JSON key "item_sub_items". The parcel constructor always leaves it as a
     * non-null list.
     */
    @Expose
    @SerializedName("item_sub_items")
    private RealmList<DispatchItemSubStatusEntity> itemSubStatusEntities;

    /**
     * Exposed without a serialized name, but not parceled, so an unparceled copy reads false.
     */
    @Expose
    private boolean brightCellVerified;

    /**
     * Sent back unchanged as "version" in createDispatchJson.
     */
    @Expose
    @SerializedName("version")
    private long version;

    @Expose
    @SerializedName("bulk_dispatch_qr_code")
    private String bulkDispatchQRCode;

    /**
     * Realm requires a public no-arg constructor. This one sets defaults but leaves the milestone
     * lists null and the pincode empty.
     */
    public DispatchEntity() {
        super();
        this.mileStoneEventEntities = null;
        this.operationMileStones = null;
        this.placeId = 0L;
        this.wasNotified = false;
        this.isMandatoryScanShown = false;
        this.synced = 0;
        this.syncedImages = 0;
        this.pincode = "";
        this.eventModifiedStatus = MILE_STONE_EVENT_DEFAULT;
        this.isMileStoneEventsManaged = false;
        this.isPreMileStoneManaged = false;
        this.isPostMileStoneManaged = false;
        this.brightCellVerified = false;
    }

    /**
     * Sets the same defaults as the no-arg constructor, then overwrites them in exactly the order
     * writeToParcel writes. Fields never written (route, dispatchGroup, synced, wasNotified,
     * brightCellVerified) keep those defaults.
     */
    protected DispatchEntity(Parcel in) {
        super();
        this.mileStoneEventEntities = null;
        this.operationMileStones = null;
        this.placeId = 0L;
        this.wasNotified = false;
        this.isMandatoryScanShown = false;
        this.synced = 0;
        this.syncedImages = 0;
        this.pincode = "";
        this.eventModifiedStatus = MILE_STONE_EVENT_DEFAULT;
        this.isMileStoneEventsManaged = false;
        this.isPreMileStoneManaged = false;
        this.isPostMileStoneManaged = false;
        this.brightCellVerified = false;

        this.dispatchId = in.readLong();
        this.webId = in.readInt();
        this.statusCode = in.readInt();
        // A flag byte of 0 means writeToParcel stored no long after it. Reading a long here anyway
        // would shift every later field.
        if (in.readByte() == 0) {
            this.dispatchSubStatusId = null;
        } else {
            this.dispatchSubStatusId = in.readLong();
        }
        this.estimatedAt = in.readString();
        this.slot = in.readInt();
        this.isTrunk = in.readByte() != 0;
        this.isPickup = in.readByte() != 0;
        this.destinationId = in.readLong();
        this.evaluationAnswer = in.readString();
        this.groupOrderBy = in.readString();
        this.pincode = in.readString();
        this.pincodeValidated = in.readByte() != 0;
        this.endType = in.readInt();
        this.canManageDispatch = in.readByte() != 0;
        this.pendingRequest = in.readByte() != 0;
        this.pendingReturn = in.readByte() != 0;
        this.keywordValid = in.readString();
        // Nested parcelables need a class loader for their own CREATOR. A null that was written
        // reads back as null.
        this.extraAttributes = in.readParcelable(ExtraAttributes.class.getClassLoader());
        this.placeId = in.readLong();
        this.isMandatoryScanShown = in.readByte() != 0;
        this.eventModifiedStatus = in.readInt();
        this.isMileStoneEventsManaged = in.readByte() != 0;
        this.isPreMileStoneManaged = in.readByte() != 0;
        this.isPostMileStoneManaged = in.readByte() != 0;
        // createTypedArrayList returns a plain list, or null when a null list was written.
        // Wrapping it in a new RealmList always gives callers a non-null, possibly empty list.
        this.mileStoneEventEntities = new RealmList<>();
        List<MileStoneEventEntity> mileStoneEventList = in.createTypedArrayList(MileStoneEventEntity.CREATOR);
        if (mileStoneEventList != null) {
            this.mileStoneEventEntities.addAll(mileStoneEventList);
        }
        this.operationMileStones = new RealmList<>();
        List<OperationMileStoneEntity> operationMileStonesList = in.createTypedArrayList(OperationMileStoneEntity.CREATOR);
        if (operationMileStonesList != null) {
            this.operationMileStones.addAll(operationMileStonesList);
        }
        this.itemSubStatusEntities = new RealmList<>();
        List<DispatchItemSubStatusEntity> itemSubStatusEntitiesList = in.createTypedArrayList(DispatchItemSubStatusEntity.CREATOR);
        if (itemSubStatusEntitiesList != null) {
            this.itemSubStatusEntities.addAll(itemSubStatusEntitiesList);
        }
        // Past the three lists the order continues with syncedImages, the QR code, version,
        // arrivedAt, the waypoint, the order-exists flag and the guide, matching the tail of
        // writeToParcel.
        this.syncedImages = in.readInt();
        this.bulkDispatchQRCode = in.readString();
        this.version = in.readLong();
        this.arrivedAt = in.readString();
        this.waypointEntity = in.readParcelable(WaypointEntity.class.getClassLoader());
        this.isOrderExistInSystem = in.readByte() != 0;
        this.dispatchGuide = in.readParcelable(GuideEntity.class.getClassLoader());
    }

    public String getBulkDispatchQRCode() {
        return bulkDispatchQRCode;
    }

    public void setBulkDispatchQRCode(String bulkDispatchQRCode) {
        this.bulkDispatchQRCode = bulkDispatchQRCode;
    }

    /**
     * Alias of getDispatchId, since both return the primary key.
     */
    public long getId() {
        return dispatchId;
    }

    public void setId(long id) {
        this.dispatchId = id;
    }

    public RealmList<OperationMileStoneEntity> getOperationMileStones() {
        return operationMileStones;
    }

    public void setOperationMileStones(RealmList<OperationMileStoneEntity> operationMileStones) {
        this.operationMileStones = operationMileStones;
    }

    public int getWebId() {
        return webId;
    }

    public void setWebId(int webId) {
        this.webId = webId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getEventModifiedStatus() {
        return eventModifiedStatus;
    }

    public void setEventModifiedStatus(int eventModifiedStatus) {
        this.eventModifiedStatus = eventModifiedStatus;
    }

    public Long getDispatchSubStatusId() {
        return dispatchSubStatusId;
    }

    public void setDispatchSubStatusId(Long dispatchSubStatusId) {
        this.dispatchSubStatusId = dispatchSubStatusId;
    }

    public String getEstimatedAt() {
        return estimatedAt;
    }

    public void setEstimatedAt(String estimatedAt) {
        this.estimatedAt = estimatedAt;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public boolean isTrunk() {
        return isTrunk;
    }

    public void setTrunk(boolean trunk) {
        isTrunk = trunk;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public GuideEntity getDispatchGuide() {
        return dispatchGuide;
    }

    public void setDispatchGuide(GuideEntity dispatchGuide) {
        this.dispatchGuide = dispatchGuide;
    }

    /**
     * Returns null on an instance built with the no-arg constructor until a list is set. After
     * unparceling it returns a list.
     */
    public RealmList<MileStoneEventEntity> getMileStoneEventEntity() {
        return this.mileStoneEventEntities;
    }

    public void setMileStoneEventEntity(RealmList<MileStoneEventEntity> mileStoneEventEntity) {
        this.mileStoneEventEntities = mileStoneEventEntity;
    }

    public String getEvaluationAnswer() {
        return evaluationAnswer;
    }

    public void setEvaluationAnswer(String evaluationAnswer) {
        this.evaluationAnswer = evaluationAnswer;
    }

    public String getGroupOrderBy() {
        return groupOrderBy;
    }

    public void setGroupOrderBy(String groupOrderBy) {
        this.groupOrderBy = groupOrderBy;
    }

    public long getDispatchId() {
        return this.dispatchId;
    }

    public void setDispatchId(long dispatchId) {
        this.dispatchId = dispatchId;
    }

    public RouteEntity getRoute() {
        return route;
    }

    public void setRoute(RouteEntity route) {
        this.route = route;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public WaypointEntity getWaypointEntity() {
        return waypointEntity;
    }

    public void setWaypointEntity(WaypointEntity waypointEntity) {
        this.waypointEntity = waypointEntity;
    }

    public String getArrivedAt() {
        return arrivedAt;
    }

    public void setArrivedAt(String arrivedAt) {
        this.arrivedAt = arrivedAt;
    }

    public int getSynced() {
        return synced;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public boolean isWasNotified() {
        return wasNotified;
    }

    public void setWasNotified(boolean wasNotified) {
        this.wasNotified = wasNotified;
    }

    public boolean isMileStoneEventsManaged() {
        return isMileStoneEventsManaged;
    }

    public void setMileStoneEventsManaged(boolean mileStoneEventsManaged) {
        isMileStoneEventsManaged = mileStoneEventsManaged;
    }

    public boolean isPreMileStoneManaged() {
        return isPreMileStoneManaged;
    }

    public void setPreMileStoneManaged(boolean preMileStoneManaged) {
        isPreMileStoneManaged = preMileStoneManaged;
    }

    public boolean isPostMileStoneManaged() {
        return isPostMileStoneManaged;
    }

    public void setPostMileStoneManaged(boolean postMileStoneManaged) {
        isPostMileStoneManaged = postMileStoneManaged;
    }

    public boolean isBrightCellVerified() {
        return brightCellVerified;
    }

    public void setBrightCellVerified(boolean brightCellVerified) {
        this.brightCellVerified = brightCellVerified;
    }

    public DispatchGroupEntity getDispatchGroup() {
        return dispatchGroup;
    }

    public void setDispatchGroup(DispatchGroupEntity dispatchGroup) {
        this.dispatchGroup = dispatchGroup;
    }

    public int getSyncedImages() {
        return syncedImages;
    }

    public void setSyncedImages(int syncedImages) {
        this.syncedImages = syncedImages;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public boolean isPincodeValidated() {
        return pincodeValidated;
    }

    public void setPincodeValidated(boolean pincodeValidated) {
        this.pincodeValidated = pincodeValidated;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public boolean isCanManageDispatch() {
        return canManageDispatch;
    }

    public void setCanManageDispatch(boolean canManageDispatch) {
        this.canManageDispatch = canManageDispatch;
    }

    public boolean isPendingRequest() {
        return pendingRequest;
    }

    public void setPendingRequest(boolean pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public boolean isPendingReturn() {
        return pendingReturn;
    }

    public void setPendingReturn(boolean pendingReturn) {
        this.pendingReturn = pendingReturn;
    }

    public void setKeywordValid(String value) {
        this.keywordValid = value;
    }

    public String getKeywordValid() {
        return keywordValid;
    }

    public boolean isMandatoryScanShown() {
        return isMandatoryScanShown;
    }

    public void setMandatoryScanShown(boolean mandatoryScanShown) {
        isMandatoryScanShown = mandatoryScanShown;
    }

    public ExtraAttributes getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(ExtraAttributes extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public RealmList<DispatchItemSubStatusEntity> getItemSubStatusEntities() {
        return itemSubStatusEntities;
    }

    public void setItemSubStatusEntities(RealmList<DispatchItemSubStatusEntity> itemsSubStatusEntities) {
        this.itemSubStatusEntities = itemsSubStatusEntities;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isOrderExistInSystem() {
        return isOrderExistInSystem;
    }

    public void setOrderExistInSystem(boolean orderExistInSystem) {
        isOrderExistInSystem = orderExistInSystem;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Write order must match the read order in DispatchEntity(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dispatchId);
        dest.writeInt(this.webId);
        dest.writeInt(this.statusCode);
        // Writes a presence byte of 0 for null, or 1 followed by the long. The Parcel constructor
        // reads the byte first to know whether a long follows.
        if (this.dispatchSubStatusId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.dispatchSubStatusId);
        }
        dest.writeString(this.estimatedAt);
        dest.writeInt(this.slot);
        dest.writeByte((byte) (this.isTrunk ? 1 : 0));
        dest.writeByte((byte) (this.isPickup ? 1 : 0));
        dest.writeLong(this.destinationId);
        dest.writeString(this.evaluationAnswer);
        dest.writeString(this.groupOrderBy);
        dest.writeString(this.pincode);
        dest.writeByte((byte) (this.pincodeValidated ? 1 : 0));
        dest.writeInt(this.endType);
        dest.writeByte((byte) (this.canManageDispatch ? 1 : 0));
        dest.writeByte((byte) (this.pendingRequest ? 1 : 0));
        dest.writeByte((byte) (this.pendingReturn ? 1 : 0));
        dest.writeString(this.keywordValid);
        dest.writeParcelable(this.extraAttributes, flags);
        // writeLong unboxes placeId here, which is why it has to be non-null.
        dest.writeLong(this.placeId);
        dest.writeByte((byte) (this.isMandatoryScanShown ? 1 : 0));
        dest.writeInt(this.eventModifiedStatus);
        dest.writeByte((byte) (this.isMileStoneEventsManaged ? 1 : 0));
        dest.writeByte((byte) (this.isPreMileStoneManaged ? 1 : 0));
        dest.writeByte((byte) (this.isPostMileStoneManaged ? 1 : 0));
        // writeTypedList writes a null marker for a null list. The reader then gets null back and
        // replaces it with an empty RealmList, so a null list becomes an empty one after the round
        // trip.
        dest.writeTypedList(this.mileStoneEventEntities);
        dest.writeTypedList(this.operationMileStones);
        dest.writeTypedList(this.itemSubStatusEntities);
        dest.writeInt(this.syncedImages);
        dest.writeString(this.bulkDispatchQRCode);
        dest.writeLong(this.version);
        dest.writeString(this.arrivedAt);
        dest.writeParcelable(this.waypointEntity, flags);
        dest.writeByte((byte) (this.isOrderExistInSystem ? 1 : 0));
        dest.writeParcelable(this.dispatchGuide, flags);
    }

    /**
     * The route appears only as its id, or null when no route is set, rather than the full route
     * object.
     */
    @Override
    public String toString() {
        return "DispatchEntity{" +
                "dispatchId=" + dispatchId +
                ", webId=" + webId +
                ", statusCode=" + statusCode +
                ", dispatchSubStatusId=" + dispatchSubStatusId +
                ", estimatedAt='" + estimatedAt + '\'' +
                ", slot=" + slot +
                ", isTrunk=" + isTrunk +
                ", isPickup=" + isPickup +
                ", destinationId=" + destinationId +
                ", waypointEntity=" + waypointEntity +
                ", arrivedAt='" + arrivedAt + '\'' +
                ", evaluationAnswer='" + evaluationAnswer + '\'' +
                ", groupOrderBy='" + groupOrderBy + '\'' +
                ", route=" + (route != null ? route.getRouteId() : null) +
                ", placeId=" + placeId +
                ", synced=" + synced +
                ", syncedImages=" + syncedImages +
                ", pincode=" + pincode +
                ", pincodeValidated=" + pincodeValidated +
                ", extraAttributes=" + extraAttributes +
                ", endType=" + endType +
                ", canManageDispatch=" + canManageDispatch +
                ", pendingRequest=" + pendingRequest +
                ", pendingReturn=" + pendingReturn +
                ", keywordValid=" + keywordValid +
                ", isMandatoryScanShown=" + isMandatoryScanShown +
                ", eventModifiedStatus=" + eventModifiedStatus +
                ", isMileStoneEventsManaged=" + isMileStoneEventsManaged +
                ", isPreMileStoneManaged=" + isPreMileStoneManaged +
                ", isPostMileStoneManaged=" + isPostMileStoneManaged +
                ", isMandatoryScanShown=" + isMandatoryScanShown +
                ", itemSubStatusEntities=" + itemSubStatusEntities +
                ", version=" + version +
                ", isOrderExistInSystem=" + isOrderExistInSystem +
                '}';
    }

    /**
     * Builds {"route":{"dispatches":[webId]}} with only the web id. For example, a webId of 42
     * gives {"route":{"dispatches":[42]}}.
     */
    public JsonObject deleteDispatchJson(){
        JsonObject dispatchBody = new JsonObject();
        JsonObject routeDetails = new JsonObject();
        JsonArray dispatchId = new JsonArray();
        dispatchId.add(getWebId());
        routeDetails.add("dispatches", dispatchId);
        dispatchBody.add("route",routeDetails);
        return dispatchBody;
    }

    /**
     * Builds {"route":{"dispatches":[{...}]}} holding this one dispatch. Fields are taken straight
     * from the getters, and a null string such as keywordValid becomes a JSON null.
     */
    public JsonObject createDispatchJson() {
        JsonObject dispatchBody = new JsonObject();
        JsonObject routeDetails = new JsonObject();
        JsonArray dispatches = new JsonArray();
        JsonObject dispatchDetails = new JsonObject();
        dispatchDetails.addProperty("reference_id", getDispatchId());
        // dispatchGuide must be non-null here, or getCode is called on null and an exception is
        // thrown before any body is returned.
        dispatchDetails.addProperty("guide_number", getDispatchGuide().getCode());
        dispatchDetails.addProperty("slot", getSlot());
        dispatchDetails.addProperty("pincode", getPincode());
        dispatchDetails.addProperty("pincodeValidated", isPincodeValidated());
        // Leaves out the "extra_attributes" key entirely when there are no extra attributes,
        // rather than sending null.
        if (getExtraAttributes() != null){
            dispatchDetails.add("extra_attributes", getExtraAttributes().toJson());
        }
        dispatchDetails.addProperty("end_type", getEndType());
        dispatchDetails.addProperty("validated_key", getKeywordValid());
        dispatchDetails.addProperty("is_mandatory_scan_shown", isMandatoryScanShown());
        dispatchDetails.addProperty("version", getVersion());
        dispatches.add(dispatchDetails);
        routeDetails.add("dispatches", dispatches);
        dispatchBody.add("route", routeDetails);
        return dispatchBody;
    }

    /**
     * Two dispatches are equal only when both have a guide and the codes match exactly. The ids
     * and other fields are ignored, so two records with different ids but the same guide code
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DispatchEntity)) {
            return false;
        }
        DispatchEntity dispatchEntity = (DispatchEntity) obj;
        GuideEntity other = dispatchEntity.getDispatchGuide();
        // A missing guide on the other object makes the result false.
        if (other == null) {
            return false;
        }
        // The other guide's code must be non-null, because trim is called on it. A code that is
        // blank after trimming, such as "  ", never matches anything.
        if (TextUtils.isEmpty(other.getCode().trim())) {
            return false;
        }

        // If this instance has no guide, the result is false no matter what the other holds.
        if (getDispatchGuide() == null) {
            return false;
        }

        // Compares the untrimmed codes and is case-sensitive. So "A1" matches "A1", but "A1 " does
        // not match "A1", and "a1" does not match "A1".
        return dispatchEntity.getDispatchGuide().getCode().equals(getDispatchGuide().getCode());
    }
}
