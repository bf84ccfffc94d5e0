/*
 * Holds one money movement (amount, suggested amount, denominations text, images and signature) as
 * a Realm row keyed by id. It links to a route, an account and a dispatch through plain numeric
 * ids, not Realm relations. The same object can be passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must write and read the fields in one fixed order. Only
 * id carries Gson's Expose and SerializedName annotations.
 */
package me.elnetix.beetrack2.models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class CODTransaction extends RealmObject implements Parcelable {
    /**
     * These hold the exact field names dispatchId, routeId and id, so string-based Realm queries
     * can use them instead of literals; renaming a field means updating its constant too.
     */
    public static final String DISPATCH_ID = "dispatchId";
    public static final String ROUTE_ID = "routeId";
    public static final String COD_ID = "id";

    /**
     * Primary key: copyToRealm throws on a second row with the same id, while insertOrUpdate
     * replaces it, so callers must pick ids themselves.
     */
    @Expose
    @PrimaryKey
    @SerializedName("id")
    private long id;
    private long routeId;
    private long accountId;
    private long dispatchId;
    private int movementType;
    private double amount;
    private String transactionType;
    private double amountSuggested;
    private String location;
    private String observations;
    private RealmList<String> images;
    private String signature;
    /**
     * Kept as an int rather than a boolean; the class itself puts no range on the stored value.
     */
    private int isSynced;
    /**
     * Denominations are stored as one String rather than a list, so any structure inside it is
     * encoded and decoded by callers.
     */
    private String arrayListDenominations;

    public CODTransaction() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * changing the order or adding a read on one side only shifts every later value.
     */
    protected CODTransaction(Parcel in) {
        id = in.readLong();
        routeId = in.readLong();
        accountId = in.readLong();
        dispatchId = in.readLong();
        movementType = in.readInt();
        amount = in.readDouble();
        transactionType = in.readString();
        amountSuggested = in.readDouble();
        location = in.readString();
        observations = in.readString();
        isSynced = in.readInt();
        arrayListDenominations = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    public String getArrayListDenominations () {
        return this.arrayListDenominations;
    }
    public void setArrayListDenominations (String arrayListDenominations) {
        this.arrayListDenominations = arrayListDenominations;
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

    public int getMovementType() {
        return movementType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }

    /**
     * Returns the primitive field boxed as a Double, so the result is never null.
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Unboxes into the primitive field, so passing null throws a NullPointerException.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public double getAmountSuggested() {
        return amountSuggested;
    }

    public void setAmountSuggested(double amountSuggested) {
        this.amountSuggested = amountSuggested;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public int getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    public RealmList<String> getImages() {
        return images;
    }

    public void setImages(RealmList<String> images) {
        this.images = images;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * This write order is the contract the Parcel constructor follows: id first, then routeId,
     * accountId and dispatchId as longs, then movementType as an int, and so on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(routeId);
        dest.writeLong(accountId);
        dest.writeLong(dispatchId);
        dest.writeInt(movementType);
        dest.writeDouble(amount);
        dest.writeString(transactionType);
        dest.writeDouble(amountSuggested);
        dest.writeString(location);
        dest.writeString(observations);
        dest.writeInt(isSynced);
        dest.writeString(arrayListDenominations);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CODTransaction{" +
                "id=" + id +
                ", routeId=" + routeId +
                ", accountId=" + accountId +
                ", dispatchId=" + dispatchId +
                ", movementType=" + movementType +
                ", amount=" + amount +
                ", transactionType=" + transactionType +
                ", amountSuggested=" + amountSuggested +
                ", location='" + location + '\'' +
                ", observations='" + observations + '\'' +
                ", images='" + images + '\'' +
                ", signature='" + signature + '\'' +
                ", isSynced='" + isSynced + '\'' +
                ", arrayListDenominations='" + arrayListDenominations + '\'' +
                '}';
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object.
     * createFromParcel delegates to the Parcel constructor, and newArray only sizes an empty
     * array.
     */
    public static final Creator<CODTransaction> CREATOR = new Creator<CODTransaction>() {
        @Override
        public CODTransaction createFromParcel(Parcel in) {
            return new CODTransaction(in);
        }

        @Override
        public CODTransaction[] newArray(int size) {
            return new CODTransaction[size];
        }
    };

}
