/*
 * Callback for a network request, with separate success methods for array and object JSON
 * payloads.
 */
package me.elnetix.beetrack2.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface OnNetworkRequestCallback {
    void onSuccess(JsonArray jsonArray);

    void onSuccess(JsonObject jsonObject);

    void onFailure(Exception e);
}
