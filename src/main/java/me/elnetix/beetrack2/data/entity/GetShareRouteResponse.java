/*
 * Gson-mapped envelope for a shared-route reply: the status and rendered_at strings sit next to a
 * ShareRouteResponse payload stored under "response". The fields are reached only through plain
 * getters and setters, and none of them is checked here.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetShareRouteResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("rendered_at")
    @Expose
    private String renderedAt;
    /**
     * Null if the reply omits the "response" key; callers must check before use.
     */
    @SerializedName("response")
    @Expose
    private ShareRouteResponse response;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The renderedAt
     */
    public String getRenderedAt() {
        return renderedAt;
    }

    /**
     * @param renderedAt The rendered_at
     */
    public void setRenderedAt(String renderedAt) {
        this.renderedAt = renderedAt;
    }

    /**
     * @return The response
     */
    public ShareRouteResponse getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    public void setResponse(ShareRouteResponse response) {
        this.response = response;
    }

}
