/*
 * Collects device diagnostics for a route and posts them to v2/mobile_data with the given session
 * token. The diagnostics are the timestamp, signal, battery, free disk space and GPS state.
 * doInBackground returns false before building anything when the context or token is null, or when
 * the user token is no longer valid. Otherwise it returns true once the request call returns.
 */
package me.elnetix.beetrack2.tasks;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.JsonObject;

import me.elnetix.beetrack2.diagnostics.DiagnosticData;
import me.elnetix.beetrack2.helpers.SessionTokenValidator;
import me.elnetix.beetrack2.network.NetworkManager;

import timber.log.Timber;

public class SendDeviceInfoTask {
    private static final String TAG = SendDeviceInfoTask.class.getSimpleName();

    private final Context mApplicationContext;
    private final String userSessionToken;
    private final long routeId;

    public SendDeviceInfoTask(Context mApplicationContext, String userSessionToken, long routeId) {
        this.mApplicationContext = mApplicationContext;
        this.userSessionToken = userSessionToken;
        this.routeId = routeId;
    }

    public Boolean doInBackground(Void... args) {
        if (mApplicationContext == null || userSessionToken == null) {
            Timber.tag(TAG).d("cannot perform task with a null context or token");
            return false;
        }else if(!SessionTokenValidator.getInstance().isUserHashTokenIsValid()){
            Timber.tag(TAG).d("cannot perform send device info task with a user token that is expired");
            return false;
        }
        // Build request
        JsonObject requestPayload = new JsonObject();

        requestPayload.addProperty("route_id", this.routeId);

        // Each value is read at this moment, so the payload describes the device at send time.
        requestPayload.addProperty("sent_at", DiagnosticData.getISO8601StringForCurrentDate());
        requestPayload.addProperty("signal_level", DiagnosticData.getSignalLevel(this.mApplicationContext));
        requestPayload.addProperty("battery_life", DiagnosticData.getBatteryLevel(this.mApplicationContext));
        requestPayload.addProperty("disk_remaining", DiagnosticData.phoneAvailableSpace(true));
        requestPayload.addProperty("gps", DiagnosticData.isGPSActive(this.mApplicationContext));

        NetworkManager networkManager = new NetworkManager(this.mApplicationContext, this.userSessionToken);
        networkManager.makeSyncRequest(Request.Method.POST, NetworkManager.getAbsoluteUrl("v2/mobile_data"), requestPayload);

        // True only means the request was made; the network outcome is not checked.
        return true;
    }

}
