/*
 * Tests VehicleProblemActivity, opened for the first of today's routes, which openVehicleProblem
 * fetches from the test server through the app's route service using the signed-in user's hash.
 * One test picks another truck from the spinner and sends it. It then checks the route the server
 * recorded, the route syncs it received and the sticky ChangeVehicleEvent posted on EventBus. The
 * other test opens the problem form from the menu and checks that it names the signed-in driver.
 */
package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.events.ChangeVehicleEvent;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.preRouteFlow.Activities.VehicleProblemActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ReportVehicleProblemFragment;

/** Changing the vehicle of today's route and reporting a vehicle problem. */
public class VehicleTest extends AppTestBase {

    private VehicleProblemActivity openVehicleProblem() throws Exception {
        UserModel user = signIn();
        // execute() makes a synchronous call, so the route exists before the activity is built; a
        // response with no routes makes get(0) throw.
        RouteEntity route = BeetrackApplication.getAppComponent().getRouteService()
                .getRoutes(user.getUniqueHash(), LocalDate.now().toString()).execute()
                .body().getResponse().getRoutes().get(0);
        Intent intent = new Intent(app, VehicleProblemActivity.class).putExtra("route_entity", route);
        return Robolectric.buildActivity(VehicleProblemActivity.class, intent).setup().get();
    }

    /** The trucks come from getTrucks; sending another one reaches the server with routeSync, for the signed-in driver, and the flow gets it. */
    @Test
    public void changeVehicleSendsTheNewTruck() throws Exception {
        VehicleProblemActivity screen = openVehicleProblem();
        Spinner trucks = screen.findViewById(R.id.spinner);
        // The spinner is filled asynchronously from getTrucks, so the test waits for all four
        // entries; Send stays disabled until another truck is chosen.
        waitUntil(() -> trucks.getAdapter() != null && trucks.getAdapter().getCount() == 4);
        assertFalse(screen.findViewById(R.id.send_button).isEnabled());

        // Position 3 is the fourth truck; choosing it enables Send, and the server must then hold
        // truck 503 and driver 101 on route 9001.
        trucks.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.send_button).isEnabled());
        screen.findViewById(R.id.send_button).performClick();
        // The screen finishing is taken as the signal that the send has completed.
        waitUntil(screen::isFinishing);

        assertEquals(503, server.state().route(9001).get("_truck_id").getAsLong());
        assertEquals(101, server.state().route(9001).get("_truck_driver_id").getAsLong());
        // Exactly one route_syncs request must arrive, so the change travels in a single sync.
        assertEquals(1, server.state().received("route_syncs").size());
        // removeStickyEvent both reads and clears the event, so it cannot leak into later tests
        // that share the default EventBus.
        assertEquals("VAN-03", EventBus.getDefault().removeStickyEvent(ChangeVehicleEvent.class).getValue().getIdentifier());
    }

    /** The menu's "report problem" opens the problem form for the signed-in driver. */
    @Test
    public void reportProblemOpensTheProblemForm() throws Exception {
        VehicleProblemActivity screen = openVehicleProblem();
        shadowOf(screen).clickMenuItem(R.id.report_problem);
        shadowOf(Looper.getMainLooper()).idle();
        // After the menu click and idle, the problem form must be the fragment held in
        // R.id.fragment.
        ReportVehicleProblemFragment form = (ReportVehicleProblemFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("Ana Rojas", ((TextView) form.getView().findViewById(R.id.userNameLabel)).getText().toString());
        assertTrue(form.getView().findViewById(R.id.problem_description).isShown());
    }
}
