/*
 * Runs JSON requests through a Volley queue, either blocking until the answer arrives or reporting
 * later to a callback. Synchronous methods use a RequestFuture as both listeners and convert the
 * org.json result to a Gson object, returning null on any failure. Asynchronous methods hand
 * results to a weakly held callback and retry with backoff. Every request carries headers from
 * getHttpHeaders, and every failure goes through sendLogoutBroadcast, which inspects the error
 * body for an unauthenticated answer.
 */
package me.elnetix.beetrack2.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.elnetix.beetrack2.helpers.AuthHelper;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.models.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public final class NetworkManager {
  private static final String TAG = "NetworkManager";
  /**
   * Initial timeout in milliseconds for the asynchronous retry policy; the synchronous requests
   * set no retry policy.
   */
  private final int REQUEST_TIME_OUT = 5 * 1000; // 5 seconds

  private Context mContext;
  private String mSessionKey;
  private CustomVolleyRequestQueue mRequestQueue;
  /**
   * Weak so this manager does not keep the callback's owner alive; null with the two-argument
   * constructor, and then async responses are only logged while errors still get the logout check.
   */
  private WeakReference<OnNetworkRequestCallback> mNetworkCallback;

  public NetworkManager(Context context, String sessionKey) {
    if (context == null) {
      throw new IllegalArgumentException("Context cannot be null");
    }
    mContext = context;
    mSessionKey = sessionKey;
    mRequestQueue = CustomVolleyRequestQueue.getInstance(context);
  }

  public NetworkManager(Context context, String sessionKey,
                        OnNetworkRequestCallback networkCallback) {
    this(context, sessionKey);
    mNetworkCallback = new WeakReference<>(networkCallback);
  }

  public static String getAbsoluteUrl(String path) {
    if (path == null) {
      throw new IllegalArgumentException("Path cannot be null");
    }
    return String.format("%s%s", HostSelectionInterceptor.getHostPath(), path);
  }

  /**
   * A new map per call; the session hash is added only when the session key is non-empty.
   */
  private Map<String, String> getHttpHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put("X-NEW-AUTH", "true");
    headers.put("X-APP-VERSION", "3.5.61");
    headers.put("X-DEVICE-NAME", Build.MANUFACTURER + " - "
            + Build.MODEL);
    headers.put("X-OS-VERSION", Build.VERSION.RELEASE);

    if (!TextUtils.isEmpty(mSessionKey)) {
      headers.put("X-UNIQUE-HASH", mSessionKey);
    }

    return headers;
  }

  /**
   * Blocks the calling thread until the GET completes or the wait times out, then returns the body
   * as a Gson JsonObject; any error gives null after the logout check.
   */
  public final JsonObject makeGetSyncRequest(String requestUrl) {

    if (requestUrl == null) {
      throw new IllegalArgumentException("request Url cannot be null");
    }

    Timber.tag(TAG).d(String.format("makeGetSyncRequest: %s", requestUrl));

    // As both listeners, the future's get either returns the body or throws an ExecutionException
    // wrapping the VolleyError.
    RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();
    CustomJsonRequest customJsonRequest = new CustomJsonRequest(Request.Method.GET, requestUrl,
            null, requestFuture, requestFuture, getHttpHeaders());
    mRequestQueue.addToRequestQueue(customJsonRequest);

    try {
      JSONObject volleyResponse = requestFuture.get(5000, TimeUnit.SECONDS);
      if (volleyResponse != null) {
        Timber.tag(TAG).d(String.format("makeGetSyncRequest: response success %s", volleyResponse));
        JsonParser parser = new JsonParser();
        return parser.parse(volleyResponse.toString()).getAsJsonObject();
      }
    } catch (Exception e) {
      sendLogoutBroadcast(e);
      Timber.tag(TAG).e(e, "makeGetRequest: error");
    }

    return null;
  }

  /**
   * Same flow as makeGetSyncRequest for any Volley method; a null body, or one that fails to
   * convert, is sent as no body.
   */
  public final JsonObject makeSyncRequest(int requestType, String requestUrl, JsonObject requestJson) {

    if (requestUrl == null) {
      throw new IllegalArgumentException("request Url cannot be null");
    }

    Timber.tag(TAG).d(String.format("makeSyncRequest: %s", requestUrl));

    RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();
    JSONObject jsonBody = buildJsonBody(requestJson);
    CustomJsonRequest customJsonRequest = new CustomJsonRequest(requestType, requestUrl,
            jsonBody, requestFuture, requestFuture, getHttpHeaders());

    mRequestQueue.addToRequestQueue(customJsonRequest);

    try {
      JSONObject volleyResponse = requestFuture.get(5000, TimeUnit.SECONDS);
      if (volleyResponse != null) {
        Timber.tag(TAG).d(String.format("makeSyncRequest: response success %s", volleyResponse));
        JsonParser parser = new JsonParser();
        return parser.parse(volleyResponse.toString()).getAsJsonObject();
      }
    } catch (Exception e) {
      sendLogoutBroadcast(e);
      Timber.tag(TAG).e(e, "makeSyncRequest: error");
    }
    return null;
  }

  /**
   * For endpoints that may answer with an empty body, which JsonObjectRequest cannot parse; the
   * empty body becomes {} so the call returns an empty JsonObject instead of null.
   */
  public final JsonObject makeSyncRequestVoid(int requestType, String requestUrl, JsonObject requestJson) {

    if (requestUrl == null) {
      throw new IllegalArgumentException("request Url cannot be null");
    }

    Timber.tag(TAG).d(String.format("makeSyncRequest: %s", requestUrl));

    RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();
    JSONObject jsonBody = buildJsonBody(requestJson);
    CustomJsonRequest customJsonRequest = new CustomJsonRequest(requestType, requestUrl,
            jsonBody, requestFuture, requestFuture, getHttpHeaders()){
      @Override
      protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
          // Only a zero-length body is replaced; a non-empty body that is not JSON still fails and
          // leads to null.
          if (response.data.length == 0) {

            byte[] responseData = "{}".getBytes("UTF8");
            response = new NetworkResponse(response.statusCode, responseData,
                    response.headers, response.notModified);
          }
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        return super.parseNetworkResponse(response);
      }
    };

    mRequestQueue.addToRequestQueue(customJsonRequest);

    try {
      JSONObject volleyResponse = requestFuture.get(5000, TimeUnit.SECONDS);
      if (volleyResponse != null) {
        Timber.tag(TAG).d(String.format("makeSyncRequest: response success %s", volleyResponse));
        JsonParser parser = new JsonParser();
        return parser.parse(volleyResponse.toString()).getAsJsonObject();
      }
    } catch (Exception e) {
      sendLogoutBroadcast(e);
      Timber.tag(TAG).e(e, "makeSyncRequest: error");
    }
    return null;
  }

  /**
   * Returns at once and reports through the listeners; outside callers use the public overload,
   * which sends no body.
   */
  private void makeAsyncRequest(int requestType, String requestUrl, JsonObject requestJson) {
    if (requestUrl == null) {
      throw new IllegalArgumentException("Request URL cannot be null");
    }

    Timber.tag(TAG).d(String.format("makeGetSyncRequest: %s", requestUrl));

    Response.Listener<JSONObject> responseListener = response -> {
      Timber.tag(TAG).d("onResponse: %s", response.toString());
      if (mNetworkCallback != null && mNetworkCallback.get() != null) {
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(response.toString()).getAsJsonObject();
        mNetworkCallback.get().onSuccess(object);
      }
    };

    // The raw VolleyError is passed in; the logout check inspects it directly on this path.
    Response.ErrorListener errorListener = error -> {
      sendLogoutBroadcast(error);
      if (mNetworkCallback != null && mNetworkCallback.get() != null) {
        mNetworkCallback.get().onFailure(error);
      }
    };

    JSONObject jsonBody = buildJsonBody(requestJson);
    // Headers are supplied at send time by getHttpHeaders instead of a map fixed at construction.
    JsonObjectRequest customJsonRequest = new JsonObjectRequest(requestType, requestUrl,
            jsonBody, responseListener, errorListener) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return getHttpHeaders();
      }
    };
    // Volley's DefaultRetryPolicy: first timeout 5000 ms, up to 5 retries, each timeout grown by
    // the multiplier 2, giving 5000, 15000, 45000 ms and so on.
    customJsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT,
            5, 2));
    mRequestQueue.addToRequestQueue(customJsonRequest);
  }

  /**
   * Array counterpart of makeAsyncRequest with no body; the callback receives a Gson JsonArray.
   */
  public final void makeAsyncRequestArray(int requestType, String requestUrl) {
    if (requestUrl == null) {
      throw new IllegalArgumentException("Request URL cannot be null");
    }

    Timber.tag(TAG).d(String.format("makeGetSyncRequest: %s", requestUrl));

    Response.Listener<JSONArray> responseListener = response -> {
      Timber.tag(TAG).d("onResponse: %s", response.toString());
      if (mNetworkCallback != null && mNetworkCallback.get() != null) {
        JsonParser parser = new JsonParser();
        JsonArray object = parser.parse(response.toString()).getAsJsonArray();
        mNetworkCallback.get().onSuccess(object);
      }
    };

    Response.ErrorListener errorListener = error -> {
      sendLogoutBroadcast(error);
      if (mNetworkCallback != null && mNetworkCallback.get() != null) {
        mNetworkCallback.get().onFailure(error);
      }
    };

    JsonArrayRequest customJsonRequest = new JsonArrayRequest(requestType, requestUrl,
            null, responseListener, errorListener) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return getHttpHeaders();
      }
    };
    customJsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT,
            5, 2));
    mRequestQueue.addToRequestQueue(customJsonRequest);
  }

  /**
   * Converts the Gson body to org.json through its string form; null input means no body, and a
   * conversion error is logged and also yields null.
   */
  private JSONObject buildJsonBody(JsonObject requestJson) {
    if (requestJson == null) {
      return null;
    }
    Timber.tag(TAG).d("buildJsonBody: %s", requestJson);

    try {
      return new JSONObject(requestJson.toString());
    } catch (Exception e){
      Timber.tag(TAG).e(e, "buildJsonBody: error building json request");
      return null;
    }
  }

  public void makeAsyncRequest(int requestType, String requestUrl) {
    makeAsyncRequest(requestType, requestUrl, null);
  }

  /**
   * If the server's error body reports the session as unauthenticated, broadcasts this through
   * AuthHelper with the logged user's unique hash.
   */
  private void sendLogoutBroadcast(Exception error) {
    if (error == null) {
      Timber.tag(TAG).d ("sendLogoutBroadcast: Error is null");
      return;
    }

    // Synchronous calls pass the ExecutionException whose cause is the VolleyError; timeouts or
    // interruptions carry no VolleyError and are ignored.
    Throwable cause = error instanceof VolleyError ? error : error.getCause();
    if (cause instanceof VolleyError) {
      VolleyError volleyError = (VolleyError) cause;
      if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
        JsonParser parser = new JsonParser();
        try{
          // A body {"response":{"authenticated":false}} triggers the broadcast; true, or no
          // response key, sends nothing.
          JsonObject jsonError = parser.parse(new String(volleyError.networkResponse.data)).getAsJsonObject();
          Timber.tag(TAG).d("json error %s", jsonError);
          if (ObjectHelper.hasJsonObjectKey(jsonError, "response")) {
            boolean isAuthorized = jsonError.get("response").getAsJsonObject().get("authenticated").getAsBoolean();
            if (!isAuthorized) {
              AuthHelper.sendNoAuthBroadcast(mContext, UserSession.getUserInstance().getLoggedUser().getUniqueHash());
            }
          }
        }catch (Exception e) {
          Timber.tag(TAG).e(e);
        }
      }
    }
  }
}
