package me.elnetix.beetrack2.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.data.dao.PlaceDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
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
            JsonObject json = server.state().route(9001).deepCopy();
            JsonArray dispatches = json.remove("dispatches").getAsJsonArray();
            RouteEntity route = routeDao.createRoute(json);
            routeDao.addDispatchToCurrentRoute(route, dispatches);
            routeDao.setRouteAsStarted(route.getRouteId());

            assertEquals(Long.valueOf(route.getRouteId()), UserModelImp.getLastActiveRouteId(user.getId()));
            assertEquals(9001, RouteDao.getActiveRouteForUserWebID(user.getId()).getWebId());
            List<DispatchEntity> bySlot = routeDao.getDispatchesForRouteBySlot(route.getRouteId());
            assertEquals(3, bySlot.size());
            assertEquals("G-1001", bySlot.get(0).getDispatchGuide().getCode());
            assertEquals(3, routeDao.getOnRouteDispatches(route.getRouteId()).size());

            realm.executeTransaction(r -> r.where(DispatchEntity.class)
                    .equalTo("dispatchId", bySlot.get(0).getId()).findFirst().setStatusCode(2));
            assertEquals(2, routeDao.getOnRouteDispatches(route.getRouteId()).size());
        } finally {
            realm.close();
        }
    }

    // Realm stand-in: saving a place again under its primary key replaces the stored one instead of adding a second.
    @Test
    public void updateByPrimaryKeyReplaces() {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            PlaceDao placeDao = new PlaceDao(realm);
            placeDao.createPlacesFromList(Collections.singletonList(place(11, "Depot")), 7);
            placeDao.createPlacesFromList(Collections.singletonList(place(11, "Central depot")), 7);

            List<PlaceEntity> places = PlaceDao.getPlacesForTheAccount(7);
            assertEquals(1, places.size());
            assertEquals("Central depot", places.get(0).getName());
        } finally {
            realm.close();
        }
    }

    private static PlaceEntity place(int id, String name) {
        PlaceEntity place = new PlaceEntity();
        place.setId(id);
        place.setName(name);
        return place;
    }
}
