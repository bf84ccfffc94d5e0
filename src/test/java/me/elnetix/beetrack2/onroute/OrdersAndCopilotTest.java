/*
 * Covers three flows on a started route: a copilot who joins by QR and returns an order, orders of
 * one customer order shown as a single grouped row, and a pilot who approves and declines copilot
 * requests. Each screen change is followed by reading the shadow's next started intent and
 * building the target with open. Asynchronous steps are awaited with waitUntil. Results are
 * checked both on screen and in the test server's state.
 */
package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.RequestAndReturnOrdersActivity;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestDetailsActivity;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestsActivity;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;

public class OrdersAndCopilotTest extends OnRouteTestBase {

    /**
     * Asserting the intent's component first keeps a test from driving the wrong screen. The
     * intent itself is handed to Robolectric so its extras reach the new activity, and setup takes
     * it through creation to a resumed, visible state.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Selects the first order on the return screen and sends it, confirming in the dialog. */
    private RequestAndReturnOrdersActivity returnFirstOrder(RouteMainActivity route) {
        shadowOf(route).clickMenuItem(R.id.return_orders);
        // The return screen is reached through the route's options menu, and it must list all
        // three of the route's orders.
        RequestAndReturnOrdersActivity orders = open(RequestAndReturnOrdersActivity.class, shadowOf(route).getNextStartedActivity());
        RecyclerView list = orders.findViewById(R.id.request_return_list);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraint_parent).performClick();
        // Selecting a row must come before send, and the confirmation that send raises is then
        // taken as the latest AlertDialog.
        orders.findViewById(R.id.request_return_send_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        // Returned so the caller can wait for the screen to finish after the confirmation.
        return orders;
    }

    // The copilot eva joins ana's route by scanning its QR and sees its orders; the order she
    // hands back reaches the server as a pending return.
    @Test
    public void copilotJoinsByQrAndReturnsAnOrder() throws Exception {
        // The copilot logs in through the form rather than signIn, and tracking starts before the
        // scan.
        typeLogin("ACME42", "eva", "4321");
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() != null);
        startTracking();
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, new Intent(app, ScanQRActivity.class)).setup().get();
        // The scanned text is the id of today's stored route; the scanner finishing marks the join
        // as done and RouteMainActivity as started.
        scan(scanner, "9001");
        waitUntil(scanner::isFinishing);
        RouteMainActivity route = open(RouteMainActivity.class, shadowOf(scanner).getNextStartedActivity());
        RecyclerView list = route.findViewById(R.id.on_route_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        RequestAndReturnOrdersActivity orders = returnFirstOrder(route);
        waitUntil(orders::isFinishing);
        // The first row is dispatch 70011, so the server's copy of it must carry pending_return
        // true.
        assertTrue(server.state().dispatch(70011).get("pending_return").getAsBoolean());
    }

    // Route 9024's two orders of customer order PO-2400 show as one row, which opens the order's screen with both.
    @Test
    public void ordersOfOneCustomerOrderOpenTogether() throws Exception {
        user = signIn();
        startTracking();
        // The route is stored for three days from today, not today's date.
        RouteMainActivity route = startStoredRoute(storeRoute(LocalDate.now().plusDays(3)).getRouteId(), 3);
        RecyclerView list = route.findViewById(R.id.on_route_list);
        // Two rows for the route means its two orders of one customer order take a single row.
        waitUntil(() -> laidOut(list).getChildCount() == 2);
        assertEquals(app.getString(R.string.text_orders_count, 2), text(row(list, 0), R.id.groupByOrderTV));
        row(list, 0).performClick();
        waitUntil(() -> route.getSupportFragmentManager().findFragmentByTag("GroupByOrdersFullScreenDialog") != null);
        View order = route.getSupportFragmentManager().findFragmentByTag("GroupByOrdersFullScreenDialog").getView();
        // The title joins the customer order code with the count of its orders.
        assertEquals("PO-2400 (2)", text(order, R.id.titleTV));
        RecyclerView orders = order.findViewById(R.id.onroute_list);
        assertEquals("Rosa Diaz", text(row(orders, 0), R.id.contactName));
        assertEquals("Pablo Soto", text(row(orders, 1), R.id.contactName));
    }

    // The pilot lists the copilots' requests, approves one and declines the other.
    @Test
    public void pilotApprovesAndDeclinesCopilotRequests() throws Exception {
        RouteMainActivity route = startRoute();
        // startRoute signs in the pilot, whose options menu shows the copilot requests item.
        assertTrue(shadowOf(route).getOptionsMenu().findItem(R.id.copilot_requests).isVisible());
        shadowOf(route).clickMenuItem(R.id.copilot_requests);
        CoPilotRequestsActivity requests = open(CoPilotRequestsActivity.class, shadowOf(route).getNextStartedActivity());
        RecyclerView list = requests.findViewById(R.id.rvCoPilotRequests);
        // The adapter can be null until the requests load, hence the null check before counting.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        CoPilotRequestDetailsActivity first = openRequest(requests, list, 0);
        first.findViewById(R.id.btApprove).performClick();
        // Approval is checked first on the server (status 1) and then on screen, where the waiting
        // panel appears.
        waitUntil(() -> server.state().copilotRequest(6001).get("status").getAsInt() == 1);
        waitUntil(() -> first.findViewById(R.id.rlApprovalWaiting).getVisibility() == View.VISIBLE);

        CoPilotRequestDetailsActivity second = openRequest(requests, list, 1);
        second.findViewById(R.id.btDecline).performClick();
        waitUntil(second::isFinishing);
        // A decline finishes the details screen and leaves status 2 on the server.
        assertEquals(2, server.state().copilotRequest(6002).get("status").getAsInt());
    }

    /**
     * Both calls read intents from the same requests screen, so the second one picks up only the
     * intent its own click started. The details screen reuses the rvCoPilotRequests id for its
     * order list, which must hold one order.
     */
    private static CoPilotRequestDetailsActivity openRequest(Activity requests, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        CoPilotRequestDetailsActivity details = open(CoPilotRequestDetailsActivity.class, shadowOf(requests).getNextStartedActivity());
        RecyclerView orders = details.findViewById(R.id.rvCoPilotRequests);
        waitUntil(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        return details;
    }
}
