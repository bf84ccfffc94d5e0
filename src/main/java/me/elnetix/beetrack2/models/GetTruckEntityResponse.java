/*
 * Holds the three top-level fields Gson fills from a reply: status and rendered_at as text, and
 * the response object as a TruckEntityResponse, each readable only through its getter.
 */
package me.elnetix.beetrack2.models;

import com.google.gson.annotations.SerializedName;

public class GetTruckEntityResponse {
    @SuppressWarnings("unused")
    @SerializedName("status")
    private String status;

    @SuppressWarnings("unused")
    @SerializedName("rendered_at")
    private String renderedAt;

    @SuppressWarnings("unused")
    @SerializedName("response")
    private TruckEntityResponse response;

    @SuppressWarnings("unused")
    public String getStatus() {
        return status;
    }

    @SuppressWarnings("unused")
    public String getRenderedAt() {
        return renderedAt;
    }

    @SuppressWarnings("unused")
    public TruckEntityResponse getResponse() {
        return response;
    }
}
