/*
 * Volley JSON object request that sends the header map it was built with; NetworkManager's
 * synchronous calls pass their header map here.
 */
package me.elnetix.beetrack2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class CustomJsonRequest extends JsonObjectRequest {
    /**
     * Must map header names to string values, since getHeaders hands it to Volley as Map<String,
     * String> unchecked.
     */
    private Map mRequestHeaders;

    public CustomJsonRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener,
                             Map requestHeaders) {
        super(method, url, jsonRequest, listener, errorListener);
        mRequestHeaders = requestHeaders;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mRequestHeaders;
    }
}
