/*
 * Tests the Realm route DAO against route 9001, which the test server supplies as JSON. Each test
 * signs in and opens a Realm with the app's configuration. It stores the route without its
 * dispatches, then attaches them, and closes the Realm in finally.
 */
package me.elnetix.beetrack2.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import io.realm.Realm;
import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;

public class RealmDaoTest extends AppTestBase {

    // Realm stand-in through the DAOs: a route saved with its dispatches reads back as the driver's active route,
    // and a status change is then seen by the on-route filter.
    @Test
    public void savedRouteIsActiveAndStatusFilterFollowsChanges() {
        UserModel user = signIn();
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            RouteDao routeDao = new RouteDao(realm);
            // deepCopy keeps the server's stored route whole, since the remove below changes the
            // object.
            JsonObject json = server.state().route(9001).deepCopy();
            JsonArray dispatches = json.remove("dispatches").getAsJsonArray();
            RouteEntity route = routeDao.createRoute(json);
            // The dispatches removed from the copy are attached afterwards, the way the DAO adds
            // them to a current route.
            routeDao.addDispatchToCurrentRoute(route, dispatches);
            // Starting the route is what makes it the user's last active route, checked next.
            routeDao.setRouteAsStarted(route.getRouteId());

            assertEquals(Long.valueOf(route.getRouteId()), UserModelImp.getLastActiveRouteId(user.getId()));
            assertEquals(9001, RouteDao.getActiveRouteForUserWebID(user.getId()).getWebId());
            List<DispatchEntity> bySlot = routeDao.getDispatchesForRouteBySlot(route.getRouteId());
            assertEquals(3, bySlot.size());
            assertEquals("G-1001", bySlot.get(0).getDispatchGuide().getCode());
            // All three dispatches count as on route right after saving.
            assertEquals(3, routeDao.getOnRouteDispatches(route.getRouteId()).size());

            // Marking the first dispatch by slot as failed, inside a transaction, drops it from
            // the on-route filter, from 3 to 2.
            realm.executeTransaction(r -> r.where(DispatchEntity.class)
                    .equalTo("dispatchId", bySlot.get(0).getId()).findFirst().setStatusCode(DispatchConstants.STATUS_CODE_FAILED));
            assertEquals(2, routeDao.getOnRouteDispatches(route.getRouteId()).size());
        } finally {
            // Closing in finally releases the Realm instance even when an assertion fails.
            realm.close();
        }
    }

    // The route object the server sends fills the stored route's list with its dispatches.
    @Test
    public void routeObjectFromServerAddsItsDispatches() {
        signIn();
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            RouteDao routeDao = new RouteDao(realm);
            // No copy here: addDispatchesToRoute receives the full object, and only the copy below
            // loses its dispatches.
            JsonObject json = server.state().route(9001);
            JsonObject withoutDispatches = json.deepCopy();
            withoutDispatches.remove("dispatches");
            routeDao.createRoute(withoutDispatches);

            // The route is found by web id 9001, the id createRoute stored.
            routeDao.addDispatchesToRoute(9001, json);

            List<DispatchEntity> dispatches = routeDao.findByWebIdSync(9001).getDispatches();
            assertEquals(3, dispatches.size());
            assertEquals("G-1001", dispatches.get(0).getDispatchGuide().getCode());
        } finally {
            realm.close();
        }
    }
}
