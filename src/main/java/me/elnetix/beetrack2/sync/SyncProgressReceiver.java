/*
 * Defines the sync status codes and the action and extra key that carry them. Static helpers
 * broadcast a status within the app's own package, register a receiver for that action through a
 * handler, and map a status to a string resource. SyncProgressHelper subclasses it to read the
 * status.
 */
package me.elnetix.beetrack2.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.interfaces.SyncProgressHandler;

public class SyncProgressReceiver extends BroadcastReceiver {
    public static final String TAG = "SyncDoneReceiver";

    public static final String ACTION_SYNC_PROGRESS = "me.elnetix.beetrack2.action_sync_progress";
    public static final String KEY_SYNC_STATUS = "sync_status";

    public static final int SYNC_STATUS_OK = 0;
    public static final int SYNC_STATUS_FAILED = 1;
    public static final int SYNC_STATUS_IN_PROGRESS = 2;
    public static final int SYNC_STATUS_INIT = 3;
    public static final int SYNC_STATUS_UNKNOWN_ERROR = 4;
    public static final int SYNC_STATUS_CANCEL = 5;

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * Maps success to OK and failure to FAILED, then delegates to the int overload.
     */
    public static void sendBroadcast(Context context, boolean success) {
        int status = success
            ? SYNC_STATUS_OK
            : SYNC_STATUS_FAILED;

        sendBroadcast(context, status);
    }

    public static void sendBroadcast(Context context, int status) {
        Intent intent =
            new Intent().setAction(ACTION_SYNC_PROGRESS);
        intent.putExtra(KEY_SYNC_STATUS, status);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(SyncProgressHandler handler,
            SyncProgressReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SYNC_PROGRESS);

        handler.registerReceiver(receiver, filter);
    }

    /**
     * Returns a string resource id, not text; CANCEL, UNKNOWN_ERROR and any other code fall to the
     * default failed string.
     */
    public static int getStatusString(int syncStatus) {
        switch (syncStatus) {
            case SYNC_STATUS_FAILED:
                return R.string.sync_status_failed;

            case SYNC_STATUS_INIT:
                return R.string.sync_status_init;

            case SYNC_STATUS_OK:
                return R.string.sync_status_ok;

            case SYNC_STATUS_IN_PROGRESS:
                return R.string.sync_status_in_progress;
            default:
                return R.string.sync_status_failed;
        }
    }
}
