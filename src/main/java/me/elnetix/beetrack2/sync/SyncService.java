/*
 * Hosts one process-wide sync adapter and hands its binder to the system when the service is
 * bound.
 */
package me.elnetix.beetrack2.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

public class SyncService extends Service {
    private static final String TAG = "SyncService";

    private static final String ACTION_BIND_SYNC = "android.content.DeprecatedSyncAdapter";
    private static SyncAdapter syncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();

    @Override
    public void onCreate() {
        super.onCreate();
        // The static lock and null check make the adapter a single instance shared across service
        // instances.
        synchronized (sSyncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null when no adapter exists or getting the binder throws; the error is logged.
        IBinder ret = null;
        try {
            if (syncAdapter != null)
                ret = syncAdapter.getSyncAdapterBinder();
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "onBind: Error binding service");
        }
        return ret;
    }
}
