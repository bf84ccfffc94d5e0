package me.elnetix.beetrack2.onroute;





import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;
import me.elnetix.beetrack2.startRoute.StartRouteActivity;

/**
 * Tests of a started route: ana signs in, today's route 9001 comes from the server stand-in
 * through the app's RouteService and is stored by RouteDao as the pre-route flow leaves it, and
 * StartRouteActivity downloads its dispatches and starts it, opening RouteMainActivity.
 */
public abstract class OnRouteTestBase extends AppTestBase {

    protected long routeId;
    protected LocationTrackingService tracking;

    /** Starts today's route of ana, signing her in and running the tracking service unless the test has, and returns
     *  the RouteMainActivity it opens. */
    protected RouteMainActivity startRoute() throws Exception {
        // Keeps a user or tracking service the test already set up, so neither is started twice.
        if (user == null) user = signIn();
        // Kept in the field so tests can reopen the same route later.
        routeId = storeTodaysRoute().getRouteId();
        if (tracking == null) tracking = startTracking();
        return startStoredRoute(routeId, 3);
    }
}
