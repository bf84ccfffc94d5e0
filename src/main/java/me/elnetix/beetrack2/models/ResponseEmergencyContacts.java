package me.elnetix.beetrack2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * An emergency contact as the server sends it, stored in Realm as "EmergencyContacts" (the name
 * the v30 -> v31 migration step creates). emergencyType is not in the JSON: it is the endpoint the
 * list came from, set before saving, and ResponseEmergencyContactsDao filters on it.
 */
@RealmClass(name = "EmergencyContacts")
public class ResponseEmergencyContacts extends RealmObject {

    /**
     * The server id is the primary key, so two stored contacts never share an id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Display order within one emergency type.
     */
    @Expose
    @SerializedName("position")
    private int position;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone_no")
    private String phone_no;

    private String emergencyType;

    /**
     * Realm needs a public no-argument constructor to build its objects.
     */
    public ResponseEmergencyContacts() {
    }

    public String getName() {
        return name;
    }

    public void setEmergencyType(String emergencyType) {
        this.emergencyType = emergencyType;
    }
}
