/*
 * Screen where the items of one or more dispatches are reviewed, their dispatched quantities set,
 * and the result committed. Item edits come from the adapter rows, the barcode field or the
 * scanner and go to the presenter, which saves each item and calls back updateListView so the list
 * and the COD total are redrawn. One text watcher on the barcode field serves two modes: a scan
 * result adds to the matching item's quantity, while typing with focus only filters. Committing
 * saves the adapter's confirmed items through the presenter, updates local dispatches and closes
 * with RESULT_OK.
 */
package me.elnetix.beetrack2.itemsManagment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.data.dao.DispatchItemSubStatusDao;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.events.BarcodeScanEvent;
import me.elnetix.beetrack2.helpViews.ItemsHelpActivity;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.models.DispatchRepositories;
import me.elnetix.beetrack2.models.UserSession;

import org.greenrobot.eventbus.EventBus;

public class ItemsManagementActivity extends BeetrackActivity implements ItemsManagementContract.View,
        ItemDetailDialog.OnManageItem {

    public static final String TAG = "ItemsManagementActivity";
    private static final String KEY_DIALOG_ITEM = "KEY_DIALOG_ITEM";
    private ItemsManagementContract.UserActionsListener mActionsListener;
    private ItemsAdapter mItemsAdapter;
    private RecyclerView mRecyclerView;
    private ImageButton ibScan;
    private EditText etBarcode;
    private RelativeLayout mTotalAmountLayout;
    private TextView mTotalAmountTV;
    private double mTotalAmount = 0;
    private AlertDialog mAlertDialog;
    private AlertDialog mAlertDialogForScanning;
    /**
     * True while etBarcode has focus; it decides whether new barcode text is a typed filter or a
     * scan result.
     */
    private boolean isSearchingItemManually = false;
    private DispatchItemSubStatusViewModel mDispatchItemSubStatusViewModel;
    private Boolean hideDialog = false;
    private long[] dispatchesIds;
    /**
     * Shared with ItemDetailDialog; when it is true at onResume the reload from the database is
     * skipped, and onResume resets it to false each time.
     */
    private AtomicBoolean atomicBooleanForJustifyScreen = new AtomicBoolean(false);
    private boolean isScanButtonClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items_activity);

        // Ids of the dispatches whose items are edited; they pick the in-memory repository the
        // presenter works on.
        dispatchesIds = getIntent().getLongArrayExtra("KEY_DISPATCHES_IDS");
        mDispatchItemSubStatusViewModel = ViewModelProviders.of(this).get(DispatchItemSubStatusViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.item_recycler_view);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must exist before setupComponents, which builds the adapter from
        // mActionsListener.getItemsForEdition().
        mActionsListener = new ItemsManagementPresenter(this,
                DispatchRepositories.getInMemoryRepoInstance(dispatchesIds));

        if (savedInstanceState != null) {
            Log.d(TAG, "onCreate: restoring from previous state");
        }

        setupComponents();
        // When the caller asks for it, the scanner opens right away instead of waiting for a tap
        // on ibScan.
        boolean scanningClick = getIntent().getBooleanExtra("directly_navigate_to_scan_items", false);
        if (scanningClick) {
            isScanButtonClick = true;
            launchScanActivity();
        }
    }

    protected void setupComponents() {
        RelativeLayout mCommitTransaction = findViewById(R.id.commit_dispatch_section);
        mCommitTransaction.setOnClickListener(onCommitTransaction);
        // Quantity changes made inside a row go through onUpdateItem, so the presenter saves them
        // and the list and total are refreshed.
        mItemsAdapter = new ItemsAdapter(this, mActionsListener.getItemsForEdition(), mOnClickItemInterface, new ItemsAdapter.UpdateQuantityListener() {
            @Override
            public void updateQuantity(ItemEntity item) {
                onUpdateItem(item);
            }
        });
        mRecyclerView.setAdapter(mItemsAdapter);

        mTotalAmountLayout = findViewById(R.id.total_amount_layout);
        mTotalAmountTV = findViewById(R.id.total_amount_value_text_view);

        ibScan = findViewById(R.id.ibScan);
        etBarcode = findViewById(R.id.etBarcode);

        // Focus is cleared before scanning so the result written into etBarcode is handled as a
        // scan, not as a manual filter.
        ibScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isScanButtonClick = true;
                etBarcode.clearFocus();
                launchScanActivity();

            }
        });

        etBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isSearchingItemManually = b;
            }
        });

        etBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /*     An empty barcode shows all items again.
                 */
                if (charSequence.toString().length() == 0) {
                    mItemsAdapter.populateAdapter(mItemsAdapter.getAllItems());

                } else {
                    /*      A scanned code updates the quantity of the matching items, while a manual search
                        only filters the shown list.

                        isSearchingItemManually is true while the barcode field has focus.
                     */
                    if (!isSearchingItemManually)
                        filterList(charSequence.toString());
                    else
                        mItemsAdapter.filterAdapter(charSequence.toString(), mItemsAdapter.getAllItems());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        final Button sendAllButton = findViewById(R.id.item_send_all);
        final Button sendNoneButton = findViewById(R.id.item_send_none);
        sendAllButton.setOnClickListener(view -> {
            List<ItemEntity> listItems = new ArrayList<>();
            int unLockedItem = 0;
            ItemEntity item = null;
            // The first item is kept only to feed the scan dialog when every item is locked.
            // Unlocked items are set to their full quantity, locked ones keep theirs. Example:
            // quantities 3 and 2, the second locked with 1 dispatched, end as 3 and 1.
            for (ItemEntity itemEntity : mItemsAdapter.getAllItems()) {
                if (item == null) {
                    item = itemEntity;
                }
                if (!itemEntity.isLocked()) {
                    itemEntity.setDispatchedQuantity(itemEntity.getQuantity());
                    listItems.add(itemEntity);
                    unLockedItem++;
                } else {

                    itemEntity.setDispatchedQuantity(itemEntity.getDispatchedQuantity());
                    listItems.add(itemEntity);
                }

            }

            // If zero unLocked items found that time show a dialog
            if (unLockedItem == 0) {
                // isLockedItem is false here, so the dialog's negative button only dismisses it;
                // item is null only for an empty list, and then nothing happens.
                if (item != null)
                    showScanItemsDialog(mActionsListener.getFirstDispatch().isPickup(), false, item);
            } else {
                mActionsListener.deliverAll(listItems);
            }
        });
        // Zeroes the dispatched quantity of every item, locked or not, then redraws.
        sendNoneButton.setOnClickListener(view -> mActionsListener.deliverNone(mItemsAdapter.getAllItems()));


        showItemTotal();
    }

    /**
     * It is only called when we are searching item through barcode scanner.
     */
    private void filterList(String charSequence) {
        // Matches are whole-string and case-insensitive on name or item code, never partial. Each
        // match gets one more dispatched unit, capped at its quantity, is unlocked and saved
        // through onUpdateItem. Example: quantity 3 with 2 dispatched goes to 3; a further scan
        // leaves 3 but still counts as found.
        if (charSequence == null)
            charSequence = "";
        List<ItemEntity> filteredList = new ArrayList<>();
        List<ItemEntity> tempData = new ArrayList<>();
        boolean isSearched = false;

        for (int i = 0; i < mActionsListener.getItemsForEdition().size(); i++) {
            ItemEntity item = mActionsListener.getItemsForEdition().get(i);
            if ((item.getName() != null && item.getName().equalsIgnoreCase(charSequence.toLowerCase())) ||
                    (item.getItemCode() != null && item.getItemCode().equalsIgnoreCase(charSequence.toLowerCase()))) {
                if (item.getDispatchedQuantity() < item.getQuantity()) {
                    item.setDispatchedQuantity(item.getDispatchedQuantity() + 1);
                }
                item.setLocked(false);
                filteredList.add(item);
                tempData.add(item);
                onUpdateItem(item);
                isSearched = true;
            } else {
                tempData.add(item);
            }
        }


        // filteredList holds only the matches, while tempData keeps every item in its original
        // order.
        mItemsAdapter.updateList(filteredList, tempData);

        showItemTotal();

        // Subscribers learn whether the scanned code matched any item, together with the code
        // itself.
        EventBus.getDefault().post(new BarcodeScanEvent(isSearched, charSequence));
    }

    private void saveItems(List<ItemEntity> allItems) {
        mActionsListener.saveItems(allItems);

    }

    @Override
    public void onUpdateItem(ItemEntity item) {

        Log.i(TAG, "onUpdateItem: " + item.getDispatchedQuantity());
        // The presenter replaces the item in the repository list by id, writes it to the database
        // and then calls updateListView() back.
        mActionsListener.updateItem(item);

    }


    @Override
    public void updateAdapterBackUpData() {
        // Refreshes the adapter's backup copy with the repository's current unmanaged items.
        mItemsAdapter.updateBackupData(mActionsListener.getItemsForEdition());
    }

    @Override
    public void updateListView(List<ItemEntity> items) {
        Log.d(TAG, "updateListView: item numbers" + mActionsListener.getItems().size());
        // While the field holds a code or search text, the adapter's filtered items stay on screen
        // instead of the list passed in.
        if (!TextUtils.isEmpty(etBarcode.getText())) {
            mItemsAdapter.updateList(mItemsAdapter.getFilterItems(), mItemsAdapter.getAllItems());

        } else {
            mItemsAdapter.updateList(items, mItemsAdapter.getAllItems());
        }

        showItemTotal();
    }

    @Override
    public void updateListView() {
        // Used after a single item changed in place, so only a redraw and a new total are needed.
        mItemsAdapter.notifyDataSetChanged();

        showItemTotal();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: saving data");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.items_menu, menu);
        return true;
    }

    @Override
    public void finish() {
        // Every close path, including back and home, reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: saving data");
        // Paired with the unregister in onPause, so events arrive only while this screen is in
        // front.
        EventBusRegisterHelper.registerOnEventBus(this);

        /*      Reload the items from the database unless coming back from the justification screen.
         */

        if (TextUtils.isEmpty(etBarcode.getText())) {
            // Only an empty barcode field allows the reload, so a filter in progress is not
            // replaced.
            if (!atomicBooleanForJustifyScreen.get()) {
                List<ItemEntity> itemEntities = mActionsListener.getItemsForEdition();
                mItemsAdapter.updateDataFromDB(itemEntities);

            }
        }

        // Reset on every resume, so one set flag skips only a single reload.
        atomicBooleanForJustifyScreen.set(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    /**
     * React when user choose an option on the menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_action_help) {
            Intent intent = new Intent(this, ItemsHelpActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Goes through the overridden finish, so the result is RESULT_OK.
            finish();
            return true;
        }

        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showItemTotal() {
        String currencyType = "";
        // The total row is visible only when the user has COD enabled, yet the amount text is
        // computed either way.
        if (UserSession.getUserInstance().getPermission().isEnableCOD()) {
            if (!TextUtils.isEmpty(CODSettingsUtils.getCurrencyType())) {
                currencyType = CODSettingsUtils.getCurrencyType();
            }
            mTotalAmountLayout.setVisibility(View.VISIBLE);
        } else {
            mTotalAmountLayout.setVisibility(View.GONE);
        }
        // Sums the adapter's filtered items rather than all items; new BigDecimal(double) hands
        // the double's exact binary value to the formatter.
        double itemsTotal = CODSettingsUtils.calculateItemsTotal(mItemsAdapter.getFilterItems());
        mTotalAmountTV.setText(getString(R.string.text_dollar_symbol)
                + CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(itemsTotal).toString()) + " " + currencyType);
    }

    private View.OnClickListener onCommitTransaction = v -> {
        // Items with every unit dispatched have their stored sub-status records deleted first.
        List<ItemEntity> allItems = mItemsAdapter.getAllItems();
        for (ItemEntity item : allItems) {
            if (item.getDispatchedQuantity() == item.getQuantity()) {
                DispatchItemSubStatusDao.deletedItemSubStatusByItemId(item.getId());
            }

        }

        for (ItemEntity item : allItems) {
            if (item.getDispatchedQuantity() > 0 && item.isLocked()) {
                // A locked item that already has a dispatched quantity closes the screen.
                finish();
                break;
            }
        }


        // confirmAllItems yields the list to persist; saveItems flags the repository as managed,
        // writes the items and replaces the repository's list before local dispatches are updated.
        List<ItemEntity> updatedItems = mItemsAdapter.confirmAllItems();
        saveItems(updatedItems);
        mActionsListener.updateLocalDispatches();
        ItemsManagementActivity.this.setResult(Activity.RESULT_OK);
        // Inside this lambda super.finish() calls the parent's finish, not the override, which is
        // why setResult is called just before it.
        super.finish();

    };

    /**
     * Show scanning interface dialog
     */
    private void showScanItemsDialog(boolean isPickUp, boolean isLockedItem, ItemEntity item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ItemsManagementActivity.this);
        View mView = LayoutInflater.from(ItemsManagementActivity.this).inflate(R.layout.alert_dialog_for_scanning_items, null);
        builder.setView(mView);
        // Not cancelable, so only the close icon or one of the two buttons dismisses it.
        builder.setCancelable(false);

        ImageView mDialogCloseImageView = mView.findViewById(R.id.dialog_close_image_view);
        Button mDialogPositiveButton = mView.findViewById(R.id.dialog_positive_button);
        Button mDialogNegativeButton = mView.findViewById(R.id.dialog_negative_button);

        // The negative label follows the first dispatch: not picked up for a pickup, not delivered
        // otherwise.
        if (isPickUp) {
            mDialogNegativeButton.setText(getString(R.string.text_not_pick_up));
        } else {
            mDialogNegativeButton.setText(getString(R.string.text_not_delivered));
        }

        mDialogCloseImageView.setOnClickListener(view -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();

            }
        });

        mDialogPositiveButton.setOnClickListener(view -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
                isScanButtonClick = true;
                launchScanActivity();
            }
        });

        mDialogNegativeButton.setOnClickListener(view -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
                // Only a tapped locked item zeroes the filtered items' quantities and opens the
                // sub-status screen for that item with the first dispatch's web id; from send-all
                // this button just dismisses.
                if (isLockedItem) {
                    // Mark all items no-delivered
                    mActionsListener.deliverNone(mItemsAdapter.getFilterItems());
                    ItemDetailDialog.navigateItemSubStateActivity(item, mActionsListener.getFirstDispatch().getWebId(), ItemsManagementActivity.this);
                }
            }
        });

        mAlertDialogForScanning = builder.create();
        mAlertDialogForScanning.show();
    }

    public long getJustifyItemCount(int itemId) {
        // Units already justified for the item: the sum of its sub-status quantities, 0 when there
        // are none. Example: records of 2 and 1 give 3.
        long quantityCount = 0;
        List<DispatchItemSubStatusEntity> subStatusEntities = new ArrayList<>(mDispatchItemSubStatusViewModel.getItemSubStatusByItemId(itemId));
        if (subStatusEntities.size() > 0) {
            for (int i = 0; i < subStatusEntities.size(); i++) {
                quantityCount = quantityCount + subStatusEntities.get(i).getQuantity();
            }
        }
        return quantityCount;
    }

    private void showJustificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.invalid_activation_code_dialog_layout, null);
        builder.setView(mView);
        // Alert with only the positive button and close icon visible; each way of dismissing it
        // sets hideDialog.
        builder.setCancelable(false);
        TextView titleTextView = mView.findViewById(R.id.dialog_title_text_view);
        TextView descriptionTextView = mView.findViewById(R.id.tvMessage);
        ImageView mDialogCloseImageView = mView.findViewById(R.id.dialog_close_image_view);
        Button mDialogPositiveButton = mView.findViewById(R.id.dialog_positive_button);
        Button mDialogNegativeButton = mView.findViewById(R.id.dialog_negative_button);

        titleTextView.setText(getString(R.string.text_alert));
        descriptionTextView.setText(getString(R.string.text_justification_message));

        mDialogNegativeButton.setVisibility(View.GONE);

        mDialogCloseImageView.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });

        mDialogPositiveButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });

        mDialogNegativeButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();

    }

    private OnClickItem mOnClickItemInterface = entity -> {
        // If item is locked then show the scanning dialog
        if (entity.isLocked()) {
            // A locked item opens the scan dialog only when the user may scan pickups or
            // deliveries; without either permission the tap does nothing.
            if (UserSession.getUserInstance().getPermission().isScanningPickup()) {
                showScanItemsDialog(mActionsListener.getFirstDispatch().isPickup(), true, entity);
            } else if (UserSession.getUserInstance().getPermission().isScanningDelivery()) {
                showScanItemsDialog(mActionsListener.getFirstDispatch().isPickup(), true, entity);
            }
        } else {
            // If item is unlocked then show the item detail dialog

            ItemDetailDialog itemDetail = ItemDetailDialog.newInstance(entity.getName(), entity, mActionsListener.getFirstDispatch().getWebId(), atomicBooleanForJustifyScreen);
            // The dialog receives atomicBooleanForJustifyScreen, the same flag onResume checks
            // before reloading.
            itemDetail.show(getSupportFragmentManager(), KEY_DIALOG_ITEM);

        }
    };

    /**
     * Row tap callback handed to ItemsAdapter; mOnClickItemInterface implements it.
     */
    public interface OnClickItem {
        void onClickItem(ItemEntity item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void launchScanActivity() {
        // Clearing focus sets isSearchingItemManually to false, so the scan result written into
        // etBarcode runs filterList.
        etBarcode.clearFocus();
        ScanQRActivity.launchScanQRActivity(this, true, false, false
                , new ScanQRActivity.OnScanResult() {
                    @Override
                    public void scanResult(String scanResult) {
                        etBarcode.setText(scanResult);
                    }
                });
    }

}
