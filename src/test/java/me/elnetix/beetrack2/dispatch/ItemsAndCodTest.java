/*
 * Covers the item and cash-on-delivery sections of the dispatch screen. justifyMissingBook walks
 * one flow, and each of the two item tests passes its own step for the reasons screen. One of the
 * two items is marked handed over, a reason is given for the missing one, and the order is
 * committed and synced; the method then returns the order as the server stored it. The cash test
 * opens the collection screen with delivered chosen and confirms the amount. It then reads the
 * stored transaction directly from the Realm database. Every child screen is built by hand from
 * the intent the parent started, and its result is passed back manually.
 */
package me.elnetix.beetrack2.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Consumer;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.moneyCollection.OnRouteMoneyCollectionActivity;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.dao.ItemDao;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementActivity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.itemsManagment.ItemsManagementActivity;
import me.elnetix.beetrack2.itemsManagment.ItemsSubStateActivity;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;

public class ItemsAndCodTest extends DispatchTestBase {

    /** One of two books is delivered, the missing one gets the reason "Damaged"; both are synced with the order. */
    @Test
    public void itemQuantityAndReasonAreSynced() throws Exception {
        // The step taps the quantity add button on the first reason row, which gives the missing
        // book a quantity of one.
        JsonObject stored = justifyMissingBook(rows ->
                rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlQuantityAdd).performClick());
        // The synced dispatched item keeps the quantity of 1 set in the items dialog.
        assertEquals(1, stored.getAsJsonArray("_dispatched_items").get(0).getAsJsonObject().get("dispatched_quantity").getAsInt());
        JsonObject reason = stored.getAsJsonArray("_item_sub_items").get(0).getAsJsonObject();
        // The reason row is synced with the chosen reason's id and the missing item's id.
        assertEquals(61, reason.get("item_sub_status_id").getAsInt());
        assertEquals(801, reason.get("item_id").getAsInt());
    }

    /** With a second reason row added, the quantity typed into the first row is synced with the first row's reason. */
    @Test
    public void typedQuantityStaysOnItsReasonRow() throws Exception {
        // Adding a reason row must give two laid-out rows. The first row's quantity is typed
        // rather than tapped, which checks that the typed value stays on that row.
        JsonObject stored = justifyMissingBook(rows -> {
            rows.getRootView().findViewById(R.id.item_add_reason_layout).performClick();
            assertEquals(2, laidOut(rows).getChildCount());
            ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etQuantity)).setText("1");
        });
        // The whole field is compared, so an extra entry or a quantity placed on the second row
        // would fail the test.
        assertEquals("[{\"item_sub_status_id\":61,\"item_id\":801,\"quantity\":1}]", String.valueOf(stored.get("_item_sub_items")));
    }

    /**
     * Delivers one of the order's two books; on the reasons screen the step enters the missing one's quantity, the
     * first row gets the reason "Damaged" and is justified. Returns the order as the server stored it after the sync.
     */
    private JsonObject justifyMissingBook(Consumer<RecyclerView> quantity) throws Exception {
        DispatchManagementActivity activity = openAtTheDoor();
        find(activity, R.id.itemSectionLayout).performClick();
        Intent itemsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ItemsManagementActivity items = Robolectric.buildActivity(ItemsManagementActivity.class, itemsIntent).setup().get();
        RecyclerView list = items.findViewById(R.id.item_recycler_view);
        // The order 70011 has two items, the two books.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping an item opens a dialog fragment tagged "KEY_DIALOG_ITEM". Idling first makes
        // sure it has been added before it is looked up.
        View dialog = ((DialogFragment) items.getSupportFragmentManager().findFragmentByTag("KEY_DIALOG_ITEM")).getView();
        ((EditText) dialog.findViewById(R.id.dispatched_quantity)).setText("1");
        dialog.findViewById(R.id.confirm_dialog_button).performClick();
        // Confirming the dialog stores the handed-over quantity on item 801 right away.
        assertEquals(1, ItemDao.getItemById(801).getDispatchedQuantity());

        // Confirming a partial quantity makes the items screen start the reasons screen, which is
        // built from that started intent.
        ItemsSubStateActivity reasons = Robolectric.buildActivity(ItemsSubStateActivity.class,
                shadowOf(items).getNextStartedActivity()).setup().get();
        RecyclerView rows = reasons.findViewById(R.id.item_sub_state_recyclerview);
        quantity.accept(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.rlReasonType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView choices = row.findViewById(R.id.rvReasonType);
        // The reason choices are measured and laid out by hand. Without a layout pass, the
        // RecyclerView has no view holder at position 0 to click.
        choices.measure(0, 0);
        choices.layout(0, 0, 400, 400);
        choices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTransactionType).performClick();
        reasons.findViewById(R.id.tvJustify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        items.findViewById(R.id.commit_dispatch_section).performClick();

        // The items screen's result is passed back by hand, and idling lets the dispatch screen
        // refresh before a sub-status is picked.
        shadowOf(activity).receiveResult(itemsIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView subStatuses = find(activity, R.id.subStatusRecyclerView);
        subStatuses.findViewHolderForAdapterPosition(0).itemView.performClick();
        find(activity, R.id.commit_dispatch_section).performClick();
        returnAndSync(activity);
        // The test waits for the item reasons to appear on the server rather than for the status,
        // because they are the fields this method's callers read.
        waitLong(() -> server.state().dispatch(70011).has("_item_sub_items"));
        return server.state().dispatch(70011);
    }

    /** The cash screen suggests the items' total, and the amount collected is stored for the order. */
    @Test
    public void cashOnDeliveryIsStored() throws Exception {
        DispatchManagementActivity activity = openAtTheDoor();
        // Delivered: every item counts as handed over, so their prices make the suggested amount.
        find(activity, R.id.deliveredLinearLayout).performClick();
        // The collection screen follows delivered, so all items count toward the suggested amount.
        find(activity, R.id.codFormsLayout).performClick();
        Intent codIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        OnRouteMoneyCollectionActivity cod = Robolectric.buildActivity(OnRouteMoneyCollectionActivity.class, codIntent).setup().get();
        assertTrue(((TextView) cod.findViewById(R.id.tvSuggestedAmount)).getText().toString().endsWith("55"));
        RecyclerView rows = cod.findViewById(R.id.cod_recycler_view);
        enterCash(rows.findViewHolderForAdapterPosition(0).itemView, "55");
        cod.findViewById(R.id.btFinish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing asks for confirmation in a dialog; the transaction is stored only after
        // btConfirm is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // The stored transaction is read straight from the app's Realm, using the configuration
        // the app itself uses.
        List<CODTransaction> stored = new CODTransactionDao(Realm.getInstance(
                RealmConfigurationHelper.getInstance().getRealmConfiguration())).findCODTransactionsByDispatchId(70011);
        assertEquals(1, stored.size());
        // The collected amount, its type and the suggested amount are all stored. Here they are
        // 55, "cash" and 55.
        assertEquals(55.0, stored.get(0).getAmount(), 0.001);
        assertEquals("cash", stored.get(0).getTransactionType());
        assertEquals(55.0, stored.get(0).getAmountSuggested(), 0.001);
    }

    private DispatchManagementActivity openAtTheDoor() throws Exception {
        route = startRoute();
        setLocation(fix(37.7940, -122.3950));
        DispatchManagementActivity activity = open(70011);
        // The account data (item reasons, sub-statuses) arrives while the order is open.
        refreshAccountData();
        arrive(activity);
        return activity;
    }
}
