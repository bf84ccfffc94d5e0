package me.elnetix.beetrack2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;


import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.SplashActivity;
import me.elnetix.beetrack2.activities.WalkThroughActivity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.models.UserSession;

public class HomeTest extends AppTestBase {

    /** Runs the main looper until the app has started an activity of this class, and returns its intent. */
    private Intent waitForStart(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // The splash waits on the main looper's clock before it goes on.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private HomeActivity openHomeFromSplash() {
        signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = waitForStart(HomeActivity.class);
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    // From the splash, a signed-in driver without an active route lands on home, which lists today's routes.
    @Test
    public void splashOpensHomeWithTodaysRoutes() {
        HomeActivity home = openHomeFromSplash();
        ListView routes = home.findViewById(R.id.home_routes_list);

        waitUntil(() -> routes.getAdapter().getCount() == 2);
        assertEquals("Route 9001 · Orders: 3 · TRK-501", routes.getAdapter().getItem(0));
        assertEquals(View.GONE, home.findViewById(R.id.home_empty_routes).getVisibility());
        assertEquals("Hello, Ana Rojas", ((TextView) home.findViewById(R.id.home_greeting)).getText().toString());
        assertEquals("Available", ((TextView) home.findViewById(R.id.home_user_status)).getText().toString());
    }

    // With the GPS off, home asks the driver to turn it on.
    @Test
    public void homeAsksForGpsWhenItIsOff() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        HomeActivity home = openHomeFromSplash();

        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("gps_off_dialog"));
    }

    // A driver whose only truck is already assigned to her skips the truck picker: "create route" goes on with
    // that truck to the walkthrough, as a pick in the picker does. The server's answer for such a driver is handed
    // to home as its loader hands it.
    @Test
    public void onlyAssignedTruckGoesOnWithoutThePicker() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_create_route_button).performClick();
        JsonObject answer = JsonParser.parseString("{\"status\": \"ok\", \"response\": {\"trucks\": [{\"id\": 501, "
                + "\"identifier\": \"TRK-501\", \"has_own_gps\": false, \"group_ids\": [1]}], \"truck_assigned\": true}}").getAsJsonObject();
        new HomePresenter(home, LoaderManager.getInstance(home), UserSession.getUserInstance(), app)
                .onLoadFinished(new HomeDataLoader(app, HomeDataLoader.GET_TRUCK), answer);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WalkThroughActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("TRK-501", ((TruckEntity) started.getParcelableExtra("KEY_TRUCK")).getIdentifier());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("trucks_dialog"));
    }

}
