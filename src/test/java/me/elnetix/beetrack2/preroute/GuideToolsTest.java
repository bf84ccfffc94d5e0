/*
 * Tests for the guide list's tools in the pre-route flow: grouping guides into sheets, looking up
 * a sheet's guides, guide detail and georeferencing an order. Most tests call openGuideList first,
 * which stores today's route and sets the shared flow field; viewModel, guide and groupByAddress
 * read that field, so they only work after it is set. Robolectric does not launch the screens the
 * app starts, so each test takes the started intent from a shadow, builds that screen itself, and
 * returns its result to the flow with receiveResult. The checks then read the flow's view model,
 * the screen's views or the requests the test server received.
 */
package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.activities.GroupActivity;
import me.elnetix.beetrack2.activities.GeoReferenceOrderActivity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Fragments.GroupDispatchesActivity;

/** The guide list's tools: grouping and sheets (21), georeference (22), guide detail (23). */
public class GuideToolsTest extends PreRouteTestBase {

    /**
     * The flow under test, set by openGuideList or by the sheet test; it is null until one of them
     * runs.
     */
    private RouteFlowActivity flow;

    /** Signs ana in, stores today's route 9001 and opens the flow at its guide list step. */
    private void openGuideList() throws Exception {
        user = signIn();
        // The base's overload takes the stored route and 3, the step that shows the guide list.
        flow = openGuideList(storeTodaysRoute(), 3);
    }

    private RouteFlowViewModel viewModel() {
        // The view model is scoped to the flow activity, so this is the same instance the flow
        // fills when a result comes back.
        return ViewModelProviders.of(flow).get(RouteFlowViewModel.class);
    }

    /** The guide list's row at this position, as the driver sees it. */
    private View guide(int position) {
        // Positions count from 0, so guide(2) is the third guide of the list.
        return row(list(flow, R.id.third_step_recycler_view), position);
    }

    /** Opens the guide list's grouping screen from its menu and groups the guides by address, its first chip. */
    private GroupDispatchesActivity groupByAddress() {
        ((Toolbar) flow.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.group_guides, 0);
        // The menu action only starts GroupDispatchesActivity, so the screen is built here from
        // the intent the flow started.
        GroupDispatchesActivity screen = Robolectric.buildActivity(GroupDispatchesActivity.class,
                shadowOf(flow).getNextStartedActivity()).setup().get();
        RecyclerView chips = screen.findViewById(R.id.chip_group_id);
        // Runs pending main-looper work so the chip list has child views before getChildAt(0)
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the first chip is the address chip, so a change in chip order fails here
        // instead of grouping by some other key.
        assertEquals(screen.getString(R.string.address), ((TextView) chips.getChildAt(0).findViewById(R.id.chip_text_id)).getText().toString());
        chips.getChildAt(0).performClick();
        // Runs the regrouping the click posts, so callers read rows that are already grouped.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The guide list is grouped by address on GroupDispatchesActivity and the groups go back to the flow. */
    @Test
    public void groupingByAddressReordersTheRoute() throws Exception {
        openGuideList();
        GroupDispatchesActivity screen = groupByAddress();
        // Row 1's indicator shows the second group's address, Broadway.
        assertEquals("200 Broadway, Oakland", text(row(screen.findViewById(R.id.group_step_recycler_view), 1), R.id.group_indicator));

        screen.findViewById(R.id.confirm_group_guide_selection_button_id).performClick();
        assertTrue(screen.isFinishing());
        // Passing the screen's own intent as the request lets the shadow match the flow's pending
        // request, so the flow's onActivityResult receives the groups.
        shadowOf(flow).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        List<Integer> ids = new ArrayList<>();
        for (DispatchEntity d : viewModel().getRouteDispatches()) ids.add(d.getWebId());
        // After the result, the route keeps the guides in group order, and group 1 holds the
        // Broadway address that row 1 showed.
        assertEquals(Arrays.asList(70011, 70012, 70013), ids);
        assertEquals("200 Broadway, Oakland", viewModel().getRouteDispatchGroups().get(1).getGroupKey());
    }

    /** A guide moved to the first place of the list is also first on the grouping screen. */
    @Test
    public void groupingShowsTheGuideMovedToTheFirstPlaceFirst() throws Exception {
        openGuideList();
        ListView options = options(guide(2));
        // option returns the position of the label in the row's menu, and the click uses that
        // position.
        options.performItemClick(null, option(options, "Move to first place"), 0);
        // G-1003, the third guide, is now at the top of the list.
        assertEquals("G-1003", text(guide(0), R.id.guide_code_list));
        GroupDispatchesActivity screen = groupByAddress();
        // The grouping screen follows the list's order, so the Castro group of G-1003 comes first.
        assertEquals("500 Castro Street, Mountain View", text(row(screen.findViewById(R.id.group_step_recycler_view), 0), R.id.group_indicator));
    }

    /** Creating a route, the driver picks a sheet category; GroupActivity finds the sheet's guides on the
     *  server (GET v2/groups/dispatches; an unknown sheet is refused) and hands them back to the guide list. */
    @Test
    public void sheetCategoryAddsTheSheetsGuidesToTheList() throws Exception {
        signInWithAccountData();
        startTracking();
        TruckEntity truck = new TruckEntity();
        truck.setIdentifier("TRK-501");
        // A bare activity only serves as the context that starts the flow; the flow is then built
        // from the intent the app recorded.
        RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(Robolectric.setupActivity(Activity.class), truck);
        flow = Robolectric.buildActivity(RouteFlowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // When the flow is created for a new route, it shows a dialog of sheet categories, and
        // item 1 is Zone.
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Zone", categories.getAdapter().getItem(1).toString());
        shadowOf(categories).performItemClick(1);
        // Picking a category starts GroupActivity, and this intent is reused below as the request
        // when the result is returned.
        Intent sheet = shadowOf(flow).getNextStartedActivity();
        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class, sheet).setup().get();
        EditText name = screen.findViewById(R.id.group_name_edit_text);
        name.setText("South");
        screen.findViewById(R.id.group_search_button).performClick();
        // The server does not know South, so the screen shows the not-found toast and the add
        // button stays disabled.
        waitUntil(() -> screen.getString(R.string.text_group_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.group_add_button).isEnabled());
        name.setText("North");
        screen.findViewById(R.id.group_search_button).performClick();
        // The lookup answers asynchronously, so the test waits until the button is enabled for
        // North.
        waitUntil(() -> screen.findViewById(R.id.group_add_button).isEnabled());
        screen.findViewById(R.id.group_add_button).performClick();
        assertTrue(screen.isFinishing());

        shadowOf(flow).receiveResult(sheet, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        List<String> codes = new ArrayList<>();
        for (DispatchEntity d : viewModel().getRouteDispatches()) codes.add(d.getDispatchGuide().getCode());
        // The flow's route now holds the sheet's two guides, in the server's order.
        assertEquals(Arrays.asList("G-5001", "G-5002"), codes);
    }

    /** A tap on a guide of the list, or "View guide" on it in its group of the grouping screen, opens
     *  DetailGuideActivity, which shows the guide from GET v3/dispatch_guides. */
    @Test
    public void guideDetailShowsTheGuideFromTheServer() throws Exception {
        openGuideList();
        // Row 1 is the guide of Diego, G-1002.
        guide(1).performClick();
        assertShowsGuideOfDiego(shadowOf(flow).getNextStartedActivity());

        GroupDispatchesActivity groups = groupByAddress();
        RecyclerView rows = groups.findViewById(R.id.group_step_recycler_view);
        row(rows, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click on the Broadway group, the test expects row 0 to be G-1002's row, whose
        // options include View guide.
        ListView options = options(row(rows, 0));
        options.performItemClick(null, option(options, "View guide"), 0);
        assertShowsGuideOfDiego(shadowOf(groups).getNextStartedActivity());
    }

    private void assertShowsGuideOfDiego(Intent detail) {
        DetailGuideActivity screen = Robolectric.buildActivity(DetailGuideActivity.class, detail).setup().get();
        // The client name comes from the server, so the test waits until it is filled before it
        // checks the fields.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.client_name)).getText().length() > 0);
        assertEquals("G-1002", ((TextView) screen.findViewById(R.id.guide_code)).getText().toString());
        assertEquals("Diego Paz", ((TextView) screen.findViewById(R.id.client_name)).getText().toString());
        assertEquals("200 Broadway, Oakland", ((TextView) screen.findViewById(R.id.delivery_address)).getText().toString());
    }

    /** On the detail of a stored order whose guide carries a tracking link, "visit" on a phone with no app that
     *  opens links leaves the driver on the guide. */
    @Test
    public void visitingALinkNoAppOpensKeepsTheGuideOpen() {
        user = signIn();
        // A dispatch with a single custom field whose value is a link, so the detail screen shows
        // one visit button.
        DispatchEntity dispatch = new Gson().fromJson("{\"id\": 70011, \"reference_id\": 70011, \"dispatch_guide\": {"
                + "\"code\": \"G-1001\", \"address\": {\"id\": 301, \"name\": \"1 Market Street, San Francisco\", "
                + "\"latitude\": \"37.7940\", \"longitude\": \"-122.3950\"}, \"custom_fields\": [{\"id\": 5, "
                + "\"name\": \"tracking\", \"value\": \"https://tracking.example.com/G-1001\", \"color\": \"\"}]}}", DispatchEntity.class);
        // Uses the app's own Realm configuration, so the detail screen finds this dispatch.
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(dispatch));
        realm.close();
        DetailGuideActivity.launchDetailGuideActivity(70011, "G-1001", false, app);
        DetailGuideActivity screen = Robolectric.buildActivity(DetailGuideActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView fields = screen.findViewById(R.id.custom_fields_recycler_view_id);
        // The custom fields adapter is set only after the dispatch is loaded.
        waitUntil(() -> fields.getAdapter() != null);

        // From here on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, which is how a phone with no app that opens links is
        // simulated.
        shadowOf(app).checkActivities(true);
        row(fields, 0).findViewById(R.id.custom_field_visit_url_button_id).performClick();
        // The visit must neither crash nor close the screen; the guide code is still shown.
        assertFalse(screen.isFinishing());
        assertEquals("G-1001", ((TextView) screen.findViewById(R.id.guide_code)).getText().toString());
    }

    /** The address field starts with the order's own address; the order is georeferenced from a geocoded
     *  address, the server records it and the list takes the new address. */
    @Test
    public void georeferenceOrderSendsTheChosenAddress() throws Exception {
        openGuideList();
        ListView options = options(guide(2));
        options.performItemClick(null, option(options, "Georeference order"), 0);
        Intent geo = shadowOf(flow).getNextStartedActivity();
        GeoReferenceOrderActivity screen = Robolectric.buildActivity(GeoReferenceOrderActivity.class, geo).setup().get();
        EditText address = screen.findViewById(R.id.address_search_edit_text_id);
        // The field starts with the third guide's own address.
        assertEquals("500 Castro Street, Mountain View", address.getText().toString());
        address.setText("1 Infinite Loop");
        // The marker click searches the typed address, and the test waits for exactly one
        // suggestion.
        screen.findViewById(R.id.marker_blue_icon_id).performClick();
        RecyclerView suggestions = screen.findViewById(R.id.addresses_recycler_id);
        waitUntil(() -> suggestions.getAdapter().getItemCount() == 1);
        row(suggestions, 0).performClick();
        screen.findViewById(R.id.confirm_geo_reference_order_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);

        // The first georeference body sent to the server carries the guide code and the chosen
        // place's latitude.
        JsonObject sent = server.state().received("georeferences").get(0);
        assertEquals("G-1003", sent.get("guide_code").getAsString());
        assertEquals("37.3318", sent.get("latitude").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screen returns the updated dispatch as a JSON string, which is parsed back here to
        // check its new latitude.
        DispatchEntity back = new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("DISPATCH_BUNDLE_KEY"), DispatchEntity.class);
        assertEquals("37.3318", back.getDispatchGuide().getAddress().getLatitude());
    }
}
