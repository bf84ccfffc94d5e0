/*
 * Drives the dispatch screen through the helpers of DispatchTestBase, the way a driver would: it
 * opens orders from the started route, taps the management and information pages, and then checks
 * the fake server's received requests and stored orders. Each flow has to keep the app's order of
 * steps. The device is placed at the door, the arrival is confirmed, a status is chosen and
 * committed, and only then does returnAndSync pass the result back to the route. Stored fields can
 * be read only once that sync has reached the server. The route activity and the opened intent are
 * kept in the base's fields and shared between these steps.
 */
package me.elnetix.beetrack2.dispatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementActivity;

public class DispatchManagementTest extends DispatchTestBase {

    /** An order opened from the route list is marked arrived, delivered with a sub-status and synced. */
    @Test
    public void orderFromTheRouteIsDeliveredWithSubStatusAndSynced() throws Exception {
        // The route is kept in the base's field so that show, open and returnAndSync later act on
        // this same route activity.
        route = startRoute();
        // The device is placed at the first order's door before opening, so the arrival
        // confirmation below can succeed.
        setLocation(fix(37.7940, -122.3950));
        RecyclerView list = route.findViewById(R.id.on_route_list);
        // The route's list fills asynchronously, so the test waits for all three orders before it
        // taps position 0. Tapping earlier could find no view holder there.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the route's shadow and checked for its target before show builds the screen.
        Intent intent = shadowOf(route).getNextStartedActivity();
        assertEquals(DispatchManagementActivity.class.getName(), intent.getComponent().getClassName());
        // show also stores this intent in opened, which returnAndSync needs later to pass the
        // result back to the route.
        DispatchManagementActivity activity = show(intent);
        // Meanwhile the account data refresh (GeneralDataWorker) brings the company's sub-statuses.
        refreshAccountData();

        // The pager holds the management page and the information page, each from its layout.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // info swipes the pager to page 1 and waits for that fragment's view, so the name is read
        // from the information page.
        assertEquals("Carla Diaz", ((TextView) info(activity).findViewById(R.id.contact_name)).getText().toString());

        // No status before the arrival is confirmed at the door.
        find(activity, R.id.deliveredLinearLayout).performClick();
        // Before arrival, tapping delivered sets no status, so the required label still shows the
        // "required" text.
        assertEquals(app.getString(R.string.required_small),
                ((TextView) find(activity, R.id.requiredDeliveryStatus)).getText().toString());
        // arrive returns only once the commit section is visible, which shows the arrival was
        // accepted.
        arrive(activity);
        // Arrivals are posted as a batch: the first "arrivals" request carries an "arrived" array,
        // and its first entry must name this order.
        JsonObject arrival = server.state().received("arrivals").get(0).getAsJsonArray("arrived").get(0).getAsJsonObject();
        assertEquals(70011, arrival.get("dispatch_id").getAsInt());

        find(activity, R.id.deliveredLinearLayout).performClick();
        // Idling the main looper lets the sub-status list bind its rows before they are counted
        // and clicked.
        shadowOf(getMainLooper()).idle();
        RecyclerView subStatuses = find(activity, R.id.subStatusRecyclerView);
        // Only two rows are offered here, out of the seven sub-statuses that refreshAccountData
        // waits to be stored.
        assertEquals(2, subStatuses.getAdapter().getItemCount());
        subStatuses.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the row at position 1 must copy its label into the selected-sub-status text.
        assertEquals("Left with a neighbour", ((TextView) find(activity, R.id.subStatusSelectedTV)).getText().toString());
        // Committing finishes the screen with a result, and returnAndSync waits for that.
        find(activity, R.id.commit_dispatch_section).performClick();

        returnAndSync(activity);
        // The sync reaches the server asynchronously, so the stored status is polled with the
        // longer wait before any other field is read.
        waitLong(() -> server.state().dispatch(70011).get("status_code").getAsInt() == 1);
        JsonObject stored = server.state().dispatch(70011);
        // The stored order also carries the sub-status picked above.
        assertEquals(22, stored.get("dispatch_sub_status_id").getAsInt());

        // The delivered order moves to the route's delivered tab.
        ((BottomNavigationView) route.findViewById(R.id.route_main_bottom_navigation)).setSelectedItemId(R.id.navigation_dispatched);
        RecyclerView delivered = route.findViewById(R.id.delivered_list);
        // laidOut is applied before counting, because a RecyclerView that has not been laid out
        // has no child rows.
        waitUntil(() -> laidOut(delivered).getChildCount() == 1);
        assertEquals("1 Market Street, San Francisco", text(row(delivered, 0), R.id.contactAddress));
    }

    /** The information page calls the customer, navigates with Google Maps or Waze, and notifies. */
    @Test
    public void infoPageCallsNavigatesAndNotifies() throws Exception {
        // open starts the route if needed, maps the web id to the local id and starts the screen
        // through the route, as the lists do.
        DispatchManagementActivity activity = open(70011);
        View info = info(activity);
        info.findViewById(R.id.contact_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call button only opens the dialer with the contact's number and does not place the
        // call.
        assertEquals("tel:+15550101", call.getDataString());

        // Robolectric's package manager starts with no apps installed. Registering a Maps activity
        // with an http VIEW filter lets the map button resolve to it, and the intent then names
        // its package.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        packages.addActivityIfNotPresent(maps);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        packages.addIntentFilterForActivity(maps, view);
        info.findViewById(R.id.contact_location_map).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        // The destination is passed as daddr and starts with the order's latitude, 37.79.
        assertTrue(navigation.getDataString().startsWith("http://maps.google.com/maps?daddr=37.79"));

        // With Waze preferred in the settings and installed, Waze navigates there.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefer_waze", true).commit();
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        packages.installPackage(waze);
        info.findViewById(R.id.contact_location_map).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("waze://?ll=37.79"));

        info.findViewById(R.id.contact_notify).performClick();
        info.findViewById(R.id.delay_notify).performClick();
        // The two requests are sent asynchronously. The test waits for exactly one of each, then
        // checks that both name the order.
        waitUntil(() -> server.state().received("notifications").size() == 1
                && server.state().received("delayed_notifications").size() == 1);
        assertEquals(70011, server.state().received("notifications").get(0).get("dispatch_id").getAsInt());
        assertEquals(70011, server.state().received("delayed_notifications").get(0).get("dispatch_id").getAsInt());
    }

    /** A wrong keyword and a wrong PIN are refused, the right ones let the pickup be saved; a wrong BrightCell keyword is refused by the server. */
    @Test
    public void keywordPinAndBrightCellChecks() throws Exception {
        // 70013 is the pickup order, which asks for a keyword as soon as delivered is tapped.
        DispatchManagementActivity pickup = open(70013);
        find(pickup, R.id.deliveredLinearLayout).performClick();
        answer(pickup, "KeywordValidationDialog", R.id.keyword_validation_code_input_id, "sol");
        // A wrong keyword only shows a toast, and the same dialog stays open for the next answer.
        assertEquals(app.getString(R.string.keyword_validation_wrong), ShadowToast.getTextOfLatestToast());
        answer(pickup, "KeywordValidationDialog", R.id.keyword_validation_code_input_id, "Luna");
        // The dialog must be gone before delivered is tapped again, or the tap would hit a screen
        // still under the dialog.
        waitUntil(() -> pickup.getSupportFragmentManager().findFragmentByTag("KeywordValidationDialog") == null);
        find(pickup, R.id.deliveredLinearLayout).performClick();
        find(pickup, R.id.commit_dispatch_section).performClick();
        // The PIN is asked only on commit. A wrong PIN shows a toast and leaves the screen open,
        // which the next assertion checks.
        answer(pickup, "PinValidationDialog", R.id.pin_validation_code_input_id, "1111");
        assertEquals(app.getString(R.string.pin_validation_code_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(pickup.isFinishing());
        answer(pickup, "PinValidationDialog", R.id.pin_validation_code_input_id, "4321");
        returnAndSync(pickup);
        waitLong(() -> server.state().dispatch(70013).get("status_code").getAsInt() == 1);
        JsonObject stored = server.state().dispatch(70013);
        // The server records that the PIN was validated for this pickup.
        assertTrue(stored.get("_pincodeValidated").getAsBoolean());

        // Order 70012 carries a BrightCell keyword that the server checks before a status is set.
        setLocation(fix(37.7985, -122.2750));
        DispatchManagementActivity brightCell = open(70012);
        arrive(brightCell);
        find(brightCell, R.id.deliveredLinearLayout).performClick();
        typeInBrightCellDialog("PAZ00");
        // The keyword is checked by the server, so the test waits for the request first and then
        // for the refusal toast it causes.
        waitUntil(() -> server.state().received("bright_cell").size() == 1);
        waitUntil(() -> app.getString(R.string.keyword_validation_wrong).equals(ShadowToast.getTextOfLatestToast()));
        TextView statusCheck = find(brightCell, R.id.requiredDeliveryStatus);
        // A refused keyword leaves the status unset, so the required label keeps its text.
        assertEquals(app.getString(R.string.required_small), statusCheck.getText().toString());
        find(brightCell, R.id.deliveredLinearLayout).performClick();
        typeInBrightCellDialog("PAZ77");
        // An accepted keyword sets the status, which empties the required label.
        waitUntil(() -> statusCheck.getText().length() == 0);
    }

    /**
     * This keyword prompt is a plain Dialog rather than a tagged fragment. The test idles the
     * looper so it is shown, then takes the latest dialog.
     */
    private static void typeInBrightCellDialog(String keyword) {
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.keyword_validation_code_input_id)).setText(keyword);
        dialog.findViewById(R.id.right_button_id).performClick();
    }

    /** A delivery and a pickup together, or two orders without the bulk permission, are refused. */
    @Test
    public void bulkManagementIsRefused() throws Exception {
        // Order 70011 is a delivery and 70013 a pickup. Opened together, they show the bulk error,
        // and the pager is hidden.
        DispatchManagementActivity mixed = open(70011, 70013);
        assertEquals(app.getString(R.string.error_bulk_main),
                ((TextView) mixed.findViewById(R.id.bulk_error_title)).getText().toString());
        assertEquals(View.GONE, mixed.findViewById(R.id.viewPager).getVisibility());
        mixed.findViewById(R.id.bulk_backbutton).performClick();
        // The error's back button closes the screen.
        assertTrue(mixed.isFinishing());

        // Two deliveries are refused with a different message, the one about managing several
        // orders at once.
        DispatchManagementActivity two = open(70011, 70012);
        assertEquals(app.getString(R.string.error_massive_management),
                ((TextView) two.findViewById(R.id.bulk_error_title)).getText().toString());
    }
}
