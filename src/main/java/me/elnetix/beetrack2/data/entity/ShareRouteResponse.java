/*
 * Carries the share link the server returns under the JSON key "share_route", read and set through
 * one getter and setter pair.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareRouteResponse {

    @SerializedName("share_route")
    @Expose
    private String shareRouteURL;

    public String getShareRouteURL() {
        return shareRouteURL;
    }

    public void setShareRouteURL(String shareRouteURL) {
        this.shareRouteURL = shareRouteURL;
    }
}
