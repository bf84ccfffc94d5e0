/*
 * Stores in Realm one named end location per user, keyed by user id, with latitude and longitude
 * kept as strings. It has no JSON mapping and is filled only through its setters.
 */
package me.elnetix.beetrack2.data.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserEndLocationEntity extends RealmObject {
    @PrimaryKey
    private long userId;
    private String name;
    private String latitude;
    private String longitude;
    /**
     * Equals the primary key field's name, the string form used to query by user id.
     */
    public static final String ID = "userId";

    public UserEndLocationEntity() {
        //required empty realm constructor
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
