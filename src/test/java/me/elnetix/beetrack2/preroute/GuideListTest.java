/*
 * Checks the pre-route guide list step of RouteFlowActivity for two kinds of user.
 * openFirstRouteGuideList takes the flow from choosing a route, through the truck step, to
 * DispatchListStepFragment, so each test logs a user in before calling it. One test checks that
 * AddGuidesActivity refuses an empty or repeated code without asking the server and leaves the
 * list as it was. The other checks that a copilot sees her route's guides with the optimisation
 * section and reorder item hidden.
 */
package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.AddGuidesActivity;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DispatchListStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DriverInfoStepFragment;

public class GuideListTest extends PreRouteTestBase {

    /** The add-guide screen refuses an empty code and a code already on the route, asking the server nothing. */
    @Test
    public void emptyOrRepeatedGuideCodeIsRefused() {
        user = signIn();
        RouteFlowActivity flow = openFirstRouteGuideList();
        flow.findViewById(R.id.add_guides_button).performClick();
        AddGuidesActivity add = Robolectric.buildActivity(AddGuidesActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();
        EditText code = add.findViewById(R.id.input_add_guide);

        // An empty code disables the add button, and clicking it anyway still leaves the screen
        // open.
        code.setText("");
        assertFalse(add.findViewById(R.id.add_guide_button).isEnabled());
        add.findViewById(R.id.add_guide_button).performClick();
        assertFalse(add.isFinishing());

        // G-1002 is already the route's second guide, so it triggers used_guide_code.
        code.setText("G-1002");
        add.findViewById(R.id.add_guide_button).performClick();
        assertEquals(add.getString(R.string.used_guide_code), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // No dispatch_guides request may be logged, and the flow's list must still show three rows
        // with G-1002 at position 1.
        assertTrue(server.state().requestLog().stream().noneMatch(line -> line.contains("dispatch_guides")));
        assertEquals(3, list(flow, R.id.third_step_recycler_view).getChildCount());
        assertEquals("G-1002", text(row(list(flow, R.id.third_step_recycler_view), 1), R.id.guide_code_list));
    }

    /** A copilot (eva, driver type 1) reaches her route's guide list without the route optimisation
     *  controls or the reorder option. */
    @Test
    public void copilotGuideListHidesOptimisation() {
        typeLogin("ACME42", "eva", "4321");
        // Waiting for the logged user keeps the flow from opening before the session exists.
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() != null);
        RouteFlowActivity flow = openFirstRouteGuideList();
        assertEquals("G-6101", text(row(list(flow, R.id.third_step_recycler_view), 0), R.id.guide_code_list));
        assertEquals(View.GONE, flow.findViewById(R.id.llRouteOptimisation).getVisibility());
        assertFalse(((Toolbar) flow.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.reorder_route_optimized_option_id).isVisible());
    }

    /** Picks the first of today's routes on home's "choose route" and goes through the truck step to the guide list. */
    private RouteFlowActivity openFirstRouteGuideList() {
        RouteFlowActivity flow = openRouteFlow();
        chooseRoute(flow, 0);
        // The first next leaves the route choice and is awaited until DriverInfoStepFragment
        // shows. The second reaches the guide list, which is asserted at once.
        next(flow);
        waitUntil(() -> step(flow) instanceof DriverInfoStepFragment);
        next(flow);
        assertTrue(step(flow) instanceof DispatchListStepFragment);
        return flow;
    }
}
