/*
 * Stores one address as a record that Realm can persist, Gson can map and Android can parcel. It
 * holds an integer primary key, a name, and latitude and longitude kept as strings. Each public
 * getter and setter works through the realmGet$ and realmSet$ methods rather than the fields. A
 * Realm proxy subclass that overrides those methods can therefore serve values from the database.
 * hasCoordinates reports whether both coordinate strings are non-empty.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.me_elnetix_beetrack2_data_entity_AddressEntityRealmProxyInterface;

@RealmClass
public class AddressEntity extends RealmObject
        implements Parcelable, me_elnetix_beetrack2_data_entity_AddressEntityRealmProxyInterface {

    /**
     * Realm primary key, read from and written to JSON under "id".
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int addressId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Coordinates are strings, so hasCoordinates tests for emptiness, not for zero: a latitude of
     * "0" counts as present.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * When this instance is a Realm proxy, its object context is injected before any field is
     * touched.
     */
    public AddressEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: int id, then the name, latitude and
     * longitude strings. Reading a string before the int would shift every value.
     */
    protected AddressEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$addressId(in.readInt());
        realmSet$name(in.readString());
        realmSet$latitude(in.readString());
        realmSet$longitude(in.readString());
    }

    /**
     * Creator required by Parcelable so Android can rebuild single addresses and arrays of them
     * from a Parcel.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel in) {
            return new AddressEntity(in);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes through realmGet$ so a proxy's stored values are the ones copied. Any change to this
     * order needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$addressId());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$latitude());
        dest.writeString(realmGet$longitude());
    }

    public int getId() {
        return realmGet$addressId();
    }

    public void setId(int addressId) {
        realmSet$addressId(addressId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * True only when both strings are non-null and non-empty. For example, latitude "12.3" with
     * longitude "" gives false.
     */
    public boolean hasCoordinates(){
        return !(TextUtils.isEmpty(realmGet$latitude()) || TextUtils.isEmpty(realmGet$longitude()));
    }

    /**
     * Field-backed accessors for the proxy interface. A proxy subclass may override them to read
     * and write the database instead.
     */
    @Override
    public int realmGet$addressId() {
        return addressId;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$addressId(int addressId) {
        this.addressId=addressId;
    }

    @Override
    public void realmSet$latitude(String latitude) {

        this.latitude=latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude=longitude;


    }

    @Override
    public void realmSet$name(String name) {
        this.name=name;


    }
}
