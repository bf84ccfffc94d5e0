/*
 * Turns Android location fixes and places into waypoint records tied to a route, stores them in
 * Realm, serialises them to JSON and deletes them by route or one at a time. waypointFromLocation
 * assigns an id from the caller's Realm but does not save. createWaypoint fills the same fields
 * and then hands off to saveWaypointInRealm, which assigns the id and writes the record in its own
 * Realm. Coordinates are stored as text with six decimals.
 */
package me.elnetix.beetrack2.data.dao;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.JsonArray;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

import timber.log.Timber;

public class WaypointDao extends Dao<WaypointEntity> {
    private final static String TAG = "WaypointDao";


    public WaypointDao(Realm db) {
        super(db);
    }

    /**
     * The route needs at least one waypoint, because last() on empty results throws.
     */
    public WaypointEntity getLastWaypoint(long currentRouteId) {

        RealmResults<WaypointEntity> waypoints = where()
                .equalTo("routeId", currentRouteId)
                .findAll();
        return waypoints.last();
    }

    /**
     * Returns null for a null location. The id is the current maximum plus one, but the entity is
     * returned unsaved, so the caller must persist it.
     */
    static WaypointEntity waypointFromLocation(Realm db, Location location, long routeId) {
        if (location == null) {
            return null;
        }

        Number cId = db.where(WaypointEntity.class)
                .max("id");
        Timber.tag(TAG).d("MAX waypoint id");
        long newId = (cId == null) ? 1 : cId.longValue() + 1;

        WaypointEntity wpEntity = new WaypointEntity();
        wpEntity.setId(newId);
        // Locale.ENGLISH forces a dot as the decimal separator; for example, -33.4489 becomes
        // "-33.448900".
        wpEntity.setLatitude(String.format(Locale.ENGLISH, "%.6f", location.getLatitude()));
        wpEntity.setLongitude(String.format(Locale.ENGLISH, "%.6f", location.getLongitude()));
        wpEntity.setRouteId(routeId);

        // A zero fix time is replaced with the current clock, which changes the caller's Location
        // object. sentAt comes from DateManager, not from the fix time.
        if (location.getTime() == 0) {
            location.setTime(System.currentTimeMillis());
        }

        wpEntity.setSentAt(DateManager.getUTCstring());

        // Optional readings are set only when the fix has them, and the casts truncate, so an
        // accuracy of 12.9 is stored as 12.
        if (location.hasAccuracy()) {
            wpEntity.setAccuracy((int) location.getAccuracy());
        }

        if (location.hasBearing()) {
            wpEntity.setHeading((int) location.getBearing());
        }

        if (location.hasAltitude()) {
            wpEntity.setAltitude((int) location.getAltitude());
        }

        if (location.hasSpeed()) {
            wpEntity.setSpeed(convertSpeedToKMH(location.getSpeed()));
        }

        return wpEntity;
    }

    /**
     * Fills the same fields as waypointFromLocation but leaves the id unset; saveWaypointInRealm
     * assigns it while saving.
     */
    public static WaypointEntity createWaypoint(Location location, long routeId) {
        if (location == null) {
            return null;
        }

        WaypointEntity wpEntity = new WaypointEntity();
        wpEntity.setLatitude(String.format(Locale.ENGLISH, "%.6f", location.getLatitude()));
        wpEntity.setLongitude(String.format(Locale.ENGLISH, "%.6f", location.getLongitude()));
        wpEntity.setRouteId(routeId);

        if (location.getTime() == 0) {
            location.setTime(System.currentTimeMillis());
        }

        wpEntity.setSentAt(DateManager.getUTCstring());

        if (location.hasAccuracy()) {
            wpEntity.setAccuracy((int) location.getAccuracy());
        }

        if (location.hasBearing()) {
            wpEntity.setHeading((int) location.getBearing());
        }

        if (location.hasAltitude()) {
            wpEntity.setAltitude((int) location.getAltitude());
        }

        if (location.hasSpeed()) {
            wpEntity.setSpeed(convertSpeedToKMH(location.getSpeed()));
        }
        saveWaypointInRealm(wpEntity);
        return wpEntity;
    }

    private static void saveWaypointInRealm(final WaypointEntity wpEntity) {
        Timber.tag(TAG).d("Saving Waypoint to Realm %s", wpEntity.toString());
        Realm threadSafeDataBase = null;
        try {
            threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // The maximum id is read before the transaction opens, and the entity gets that value
            // plus one inside it, or 1 for an empty table.
            Number cId = threadSafeDataBase.where(WaypointEntity.class)
                    .max("id");
            long newId = (cId == null) ? 1 : cId.longValue() + 1;
            threadSafeDataBase.executeTransaction(realm -> {
                wpEntity.setId(newId);
                realm.copyToRealmOrUpdate(wpEntity);
            });
        } finally {
            if (threadSafeDataBase != null) {
                threadSafeDataBase.close();
            }
        }
    }

    /**
     * Converts metres per second to km/h and truncates; for example, 10 m/s gives 36 and 2.5 m/s
     * gives 9.
     */
    private static int convertSpeedToKMH(float speedMS) {
        return (int) (speedMS * 3.6);
    }

    private RealmQuery<WaypointEntity> where() {
        Realm threadSafeDataBase = null;
        try {
            threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return threadSafeDataBase.where(WaypointEntity.class);
        } finally {
            threadSafeDataBase.close();
        }
    }

    /**
     * Only the coordinate strings are copied. The result has no id or route and is not saved, and
     * a null place or an empty coordinate gives null.
     */
    public static WaypointEntity createWayPointFromPlace(PlaceEntity placeEntity) {
        if (placeEntity != null &&
                !TextUtils.isEmpty(placeEntity.getLongitude()) &&
                !TextUtils.isEmpty(placeEntity.getLatitude())) {
            WaypointEntity waypoint = new WaypointEntity();
            waypoint.setLongitude(placeEntity.getLongitude());
            waypoint.setLatitude(placeEntity.getLatitude());
            return waypoint;
        } else {
            return null;
        }
    }

    public RealmResults<WaypointEntity> getFromRoute(long routeId) {
        return where().equalTo("routeId", routeId).findAll();
    }

    /**
     * Keeps list order and skips null entries. A null or empty list gives an empty array, not
     * null.
     */
    public static JsonArray toJsonArray(List<WaypointEntity> items) {
        if (items == null || items.isEmpty()) {
            return new JsonArray();
        }

        JsonArray jsonArray = new JsonArray();
        for (WaypointEntity waypointEntity : items) {
            if (waypointEntity != null) {
                jsonArray.add(waypointEntity.toJson());
            }
        }

        return jsonArray;
    }

    /**
     * Always returns 5 without querying stored data.
     */
    public static int backlogCount() {
        return 5;
    }

    /**
     * Deletes every stored waypoint of the route in one transaction. The query and the delete
     * share the same Realm instance.
     */
    public static void deleteSyncedWaypoints(long routeId) {
        Timber.tag(TAG).d("deleting synced waypoints");
        Realm threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            final RealmResults<WaypointEntity> result = threadSafeDataBase.where(WaypointEntity.class).equalTo("routeId", routeId).findAll();
            threadSafeDataBase.executeTransaction(realm -> result.deleteAllFromRealm());
        } finally {
            if (threadSafeDataBase != null) {
                threadSafeDataBase.close();
            }
        }
    }

    /**
     * The waypoint must be a managed object. Its id and route are logged before it is deleted in a
     * transaction.
     */
    public static void deleteSyncedWaypoint(final WaypointEntity waypointEntity) {
        Timber.tag(TAG).d("deleting waypoint id: " + waypointEntity.getId() + " from routeId: " + waypointEntity.getRouteId());
        Realm threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            threadSafeDataBase.executeTransaction(realm -> waypointEntity.deleteFromRealm());
        } finally {
            if (threadSafeDataBase != null) {
                threadSafeDataBase.close();
            }
        }
    }
}
