/*
 * Exercises the older RouteActivity against a route kept in the legacy SQLite tables. legacyRoute
 * saves a signed-in driver row and route 9001. stop saves each Dispatch with its own Waypoint
 * linked to that route, so stop must run after legacyRoute has set the route field.
 * reorderFromDowntown opens the screen, sets the device fix and taps reorder. The tests then check
 * either the resulting pending order and slots, or the refusal dialog.
 */
package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.beetrack.activelibrary.query.Select;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.RouteActivity;
import me.elnetix.beetrack2.models.Dispatch;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.Route;
import me.elnetix.beetrack2.models.User;
import me.elnetix.beetrack2.models.Waypoint;

/** The older route screen over the legacy SQLite route, as a driver's earlier install left it. */
public class ReorderTest extends AppTestBase {

    /**
     * Null until legacyRoute runs; stop and reorderFromDowntown both read it.
     */
    private Route route;

    /**
     * Copies the signed-in user's id and unique hash into the legacy User row's webId and
     * sessionKey, marked authenticated, before saving a route that belongs to that user.
     */
    private Route legacyRoute() {
        UserModel ana = signIn();
        User driver = new User();
        driver.webId = ana.getId();
        driver.sessionKey = ana.getUniqueHash();
        driver.authenticated = true;
        driver.save();
        route = new Route();
        route.webId = 9001L;
        route.user = ana.getId();
        route.save();
        return route;
    }

    /**
     * Coordinates are stored as strings. The tests use status 1 for the delivered stop and 0 for
     * pending ones, with slot as the starting order.
     */
    private void stop(String guide, int slot, int statusCode, String latitude, String longitude) {
        Waypoint address = new Waypoint();
        address.latitude = latitude;
        address.longitude = longitude;
        address.save();
        Dispatch dispatch = new Dispatch();
        dispatch.guideNumber = guide;
        dispatch.slot = slot;
        dispatch.statusCode = statusCode;
        dispatch.route = route;
        dispatch.addressWaypoint = address;
        dispatch.save();
    }

    /** Opens the screen at a fix in downtown San Francisco and taps its reorder action. */
    private RouteActivity reorderFromDowntown() {
        RouteActivity screen = Robolectric.buildActivity(RouteActivity.class,
                new Intent(app, RouteActivity.class).putExtra(RouteActivity.KEY_ROUTE_ID, route.getId())).setup().get();
        // The fix is set after setup, so it is the one in place when the menu tap asks for the
        // reorder.
        setLocation(fix(37.7793, -122.4193));
        shadowOf(screen).clickMenuItem(1); // the screen's only action, reorder
        return screen;
    }

    // The server orders the pending stops nearest-first from the device; delivered ones keep the first slot.
    @Test
    public void reorderPutsTheNearestPendingStopFirst() {
        legacyRoute();
        stop("G-1000", 1, 1, "37.7800", "-122.4200");
        stop("G-1003", 2, 0, "37.3894", "-122.0819");
        stop("G-1002", 3, 0, "37.7985", "-122.2750");
        stop("G-1001", 4, 0, "37.7940", "-122.3950");
        RouteActivity screen = reorderFromDowntown();

        ListView pending = screen.findViewById(R.id.route_pending_list);
        // The success toast marks the end of the server round trip, so the list is read only after
        // it appears.
        waitUntil(() -> app.getString(R.string.reorder_success).equals(ShadowToast.getTextOfLatestToast()));
        // From the fix at -122.4193, G-1001 at -122.3950 is about 2 km away, G-1002 across the bay
        // about 13 km, and G-1003 about 43 km south. This reverses their stored slots 4, 3, 2.
        assertEquals("G-1001", pending.getAdapter().getItem(0).toString());
        assertEquals("G-1002", pending.getAdapter().getItem(1).toString());
        assertEquals("G-1003", pending.getAdapter().getItem(2).toString());
        Dispatch nearest = new Select().from(Dispatch.class).where("GuideNumber = ?", "G-1001").executeSingle();
        // G-1001 gets slot 2, not 1, because the delivered G-1000 keeps slot 1.
        assertEquals(2, nearest.slot);
    }

    // With a single pending stop there is nothing to order and the server is not asked.
    @Test
    public void singlePendingStopIsNotReordered() {
        legacyRoute();
        stop("G-1001", 1, 0, "37.7940", "-122.3950");
        RouteActivity screen = reorderFromDowntown();

        String invalid = app.getString(R.string.route_reorder_invalid_message);
        waitUntil(() -> {
            Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("route_reorder");
            // The refusal shows as the route_reorder fragment whose message argument is the
            // invalid text, after which the request log must hold no reorder call.
            return dialog != null && invalid.equals(dialog.getArguments().getString("message"));
        });
        assertTrue(server.state().requestLog().stream().noneMatch(r -> r.contains("routes/reorder")));
    }
}
