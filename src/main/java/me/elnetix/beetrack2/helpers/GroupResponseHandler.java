/*
 * Callback base with empty bodies for a dispatch-list request. Subclasses override only the
 * outcomes they need: the list on success, failure, or a progress percentage.
 */
package me.elnetix.beetrack2.helpers;

import java.util.List;

import me.elnetix.beetrack2.models.Dispatch;

public class GroupResponseHandler {

    public void onSuccess(List<Dispatch> dispatches) {
    }

    public void onFailure() {
    }

    public void onProgress(int percentage){
    }
}
