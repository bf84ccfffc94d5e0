package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped envelope for a trucks reply: the status and rendered_at strings come with a nested
 * TruckResponse stored under the "response" key. The fields are reached only through plain getters
 * and setters, and no value is checked or converted.
 */
public class GetTrucksResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("rendered_at")
    @Expose
    private String renderedAt;
    /**
     * Null when the JSON has no "response" key, so it must be checked before the trucks are read.
     */
    @SerializedName("response")
    @Expose
    private TruckResponse response;

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The renderedAt
     */
    public String getRenderedAt() {
        return renderedAt;
    }

    /**
     * 
     * @param renderedAt
     *     The rendered_at
     */
    public void setRenderedAt(String renderedAt) {
        this.renderedAt = renderedAt;
    }

    /**
     * 
     * @return
     *     The response
     */
    public TruckResponse getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *     The response
     */
    public void setResponse(TruckResponse response) {
        this.response = response;
    }

}
