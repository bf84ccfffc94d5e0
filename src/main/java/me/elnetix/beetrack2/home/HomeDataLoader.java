package me.elnetix.beetrack2.home;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.google.gson.JsonObject;

import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.NetworkManager;

import timber.log.Timber;

/**
 * A custom Loader that fetches either the routes or the trucks of the logged user.
 */
public class HomeDataLoader extends AsyncTaskLoader<JsonObject> {
    private static final String TAG = HomeDataLoader.class.getSimpleName();
    /**
     * Request types are read from the loader bundle. Any other value makes loadInBackground return
     * null.
     */
    static final int GET_ROUTE = 1;
    static final int GET_TRUCK = 2;
    /**
     * Cached result. It is redelivered on restart so that configuration changes do not repeat the
     * request.
     */
    private JsonObject mJsonObject;
    private int mRequestType;

    HomeDataLoader(Context context, int pRequestType) {
        super(context);
        mRequestType = pRequestType;
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        super.onStartLoading();
        // A null result, from a failed or unknown request, is never cached as a hit, so the next
        // start loads again.
        if (mJsonObject != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mJsonObject);
        } else {
            // Otherwise, force an asynchronous load.
            forceLoad();
        }
    }

    int getRequestType(){
        return mRequestType;
    }


    /****************************************************/
    /** (2) Background task implementation              */
    /****************************************************/

    /**
     * This is where the bulk of our work is done.  This function is called
     * in a background thread and should generate a new set of data to be
     * published by the loader.
     */
    @Override public JsonObject loadInBackground() {
        JsonObject jsonObject = null;

        // No default branch: an unrecognised type yields null, which is delivered like any other
        // result.
        switch (mRequestType){
            case GET_ROUTE:
                jsonObject = getRoutes();
                break;
            case GET_TRUCK:
                jsonObject = getTrucks();
                break;
        }

        return jsonObject;
    }

    private JsonObject getRoutes(){
        Timber.tag(TAG).d("getRoutes: Sync Method in Loader");
        // Uses the application context so the loader does not hold the Activity. It requires a
        // logged user, or getUniqueHash fails.
        NetworkManager networkManager = new NetworkManager(
                getContext().getApplicationContext(),
                UserSession.getUserInstance().getLoggedUser().getUniqueHash()
        );
        // Blocking request, allowed here only because this runs on the loader's background thread.
        return networkManager.makeGetSyncRequest(NetworkManager.getAbsoluteUrl("v2/routes"));
    }

    private JsonObject getTrucks(){
        Timber.tag(TAG).d("getTrucks: Sync Method in Loader");
        NetworkManager networkManager = new NetworkManager(
                getContext().getApplicationContext(),
                UserSession.getUserInstance().getLoggedUser().getUniqueHash()
        );
        return networkManager.makeGetSyncRequest(NetworkManager.getAbsoluteUrl("v2/trucks"));
    }

    /**
     * Called when there is new data to deliver to the client.  The
     * super class will take care of delivering it; the implementation
     * here just caches the result.
     */
    @Override public void deliverResult(JsonObject jsonObject) {
        // Caches before delivering, so a later onStartLoading can return this same result.
        mJsonObject = jsonObject;
        super.deliverResult(jsonObject);
    }
}
