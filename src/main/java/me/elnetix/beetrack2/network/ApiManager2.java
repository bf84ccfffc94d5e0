package me.elnetix.beetrack2.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import me.elnetix.beetrack2.diagnostics.DiagnosticData;
import me.elnetix.beetrack2.models.Group;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * The older Volley client: callback-based JSON requests to the same host as NetworkManager, with
 * the session hash in X-UNIQUE-HASH. Answers arrive on the main thread.
 */
public class ApiManager2 {
    private static final String TAG = "ApiManager2";
    /**
     * Used as the socket timeout in makeRequest; with no retries, a request fails after one 10 s
     * wait.
     */
    private static final int REQUEST_TIME_OUT = 10 * 1000; // 10 seconds

    public Context mContext;
    private final String mSessionKey;
    private final CustomVolleyRequestQueue mRequestQueue;
    /**
     * Cleared by destroyCallback, after which late answers are dropped.
     */
    private boolean mCallbacksEnabled = true;

    /**
     * S3 key prefixes; each ends in "/" so the file name can be appended directly.
     */
    public enum UploadFolder {
        /**
         * toString gives the key prefix, so IMAGE_FOLDER + "a.jpg" is
         * "mobile_evaluations/images/a.jpg".
         */
        IMAGE_FOLDER("mobile_evaluations/images/"),
        JSON_FOLDER("mobile_evaluations/evaluations_json/"),
        PICTURES_FOLDER("profile_pictures/"),
        COD_IMAGE_FOLDER("mobile_evaluations/cod/images/"),
        COD_JSON_FOLDER("mobile_evaluations/cod/cod_json/"),
        COD_SIGNATURE_FOLDER("mobile_evaluations/cod/signature/"),
        PRE_ROUTE_IMAGES_FOLDER("mobile_evaluations/pre_route/images/"),
        PRE_ROUTE_JSON_FOLDER("mobile_evaluations/pre_route/route_json/"),
        PRE_ROUTE_SIGNATURE_FOLDER("mobile_evaluations/pre_route/signature/");

        private final String path;

        UploadFolder(String path) {
            this.path = path;
        }

        /**
         * String concatenation with the enum goes through this and yields the bare prefix.
         */
        @Override
        public String toString() {
            return path;
        }
    }

    public interface ApiResponse {
        void onSuccess(JsonObject json);

        void onFailure(Exception e);

        /**
         * The server answered with an error and a JSON body.
         */
        void onFailure(Exception e, JsonObject json);
    }

    public abstract static class ResponseHandler {
        public abstract void onSuccess(JsonObject response);

        public void onFailure(Exception e) {
        }

        /**
         * The server answered with an error and a JSON body; by default handled as onFailure(e).
         */
        public void onFailure(Exception e, JsonObject response) {
            onFailure(e);
        }
    }

    public ApiManager2(Context context, String sessionKey) {
        mContext = context;
        mSessionKey = sessionKey;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context);
    }

    /**
     * Adapts the interface callback to a ResponseHandler, so both overloads share one request
     * path.
     */
    public void ping(ApiResponse apiResponse) {
        ping(asHandler(apiResponse));
    }

    /**
     * The answer carries rendered_at (the server's UTC time) and authenticated.
     */
    public void ping(ResponseHandler handler) {
        // No body; the GET carries only the common headers.
        makeRequest(Request.Method.GET, "v2/ping", null, handler);
    }

    /**
     * Asks the server to order the pending waypoints from the origin; the answer lists them under
     * "waypoints", each with its reference_id.
     */
    public void reorder(JsonArray waypoints, JsonObject origin, ResponseHandler handler) {
        JsonObject body = new JsonObject();
        body.add("origin", origin);
        body.add("waypoints", waypoints);
        makeRequest(Request.Method.POST, "v2/routes/reorder", body, handler);
    }

    /**
     * The same snapshot that SendDeviceInfoTask sends, read now.
     */
    public void sendDiagnosticData(Context context, long routeId, ResponseHandler handler) {
        // Every value except the route id is read from the device at call time.
        JsonObject body = new JsonObject();
        body.addProperty("route_id", routeId);
        body.addProperty("sent_at", DiagnosticData.getISO8601StringForCurrentDate());
        body.addProperty("signal_level", DiagnosticData.getSignalLevel(context));
        body.addProperty("battery_life", DiagnosticData.getBatteryLevel(context));
        body.addProperty("disk_remaining", DiagnosticData.phoneAvailableSpace(true));
        body.addProperty("gps", DiagnosticData.isGPSActive(context));
        makeRequest(Request.Method.POST, "v2/mobile_data", body, handler);
    }

    /**
     * Saves the uploaded picture's URL on the user.
     */
    public void sendProfilePicture(String pictureUrl, ResponseHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("picture_url", pictureUrl);
        makeRequest(Request.Method.PUT, "v2/user/picture", body, handler);
    }

    /**
     * The group's dispatches come back under "response" with status "ok".
     */
    public void downloadDispatchesForGroup(Group group, ApiResponse apiResponse, boolean includeDispatched) {
        // A relative path; makeRequest adds the host through NetworkManager.getAbsoluteUrl.
        // appendQueryParameter percent-encodes values, so a group named "A B" is sent as
        // name=A%20B.
        Uri.Builder path = Uri.parse("v2/groups/dispatches").buildUpon();
        Long categoryId = group.categoryId();
        // A null category or name leaves its parameter out rather than sending the text "null".
        if (categoryId != null) {
            path.appendQueryParameter("category_id", String.valueOf(categoryId));
        }
        if (group.name != null) {
            path.appendQueryParameter("name", group.name);
        }
        path.appendQueryParameter("include_dispatched", String.valueOf(includeDispatched));
        makeRequest(Request.Method.GET, path.build().toString(), null, asHandler(apiResponse));
    }

    /**
     * Cancels this manager's pending requests and drops any answer still on its way.
     */
    public void destroyCallback() {
        // The flag drops answers already on their way. cancelAll matches the tag that makeRequest
        // sets, so only this manager's requests are cancelled.
        mCallbacksEnabled = false;
        mRequestQueue.getRequestQueue().cancelAll(this);
    }

    /**
     * Passes each callback through unchanged, including the one with the error body.
     */
    private ResponseHandler asHandler(final ApiResponse apiResponse) {
        return new ResponseHandler() {
            @Override
            public void onSuccess(JsonObject response) {
                apiResponse.onSuccess(response);
            }

            @Override
            public void onFailure(Exception e) {
                apiResponse.onFailure(e);
            }

            @Override
            public void onFailure(Exception e, JsonObject response) {
                apiResponse.onFailure(e, response);
            }
        };
    }

    private void makeRequest(int method, String path, JsonObject body, final ResponseHandler handler) {
        String url = NetworkManager.getAbsoluteUrl(path);
        Timber.tag(TAG).d("makeRequest: %s", url);

        // Stays null when there is no body. A body that fails to convert is only logged, and the
        // request is still sent.
        JSONObject jsonBody = null;
        if (body != null) {
            try {
                // Gson's tree is converted to org.json's JSONObject through its text, because the
                // Volley request takes an org.json object.
                jsonBody = new JSONObject(body.toString());
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "makeRequest: error building json request");
            }
        }

        // Runs on the main thread. Answers that arrive after destroyCallback, or with no handler,
        // are dropped. The org.json answer is parsed again into Gson's tree.
        Response.Listener<JSONObject> listener = response -> {
            if (!mCallbacksEnabled || handler == null) return;
            handler.onSuccess(JsonParser.parseString(response.toString()).getAsJsonObject());
        };
        Response.ErrorListener errorListener = error -> {
            // The error is logged even when the callback is then dropped.
            Timber.tag(TAG).e(error, "makeRequest: error %s", url);
            if (!mCallbacksEnabled || handler == null) return;
            JsonObject errorJson = getErrorJson(error);
            // A JSON error body goes to the two-argument onFailure, which ResponseHandler forwards
            // to onFailure(e) unless it is overridden.
            if (errorJson != null) {
                handler.onFailure(error, errorJson);
            } else {
                handler.onFailure(error);
            }
        };

        CustomJsonRequest request = new CustomJsonRequest(method, url, jsonBody, listener,
                errorListener, getHttpHeaders());
        // One attempt of 10 s with zero retries. The backoff multiplier of 1 has no effect when
        // nothing is retried.
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT, 0, 1f));
        // This tag is what destroyCallback cancels by.
        request.setTag(this);
        mRequestQueue.addToRequestQueue(request);
    }

    /**
     * The same headers as NetworkManager; without a session key the hash is left out.
     */
    private Map<String, String> getHttpHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-NEW-AUTH", "true");
        // A fixed string, not read from the build.
        headers.put("X-APP-VERSION", "3.5.61");
        // The manufacturer and the model, joined by " - ".
        headers.put("X-DEVICE-NAME", Build.MANUFACTURER + " - " + Build.MODEL);
        headers.put("X-OS-VERSION", Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty(mSessionKey)) {
            headers.put("X-UNIQUE-HASH", mSessionKey);
        }
        return headers;
    }

    /**
     * The error answer's body as JSON, or null when there is none or it isn't a JSON object.
     */
    private static JsonObject getErrorJson(VolleyError error) {
        // With no networkResponse (for example a timeout or no connection) there is no body to
        // read.
        if (error.networkResponse == null || error.networkResponse.data == null) return null;
        try {
            JsonElement element = JsonParser.parseString(
                    new String(error.networkResponse.data, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
