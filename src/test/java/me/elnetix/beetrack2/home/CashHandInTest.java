package me.elnetix.beetrack2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.models.RequestCODTransaction;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryRouteListActivity;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverMoneyFlowActivity;

public class CashHandInTest extends AppTestBase {

    // A day without cash movements shows the no-data panel.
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

    /** Opens the cash history of yesterday's route 9004, picked on the route list as the driver does. */
    private CollectionHistoryActivity openYesterdaysRoute() throws InterruptedException {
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
        return Robolectric.buildActivity(CollectionHistoryActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
    }

    // Picking yesterday lists its route with cash; opening it lists the route's transactions.
    @Test
    public void codHistoryListsTheRouteAndTransactionsOfADayWithCash() throws Exception {
        CollectionHistoryActivity history = openYesterdaysRoute();
        RecyclerView transactions = history.findViewById(R.id.rvCurrentCollections);
        waitUntil(() -> transactions.getAdapter() != null && transactions.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) row(transactions, 0).findViewById(R.id.tvAmount)).getText().toString().endsWith("USD - cash"));
        assertTrue(((TextView) history.findViewById(R.id.tvCurrentCollectionAmount)).getText().toString().contains("60"));
    }

    /** Taps the history's hand-in button and opens the deliver-money flow it starts, through a controller so that
     *  the screen can be rebuilt. */
    private static ActivityController<DeliverMoneyFlowActivity> startHandIn(CollectionHistoryActivity history) {
        waitUntil(() -> history.findViewById(R.id.btDeliverMoney).isEnabled());
        history.findViewById(R.id.btDeliverMoney).performClick();
        return Robolectric.buildActivity(DeliverMoneyFlowActivity.class,
                shadowOf(history).getNextStartedActivityForResult().intent).setup();
    }

    /** The first row of the hand-in's amount step, which the flow adds once the route's transactions have come. */
    private static View amountRow(DeliverMoneyFlowActivity flow) {
        waitUntil(() -> {
            RecyclerView rows = flow.findViewById(R.id.cod_recycler_view);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
        return row(flow.findViewById(R.id.cod_recycler_view), 0);
    }

    // 40 of the 60 in cash handed in with a photo and a signature: both go to S3, the transaction to the
    // server, and the route's history then shows 20 left.
    @Test
    public void cashIsHandedInWithAmountPhotoAndSignature() throws Exception {
        CollectionHistoryActivity history = openYesterdaysRoute();
        DeliverMoneyFlowActivity flow = startHandIn(history).get();

        enterCash(amountRow(flow), "40");
        flow.findViewById(R.id.btNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();

        // Photo: the camera writes into the file the app handed it.
        TestCamera.install(app);
        shadowOf(Looper.getMainLooper()).idle();
        flow.findViewById(R.id.llCaptureImageLayout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(flow).getNextStartedActivityForResult();
        TestCamera.takePicture(FileUtils.getEvaluationsPicturesDir().listFiles((dir, name) -> name.startsWith("IMG_"))[0]);
        shadowOf(flow).receiveResult(camera.intent, Activity.RESULT_OK, null);
        flow.findViewById(R.id.btNext).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        sign(flow.findViewById(R.id.svDeliverSignature));
        flow.findViewById(R.id.btNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) flow.findViewById(R.id.tvDeliverNewAmountValue)).getText().toString().contains("20"));
        flow.findViewById(R.id.btFinish).performClick();

        waitUntil(flow::isFinishing);
        JsonObject sent = server.state().received("cod_transactions").get(0);
        assertEquals(40.0, sent.get("amount").getAsDouble(), 0);
        assertEquals(4, sent.get("movement_type").getAsInt());
        String photo = sent.getAsJsonArray("photo_url").get(0).getAsString();
        String signature = sent.get("signature_url").getAsString();
        assertNotNull(server.state().object("beetrack-general", photo.substring(photo.indexOf("mobile_evaluations/"))));
        assertNotNull(server.state().object("beetrack-general", signature.substring(signature.indexOf("mobile_evaluations/"))));

        // The flow's result closes the history; opened again, it lists the hand-in and the 20 still held.
        shadowOf(history).receiveResult(flow.getIntent(), shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        assertTrue(history.isFinishing());
        CollectionHistoryActivity again = Robolectric.buildActivity(CollectionHistoryActivity.class, history.getIntent())
                .setup().get();
        RecyclerView transactions = again.findViewById(R.id.rvCurrentCollections);
        waitUntil(() -> transactions.getAdapter() != null && transactions.getAdapter().getItemCount() == 2);
        assertTrue(((TextView) again.findViewById(R.id.tvCurrentCollectionAmount)).getText().toString().contains("20"));
    }

    // More cash than the route holds (70 of 60) can't be given the cash type, so Next stays off.
    @Test
    public void handingInMoreCashThanHeldIsRefused() throws Exception {
        DeliverMoneyFlowActivity flow = startHandIn(openYesterdaysRoute()).get();

        enterCash(amountRow(flow), "70");
        assertFalse(flow.findViewById(R.id.btNext).isEnabled());
    }

    /** Picks this day in the route list's date picker, as the driver does. */
    private static void pickDate(CollectionHistoryRouteListActivity list, LocalDate day) {
        list.findViewById(R.id.clCollectionHistoryDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Yesterday's list is shown; the device goes offline and the driver picks the day before: the header shows that
    // day, so yesterday's route is no longer listed under it.
    @Test
    public void aDayPickedOfflineDoesNotShowTheListOfTheDayBefore() {
        signInWithAccountData();
        CollectionHistoryRouteListActivity list = Robolectric.buildActivity(CollectionHistoryRouteListActivity.class)
                .setup().get();
        pickDate(list, LocalDate.now().minusDays(1));
        RecyclerView routes = list.findViewById(R.id.rvCollectionHistoryRouteList);
        waitUntil(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 1
                && list.findViewById(R.id.codRouteHistoryProgressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, routes.getVisibility());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LocalDate dayBefore = LocalDate.now().minusDays(2);
        pickDate(list, dayBefore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dayBefore.getDayOfMonth() + "-" + dayBefore.getMonthValue() + "-" + dayBefore.getYear(),
                ((TextView) list.findViewById(R.id.tvCollectionHistorySelectedDateValue)).getText().toString());
        assertEquals(View.GONE, routes.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlCollectionHistoryNoData).getVisibility());
    }

    /** Confirms the amounts entered on the hand-in's amount step and goes on, with no photo and a signature, to the
     *  confirmation step. */
    private static void goToConfirmation(DeliverMoneyFlowActivity flow) {
        flow.findViewById(R.id.btNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        flow.findViewById(R.id.btNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sign(flow.findViewById(R.id.svDeliverSignature));
        flow.findViewById(R.id.btNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The screen turns while the hand-in shows its confirmation step: the amounts entered are not kept, so the
    // recreated flow starts again at the amount step.
    @Test
    public void aHandInRecreatedOnItsConfirmationStepStartsAgainAtTheAmount() throws Exception {
        ActivityController<DeliverMoneyFlowActivity> controller = startHandIn(openYesterdaysRoute());
        enterCash(amountRow(controller.get()), "40");
        goToConfirmation(controller.get());
        assertNotNull(controller.get().findViewById(R.id.btFinish));

        controller.recreate();
        DeliverMoneyFlowActivity flow = controller.get();
        assertNotNull(amountRow(flow));
        assertNull(flow.findViewById(R.id.btFinish));
    }

    /** Records on the server an income of this type on yesterday's route 9004, as a delivery on that route did. */
    private void recordIncome(String transactionType, double amount) throws IOException {
        RequestCODTransaction income = new RequestCODTransaction();
        income.setRouteId(9004);
        income.setAmount(amount);
        income.setMovementType(AppConstants.INCOME_ROUTE);
        income.setTransactionType(transactionType);
        assertTrue(BeetrackApplication.getAppComponent().getRouteService()
                .syncCODTransaction(user.getUniqueHash(), income).execute().isSuccessful());
    }

    /** The hand-in transactions the server has received. */
    private int handInsReceived() {
        return (int) server.state().received("cod_transactions").stream()
                .filter(t -> t.get("movement_type").getAsInt() == AppConstants.OUTCOME_OUT_ROUTE).count();
    }

    // 40 in cash and 20 by card are handed in, two transactions sent one after the other; the driver taps Finish
    // again whenever it takes taps before the flow closes: the server receives each transaction once.
    @Test
    public void tappingFinishAgainWhileTheTransactionsAreSentPostsEachOnce() throws Exception {
        CollectionHistoryActivity history = openYesterdaysRoute();
        recordIncome("card", 20);
        DeliverMoneyFlowActivity flow = startHandIn(history).get();

        enterCash(amountRow(flow), "40");
        flow.findViewById(R.id.item_add_reason_layout).performClick();
        enterCash(row(flow.findViewById(R.id.cod_recycler_view), 1), "20");
        goToConfirmation(flow);

        View finish = flow.findViewById(R.id.btFinish);
        finish.performClick();
        AtomicBoolean tappedAgain = new AtomicBoolean();
        waitUntil(() -> {
            if (flow.isFinishing()) return true;
            if (finish.isClickable()) {
                tappedAgain.set(true);
                finish.performClick();
            }
            return false;
        });
        waitUntil(server::quiet);
        assertEquals(2, handInsReceived());
        assertFalse("Finish took a second tap while the transactions were sent", tappedAgain.get());
    }

    /** How often the first page of route 9004's transaction history has been asked for. */
    private long firstHistoryPagesAsked() {
        return server.state().requestLog().stream()
                .filter(l -> l.contains("/9004/cod_transactions?") && l.contains("&page=1 ")).count();
    }

    // Route 9004 holds 31 cash movements, two pages of its history; the driver's session ends while the hand-in
    // loads them, so the second page is refused: the hand-in still opens its amount step with the first page.
    @Test
    public void aRefusedSecondHistoryPageStillOpensTheAmountStep() throws Exception {
        CollectionHistoryActivity history = openYesterdaysRoute();
        for (int i = 0; i < 30; i++) recordIncome("cash", 1);
        waitUntil(() -> history.findViewById(R.id.btDeliverMoney).isEnabled());
        history.findViewById(R.id.btDeliverMoney).performClick();
        long firstPagesAsked = firstHistoryPagesAsked();
        DeliverMoneyFlowActivity flow;
        // The server answers the first page only once the flow is set up, and the flow asks for the second page
        // only when the main looper runs that answer.
        synchronized (server.state()) {
            flow = Robolectric.buildActivity(DeliverMoneyFlowActivity.class,
                    shadowOf(history).getNextStartedActivityForResult().intent).setup().get();
        }
        long end = System.currentTimeMillis() + 10_000;
        while (firstHistoryPagesAsked() == firstPagesAsked) {
            assertTrue("the first page was not asked for in 10 s", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        server.state().expireSession(user.getUniqueHash());

        assertNotNull(amountRow(flow));
        assertEquals(View.GONE, flow.findViewById(R.id.codTransactionHistoryProgressBar).getVisibility());
    }

    // The screen turns while the hand-in still loads the route's cash history: the recreated flow opens its amount
    // step.
    @Test
    public void aHandInRecreatedWhileItsHistoryLoadsOpensTheAmountStep() throws Exception {
        CollectionHistoryActivity history = openYesterdaysRoute();
        waitUntil(() -> history.findViewById(R.id.btDeliverMoney).isEnabled());
        history.findViewById(R.id.btDeliverMoney).performClick();
        ActivityController<DeliverMoneyFlowActivity> controller;
        // The server answers the history only once the flow has been recreated.
        synchronized (server.state()) {
            controller = Robolectric.buildActivity(DeliverMoneyFlowActivity.class,
                    shadowOf(history).getNextStartedActivityForResult().intent).setup();
            controller.recreate();
        }
        assertNotNull(amountRow(controller.get()));
    }

    // The screen turns while the signature is uploaded after Finish: the recreated flow starts again at the amount
    // step, and the server has received no hand-in, so handing it in again counts it once.
    @Test
    public void aHandInRecreatedWhileItsSignatureUploadsSendsNothing() throws Exception {
        ActivityController<DeliverMoneyFlowActivity> controller = startHandIn(openYesterdaysRoute());
        enterCash(amountRow(controller.get()), "40");
        goToConfirmation(controller.get());
        waitUntil(server::quiet);
        // The server takes the signature in only once the flow has been recreated.
        synchronized (server.state()) {
            controller.get().findViewById(R.id.btFinish).performClick();
            waitUntil(() -> !server.quiet());
            controller.recreate();
        }
        assertNotNull(amountRow(controller.get()));
        waitUntil(server::quiet);
        assertEquals(0, handInsReceived());
    }
}
