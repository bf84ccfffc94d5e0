/*
 * Posts a dispatch_id event to the v2/events endpoint through NetworkManager's sync request,
 * authenticated with the logged-in user's unique hash.
 */
package me.elnetix.beetrack2.tasks;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.JsonObject;

import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.NetworkManager;

import timber.log.Timber;

public class GeoFenceTask
{
    private final static String TAG = GeoFenceTask.class.getSimpleName();
    private String dispatchWebId;
    private final Context mApplicationContext;

    public GeoFenceTask(Context mApplicationContext, String dispatchWebId) {
        this.mApplicationContext = mApplicationContext;
        this.dispatchWebId = dispatchWebId;
    }


    public Boolean doInBackground(Void... voids) {


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dispatch_id",this.dispatchWebId);

        // Needs a logged-in user; the token comes from the session singleton, not from the
        // constructor.
        NetworkManager networkManager = new NetworkManager(this.mApplicationContext, UserSession.getUserInstance().getLoggedUser().getUniqueHash());
        Timber.tag(TAG).d("added geofence making request");
        // The return value of makeSyncRequest is not read here.
        networkManager.makeSyncRequest(Request.Method.POST, NetworkManager.getAbsoluteUrl("v2/events"), jsonObject);


        // Always returns null, whatever the request outcome.
        return null;
    }
}
