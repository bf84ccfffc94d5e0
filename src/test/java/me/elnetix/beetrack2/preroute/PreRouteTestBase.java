package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;

/**
 * Base of the pre-route flow tests: ana signed in, her account data (COD settings, load validation
 * settings, route forms) downloaded as GeneralDataWorker does, and RouteFlowActivity opened from home on its
 * route selection step, which lists today's route 9001.
 */
public abstract class PreRouteTestBase extends AppTestBase {

    /** Opens the flow at the guide list step of this stored route (step 2 without account data) and waits until
     *  it shows the route's dispatches. */
    protected RouteFlowActivity openGuideList(RouteEntity route, int dispatches) {
        startTracking();
        RouteFlowActivity flow = Robolectric.buildActivity(RouteFlowActivity.class, new Intent(app, RouteFlowActivity.class)
                .putExtra("current_step", 2).putExtra("route_entity", route)).setup().get();
        waitUntil(() -> list(flow, R.id.third_step_recycler_view).getChildCount() == dispatches);
        return flow;
    }

    /** Opens the pre-route flow from home's "choose route" button and waits for today's routes. */
    protected RouteFlowActivity openRouteFlow() {
        startTracking();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_choose_route_button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RouteFlowActivity.class.getName(), next.getComponent().getClassName());
        RouteFlowActivity flow = Robolectric.buildActivity(RouteFlowActivity.class, next).setup().get();
        waitUntil(() -> list(flow, R.id.recycler_view).getAdapter().getItemCount() > 0);
        return flow;
    }

    /** Taps the route at this position of the flow's first step; the list then redraws, checking its row. */
    protected static void chooseRoute(RouteFlowActivity flow, int position) {
        row(flow.findViewById(R.id.recycler_view), position).performClick();
        laidOut(flow.findViewById(R.id.recycler_view));
    }

    protected static Fragment step(RouteFlowActivity flow) {
        return flow.getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main);
    }

    protected static RecyclerView list(android.app.Activity screen, int id) {
        return laidOut(screen.findViewById(id));
    }

    /** Whether a TextView showing exactly this text is on the screen (a snackbar's message, for one). */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the options button of this order's row and returns the menu it pops up. */
    protected ListView options(View row) {
        row.findViewById(R.id.driverActions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The position of this option in a popped-up menu, -1 if the menu does not offer it. */
    protected static int option(ListView options, String title) {
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (title.equals(options.getAdapter().getItem(i).toString())) return i;
        }
        return -1;
    }

    /** Taps the flow's Next button and lets the main looper run. */
    protected static void next(RouteFlowActivity flow) {
        flow.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scans this code on the load validation step, as the driver does with its scan button. */
    protected static void scanItem(RouteFlowActivity flow, String code) throws Exception {
        flow.findViewById(R.id.ibScan).performClick();
        Intent scanner = shadowOf(flow).getNextStartedActivity();
        assertEquals(ScanQRActivity.class.getName(), scanner.getComponent().getClassName());
        scan(Robolectric.buildActivity(ScanQRActivity.class, scanner).setup().get(), code);
    }

    /** Taps Next on the load validation step and returns the view of the confirmation it opens. */
    protected static View openLoadConfirmation(RouteFlowActivity flow) {
        next(flow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return flow.getSupportFragmentManager().findFragmentByTag("LoadValidationConfirmationFragment").getView();
    }
}
