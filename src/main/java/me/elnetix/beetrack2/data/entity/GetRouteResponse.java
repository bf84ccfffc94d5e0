/*
 * Gson-mapped envelope for a routes reply: the status and rendered_at strings come with a nested
 * RoutesResponse stored under the "response" key. The fields are reached only through plain
 * getters and setters, and no validation or conversion is done.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRouteResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("rendered_at")
    @Expose
    private String renderedAt;
    /**
     * Stays null when the JSON carries no "response" key, so callers should check it before
     * reading routes.
     */
    @SerializedName("response")
    @Expose
    private RoutesResponse response;

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The renderedAt
     */
    public String getRenderedAt() {
        return renderedAt;
    }

    /**
     *
     * @param renderedAt
     * The rendered_at
     */
    public void setRenderedAt(String renderedAt) {
        this.renderedAt = renderedAt;
    }

    /**
     *
     * @return
     * The response
     */
    public RoutesResponse getResponse() {
        return response;
    }

    /**
     *
     * @param response
     * The response
     */
    public void setResponse(RoutesResponse response) {
        this.response = response;
    }

}
