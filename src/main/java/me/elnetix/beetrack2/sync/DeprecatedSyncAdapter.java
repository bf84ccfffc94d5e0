package me.elnetix.beetrack2.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import me.elnetix.beetrack2.services.AccountService;

import timber.log.Timber;

/**
 * The older entry point for a full sync: it asks the Android sync framework to run SyncAdapter
 * for the route, its dispatches and the waypoints.
 */
public class DeprecatedSyncAdapter {

    private static final String TAG = "DeprecatedSyncAdapter";

    /** The authority SyncUtils requests syncs for; SyncService's adapter is declared for it. */
    private static final String CONTENT_AUTHORITY = "me.beetrack.sync.data";

    /**
     * Only static members; the class is never instantiated.
     */
    private DeprecatedSyncAdapter() {
    }

    /**
     * Makes sure the sync account exists, then requests the sync. A forced request runs at once,
     * ignoring backoff and the auto-sync setting; otherwise the framework runs it when it sees fit.
     */
    public static void requestSync(Context context, boolean force) {
        Timber.tag(TAG).d("requestSync force=%s", force);
        // Runs before the request, which names AccountService's account.
        SyncUtils.CreateSyncAccount(context);

        Bundle extras = new Bundle();
        if (force) {
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        }
        // These three flags are set on every request, forced or not, so each request syncs the
        // route, its dispatches and the waypoints together.
        extras.putBoolean(SyncUtils.SYNC_ROUTE, true);
        extras.putBoolean(SyncUtils.SYNC_DISPATCHES, true);
        extras.putBoolean(SyncUtils.SYNC_WAYPOINTS, true);
        ContentResolver.requestSync(AccountService.GetAccount(), CONTENT_AUTHORITY, extras);
    }
}
