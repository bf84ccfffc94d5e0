/*
 * Shows the dispatches of one locally stored route in two lists: those in route as pending, and
 * all others as dispatched. Each row is built from the guide number, contact name and address.
 * onCreate loads the route by local id, starts GPS listening and fills both lists through
 * reloadListViews. The reorder menu item runs ActivityRouteReorder on the route, with this
 * activity passed in. The two string lists are owned here and back the two adapters, so they are
 * only cleared and refilled in place.
 */
package me.elnetix.beetrack2.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beetrack.activelibrary.query.Select;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.TrackingManager;
import me.elnetix.beetrack2.models.Dispatch;
import me.elnetix.beetrack2.models.Route;
import me.elnetix.beetrack2.tasks.ActivityRouteReorder;

/**
 * Older route screen over the legacy SQLite route (KEY_ROUTE_ID is its local id): the pending and
 * the dispatched dispatches by slot, and a reorder action that asks the server for the best order
 * of the pending ones.
 */
@Deprecated
public class RouteActivity extends BeetrackActivity {

    public static final String KEY_ROUTE_ID = "route_id";
    private static final int MENU_REORDER_ID = 1;

    private Route mRoute;
    private final List<String> mPending = new ArrayList<>();
    private final List<String> mDispatched = new ArrayList<>();
    private ArrayAdapter<String> mPendingAdapter;
    private ArrayAdapter<String> mDispatchedAdapter;
    private TextView mPendingTitle;
    private TextView mDispatchedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        long routeId = getIntent().getLongExtra(KEY_ROUTE_ID, 0L);
        // A missing extra gives 0. When no row matches, mRoute is null and both lists stay empty.
        mRoute = new Select().from(Route.class).where("Id = ?", routeId).executeSingle();
        // The reorder starts from the device's last fix.
        TrackingManager.startListeningForGps(getApplicationContext());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.text_on_route);
        }

        mPendingTitle = findViewById(R.id.route_pending_title);
        mDispatchedTitle = findViewById(R.id.route_dispatched_title);
        ListView pendingList = findViewById(R.id.route_pending_list);
        ListView dispatchedList = findViewById(R.id.route_dispatched_list);
        mPendingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPending);
        mDispatchedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mDispatched);
        pendingList.setAdapter(mPendingAdapter);
        dispatchedList.setAdapter(mDispatchedAdapter);
        reloadListViews();
    }

    /**
     * Reads the route's dispatches again, in slot order; the reorder task calls it once the new
     * slots are stored.
     */
    public void reloadListViews() {
        // Clearing first means each call rebuilds both lists from the database instead of
        // appending to them.
        mPending.clear();
        mDispatched.clear();
        if (mRoute != null) {
            List<Dispatch> dispatches = new Select().from(Dispatch.class)
                    .where("Route = ?", mRoute.getId())
                    .orderBy("Slot ASC")
                    .execute();
            for (Dispatch dispatch : dispatches) {
                // Missing parts are left out. For example, guide G1 with contact name C and no
                // address gives "G1 - C", and an address adds a second line.
                String row = dispatch.guideNumber
                        + (dispatch.contactName != null ? " - " + dispatch.contactName : "")
                        + (dispatch.contactAddress != null ? "\n" + dispatch.contactAddress : "");
                // Only the in-route status counts as pending; every other status goes to the
                // dispatched list. Slot order is kept within each list.
                if (dispatch.statusCode == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                    mPending.add(row);
                } else {
                    mDispatched.add(row);
                }
            }
        }
        // The titles carry the counts, for example 3 pending and 5 dispatched.
        mPendingTitle.setText(getString(R.string.text_route_pending_count, mPending.size()));
        mDispatchedTitle.setText(getString(R.string.text_route_dispatched_count, mDispatched.size()));
        // The adapters wrap these same lists, so notifying them is enough to show the new rows.
        mPendingAdapter.notifyDataSetChanged();
        mDispatchedAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_REORDER_ID, Menu.NONE, R.string.route_reorder)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no route loaded, the item falls through to the base handler and nothing runs.
        if (item.getItemId() == MENU_REORDER_ID && mRoute != null) {
            // A new task object is built for each tap, working on the route loaded in onCreate.
            new ActivityRouteReorder(mRoute, this).execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
