/*
 * Checks that a sync requested through DeprecatedSyncAdapter.requestSync uploads pending work.
 * After a route is started, one dispatch is marked delivered and unsynced and a waypoint is
 * stored. The sync is then run with the extras the request recorded, and the server's stored
 * route, dispatch and waypoint batches are read back. The run helper needs requestSync to be
 * called first, because it reads the status recorded for the account and this authority.
 */
package me.elnetix.beetrack2.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.SyncResult;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.stream.StreamSupport;

import io.realm.Realm;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.dao.WaypointDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.onroute.OnRouteTestBase;
import me.elnetix.beetrack2.services.AccountService;
import me.elnetix.beetrack2.sync.DeprecatedSyncAdapter;
import me.elnetix.beetrack2.sync.SyncAdapter;

public class SyncTest extends OnRouteTestBase {

    /**
     * This must match the authority requestSync uses, or getStatus below finds no recorded request
     * for it.
     */
    private static final String AUTHORITY = "me.beetrack.sync.data";

    /** Runs the requested sync as Android's sync manager does: the adapter's onPerformSync, with the request's extras, on a thread of its own. */
    private void runRequestedSync() {
        Account account = AccountService.GetAccount();
        // These are the extras the app passed when it requested the sync, so the adapter sees the
        // same flags as in a real run.
        Bundle extras = ShadowContentResolver.getStatus(account, AUTHORITY).syncExtras;
        SyncAdapter adapter = new SyncAdapter(app, true);
        // onPerformSync runs on a separate thread, and waitUntil keeps polling until that thread
        // has ended.
        Thread sync = new Thread(() -> adapter.onPerformSync(account, extras, AUTHORITY, null, new SyncResult()));
        sync.start();
        waitUntil(() -> !sync.isAlive());
    }

    /** A sync requested as the app requests it uploads the started route, a delivered dispatch and the stored waypoints. */
    @Test
    public void requestedSyncUploadsRouteDispatchesAndWaypoints() throws Exception {
        startRoute();
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        DispatchEntity first = new RouteDao(realm).getDispatchesForRouteBySlot(routeId).get(0);
        // The row is fetched again inside the transaction and changed there, because Realm only
        // allows writes to objects inside a transaction.
        realm.executeTransaction(r -> {
            DispatchEntity stored = r.where(DispatchEntity.class).equalTo("dispatchId", first.getId()).findFirst();
            stored.setStatusCode(DispatchConstants.STATUS_CODE_DELIVERED);
            stored.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
        });
        // The fix is stored at latitude 37.7801 for route 9001; after upload the server must
        // report it with six decimals, "37.780100".
        WaypointDao.createWaypoint(fix(37.7801, -122.4188), 9001);

        DeprecatedSyncAdapter.requestSync(app, true);
        runRequestedSync();

        // Each assertion reads what the server kept from the upload: the route record, the
        // dispatch found by its web id, and the waypoints of every batch flattened into one
        // stream.
        assertEquals(101, server.state().route(9001).get("_truck_driver_id").getAsLong());
        assertEquals(1, server.state().dispatch(first.getWebId()).get("status_code").getAsInt());
        assertTrue(server.state().received("waypoints").stream().flatMap(batch -> StreamSupport.stream(
                batch.getAsJsonArray("waypoints").spliterator(), false))
                .anyMatch(w -> w.getAsJsonObject().get("latitude").getAsString().equals("37.780100")));
    }
}
