/*
 * Keeps the dispatch sync progress from the latest broadcast, namely the total, synced and
 * unsynced counts. Each time it receives one, it pushes the three counts to the listener. The
 * getters let a screen read the last values later. hasDispatchesSyncInfoUpdated and
 * resetDispatchesSyncStatusValues let it tell whether any progress has arrived and clear the
 * per-run results.
 */
package me.elnetix.beetrack2.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SyncDispatchesStatusReceiver extends BroadcastReceiver {

    private SyncDispatchesStatusListener listener;
    public static final String ON_PROGRESS_SYNC_DISPATCHES_ACTION = "ON_PROGRESS_SYNC_DISPATCHES_ACTION";
    public static final String SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE = "SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE";
    public static final String SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE = "SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE";
    public static final String SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE = "SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE";

    /**
     * These hold the counts from the last broadcast that had extras, and all three start at zero.
     */
    int totalDispatches = 0;
    int totalOfDispatchesSyncedSuccess = 0;
    int totalOfDispatchesUnsynced = 0;

    public SyncDispatchesStatusReceiver(SyncDispatchesStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // An intent with no extras is ignored completely, so the stored counts and the listener
        // both stay as they were.
        if (intent.getExtras() == null) {
            return;
        }

        // A missing extra reads as 0. A broadcast that carries only the synced count therefore
        // also resets the total and the unsynced count to 0.
        totalDispatches = intent.getIntExtra(SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE, 0);
        totalOfDispatchesSyncedSuccess = intent.getIntExtra(SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE, 0);
        totalOfDispatchesUnsynced = intent.getIntExtra(SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE, 0);

        if (listener != null) {
            listener.onProgressUpdated(totalDispatches, totalOfDispatchesSyncedSuccess, totalOfDispatchesUnsynced);
        }
    }

    /**
     * The preset total lasts only until the next broadcast with extras, which overwrites it.
     */
    public void setTotalDispatches(int totalOfDispatchesSelected) {
        this.totalDispatches = totalOfDispatchesSelected;
    }

    public int getTotalDispatches() {
        return totalDispatches;
    }

    public int getTotalOfDispatchesSyncedSuccess() {
        return totalOfDispatchesSyncedSuccess;
    }

    public int getTotalOfDispatchesUnsynced() {
        return totalOfDispatchesUnsynced;
    }

    /**
     * This is true once any of the three counts is non-zero. For example, total 3 with synced 0
     * and unsynced 0 still counts as updated.
     */
    public boolean hasDispatchesSyncInfoUpdated() {
        return totalOfDispatchesUnsynced != 0 || totalOfDispatchesSyncedSuccess != 0 || totalDispatches != 0;
    }

    /**
     * The total is deliberately kept, so after a reset hasDispatchesSyncInfoUpdated stays true
     * while the total is non-zero.
     */
    public void resetDispatchesSyncStatusValues() {
        totalOfDispatchesSyncedSuccess = 0;
        totalOfDispatchesUnsynced = 0;
    }

    public interface SyncDispatchesStatusListener {
        void onProgressUpdated(int totalDispatchesAssigned, int totalOfDispatchesSyncedSuccess, int totalOfDispatchesUnsynced);
    }
}
