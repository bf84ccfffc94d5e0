/*
 * Holds the state of a route being prepared before it starts: the route entity, its dispatches
 * mirrored into LiveData for observers, its dispatch groups, truck, route form file name and load
 * validation settings. setRoute seeds this state, and setDispatches links each dispatch address to
 * one of the account's saved places when the coordinates match exactly. The add methods update
 * both the route list and the LiveData. removeDispatchFromRoute changes only the route list. To
 * start a route, call setRouteAsStarted, which swaps in the entity RouteDao returns, and then
 * syncDispatchesOnRoute, which reuses that DAO.
 */
package me.elnetix.beetrack2.preRouteFlow.Activities;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.dao.PlaceDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.evaluationModels.RouteFormPackager;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.LoadValidationModel;
import me.elnetix.beetrack2.models.UserSession;

public class RouteFlowViewModel extends ViewModel {
    //region properties
    private static final String TAG = "RouteFlowViewModel";
    /**
     * Public, so callers read and replace it directly.
     */
    public List<RouteEntity> availableRoutes;

    /**
     * Starts as an empty RouteEntity so that setters such as setTruck have an object to write to
     * before setRoute is called.
     */
    private RouteEntity route;
    // list of the dispatches that are on this route
    private MutableLiveData<List<DispatchEntity>> dispatches;
    // list of the dispatch plans that can be applied to this route
    private MutableLiveData<List<DispatchGroupEntity>> dispatchGroups;
    //This attribute keeps the reference of the route form that has been created during the preroute
    //flow.
    private String routeFormFileName = null;

    private RouteDao dao;
    private boolean isLoadValidationScannerEnabled;
    /**
     * Updated only when setRoute receives a non-null route, so it keeps the last real route's web
     * id.
     */
    private long lastRouteWebId;

    // list of the load validations of this route
    private ArrayList<LoadValidationModel> loadValidationList;
    //endregion

    //region constructor
    public RouteFlowViewModel() {
        super();
        dispatches = new MutableLiveData<>();
        // Starting with an empty list keeps getValue() non-null for haveAddress, the counters and
        // the add methods.
        dispatches.setValue(new ArrayList<DispatchEntity>());
        loadValidationList = new ArrayList<>();
        route = new RouteEntity();
        availableRoutes = new ArrayList<>();
    }
    //endregion

    //region dispatches
    public void setDispatchesToDefaults(){
        // This replaces the LiveData object itself, so observers attached to the old one see no
        // later updates until they observe getDispatches() again.
        dispatches = new MutableLiveData<>();
        dispatches.setValue(new ArrayList<DispatchEntity>());
    }

    public void setRouteFormFileName(String fileName){
            this.routeFormFileName = fileName;
    }

    public String getRouteFormFileName(){ return this.routeFormFileName;}

    public void setRoute(RouteEntity route) {
        // A null route keeps the current route and dispatches, but a new form file name is still
        // generated below.
        if (route != null) {
            lastRouteWebId = route.getWebId();
            this.route = route;
            if (route.getDispatches() == null) {
                // A route without dispatches gets an empty list, so setDispatches has something to
                // iterate.
                route.setDispatches(new ArrayList<DispatchEntity>());
            }
            setDispatches(route.getDispatches());
        }
        setRouteFormFileName(RouteFormPackager.randomFilename());
    }

    public RouteEntity getRoute() {
        return route;
    }

    public long getLastRouteWebId() {
        return lastRouteWebId;
    }

    private void setRouteDispatches(List<DispatchEntity> dispatches) {
        // The route gets its own copy, separate from the list object posted to the LiveData.
        List<DispatchEntity> list = new ArrayList<>(dispatches);
        this.route.setDispatches(list);
    }

    public List<DispatchEntity> getRouteDispatches() {
        return this.route.getDispatches();
    }

    public void setDispatches(List<DispatchEntity> dispatches) {
        try{
            List<DispatchEntity> dispatchEntityList = new ArrayList<>();
        // Saved places are read through Realm's default instance, not the configured instance the
        // DAOs elsewhere here use.
        PlaceDao dao = new PlaceDao(Realm.getDefaultInstance());
        List<PlaceEntity> list = dao.getPlacesForAccount(UserSession.getUserInstance().getLoggedUser().getAccountId());
        for (DispatchEntity dispatch :
                dispatches) {
            // Only dispatches whose address has a name, a latitude and a longitude are matched
            // against places. All dispatches are kept in the list either way.
            if (dispatch.getDispatchGuide() != null &&
                    dispatch.getDispatchGuide().getAddress() != null &&
                    dispatch.getDispatchGuide().getAddress().getName() != null &&
                    dispatch.getDispatchGuide().getAddress().getLatitude() != null &&
                    dispatch.getDispatchGuide().getAddress().getLongitude() != null &&
                    list.size() > 0
                    ) {
                // Coordinates are compared with equals, so only exact values match and the first
                // matching place wins. For example, an address at (-33.45, -70.66) gets the id of
                // a place stored with those same two values.
                for (int i = 0; i < list.size(); i++)
                    if (dispatch.getDispatchGuide().getAddress().getLatitude().equals(list.get(i).getLatitude())
                            &&
                            dispatch.getDispatchGuide().getAddress().getLongitude().equals(list.get(i).getLongitude())
                    ) {
                        dispatch.setPlaceId((long) list.get(i).getId());
                        break;
                    }
            }
            dispatchEntityList.add(dispatch);
        }

        setRouteDispatches(dispatchEntityList);
        this.dispatches.setValue(dispatchEntityList);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public MutableLiveData<List<DispatchEntity>> getDispatches() {
        if (dispatches == null) {
            dispatches = new MutableLiveData<>();
        }
        return dispatches;
    }
    //endregion

    //region DispatchGroups
    public List<DispatchGroupEntity> getRouteDispatchGroups() {
        return this.route.getDispatchGroup();
    }

    public void setDispatchGroup(List<DispatchGroupEntity> dispatchGroupList) {
        // A null list is ignored. Otherwise the LiveData and the route hold the same list object.
        if (dispatchGroupList != null) {
            this.getDispatchGroups().setValue(dispatchGroupList);
            this.route.setDispatchGroup(dispatchGroupList);
        }
    }

    public MutableLiveData<List<DispatchGroupEntity>> getDispatchGroups() {
        if (dispatchGroups == null) {
            dispatchGroups = new MutableLiveData<>();
        }
        return dispatchGroups;
    }
    //endregion

    //region Truck
    public void setTruck(TruckEntity truck) {
        this.route.setTruck(truck);
    }

    public TruckEntity getTruck() {
        return route.getTruck();
    }
    //endregion

    //region Route
    public boolean addDispatchToRoute(DispatchEntity dispatch) {
        boolean succeedInAdding = false;
        // Duplicates are detected with DispatchEntity.equals. A duplicate returns false, and
        // observers are not notified.
        if (!this.route.getDispatches().contains(dispatch)) {
            this.route.getDispatches().add(dispatch);
            this.dispatches.setValue(this.route.getDispatches());
            succeedInAdding = true;
        }

        return succeedInAdding;
    }

    public boolean addDispatchesToRoute(List<DispatchEntity> dispatches) {
        // Returns true whenever the input is non-empty, even if every dispatch was already on the
        // route and nothing was added.
        boolean canBeAdded = dispatches != null && !dispatches.isEmpty();
        if (canBeAdded) {
            for (DispatchEntity dispatch : dispatches) {
                if (!this.route.getDispatches().contains(dispatch)) {
                    this.route.getDispatches().add(dispatch);
                }
            }
            this.dispatches.setValue(this.route.getDispatches());
        }

        return canBeAdded;
    }

    public void removeDispatchFromRoute(DispatchEntity dispatch) {
        // This is not posted to the LiveData, so observers and the counters below still see the
        // removed dispatch until the next setValue.
        this.route.getDispatches().remove(dispatch);

    }

    public boolean guideCodeIsCreated(String code) {
        if(this.route.getDispatches() != null)
            for (DispatchEntity dispatch: this.route.getDispatches()
            ) {
                // Null dispatches and dispatches without a guide are skipped. The first guide code
                // equal to the given code returns true.
                if(dispatch != null && dispatch.getDispatchGuide() != null){
                    if(dispatch.getDispatchGuide().getCode().equals(code))
                        return true;
                }
            }

        return false;
    }

    public void removeDispatchGroupsFromRoute() {
        if(this.route.getDispatchGroup() != null)
            this.route.getDispatchGroup().clear();
    }

    public void setRouteAsStarted(RouteEntity route) {
        // The working route becomes the entity the DAO returns. This also leaves the DAO in the
        // field for syncDispatchesOnRoute.
        dao = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        this.route = dao.createRouteEntity(route);
    }

    public void setRouteAsStarted(RouteEntity route, int planCode) {
        dao = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        this.route = dao.createRouteEntity(route, planCode);
    }

    /**
     * The steps run in this order: attach the dispatches, then the dispatch groups when present,
     * then sync. A new DAO is built only if no start call created one.
     */
    public void syncDispatchesOnRoute(){
        if(dao == null)
            dao = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));

        dao.addDispatchToStartingRoute(this.route);
        if (this.route.getDispatchGroup() != null) {
            // The groups are passed to the DAO as a new ArrayList rather than as the route's own
            // list.
            ArrayList<DispatchGroupEntity> dispatchGroupEntities = new ArrayList<>(this.route.getDispatchGroup());
            dao.addDispatchGroupToStartingRoute(this.route, dispatchGroupEntities);
        }
        dao.syncDispatchesOnRoute(this.route);
    }

    public boolean haveAddress() {
        boolean haveAddress = false;
        // True as soon as one dispatch in the LiveData has a guide address with a name.
        if (this.dispatches.getValue() != null)
            for (DispatchEntity dispatch : this.dispatches.getValue()) {
                if (dispatch.getDispatchGuide() != null && dispatch.getDispatchGuide().getAddress() != null && dispatch.getDispatchGuide().getAddress().getName() != null) {
                    haveAddress = true;
                    break;
                }
            }
        return haveAddress;
    }

    public void setRouteStartLocation(Location location) {
        // The location must be non-null, and only its latitude and longitude are stored.
        this.route.setStartLatitude(location.getLatitude());
        this.route.setStartLongitude(location.getLongitude());
    }

    //endregion

    //region Dispatch
    //the dispatch plan could return a dispatch with the same guide code, but the attached address could
    // be different, so it needs to find and update the route dispatch with the address information
    // gotten before.
    public void updateDispatchGuideAddress(DispatchEntity source) {
        // If no route dispatch equals the source, the route is left unchanged.
        for (DispatchEntity dispatch : this.route.getDispatches()) {
            if (dispatch.equals(source)) {
                dispatch.getDispatchGuide().setAddress(source.getDispatchGuide().getAddress());
                break;
            }
        }
    }

    /**
     * A dispatch counts when it has no guide, or no address with coordinates and, for a pickup, no
     * pickup address with coordinates either.
     */
    public int getDispatchesWithoutGeoreferenceCount() {
        int counter = 0;
        for (DispatchEntity dispatch : this.getDispatches().getValue()) {
            // For example, a pickup whose address lacks coordinates but whose pickup address has
            // them is not counted. The same dispatch marked as not a pickup is counted. Dispatches
            // removed with removeDispatchFromRoute are still counted, because this reads the
            // LiveData.
            if (dispatch.getDispatchGuide() == null || (dispatch.getDispatchGuide().getAddress() == null || !dispatch.getDispatchGuide().getAddress().hasCoordinates())
                    && !(dispatch.isPickup() && dispatch.getDispatchGuide().getPickupAddress() != null && dispatch.getDispatchGuide().getPickupAddress().hasCoordinates())) {
                counter++;
            }
        }
        return counter;
    }

    public ArrayList<String> getOnRouteManagedDispatches(){
        ArrayList<String> onRouteManagedDispatches = new ArrayList<>();
        List<DispatchEntity> list = this.getDispatches().getValue();
        // Collects the guide codes of dispatches that are synced and whose status is no longer the
        // in-route status. For example, a synced dispatch with a different status code is
        // included, and an unsynced one is not.
        if(list.size() > 0){
            for (int i = 0; i < list.size(); i++)
                if(list.get(i).getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE && list.get(i).getSynced() == DispatchConstants.SYNC_STATUS_SYNCED)
                    onRouteManagedDispatches.add(list.get(i).getDispatchGuide().getCode());
        }

        return onRouteManagedDispatches;
    }
    //endregion

    public void setLoadValidationList(ArrayList<LoadValidationModel> loadValidationList){
        // Stores the caller's list itself, so the caller's later changes show up here.
        this.loadValidationList = loadValidationList;
    }

    public ArrayList<LoadValidationModel> getLoadValidationList(){
        return this.loadValidationList;
    }

    //region LoadValidation
    public void setLoadValidationScanner(boolean state){
        this.isLoadValidationScannerEnabled = state;
    }

    public boolean isLoadValidationScannerEnabled(){
        return this.isLoadValidationScannerEnabled;
    }
    //endregion
}
