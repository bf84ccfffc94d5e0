/*
 * Gson model of a ping reply holding the render time both as text and as seconds, plus an
 * authenticated flag.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

public class PingResponse {

    @SerializedName("rendered_at")
    private String renderedAt;
    @SerializedName("rendered_at_seconds")
    private Long renderedAtSeconds;
    private boolean authenticated;

    public String getRenderedAt() {
        return renderedAt;
    }

    public void setRenderedAt(String renderedAt) {
        this.renderedAt = renderedAt;
    }

    public Long getRenderedAtSeconds() {
        return renderedAtSeconds;
    }

    public void setRenderedAtSeconds(Long renderedAtSeconds) {
        this.renderedAtSeconds = renderedAtSeconds;
    }

    public boolean isAuthenticated() { return authenticated;}

    public void setAuthenticated(boolean authenticated) {this.authenticated = authenticated;}
}
