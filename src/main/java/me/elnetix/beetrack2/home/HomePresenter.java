/*
 * Drives the home screen: it loads trucks or routes through a HomeDataLoader, turns the JSON reply
 * into View calls, and carries out user actions against the logged user of the session it was
 * given. A load's kind comes from the bundle's search mode, and onLoadFinished reads it back from
 * the finished loader to pick the truck or route handler. Cleanup deletes finished routes, then
 * removes stale files and synced database data on a background task.
 */
package me.elnetix.beetrack2.home;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.Route;
import me.elnetix.beetrack2.models.Truck;
import me.elnetix.beetrack2.tasks.DBCleaner;

import timber.log.Timber;

public class HomePresenter implements HomeContract.UserActionsListener, LoaderManager.LoaderCallbacks<JsonObject> {
    public final static String TAG = HomePresenter.class.getSimpleName();
    private static final int HOME_LOADER_ID = 1;
    private static final String KEY_SEARCH_MODE = "SEARCH_ROUTE";

    private final HomeContract.View mHomeView;
    private UserModelImp mUserSession;
    private final LoaderManager mLoaderManager;
    private int mLoadingStatus = IDLE;
    private Context mContext;


    HomePresenter(HomeContract.View pHomeView,
                  LoaderManager pLoaderManager,
                  UserModelImp pUserSession, Context pAppContext) {

        mHomeView = pHomeView;
        mUserSession = pUserSession;
        mLoaderManager = pLoaderManager;
        mContext = pAppContext; //Need to switch to appcontext?
    }

    /** (1) Loader Methods Implementation */
    @NonNull
    @Override
    public Loader<JsonObject> onCreateLoader(int pI, @Nullable Bundle pBundle) {
        // With no search mode in the bundle the value is IDLE, 0, which matches neither GET_ROUTE
        // nor GET_TRUCK, so the loader yields null and onLoadFinished calls no handler.
        int searchMode = pBundle.getInt(KEY_SEARCH_MODE, IDLE);

        return new HomeDataLoader(mContext, searchMode);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<JsonObject> pLoader, JsonObject pJsonObject) {
        // The mode is read from the loader rather than kept here, so a result is routed by the
        // request that produced it.
        if(pLoader instanceof HomeDataLoader){
            int searchMode = ((HomeDataLoader) pLoader)
                    .getRequestType();
            switch (searchMode) {
                case HomeDataLoader.GET_ROUTE:
                    processRouteResponse(pJsonObject);
                    break;
                case HomeDataLoader.GET_TRUCK:
                    processTruckResponse(pJsonObject);
                    break;
            }
        }
    }

    private void processTruckResponse(JsonObject pJsonObject) {
        Timber.tag(TAG).d("processTruckResponse: %s", pJsonObject);
        // The dialog is dismissed before validation, so it closes even when the reply lacks a
        // response key.
        mHomeView.dismissDialog();

        //Validates Response
        if(!ObjectHelper.hasJsonObjectKey(pJsonObject, "response")){
            return;
        }

        JsonObject jsonResponse = pJsonObject.get("response").getAsJsonObject();
        JsonArray aTrucks = jsonResponse.get("trucks").getAsJsonArray();
        // Holds the negation of truck_assigned: true when that key is absent or false, and false
        // only when the reply sets it true.
        boolean truckAssigned = true;
        if(jsonResponse.has("truck_assigned")){
            truckAssigned = !jsonResponse.get("truck_assigned").getAsBoolean();
        }

        // Skips the picker only when a truck is already assigned and it is the only one. That truck
        // goes on to route creation as a picked one would.
        if(truckAssigned || aTrucks.size() != 1) {
            mHomeView.displayTrucks(aTrucks);
        }
        else{
            // Example: truck_assigned true with one truck makes truckAssigned false and the size
            // 1, so that truck is built with the flag true and no picker opens; with two trucks
            // the picker opens.
            mHomeView.startRouteCreation(ObjectHelper.buildTruckFromJson(aTrucks.get(0).getAsJsonObject(), !truckAssigned));
        }
    }

    private void processRouteResponse(JsonObject pJsonObject) {
        Timber.tag(TAG).d("processRouteResponse: %s", pJsonObject);
        if (pJsonObject != null) {
            // Routes are read from the top level of the reply, not from a response object; a
            // missing or empty array shows nothing.
            final JsonArray jsonArray = ObjectHelper.getJsonArray(pJsonObject, "routes");
            if (jsonArray == null || ObjectHelper.isEmpty(jsonArray)) {
                return;
            }
            mHomeView.showRouteSelector(jsonArray);
        }
    }


    @Override
    public void onLoaderReset(@NonNull Loader<JsonObject> pLoader) {
    }

    /** (2) Business Logic */
    @Override
    public String getCurrentDate() {
        Date actualDate = new Date();
        // Formats today as day-month-year separated by dashes, with two digits each for day and
        // month, using the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return sdf.format(actualDate);
    }

    @Override
    public void checkForGPS(Activity pActivity) {
        LocationManager lm = (LocationManager) pActivity
                .getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) returns only enabled providers, so GPS is on exactly when it appears
        // here; otherwise the view is told it is off.
        List<String> providers = lm.getProviders(true);
        for (String provider : providers) {
            if (provider.contentEquals(LocationManager.GPS_PROVIDER)) {
                return;
            }
        }
        mHomeView.notifyGPSoff();
    }

    @Override
    public void getAndDeleteFinishedRoutes() {
        Timber.tag(TAG).d("Getting Finished Routes");
        // Finished routes are deleted only when someone is logged in, but the file and database
        // cleanup below runs either way.
        if (mUserSession.getLoggedUser() != null) {
            List<Route> routes = mUserSession.getFinishedRoutes();
            for (Route route : routes) {

                Timber.tag(TAG)
                        .d(String.format(Locale.getDefault(),
                                "Route details finished: %s is synced : %d",
                                route.finished,
                                route.synced));

                route.performDeleteSafe();
            }
        }
        clean();
    }

    private void clean(){
            // Runs off the main thread; both steps share one try, so if deleting stale files
            // throws, the synced-data cleanup is skipped and the error is only logged.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        FileUtils.deleteStaleFiles();
                        DBCleaner.performSynced();
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e, "doInBackground: Cleaning");
                    }
                    return null;
                }
            }.execute();
    }

    /** (2) Private Business Methods */
    private void initOrRestartLoader(Bundle pBundle) {
        // initLoader reuses an existing loader and ignores new arguments, so once one exists
        // restartLoader is used to discard it and load again with the new bundle's search mode.
        Loader mHomeDataLoader = mLoaderManager.getLoader(HOME_LOADER_ID);
        if (mHomeDataLoader == null) {
            Timber.tag(TAG).d("searchForRoutes: initializing loader");
            mLoaderManager.initLoader(HOME_LOADER_ID, pBundle, this);
        } else {
            Timber.tag(TAG).d("searchForRoutes: forcing reload data");
            mLoaderManager.restartLoader(HOME_LOADER_ID, pBundle, this);
        }
    }

    @Override
    public void associateTruckAndRoute(Truck pTruck, Route pRoute) {
        /** Need to set the accountId so it's associated with the right account */
        pTruck.accountId = mUserSession.getLoggedUser().getAccountId();
        pTruck.save();

        // The route stores the logged user's id and the truck's id, with the truck saved first,
        // linking both to the current account.
        pRoute.user = mUserSession.getLoggedUser().getId();
        pRoute.truck = pTruck.getId();
        pRoute.save();
    }

    @Override
    public void setUserAsAvailable(boolean pIsAvailable) {
        mUserSession.getLoggedUser().setAvailable(pIsAvailable);
    }

    @Override
    public void setUserCurrentStatus() {
        boolean isAvailable = mUserSession.getLoggedUser().isAvailable();
        Timber.tag(TAG).d("setUserCurrentStatus " + isAvailable);
        mHomeView.showUserStatus(isAvailable);
    }

    @Override
    public boolean getUserCurrentStatus(){
        // Read from the logged user on each call.
        return mUserSession.getLoggedUser().isAvailable();
    }


    /**
     * Source-only annotation limiting an int to the status constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({IDLE, SUCCESS, ERROR, LOADING, EMPTY})
    @interface StatusMode {

    }


    /**
     * IDLE is also the fallback search mode in onCreateLoader.
     */
    private static final int IDLE    = 0;
    private static final int SUCCESS = 1;
    private static final int ERROR   = 2;
    private static final int LOADING = 3;
    private static final int EMPTY   = 4;

}
