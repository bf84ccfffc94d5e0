package me.elnetix.beetrack2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryRouteListActivity;
import me.elnetix.beetrack2.tasks.SyncAccountDataTask;

public class CashHandInTest extends AppTestBase {

    /** Signs ana in and refreshes her account data (COD settings) as GeneralDataWorker does. */
    private void signInWithAccountData() {
        signIn();
        SyncAccountDataTask refresh = new SyncAccountDataTask(app,
                Collections.singletonList(UserSession.getUserInstance().getLoggedUser()));
        Thread worker = new Thread(() -> {
            refresh.onPreExecute();
            refresh.onPostExecute(refresh.doInBackground());
        });
        worker.start();
        waitUntil(() -> !worker.isAlive());
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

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

    // Job 15: picking yesterday lists its route with cash; opening it lists the route's transactions.
    @Test
    public void codHistoryListsTheRouteAndTransactionsOfADayWithCash() {
        signInWithAccountData();
        CollectionHistoryRouteListActivity list = Robolectric.buildActivity(CollectionHistoryRouteListActivity.class)
                .setup().get();
        list.findViewById(R.id.clCollectionHistoryDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView routes = list.findViewById(R.id.rvCollectionHistoryRouteList);
        waitUntil(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 1);
        View route = row(routes, 0);
        assertEquals("id: 9004", ((TextView) route.findViewById(R.id.tvRouteId)).getText().toString());
        route.findViewById(R.id.clRouteCOD).performClick();

        CollectionHistoryActivity history = Robolectric.buildActivity(CollectionHistoryActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView transactions = history.findViewById(R.id.rvCurrentCollections);
        waitUntil(() -> transactions.getAdapter() != null && transactions.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) row(transactions, 0).findViewById(R.id.tvAmount)).getText().toString().endsWith("USD - cash"));
        assertTrue(((TextView) history.findViewById(R.id.tvCurrentCollectionAmount)).getText().toString().contains("60"));
    }
}
