/*
 * Holds one route as a Realm-persisted record that can also travel between Android components as a
 * Parcel and be turned into JSON request bodies. Server data arrives through Gson names such as
 * id, dispatch_date and truck. Local state is set through plain setters: start and finish flags
 * and times, the sync counter, waypoints, coordinates and dispatches. The Parcel constructor and
 * writeToParcel must visit fields in the same order. Three builders each return a {"route": {...}}
 * object, differing in which route keys they emit and which dispatches they include and how.
 */
package me.elnetix.beetrack2.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

import me.elnetix.beetrack2.helpers.DateManager;

import timber.log.Timber;

/**
 * Class that represents a route.
 */
@RealmClass
public class RouteEntity extends RealmObject implements Parcelable {

    /**
     * These strings match the Java field names routeId, userWebId, webId, started and finished
     * character for character, so renaming one of those fields means updating its constant too.
     */
    public static final String ROUTE_ID = "routeId";
    public static final String USER_WEB_ID = "userWebId";
    public static final String WEB_ID = "webId";
    public static final String STARTED = "started";
    public static final String FINISHED = "finished";

    private final static String START_LATITUDE = "start_latitude";
    private final static String START_LONGITUDE = "start_longitude";
    private final static String END_LATITUDE = "end_latitude";
    private final static String END_LONGITUDE = "end_longitude";

    /**
     * Local primary key, kept separately from webId, which is mapped from the server's "id".
     */
    @PrimaryKey
    private long routeId;

    @Expose
    @SerializedName("id")
    private int webId;

    @Expose
    @SerializedName("dispatch_date")
    private String dispatchDate;

    @Expose
    @SerializedName("start_time")
    private String startTime;

    @Expose
    @SerializedName("end_time")
    private String endTime;

    @Expose
    @SerializedName("dispatch_count")
    private int dispatchCount;

    @Expose
    @SerializedName("truck")
    private TruckEntity truck;

    @Expose
    @SerializedName("ended")
    private boolean ended;

    /**
     * Fields from here through dispatchGroup carry no Gson annotations and are set locally through
     * setters; started, startedAt, finished and finishedAt feed the started and ended keys of the
     * JSON builders.
     */
    private boolean started;
    private String startedAt;
    private String finishedAt;
    private boolean finished;
    private int synced = 0;
    private WaypointEntity startWaypoint;
    private long endWaypoint = 0;
    private long userWebId;
    private boolean pendingDeletion;
    private RealmList<DispatchGroupEntity> dispatchGroup;

    /**
     * Boxed Double so a coordinate can be absent: the JSON builders then emit the key with a JSON
     * null, and the Parcel code uses writeSerializable and readSerializable to keep that null.
     */
    @SerializedName(START_LATITUDE)
    private Double startLatitude;

    @SerializedName(START_LONGITUDE)
    private Double startLongitude;

    @SerializedName(END_LATITUDE)
    private Double endLatitude;

    @SerializedName(END_LONGITUDE)
    private Double endLongitude;

    /**
     * Starts as an empty list so hasNewDispatches and the builders can iterate a freshly
     * constructed route before setDispatches is ever called.
     */
    private RealmList<DispatchEntity> dispatches = new RealmList<>();

    private double routeAmount;
    private String routeRefAmount;
    private String preRouteFormAnswer;
    private String postRouteFormAnswer;

    public RouteEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later read. dispatchGroup is not read here, so it
     * stays null on the recreated route.
     */
    protected RouteEntity(Parcel in) {
        routeId = in.readLong();
        dispatchCount = in.readInt();
        dispatchDate = in.readString();
        endTime = in.readString();
        // Booleans travel as a single byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        ended = in.readByte() != 0;
        webId = in.readInt();
        startTime = in.readString();
        truck = in.readParcelable(TruckEntity.class.getClassLoader());
        started = in.readByte() != 0;
        startedAt = in.readString();
        finishedAt = in.readString();
        finished = in.readByte() != 0;
        synced = in.readInt();
        startWaypoint = in.readParcelable(WaypointEntity.class.getClassLoader());
        endWaypoint = in.readLong();
        userWebId = in.readLong();
        pendingDeletion = in.readByte() != 0;
        startLatitude = (Double) in.readSerializable();
        startLongitude = (Double) in.readSerializable();
        endLatitude = (Double) in.readSerializable();
        endLongitude = (Double) in.readSerializable();
        dispatches = new RealmList<>();
        // createTypedArrayList returns null when writeTypedList was given null; the guard leaves
        // dispatches as an empty list in that case.
        List<DispatchEntity> auxList = in.createTypedArrayList(DispatchEntity.CREATOR);
        if (auxList != null) {
            dispatches.addAll(auxList);
        }
        routeAmount = in.readDouble();
        routeRefAmount = in.readString();
        preRouteFormAnswer = in.readString();
        postRouteFormAnswer = in.readString();
    }

    public static final Creator<RouteEntity> CREATOR = new Creator<RouteEntity>() {
        @Override
        public RouteEntity createFromParcel(Parcel in) {
            return new RouteEntity(in);
        }

        @Override
        public RouteEntity[] newArray(int size) {
            return new RouteEntity[size];
        }
    };

    public String getPreRouteFormAnswer() {
        return preRouteFormAnswer;
    }

    public void setPreRouteFormAnswer(String preRouteFormAnswer) {
        this.preRouteFormAnswer = preRouteFormAnswer;
    }

    public String getPostRouteFormAnswer() {
        return postRouteFormAnswer;
    }

    public void setPostRouteFormAnswer(String postRouteFormAnswer) {
        this.postRouteFormAnswer = postRouteFormAnswer;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    /**
     * Gets the dispatch list total count.
     *
     * @return int with the total count of dispatches in the route
     */
    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public int getWebId() {
        return webId;
    }

    public void setWebId(int webId) {
        this.webId = webId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public TruckEntity getTruck() {
        return truck;
    }

    public void setTruck(TruckEntity truck) {
        this.truck = truck;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getSynced() {
        return synced;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public WaypointEntity getStartWaypoint() {
        return startWaypoint;
    }

    public void setStartWaypoint(WaypointEntity startWaypoint) {
        this.startWaypoint = startWaypoint;
    }

    public long getEndWaypoint() {
        return endWaypoint;
    }

    public void setEndWaypoint(long endWaypoint) {
        this.endWaypoint = endWaypoint;
    }

    public long getUserWebId() {
        return userWebId;
    }

    public void setUserWebId(long userWebId) {
        this.userWebId = userWebId;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getRouteRefAmount() {
        return routeRefAmount;
    }

    public void setRouteRefAmount(String routeRefAmount) {
        this.routeRefAmount = routeRefAmount;
    }

    public RealmList<DispatchEntity> getDispatches() {
        return dispatches;
    }

    /**
     * Builds a fresh RealmList and copies the given elements into it, so the route keeps its own
     * list object rather than the caller's.
     */
    public void setDispatches(List<DispatchEntity> dispatches) {
        this.dispatches = new RealmList<>();
        this.dispatches.addAll(dispatches);
    }

    public boolean isPendingDeletion() {
        return pendingDeletion;
    }

    public void setPendingDeletion(boolean pendingDeletion) {
        this.pendingDeletion = pendingDeletion;
    }

    public RealmList<DispatchGroupEntity> getDispatchGroup() {
        return dispatchGroup;
    }

    /**
     * Same copying as setDispatches; until this is called on a new instance, getDispatchGroup
     * returns null, whereas getDispatches returns an empty list.
     */
    public void setDispatchGroup(List<DispatchGroupEntity> dispatchGroup) {
        this.dispatchGroup = new RealmList<>();
        this.dispatchGroup.addAll(dispatchGroup);
    }

    /**
     * Does this Route contain dispatches not yet known by the web?
     *
     * @return boolean
     */
    public boolean hasNewDispatches() {
        boolean hasNewDispatches = false;
        for (DispatchEntity dispatchEntity : this.getDispatches()) {
            if (dispatchEntity.getWebId() == 0) {
                hasNewDispatches = true;
                break;
            }
        }
        return hasNewDispatches;
    }

    public double getRouteAmount() {
        return routeAmount;
    }

    public void setRouteAmount(double routeAmount) {
        this.routeAmount = routeAmount;
    }

    @Override
    public String toString() {
        return "RouteEntity{" +
                "routeId=" + routeId +
                ", webId=" + webId +
                ", dispatchDate='" + dispatchDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", dispatchCount=" + dispatchCount +
                ", truck=" + truck +
                ", ended=" + ended +
                ", started=" + started +
                ", startedAt='" + startedAt + '\'' +
                ", finishedAt='" + finishedAt + '\'' +
                ", finished=" + finished +
                ", synced=" + synced +
                ", startWaypoint=" + startWaypoint +
                ", endWaypoint=" + endWaypoint +
                ", userWebId=" + userWebId +
                ", pendingDeletion=" + pendingDeletion +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                ", dispatches=" + dispatches +
                ", dispatchGroup=" + dispatchGroup +
                ", routeAmount=" + routeAmount +
                ", routeRefAmount=" + routeRefAmount +
                ", preRouteFormAnswer" + preRouteFormAnswer +
                ", postRouteFormAnswer" + postRouteFormAnswer +
                '}';
    }

    /**
     * Generates a JSON object from the Route,
     * including only dispatches already known by the web.
     *
     * @param webDriverId Web Id for the driver this route was assigned
     * @return {@link JsonObject} A valid JSON object with the route information
     */
    public JsonObject syncAsJson(int webDriverId) {
        JsonObject rootObject = new JsonObject();
        JsonObject routeObject = new JsonObject();
        JsonObject dispatchOrderObject = new JsonObject();

        routeObject.addProperty("truck_id", this.getTruck().getId());
        routeObject.addProperty("truck_driver_id", webDriverId);

        // When a flag is false its keys are left out rather than sent as false; the "ended" key
        // follows the finished field, not the ended field.
        if (this.isStarted()) {
            routeObject.addProperty("started", true);
            routeObject.addProperty("started_at", this.getStartedAt());
        }

        if (this.isFinished()) {
            routeObject.addProperty("ended", true);
            routeObject.addProperty("ended_at", this.getFinishedAt());
        }

        // A null coordinate still produces its key, holding a JSON null.
        routeObject.addProperty(START_LATITUDE, this.getStartLatitude());
        routeObject.addProperty(START_LONGITUDE, this.getStartLongitude());
        routeObject.addProperty(END_LATITUDE, this.getEndLatitude());
        routeObject.addProperty(END_LONGITUDE, this.getEndLongitude());

        JsonArray dispatchArrayObject = new JsonArray();

        // Dispatches with webId 0 are skipped. Example: webIds 12, 0, 7 give a dispatches array
        // with two entries, ids 12 and 7, each with its slot.
        for (DispatchEntity dispatchEntity : this.getDispatches()) {
            if (dispatchEntity.getWebId() == 0)
                continue;
            JsonObject dispatchObject = new JsonObject();
            dispatchObject.addProperty("id", dispatchEntity.getWebId());
            dispatchObject.addProperty("slot", dispatchEntity.getSlot());
            dispatchArrayObject.add(dispatchObject);
        }

        routeObject.add("dispatches", dispatchArrayObject);
        rootObject.add("route", routeObject);

        return rootObject;
    }

    /**
     * Generates a JSON object from the Route,
     * including all of its dispatches.
     *
     * @return {@link JsonObject} A valid JSON object with the route information
     */
    public JsonObject syncAsJsonNewDispatches() {
        JsonObject rootObject = new JsonObject();
        JsonObject routeObject = new JsonObject();

        if (this.isStarted()) {
            routeObject.addProperty("started", true);
            routeObject.addProperty("started_at", this.getStartedAt());
        }

        if (this.isFinished()) {
            routeObject.addProperty("ended", true);
            routeObject.addProperty("ended_at", this.getFinishedAt());
        }

        routeObject.addProperty(START_LATITUDE, this.getStartLatitude());
        routeObject.addProperty(START_LONGITUDE, this.getStartLongitude());
        routeObject.addProperty(END_LATITUDE, this.getEndLatitude());
        routeObject.addProperty(END_LONGITUDE, this.getEndLongitude());

        JsonArray dispatchArrayObject = new JsonArray();

        for (DispatchEntity dispatchEntity : this.getDispatches()) {
            JsonObject dispatchObject = new JsonObject();

            //If the dispatch was already synced with WEB, it will have a webId
            // if not, it's new.
            if (dispatchEntity.getWebId() != 0) {
                dispatchObject.addProperty("id", dispatchEntity.getWebId());
            }
            dispatchObject.addProperty("slot", dispatchEntity.getSlot());
            // reference_id carries the dispatch's local id; guide_number reads
            // getDispatchGuide().getCode() directly, so every dispatch here needs a guide.
            dispatchObject.addProperty("reference_id", dispatchEntity.getId());
            dispatchObject.addProperty("guide_number", dispatchEntity.getDispatchGuide().getCode());
            dispatchObject.addProperty("slot", dispatchEntity.getSlot());

            dispatchArrayObject.add(dispatchObject);
        }

        routeObject.add("dispatches", dispatchArrayObject);
        rootObject.add("route", routeObject);

        return rootObject;
    }

    /**
     * Builds the body for a route the web does not know yet: started is always true and ended
     * always false whatever the local flags, and no dispatch gets an "id" key. dispatch_date and
     * started_at come from two separate DateManager.getUTCstring() calls.
     */
    public JsonObject syncAsJsonNewRoute() {
        JsonObject rootObject = new JsonObject();
        JsonObject routeObject = new JsonObject();

        routeObject.addProperty("dispatch_date", DateManager.getUTCstring());
        routeObject.addProperty("started", true);
        routeObject.addProperty("started_at", DateManager.getUTCstring());
        routeObject.addProperty("ended", false);
        routeObject.addProperty("truck_id", this.getTruck().getId());


        JsonArray dispatchArrayObject = new JsonArray();

        for (DispatchEntity dispatchEntity : this.getDispatches()) {
            // Logs each dispatch through Timber under the tag RouteEntity before it is added to
            // the array.
            Timber.tag("RouteEntity").d("Dispatch for route : %s", dispatchEntity.toString());
            JsonObject dispatchObject = new JsonObject();
            dispatchObject.addProperty("reference_id", dispatchEntity.getId());
            dispatchObject.addProperty("guide_number", dispatchEntity.getDispatchGuide().getCode());
            dispatchObject.addProperty("slot", dispatchEntity.getSlot());

            dispatchArrayObject.add(dispatchObject);
        }

        // Coordinates are added after the dispatch loop here, but JSON object keys carry no
        // meaning in their order, so the body matches the other builders in content.
        routeObject.addProperty(START_LATITUDE, this.getStartLatitude());
        routeObject.addProperty(START_LONGITUDE, this.getStartLongitude());
        routeObject.addProperty(END_LATITUDE, this.getEndLatitude());
        routeObject.addProperty(END_LONGITUDE, this.getEndLongitude());

        routeObject.add("dispatches", dispatchArrayObject);
        rootObject.add("route", routeObject);

        return rootObject;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(routeId);
        dest.writeInt(dispatchCount);
        dest.writeString(dispatchDate);
        dest.writeString(endTime);
        dest.writeByte((byte) (ended ? 1 : 0));
        dest.writeInt(webId);
        dest.writeString(startTime);
        // The truck and the start waypoint are written as nested Parcelables and read back with
        // their own class loaders.
        dest.writeParcelable(truck, flags);
        dest.writeByte((byte) (started ? 1 : 0));
        dest.writeString(startedAt);
        dest.writeString(finishedAt);
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeInt(synced);
        dest.writeParcelable(startWaypoint, flags);
        dest.writeLong(endWaypoint);
        dest.writeLong(userWebId);
        dest.writeByte((byte) (pendingDeletion ? 1 : 0));
        // writeSerializable is used for the boxed Doubles because writeDouble cannot carry null.
        dest.writeSerializable(startLatitude);
        dest.writeSerializable(startLongitude);
        dest.writeSerializable(endLatitude);
        dest.writeSerializable(endLongitude);
        // Each dispatch is written through its own writeToParcel and later rebuilt through
        // DispatchEntity.CREATOR; dispatchGroup is not written at all.
        dest.writeTypedList(dispatches);
        dest.writeDouble(routeAmount);
        dest.writeString(routeRefAmount);
        dest.writeString(preRouteFormAnswer);
        dest.writeString(postRouteFormAnswer);
    }
}
