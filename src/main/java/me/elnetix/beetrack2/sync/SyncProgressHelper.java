/*
 * Tracks sync progress for one handler: reset registers a broadcast receiver and moves to INIT,
 * each received status passes through updateStatus, and unregisterSyncReceiver detaches the
 * receiver and moves to CANCEL. updateStatus holds the current status and forwards accepted
 * changes to the handler, so OK, FAILED and CANCEL stick until the next reset.
 */
package me.elnetix.beetrack2.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import me.elnetix.beetrack2.interfaces.SyncProgressHandler;

public class SyncProgressHelper {
    private SyncProgressHandler handler;

    private SyncProgressReceiver receiver;

    private int currentStatus = SyncProgressReceiver.SYNC_STATUS_INIT;

    private Handler timeoutHandler;
    private Runnable timeoutRunnable;

    public SyncProgressHelper(SyncProgressHandler handler) {
        this.handler = handler;
    }

    public void unregisterSyncReceiver() {
        if (receiver != null) {
            handler.unregisterReceiver(receiver);
            receiver = null;
        }

        updateStatus(SyncProgressReceiver.SYNC_STATUS_CANCEL);

        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    private void registerSyncReceiver() {
        // The receiver is created once and reused, so calling reset again registers the same
        // instance.
        if (receiver == null) {
            receiver = new SyncProgressReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without the status extra counts as in progress.
                    int status = intent.getIntExtra(KEY_SYNC_STATUS, SYNC_STATUS_IN_PROGRESS);
                    updateStatus(status);
                }
            };
        }

        SyncProgressReceiver.registerReceiver(handler, receiver);
    }

    public void reset() {
        registerSyncReceiver();
        updateStatus(SyncProgressReceiver.SYNC_STATUS_INIT);
    }

    private void setupTimeoutHandler() {
        timeoutHandler = new Handler();

        timeoutRunnable =
            () -> updateStatus(SyncProgressReceiver.SYNC_STATUS_FAILED);

        // The runnable reports FAILED after 30000 ms unless it is removed first, which
        // unregisterSyncReceiver does.
        timeoutHandler.postDelayed(timeoutRunnable, 30 * 1000);
    }

    private void updateStatus(int newStatus) {
        // Final states are only left through a reset to INIT
        if ((currentStatus == SyncProgressReceiver.SYNC_STATUS_OK
            || currentStatus == SyncProgressReceiver.SYNC_STATUS_FAILED
            || currentStatus == SyncProgressReceiver.SYNC_STATUS_CANCEL)
            && (newStatus != SyncProgressReceiver.SYNC_STATUS_INIT)) {
            // Example: after OK, an IN_PROGRESS broadcast is dropped here, while the INIT sent by
            // reset is accepted and reopens updates.
            return;
        }

        currentStatus = newStatus;

        if (handler != null) {
            handler.updateSync(newStatus);
        }
    }
}
