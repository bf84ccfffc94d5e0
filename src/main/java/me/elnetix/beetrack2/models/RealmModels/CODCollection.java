/*
 * Holds one collection record tied to a route, an account and a dispatch, with its amounts,
 * denominations, location, notes, images, signature and a sync flag. Realm stores it as a row
 * keyed by id, and it implements Parcelable so a copy can be passed between Android components.
 * writeToParcel and the Parcel constructor form a pair that writes and reads fields in one fixed
 * order, and CREATOR is what Android calls to rebuild the object from those bytes.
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
public class CODCollection extends RealmObject implements Parcelable {
  private long routeId;
  private long accountId;
  private long dispatchId;
  /**
   * Denominations are kept as one string rather than a list; nothing here parses or checks its
   * contents.
   */
  private String arrayListDenominations;
  private int movementType;
  private double amount;
  private String transactionType;
  private double amountSuggested;
  private String location;
  private String observations;
  /**
   * Neither images nor signature is written to the parcel, so an object rebuilt by the Parcel
   * constructor has both left null.
   */
  private RealmList<String> images;
  private String signature;
  @Expose
  @SerializedName("id")
  @PrimaryKey private long id;
  private int isSynced;

  /**
   * These constants spell field names as strings, so each must be changed together with the field
   * it names.
   */
  public final static String ROW_ID = "id";
  public final static String DISPATCH_ID = "dispatchId";
  public final static String ROUTE_ID = "routeId";

  /**
   * Realm needs a public no-argument constructor to create instances.
   */
  public CODCollection() {
  }

  /**
   * Reads values in exactly the order writeToParcel writes them; reordering either side shifts
   * every later read onto the wrong field's bytes.
   */
  protected CODCollection(Parcel in) {
    this.id = in.readLong();
    this.routeId = in.readLong();
    this.accountId = in.readLong();
    this.dispatchId = in.readLong();
    this.movementType = in.readInt();
    this.amount = in.readDouble();
    this.transactionType = in.readString();
    this.amountSuggested = in.readDouble();
    this.location = in.readString();
    this.observations = in.readString();
    this.isSynced = in.readInt();
    this.arrayListDenominations = in.readString();
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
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

  public String getArrayListDenominations() {
    return arrayListDenominations;
  }

  public void setArrayListDenominations(String arrayListDenominations) {
    this.arrayListDenominations = arrayListDenominations;
  }

  public int getMovementType() {
    return movementType;
  }

  public void setMovementType(int movementType) {
    this.movementType = movementType;
  }

  /**
   * Returns a boxed Double that is never null, since the field behind it is a primitive double.
   */
  public Double getAmount() {
    return amount;
  }

  /**
   * The Double argument is unboxed into the primitive field, so passing null throws a
   * NullPointerException.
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
   * Writes twelve fields in the order the Parcel constructor reads them back; the flags argument
   * is not used.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeLong(this.routeId);
    dest.writeLong(this.accountId);
    dest.writeLong(this.dispatchId);
    dest.writeInt(this.movementType);
    dest.writeDouble(this.amount);
    dest.writeString(this.transactionType);
    dest.writeDouble(this.amountSuggested);
    dest.writeString(this.location);
    dest.writeString(this.observations);
    dest.writeInt(this.isSynced);
    dest.writeString(this.arrayListDenominations);
  }

  /**
   * Android finds this static field by name when unparceling; newArray only allocates an array of
   * nulls of the given size.
   */
  public static final Parcelable.Creator<CODCollection> CREATOR = new Parcelable.Creator<CODCollection>() {
    @Override
    public CODCollection createFromParcel(Parcel source) {
      return new CODCollection(source);
    }

    @Override
    public CODCollection[] newArray(int size) {
      return new CODCollection[size];
    }
  };

  /**
   * String fields are wrapped in single quotes except transactionType, images prints through
   * RealmList's own toString, and isSynced is quoted even though it is an int.
   */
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
   * Zero means the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
