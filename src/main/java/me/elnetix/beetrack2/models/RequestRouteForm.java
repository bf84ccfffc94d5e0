package me.elnetix.beetrack2.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that links a route's answered pre-route form (the URL of its uploaded JSON) to the
 * route on the server.
 */
public class RequestRouteForm {

    @SerializedName("route_id")
    private int routeId;

    @SerializedName("form_url")
    private String formUrl;

    /**
     * No getters: Gson reads the fields directly when it writes the body.
     */
    public RequestRouteForm(int routeId, String formUrl) {
        this.routeId = routeId;
        this.formUrl = formUrl;
    }
}
