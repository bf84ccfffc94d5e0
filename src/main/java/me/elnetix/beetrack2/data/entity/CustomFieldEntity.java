/*
 * Holds a named custom field with a value and a color, filled by Gson from JSON, stored by Realm
 * keyed on its long id, and passed between Android components as a Parcelable. Its parcel order
 * differs from the field declaration order: name, value, id, then color, and both parcel methods
 * must keep that order.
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
public class CustomFieldEntity extends RealmObject implements Parcelable {

    @SerializedName(value = "name")
    @Expose
    private String name;
    @SerializedName(value = "value")
    @Expose
    private String value;

    @SerializedName(value = "color")
    @Expose
    private String color;

    /**
     * Declared last but written third to the parcel; as the Realm primary key the id must be
     * unique across stored custom fields.
     */
    @SerializedName(value = "id")
    @Expose
    @PrimaryKey
    private long customFieldId;

    public CustomFieldEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getId() {
        return customFieldId;
    }

    public void setId(long id) {
        this.customFieldId = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Mirrors writeToParcel: two strings, a long, then a string; reading the long in another
     * position would shift every later value.
     */
    protected CustomFieldEntity(Parcel in) {
        name = in.readString();
        value = in.readString();
        customFieldId = in.readLong();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeLong(customFieldId);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomFieldEntity> CREATOR = new Parcelable.Creator<CustomFieldEntity>() {
        @Override
        public CustomFieldEntity createFromParcel(Parcel in) {
            return new CustomFieldEntity(in);
        }

        @Override
        public CustomFieldEntity[] newArray(int size) {
            return new CustomFieldEntity[size];
        }
    };

    /**
     * Produces label text such as "Size: Large" for name Size and value Large; a null name or
     * value appears as the word null.
     */
    @Override
    public String toString() {
        return name + ": " + value;
    }
}
