/*
 * Holds the envelope of a chat creation reply as Gson maps it: the rendered_at text, a status
 * string and the nested ChatCreationResponse under the response key, each with plain get and set
 * access.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChatCreationResponse {

    @SerializedName("rendered_at")
    @Expose
    private String renderedAt;
    /**
     * Null when the JSON has no response key.
     */
    @SerializedName("response")
    @Expose
    private ChatCreationResponse response;
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRenderedAt() {
        return renderedAt;
    }

    public void setRenderedAt(String renderedAt) {
        this.renderedAt = renderedAt;
    }

    public ChatCreationResponse getResponse() {
        return response;
    }

    public void setResponse(ChatCreationResponse response) {
        this.response = response;
    }

}
