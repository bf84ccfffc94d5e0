/*
 * Holds one contact record that Gson fills from the JSON keys id, email, phone, identifier and
 * name, that Realm stores with the id as its primary key, and that Android can pass between
 * components as a Parcelable. writeToParcel and the parcel constructor must handle the five fields
 * in the same order, or values land in the wrong fields when read back.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class ContactEntity extends RealmObject implements Parcelable {

    /**
     * The JSON key id maps to contactId, which getId and setId read and write; as the Realm
     * primary key it must be unique among stored contacts.
     */
    @SerializedName(value = "id")
    @Expose
    @PrimaryKey
    private int contactId;
    @SerializedName(value = "email")
    @Expose
    private String email;
    @SerializedName(value = "phone")
    @Expose
    private String phone;
    @SerializedName(value = "identifier")
    @Expose
    private String identifier;
    @SerializedName(value = "name")
    @Expose
    private String name;

    /**
     * Realm and Gson need a public no-argument constructor to create instances.
     */
    public ContactEntity() {
    }

    public int getId() {
        return contactId;
    }

    public void setId(int id) {
        this.contactId = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int id, then email,
     * phone, identifier and name.
     */
    protected ContactEntity(Parcel in) {
        contactId = in.readInt();
        email = in.readString();
        phone = in.readString();
        identifier = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contactId);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(identifier);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactEntity> CREATOR = new Parcelable.Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel in) {
            return new ContactEntity(in);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    };
}
