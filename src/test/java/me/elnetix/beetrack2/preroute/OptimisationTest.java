package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Fragments.AutomaticOptimisationBottomSheetFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DriverInfoStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.RouteOptimisationBottomSheetFragment;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.RouteOptimisationMapsActivity;

/** Optimising the order of the guide list step (automatic, revert, manual). */
public class OptimisationTest extends PreRouteTestBase {

    private RouteFlowActivity flow;

    /** Signs ana in, stores today's route 9001 and opens the flow at its guide list step. */
    private void openGuideList() throws Exception {
        user = signIn();
        flow = openGuideList(storeTodaysRoute(), 3);
    }

    /** The web ids of the guide list, in its order. */
    private List<Integer> order() {
        List<Integer> ids = new ArrayList<>();
        for (DispatchEntity d : ViewModelProviders.of(flow).get(RouteFlowViewModel.class).getRouteDispatches()) ids.add(d.getWebId());
        return ids;
    }

    /** The open bottom sheet of this kind. */
    private <T extends DialogFragment> T sheet(Class<T> kind) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : flow.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        throw new AssertionError("no " + kind.getSimpleName() + " shown");
    }

    /** Taps the step's "optimise route" bar, as a driver does (the app ignores taps within 500 ms of the last one). */
    private RouteOptimisationBottomSheetFragment openOptimisationSheet() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        flow.findViewById(R.id.llRouteOptimisation).performClick();
        return sheet(RouteOptimisationBottomSheetFragment.class);
    }

    /** Automatic optimisation from the driver's place reorders the list, and "return to the original route" restores it. */
    @Test
    public void optimisationAppliedAndReverted() throws Exception {
        openGuideList();
        assertEquals(Arrays.asList(70011, 70012, 70013), order());
        setLocation(fix(37.3894, -122.0819)); // in Mountain View, next to the last guide

        RouteOptimisationBottomSheetFragment options = openOptimisationSheet();
        assertEquals(View.GONE, options.getDialog().findViewById(R.id.rlReturnToOriginalRoute).getVisibility());
        options.getDialog().findViewById(R.id.rlAutomaticOptimisation).performClick();
        AutomaticOptimisationBottomSheetFragment automatic = sheet(AutomaticOptimisationBottomSheetFragment.class);
        automatic.getDialog().findViewById(R.id.carrier_location_radio_button).performClick();
        automatic.getDialog().findViewById(R.id.starting_place_radio_button).performClick();
        automatic.getDialog().findViewById(R.id.optimize_route_accept_button).performClick();
        waitUntil(() -> order().equals(Arrays.asList(70013, 70012, 70011)));
        JsonObject sent = server.state().received("optimizations").get(0);
        assertEquals(37.3894, sent.getAsJsonObject("starting_point").get("latitude").getAsDouble(), 1e-6);
        assertEquals(37.3894, sent.getAsJsonObject("ending_point").get("latitude").getAsDouble(), 1e-6);
        assertEquals(0, sent.getAsJsonArray("exclude_orders").size());

        // The toolbar's "optimise route" item opens the same sheet, now offering the way back.
        ((Toolbar) flow.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.reorder_route_optimized_option_id, 0);
        options = sheet(RouteOptimisationBottomSheetFragment.class);
        assertEquals(View.VISIBLE, options.getDialog().findViewById(R.id.rlReturnToOriginalRoute).getVisibility());
        options.getDialog().findViewById(R.id.rlReturnToOriginalRoute).performClick();
        waitUntil(() -> order().equals(Arrays.asList(70011, 70012, 70013)));
        assertEquals(1, server.state().dispatch(70011).get("slot").getAsInt());
    }

    /** Manual optimisation: on the map the driver makes the last guide the first order, applies and confirms. */
    @Test
    public void manualOptimisationChoosesTheFirstOrder() throws Exception {
        openGuideList();
        setLocation(fix(37.7793, -122.4193)); // in San Francisco
        openOptimisationSheet().getDialog().findViewById(R.id.rlManualOptimisation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(flow).getNextStartedActivityForResult();
        RouteOptimisationMapsActivity maps = Robolectric.buildActivity(RouteOptimisationMapsActivity.class, started.intent).setup().get();
        GoogleMap chooser = map(maps.getChooseFirstOrderFragment());
        Marker mountainView = null;
        for (Marker m : chooser.getMarkers()) if (Math.abs(m.getPosition().latitude - 37.3894) < 1e-4) mountainView = m;
        chooser.clickMarker(mountainView);
        tap(maps.getChooseFirstOrderFragment().getView().findViewById(R.id.tvApply));

        GoogleMap preview = map(maps.getAppliedOrderFragment());
        waitUntil(() -> !preview.getPolylines().isEmpty());
        JsonObject sent = server.state().received("optimizations").get(0);
        assertEquals("[\"G-1003\"]", sent.getAsJsonArray("exclude_orders").toString());
        tap(maps.getAppliedOrderFragment().getView().findViewById(R.id.tvApply));
        assertTrue(maps.isFinishing());
        shadowOf(flow).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(maps).getResultIntent());
        assertEquals(Arrays.asList(70013, 70011, 70012), order());
    }

    /** Turning the phone with the options sheet open rebuilds the screen: the sheet closes, and the driver opens it
     *  again and chooses automatic optimisation. */
    @Test
    public void optionsSheetClosesWhenTheScreenIsRebuilt() {
        user = signIn();
        startTracking();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_choose_route_button).performClick();
        ActivityController<RouteFlowActivity> screen =
                Robolectric.buildActivity(RouteFlowActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        flow = screen.get();
        waitUntil(() -> list(flow, R.id.recycler_view).getAdapter().getItemCount() > 0);
        chooseRoute(flow, 0);
        next(flow);
        waitUntil(() -> step(flow) instanceof DriverInfoStepFragment);
        next(flow);
        openOptimisationSheet();

        screen.recreate();
        flow = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flow.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof RouteOptimisationBottomSheetFragment));
        openOptimisationSheet().getDialog().findViewById(R.id.rlAutomaticOptimisation).performClick();
        sheet(AutomaticOptimisationBottomSheetFragment.class);
    }

    /** The GoogleMap of one of the map screen's fragments, as its SupportMapFragment hands it out. */
    private static GoogleMap map(Fragment screen) {
        GoogleMap[] map = new GoogleMap[1];
        shadowOf(Looper.getMainLooper()).idle();
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.firstOrderMapFragment)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** Taps a button that acts after its 500 ms press animation. */
    private static void tap(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
