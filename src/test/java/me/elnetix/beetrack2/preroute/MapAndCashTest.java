package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.dialogs.ProgressDialogFragment;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.preRouteFlow.Activities.CODFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DispatchListStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.MapDispatchesPreRouteFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.MoneyCollectionFragment;
import me.elnetix.beetrack2.routeForms.RouteFormsActivity;
import me.elnetix.beetrack2.routeManagement.MapDispatchesInRouteFragment;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;
import me.elnetix.beetrack2.startRoute.StartRouteActivity;
import me.elnetix.beetrack2.views.DispatchesBottomDialogFragment;

/** The pre-route map with its bottom sheet and the cash carried before the route. */
public class MapAndCashTest extends PreRouteTestBase {

    /**
     * Set by openGuideListOf9024; the on-route part reuses its ids.
     */
    private RouteEntity route;

    /** The guide list's map marks route 9024's two addresses; a tap on the marker where two orders share one opens the sheet with both. */
    @Test
    public void markerOpensTheSheetOfItsAddress() throws Exception {
        RouteFlowActivity flow = openGuideListOf9024();
        ((Toolbar) flow.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.see_dispatches_map_option_id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu action replaces the guide list step with the map step.
        assertTrue(step(flow) instanceof MapDispatchesPreRouteFragment);
        tapSharedAddress(step(flow));

        View sheet = sheet(flow).getView();
        assertEquals("10 Pier, San Francisco", text(sheet, R.id.addressTV));
        RecyclerView orders = sheet.findViewById(R.id.listRv);
        // Both orders at the shared address are in the sheet.
        assertEquals(2, orders.getAdapter().getItemCount());
        assertTrue(shows(row(orders, 0), "G-2401"));
        assertTrue(shows(row(orders, 1), "G-2402"));
    }

    /** The sheet offers no delete before the route; on the started route it deletes an order on the server and drops it
     *  from the sheet and the route, and keeps an order whose delete the server refuses. */
    @Test
    public void sheetDeletesOrdersOnlyOnRoute() throws Exception {
        RouteFlowActivity flow = openGuideListOf9024();
        // Same map as the menu action above, opened directly through the activity.
        flow.onMapDispatchesClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapSharedAddress(step(flow));
        ListView options = options(row(sheet(flow).getView().findViewById(R.id.listRv), 0));
        // -1: the option is absent before the route starts.
        assertEquals(-1, option(options, "Delete guide"));
        assertTrue(option(options, "View guide") >= 0);

        // Started as StartRouteActivity starts it, which opens RouteMainActivity.
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        RouteMainActivity onRoute = startStoredRoute(route.getRouteId(), 3);
        ((BottomNavigationView) onRoute.findViewById(R.id.route_main_bottom_navigation)).setSelectedItemId(R.id.navigation_map);
        shadowOf(Looper.getMainLooper()).idle();
        tapSharedAddress(onRoute.getSupportFragmentManager().findFragmentByTag(MapDispatchesInRouteFragment.TAG));

        View sheet = sheet(onRoute).getView();
        // Order 70242 is already gone on the server, which refuses its delete: the sheet and the route keep it.
        BeetrackApplication.getAppComponent().getRouteService().deleteDispatch(user.getUniqueHash(), route.getWebId(),
                DispatchDao.getDispatchByWebId(70242).deleteDispatchJson()).execute();
        options = options(row(sheet.findViewById(R.id.listRv), 1));
        options.performItemClick(null, option(options, "Delete guide"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog closes when the refused delete returns.
        waitUntil(() -> onRoute.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ProgressDialogFragment));
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.listRv)).getAdapter().getItemCount());
        assertEquals(3, new RouteDao(realm).findByIdSync(route.getRouteId()).getDispatches().size());
        // No deleted message for a refused delete.
        assertFalse(ShadowToast.showedToast(onRoute.getString(R.string.dispatch_deleted)));

        options = options(row(sheet.findViewById(R.id.listRv), 0));
        options.performItemClick(null, option(options, "Delete guide"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The successful delete leaves one order at the address.
        waitUntil(() -> ((RecyclerView) sheet.findViewById(R.id.listRv)).getAdapter().getItemCount() == 1);
        // Index 1, because index 0 is the direct delete made above.
        assertEquals(70241, server.state().received("deleted_dispatches").get(1)
                .getAsJsonObject("route").getAsJsonArray("dispatches").get(0).getAsInt());
        // The route drops from three orders to two.
        assertEquals(2, new RouteDao(realm).findByIdSync(route.getRouteId()).getDispatches().size());
    }

    /** Finish waits for an amount; 55 in cash confirmed is kept for route 9001 as its starting amount, the flow goes on to the
     *  forms, and starting the route with no tracking service bound stores it. */
    @Test
    public void cashCarriedIsKeptAndTheFlowMovesOn() throws Exception {
        signInWithAccountData();
        // Without the forms available, the flow's steps differ and step 4 would not be the cash
        // step.
        waitUntil(RouteFlowActivity::checkPreRouteFormsAreAvailable);
        RouteEntity today = storeTodaysRoute();
        // The flow gets no binding to the tracking service, so the route starts without a start location.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LocationTrackingService.class));
        // Steps with ana's account data: route, driver, load validation, guides, cash (4), forms, confirm.
        RouteFlowActivity flow = Robolectric.buildActivity(RouteFlowActivity.class, new Intent(app, RouteFlowActivity.class)
                .putExtra("current_step", 4).putExtra("route_entity", today)).setup().get();
        assertTrue(step(flow) instanceof MoneyCollectionFragment);
        View finish = flow.findViewById(R.id.btFinish);
        // Finish stays disabled until an amount is entered.
        assertFalse(finish.isEnabled());

        enterCash(row(list(flow, R.id.cod_recycler_view), 0), "55");
        assertTrue(finish.isEnabled());
        finish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finish opens a confirmation dialog; the amount is kept only after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CODTransaction cash = ViewModelProviders.of(flow).get(CODFlowViewModel.class).getCODTransactionsList().get(0);
        assertEquals(55.0, cash.getAmount(), 0.001);
        assertEquals("cash", cash.getTransactionType());
        assertEquals(9001, cash.getRouteId());
        // The starting amount is stored as text.
        assertEquals("55", ViewModelProviders.of(flow).get(RouteFlowViewModel.class).getRoute().getRouteRefAmount());
        // The forms screen is opened for a result.
        Intent next = shadowOf(flow).getNextStartedActivityForResult().intent;
        assertEquals(RouteFormsActivity.class.getName(), next.getComponent().getClassName());

        // Once the forms are answered the route starts, and the cash is stored for it.
        shadowOf(flow).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("showConfirmScreen", true));
        shadowOf(Looper.getMainLooper()).idle();
        flow.findViewById(R.id.start_route_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // The route starts asynchronously.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(RouteMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        List<CODTransaction> stored = new CODTransactionDao(realm).findByRouteId(9001, realm);
        // Exactly one transaction: a duplicate store would fail here.
        assertEquals(1, stored.size());
        assertEquals(55.0, stored.get(0).getAmount(), 0.001);
    }

    /** Signs ana in, stores route 9024 (in three days; two of its orders share an address) and opens the flow on its guide list. */
    private RouteFlowActivity openGuideListOf9024() throws Exception {
        user = signIn();
        // The route is three days ahead, not today.
        route = storeRoute(LocalDate.now().plusDays(3));
        // Without account data the steps are route, driver, guides (2), cash, confirm.
        RouteFlowActivity flow = openGuideList(route, 3);
        assertTrue(step(flow) instanceof DispatchListStepFragment);
        return flow;
    }

    /** Waits for the map screen's two markers and taps the one of the address two orders share. */
    private void tapSharedAddress(Fragment mapScreen) {
        SupportMapFragment mapFragment = (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentByTag("MapDispatchesMap");
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        // The map may arrive on a later callback; the reference carries it out of the lambda.
        mapFragment.getMapAsync(map::set);
        waitUntil(() -> map.get() != null && map.get().getMarkers().size() == 2);
        // Exact equality holds because the marker keeps the stored coordinate; get() throws if no
        // marker matches.
        map.get().clickMarker(map.get().getMarkers().stream().filter(m -> m.getPosition().latitude == 37.8010).findFirst().get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DispatchesBottomDialogFragment sheet(FragmentActivity screen) {
        // Throws NoSuchElementException when no sheet is showing.
        return (DispatchesBottomDialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DispatchesBottomDialogFragment).findFirst().get();
    }
}
