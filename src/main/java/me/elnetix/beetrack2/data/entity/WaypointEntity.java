/*
 * Records one location fix for a route, stored in Realm by a long id with coordinates, time,
 * speed, heading, altitude, accuracy, a backlog flag and an optional route id. Objects pass
 * through an Android Parcel field by field and are turned into a Gson JsonObject by toJson.
 * Accuracy starts at -1, which toJson reads as never set and leaves out of the output.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Locale;

import timber.log.Timber;

@RealmClass
public class WaypointEntity extends RealmObject implements Parcelable {

    @Ignore
    private static final String TAG = "WaypointEntity";

    /**
     * These hold the names of the id and routeId fields for Realm queries and must match them.
     */
    public static final String ID = "id";
    public static final String ROUTE_ID = "routeId";

    @PrimaryKey
    private long id;

    private String latitude;
    private String longitude;
    private String sentAt;
    private int speed;
    private int heading;
    private int altitude;
    private boolean trackBacklog;
    /**
     * A boxed Long so that a waypoint can have no route; the parcel code writes a presence byte to
     * carry the null.
     */
    private Long routeId;
    private int accuracy;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getSentAt() {
        return sentAt;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getHeading() {
        return heading;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public boolean isTrackBacklog() {
        return trackBacklog;
    }

    public void setTrackBacklog(boolean trackBacklog) {
        this.trackBacklog = trackBacklog;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Sets accuracy to -1 to mark it unset, so toJson omits it until setAccuracy gives a value of
     * 0 or more.
     */
    public WaypointEntity() {
        this.accuracy = -1;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change to one side
     * must be mirrored in the other.
     */
    protected WaypointEntity(Parcel in) {
        this.accuracy = -1;
        id = in.readLong();
        latitude = in.readString();
        longitude = in.readString();
        sentAt = in.readString();
        speed = in.readInt();
        heading = in.readInt();
        altitude = in.readInt();
        trackBacklog = in.readByte() != 0;

        // A 0 flag byte means no route id follows; otherwise a long follows. For example, a null
        // routeId writes byte 0 and reads back as null, while 42 writes byte 1 and then long 42.
        if (in.readByte() == 0) {
            routeId = null;
        } else {
            routeId = in.readLong();
        }
        accuracy = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(sentAt);
        dest.writeInt(speed);
        dest.writeInt(heading);
        dest.writeInt(altitude);
        dest.writeByte((byte) (trackBacklog ? 1 : 0));

        if (routeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(routeId);
        }
        dest.writeInt(accuracy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WaypointEntity> CREATOR = new Creator<WaypointEntity>() {
        @Override
        public WaypointEntity createFromParcel(Parcel in) {
            return new WaypointEntity(in);
        }

        @Override
        public WaypointEntity[] newArray(int size) {
            return new WaypointEntity[size];
        }
    };

    public JsonObject toJson() {
        JsonObject obj = new JsonObject();
        obj.addProperty("latitude", getLatitude());
        obj.addProperty("longitude", getLongitude());
        try{
            // Numbers are sent as strings, and Locale.ENGLISH keeps the digits ASCII whatever the
            // device locale, so heading 90 becomes "90". A failure here is logged and skips the
            // remaining numeric fields, but the rest of the object is still built.
            obj.addProperty("speed", String.format(Locale.ENGLISH, "%d", getSpeed()));
            obj.addProperty("heading", String.format(Locale.ENGLISH, "%d", getHeading()));
            obj.addProperty("altitude", String.format(Locale.ENGLISH, "%d", getAltitude()));
        } catch (Exception e) { Timber.tag(TAG).e(e); }
        obj.addProperty("sent_at", getSentAt());
        // a negative accuracy means it was never set
        if (accuracy >= 0){
            // Added as a JSON number, unlike speed, heading and altitude; accuracy 0 is kept and
            // -1 is dropped.
            obj.addProperty("accuracy", getAccuracy());
        }
        Timber.tag(TAG).d("waypoint to json %s", obj.toString());
        return obj;
    }
}
