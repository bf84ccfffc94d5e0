/*
 * One dispatch as Gson fills it: id, code, and nested AddressEntity and ContactEntity objects,
 * with getters only.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class CoPilotRequestDispatchResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("code")
    private String code;

    /**
     * Reuses AddressEntity; a Gson-built instance is plain, not stored in Realm.
     */
    @SerializedName("address")
    private AddressEntity address;

    @SerializedName("contact")
    private ContactEntity contact;


    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public AddressEntity getAddress() {
        return address;
    }

    public ContactEntity getContact() {
        return contact;
    }
}
