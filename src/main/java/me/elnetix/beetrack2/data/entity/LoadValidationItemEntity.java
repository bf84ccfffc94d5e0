/*
 * Holds one load validation item as a Realm object that can be passed between Android components
 * as a Parcelable and sent out as JSON through toJson. Fields marked @Expose map to server keys
 * through @SerializedName. routeId, accountId and the four local flags and counters carry no
 * @Expose and are filled through setters. The Parcel constructor and writeToParcel must keep one
 * field order. toJson sends a different set of keys than the exposed ones, reporting loadQty in
 * place of quantity.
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

@RealmClass
public class LoadValidationItemEntity extends RealmObject implements Parcelable {


    /**
     * These strings match field names of this class, so renaming a field means changing its
     * constant as well.
     */
    public static final String ITEM_ID = "itemId";
    public static final String ROUTE_ID = "routeId";
    public static final String ACCOUNT_ID = "accountId";
    public static final String IS_SYNCED = "isSynced";
    public static final String IS_ROUTE_LEVEL = "isRouteLevel";
    public static final String DISPATCH_ID = "dispatchId";

    /**
     * Realm primary key, so each stored row has a distinct id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("item_id")
    private int itemId;

    /**
     * The server key is "code", and toJson writes it back under that same key.
     */
    @Expose
    @SerializedName("code")
    private String itemCode;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Quantity as received; toJson never sends this value, because it puts loadQty under the
     * "quantity" key instead.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Both URL lists are null on an instance built with the no-argument constructor until a setter
     * or Gson fills them; toJson and the Parcel code both handle null.
     */
    @Expose
    @SerializedName("sign_url")
    private RealmList<String> signURL;

    @Expose
    @SerializedName("image_url")
    private RealmList<String> imageURL;

    private long routeId;
    private long accountId;

    @Expose
    @SerializedName("dispatch_id")
    private long dispatchId;

    /**
     * Local state that survives a Parcel round trip, though none of these four fields is written
     * by toJson.
     */
    private boolean isLocked;
    private boolean isSynced;
    private boolean isRouteLevel;
    private int loadQty;

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<LoadValidationItemEntity> CREATOR = new Creator<LoadValidationItemEntity>() {
        @Override
        public LoadValidationItemEntity createFromParcel(Parcel in) {
            return new LoadValidationItemEntity(in);
        }

        @Override
        public LoadValidationItemEntity[] newArray(int size) {
            return new LoadValidationItemEntity[size];
        }
    };

    public LoadValidationItemEntity() {
    }

    /**
     * Each read must match the position of the write in writeToParcel, or every later field
     * shifts. A list written as null reads back null from createStringArrayList and is replaced by
     * an empty RealmList, so a null signURL before parceling becomes an empty list after.
     */
    protected LoadValidationItemEntity(Parcel in) {
        id = in.readInt();
        itemId = in.readInt();
        itemCode = in.readString();
        name = in.readString();
        quantity = in.readInt();
        description = in.readString();
        signURL = new RealmList<>();
        ArrayList<String> signTemp = in.createStringArrayList();
        if(signTemp != null) signURL.addAll(signTemp);
        imageURL = new RealmList<>();
        ArrayList<String> imageTemp = in.createStringArrayList();
        if(imageTemp != null)imageURL.addAll(imageTemp);
        routeId = in.readLong();
        accountId = in.readLong();
        dispatchId = in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isSynced = in.readByte() != 0;
        loadQty = in.readInt();
        isRouteLevel = in.readByte() != 0;
        isLocked = in.readByte() != 0;
    }

    /**
     * A new field must be written here at the same position the Parcel constructor reads it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(itemId);
        dest.writeString(itemCode);
        dest.writeString(name);
        dest.writeInt(quantity);
        dest.writeString(description);
        dest.writeStringList(signURL);
        dest.writeStringList(imageURL);
        dest.writeLong(routeId);
        dest.writeLong(accountId);
        dest.writeLong(dispatchId);
        dest.writeByte((byte) (isSynced ? 1 : 0));
        dest.writeInt(loadQty);
        dest.writeByte((byte) (isRouteLevel ? 1 : 0));
        dest.writeByte((byte) (isLocked ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RealmList<String> getSignURL() {
        return signURL;
    }

    public void setSignURL(RealmList<String> signURL) {
        this.signURL = signURL;
    }

    public RealmList<String> getImageURL() {
        return imageURL;
    }

    public void setImageURL(RealmList<String> imageURL) {
        this.imageURL = imageURL;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(long dispatchId) {
        this.dispatchId = dispatchId;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public int getLoadQty() {
        return loadQty;
    }

    public void setLoadQty(int loadQty) {
        this.loadQty = loadQty;
    }

    public boolean isRouteLevel() {
        return isRouteLevel;
    }

    public void setRouteLevel(boolean routeLevel) {
        isRouteLevel = routeLevel;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LoadValidationItemEntity{" +
                "id=" + id +
                ", itemId=" + itemId +
                ", itemCode='" + itemCode + '\'' +
                ", name='" + name + '\'' +
                ", quantity=" + quantity +
                ", loadQty=" + loadQty +
                ", description='" + description + '\'' +
                ", signURL=" + signURL +
                ", imageURL=" + imageURL +
                ", routeId=" + routeId +
                ", accountId=" + accountId +
                ", dispatchId=" + dispatchId +
                ", isSynced=" + isSynced +
                ", isRouteLevel=" + isRouteLevel +
                ", isLocked=" + isLocked +
                '}';
    }

    /**
     * Builds the payload by hand, so id, accountId and the local flags are left out, while
     * route_id is included. Null URL lists become empty arrays, never missing keys. Example:
     * quantity 5 and loadQty 3 produce "quantity": 3.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("item_id", itemId);
        object.addProperty("route_id", routeId);
        object.addProperty("code", itemCode);
        object.addProperty("name", name);
        // the loaded quantity is sent as "quantity"
        object.addProperty("quantity", loadQty);
        object.addProperty("description", description);
        JsonArray imageArray = new JsonArray();
        if(imageURL != null){
            for(String image: imageURL) imageArray.add(image);
        }
        object.add("image_url", imageArray);
        JsonArray signArray = new JsonArray();
        if(signURL != null){
            for(String sign: signURL) signArray.add(sign);
        }
        object.add("sign_url", signArray);
        object.addProperty("dispatch_id", dispatchId);
        return object;
    }

}
