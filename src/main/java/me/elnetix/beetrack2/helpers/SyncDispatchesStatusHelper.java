package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.receivers.SyncDispatchesStatusReceiver;

/**
 * Tells the screens how far the dispatch sync has got, through a local broadcast that
 * SyncDispatchesStatusReceiver reads.
 */
public class SyncDispatchesStatusHelper {

    private SyncDispatchesStatusHelper() {
    }

    /**
     * Counts the route's managed dispatches (status other than in route): those synced, and those
     * still waiting to be uploaded, as RouteViewModel counts them.
     */
    public static void refreshSyncDispatchesStatusReceiver(Context context, List<DispatchEntity> routeDispatches) {
        // With no context or no list, nothing is broadcast, and the receiver does not get new
        // counts.
        if (context == null || routeDispatches == null) {
            return;
        }
        int total = 0;
        int synced = 0;
        int unsynced = 0;
        for (DispatchEntity dispatch : routeDispatches) {
            // Null entries and in-route dispatches are left out of all three counts.
            if (dispatch == null || dispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                continue;
            }
            total++;
            if (dispatch.getSynced() == DispatchConstants.SYNC_STATUS_SYNCED) {
                synced++;
            } else if (dispatch.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
                unsynced++;
            }
        }
        Intent intent = new Intent(SyncDispatchesStatusReceiver.ON_PROGRESS_SYNC_DISPATCHES_ACTION);
        intent.putExtra(SyncDispatchesStatusReceiver.SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE, total);
        intent.putExtra(SyncDispatchesStatusReceiver.SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE, synced);
        intent.putExtra(SyncDispatchesStatusReceiver.SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE, unsynced);
        // A local broadcast stays inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
