package me.elnetix.beetrack2.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryRouteListActivity;

public class CashHandInTest extends AppTestBase {

    // Job 15 branch: a day without cash movements shows the no-data panel.
    @Test
    public void codHistoryOfADayWithoutCashShowsNoData() {
        signIn();
        CollectionHistoryRouteListActivity list = Robolectric.buildActivity(CollectionHistoryRouteListActivity.class)
                .setup().get();

        waitUntil(() -> server.state().requestLog().stream().anyMatch(l -> l.contains("/api/v2/cod_history")));
        waitUntil(() -> list.findViewById(R.id.codRouteHistoryProgressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlCollectionHistoryNoData).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rvCollectionHistoryRouteList).getVisibility());
    }
}
