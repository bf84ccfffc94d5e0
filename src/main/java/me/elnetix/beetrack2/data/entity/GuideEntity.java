/*
 * Record with a delivery time window, delivery and pickup addresses, contact, custom fields, items
 * and group ids, keyed by code. It is stored through Realm, filled from JSON by Gson and passed
 * between Android components as a Parcelable. The parcel constructor must read fields in exactly
 * the order writeToParcel writes them, and only part of the state crosses a parcel. The custom
 * field and item setters append to the current list, while group ids are swapped out whole, so
 * callers who want replacement must clear the list first.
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

import java.util.ArrayList;

@RealmClass
public class GuideEntity extends RealmObject implements Parcelable {

    /**
     * Realm primary key, so the code must be unique among stored guides.
     */
    @SerializedName("code")
    @Expose
    @PrimaryKey
    private String code;

    @SerializedName("min_delivery_time")
    @Expose
    private String minDeliveryTime;

    @SerializedName("max_delivery_time")
    @Expose
    private String maxDeliveryTime;

    @SerializedName("mode")
    @Expose
    private int mode;

    @SerializedName("address")
    @Expose
    private AddressEntity address;

    @SerializedName("pickup_address")
    @Expose
    private AddressEntity pickupAddress;

    @SerializedName("place_id")
    @Expose
    private Long placeId;

    @Expose
    @SerializedName("contact")
    private ContactEntity contact;

    @Expose
    @SerializedName("custom_fields")
    private RealmList<CustomFieldEntity> customFields;

    @Expose
    @SerializedName("items")
    private RealmList<ItemEntity> items;

    @Expose
    @SerializedName("locked")
    private boolean locked;

    @Expose
    private boolean itemsWereManaged;

    @Expose
    @SerializedName("group_ids")
    private RealmList<Long> groupIds;

    /**
     * Starts every list empty and non-null, so the appending setters below always have a list to
     * add to.
     */
    public GuideEntity() {
        items = null;
        customFields = new RealmList<>();
        items = new RealmList<>();
        groupIds = new RealmList<>();
    }

    @SuppressWarnings("unchecked")
    protected GuideEntity(Parcel in) {
        // Items and group ids are never written to the parcel, so they stay empty here; locked is
        // not written either and stays false.
        items = new RealmList<>();
        groupIds = new RealmList<>();
        code = in.readString();
        minDeliveryTime = in.readString();
        maxDeliveryTime = in.readString();
        mode = in.readInt();
        // A null placeId was written as 0, so after a round trip it comes back as 0 rather than
        // null.
        placeId = in.readLong();
        address = in.readParcelable(AddressEntity.class.getClassLoader());
        pickupAddress = in.readParcelable(AddressEntity.class.getClassLoader());
        contact = in.readParcelable(ContactEntity.class.getClassLoader());
        customFields = new RealmList<>();
        // This is null when the writing side's list was null; the guard then leaves customFields
        // empty.
        final ArrayList<CustomFieldEntity> customFieldEntities = in.createTypedArrayList(CustomFieldEntity.CREATOR);
        if (customFieldEntities != null) {
            customFields.addAll(customFieldEntities);
        }
        // Last read, matching the last write in writeToParcel. A new field must go in the same
        // position on both sides.
        itemsWereManaged = in.readByte() != 0;
    }

    /**
     * Rebuilds a guide through the parcel constructor, as the Parcelable contract requires.
     */
    public static final Creator<GuideEntity> CREATOR = new Creator<GuideEntity>() {
        @Override
        public GuideEntity createFromParcel(Parcel in) {
            return new GuideEntity(in);
        }

        @Override
        public GuideEntity[] newArray(int size) {
            return new GuideEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public void setMinDeliveryTime(String minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public String getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public void setMaxDeliveryTime(String maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public AddressEntity getAddress() {
        return address;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public AddressEntity getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(AddressEntity pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public ContactEntity getContact() {
        return contact;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public RealmList<CustomFieldEntity> getCustomFields() {
        return customFields;
    }

    /**
     * Appends rather than replaces: setting [a, b] on a guide that already holds [c] leaves [c, a,
     * b].
     */
    public void setCustomFields(RealmList<CustomFieldEntity> customFields) {
        this.customFields.addAll(customFields);
    }

    public RealmList<ItemEntity> getItems() {
        return items;
    }

    /**
     * Appends to the existing items like setCustomFields, so repeated calls pile up duplicates.
     */
    public void setItems(RealmList<ItemEntity> items) {
        this.items.addAll(items);
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isItemsWereManaged() {
        return itemsWereManaged;
    }

    public void setItemsWereManaged() {
        this.itemsWereManaged = true;
    }

    public void setItemsWereNotManaged() {
        this.itemsWereManaged = false;
    }

    public RealmList<Long> getGroupIds() {
        return groupIds;
    }

    /**
     * Unlike the other list setters, this one swaps in the given list reference, so passing null
     * leaves groupIds null.
     */
    public void setGroupIds(RealmList<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(minDeliveryTime);
        dest.writeString(maxDeliveryTime);
        dest.writeInt(mode);
        // read back by readLong() in the parcel constructor
        dest.writeLong(placeId != null ? placeId : 0L);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(pickupAddress, flags);
        dest.writeParcelable(contact, flags);
        // Written as a typed list so the reader can rebuild it with CustomFieldEntity.CREATOR.
        dest.writeTypedList(customFields);
        dest.writeByte((byte) (itemsWereManaged ? 1 : 0));
    }
}
