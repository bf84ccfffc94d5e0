/*
 * Reads and writes place rows, mostly through the realm held by the DAO instance, so results from
 * those methods stay managed and valid only while that realm is open. The one static reader opens
 * its own realm, refreshes it and returns detached copies. Places that carry coordinates can be
 * turned into waypoints, either built here with a new id or created by WaypointDao.
 */
package me.elnetix.beetrack2.data.dao;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

import timber.log.Timber;

public class PlaceDao extends Dao<PlaceEntity> {

    private static final String TAG = PlaceDao.class.getSimpleName();

    public PlaceDao(Realm realm) {
        super(realm);
    }


    /**
     * The query runs on the realm this DAO was created with, which the caller keeps open.
     */
    private RealmQuery<PlaceEntity> where() {
        return db.where(PlaceEntity.class);
    }

    /**
     * Returns the managed place whose id equals the web id, or null.
     */
    public PlaceEntity findByWebId(int idWeb) {
        return where().equalTo("id", idWeb).findFirst();
    }

    /**
     * Live managed results; they can no longer be read once the DAO's realm is closed.
     */
    public List<PlaceEntity> findByAccount(long accountId) {
        return where().equalTo("accountId", accountId).findAll();
    }

    /**
     * Builds an unsaved waypoint only when both latitude and longitude are non-empty strings; if
     * either is null or empty the result is null. The id comes from autoIncrementId and nothing is
     * written here.
     */
    public WaypointEntity getPlaceWaypoint(final PlaceEntity placeEntity) {
        if (!TextUtils.isEmpty(placeEntity.getLatitude()) && !TextUtils.isEmpty(placeEntity.getLongitude())) {
            WaypointEntity waypointEntity = new WaypointEntity();
            waypointEntity.setId(autoIncrementId(WaypointEntity.class, "id"));
            waypointEntity.setLatitude(placeEntity.getLatitude());
            waypointEntity.setLongitude(placeEntity.getLongitude());
            return waypointEntity;
        }
        return null;
    }

    public void createPlacesFromList(List<PlaceEntity> placeEntities, final long accountId) {
        // A null list is ignored; each place gets the given account id before it is saved.
        if(placeEntities == null) return;
        for (PlaceEntity placeEntity : placeEntities) {
            Timber.tag(TAG).d("Creating SubStatus %s", placeEntity.getName());
            placeEntity.setAccountId(accountId);
            copyOrUpdate(placeEntity);
        }
    }


    public WaypointEntity getWaypoint(final PlaceEntity place) {
        return WaypointDao.createWayPointFromPlace(place);
    }

    /**
     * Same filter as findByAccount; the group around a single condition does not change the
     * result.
     */
    public List<PlaceEntity> getPlacesForAccount(long accountIdValue){
      return where().beginGroup()
                .equalTo("accountId", accountIdValue).endGroup().findAll();

    }


    public static List<PlaceEntity> getPlacesForTheAccount(long account){
        Realm realm = null;
        List<PlaceEntity> placeEntityList = new ArrayList<>();
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // Brings this instance up to the latest committed data before the query.
            realm.refresh();
            placeEntityList = realm.where(PlaceEntity.class).beginGroup()
                    .equalTo("accountId", account).endGroup().findAll();

            if (placeEntityList != null)
                placeEntityList = realm.copyFromRealm(placeEntityList);
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (realm != null)
                realm.close();
        }
        return placeEntityList;
    }
}
