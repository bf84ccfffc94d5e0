/*
 * Gson model of a reply whose "routes" array becomes a list of RouteCODHistoryResponseObject; the
 * getter returns null when "routes" is absent.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RouteCODHistoryResponse {
    @SerializedName("routes")
    private ArrayList<RouteCODHistoryResponseObject> routeCODHistoryResponseObject;

    public ArrayList<RouteCODHistoryResponseObject> getRouteCODHistoryResponseObject() {
        return routeCODHistoryResponseObject;
    }
}
