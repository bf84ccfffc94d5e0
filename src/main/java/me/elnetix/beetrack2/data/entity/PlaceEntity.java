/*
 * Stores a named place with its coordinates as a Realm record keyed by id, filled from JSON by
 * Gson and tied to an account through accountId. Latitude and longitude stay strings exactly as
 * received, so any numeric use needs parsing.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxyInterface;

@RealmClass
public class PlaceEntity extends RealmObject implements me_elnetix_beetrack2_data_entity_PlaceEntityRealmProxyInterface {
    /**
     * Both strings equal the Java field names accountId and id.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String ID = "id";
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    private long accountId;

    /**
     * The proxy check lets a Realm proxy set up its object context; a plain instance starts with
     * id 0 and null strings.
     */
    public PlaceEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors forward to the realmGet$/realmSet$ methods instead of touching the fields.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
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

    public void setAccountId(long accountId) {
        realmSet$accountId(accountId);
    }

    public long getAccountId() {
        return realmGet$accountId();
    }

    /**
     * On a plain instance these read and write the fields directly.
     */
    @Override
    public long realmGet$accountId() {
        return accountId;
    }

    @Override
    public int realmGet$id() {
        return id;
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
    public void realmSet$accountId(long accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
