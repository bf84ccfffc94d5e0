/*
 * Stores one route form definition string per account in Realm, keyed by the account id. The
 * account id arrives in JSON as "id" and the definition as "route_form". It can also pass through
 * an Android Parcel, which writes and reads the two fields in the same order.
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
public class RouteFormDefEntity extends RealmObject implements Parcelable {

    /**
     * Equals the name of the accountId field, the string form Realm queries use to refer to it, so
     * renaming the field means changing this value too.
     */
    public static final String ROUTE_FORM_ENTITY_ID = "accountId";

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private long accountId;

    @SerializedName("route_form")
    @Expose
    private String routeFormDefinition;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getRouteFormDefinition() {
        return routeFormDefinition;
    }

    public void setRouteFormDefinition(String routeFormDefinition) {
        this.routeFormDefinition = routeFormDefinition;
    }

    public RouteFormDefEntity() {
    }

    public RouteFormDefEntity(long accountId, String routeFormDefinition) {
        this.accountId = accountId;
        this.routeFormDefinition = routeFormDefinition;
    }

    /**
     * Reads the long before the string, the same order writeToParcel writes them; swapping either
     * side would misread the data.
     */
    protected RouteFormDefEntity(Parcel in) {
        accountId = in.readLong();
        routeFormDefinition = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(accountId);
        dest.writeString(routeFormDefinition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteFormDefEntity> CREATOR = new Creator<RouteFormDefEntity>() {
        @Override
        public RouteFormDefEntity createFromParcel(Parcel in) {
            return new RouteFormDefEntity(in);
        }

        @Override
        public RouteFormDefEntity[] newArray(int size) {
            return new RouteFormDefEntity[size];
        }
    };
}
