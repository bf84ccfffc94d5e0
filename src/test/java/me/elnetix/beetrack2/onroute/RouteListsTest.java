/*
 * Walks the started route's screen through its pending list with search, its grouped tab and its
 * map tab, all in one test. Each step changes the UI and then waits for laid-out row counts or map
 * markers, because the lists and the map fill asynchronously. Later steps depend on earlier ones
 * restoring state, such as clearing the search back to all three rows.
 */
package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.routeManagement.MapDispatchesInRouteFragment;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;

public class RouteListsTest extends OnRouteTestBase {

    // The started route shows its pending dispatches, a search narrows them, the grouped tab groups
    // them by address, the map marks them.
    @Test
    public void pendingListSearchGroupsAndMap() throws Exception {
        RouteMainActivity activity = startRoute();
        RecyclerView list = activity.findViewById(R.id.on_route_list);
        waitUntil(() -> laidOut(list).getChildCount() == 3);

        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Passing false does not submit the query; the list must still narrow to the one matching
        // row.
        search.setQuery("Diego", false);
        waitUntil(() -> laidOut(list).getChildCount() == 1);
        assertEquals("Diego Paz", text(row(list, 0), R.id.contactName));
        // The empty query must bring back all three rows before the tab changes.
        search.setQuery("", false);
        waitUntil(() -> laidOut(list).getChildCount() == 3);

        BottomNavigationView navigation = activity.findViewById(R.id.route_main_bottom_navigation);
        navigation.setSelectedItemId(R.id.navigation_grouped);
        RecyclerView chips = activity.findViewById(R.id.chip_group_id);
        waitUntil(() -> laidOut(chips).getChildCount() > 0);
        assertEquals(activity.getString(R.string.address), text(row(chips, 0), R.id.chip_text_id));
        // The first chip is the address grouping; clicking it fills the group list with three
        // rows, and the second row's address is asserted.
        row(chips, 0).performClick();
        RecyclerView groups = activity.findViewById(R.id.group_dispatches_list);
        waitUntil(() -> laidOut(groups).getChildCount() == 3);
        assertEquals("200 Broadway, Oakland", text(row(groups, 1), R.id.guideId));

        navigation.setSelectedItemId(R.id.navigation_map);
        // The map is found in two hops: the tab fragment by its tag, then the SupportMapFragment
        // among its children.
        Fragment mapTab = activity.getSupportFragmentManager().findFragmentByTag(MapDispatchesInRouteFragment.TAG);
        SupportMapFragment mapFragment = (SupportMapFragment) mapTab.getChildFragmentManager().findFragmentByTag("MapDispatchesMap");
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        // getMapAsync delivers the map through a callback, so it is kept in an AtomicReference and
        // polled until at least three markers exist.
        mapFragment.getMapAsync(map::set);
        waitUntil(() -> map.get() != null && map.get().getMarkers().size() >= 3);
        // The latitude is compared exactly as a double, so the marker must carry the stop's stored
        // value unchanged.
        assertTrue(map.get().getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 37.7985));
    }
}
