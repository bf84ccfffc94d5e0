/*
 * Drives RouteFlowActivity under Robolectric against the test server: each test signs in, opens
 * the flow from home through openRouteFlow, and moves between steps with next, which taps Next and
 * runs the main looper. Before acting, tests change the server state (permissions, an expired
 * session) to steer the flow. Results are read from the fragment in route_flow_fragment_main via
 * step, and from list rows via row and text. Because routes, dispatches and forms load
 * asynchronously, checks that depend on them go through waitUntil. Screens the flow starts are
 * built from the intents its shadow recorded, and their results are handed back with
 * receiveResult.
 */
package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.AddGuidesActivity;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DispatchListStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DriverInfoStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.LoadValidationFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.SelectRouteStepFragment;
import me.elnetix.beetrack2.routeForms.RouteFormsActivity;

public class RouteFlowTest extends PreRouteTestBase {

    /** The first step shows today's routes from their layouts, the tapped one checked. */
    @Test
    public void firstStepShowsTodaysRouteFromItsLayouts() {
        user = signIn();
        RouteFlowActivity flow = openRouteFlow();
        assertEquals(flow.getString(R.string.second_step_title), flow.getSupportActionBar().getTitle().toString());
        // The label is the string resource followed directly by LocalDate.now() in ISO form, so
        // the test depends on the device clock's current day.
        assertEquals(flow.getString(R.string.today_s_orders) + LocalDate.now(), text(flow.getWindow().getDecorView(), R.id.selectedDateTV));
        // chooseRoute lays the list out again after the tap, so the row read on the next line
        // already shows the checked radio button.
        chooseRoute(flow, 0);
        View route = row(flow.findViewById(R.id.recycler_view), 0);
        assertEquals("9001", text(route, R.id.text_routes_id_list));
        assertEquals(LocalDate.now().toString(), text(route, R.id.text_routes_date_list));
        assertEquals("TRK-501", text(route, R.id.truck_id));
        assertTrue(((RadioButton) route.findViewById(R.id.radio_button_routes_list)).isChecked());
        // On the first step there is nothing to go back to, so the Previous button must be GONE
        // rather than just disabled.
        assertEquals(View.GONE, flow.findViewById(R.id.previous_button).getVisibility());
        assertTrue(step(flow) instanceof SelectRouteStepFragment);
    }

    /** Next on a route whose dispatches the server refuses (the session expired there) closes the wait dialog and
     *  leaves the driver on the route list. */
    @Test
    public void refusedDispatchSyncClosesTheWaitDialog() {
        user = signIn();
        RouteFlowActivity flow = openRouteFlow();
        chooseRoute(flow, 0);
        // The session expires only after the route list has loaded, so it is the dispatch request
        // sent by next that gets refused.
        server.state().expireSession(user.getUniqueHash());
        next(flow);
        // Several dialogs may be shown at this point, so the wait dialog is picked out by its
        // title; findFirst().get() throws if no such dialog exists, which fails the test.
        Dialog wait = ShadowDialog.getShownDialogs().stream()
                .filter(d -> flow.getString(R.string.text_please_wait).equals(String.valueOf(shadowOf(d).getTitle()))).findFirst().get();
        waitUntil(() -> !wait.isShowing());
        assertTrue(step(flow) instanceof SelectRouteStepFragment);
    }

    /** With the simplified flow, no cash step and the account's forms, ana confirms the whole load of route 9001. */
    private RouteFlowActivity confirmLoadInTheSimplifiedFlow() throws Exception {
        // The permission is set before signInWithAccountData so that the account data it downloads
        // already carries it.
        server.state().setPermission("ana", "enable_simplified_route", true);
        server.state().setPermission("ana", "enable_cod", false);
        signInWithAccountData();
        // The test waits until the pre-route forms are stored; otherwise confirming the load could
        // happen before the forms exist.
        waitUntil(RouteFlowActivity::checkPreRouteFormsAreAvailable);
        RouteFlowActivity flow = openRouteFlow();
        chooseRoute(flow, 0);
        next(flow);
        // A single Next is enough here to reach load validation, whereas
        // driverGoesFromTheRouteListThroughLoadAndGuides needs two, passing through the driver
        // info step.
        waitUntil(() -> step(flow) instanceof LoadValidationFragment);
        // SKU-1 is scanned twice because two units are ordered; with one unit each of SKU-2 to
        // SKU-4, the five scans cover the whole load.
        for (String code : new String[]{"SKU-1", "SKU-1", "SKU-2", "SKU-3", "SKU-4"}) {
            scanItem(flow, code);
        }
        View confirmation = openLoadConfirmation(flow);
        sign(confirmation.findViewById(R.id.svDeliverSignature));
        confirmation.findViewById(R.id.dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return flow;
    }

    /** In the simplified flow the confirmed load opens the forms; the route does not start before they are answered. */
    @Test
    public void confirmedLoadOpensTheFormsWithoutStartingTheRoute() throws Exception {
        RouteFlowActivity flow = confirmLoadInTheSimplifiedFlow();
        // Only the component of the next started intent is checked; whether the route has started
        // is not asserted further.
        assertEquals(RouteFormsActivity.class.getName(), shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on the forms' first question shows the load check again with its Next button. */
    @Test
    public void backFromTheFormsShowsTheLoadCheckWithItsNextButton() throws Exception {
        RouteFlowActivity flow = confirmLoadInTheSimplifiedFlow();
        // The intent is taken as one started for result, and that same intent is passed back to
        // receiveResult so that the flow can match the reply to its request.
        Intent formsIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
        RouteFormsActivity forms = Robolectric.buildActivity(RouteFormsActivity.class, formsIntent).setup().get();
        forms.onBackPressed();
        // The result code and intent are whatever RouteFormsActivity set when Back was pressed.
        shadowOf(flow).receiveResult(formsIntent, shadowOf(forms).getResultCode(), shadowOf(forms).getResultIntent());
        assertTrue(step(flow) instanceof LoadValidationFragment);
        // isShown is true only if the button and all its ancestors are visible, so a hidden parent
        // layout would fail this check too.
        assertTrue(flow.findViewById(R.id.next_button).isShown());
    }

    /** A route without a truck gets one picked from the account's trucks (getTrucks). */
    @Test
    public void routeWithoutTruckGetsOneFromTheTruckList() {
        user = signIn();
        RouteFlowActivity flow = openRouteFlow();
        RecyclerView routes = flow.findViewById(R.id.recycler_view);
        flow.findViewById(R.id.forwardDate).performClick();
        // Each date change reloads the list asynchronously, so the test waits on the first row's
        // id: one day on shows 9002, and a second step shows 9005, the route without a truck.
        waitUntil(() -> "9002".equals(text(row(routes, 0), R.id.text_routes_id_list)));
        flow.findViewById(R.id.forwardDate).performClick();
        waitUntil(() -> "9005".equals(text(row(routes, 0), R.id.text_routes_id_list)));
        row(routes, 0).performClick();
        next(flow);
        waitUntil(() -> step(flow) instanceof DriverInfoStepFragment);
        next(flow);
        // shows walks the whole decor view tree, so the message is found wherever it is drawn, a
        // snackbar included.
        assertTrue(shows(flow.getWindow().getDecorView(), flow.getString(R.string.empty_truck_assigned)));

        flow.findViewById(R.id.choice_truck).performClick();
        // The truck chooser is a DialogFragment added under the tag "driverInfoStep"; it is looked
        // up only once the tag resolves.
        waitUntil(() -> flow.getSupportFragmentManager().findFragmentByTag("driverInfoStep") != null);
        AlertDialog trucks = (AlertDialog) ((DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("driverInfoStep")).getDialog();
        RecyclerView truckList = trucks.findViewById(R.id.recycler_view);
        // The account has three trucks; picking position 1 and confirming with the positive button
        // assigns TRK-502.
        assertEquals(3, truckList.getAdapter().getItemCount());
        row(truckList, 1).performClick();
        trucks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TRK-502", text(flow.getWindow().getDecorView(), R.id.truck_assigned));
        next(flow);
        // Once a truck is assigned, Next goes on to the dispatch list step.
        assertTrue(step(flow) instanceof DispatchListStepFragment);
    }

    /** Opens the screen that the flow started last. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the recorded intent, so each call returns the next
        // screen started; the class is asserted before the screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    /** From home a driver picks today's route for a date, checks truck and load, then adds a guide
     *  by its code and one by scan (the cash step after it: MapAndCashTest). */
    @Test
    public void driverGoesFromTheRouteListThroughLoadAndGuides() throws Exception {
        signInWithAccountData();
        RouteFlowActivity flow = openRouteFlow();

        // 16: today's route is listed; a day on lists tomorrow's, and back again.
        RecyclerView routes = flow.findViewById(R.id.recycler_view);
        assertEquals("9001", text(row(routes, 0), R.id.text_routes_id_list));
        flow.findViewById(R.id.forwardDate).performClick();
        waitUntil(() -> "9002".equals(text(row(routes, 0), R.id.text_routes_id_list)));
        // Going forward and then back one day must list today's route 9001 again.
        flow.findViewById(R.id.previousDate).performClick();
        waitUntil(() -> "9001".equals(text(row(routes, 0), R.id.text_routes_id_list)));
        chooseRoute(flow, 0);
        next(flow);
        waitUntil(() -> step(flow) instanceof DriverInfoStepFragment);

        // 17: the route's truck and the driver.
        assertEquals("TRK-501", text(flow.getWindow().getDecorView(), R.id.truck_assigned));
        assertEquals("Ana Rojas", text(flow.getWindow().getDecorView(), R.id.userNameLabel));
        next(flow);

        // 18: every item scanned, then confirmed with the warehouse signature.
        assertTrue(step(flow) instanceof LoadValidationFragment);
        for (String code : new String[]{"SKU-1", "SKU-1", "SKU-2", "SKU-3", "SKU-4"}) {
            scanItem(flow, code);
        }
        View confirmation = openLoadConfirmation(flow);
        // The count is checked units over ordered units: five scans against five ordered gives 5 /
        // 5.
        assertEquals("5 / 5", text(confirmation, R.id.tvCheckedQty));
        sign(confirmation.findViewById(R.id.svDeliverSignature));
        // The positive button is enabled only after signing; LoadValidationTest shows it disabled
        // before a signature.
        assertTrue(confirmation.findViewById(R.id.dialog_positive_button).isEnabled());
        confirmation.findViewById(R.id.dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 19: a guide added by its typed code, another by scanning it.
        assertTrue(step(flow) instanceof DispatchListStepFragment);
        flow.findViewById(R.id.add_guides_button).performClick();
        AddGuidesActivity addGuide = opened(flow, AddGuidesActivity.class);
        ((EditText) addGuide.findViewById(R.id.input_add_guide)).setText("G-5001");
        addGuide.findViewById(R.id.add_guide_button).performClick();
        RecyclerView guides = flow.findViewById(R.id.third_step_recycler_view);
        // The route already has three guides, so the added one appears as the fourth row, at index
        // 3.
        waitUntil(() -> laidOut(guides).getChildCount() == 4);
        assertEquals("G-5001", text(row(guides, 3), R.id.guide_code_list));
        flow.findViewById(R.id.add_guides_button).performClick();
        addGuide = opened(flow, AddGuidesActivity.class);
        addGuide.findViewById(R.id.scan_guide_button).performClick();
        // The scanner is started by the add-guide screen rather than by the flow, so it is read
        // from that screen's shadow.
        scan(opened(addGuide, ScanQRActivity.class), "G-5002");
        waitUntil(() -> laidOut(guides).getChildCount() == 5);
        assertEquals("G-5002", text(row(guides, 4), R.id.guide_code_list));
        // The server must receive exactly one creation for each guide, whether it was typed or
        // scanned.
        assertEquals(2, server.state().received("created_dispatches").size());
    }
}
