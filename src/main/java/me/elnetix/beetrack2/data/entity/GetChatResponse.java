/*
 * Gson-mapped envelope for a chat reply: the status and rendered_at strings sit beside a nested
 * ChatResponse payload stored under the "response" key. Each field has a plain getter and setter,
 * and nothing here checks, converts or defaults any value.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChatResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as raw text; no date parsing happens here, so callers get exactly the string the server
     * sent.
     */
    @SerializedName("rendered_at")
    @Expose
    private String renderedAt;
    @SerializedName("response")
    @Expose
    private ChatResponse response;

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
    public ChatResponse getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *     The response
     */
    public void setResponse(ChatResponse response) {
        this.response = response;
    }

}
