/*
 * Keeps one verified key string, stored by Realm keyed on internalId and passed between Android
 * components as a Parcelable. Gson reads verified_key from JSON, and toJson writes it back under
 * the same key.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import timber.log.Timber;

@RealmClass
public class ExtraAttributes extends RealmObject implements Parcelable {
    private static final String TAG = ExtraAttributes.class.getSimpleName();

    @SerializedName(value = "verified_key")
    private String verifiedKey;
    /**
     * The primary key has only a setter, so the caller must assign a unique id before storing;
     * INTERNAL_ID holds this field's name.
     */
    @PrimaryKey
    private long internalId;
    public static final String INTERNAL_ID = "internalId";

    public ExtraAttributes() {
    }

    public void setInternalId(long internalId) {
        this.internalId = internalId;
    }

    public String getVerifiedKey() {
        return verifiedKey;
    }

    public void setVerifiedKey(String verifiedKey) {
        this.verifiedKey = verifiedKey;
    }

    /**
     * Reads internalId then verifiedKey, the order writeToParcel writes them.
     */
    protected ExtraAttributes(Parcel in) {
        internalId = in.readLong();
        verifiedKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(internalId);
        dest.writeString(verifiedKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExtraAttributes> CREATOR = new Parcelable.Creator<ExtraAttributes>() {
        @Override
        public ExtraAttributes createFromParcel(Parcel in) {
            return new ExtraAttributes(in);
        }

        @Override
        public ExtraAttributes[] newArray(int size) {
            return new ExtraAttributes[size];
        }
    };

    /**
     * A null verifiedKey is added as a JSON null property; each call builds a fresh object and
     * logs it at debug level.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("verified_key", verifiedKey);
        Timber.tag(TAG).d("ExtraAttributes to json %s", object.toString());
        return object;
    }

    /**
     * Leaves out internalId and prints only the key, wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "ExtraAttributes{" +
                "verifiedKey='" + verifiedKey + '\'' +
                '}';
    }
}
