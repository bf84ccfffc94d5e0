/*
 * Exposes one route and its dispatches to Android screens: a RouteDao built on a Realm instance
 * does all storage work, and this ViewModel holds the current RouteEntity that nearly every call
 * is scoped to. The route is loaded by id when the Factory creates the ViewModel, and the create
 * methods replace it; later id-based queries then follow the new route. Several queries choose a
 * different DAO method from the logged user's driver type. downloadDispatches fetches dispatches
 * on an IO thread and adds them to the route on the main thread. The class also holds a generated
 * route-form filename and two flags that callers set and read.
 */
package me.elnetix.beetrack2.routeManagement.viewmodels;

import android.location.Location;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.PlaceDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.DispatchResponse;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.evaluationModels.RouteFormPackager;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.paginators.DispatchEntityPaginator;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds one mutable current route; getRouteId, getTruck, getDispatchCount and the methods that
 * iterate route.getDispatches() dereference it, so they throw NullPointerException while route is
 * null.
 */
public class RouteViewModel extends ViewModel {
    private static final String TAG = "RouteViewModel";
    private final RouteDao dao;
    private RouteEntity route;
    /**
     * Starts as null but is always overwritten by the constructor, so getRouteFormFileName returns
     * null only after a caller sets it to null.
     */
    private String routeFormFileName = null;
    /**
     * Both flags are plain state for callers; no method in this class reads or changes them except
     * their own getter and setter.
     */
    private boolean routeFormsWereFinished = false;
    private boolean isRouteFormsSynced = false;

    /**
     * Private so that only Factory can build it with a route id; the Realm opened here with the
     * shared configuration is handed to the DAO, which serves every later query.
     */
    private RouteViewModel(long routeId) {
        Timber.tag(TAG).d("getting route with Id: %s", routeId);
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        dao = new RouteDao(realm);
        route = dao.findByIdSync(routeId);
        // Each ViewModel instance gets its own random filename at creation; setRouteFormFileName
        // can replace it.
        this.setRouteFormFileName(RouteFormPackager.randomFilename());
    }

    public void setRouteFormsSynced(boolean val) {
        this.isRouteFormsSynced = val;
    }

    public boolean getRouteFormsSynced() {
        return isRouteFormsSynced;
    }

    public void setRouteFormsWereFinished(boolean val) {
        this.routeFormsWereFinished = val;
    }

    public boolean getRouteFormsWereFinished() {
        return this.routeFormsWereFinished;
    }

    public void setRouteFormFileName(String filename) {
        this.routeFormFileName = filename;
    }

    public String getRouteFormFileName() {
        return this.routeFormFileName;
    }

    /**
     * Replaces the current route with the one the DAO creates, so every later getRouteId-based
     * query targets the new route.
     */
    public void createNewRouteWithTruckEntity(TruckEntity selectedTruck) {
        route = dao.createNewRouteWithTruckEntity(selectedTruck);
    }

    public void createNewRouteWithTruckId(long selectedTruckId) {
        route = dao.createNewRouteWithTruckId(selectedTruckId);
    }

    public RouteEntity getRoute() {
        return route;
    }

    public RealmResults<DispatchEntity> getDispatchesForRoute() {
        return dao.getDispatchesForRoute(getRouteId());
    }

    public DispatchEntity getDispatchByDispatchId(long dispatchId) {
        return dao.getDispatchesByDispatchId(dispatchId);
    }

    /**
     * Get dispatches sorted by slot
     *
     * @return dispatches on route
     */
    public List<DispatchEntity> getDispatchesForRouteBySlot() {
        return dao.getDispatchesForRouteBySlot(getRouteId());
    }

    /**
     * Retrieves the on-route dispatches for the logged driver; a co-pilot gets the requested dispatches.
     *
     * @return list of results
     */
    public RealmResults<DispatchEntity> getOnRouteDispatches() {
        // The two tests reduce to driverType == 1, which gets the requested-dispatches query; any
        // other value, -1 included, gets the plain on-route query.
        if (UserSession.getUserInstance().getLoggedUser().getDriverType() != -1 && UserSession.getUserInstance().getLoggedUser().getDriverType() == 1) {
            return dao.getRequestedDispatches(getRouteId());
        } else {
            return dao.getOnRouteDispatches(getRouteId());
        }
    }

    public RealmResults<DispatchEntity> getOnRouteUnManagedDispatches() {
        // Three cases: driver type 1 uses the co-pilot unmanaged query, 0 the pilot unmanaged
        // query, both with true; any other value, such as -1, falls back to the on-route query.
        if (UserSession.getUserInstance().getLoggedUser().getDriverType() != -1 && UserSession.getUserInstance().getLoggedUser().getDriverType() == 1) {
            return dao.getCoPilotUnManagedDispatches(getRouteId(), true);
        } else if (UserSession.getUserInstance().getLoggedUser().getDriverType() != -1 && UserSession.getUserInstance().getLoggedUser().getDriverType() == 0) {
            return dao.getPilotUnManagedDispatches(getRouteId(), true);
        } else {
            return dao.getOnRouteDispatches(getRouteId());
        }
    }

    public RealmResults<DispatchEntity> getPilotSharedDispatches() {
        // Same pilot query as getOnRouteUnManagedDispatches but with false, whatever the logged
        // user's driver type.
        return dao.getPilotUnManagedDispatches(getRouteId(), false);
    }



    public RealmResults<DispatchEntity> getUnManagedDispatches() {
        return dao.getUnManagedDispatches(getRouteId());
    }

    public RealmResults<DispatchEntity> getCanManageDispatches() {
        return dao.getCanManageDispatches(getRouteId());
    }

    public long[] getOnRouteDispatchesIds() {
        int driverType = UserSession.getUserInstance().getLoggedUser().getDriverType();
        // Types 0 and 1 both take the pilot/co-pilot id query; -1 or any other type takes the
        // plain one.
        if (driverType != -1 && (driverType == 0 || driverType == 1)) {
            return dao.getOnRouteDispatchesIdsForPilotAndCoPilot(getRouteId());
        } else {
            return dao.getOnRouteDispatchesIds(getRouteId());
        }
    }

    public RealmResults<DispatchGroupEntity> getOnRouteGuideGroups() {
        return dao.getOnRouteGuideGroups(getRouteId());
    }

    public RealmResults<DispatchEntity> getDispatched() {
        return dao.getManageDispatches(getRouteId());
    }



    /**
     * Copies ids in the list's iteration order, so index i of the result matches element i; an
     * empty list yields an empty array.
     */
    public long[] dispatchesToLongArray(List<DispatchEntity> dispatches) {
        long[] longElements = new long[dispatches.size()];
        int i = 0;
        for (DispatchEntity dispatch : dispatches) {
            longElements[i] = dispatch.getId();
            i++;
        }
        return longElements;
    }

    public RealmResults<DispatchGroupEntity> getDispatchGroups() {
        return dao.getDispatchGroupsForRoute(getRouteId());
    }

    /**
     * Same value as getRouteWebId: the web id of the current route.
     */
    public int getWebId() {
        return getRoute().getWebId();
    }

    public long getRouteId() {
        return route.getRouteId();
    }


    public TruckEntity getTruck() {
        return route.getTruck();
    }

    public int getDispatchCount() {
        return route.getDispatchCount();
    }


    public String getDispatchDate() {
        return this.getRoute().getDispatchDate();
    }

    /**
     * Uses the web id passed in, not the current route's, so a caller can update another stored
     * route.
     */
    public void updateDispatchesFromRoute(int routeWebId, JsonObject routeJson) {
        dao.addDispatchesToRoute(routeWebId, routeJson);
    }

    public void setRouteAsStarted(long webId) {
        dao.setRouteAsStarted(webId);
    }

    public void createRouteFromJson(JsonObject routeJson) {
        route = dao.createRoute(routeJson);
    }

    public void createRouteFromEntity(RouteEntity routeEntity) {
        route = dao.createRouteEntity(routeEntity);
    }

    /**
     * Rejects a null truck with IllegalArgumentException before the DAO is reached.
     */
    public void setTruckToSelectedRoute(TruckEntity updatedTruck) {
        if (updatedTruck == null) {
            throw new IllegalArgumentException("Selected truck json is null");
        }
        dao.setTruckToRoute(route, updatedTruck);
    }

    /**
     * Add Dispatch to Route
     *
     * @param dispatches Dispatches
     */
    private void addDispatchToRoute(RouteEntity route, List<DispatchEntity> dispatches) {
        dao.addDispatchToCurrentRoute(route, dispatches);
    }

    public void addDispatchToCurrentRoute(DispatchEntity dispatch) {
        dao.addDispatchToCurrentRoute(route, dispatch);
    }

    public void addDispatchFromWebToCurrentRoute(DispatchEntity dispatch, DispatchResponse dispatchResponse) {
        dao.addDispatchFromWebToCurrentRoute(route, dispatch, dispatchResponse);
    }

    /**
     * Add Dispatchs to Route
     *
     * @param dispatches Dispatches
     */
    public void addDispatchesToCurrentRoute(RouteEntity route, List<DispatchEntity> dispatches) {
        dao.addDispatchToCurrentRoute(route, dispatches);
    }

    public void addGuidesGroupToCurrentRoute(RouteEntity route, List<DispatchGroupEntity> guideGroups) {
        dao.addDispatchGroupToCurrentRoute(route, guideGroups);
    }

    /**
     * Looks the group up by the current route id together with the createdAt value.
     */
    public DispatchGroupEntity getGuideGroupForRoute(long createdAt) {
        return dao.getGuideGroupForRoute(getRouteId(), createdAt);
    }

    public void undoManagementDispatches() {
        dao.undoManagedDispatches(route);
    }

    public void downloadDispatches() {
        // Pagination starts from the route's web id, read once here; the route that receives
        // results is read later, in onNext.
        DispatchEntityPaginator dispatchEntityPaginator = new DispatchEntityPaginator(route.getWebId());

        // getItems runs on the IO scheduler and each response is delivered on the main thread, so
        // addDispatchToRoute always writes from the main thread.
        dispatchEntityPaginator.getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> listResponse) {
                        // Non-successful responses are dropped without logging; only thrown errors
                        // reach onError.
                        if (listResponse.isSuccessful()) {
                            addDispatchToRoute(route, listResponse.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the route keeps whatever dispatches earlier
                        // responses added.
                        Timber.tag(TAG).d(e, "Error getting dispatches");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshDispatchesFromRoute(List<DispatchEntity> dispatches) {
        dao.refreshDispatchesFromRoute(route, dispatches);

    }

    public void deleteDispatchFromRoute(DispatchEntity dispatch) {
        dao.deleteDispatchFromCurrentRoute(route, dispatch);
    }

    public void deleteGuideGroupFromRoute(DispatchGroupEntity dispatchGroup) {
        dao.deleteGuideGroupFromCurrentRoute(route, dispatchGroup);
    }

    public void deleteAllGuideGroupFromRoute() {
        dao.deleteAllGuideGroupFromCurrentRoute(route);
    }

    /**
     * Every dispatch in the list is passed to the DAO in its original order; matching only sets
     * placeId on those whose guide address has a name, latitude and longitude while the account
     * has at least one place. getDispatchGuide() is dereferenced for each dispatch without a null
     * check.
     */
    public void updateDispatchesFromWeb(List<DispatchEntity> dispatches) {
        List<DispatchEntity> unSyncedDispatches = new ArrayList<>();
        // Places are read through Realm's default instance, not the configuration used by the
        // constructor.
        PlaceDao placeDao = new PlaceDao(Realm.getDefaultInstance());

        List<PlaceEntity> places = placeDao.getPlacesForAccount(UserSession.getUserInstance().getLoggedUser().getAccountId());
        for (DispatchEntity dispatchEntity : dispatches) {
            if (dispatchEntity.getDispatchGuide().getAddress() != null && dispatchEntity.getDispatchGuide().getAddress().getName() != null && places.size() > 0) {
                    if (dispatchEntity.getDispatchGuide().getAddress().getLatitude() != null && dispatchEntity.getDispatchGuide().getAddress().getLongitude() != null) {
                        for (int i = 0; i < places.size(); i++) {
                            // Coordinates must be equal exactly, and the first match wins: a
                            // dispatch at (-33.4, -70.6) against places [A(-33.4, -70.6), B(-33.4,
                            // -70.6)] gets A's id.
                            if (dispatchEntity.getDispatchGuide().getAddress().getLatitude().equals(places.get(i).getLatitude()) && dispatchEntity.getDispatchGuide().getAddress().getLongitude().equals(places.get(i).getLongitude())) {
                                dispatchEntity.setPlaceId((long) places.get(i).getId());
                                break;
                            }
                        }
                    }
                }
                // Sits outside the address checks, so dispatches with no match or no address are
                // still updated, just without a placeId.
                unSyncedDispatches.add(dispatchEntity);
        }

        dao.updateDispatches(route, unSyncedDispatches);
    }

    /**
     * Mutates both lists: each local dispatch of the current route that is not synced and equals a
     * web dispatch moves in as the local copy, so local edits win. Returns early when the route
     * has no dispatch list.
     */
    private void removeDispatchesFromWebThatAreUnsyncedLocally(List<DispatchEntity> unSyncedDispatches, List<DispatchEntity> syncedDispatches) {
        if (route.getDispatches() == null) {
            return;
        }

        ArrayList<DispatchEntity> dispatchesToBeRemoved = new ArrayList<>();
        for (DispatchEntity localItem : route.getDispatches()) {
            if (localItem.getSynced() != DispatchConstants.SYNC_STATUS_SYNCED) {
                for (DispatchEntity webItem : unSyncedDispatches) {
                    if (webItem.equals(localItem)) {
                        dispatchesToBeRemoved.add(webItem);
                        syncedDispatches.add(localItem);
                        Timber.tag(TAG).d("Dispatch not synced yet locally, so is not going to be replaced for the web. Dispatch: " + localItem);
                        break;
                    }
                }
            }
        }

        // Removal is deferred to the end because removing from unSyncedDispatches inside the loop
        // that iterates it would throw ConcurrentModificationException.
        unSyncedDispatches.removeAll(dispatchesToBeRemoved);
    }


    public int getRouteWebId() {
        return getRoute().getWebId();
    }

    public void setWaypointForRoute(Location location) {
        dao.addStartWaypointToRoute(route, location);
    }

    /**
     * Uses contains, so a partial code matches: "12" is found in a guide code "A123". Returns
     * false when the route has no dispatches.
     */
    public boolean guideCodeIsCreated(String code) {
        for (DispatchEntity dispatch : route.getDispatches()) {
            if (dispatch.getDispatchGuide().getCode().contains(code)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Both counts use the co-pilot query whatever the user's driver type, differing only in the
     * true or false flag.
     */
    public int getCanManagedDispatchesCount() {
        return dao.getCoPilotUnManagedDispatches(getRouteId(), true).size();
    }

    public int getCannotManagedDispatchesCount() {
        return dao.getCoPilotUnManagedDispatches(getRouteId(), false).size();
    }

    public void setRouteAmount(double amount, long id) {
        dao.setRouteAmount(amount, id);
    }

    /**
     * Takes an explicit route id instead of the current route's.
     */
    public RealmResults<DispatchEntity> getOnRouteDispatches(long routeId) {
        return dao.getOnRouteDispatches(routeId);
    }

    //getDispatchedSyncedCount shows how many dispatchs are properly synced
    public int getSyncedDispatchedCount() {
        // Walks the managed dispatches from getDispatched and counts those whose sync status
        // equals SYNC_STATUS_SYNCED.
        int syncedVal = 0;
        Iterator dispatchesArr = this.getDispatched().iterator();
        while (dispatchesArr.hasNext()) {
            DispatchEntity dispatch = (DispatchEntity) dispatchesArr.next();
            if (dispatch.getSynced() == DispatchConstants.SYNC_STATUS_SYNCED) {
                syncedVal ++;
            }
        }
        return syncedVal;
    }

    //getDispatchedUnSyncedCount shows how many dispatchs are not synced
    public int getUnSyncedDispatchedCount() {
        // Counts managed dispatches that have left the in-route status and still have
        // SYNC_STATUS_UNSYNCED; other sync states are not counted.
        int unSyncedVal = 0;
        Iterator dispatchesArr = this.getDispatched().iterator();
        while (dispatchesArr.hasNext()) {
            DispatchEntity dispatch = (DispatchEntity) dispatchesArr.next();
            //when synced is 0 it is waiting to be uploaded
            if (dispatch.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE  && dispatch.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
                unSyncedVal ++;
            }
        }
        return unSyncedVal;
    }

    /**
     * The DAO query spans all local dispatches, not just this route's; the route only has to be
     * non-null. hasToSyncOperationMilestones runs the same query.
     */
    public boolean hasEvaluationOrImagesUnsyncedManagedDispatches() {
        if (route != null) {
            List<DispatchEntity> notSyncedEvidences = DispatchDao.getLocalDispatchesImagesAreNotSynced();
            return !notSyncedEvidences.isEmpty();
        }
        return false;
    }

    public boolean hasToSyncOperationMilestones() {
        if (route != null) {
            List<DispatchEntity> notSyncedEvidences = DispatchDao.getLocalDispatchesImagesAreNotSynced();
            return !notSyncedEvidences.isEmpty();
        }
        return false;
    }

    public boolean dispatchIsManaged(DispatchEntity notManagedDispatch) {
        return RouteDao.dispatchIsManaged(notManagedDispatch);
    }

    /**
     * Looser than getUnSyncedDispatchedCount: it scans all route dispatches, and any sync status
     * other than SYNC_STATUS_SYNCED counts, stopping at the first match.
     */
    public boolean hasEvaluationUnsyncedManagedDispatches() {
        if (route != null) {
            for (DispatchEntity dispatch : route.getDispatches()) {
                if (dispatch.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE && dispatch.getSynced() != DispatchConstants.SYNC_STATUS_SYNCED) {
                    return true;
                }
            }
        }
        return false;
    }

    public void endRoute() {
        dao.endRoute(route);
    }

    /**
     * Hands the same current route back to the DAO to undo what endRoute did.
     */
    public void rollbackEndRoute() {
        dao.rollbackEndRoute(route);
    }

    public void deleteRouteData() {
        dao.deleteRouteData(route);
    }

    public void syncDispatchesOnRoute() {
        dao.syncDispatchesOnRoute(route);
    }

    public void deleteAllDispatchFromRoute() {
        dao.deleteAllDispatchFromRoute(route);
    }

    /**
     * The ids go straight to the DAO's keyword validation; this method adds no rule of its own.
     */
    public boolean isBulkShipmentAllowed(long[] ids) {
        return DispatchDao.dispatchApplyForKeywordValidation(ids);
    }

    public void setRouteEndLocation(Location location) {
        dao.setRouteEndLocation(route, location);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Needed because the constructor is private and takes a route id; create returns a
     * RouteViewModel whatever class is asked for, and the unchecked cast means a mismatch surfaces
     * only where the result is used as that other type.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final long routeId;

        public Factory(long routeId) {
            this.routeId = routeId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new RouteViewModel(routeId);
        }
    }
}
