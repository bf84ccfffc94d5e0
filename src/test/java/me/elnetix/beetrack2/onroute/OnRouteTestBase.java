package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.LocalDate;

import com.google.gson.Gson;

import io.realm.Realm;
import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;
import me.elnetix.beetrack2.startRoute.StartRouteActivity;
import org.robolectric.Robolectric;

/**
 * Tests of a started route: ana signs in, today's route 9001 comes from the server stand-in
 * through the app's RouteService and is stored by RouteDao as the pre-route flow leaves it, and
 * StartRouteActivity downloads its dispatches and starts it, opening RouteMainActivity.
 */
public abstract class OnRouteTestBase extends AppTestBase {

    protected UserModel user;
    protected long routeId;
    protected LocationTrackingService tracking;

    /** Starts today's route of ana and returns the RouteMainActivity it opens. */
    protected RouteMainActivity startRoute() throws Exception {
        user = signIn();
        RouteEntity route = BeetrackApplication.getAppComponent().getRouteService()
                .getRoutes(user.getUniqueHash(), LocalDate.now().toString()).execute()
                .body().getResponse().getRoutes().get(0);
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        routeId = new RouteDao(realm).createRoute(
                new Gson().toJsonTree(route).getAsJsonObject()).getRouteId();

        tracking = startTracking();

        StartRouteActivity start = Robolectric.buildActivity(StartRouteActivity.class,
                new Intent(app, StartRouteActivity.class).putExtra(StartRouteActivity.KEY_ROUTE_ID, routeId)).setup().get();
        waitUntil(() -> new RouteDao(realm).findByIdSync(routeId).getDispatches().size() == 3);
        start.findViewById(R.id.buttonsGroup).findViewById(R.id.primaryButton).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(RouteMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RouteMainActivity.class, next).setup().get();
    }
}
