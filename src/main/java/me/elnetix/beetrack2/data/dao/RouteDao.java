/*
 * Reads and writes delivery routes, their dispatches, dispatch groups and milestone events in
 * Realm. It works either on the Realm given to the constructor or on instances opened from the
 * shared configuration and closed in finally blocks. The create methods store a new route and keep
 * it in mCurrentRoute, which getTruck, getRouteId and getDispatchDate read afterwards, so one of
 * those create methods must run first on the instance. updateDispatches is the server merge path:
 * it keeps or replaces each stored dispatch by version, carries milestone data through the pre,
 * post and pre-post helpers inside the same transaction, swaps the route's dispatch list and then
 * prunes groups through updateDispatchGroup. The static recalculate methods renumber the slot
 * field that most queries here sort on.
 */
package me.elnetix.beetrack2.data.dao;

import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.DispatchResponse;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.RouteResponse;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;
import me.elnetix.beetrack2.data.util.EntityConverterForMileStone;
import me.elnetix.beetrack2.data.util.RealmLiveData;
import me.elnetix.beetrack2.events.UpdatedRouteWebIdEvent;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.DispatchesGroupByOrder;
import me.elnetix.beetrack2.sync.SyncUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * The inherited db field, copyOrUpdate and autoIncrementId come from the Dao base, which receives
 * the constructor's Realm; methods that open their own Realm instance bypass db and query that
 * instance directly.
 */
public class RouteDao extends Dao<RouteEntity> {
    // Static field
    private static final String TAG = "RouteDao";
    public static long dispatchWebId = -1;

    /**
     * Route stored by the most recent create call on this instance. Nothing here resets it to
     * null, so once it is set, createNewRouteWithTruckEntity and createNewRouteWithTruckId always
     * throw. The getters that read it throw NullPointerException if no create method has run yet.
     */
    private RouteEntity mCurrentRoute;

    /**
     * The Realm given here backs where(), whereTruck() and the inherited helpers, so every method
     * that uses them runs against this instance and its thread.
     */
    public RouteDao(Realm db) {
        super(db);
    }

    /**
     * Asynchronous lookup by the local primary key routeId. The findFirstAsync result is wrapped
     * in RealmLiveData so observers receive the route once the query completes.
     */
    public LiveData<RouteEntity> findById(long routeId) {
        return new RealmLiveData<>(where()
                .equalTo("routeId", routeId)
                .findFirstAsync());
    }


    /**
     * Same as findById but matches webId, the server identifier, which is an int here while the
     * local routeId is a long.
     */
    public LiveData<RouteEntity> findByWebId(int webId) {
        return new RealmLiveData<>(where()
                .equalTo("webId", webId)
                .findFirstAsync());
    }

    /**
     * Synchronous lookup on the constructor's Realm that returns null when no route has this
     * webId; createRoute relies on that null as its duplicate check.
     */
    public RouteEntity findByWebIdSync(int webId) {
        return where()
                .equalTo("webId", webId)
                .findFirst();
    }

    /**
     * Synchronous lookup by routeId. The create methods call it after copyOrUpdate so they return
     * the stored row rather than the object they built.
     */
    public RouteEntity findByIdSync(long routeId) {
        return where()
                .equalTo("routeId", routeId)
                .findFirst();
    }

    /**
     * Queries trucks on a separately opened Realm instance, which the finally block closes once
     * the lookup returns.
     */
    public TruckEntity findTruckById(long id) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(TruckEntity.class)
                    .equalTo("id", id)
                    .findFirst();

        } finally {
            realm.close();
        }

    }

    /**
     * Query builders bound to the constructor's Realm, in contrast to the many methods below that
     * open a fresh instance from RealmConfigurationHelper.
     */
    private RealmQuery<RouteEntity> where() {
        return db.where(RouteEntity.class);
    }

    private RealmQuery<TruckEntity> whereTruck() {
        return db.where(TruckEntity.class);
    }

    private RealmQuery<DispatchEntity> whereDispatch() {
        return db.where(DispatchEntity.class);
    }

    private RealmQuery<DispatchGroupEntity> whereGuideGroup() {
        return db.where(DispatchGroupEntity.class);
    }

    /**
     * Builds a route from server JSON. If a route whose webId equals the JSON "id" already exists,
     * that stored route is returned and nothing is written. Otherwise Gson maps the JSON, a local
     * routeId and the logged-in user's id are set, and the route is saved and kept as
     * mCurrentRoute. A JSON object without "id" makes json.get return null, so the first log line
     * throws NullPointerException.
     */
    public RouteEntity createRoute(JsonObject json) {
        Timber.tag(TAG).d("creating route in dao: %s", json.get("id").getAsInt());
        Timber.tag(TAG).d("creating route in dao: %s", json.toString());
        if (findByWebIdSync(json.get("id").getAsInt()) != null)
            return findByWebIdSync(json.get("id").getAsInt());

        Gson gson = new Gson();
        mCurrentRoute = gson.fromJson(json, RouteEntity.class);
        Timber.tag(TAG).d("route autoincrement Id %s", autoIncrementId(RouteEntity.class, "routeId"));
        // The local routeId always comes from the inherited autoIncrementId and never from the
        // JSON, so local and server identifiers stay separate fields.
        mCurrentRoute.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        // Ties the route to the logged-in user; getActiveRouteForUserWebID and
        // getRouteForUserWebID filter on this value.
        mCurrentRoute.setUserWebId(UserSession.getUserInstance().getLoggedUser().getId());
        copyOrUpdate(mCurrentRoute);
        Timber.tag(TAG).d("Route webid %s", mCurrentRoute.getWebId());

        return mCurrentRoute;
    }

    /**
     * Stores a route built elsewhere as started and unsynced, with startedAt set to the current
     * UTC string, a fresh routeId and the current user's id. Unlike createNewRouteWithTruckEntity
     * it does not check mCurrentRoute and simply replaces it. It returns the object passed in, not
     * a re-read row.
     */
    public RouteEntity createRouteEntity(RouteEntity routeEntity) {
        Timber.tag(TAG).d("route autoincrement Id %s", autoIncrementId(RouteEntity.class, "routeId"));

        routeEntity.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        routeEntity.setUserWebId(UserSession.getUserInstance().getLoggedUser().getId());
        routeEntity.setStarted(true);
        routeEntity.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
        routeEntity.setStartedAt(DateManager.getUTCstring());
        mCurrentRoute = routeEntity;
        copyOrUpdate(mCurrentRoute);
        Timber.tag(TAG).d("Route webid %s", mCurrentRoute.getWebId());
        Timber.tag(TAG).d("Route id %s", mCurrentRoute.getRouteId());

        return mCurrentRoute;
    }

    /**
     * Same steps as the one-argument form, except that routeWebId is written to webId only when
     * the logged user's driver type is 1; for any other type the entity keeps the webId it already
     * carried.
     */
    public RouteEntity createRouteEntity(RouteEntity routeEntity, int routeWebId){
        Timber.tag(TAG).d("route autoincrement Id %s", autoIncrementId(RouteEntity.class, "routeId"));

        routeEntity.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        if(UserSession.getUserInstance().getLoggedUser().getDriverType() == 1)
            routeEntity.setWebId(routeWebId);
        routeEntity.setUserWebId(UserSession.getUserInstance().getLoggedUser().getId());
        routeEntity.setStarted(true);
        routeEntity.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
        routeEntity.setStartedAt(DateManager.getUTCstring());
        mCurrentRoute = routeEntity;
        copyOrUpdate(mCurrentRoute);
        Timber.tag(TAG).d("Route webid %s", mCurrentRoute.getWebId());
        Timber.tag(TAG).d("Route id %s", mCurrentRoute.getRouteId());

        return mCurrentRoute;
    }

    /**
     * Starts a local route for a truck. It throws IllegalStateException when this instance already
     * holds a current route. The new route is unsynced but not flagged started. startedAt and
     * dispatchDate both get the local date without hour, and startTime gets the local time.
     */
    public RouteEntity createNewRouteWithTruckEntity(TruckEntity truckEntity) {
        if (mCurrentRoute != null) {
            throw new IllegalStateException("calling this method will override the current route");
        }

        RouteEntity newRouteEntity = new RouteEntity();
        newRouteEntity.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        newRouteEntity.setTruck(truckEntity);
        newRouteEntity.setUserWebId(UserSession.getUserInstance().getLoggedUser().getId());
        newRouteEntity.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
        String dateWithoutUtc = DateManager.getLocalDateWithoutHour();
        newRouteEntity.setStartedAt(dateWithoutUtc);
        newRouteEntity.setStartTime(DateManager.getLocalTime());
        newRouteEntity.setDispatchDate(dateWithoutUtc);
        mCurrentRoute = newRouteEntity;

        copyOrUpdate(newRouteEntity);
        // Returns the managed row re-read from the constructor's Realm, so callers must change it
        // inside a transaction on that Realm.
        return findByIdSync(mCurrentRoute.getRouteId());
    }

    /**
     * Variant that resolves the truck by id on the constructor's Realm and sets only routeId and
     * truck, leaving user, sync state and dates at the entity defaults. When no truck has that id,
     * findFirst gives null and the route is saved without a truck.
     */
    public RouteEntity createNewRouteWithTruckId(long truckId) {
        if (mCurrentRoute != null) {
            throw new IllegalStateException("calling this method will override the current route");
        }

        RouteEntity newRouteEntity = new RouteEntity();
        newRouteEntity.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        newRouteEntity.setTruck(whereTruck()
                .equalTo("id", truckId)
                .findFirst());

        mCurrentRoute = newRouteEntity;
        copyOrUpdate(mCurrentRoute);
        return findByIdSync(mCurrentRoute.getRouteId());
    }

    /**
     * Returns a detached copy made with copyFromRealm, so the result stays readable after the
     * instance opened here is closed. It returns null when no route has this routeId.
     */
    public static RouteEntity getRouteEntity(long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RouteEntity routeEntity = realm
                    .where(RouteEntity.class)
                    .equalTo("routeId", routeId)
                    .findFirst();
            return (routeEntity != null) ? realm.copyFromRealm(routeEntity) : null;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Parses the "dispatches" array with Gson and appends the parsed dispatches to the route with
     * this webId in one transaction on the constructor's Realm. No ids, slots or sync flags are
     * assigned here, so each dispatch keeps what Gson mapped.
     */
    public void addDispatchesToRoute(int routeWebId, JsonObject json) {
        Timber.tag(TAG).d("adding dispatches to the route %s", json);

        List<DispatchEntity> list = new ArrayList<>();
        JsonArray dispatchArray = json.getAsJsonArray("dispatches");
        // getAsJsonArray yields null when the member is absent; in that case the method returns
        // before any parsing or writing.
        if (dispatchArray == null) return;
        Gson gson = new Gson();

        for (JsonElement object : dispatchArray) {
            DispatchEntity dispatch = gson.fromJson(object.getAsJsonObject(), DispatchEntity.class);
            list.add(dispatch);
        }

        db.executeTransaction(txDB -> {
            RouteEntity route = where().equalTo("webId", routeWebId).findFirst();
            // The route must exist, because a null findFirst result throws here inside the
            // transaction. Adding the parsed unmanaged objects to the managed list is what stores
            // them.
            route.getDispatches().addAll(list);
        });
    }

    /**
     * Marks the route started and unsynced with the current UTC time on the constructor's Realm.
     * The route must exist, or the setters throw inside the transaction.
     */
    public void setRouteAsStarted(long routeId) {
        db.executeTransaction(txDb -> {
            RouteEntity route = where().equalTo("routeId", routeId).findFirst();
            route.setStarted(true);
            route.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
            route.setStartedAt(DateManager.getUTCstring());
        });
    }

    /**
     * Throws IllegalStateException for a null route. The truck is dereferenced for the log line,
     * so a null truck fails with NullPointerException. setTruck runs outside any transaction
     * before copyOrUpdate, so the route passed in has to be an unmanaged object.
     */
    public void setTruckToRoute(RouteEntity currentRoute, TruckEntity truck) {
        if (currentRoute == null) {
            throw new IllegalStateException("current route cannot be null");
        }

        Timber.tag(TAG).d("setting truck to route %s", truck.getIdentifier());

        currentRoute.setTruck(truck);
        copyOrUpdate(currentRoute);
    }

    /**
     * Reads mCurrentRoute, which only the create methods set; this getter and the two like it
     * throw NullPointerException when called first.
     */
    public TruckEntity getTruck() {
        return mCurrentRoute.getTruck();
    }

    public long getRouteId() {
        return mCurrentRoute.getRouteId();
    }

    /**
     * Gives the dispatch the next dispatchId and links it back to the route. A transaction on a
     * freshly opened Realm then appends it to the route's list and saves the route with
     * copyToRealmOrUpdate, which also writes the new dispatch through that list.
     */
    public void addDispatchToCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatch) {
        dispatch.setId(autoIncrementId(DispatchEntity.class, "dispatchId"));
        dispatch.setRoute(currentRoute);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.getDispatches().add(dispatch);
                txDB.copyToRealmOrUpdate(currentRoute);
                Timber.tag(TAG).d("Adding dispatch to route %s", dispatch.toString());
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Adds a dispatch that the server already knows. Its webId is copied from the first dispatch
     * in the response, its slot comes from the auto-increment helper on the slot field, and it is
     * marked synced rather than unsynced. An empty response list makes get(0) throw
     * IndexOutOfBoundsException before anything is stored.
     */
    public void addDispatchFromWebToCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatch, DispatchResponse dispatchResponse) {
        Timber.tag(TAG).d("Adding dispatch to route %s", dispatch.toString());
        long dispatchId = autoIncrementId(DispatchEntity.class, "dispatchId");
        long slot = autoIncrementId(DispatchEntity.class, "slot");
        dispatch.setId(dispatchId);
        dispatch.setWebId(dispatchResponse.getDispatches().get(0).getWebId());
        dispatch.setRoute(currentRoute);
        dispatch.setSlot((int) slot);
        dispatch.setSynced(DispatchConstants.SYNC_STATUS_SYNCED);

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.getDispatches().add(dispatch);
                txDB.copyToRealmOrUpdate(currentRoute);
            });
        } finally {
            realm.close();
        }
    }

    public String getDispatchDate() {
        return mCurrentRoute.getDispatchDate();
    }

    /**
     * Parses each JSON element with Gson and gives the results consecutive ids from a single
     * auto-increment read. For example, with a read of 10, three dispatches get ids 10, 11 and 12.
     * Every dispatch is linked to the route and marked unsynced, while slot and status stay as
     * parsed. All of them are appended and saved in one transaction.
     */
    public void addDispatchToCurrentRoute(RouteEntity currentRoute, JsonArray dispatches) {
        Timber.tag(TAG).d("Adding dispatch to route %s", dispatches.toString());

        Gson gson = new Gson();
        List<DispatchEntity> dispatchList = new ArrayList<>();
        // The counter is read once and incremented locally, so the ids stay distinct only if no
        // other dispatch row is stored between this read and the commit below.
        long currentDispatchId = autoIncrementId(DispatchEntity.class, "dispatchId");

        for (JsonElement dispatchJson : dispatches) {
            DispatchEntity dispatch = gson.fromJson(dispatchJson.getAsJsonObject(), DispatchEntity.class);
            dispatch.setId(currentDispatchId);
            dispatch.setRoute(currentRoute);
            dispatch.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);

            dispatchList.add(dispatch);
            currentDispatchId++;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.getDispatches().addAll(dispatchList);
                txDB.copyToRealmOrUpdate(currentRoute);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Groups whose route link points at this routeId, ordered by ascending slot; the query follows
     * the link rather than the route's own group list.
     */
    public RealmResults<DispatchGroupEntity> getDispatchGroupsForRoute(long routeId) {
        Timber.tag(TAG).d("querying dispatchGroup for route id %s", routeId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchGroupEntity.class)
                    .equalTo("route.routeId", routeId)
                    .sort("slot")
                    .findAll();
        } finally {
            realm.close();
        }
    }

    /**
     * Finds one group by its id, restricted to the given route. It returns null when that id
     * belongs to a group of another route or to no group at all.
     */
    public DispatchGroupEntity getGuideGroupForRoute(long routeId, long guideGroupId) {
        Timber.tag(TAG).d("querying guideGroup for route id %s", routeId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchGroupEntity.class)
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("id", guideGroupId)
                    .findFirst();
        } finally {
            realm.close();
        }
    }

    /**
     * Every dispatch linked to the route, whatever its status. No sort is applied, so the order is
     * whatever the store returns.
     */
    public RealmResults<DispatchEntity> getDispatchesForRoute(long routeId) {
        Timber.tag(TAG).d("querying dispatches for route id %s", routeId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .equalTo("route.routeId", routeId)
                    .findAll();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns detached copies sorted by ascending slot, so the list can be read and changed
     * without a transaction. Changes made to it only persist through copyToRealmOrUpdate, as the
     * recalculate methods do.
     */
    public static List<DispatchEntity> getDispatchesUnmanagedForRoute(long routeId) {
        Timber.tag(TAG).d("querying dispatches for route id %s", routeId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.copyFromRealm(
                    realm
                            .where(DispatchEntity.class)
                            .equalTo("route.routeId", routeId)
                            .sort("slot", Sort.ASCENDING)
                            .findAll());
        } finally {
            realm.close();
        }
    }

    /**
     * Instance twin of getDispatchesUnmanagedForRoute, with the same filter, slot order and
     * detached result.
     */
    public List<DispatchEntity> getDispatchesForRouteBySlot(long routeId) {
        Timber.tag(TAG).d("querying dispatches for route id %s", routeId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .copyFromRealm(
                            realm.where(DispatchEntity.class)
                                    .equalTo("route.routeId", routeId)
                                    .sort("slot", Sort.ASCENDING)
                                    .findAll());
        } finally {
            realm.close();
        }
    }


    /**
     * Pending dispatches only, meaning statusCode equals the in-route constant, ordered by
     * ascending slot. getOnRouteFirstDispatchOfRoute takes its first element.
     */
    public RealmResults<DispatchEntity> getOnRouteDispatches(long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .endGroup()
                    .sort("slot")
                    .findAll();

        } finally {
            realm.close();

        }

    }

    /**
     * Same filter and order as getOnRouteDispatches, but the ids are copied into a plain array
     * before the Realm closes. For example, pending dispatches with slots 3, 1 and 2 and ids 30,
     * 10 and 20 yield [10, 20, 30].
     */
    public long[] getOnRouteDispatchesIds(long routeId) {
        long[] dispatchArray;
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            List<DispatchEntity> list = realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .endGroup()
                    .sort("slot")
                    .findAll();

            // The array is sized from the result count, so a route with no pending dispatch gives
            // a zero-length array, never null.
            dispatchArray = new long[list.size()];
            int i = 0;
            for (DispatchEntity obj : list)
                dispatchArray[i++] = obj.getId();

        } finally {
            realm.close();

        }
        return dispatchArray;
    }

    /**
     * Adds canManageDispatch == true to the pending filter and otherwise matches
     * getOnRouteDispatchesIds, including slot order and the empty-array case.
     */
    public long[] getOnRouteDispatchesIdsForPilotAndCoPilot(long routeId) {
        long[] dispatchArray;
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            List<DispatchEntity> list = realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .and()
                    .equalTo("canManageDispatch", true)
                    .endGroup()
                    .sort("slot")
                    .findAll();

            dispatchArray = new long[list.size()];
            int i = 0;
            for (DispatchEntity obj : list)
                dispatchArray[i++] = obj.getId();

        } finally {
            realm.close();

        }
        return dispatchArray;
    }


    /**
     * Returns a detached copy of the lowest-slot pending dispatch, or null when nothing is
     * pending. The copy is taken through a second Realm instance opened in this method.
     */
    public DispatchEntity getOnRouteFirstDispatchOfRoute(long routeId) {
        RealmResults<DispatchEntity> realmResults = getOnRouteDispatches(routeId);
        if (realmResults != null && !realmResults.isEmpty()) {
            Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.copyFromRealm(realmResults.get(0));
        } else {
            return null;
        }
    }

    /**
     * Group counterpart of getOnRouteDispatches: the route's groups whose statusCode is the
     * in-route constant, ordered by slot.
     */
    public RealmResults<DispatchGroupEntity> getOnRouteGuideGroups(long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchGroupEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .endGroup()
                    .sort("slot")
                    .findAll();

        } finally {
            realm.close();

        }

    }

    /**
     * Inverse of the pending filter: every dispatch of the route whose statusCode differs from the
     * in-route constant, by slot. undoManagedDispatches reads this set and resets it.
     */
    public RealmResults<DispatchEntity> getManageDispatches(long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .notEqualTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .endGroup()
                    .sort("slot")
                    .findAll();

        } finally {
            realm.close();

        }

    }

    /**
     * Flags the route finished and ended, sets finishedAt and endTime to the same kind of current
     * UTC string, marks it unsynced and saves it. rollbackEndRoute reverts these fields.
     */
    public void endRoute(RouteEntity route) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // The setters run inside the transaction because a managed route can only be changed
            // there; for an unmanaged route, copyToRealmOrUpdate carries the new values into the
            // store.
            realm.executeTransaction(txDB -> {
                route.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
                route.setFinished(true);
                route.setFinishedAt(DateManager.getUTCstring());
                route.setEnded(true);
                route.setEndTime(DateManager.getUTCstring());
                txDB.copyToRealmOrUpdate(route);
                Timber.tag(TAG).d("End Route : %s", route.toString());
            });
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
    }

    /**
     * Reverses endRoute: both flags become false and both timestamps become empty strings rather
     * than null. The route is still marked unsynced, so the reverted state is also flagged as
     * needing sync.
     */
    public void rollbackEndRoute(RouteEntity route) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                route.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
                route.setFinished(false);
                route.setFinishedAt("");
                route.setEnded(false);
                route.setEndTime("");
                txDB.copyToRealmOrUpdate(route);
                Timber.tag(TAG).d("Rollback End Route : %s", route.toString());
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes the route's groups, then its dispatches, then the route row, in one transaction. The
     * lists are emptied first because a deleted route can no longer be read. The route must be a
     * managed object of a Realm open on this thread, since deleteAllFromRealm and deleteFromRealm
     * only work on managed objects.
     */
    public void deleteRouteData(RouteEntity route) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                if (route.getDispatchGroup() != null) {
                    route.getDispatchGroup().deleteAllFromRealm();

                }
                route.getDispatches().deleteAllFromRealm();
                route.deleteFromRealm();
            });
        } finally {
            if (realm != null)
                realm.close();

        }
    }


    /**
     * Returns detached copies of every route that is started and not finished, across all users.
     * When nothing matches, the result is an empty list.
     */
    public static List<RouteEntity> getActiveRoutes() {
        Timber.tag(TAG).d("Getting active routes");
        Realm realm = null;
        List<RouteEntity> routeEntityList = Collections.emptyList();
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<RouteEntity> results = realm
                    .where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("finished", false)
                    .and()
                    .equalTo("started", true)
                    .endGroup()
                    .findAll();

            if (results != null) {
                routeEntityList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return routeEntityList;
    }

    /**
     * Active route of one user as a detached copy. If several match, the first in result order is
     * returned; if none match, the result is null.
     */
    public static RouteEntity getActiveRouteForUserWebID(long userWebId) {
        Timber.tag(TAG).d("Getting active routes");
        Realm realm = null;
        RouteEntity routeEntity = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<RouteEntity> results = realm
                    .where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("finished", false)
                    .and()
                    .equalTo("started", true)
                    .and()
                    .equalTo("userWebId", userWebId)
                    .endGroup()
                    .findAll();

            if (results != null && !results.isEmpty()) {
                routeEntity = realm.copyFromRealm(results.get(0));
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return routeEntity;
    }

    /**
     * Same query and result as getActiveRouteForUserWebID, only without the log line.
     */
    public static RouteEntity getRouteForUserWebID(long userWebId) {
        Realm realm = null;
        RouteEntity routeEntity = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<RouteEntity> results = realm
                    .where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("finished", false)
                    .and()
                    .equalTo("started", true)
                    .and()
                    .equalTo("userWebId", userWebId)
                    .endGroup()
                    .findAll();

            if (results != null && !results.isEmpty()) {
                routeEntity = realm.copyFromRealm(results.get(0));
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return routeEntity;
    }

    /**
     * Active route matched by the server webId instead of the user, returned as a detached copy or
     * null.
     */
    public static RouteEntity getActiveRouteFromRouteWebId(int routeWebId) {
        Timber.tag(TAG).d("Getting active routes");
        Realm realm = null;
        RouteEntity routeEntity = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<RouteEntity> results = realm
                    .where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("finished", false)
                    .and()
                    .equalTo("started", true)
                    .and()
                    .equalTo("webId", routeWebId)
                    .endGroup()
                    .findAll();

            if (results != null && !results.isEmpty()) {
                routeEntity = realm.copyFromRealm(results.get(0));
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return routeEntity;
    }


    /**
     * Prepares a fresh set of dispatches for a route. Ids run consecutively from one
     * auto-increment read, slots restart at 1 in list order, and each dispatch is set in-route and
     * unsynced. For example, three dispatches with a counter of 40 get ids 40, 41 and 42 and slots
     * 1, 2 and 3. refreshDispatchesFromRoute calls this after deleting the route's old dispatch
     * rows.
     */
    public void addDispatchToCurrentRoute(RouteEntity currentRoute, List<DispatchEntity> dispatches) {
        long currentDispatchId = autoIncrementId(DispatchEntity.class, "dispatchId");
        int tempSlot = 1;
        for (DispatchEntity dispatch : dispatches) {
            dispatch.setId(currentDispatchId);
            dispatch.setSlot(tempSlot);
            dispatch.setRoute(currentRoute);
            dispatch.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
            dispatch.setStatusCode(DispatchConstants.STATUS_CODE_IN_ROUTE);
            // Each dispatch must carry a dispatch guide, because the log dereferences it before
            // anything is stored.
            Timber.tag(TAG).d("Dispatch %d %s", currentDispatchId, dispatch.getDispatchGuide().getCode());
            Timber.tag("1234sdssdere: ").d("Route Dao addDispatchToCurrentRoute "+dispatch.getDispatchGuide().getCode());
            currentDispatchId++;
            tempSlot++;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.getDispatches().addAll(dispatches);
                txDB.copyToRealmOrUpdate(currentRoute);
            });
            Timber.tag(TAG).d("addDispatchToCurrentRoute %d", currentRoute.getDispatches().size());
        } finally {
            realm.close();
        }
    }

    /**
     * Re-stores the route's own dispatch list in one transaction. Each dispatch gets a new
     * consecutive id, is relinked to the route and marked unsynced. The dispatches must be
     * unmanaged, because the primary key of a managed object cannot be changed.
     */
    public void addDispatchToStartingRoute(RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                long currentDispatchId = autoIncrementId(DispatchEntity.class, "dispatchId");
                for (DispatchEntity dispatch : currentRoute.getDispatches()){

                    // Any row already stored under the same webId is looked up before the
                    // renumbered copy is written, and that looked-up row is deleted after the
                    // write.
                    DispatchEntity partialDispatch = txDB.where(DispatchEntity.class)
                            .equalTo("webId",dispatch.getWebId()).findFirst();

                    dispatch.setId(currentDispatchId);
                    dispatch.setRoute(currentRoute);
                    dispatch.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
                    // (statusCode - 1) < 0 holds for any code of 0 or below. For example, a code
                    // of 0 becomes the in-route code, while 1 or higher is kept.
                    if (( dispatch.getStatusCode() - 1 ) < 0) {
                        dispatch.setStatusCode(DispatchConstants.STATUS_CODE_IN_ROUTE);
                        Timber.tag("1234sdssdere: ").d("Route Dao addDispatchToStartingRoute ",dispatch.getDispatchGuide().getCode());
                    }
                    Timber.tag(TAG).d("Dispatch %d %s", currentDispatchId, dispatch.getDispatchGuide().getCode());
                    currentDispatchId++;


                    txDB.copyToRealmOrUpdate(dispatch);
                    if (partialDispatch != null){
                        partialDispatch.deleteFromRealm();
                    }
                }
                txDB.copyToRealmOrUpdate(currentRoute);
            });
            Timber.tag(TAG).d("addDispatchToCurrentRoute %d", currentRoute.getDispatches().size());
        } finally {
            realm.close();
        }
    }


    /**
     * Numbers the groups with consecutive ids from one auto-increment read and slots from 1. Each
     * group is marked synced and in-route and linked to the route. The first transaction replaces
     * the route's group list and saves the route. The second transaction walks those groups and
     * points each member dispatch back to its group, saving each dispatch.
     */
    public void addDispatchGroupToCurrentRoute(RouteEntity currentRoute, List<DispatchGroupEntity> groups) {
        long currentDispatchId = autoIncrementId(DispatchGroupEntity.class, "id");
        int tempSlot = 1;
        for (DispatchGroupEntity group : groups) {
            group.setId(currentDispatchId);
            group.setSlot(tempSlot);
            group.setRoute(currentRoute);
            // Groups are stored as synced here, while the dispatch-adding methods store dispatches
            // as unsynced.
            group.setSynced(DispatchConstants.SYNC_STATUS_SYNCED);
            group.setStatusCode(DispatchConstants.STATUS_CODE_IN_ROUTE);
            Timber.tag(TAG).d("GuideGroup %d %s", currentDispatchId, group.getGroupKey());
            currentDispatchId++;
            tempSlot++;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.setDispatchGroup(groups);

                txDB.copyToRealmOrUpdate(currentRoute);
            });
            realm.executeTransaction(txDB -> {
                for (DispatchGroupEntity group : currentRoute.getDispatchGroup()) {
                    for (DispatchEntity dispatch : group.getDispatches()) {
                        dispatch.setDispatchGroup(group);
                        txDB.copyToRealmOrUpdate(dispatch);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Like addDispatchGroupToCurrentRoute, but each group keeps its existing slot. While relinking
     * the dispatches, it also sets every item's dispatchedQuantity to 0, so each dispatch needs a
     * non-null dispatch guide.
     */
    public void addDispatchGroupToStartingRoute(RouteEntity currentRoute, List<DispatchGroupEntity> groups) {
        long currentDispatchId = autoIncrementId(DispatchGroupEntity.class, "id");
        for (DispatchGroupEntity group : groups) {
            group.setId(currentDispatchId);
            group.setRoute(currentRoute);
            group.setSynced(DispatchConstants.SYNC_STATUS_SYNCED);
            group.setStatusCode(DispatchConstants.STATUS_CODE_IN_ROUTE);
            Timber.tag(TAG).d("GuideGroup %d %s", currentDispatchId, group.getGroupKey());
            currentDispatchId++;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.setDispatchGroup(groups);

                txDB.copyToRealmOrUpdate(currentRoute);
            });
            realm.executeTransaction(txDB -> {
                for (DispatchGroupEntity group : currentRoute.getDispatchGroup()) {
                    for (DispatchEntity dispatch : group.getDispatches()) {
                        dispatch.setDispatchGroup(group);
                        for (ItemEntity item : dispatch.getDispatchGuide().getItems()) {
                            item.setDispatchedQuantity(0);
                        }
                        txDB.copyToRealmOrUpdate(dispatch);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Replaces the route's dispatches by first deleting every stored dispatch linked to the route,
     * then adding the given list with fresh ids and slots renumbered from 1. The steps run in
     * separate transactions, so if the add fails the route is left with no dispatches.
     */
    public void refreshDispatchesFromRoute(RouteEntity routeEntity, List<DispatchEntity> dispatches) {
        deleteAllDispatchFromRoute(routeEntity);
        addDispatchToCurrentRoute(routeEntity, dispatches);
    }

    /**
     * Removes the dispatch from the route's list, deletes the stored row whose dispatchId matches
     * the passed dispatch, then saves the route. When no stored row matches, only the list entry
     * is removed.
     */
    public void deleteDispatchFromCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatch) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                if (currentRoute.getDispatches() != null) {
                    currentRoute.getDispatches().remove(dispatch);
                }

                DispatchEntity dispatchEntity = txDB.where(DispatchEntity.class).equalTo("dispatchId", dispatch.getDispatchId()).findFirst();
                if (dispatchEntity != null) {
                    dispatchEntity.deleteFromRealm();
                }

                txDB.copyToRealmOrUpdate(currentRoute);
                Timber.tag(TAG).d("Dispatches on Route %d", currentRoute.getDispatches().size());
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Only unlinks the group from the route's list; the group row and its dispatches stay stored.
     * The change persists only when the route is a managed object, since nothing is copied back to
     * the store.
     */
    public void deleteGuideGroupFromCurrentRoute(RouteEntity currentRoute, DispatchGroupEntity guideGroup) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.getDispatchGroup().remove(guideGroup);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes group rows in two ways: those in the route's own list when that list is managed, and
     * any row whose route link points at this routeId. The second way covers groups that are
     * linked to the route but absent from an unmanaged list.
     */
    public void deleteAllGuideGroupFromCurrentRoute(RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                RealmResults<DispatchGroupEntity> realmResults = txDB.where(DispatchGroupEntity.class).equalTo("route.routeId", currentRoute.getRouteId()).findAll();
                if (currentRoute.getDispatchGroup() != null && currentRoute.getDispatchGroup().isManaged()) {
                    currentRoute.getDispatchGroup().deleteAllFromRealm();
                }
                realmResults.deleteAllFromRealm();
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Builds a waypoint from the location through WaypointDao and gives it id max+1, or 1 when no
     * waypoint exists; for example, a max of 7 gives 8. The waypoint is attached as the route's
     * start and saved through copyOrUpdate on the constructor's Realm.
     */
    public void addStartWaypointToRoute(RouteEntity route, Location location) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            WaypointEntity startWaypoint = WaypointDao.waypointFromLocation(realm, location, route.getRouteId());
            Number last = realm.where(WaypointEntity.class).max("id");
            long nextId = (last == null) ? 1 : last.longValue() + 1;
            startWaypoint.setId(nextId);
            route.setStartWaypoint(startWaypoint);
            copyOrUpdate(route);
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes every dispatch row whose route link is this routeId and gives the route an empty
     * list, so the route no longer refers to the deleted rows.
     */
    public void deleteAllDispatchFromRoute(RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                RealmResults<DispatchEntity> realmResults = txDB.where(DispatchEntity.class).equalTo("route.routeId", currentRoute.getRouteId()).findAll();
                if (currentRoute.getDispatches() != null) {
                    currentRoute.setDispatches(new ArrayList<>());
                }
                realmResults.deleteAllFromRealm();
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Marks the route started, with a UTC startedAt and a local startTime, and sets every item's
     * dispatchedQuantity to 0 on each dispatch. The dispatches and the route are then saved in one
     * transaction. Each dispatch needs a non-null dispatch guide.
     */
    public void syncDispatchesOnRoute(RouteEntity route) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                route.setStarted(true);
                route.setStartedAt(DateManager.getUTCstring());
                route.setStartTime(DateManager.getLocalTime());

                List<DispatchEntity> dispatches = route.getDispatches();
                if (dispatches != null) {
                    for (DispatchEntity dispatch : dispatches) {
                        for (ItemEntity item : dispatch.getDispatchGuide().getItems()) {
                            item.setDispatchedQuantity(0);
                        }
                    }
                    txDB.copyToRealmOrUpdate(dispatches);
                }
                txDB.copyToRealmOrUpdate(route);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Merges a server dispatch list into the route. The global pre and post milestone lists are
     * read before the transaction opens. Inside it, each server dispatch is matched to a stored
     * one by webId, its fields are merged, and then the old list is deleted and replaced. Group
     * pruning follows in its own transaction. synchronized serialises concurrent calls on the same
     * DAO instance.
     */
    public synchronized void updateDispatches(RouteEntity route, List<DispatchEntity> webDispatches) {
        Timber.tag(TAG).d("sync dispatches from web");

        Realm realm = null;
        try {
            List<MileStoneEventCommonEntity> preList = MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_PRE_EVENT);
            List<MileStoneEventCommonEntity> postList = MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_POST_EVENT);
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {

                // This copy becomes the route's new list. The dispatch objects inside it are still
                // the caller's and are modified in place below.
                List<DispatchEntity> dispatches = new ArrayList<>(webDispatches);
                // When the route or its list has been deleted, or its Realm closed, the lambda
                // returns and writes nothing; group pruning after the transaction still runs.
                if (!route.isValid() || !route.getDispatches().isValid()) {
                    return;
                }

                // First sync of an empty route, where every server dispatch is new. Dispatches
                // with slot 0 are numbered 1, 2, 3 in list order, and non-zero slots are kept; for
                // example, slots [0, 5, 0] become [1, 5, 2]. A status below 1 is raised to
                // in-route.
                if (route.getDispatches() == null || route.getDispatches().isEmpty()) {

                    long currentDispatchId = autoIncrementId(DispatchEntity.class, "dispatchId");
                    int tempSlot = 0;
                    for (DispatchEntity dispatch : dispatches) {
                        if (dispatch.getSlot() == 0) {
                            tempSlot = tempSlot + 1;
                            dispatch.setSlot(tempSlot);
                        }
                        dispatch.setId(currentDispatchId++);
                        if (( dispatch.getStatusCode() - 1 ) < 0) {
                            dispatch.setStatusCode(DispatchConstants.STATUS_CODE_IN_ROUTE);
                        }
                        dispatch.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
                        dispatch.setSyncedImages(0);
                        dispatch.setRoute(route);
                    }
                } else {
                    // On later syncs, slots that are still 0 continue after the slot of the last
                    // element in the stored list. For example, a last slot of 7 gives new
                    // zero-slot dispatches 8 and 9. last() is the final list element, which is not
                    // necessarily the highest slot.
                    long currentDispatchId = autoIncrementId(DispatchEntity.class, "dispatchId");
                    int tempSlot = ( route.getDispatches().last() ).getSlot();
                    for (DispatchEntity dispatch : dispatches) {
                        if (dispatch.getSlot() == 0) {
                            tempSlot = tempSlot + 1;
                            dispatch.setSlot(tempSlot);
                        }

                        // The lookup opens its own Realm instance. Because this thread already has
                        // the same configuration open for txDB, the returned object stays readable
                        // after that helper closes its instance.
                        DispatchEntity existingDispatch = getDispatchesByDispatchWebId(dispatch.getWebId());
                        if (existingDispatch != null) {
                            //Means we already have this dispatch in memory.
                            if (dispatch.getVersion() >= existingDispatch.getVersion()) {
                                // Reusing the stored dispatchId makes insertOrUpdate below
                                // overwrite the existing row instead of adding a second row with
                                // the same webId.
                                dispatch.setId(existingDispatch.getDispatchId());
                                dispatch.setMandatoryScanShown(existingDispatch.isMandatoryScanShown());

                                // Item codes are compared ignoring case, for example a local ABC
                                // matches a remote abc. A remote item with no code is unlocked.
                                // When the stored dispatch has no items, the inner loop never
                                // runs, so remote items keep the lock state the server sent.
                                for (ItemEntity localItem : existingDispatch.getDispatchGuide().getItems()) {
                                    for (ItemEntity remoteItem : dispatch.getDispatchGuide().getItems()) {
                                        if (remoteItem.getItemCode() != null && !remoteItem.getItemCode().isEmpty()) {
                                            // A matching remote item also receives the
                                            // dispatched quantity of that local item.
                                            if (!TextUtils.isEmpty(localItem.getItemCode()) && localItem.getItemCode().equalsIgnoreCase(remoteItem.getItemCode())) {
                                                remoteItem.setLocked(localItem.isLocked());
                                                remoteItem.setDispatchedQuantity(localItem.getDispatchedQuantity());
                                            }
                                        } else {
                                            remoteItem.setLocked(false);
                                        }
                                    }
                                }

                                // && binds tighter than ||, so this branch runs when either global
                                // list is non-empty. With only pre events, stored type-1 rows of
                                // both milestone classes are deleted and pre events are merged as
                                // type 0. With only post events, type-0 rows are deleted and post
                                // events are merged as type 1. With both,
                                // updatePrePostMileStoneForWebDispatch handles each side.
                                if (preList != null && !preList.isEmpty() || postList != null && !postList.isEmpty()) {
                                    if (preList != null && !preList.isEmpty()) {
                                        if (postList == null || postList.isEmpty()) {
                                            deleteMileStonesFromRealm(txDB, MileStoneEventEntity.class, dispatch, 1);
                                            deleteMileStonesFromRealm(txDB, OperationMileStoneEntity.class, dispatch, 1);
                                            updatePreMileStoneForWebDispatch(existingDispatch, dispatch, preList, txDB, 0);
                                        } else {
                                            updatePrePostMileStoneForWebDispatch(existingDispatch, dispatch, preList, postList, txDB);
                                        }
                                    } else {
                                        deleteMileStonesFromRealm(txDB, MileStoneEventEntity.class, dispatch, 0);
                                        deleteMileStonesFromRealm(txDB, OperationMileStoneEntity.class, dispatch, 0);
                                        updatePostMileStoneForWebDispatch(existingDispatch, dispatch, postList, txDB, 1);
                                    }
                                } else {
                                    // With no global events, type -1 deletes every
                                    // MileStoneEventEntity row of the dispatch. Operation
                                    // milestone rows are not deleted here; they are only dropped
                                    // from the dispatch by the empty list.
                                    deleteMileStonesFromRealm(txDB, MileStoneEventEntity.class, dispatch, -1);
                                    dispatch.setMileStoneEventEntity(new RealmList<>());
                                    dispatch.setOperationMileStones(new RealmList<>());
                                    dispatch.setMileStoneEventsManaged(existingDispatch.isMileStoneEventsManaged());
                                    dispatch.setPreMileStoneManaged(existingDispatch.isPreMileStoneManaged());
                                    dispatch.setPostMileStoneManaged(existingDispatch.isPostMileStoneManaged());
                                }

                                dispatch.setEndType(dispatch.getEndType());
                                // When the server copy wins, these local-only fields still come
                                // from the stored dispatch: bulk QR code, extra attributes, the
                                // mandatory scan flag set above, and the evaluation answer.
                                dispatch.setBulkDispatchQRCode(existingDispatch.getBulkDispatchQRCode());
                                dispatch.setExtraAttributes(existingDispatch.getExtraAttributes());
                                dispatch.setSynced(DispatchConstants.SYNC_STATUS_SYNCED);
                                dispatch.setSyncedImages(1);
                                dispatch.setStatusCode(dispatch.getStatusCode());
                                dispatch.setDispatchSubStatusId(dispatch.getDispatchSubStatusId());
                                dispatch.setVersion(dispatch.getVersion());
                                dispatch.setCanManageDispatch(dispatch.isCanManageDispatch());
                                dispatch.setPendingRequest(dispatch.isPendingRequest());
                                dispatch.setPendingReturn(dispatch.isPendingReturn());
                                dispatch.setEvaluationAnswer(existingDispatch.getEvaluationAnswer());

                                dispatch.setDispatchGuide(dispatch.getDispatchGuide());

                            } else {
                                // The server copy is older than the stored one. The stored id,
                                // status, sub-status, version, sync flags, end type, arrival time,
                                // waypoint and the whole dispatch guide are copied onto it, so
                                // only fields not set back below keep their server values.
                                dispatch.setId(existingDispatch.getDispatchId());
                                dispatch.setMandatoryScanShown(existingDispatch.isMandatoryScanShown());

                                for (ItemEntity localItem : existingDispatch.getDispatchGuide().getItems()) {
                                    for (ItemEntity remoteItem : dispatch.getDispatchGuide().getItems()) {
                                        if (remoteItem.getItemCode() != null && !remoteItem.getItemCode().isEmpty()) {
                                            if (!TextUtils.isEmpty(localItem.getItemCode()) && localItem.getItemCode().equalsIgnoreCase(remoteItem.getItemCode())) {
                                                remoteItem.setLocked(localItem.isLocked());
                                            }
                                        } else {
                                            remoteItem.setLocked(false);
                                        }
                                        remoteItem.setDispatchedQuantity(localItem.getDispatchedQuantity());
                                    }
                                }

                                // Same milestone selection as in the newer-version branch, driven
                                // only by which global lists are non-empty.
                                if (preList != null && !preList.isEmpty() || postList != null && !postList.isEmpty()) {
                                    if (preList != null && !preList.isEmpty()) {
                                        if (postList == null || postList.isEmpty()) {
                                            deleteMileStonesFromRealm(txDB, MileStoneEventEntity.class, dispatch, 1);
                                            deleteMileStonesFromRealm(txDB, OperationMileStoneEntity.class, dispatch, 1);
                                            updatePreMileStoneForWebDispatch(existingDispatch, dispatch, preList, txDB, 0);
                                        } else {
                                            updatePrePostMileStoneForWebDispatch(existingDispatch, dispatch, preList, postList, txDB);
                                        }
                                    } else {
                                        deleteMileStonesFromRealm(txDB, MileStoneEventEntity.class, dispatch, 0);
                                        deleteMileStonesFromRealm(txDB, OperationMileStoneEntity.class, dispatch, 0);
                                        updatePostMileStoneForWebDispatch(existingDispatch, dispatch, postList, txDB, 1);
                                    }
                                } else {
                                    deleteMileStonesFromRealm(txDB, MileStoneEventEntity.class, dispatch, -1);
                                    dispatch.setMileStoneEventEntity(new RealmList<>());
                                    dispatch.setOperationMileStones(new RealmList<>());
                                    dispatch.setMileStoneEventsManaged(existingDispatch.isMileStoneEventsManaged());
                                    dispatch.setPreMileStoneManaged(existingDispatch.isPreMileStoneManaged());
                                    dispatch.setPostMileStoneManaged(existingDispatch.isPostMileStoneManaged());
                                }

                                dispatch.setEndType(existingDispatch.getEndType());
                                dispatch.setBulkDispatchQRCode(existingDispatch.getBulkDispatchQRCode());
                                dispatch.setExtraAttributes(existingDispatch.getExtraAttributes());
                                dispatch.setSynced(existingDispatch.getSynced());
                                dispatch.setSyncedImages(existingDispatch.getSyncedImages());

                                dispatch.setStatusCode(existingDispatch.getStatusCode());
                                dispatch.setDispatchSubStatusId(existingDispatch.getDispatchSubStatusId());
                                dispatch.setVersion(existingDispatch.getVersion());
                                dispatch.setCanManageDispatch(existingDispatch.isCanManageDispatch());
                                dispatch.setPendingRequest(existingDispatch.isPendingRequest());
                                dispatch.setPendingReturn(existingDispatch.isPendingReturn());

                                dispatch.setEvaluationAnswer(existingDispatch.getEvaluationAnswer());
                                dispatch.setArrivedAt(existingDispatch.getArrivedAt());
                                dispatch.setWaypointEntity(existingDispatch.getWaypointEntity());

                                dispatch.setDispatchGuide(existingDispatch.getDispatchGuide());
                            }
                            // Both version branches keep the local verification and order-exists
                            // flags, whichever copy supplied the rest.
                            dispatch.setBrightCellVerified(existingDispatch.isBrightCellVerified());
                            dispatch.setOrderExistInSystem(existingDispatch.isOrderExistInSystem());
                        } else {
                            // A webId with no stored row is a new dispatch: it takes the next id
                            // from the single counter read, and its other fields stay as sent.
                            dispatch.setId(currentDispatchId++);
                        }
                        dispatch.setRoute(route);
                    }
                }

                // The old rows are deleted before the merged list is set. A stored dispatch absent
                // from the server list is therefore removed, and matched ones are written back
                // under their old ids.
                if (route.getDispatches() != null && !route.getDispatches().isEmpty()) {
                    route.getDispatches().deleteAllFromRealm();
                }
                route.setDispatches(dispatches);
                // insertOrUpdate writes the route and, through its list, every merged dispatch,
                // inserting or overwriting each by primary key.
                txDB.insertOrUpdate(route);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // Groups are pruned after the merge commits. Any exception is printed and swallowed, so
        // the merged dispatches stay stored even if pruning fails.
        try {
            updateDispatchGroup(route);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String setBulkQRCode(DispatchEntity dispatch) {
        if (dispatch.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE) {
            try {
                DispatchEntity existingDispatch = DispatchDao.getDispatchByWebId(dispatch.getWebId());
                if (existingDispatch != null) {
                    dispatch.setBulkDispatchQRCode(existingDispatch.getBulkDispatchQRCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private <T extends RealmModel> boolean deleteMileStonesFromRealm(Realm txDB, Class<T> mileStoneClazz, DispatchEntity dispatchEntity, int preOrPostType) {
        try {
            // A type of -1 deletes every row of the given class for the dispatch. Any other value
            // deletes only rows of that class and type. Errors are printed, and the method still
            // returns true.
            if (preOrPostType == -1)//delete all, else by type pre/post
                txDB.where(mileStoneClazz).equalTo("dispatchWebId", dispatchEntity.getWebId()).sort("eventId").findAll().deleteAllFromRealm();
            else
                txDB.where(mileStoneClazz).equalTo("dispatchWebId", dispatchEntity.getWebId()).and().equalTo("eventType", preOrPostType).findAll().deleteAllFromRealm();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * When the stored dispatch has its pre milestones managed, the stored event and operation rows
     * of the given type are copied onto the server dispatch, so they are written back with it.
     * Otherwise the stored events are merged with the global list by eventId. Matches take the
     * global name and mandatory flag, and unmatched global events are converted and inserted.
     * Every path returns true.
     */
    private boolean updatePreMileStoneForWebDispatch(final DispatchEntity existingDispatch, final DispatchEntity dispatch, List<MileStoneEventCommonEntity> remoteDispatchesMileStones, Realm txDB, int preOrPostType) {
        if (existingDispatch != null && existingDispatch.isPreMileStoneManaged()) {
            RealmList<MileStoneEventEntity> existingDispatchMileStones = new RealmList<>();
            RealmList<OperationMileStoneEntity> existingDispatchOprMileStones = new RealmList<>();

            //extracting pre mile stone for existingDispatch
            RealmResults<MileStoneEventEntity> preMileStones = txDB.where(MileStoneEventEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", preOrPostType).sort("sequence").findAll();
            for (MileStoneEventEntity mileStoneEventEntity : preMileStones) {
                // copyFromRealm detaches each row so the list can be set on the unmanaged server
                // dispatch and saved again with it.
                existingDispatchMileStones.add(txDB.copyFromRealm(mileStoneEventEntity));
            }

            RealmResults<OperationMileStoneEntity> preOperationMileStones = txDB.where(OperationMileStoneEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", preOrPostType).sort("operationId").findAll();
            for (OperationMileStoneEntity operationMileStone : preOperationMileStones) {
                existingDispatchOprMileStones.add(txDB.copyFromRealm(operationMileStone));
            }

            dispatch.setMileStoneEventEntity(existingDispatchMileStones);
            dispatch.setOperationMileStones(existingDispatchOprMileStones);
            dispatch.setMileStoneEventsManaged(existingDispatch.isMileStoneEventsManaged());
            dispatch.setPreMileStoneManaged(existingDispatch.isPreMileStoneManaged());
            dispatch.setPostMileStoneManaged(existingDispatch.isPostMileStoneManaged());

            return true;

        } else if (existingDispatch != null) {

            List<MileStoneEventEntity> existingDispatchMileStones = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatch.getWebId(), preOrPostType);
            // The merge is skipped when either the global list or the stored event list is empty,
            // so new global events are not added to a dispatch that has no stored events of this
            // type.
            if (remoteDispatchesMileStones.isEmpty() || existingDispatchMileStones == null || existingDispatchMileStones.isEmpty()) {
                return true;
            }

            for (MileStoneEventCommonEntity webMileStone : remoteDispatchesMileStones) {

                boolean isMileStoneUpdated = false;
                for (MileStoneEventEntity existingMileStone : existingDispatchMileStones) {
                    if (webMileStone.getEventId() == existingMileStone.getEventId()) {
                        existingMileStone.setEventName(webMileStone.getEventName());
                        existingMileStone.setEventMandatory(webMileStone.isEventMandatory());

                        isMileStoneUpdated = true;
                        txDB.copyToRealmOrUpdate(existingMileStone);
                        break;
                    }
                }

                if (!isMileStoneUpdated) {
                    MileStoneEventEntity mileStoneEventEntity = EntityConverterForMileStone.convertToMileStoneEventEntityForReceivedEntity(webMileStone, dispatch.getWebId());
                    // The new id is max mileStoneId + 1, read again for each insert because the
                    // previous insert is already in this transaction. For example, a max of 12
                    // gives 13, then 14 for the next unmatched event.
                    Number currentMaxPKey = txDB.where(MileStoneEventEntity.class).max("mileStoneId");
                    long nextId = (currentMaxPKey == null) ? 1 : currentMaxPKey.longValue() + 1;
                    mileStoneEventEntity.setMileStoneId(nextId);

                    beginDBTransaction(mileStoneEventEntity, txDB);
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Mirror of the pre helper, keyed on the post-managed flag; updateDispatches passes type 1.
     */
    private boolean updatePostMileStoneForWebDispatch(final DispatchEntity existingDispatch, final DispatchEntity dispatch, List<MileStoneEventCommonEntity> remoteDispatchesMileStones, Realm txDB, int preOrPostType) {
        if (existingDispatch != null && existingDispatch.isPostMileStoneManaged()) {
            RealmList<MileStoneEventEntity> existingDispatchMileStones = new RealmList<>();
            RealmList<OperationMileStoneEntity> existingDispatchOprMileStones = new RealmList<>();

            //extracting post mile stone for existingDispatch
            RealmResults<MileStoneEventEntity> postMileStones = txDB.where(MileStoneEventEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", preOrPostType).sort("sequence").findAll();
            for (MileStoneEventEntity mileStoneEventEntity : postMileStones) {
                existingDispatchMileStones.add(txDB.copyFromRealm(mileStoneEventEntity));
            }

            RealmResults<OperationMileStoneEntity> postOperationMileStones = txDB.where(OperationMileStoneEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", preOrPostType).sort("operationId").findAll();
            for (OperationMileStoneEntity operationMileStone : postOperationMileStones) {
                existingDispatchOprMileStones.add(txDB.copyFromRealm(operationMileStone));
            }

            dispatch.setMileStoneEventEntity(existingDispatchMileStones);
            dispatch.setOperationMileStones(existingDispatchOprMileStones);
            dispatch.setMileStoneEventsManaged(existingDispatch.isMileStoneEventsManaged());
            dispatch.setPostMileStoneManaged(existingDispatch.isPostMileStoneManaged());
            dispatch.setPreMileStoneManaged(existingDispatch.isPreMileStoneManaged());

            return true;

        } else if (existingDispatch != null) {
            List<MileStoneEventEntity> existingDispatchMileStones = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatch.getWebId(), preOrPostType);

            // Same skip rule as the pre helper: with no global events, or no stored post events
            // for this dispatch, nothing is merged.
            if (remoteDispatchesMileStones.isEmpty() || existingDispatchMileStones == null || existingDispatchMileStones.isEmpty()) {
                return true;
            }

            for (MileStoneEventCommonEntity webMileStone : remoteDispatchesMileStones) {

                boolean isMileStoneUpdated = false;
                for (MileStoneEventEntity existingMileStone : existingDispatchMileStones) {
                    if (webMileStone.getEventId() == existingMileStone.getEventId()) {
                        existingMileStone.setEventName(webMileStone.getEventName());
                        existingMileStone.setEventMandatory(webMileStone.isEventMandatory());

                        isMileStoneUpdated = true;
                        txDB.copyToRealmOrUpdate(existingMileStone);
                        break;
                    }
                }

                if (!isMileStoneUpdated) {
                    MileStoneEventEntity mileStoneEventEntity = EntityConverterForMileStone.convertToMileStoneEventEntityForReceivedEntity(webMileStone, dispatch.getWebId());

                    Number currentMaxPKey = txDB.where(MileStoneEventEntity.class).max("mileStoneId");
                    long nextId = (currentMaxPKey == null) ? 1 : currentMaxPKey.longValue() + 1;
                    mileStoneEventEntity.setMileStoneId(nextId);

                    beginDBTransaction(mileStoneEventEntity, txDB);
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Handles the case where both global lists are non-empty. If both sides are managed, stored
     * pre rows and then post rows are copied onto the server dispatch, so the list holds all pre
     * events by sequence followed by all post events. If one side is managed, that side is copied
     * and the other side is merged. If neither side is managed, post and then pre are merged.
     * Every path returns true.
     */
    private boolean updatePrePostMileStoneForWebDispatch(final DispatchEntity existingDispatch,
                                                         final DispatchEntity dispatch,
                                                         final List<MileStoneEventCommonEntity> remotePreDispatchesMileStones,
                                                         final List<MileStoneEventCommonEntity> remotePostDispatchesMileStones,
                                                         Realm txDB) {

        if (existingDispatch != null && existingDispatch.isPreMileStoneManaged() && existingDispatch.isPostMileStoneManaged()) {
            RealmList<MileStoneEventEntity> existingDispatchMileStones = new RealmList<>();
            RealmList<OperationMileStoneEntity> existingDispatchOprMileStones = new RealmList<>();

            if (existingDispatch.isPreMileStoneManaged()) {
                //extracting pre mile stone for existingDispatch
                RealmResults<MileStoneEventEntity> preMileStones = txDB.where(MileStoneEventEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_PRE_EVENT).sort("sequence").findAll();
                for (MileStoneEventEntity mileStoneEventEntity : preMileStones) {
                    existingDispatchMileStones.add(txDB.copyFromRealm(mileStoneEventEntity));
                }

                RealmResults<OperationMileStoneEntity> preOperationMileStones = txDB.where(OperationMileStoneEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_PRE_EVENT).sort("operationId").findAll();
                for (OperationMileStoneEntity operationMileStone : preOperationMileStones) {
                    existingDispatchOprMileStones.add(txDB.copyFromRealm(operationMileStone));
                }
            }

            if (existingDispatch.isPostMileStoneManaged()) {
                RealmResults<MileStoneEventEntity> postMileStones = txDB.where(MileStoneEventEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_POST_EVENT).sort("sequence").findAll();
                for (MileStoneEventEntity mileStoneEventEntity : postMileStones) {
                    existingDispatchMileStones.add(txDB.copyFromRealm(mileStoneEventEntity));
                }

                RealmResults<OperationMileStoneEntity> postOperationMileStones = txDB.where(OperationMileStoneEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_POST_EVENT).sort("operationId").findAll();
                for (OperationMileStoneEntity operationMileStone : postOperationMileStones) {
                    existingDispatchOprMileStones.add(txDB.copyFromRealm(operationMileStone));
                }
            }

            dispatch.setMileStoneEventEntity(existingDispatchMileStones);
            dispatch.setOperationMileStones(existingDispatchOprMileStones);
            dispatch.setMileStoneEventsManaged(existingDispatch.isMileStoneEventsManaged());
            dispatch.setPreMileStoneManaged(existingDispatch.isPreMileStoneManaged());
            dispatch.setPostMileStoneManaged(existingDispatch.isPostMileStoneManaged());

            return true;

        } else if (existingDispatch != null && ( existingDispatch.isPreMileStoneManaged() || existingDispatch.isPostMileStoneManaged() )) {

            // Only one side is managed: that side's rows are copied and its managed flag carried
            // over, while the other side's flag stays as the server dispatch had it.
            RealmList<MileStoneEventEntity> existingDispatchMileStones = new RealmList<>();
            RealmList<OperationMileStoneEntity> existingDispatchOprMileStones = new RealmList<>();

            if (existingDispatch.isPreMileStoneManaged()) {
                //extracting pre mile stone for existingDispatch
                RealmResults<MileStoneEventEntity> preMileStones = txDB.where(MileStoneEventEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_PRE_EVENT).sort("sequence").findAll();
                for (MileStoneEventEntity mileStoneEventEntity : preMileStones) {
                    existingDispatchMileStones.add(txDB.copyFromRealm(mileStoneEventEntity));
                }

                RealmResults<OperationMileStoneEntity> preOperationMileStones = txDB.where(OperationMileStoneEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_PRE_EVENT).sort("operationId").findAll();
                for (OperationMileStoneEntity operationMileStone : preOperationMileStones) {
                    existingDispatchOprMileStones.add(txDB.copyFromRealm(operationMileStone));
                }
                dispatch.setPreMileStoneManaged(existingDispatch.isPreMileStoneManaged());
            }

            if (existingDispatch.isPostMileStoneManaged()) {
                RealmResults<MileStoneEventEntity> postMileStones = txDB.where(MileStoneEventEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_POST_EVENT).sort("sequence").findAll();
                for (MileStoneEventEntity mileStoneEventEntity : postMileStones) {
                    existingDispatchMileStones.add(txDB.copyFromRealm(mileStoneEventEntity));
                }

                RealmResults<OperationMileStoneEntity> postOperationMileStones = txDB.where(OperationMileStoneEntity.class).equalTo("dispatchWebId", existingDispatch.getWebId()).and().equalTo("eventType", MileStoneEventCommonEntity.TYPE_POST_EVENT).sort("operationId").findAll();
                for (OperationMileStoneEntity operationMileStone : postOperationMileStones) {
                    existingDispatchOprMileStones.add(txDB.copyFromRealm(operationMileStone));
                }
                dispatch.setPostMileStoneManaged(existingDispatch.isPostMileStoneManaged());
            }

            dispatch.setMileStoneEventEntity(existingDispatchMileStones);
            dispatch.setOperationMileStones(existingDispatchOprMileStones);
            dispatch.setMileStoneEventsManaged(existingDispatch.isMileStoneEventsManaged());

            // The side that is not managed falls back to the merge by eventId, with type 0 for pre
            // and type 1 for post, as in the single-side helpers.
            if (existingDispatch.isPreMileStoneManaged() == false) {
                List<MileStoneEventEntity> preExistingDispatchMileStones = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatch.getWebId(), 0);

                // This empty branch skips the merge without returning, so the post side below
                // still runs.
                if (remotePreDispatchesMileStones.isEmpty() || preExistingDispatchMileStones == null || preExistingDispatchMileStones.isEmpty()) {
                } else {
                    for (MileStoneEventCommonEntity webMileStone : remotePreDispatchesMileStones) {

                        boolean isMileStoneUpdated = false;
                        for (MileStoneEventEntity existingMileStone : preExistingDispatchMileStones) {
                            if (webMileStone.getEventId() == existingMileStone.getEventId()) {
                                existingMileStone.setEventName(webMileStone.getEventName());
                                existingMileStone.setEventMandatory(webMileStone.isEventMandatory());

                                isMileStoneUpdated = true;
                                txDB.copyToRealmOrUpdate(existingMileStone);
                                break;
                            }
                        }

                        if (!isMileStoneUpdated) {
                            MileStoneEventEntity mileStoneEventEntity = EntityConverterForMileStone.convertToMileStoneEventEntityForReceivedEntity(webMileStone, dispatch.getWebId());

                            Number currentMaxPKey = txDB.where(MileStoneEventEntity.class).max("mileStoneId");
                            long nextId = (currentMaxPKey == null) ? 1 : currentMaxPKey.longValue() + 1;
                            mileStoneEventEntity.setMileStoneId(nextId);

                            beginDBTransaction(mileStoneEventEntity, txDB);
                        }
                    }
                }
            }

            if (existingDispatch.isPostMileStoneManaged() == false) {
                List<MileStoneEventEntity> postExistingDispatchMileStones = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatch.getWebId(), 1);

                if (remotePostDispatchesMileStones.isEmpty() || postExistingDispatchMileStones == null || postExistingDispatchMileStones.isEmpty()) {
                } else {
                    for (MileStoneEventCommonEntity webMileStone : remotePostDispatchesMileStones) {

                        boolean isMileStoneUpdated = false;
                        for (MileStoneEventEntity existingMileStone : postExistingDispatchMileStones) {
                            if (webMileStone.getEventId() == existingMileStone.getEventId()) {
                                existingMileStone.setEventName(webMileStone.getEventName());
                                existingMileStone.setEventMandatory(webMileStone.isEventMandatory());

                                isMileStoneUpdated = true;
                                txDB.copyToRealmOrUpdate(existingMileStone);
                                break;
                            }
                        }

                        if (!isMileStoneUpdated) {
                            MileStoneEventEntity mileStoneEventEntity = EntityConverterForMileStone.convertToMileStoneEventEntityForReceivedEntity(webMileStone, dispatch.getWebId());

                            Number currentMaxPKey = txDB.where(MileStoneEventEntity.class).max("mileStoneId");
                            long nextId = (currentMaxPKey == null) ? 1 : currentMaxPKey.longValue() + 1;
                            mileStoneEventEntity.setMileStoneId(nextId);

                            beginDBTransaction(mileStoneEventEntity, txDB);
                        }
                    }
                }
            }

            return true;

        } else if (existingDispatch != null) {
            // Neither side is managed, so both stored lists are read first. Post is merged before
            // pre, so the early return when the pre side is empty never skips the post updates.
            List<MileStoneEventEntity> preExistingDispatchMileStones = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatch.getWebId(), 0);
            List<MileStoneEventEntity> postExistingDispatchMileStones = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatch.getWebId(), 1);

            if (remotePostDispatchesMileStones.isEmpty() || postExistingDispatchMileStones == null || postExistingDispatchMileStones.isEmpty()) {
            } else {
                for (MileStoneEventCommonEntity webMileStone : remotePostDispatchesMileStones) {

                    boolean isMileStoneUpdated = false;
                    for (MileStoneEventEntity existingMileStone : postExistingDispatchMileStones) {
                        if (webMileStone.getEventId() == existingMileStone.getEventId()) {
                            existingMileStone.setEventName(webMileStone.getEventName());
                            existingMileStone.setEventMandatory(webMileStone.isEventMandatory());

                            isMileStoneUpdated = true;
                            txDB.copyToRealmOrUpdate(existingMileStone);
                            break;
                        }
                    }

                    if (!isMileStoneUpdated) {
                        MileStoneEventEntity mileStoneEventEntity = EntityConverterForMileStone.convertToMileStoneEventEntityForReceivedEntity(webMileStone, dispatch.getWebId());

                        Number currentMaxPKey = txDB.where(MileStoneEventEntity.class).max("mileStoneId");
                        long nextId = (currentMaxPKey == null) ? 1 : currentMaxPKey.longValue() + 1;
                        mileStoneEventEntity.setMileStoneId(nextId);

                        beginDBTransaction(mileStoneEventEntity, txDB);
                    }
                }
            }

            if (remotePreDispatchesMileStones.isEmpty() || preExistingDispatchMileStones == null || preExistingDispatchMileStones.isEmpty()) {
                return true;
            }

            for (MileStoneEventCommonEntity webMileStone : remotePreDispatchesMileStones) {

                boolean isMileStoneUpdated = false;
                for (MileStoneEventEntity existingMileStone : preExistingDispatchMileStones) {
                    if (webMileStone.getEventId() == existingMileStone.getEventId()) {
                        existingMileStone.setEventName(webMileStone.getEventName());
                        existingMileStone.setEventMandatory(webMileStone.isEventMandatory());

                        isMileStoneUpdated = true;
                        txDB.copyToRealmOrUpdate(existingMileStone);
                        break;
                    }
                }

                if (!isMileStoneUpdated) {
                    MileStoneEventEntity mileStoneEventEntity = EntityConverterForMileStone.convertToMileStoneEventEntityForReceivedEntity(webMileStone, dispatch.getWebId());

                    Number currentMaxPKey = txDB.where(MileStoneEventEntity.class).max("mileStoneId");
                    long nextId = (currentMaxPKey == null) ? 1 : currentMaxPKey.longValue() + 1;
                    mileStoneEventEntity.setMileStoneId(nextId);

                    beginDBTransaction(mileStoneEventEntity, txDB);
                }
            }
            return true;
        }
        return true;
    }


    private DispatchEntity getDispatchInMemoryFromWebID(RealmList<DispatchEntity> dispatchEntity, int webId) {
        if (dispatchEntity == null) {
            return null;
        }
        for (DispatchEntity dispatch : dispatchEntity) {
            if (dispatch.getWebId() == webId) {
                return dispatch;
            }
        }
        return null;
    }

    /**
     * Keeps only groups that still have a pending dispatch. For each group it counts the
     * dispatches that are not in-route, and when that count equals the group size the group is
     * deleted. For example, a group of 3 with 3 handled dispatches is deleted, and one with 2 of 3
     * handled is kept. An empty group has count 0 equal to size 0, so it is deleted too.
     */
    public void updateDispatchGroup(RouteEntity route) {
        Timber.tag(TAG).d("sync dispatches from web");

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                // Working on ArrayList copies lets groups be deleted while looping, without
                // changing the live list being iterated.
                List<DispatchGroupEntity> dispatcheGroups = new ArrayList<>(route.getDispatchGroup());
                List<DispatchGroupEntity> existingDispatches = new ArrayList<>();
                for (DispatchGroupEntity dispatcheGroup : dispatcheGroups) {
                    int count = 0;
                    for (DispatchEntity dispatchEntiny : dispatcheGroup.getDispatches()) {
                        if (dispatchEntiny.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE) {
                            count++;
                        }
                    }
                    if (count != dispatcheGroup.getDispatches().size()) {
                        existingDispatches.add(dispatcheGroup);
                    }
                }
                // The dropped group rows are deleted before the filtered list is set back, so only
                // groups with pending dispatches stay linked to the route.
                for (DispatchGroupEntity dispatcheGroup : dispatcheGroups) {
                    if (!existingDispatches.contains(dispatcheGroup)) {
                        dispatcheGroup.deleteFromRealm();
                    }
                }
                route.setDispatchGroup(existingDispatches);
                txDB.copyToRealmOrUpdate(route);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
    }

    /**
     * Sets the given sync status on the last route with this webId and on its in-route dispatches;
     * handled dispatches keep their sync status. With no such route, last() on the empty result
     * throws IndexOutOfBoundsException, which is logged, and nothing is written.
     */
    public static void markRouteSyncStatus(int webId, int status) {
        Timber.tag(TAG).d("marking active routes %s", status);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RouteEntity currentRoute = realm.where(RouteEntity.class).equalTo("webId", webId).findAll().last();
            // The dispatches are queried by routeId across the route link before the transaction
            // opens; these live results are then changed inside it.
            List<DispatchEntity> dispatches = realm
                    .where(DispatchEntity.class)
                    .equalTo("route.routeId", currentRoute.getRouteId())
                    .sort("slot", Sort.ASCENDING)
                    .findAll();
            realm.executeTransaction(txDB -> {
                for (DispatchEntity dispatch : dispatches) {
                    if (dispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                        dispatch.setSynced(status);
                    }
                }
                if (currentRoute != null) {
                    currentRoute.setSynced(status);

                }
            });
        } catch (IndexOutOfBoundsException e) {
            Timber.tag(TAG).d(e.getMessage());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // A status of 0 triggers a sync refresh after the Realm closes, even when no route
        // matched.
        if (status == 0) {
            SyncUtils.TriggerRefresh(true, false, false);
        }
    }

    private static boolean routeIsStarting(RealmList<DispatchEntity> dispatches) {
        for (DispatchEntity i : dispatches) {
            if (i.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Group counterpart of markRouteSyncStatus: the last route with this webId and every one of
     * its groups receive the new status, whatever their own status. With no matching route, the
     * IndexOutOfBoundsException from last() is logged, and a status of 0 still triggers a refresh.
     */
    public static void markRouteSyncGuideGroupStatus(int webId, int status) {
        Timber.tag(TAG).d("marking active routes %s", status);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RouteEntity currentRoute = realm.where(RouteEntity.class).equalTo("webId", webId).findAll().last();
            if (currentRoute != null) {
                realm.executeTransaction(txDB -> {
                    currentRoute.setSynced(status);
                    for (DispatchGroupEntity guideGroup : currentRoute.getDispatchGroup()) {
                        guideGroup.setSynced(status);
                        txDB.copyToRealmOrUpdate(guideGroup);
                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            Timber.tag(TAG).d(e);
        } finally {
            if (realm != null) {
                realm.close();
            }

        }

        if (status == 0) {
            SyncUtils.TriggerRefresh(true, true, false);
        }
    }

    /**
     * Renumbers slots from 1 in one transaction, following the order of mDispatches. A dispatch
     * with groupOrderBy pulls in all dispatches of its grouped orders from mWebOrderBy, sorted by
     * DispatchesGroupByOrder, and they take consecutive slots. For example, with [A, B, D] where
     * B's group sorts to C then B, the result is A=1, C=2, B=3, D=4. Deleted managed dispatches
     * are skipped.
     */
    public static void recalculateDispatchGroupedSlots(final List<? extends DispatchEntity> mDispatches, final HashMap<String, ArrayList<DispatchEntity>> mWebOrderBy) {
        if (mDispatches.isEmpty()) {
            return;
        }
        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.refresh();
        try {
            realm.executeTransaction(txDB -> {
                int newSlot = 1;

                for (DispatchEntity dispatchEntity : mDispatches) {
                    if (!dispatchEntity.isValid())
                        continue;
                    if (!TextUtils.isEmpty(dispatchEntity.getGroupOrderBy())) {
                        List<DispatchEntity> listOfAllDispatchesFromIndividualGroupedOrders = DispatchesGroupByOrder.getListOfDispatchesFromIndividualGroupedOrders(mWebOrderBy, dispatchEntity);
                        List<DispatchEntity> listOfDispatchesWithSlotPriority = DispatchesGroupByOrder.getSortedListOfDispatchItems(listOfAllDispatchesFromIndividualGroupedOrders);
                        for (DispatchEntity eachDispatchEntityWithPriority : listOfDispatchesWithSlotPriority) {
                            eachDispatchEntityWithPriority.setSlot(newSlot);
                            txDB.copyToRealmOrUpdate(eachDispatchEntityWithPriority);
                            newSlot++;
                        }
                    } else {
                        dispatchEntity.setSlot(newSlot);
                        txDB.copyToRealmOrUpdate(dispatchEntity);
                        newSlot++;
                    }
                    Timber.tag(TAG).d("Dispatch Slots %s", dispatchEntity.toString());
                }
            });
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Assigns consecutive slots from startSlot in list order and saves each dispatch. For example,
     * startSlot 4 over three dispatches gives 4, 5 and 6. An empty list returns before any Realm
     * is opened.
     */
    public static void recalculateSlots(final List<? extends DispatchEntity> mDispatches, final int startSlot) {
        if (mDispatches.isEmpty()) {
            return;
        }
        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(txDB -> {
                int newSlot = startSlot;
                for (DispatchEntity dispatchEntity : mDispatches) {
                    dispatchEntity.setSlot(newSlot);
                    newSlot++;
                    Timber.tag(TAG).d("Dispatch Slots %s", dispatchEntity.toString());
                    txDB.copyToRealmOrUpdate(dispatchEntity);
                }
            });
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Moves the given dispatches to the front of the route's pending order. Starting at the lowest
     * pending slot, each given dispatch that is still stored takes the next slot. The other
     * pending dispatches then follow in their previous order. For example, W, X, Y, Z at slots 3
     * to 6 with input [Y, W] become Y=3, W=4, X=5, Z=6.
     */
    public static void recalculateSlotsBulkShipment(final List<DispatchEntity> mDispatches, final long routeId) {
        if (mDispatches.isEmpty()) {
            return;
        }
        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(txDB -> {
                // The route must exist, because a null mRoute throws on the next query.
                RouteEntity mRoute = realm
                        .where(RouteEntity.class)
                        .equalTo("routeId", routeId)
                        .findFirst();
                DispatchEntity dispatchEntity = realm
                        .where(DispatchEntity.class)
                        .beginGroup()
                        .equalTo("route.routeId", mRoute.getRouteId())
                        .and()
                        .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                        .endGroup()
                        .sort("slot")
                        .findFirst();

                // When the route has no pending dispatch, no slot is changed.
                if (dispatchEntity != null) {
                    int newSlot = dispatchEntity.getSlot();
                    Timber.tag(TAG).d("First Slots on route %d", newSlot);
                    List<Long> updatedDispatchesIndexes = new ArrayList<>();
                    for (DispatchEntity dispatch : mDispatches) {
                        DispatchEntity dispatchEntityPK = txDB.where(DispatchEntity.class)
                                .equalTo("dispatchId", dispatch.getDispatchId())
                                .findFirst();
                        // A dispatch that is no longer stored is skipped without using up a slot.
                        if (dispatchEntityPK == null)
                            continue;
                        updatedDispatchesIndexes.add(dispatch.getDispatchId());
                        dispatchEntityPK.setSlot(newSlot);
                        newSlot++;
                        Timber.tag(TAG).d("Dispatch Slots %s", dispatch.toString());
                    }
                    Timber.tag(TAG).d("Last Slot %d", newSlot);
                    if (mRoute.getDispatches() == null)
                        return;
                    // The sort reads the slots just written. Dispatches not in the input still
                    // hold their old slots, so they keep their previous relative order.
                    List<DispatchEntity> routeList = sortDispatchesBySlot(mRoute.getDispatches());

                    for (DispatchEntity dispatch : routeList) {
                        if (dispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                            if (!updatedDispatchesIndexes.contains(dispatch.getDispatchId())) {
                                dispatch.setSlot(newSlot);
                                txDB.copyToRealmOrUpdate(dispatch);
                                newSlot++;
                                Timber.tag(TAG).d("Dispatch in if %s", dispatch.toString());
                            }
                        }
                    }
                    Timber.tag(TAG).d("Dispatches on route %s", mRoute.getDispatches().toString());
                }
            });
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Returns a new query result sorted by ascending slot; the RealmList itself keeps its order.
     * This needs a managed list.
     */
    private static RealmResults<DispatchEntity> sortDispatchesBySlot(RealmList<DispatchEntity> dispatches) {
        return dispatches.sort("slot", Sort.ASCENDING);
    }

    /**
     * Groups get slots from startSlot in list order. Their member dispatches get one continuous
     * run starting at the current slot of the first dispatch in the first group. For example,
     * startSlot 1 with groups of 2 and 3 dispatches and a first dispatch slot of 5 gives groups 1
     * and 2 and dispatches 5, 6, then 7, 8, 9. The first group must have at least one dispatch.
     */
    public static void recalculateSlotsInGroup(final List<DispatchGroupEntity> mGuideGroups, final int startSlot) {
        if (mGuideGroups.isEmpty()) {
            return;
        }
        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(txDB -> {
                int groupSlot = startSlot;
                int dispatchSlot = mGuideGroups.get(0).getDispatches().get(0).getSlot();
                for (DispatchGroupEntity dispatchGroupEntity : mGuideGroups) {
                    dispatchGroupEntity.setSlot(groupSlot);
                    Timber.tag(TAG).d("DispatchGroup Slots %s", dispatchGroupEntity.toString());
                    for (DispatchEntity dispatchEntity : dispatchGroupEntity.getDispatches()) {
                        Timber.tag(TAG).d("DispatchGroup Dispatch Slot %d", dispatchSlot);
                        dispatchEntity.setSlot(dispatchSlot);
                        dispatchSlot++;
                    }
                    groupSlot++;
                    txDB.copyToRealmOrUpdate(dispatchGroupEntity);
                }
            });
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Puts every dispatch of the route that is not in-route back to the in-route status in one
     * transaction.
     */
    public void undoManagedDispatches(RouteEntity route) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(txDB -> {
                // getManageDispatches opens and closes its own instance of the same configuration.
                // Because this thread's instance stays open, the results remain usable and can be
                // changed inside this transaction.
                RealmResults<DispatchEntity> dispatches = getManageDispatches(route.getRouteId());
                for (DispatchEntity dispatch : dispatches) {
                    Timber.tag(TAG).d("UndoManagedDispatches Dispatch %s : ", dispatch.toString());
                    dispatch.setStatusCode(DispatchConstants.STATUS_CODE_IN_ROUTE);
                    Timber.tag("1234sdssdere: ").d("Route Dao undoManagedDispatches " + dispatch.getStatusCode());
                    txDB.copyToRealmOrUpdate(dispatch);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Copies the received webId onto the stored route and posts UpdatedRouteWebIdEvent before the
     * transaction commits. Each local dispatch then takes the webId of the received dispatch with
     * the same id, so matching depends on the response echoing local ids. The route must exist, or
     * the first setter throws.
     */
    public void updateRouteFromWeb(RouteResponse receivedRouteEntity, long localRouteId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                RouteEntity localRouteEntity = txDB
                        .where(RouteEntity.class)
                        .equalTo("routeId", localRouteId)
                        .findFirst();

                localRouteEntity.setWebId(receivedRouteEntity.getWebId());
                EventBus.getDefault().post(new UpdatedRouteWebIdEvent());
                for (DispatchEntity receivedDispatchEntity : receivedRouteEntity.getDispatches()) {

                    for (DispatchEntity localDispatchEntity : localRouteEntity.getDispatches()) {
                        if (receivedDispatchEntity.getId() == localDispatchEntity.getId()) {
                            localDispatchEntity.setWebId(receivedDispatchEntity.getWebId());
                        }
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes the route with this webId, together with its groups and dispatches, in one
     * transaction. No match is a no-op. Unlike deleteRouteData, it looks the route up itself and
     * null-checks both lists.
     */
    public static void deleteFinishedRoute(int routeWebId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                RouteEntity route = txDB
                        .where(RouteEntity.class)
                        .equalTo("webId", routeWebId)
                        .findFirst();
                if (route == null) {
                    return;
                }
                if (route.getDispatchGroup() != null) {
                    route.getDispatchGroup().deleteAllFromRealm();
                }
                if (route.getDispatches() != null) {
                    route.getDispatches().deleteAllFromRealm();
                }
                route.deleteFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * A dispatch counts as managed when StatusHelper maps its status code to anything other than
     * IN_ROUTE.
     */
    public static boolean dispatchIsManaged(DispatchEntity dispatch) {
        return StatusHelper.getDispatchStatusFromCode(dispatch.getStatusCode()) != StatusHelper.DispatchStatus.IN_ROUTE;
    }

    /**
     * Stores the latitude and longitude of the location as the route's end point and saves the
     * route in one transaction.
     */
    public void setRouteEndLocation(RouteEntity currentRoute, Location mLastLocationReceived) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(txDB -> {
                currentRoute.setEndLatitude(mLastLocationReceived.getLatitude());
                currentRoute.setEndLongitude(mLastLocationReceived.getLongitude());

                txDB.copyToRealmOrUpdate(currentRoute);
                Timber.tag(TAG).d("End Route : %s", currentRoute.toString());
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Pending dispatches with canManageDispatch false, by slot; getCanManageDispatches below runs
     * the same query with true.
     */
    public RealmResults<DispatchEntity> getUnManagedDispatches(long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .and()
                    .equalTo("canManageDispatch", false)
                    .endGroup()
                    .sort("slot")
                    .findAll();

        } finally {
            realm.close();

        }

    }

    public RealmResults<DispatchEntity> getCanManageDispatches(long routeId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .and()
                    .equalTo("canManageDispatch", true)
                    .endGroup()
                    .sort("slot")
                    .findAll();

        } finally {
            realm.close();

        }

    }

    /**
     * All pending dispatches. Those with canManageDispatch true come first, because descending
     * order on a boolean puts true before false, and within each part they are ordered by slot.
     */
    public RealmResults<DispatchEntity> getRequestedDispatches(long routeId) {

        Realm realm = null;
        try {
            String sortFields[] = {"canManageDispatch", "slot"};
            Sort sortOrders[] = {Sort.DESCENDING, Sort.ASCENDING};
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .endGroup()
                    .sort(sortFields, sortOrders)
                    .findAll();

        } finally {
            realm.close();
        }

    }


    /**
     * Pending dispatches whose canManageDispatch equals the argument. Because the filter fixes
     * that flag, sorting on it does not reorder the results.
     */
    public RealmResults<DispatchEntity> getCoPilotUnManagedDispatches(long routeId, boolean isManaged) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .and()
                    .equalTo("canManageDispatch", isManaged)
                    .endGroup()
                    .sort("canManageDispatch", Sort.DESCENDING)
                    .findAll();

        } finally {
            realm.close();

        }

    }

    /**
     * Same query as getCoPilotUnManagedDispatches; only the parameter name differs.
     */
    public RealmResults<DispatchEntity> getPilotUnManagedDispatches(long routeId, boolean isPilot) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .and()
                    .equalTo("canManageDispatch", isPilot)
                    .endGroup()
                    .sort("canManageDispatch", Sort.DESCENDING)
                    .findAll();

        } finally {
            realm.close();

        }

    }


    /**
     * Lookup by local dispatchId on a fresh instance, returning the first match or null.
     */
    public DispatchEntity getDispatchesByDispatchId(long id) {
        Timber.tag(TAG).d("querying dispatch by dispatchId id %s", id);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .equalTo("dispatchId", id)
                    .findFirst();
        } finally {
            realm.close();
        }
    }

    /**
     * Sets the amount on the route with this server webId inside a transaction. When no route
     * matches, nothing is written.
     */
    public void setRouteAmount(double routeAmount, long webRouteID) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(txDB -> {
                RouteEntity route = where().equalTo("webId", webRouteID).findFirst();
                if (route != null) {
                    route.setRouteAmount(routeAmount);
                    txDB.copyToRealmOrUpdate(route);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * updateDispatches uses this lookup to find the stored dispatch for a server webId; it returns
     * the first match or null.
     */
    private DispatchEntity getDispatchesByDispatchWebId(long webId) {
        Timber.tag(TAG).d("querying dispatch by dispatchWebId id %s", webId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .equalTo("webId", webId)
                    .findFirst();
        } finally {
            realm.close();
        }
    }


    /**
     * Saves the given route, with whatever its own dispatch list holds, in one transaction on a
     * fresh instance.
     */
    public void updateRoute(RouteEntity newRoute, List<DispatchEntity> dispatches) {
        Realm defaultWeb = null;
        try {
            defaultWeb = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            defaultWeb.executeTransaction(txDB -> {
                txDB.copyToRealmOrUpdate(newRoute);
                Timber.tag(TAG).d("update route %s",newRoute.toString());
            });
        } finally {
            if (defaultWeb != null) {
                defaultWeb.close();
            }
        }
    }

    /**
     * Runs on the caller's Realm: deletes the route's current dispatch rows, then sets the given
     * list on the route.
     */
    public void updateDispatches(RouteEntity newRoute, List<DispatchEntity> dispatches, Realm defaultWeb) {
        defaultWeb.executeTransaction(txDB -> {
            if (newRoute.getDispatches() != null && !newRoute.getDispatches().isEmpty()) {
                newRoute.getDispatches().deleteAllFromRealm();
            }
            newRoute.setDispatches(dispatches);
            txDB.copyFromRealm(newRoute);
        });
    }

    private void removeDuplicates(List<DispatchEntity> dispatches, Realm dbWeb) {

        for (DispatchEntity dispatch : dispatches) {
            RealmResults<DispatchEntity> dispatchNames = dbWeb.where(DispatchEntity.class)
                    .equalTo("webId", dispatch.getWebId()).findAll();
            if (dispatchNames.size() > 1) {
                DispatchEntity dispatchEntity = ( dispatchNames.get(0) != null ) ? dbWeb.copyFromRealm(dispatchNames.get(0)) : null;
                dispatchNames.deleteAllFromRealm();
                dbWeb.executeTransaction(txDB -> {
                    if (dispatchEntity != null)
                        txDB.copyToRealmOrUpdate(dispatchEntity);
                });
            }
        }
    }

    private long autoincrementSlot() {
        return 0;
    }

    /**
     * Same filter and slot order as getDispatchesForRouteBySlot, but returns the live results
     * instead of detached copies.
     */
    public List<DispatchEntity> getDispatchesListForRouteBySlot(long routeId) {
        Timber.tag(TAG).d("querying dispatches for route id %s", routeId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm
                    .where(DispatchEntity.class)
                    .equalTo("route.routeId", routeId)
                    .sort("slot", Sort.ASCENDING)
                    .findAll();
        } finally {
            realm.close();
        }
    }


    /**
     * Writes the event through the given Realm. When a transaction is already open, as inside
     * updateDispatches, the write joins it. Otherwise the method runs its own transaction,
     * cancelling it and rethrowing the exception on failure.
     */
    public static void beginDBTransaction(MileStoneEventEntity mileStoneEventEntity, Realm txDB) {

        if (txDB.isInTransaction()) {
            txDB.copyToRealmOrUpdate(mileStoneEventEntity);
        } else {
            try {
                txDB.beginTransaction();
                txDB.copyToRealmOrUpdate(mileStoneEventEntity);
                txDB.commitTransaction();
            } catch (Exception e) {
                txDB.cancelTransaction();
                throw e;
            }
        }
    }

    /**
     * Returns a detached copy of the route, or null when no route has this routeId. Exceptions
     * during the lookup or the copy are printed rather than rethrown.
     */
    public static RouteEntity getRouteEntityByRouteId(long routeId) {

        Realm realm = null;
        RouteEntity routeEntity = null;
        try {
            try {
                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

                routeEntity = realm.where(RouteEntity.class)
                        .equalTo("routeId", routeId)
                        .findFirst();
                if (routeEntity == null) {
                    return null;
                }
                return realm.copyFromRealm(routeEntity);
            } catch (Exception e) {

                e.printStackTrace();
            }

        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return routeEntity;
    }

}
