/*
 * Drives a started route through its pre-route milestone dialog and checks what reaches the
 * server. After the route starts, running GeneralDataWorker stores the company's milestone events,
 * so tapping the first order opens MileStoneEventFullScreenDialog. The test checks one event and
 * confirms, then expects DispatchManagementActivity to start. Finally it runs the requested sync
 * and inspects the operational_milestones payload the test server received.
 */
package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.MileStoneEventCommonDao;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementActivity;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.routeManagement.milestone.MileStoneEventFullScreenDialog;
import me.elnetix.beetrack2.workers.GeneralDataWorker;

/**
 * Extends OnRouteJobsBase for two of its helpers: runWork, which runs the worker through
 * WorkManager, and runRequestedSync, which runs the sync the app asked for.
 */
public class MilestonesTest extends OnRouteJobsBase {

    // Opening the first order asks for its pre-route milestones; the checked one is synced to the server.
    @Test
    public void checkedMilestoneIsSyncedBeforeTheOrderOpens() throws Exception {
        RouteMainActivity activity = startRoute();
        // The company's milestones come with the account data, as the settings' refresh downloads them.
        runWork(GeneralDataWorker.class);
        // runWork blocks until WorkManager reports the request finished, so both events are
        // already stored when they are counted here.
        assertEquals(2, MileStoneEventCommonDao.getMileStoneEvents(0).size());

        RecyclerView list = activity.findViewById(R.id.on_route_list);
        // The route's three dispatches load asynchronously, and clicking earlier would find no
        // view holder at position 0.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper runs the work the click posted, so the dialog fragment is
        // attached before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MileStoneEventFullScreenDialog dialog = (MileStoneEventFullScreenDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(MileStoneEventFullScreenDialog.TAG);
        RecyclerView events = dialog.getView().findViewById(R.id.rvMileStoneEvents);
        Button confirm = dialog.getView().findViewById(R.id.confirmEventsButton);
        assertEquals(2, events.getAdapter().getItemCount());
        // With nothing checked yet, confirm is disabled; checking the first event is what changes
        // this.
        assertFalse(confirm.isEnabled());

        // The mandatory "Arrived at pickup" is checked; the optional "Loaded" is left; two confirms manage the order.
        events.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm.performClick();
        confirm.performClick();
        // The looper must run the confirms before getNextStartedActivity can report the screen
        // they started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DispatchManagementActivity.class.getName(), next.getComponent().getClassName());

        runRequestedSync();
        List<JsonObject> sent = server.state().received("operational_milestones");
        // Exactly one payload with one milestone is expected: event 11 for dispatch 70011, so the
        // unchecked event is not sent.
        assertEquals(1, sent.size());
        assertEquals(70011, sent.get(0).getAsJsonArray("dispatch_ids").get(0).getAsInt());
        JsonObject milestone = sent.get(0).getAsJsonArray("operation_milestones").get(0).getAsJsonObject();
        assertEquals(11, milestone.get("event_id").getAsInt());
        assertEquals(1, sent.get(0).getAsJsonArray("operation_milestones").size());
    }
}
