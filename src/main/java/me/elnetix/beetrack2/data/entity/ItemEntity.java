/*
 * Line item kept in a guide's item list, stored in Realm with its numeric id as key, filled from
 * JSON by Gson and carried as a Parcelable. Server fields (code, name, price, quantities, custom
 * fields) sit beside fields with no Gson annotations (lock flag, dispatched count, comments, image
 * list) that are set through setters or the parcel. toJson sends back only the id and the
 * dispatched amounts, and matches supports text filtering by code or name.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.Locale;

@RealmClass
public class ItemEntity extends RealmObject implements Parcelable {
    private static final String QUANTITY_REF = "quantity_ref";
    private static final String DISPATCHED_QUANTITY_REF = "dispatched_quantity_ref";
    /**
     * Public constant equal to the primary key's Java field name, itemId, not its JSON key "id".
     */
    public static final String ITEM_ID = "itemId";
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int itemId;

    @SerializedName("code")
    @Expose
    private String itemCode;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("unit_price")
    @Expose
    private String unitPrice;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName(QUANTITY_REF)
    @Expose
    private Double quantityRef;

    @Expose
    @SerializedName(DISPATCHED_QUANTITY_REF)
    private Double dispatchedQuantityRef;

    @Expose
    @SerializedName("custom_fields")
    private RealmList<CustomFieldEntity> extrasArray;

    /**
     * Starts true in every constructor; only the parcel or setLocked changes it.
     */
    private boolean isLocked;

    private int dispatchedQuantity;

    private String itemComments;

    private RealmList<String> itemImageList;

    public ItemEntity() {
        isLocked = true;
    }

    protected ItemEntity(Parcel in) {
        // Set first to match the other constructors; the parcel byte read below overwrites it.
        isLocked = true;
        itemId = in.readInt();
        itemCode = in.readString();
        name = in.readString();
        unitPrice = in.readString();
        quantity = in.readInt();
        dispatchedQuantity = in.readInt();
        isLocked = in.readByte() != 0;
        // Read as Serializable so that a null Double survives the round trip, which readDouble
        // could not carry.
        quantityRef = (Double) in.readSerializable();
        dispatchedQuantityRef = (Double) in.readSerializable();
        extrasArray = new RealmList<>();
        // Null when the writer's list was null; the guard leaves extrasArray empty in that case.
        final ArrayList<CustomFieldEntity> customFields = in.createTypedArrayList(CustomFieldEntity.CREATOR);
        if (customFields != null) {
            extrasArray.addAll(customFields);
        }
        itemComments = in.readString();
        itemImageList = new RealmList<>();
        // Same guard for images: a null image list on the writing side arrives here as an empty
        // list.
        final ArrayList<String> imageList = in.createStringArrayList();
        if (imageList != null) {
            itemImageList.addAll(imageList);
        }
    }

    public static final Creator<ItemEntity> CREATOR = new Creator<ItemEntity>() {
        @Override
        public ItemEntity createFromParcel(Parcel in) {
            return new ItemEntity(in);
        }

        @Override
        public ItemEntity[] newArray(int size) {
            return new ItemEntity[size];
        }
    };

    public ItemEntity(String itemCode, int quantity) {
        isLocked = true;
        setItemCode(itemCode);
        setQuantity(quantity);
    }

    public int getId() {
        return itemId;
    }

    public void setId(int id) {
        itemId = id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String code) {
        itemCode = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Double getQuantityRef() {
        return quantityRef;
    }

    public void setQuantityRef(Double quantityRef) {
        this.quantityRef = quantityRef;
    }

    public Double getDispatchedQuantityRef() {
        return dispatchedQuantityRef;
    }

    public void setDispatchedQuantityRef(Double dispatchedQuantityRef) {
        this.dispatchedQuantityRef = dispatchedQuantityRef;
    }

    public RealmList<CustomFieldEntity> getExtrasArray() {
        return extrasArray;
    }

    /**
     * Copies the given ArrayList into a fresh RealmList, replacing any earlier list instead of
     * appending to it.
     */
    public void setExtrasArray(ArrayList<CustomFieldEntity> extrasArray) {
        this.extrasArray = new RealmList<>();
        this.extrasArray.addAll(extrasArray);
    }

    public int getDispatchedQuantity() {
        return dispatchedQuantity;
    }

    public void setDispatchedQuantity(int dispatchedQuantity) {
        this.dispatchedQuantity = dispatchedQuantity;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getItemComments() {
        return itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    public RealmList<String> getItemImageList() {
        return itemImageList;
    }

    public void setItemImageList(RealmList<String> itemImageList) {
        this.itemImageList = itemImageList;
    }

    @Override
    public String toString() {
        // Returns null if name was never set.
        return name;
    }

    /**
     * Case-insensitive substring test on the code or the name after trimming the constraint. A
     * null constraint matches everything, and a blank one matches any item whose code or name is
     * non-null. Example: " AB " becomes "ab" and matches code "xab1".
     */
    public boolean matches(String constraint) {
        if (constraint == null) return true;
        final String filterPattern = constraint.trim().toLowerCase(Locale.getDefault());
        return (itemCode != null && itemCode.toLowerCase(Locale.getDefault()).contains(filterPattern)) || (name != null && name.toLowerCase(Locale.getDefault()).contains(filterPattern));
    }

    /**
     * Builds the outgoing item payload: item_id and dispatched_quantity are always present, and
     * dispatched_quantity_ref appears only when set. Example: id 7, dispatched 3 and a null ref
     * give {"item_id":7,"dispatched_quantity":3}.
     */
    public JsonObject toJson() {
        JsonObject jsonItem = new JsonObject();
        jsonItem.addProperty("item_id", getId());
        jsonItem.addProperty("dispatched_quantity", getDispatchedQuantity());
        if (getDispatchedQuantityRef() != null) {
            jsonItem.addProperty(DISPATCHED_QUANTITY_REF, getDispatchedQuantityRef());
        }
        return jsonItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the parcel constructor's reads one for one, or every later
     * value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(itemCode);
        dest.writeString(name);
        dest.writeString(unitPrice);
        dest.writeInt(quantity);
        dest.writeInt(dispatchedQuantity);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeSerializable(quantityRef);
        dest.writeSerializable(dispatchedQuantityRef);
        dest.writeTypedList(extrasArray);
        dest.writeString(itemComments);
        dest.writeStringList(itemImageList);
    }
}
