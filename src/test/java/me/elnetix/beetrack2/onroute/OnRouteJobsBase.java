package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertTrue;

import android.content.SyncResult;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.robolectric.shadows.ShadowContentResolver;

import me.elnetix.beetrack2.services.AccountService;
import me.elnetix.beetrack2.sync.SyncAdapter;

/** Helpers of the on-route job tests: the framework's parts that Robolectric does not run by itself. */
public abstract class OnRouteJobsBase extends OnRouteTestBase {

    /**
     * Must match the authority the app requests syncs under, or getStatus finds no request.
     */
    private static final String SYNC_AUTHORITY = "me.beetrack.sync.data";

    /** Runs the sync the app last requested through SyncUtils, as Android's sync manager runs it. */
    protected void runRequestedSync() {
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(AccountService.GetAccount(), SYNC_AUTHORITY);
        // Fails here with a message, rather than running the sync with no extras.
        assertTrue("no sync was requested", status.syncRequests > 0);
        // Runs on the test thread, with the extras the app passed and no provider client.
        new SyncAdapter(app, true).onPerformSync(AccountService.GetAccount(), status.syncExtras,
                SYNC_AUTHORITY, null, new SyncResult());
    }

    /** WorkManager over this test's app (AppTestBase starts it). */
    protected WorkManager workManager() {
        return WorkManager.getInstance(app);
    }

    /** Enqueues the worker as its scheduler would and waits until WorkManager has run it. */
    protected void runWork(Class<? extends ListenableWorker> worker) {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        workManager().enqueue(request);
        waitLong(() -> {
            try {
                WorkInfo info = workManager().getWorkInfoById(request.getId()).get();
                // isFinished is true for failed and cancelled work too. A failed worker still ends
                // the wait, so callers must check its effects.
                return info != null && info.getState().isFinished();
            } catch (Exception e) {
                // Wrapped so that an interrupted or failed lookup fails the test instead of
                // waiting forever.
                throw new IllegalStateException(e);
            }
        });
    }
}
