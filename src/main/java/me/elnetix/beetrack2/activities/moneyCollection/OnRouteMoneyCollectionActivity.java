/*
 * Lets the user record cash-on-delivery collections for one dispatch while on route. onCreate
 * reads the route and dispatch ids from the intent, builds a presenter over the in-memory dispatch
 * repository, and loads the COD settings and the dispatch's saved transactions. setData then turns
 * these into row models for CODAmountAdapter. Adapter callbacks and row add/remove keep each row's
 * list of payment methods in step, so a method picked in one row is offered by no other row, and
 * call validateFields to toggle the Finish and add-row controls. Confirming the Finish dialog
 * saves or updates every row through CODFlowViewModel and returns RESULT_OK.
 */
package me.elnetix.beetrack2.activities.moneyCollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.adapters.CODAmountAdapter;
import me.elnetix.beetrack2.adapters.TransactionsPreviewAdapter;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.CODAmountModel;
import me.elnetix.beetrack2.models.DenominationsModel;
import me.elnetix.beetrack2.models.DispatchRepositories;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.CODFlowViewModel;

import timber.log.Timber;

public class OnRouteMoneyCollectionActivity extends BeetrackActivity {

    private static final String TAG = OnRouteMoneyCollectionActivity.class.getSimpleName();
    private CODFlowViewModel mCODFlowViewModel;
    private CODSettings mCODSettings;
    private CODAmountAdapter codAmountAdapter;
    private CODSettingsAttributes mCODSettingsAttributes;
    private AlertDialog mAlertDialog;
    private RecyclerView codRecyclerView;
    private TextView tvSuggestedAmount, tvSuggestedCurrency, tvPreviousBalanceTitle;
    private Button btFinish, btCancel;
    private String mCurrencyType;
    private MoneyCollectionContract.UserActionsListener mActionsListener;
    private long mDispatchId, mRouteId;
    private ArrayList<CODTransaction> mCODTransactionList;
    /**
     * Full list of payment methods from the settings. Each row gets its own copy to edit, and its
     * size caps how many rows can be added.
     */
    private ArrayList<String> mTransactionTypes = new ArrayList<>();
    /**
     * Denomination template built from the settings. Rows receive new lists holding these same
     * DenominationsModel objects.
     */
    private ArrayList<DenominationsModel> denominationsModelArrayList = new ArrayList<>();
    private Boolean hideDialog = false;
    /**
     * Count of items whose unit price is zero. It is only ever incremented, so showItemTotal is
     * meant to run once per activity.
     */
    private int itemsNotPriceCount = 0;
    /**
     * Result extra that is set to true when the user confirms the collection.
     */
    private static final String KEY_COLLECTED_AMOUNT = "KEY_COLLECTED_AMOUNT";

    /**
     * setData runs last because it needs the views, mCODSettings, mCODTransactionList and
     * mActionsListener that are set up before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_route_money_collection);
        mCODFlowViewModel = ViewModelProviders.of(this).get(CODFlowViewModel.class);

        String toolbarTitle = getString(R.string.text_collect_money);

        getSupportActionBar().setTitle(toolbarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Missing extras default to 0, so without KEY_DISPATCHES_ID the saved-transaction
            // lookup and the later dispatch lookup both use id 0.
            mRouteId = getIntent().getLongExtra("KEY_ROUTE_ID", 0);
            long dispatchesIds[] = getIntent().getLongArrayExtra("KEY_DISPATCHES_IDS");
            mDispatchId = getIntent().getLongExtra("KEY_DISPATCHES_ID", 0);
            mActionsListener = new MoneyCollectionPresenter(DispatchRepositories.getInMemoryRepoInstance(dispatchesIds));
        } catch (Exception ex) {
            Timber.tag(TAG).e(ex.getLocalizedMessage());
        }

        tvSuggestedAmount = findViewById(R.id.tvSuggestedAmount);
        tvSuggestedCurrency = findViewById(R.id.tvSuggestedCurrency);
        btFinish = findViewById(R.id.btFinish);
        btCancel = findViewById(R.id.btCancel);
        tvPreviousBalanceTitle = findViewById(R.id.tvPreviousBalanceTitle);
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        mCODSettings = CODSettingsUtils.getCodSettings();
        // Loads any transactions already stored for this dispatch so they reopen as editable rows.
        CODTransactionDao codTransactionDao = new CODTransactionDao(realm);
        mCODTransactionList = codTransactionDao.findCODTransactionsByDispatchId(mDispatchId);
        // Listeners are attached before any disable call. setOnClickListener makes a view
        // clickable again, so the reverse order would undo disableFinishButton. The add-row
        // control starts disabled, and validateFields at the end of setData re-enables it when
        // every row is complete.
        onClickListener();
        disableAddTransActionMethod();
        setData();
    }

    /**
     * Builds the row models. Each saved transaction becomes one row that keeps its id, so a saved
     * row updates its record instead of creating a duplicate. With nothing saved, a single blank
     * row is shown. It then attaches the adapter and its callbacks.
     */
    private void setData() {
        ArrayList<CODAmountModel> codAmountList = new ArrayList<>();
        if (mCODSettings != null) {
            mCurrencyType = mCODSettings.getAttributes().getCurrencyType();
            mCODSettingsAttributes = mCODSettings.getAttributes();
            tvSuggestedCurrency.setText(mCurrencyType);
            // When mCODSettings is null, the type and denomination lists stay empty, so rows offer
            // no methods and no suggested total is computed.
            mTransactionTypes.addAll(mCODSettings.getAttributes().getTransactionTypes());
            showItemTotal();

            ArrayList<String> denominations = new ArrayList<>(mCODSettings.getAttributes().getDenominations());

            for (String denomination : denominations) {
                DenominationsModel denominationsModel = new DenominationsModel(denomination);
                denominationsModelArrayList.add(denominationsModel);
            }
        }


        if (mCODTransactionList != null && !mCODTransactionList.isEmpty()) {
            for (CODTransaction codTransaction : mCODTransactionList) {

                ArrayList<DenominationsModel> denominationsList = new ArrayList<>();
                // A row's denominations come from its stored JSON. If that JSON is null or empty,
                // or parses to nothing, the settings template is used.
                if (codTransaction.getArrayListDenominations() != null && !codTransaction.getArrayListDenominations().isEmpty()) {

                    denominationsList = DenominationsModel.listFromJson(codTransaction.getArrayListDenominations());
                }

                if (denominationsList.isEmpty()) {
                    denominationsList = new ArrayList<>(denominationsModelArrayList);
                }

                // Every restored row starts with the full method list, even methods used by other
                // restored rows.
                codAmountList.add(new CODAmountModel(codTransaction.getId(),
                        codTransaction.getTransactionType(),
                        codTransaction.getAmount().toString(),
                        codTransaction.getLocation(), codTransaction.getObservations(),
                        "add_cod_model",
                        new ArrayList<>(mTransactionTypes), denominationsList));
            }
        } else {
            codAmountList = new ArrayList<>(Collections.singletonList(new CODAmountModel("add_cod_model",
                    new ArrayList<>(mTransactionTypes),
                    new ArrayList<>(denominationsModelArrayList))));
        }

        codRecyclerView = findViewById(R.id.cod_recycler_view);
        codAmountAdapter = new CODAmountAdapter(codAmountList, this, new CODAmountAdapter.OnClickListener() {

            @Override
            public void onLayoutClick(View view, int position, CODAmountModel codAmount) {
                // Only rows whose action is "remove_cod_model" react. A row with any method,
                // amount, observation or location asks for confirmation first; a fully empty row
                // is removed at once.
                if (codAmount.getActionType().equals("remove_cod_model")) {

                    if ((codAmount.getTransactionMethod() != null && !codAmount.getTransactionMethod().isEmpty())
                            || (codAmount.getUserAmount() != null && !codAmount.getUserAmount().isEmpty())
                            || (codAmount.getObservations() != null && !codAmount.getObservations().isEmpty())
                            || (codAmount.getRecipientLocation() != null && !codAmount.getRecipientLocation().isEmpty())) {
                        showCodDeleteAlertDialog(codAmount);
                    } else {
                        removeCodTransaction(codAmount);
                    }
                }
            }

            @Override
            public void validateFunctions() {
                validateFields();
            }

            // Rows are matched to the current one through indexOf. Every other row loses
            // usedTransactionMethod from its options and regains selectedTransactionMethodStatus
            // when it is non-empty and missing. Example: rows 0 and 1 with [Cash, Card] and a call
            // ("Cash", "Card", 0) leave row 1 with [Cash].
            @Override
            public void onTansActionMethodSelection(String selectedTransactionMethodStatus, String usedTransactionMethod, int currentTransactionPosition, CODAmountModel codAmount) {
                for (CODAmountModel codAmountModel : codAmountAdapter.getList()) {
                    if (codAmountAdapter.getList().indexOf(codAmountModel) != currentTransactionPosition) {
                        codAmountModel.getTransactionTypes().remove(usedTransactionMethod);
                        if (selectedTransactionMethodStatus != null && !TextUtils.isEmpty(selectedTransactionMethodStatus)) {
                            if (!codAmountModel.getTransactionTypes().contains(selectedTransactionMethodStatus)) {
                                codAmountModel.getTransactionTypes().add(selectedTransactionMethodStatus);
                            }
                        }
                    }
                }
            }

        });

        codRecyclerView.setAdapter(codAmountAdapter);
        // Runs once after the adapter exists, so the buttons reflect the restored rows. The
        // earlier calls returned early while codAmountAdapter was null.
        validateFields();
    }

    private void onClickListener() {
        btFinish.setOnClickListener(v -> {
            if (codAmountAdapter != null) {
                showConfirmationDialog(codAmountAdapter.getList());
            }
        });

        btCancel.setOnClickListener(v -> {
            onBackPressed();
        });

        // Adding a row offers only the methods that no existing row has already chosen. Finish and
        // add-row are then disabled until the new row is filled in.
        LinearLayout addReasonView = findViewById(R.id.item_add_reason_layout);

        addReasonView.setOnClickListener(v -> {

            ArrayList<String> updatedList = new ArrayList<>(mTransactionTypes);

            for (CODAmountModel codAmount : codAmountAdapter.getList()) {
                if (mTransactionTypes.contains(codAmount.getTransactionMethod())) {
                    updatedList.remove(codAmount.getTransactionMethod());
                }

            }

            CODAmountModel codTransaction = new CODAmountModel("add_cod_model",
                    updatedList, new ArrayList<>(denominationsModelArrayList));

            codAmountAdapter.addExtraTransaction(codTransaction);
            disableAddTransActionMethod();
            disableFinishButton();
            scrollToPosition();
        });
    }

    private void scrollToPosition() {
        // Posts the scroll to the main looper with a 1000 ms delay and targets the adapter's last
        // position, which is the row just added.
        new Handler(Looper.getMainLooper()).postDelayed(() -> codRecyclerView.smoothScrollToPosition(codAmountAdapter.getItemCount() - 1), 1000);
    }

    /**
     * Takes the items from the presenter and gets their total from CODSettingsUtils. It counts
     * zero-priced items and picks one of four layouts. Example: with 3 items and 1 unpriced, the
     * amount is shown and a dialog reports 1 item. With 3 of 3 unpriced, or with no items at all,
     * the amount is hidden and the no-price text is shown. With every item priced, the amount is
     * shown with the "based on prices" text.
     */
    private void showItemTotal() {
        List<ItemEntity> itemEntityList = mActionsListener.getItems();
        double itemTotal = CODSettingsUtils.calculateItemsTotal(itemEntityList);

        if (itemEntityList.size() > 0) {
            for (ItemEntity entityList : itemEntityList) {
                if (Double.valueOf(entityList.getUnitPrice()) == 0) {
                    itemsNotPriceCount++;
                }
            }

            // The suggested total is written as the dollar symbol plus the formatted amount.
            // getSuggestedAmount later strips that symbol to read the value back.
            tvSuggestedAmount.setText(getString(R.string.text_dollar_symbol) + CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(itemTotal).toString()));
        }

        if (itemsNotPriceCount > 0 && itemsNotPriceCount < itemEntityList.size()) {//Show suggested amount view and dialog message
            showSuggestedAmountView();
            showAllItemsNotPriceDialog(itemsNotPriceCount);
        } else if (itemsNotPriceCount > 0 && itemsNotPriceCount == itemEntityList.size()) {//Hide suggested amount view and show the no-price message
            hideSuggestedAmountView();
            tvPreviousBalanceTitle.setText(getString(R.string.text_no_items_assigned_with_price));
        } else if (itemEntityList.size() == 0) {//Hide suggested amount view and show the no-price message

            hideSuggestedAmountView();
            tvPreviousBalanceTitle.setText(getString(R.string.text_no_items_assigned_with_price));
        } else {
            showSuggestedAmountView();
            tvPreviousBalanceTitle.setText(getString(R.string.text_based_on_the_items_prices_assigned));
        }
    }

    /**
     * Non-cancelable bottom dialog. Only its close icon dismisses it. It replaces mAlertDialog,
     * the single dialog handle shared by all dialogs here.
     */
    private void showAllItemsNotPriceDialog(int dynamicItemCount) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View dialogView = inflater.inflate(R.layout.view_items_not_price_dialog, null);
        alert.setView(dialogView);
        alert.setCancelable(false);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);

        String itemNoAssignedDialogMessage = getString(R.string.text_you_have) + " " + dynamicItemCount + " " + getString(R.string.text_items_not_price);
        tvMessage.setText(itemNoAssignedDialogMessage);

        ivClose.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });

        mAlertDialog = alert.create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Goes back first and still returns the superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Returns "" when the field is empty or still shows the placeholder string. Otherwise it
     * returns the trimmed text without the dollar symbol, for example "$12.50" becomes "12.50".
     */
    private String getSuggestedAmount() {
        String sugAmount = "";
        if (tvSuggestedAmount.getText().toString().isEmpty() || tvSuggestedAmount.getText().toString().equals(getString(R.string.text_suggested_amount))) {

        } else {
            sugAmount = tvSuggestedAmount.getText().toString().trim().replace(getString(R.string.text_dollar_symbol), "");
        }
        return sugAmount;
    }

    /**
     * The first row missing an amount or a method disables both controls and stops. Otherwise both
     * controls are enabled, then add-row is disabled again once the row count equals the method
     * count. Example: with 2 methods and 2 complete rows, Finish is enabled and add-row is
     * disabled. An empty row list enables both.
     */
    private void validateFields() {
        if (codAmountAdapter != null) {
            ArrayList<CODAmountModel> transactionsList = codAmountAdapter.getList();

            if (!transactionsList.isEmpty()) {
                for (CODAmountModel codAmount : transactionsList) {

                    if (!(codAmount.getUserAmount() == null || codAmount.getTransactionMethod() == null
                            || codAmount.getUserAmount().isEmpty() || codAmount.getTransactionMethod().isEmpty())) {
                    } else {
                        disableFinishButton();
                        disableAddTransActionMethod();
                        return;
                    }
                }
            }

            enableAddTransActionMethod();
            enableFinishButton();

            if (mTransactionTypes.size() == codAmountAdapter.getList().size()) { //All the payment methods are added
                disableAddTransActionMethod();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        switch (itemID) {
            // There is no break, so home both goes back and falls through to the superclass
            // handler.
            case android.R.id.home:
                this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a read-only preview of the rows with the settings attributes. Close and Cancel only
     * dismiss the dialog, and Confirm is the only path that writes data.
     */
    private void showConfirmationDialog(ArrayList<CODAmountModel> transactionList) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View dialogView = inflater.inflate(R.layout.money_collection_confirmation_dialog_layout, null);
        alert.setView(dialogView);
        alert.setCancelable(false);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        Button dialogCancel = (Button) dialogView.findViewById(R.id.btCancel);
        Button dialogConfirm = (Button) dialogView.findViewById(R.id.btConfirm);
        RecyclerView previewRecyclerView = dialogView.findViewById(R.id.previewTransactionRecyclerview);

        TransactionsPreviewAdapter transactionPreviewAdapter = new TransactionsPreviewAdapter(transactionList, mCODSettingsAttributes);
        previewRecyclerView.setAdapter(transactionPreviewAdapter);

        ivClose.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });

        dialogCancel.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });
        // The dispatch id is captured here for the Confirm handler's lookup of the dispatch by web
        // id.
        long dispatchesId = mDispatchId;

        dialogConfirm.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                DispatchEntity dispatchByWebId = DispatchDao.getDispatchByWebId(dispatchesId);

                // Rows are saved only when the dispatch exists and its status is in route. In
                // every case the activity still returns RESULT_OK and finishes.
                if (dispatchByWebId != null) {
                    if (dispatchByWebId.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                        for (CODAmountModel codAmount : codAmountAdapter.getList()) {
                            // A new CODTransaction is built for every row. Denominations are
                            // stored as Gson JSON, the account comes from the logged-in session,
                            // and the record is marked as income and not yet synced.
                            CODTransaction codTransaction = new CODTransaction();
                            codTransaction.setRouteId(mRouteId);
                            codTransaction.setArrayListDenominations(new Gson().toJson(codAmount.getDenominationsModelArrayList()));
                            codTransaction.setDispatchId(mDispatchId);
                            codTransaction.setAccountId(UserSession.getUserInstance().getLoggedUser().getAccountId());
                            // validateFields only allows this when the amount is not empty. A lone
                            // "-" is stored as zero; other text that is not numeric would still
                            // throw NumberFormatException here.
                            codTransaction.setAmount(Double.valueOf("-".equals(codAmount.getUserAmount()) ? "0" : codAmount.getUserAmount()));
                            codTransaction.setTransactionType(codAmount.getTransactionMethod());
                            codTransaction.setObservations(codAmount.getObservations());
                            codTransaction.setLocation(codAmount.getRecipientLocation());
                            codTransaction.setMovementType(AppConstants.INCOME_ORDER);
                            codTransaction.setIsSynced(AppConstants.DATA_NOT_SYNCED);
                            // The suggested amount is re-formatted for saving and then parsed.
                            // When no suggested amount is shown, 0.00 is stored.
                            codTransaction.setAmountSuggested(!getSuggestedAmount().isEmpty() ? Double.valueOf(CODSettingsUtils.newFormatAmountForSaving(getSuggestedAmount())) : 0.00);

                            // A positive id comes from a restored row, so the existing record is
                            // updated instead of inserting a second one.
                            if (codAmount.getTransactionId() > 0) {
                                codTransaction.setId(codAmount.getTransactionId());
                                mCODFlowViewModel.updateCODTransaction(codTransaction);
                            } else {
                                mCODFlowViewModel.persistCODTransaction(codTransaction);
                            }

                        }
                    }

                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra(KEY_COLLECTED_AMOUNT,true);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();

            }
        });

        mAlertDialog = alert.create();
        mAlertDialog.show();
    }

    /**
     * Asks before deleting a row that has data. Close and Cancel leave the row untouched, and
     * Delete runs removeCodTransaction.
     */
    private void showCodDeleteAlertDialog(CODAmountModel codAmount) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.cod_alert_dialog, null);
        alert.setView(dialogView);
        alert.setCancelable(false);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        Button dialogCancel = dialogView.findViewById(R.id.btCancel);
        Button dialogDelete = dialogView.findViewById(R.id.btDelete);

        ivClose.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        dialogCancel.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        dialogDelete.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                removeCodTransaction(codAmount);
            }
        });

        mAlertDialog = alert.create();
        mAlertDialog.show();
    }

    /**
     * Drops the row from the adapter and deletes its stored record when it has a positive id. Its
     * method is returned to every remaining row, and validateFields runs so the controls match the
     * smaller list. Example: removing a "Card" row gives "Card" back to the rows that lack it.
     */
    private void removeCodTransaction(CODAmountModel codAmount) {
        codAmountAdapter.removeTransaction(codAmount);
        if (codAmount.getTransactionId() > 0) {
            mCODFlowViewModel.deleteCODTransaction(codAmount.getTransactionId());
        }

        for (CODAmountModel codAmountModel : codAmountAdapter.getList()) {
            // The method is added only when the removed row had one and the row does not list it.
            if (!TextUtils.isEmpty(codAmount.getTransactionMethod())
                    && !codAmountModel.getTransactionTypes().contains(codAmount.getTransactionMethod())) {
                codAmountModel.getTransactionTypes().add(codAmount.getTransactionMethod());
            }
        }
        validateFields();
    }

    private void showSuggestedAmountView() {
        tvSuggestedAmount.setVisibility(View.VISIBLE);
        tvSuggestedCurrency.setVisibility(View.VISIBLE);
    }

    private void hideSuggestedAmountView() {
        tvSuggestedAmount.setVisibility(View.GONE);
        tvSuggestedCurrency.setVisibility(View.GONE);
    }

    /**
     * Toggles clicks and swaps the background and text colour. The view's enabled state is left
     * unchanged.
     */
    private void enableFinishButton() {
        btFinish.setClickable(true);
        btFinish.setBackground(getDrawable(R.drawable.bg_primary_gradiant));
        btFinish.setTextColor(getColor(R.color.black));
    }

    private void disableFinishButton() {
        btFinish.setClickable(false);
        btFinish.setBackground(getDrawable(R.drawable.bg_round_corner_aaa_8));
        btFinish.setTextColor(getColor(R.color.white));
    }

    private void enableAddTransActionMethod() {
        ImageView imageView = findViewById(R.id.addTransactionIcon);
        TextView textView = findViewById(R.id.tvAddTransaction);
        LinearLayout addTransactionLayout = findViewById(R.id.item_add_reason_layout);
        addTransactionLayout.setEnabled(true);
        imageView.setImageTintList(ColorStateList.valueOf(getColor(R.color._0792e0)));
        textView.setTextColor(getColor(R.color._0792e0));
    }

    /**
     * setEnabled(false) keeps the layout's click listener from firing, and the grey tint shows the
     * disabled state.
     */
    private void disableAddTransActionMethod() {
        ImageView imageView = findViewById(R.id.addTransactionIcon);
        TextView textView = findViewById(R.id.tvAddTransaction);
        LinearLayout addTransactionLayout = findViewById(R.id.item_add_reason_layout);
        addTransactionLayout.setEnabled(false);
        imageView.setImageTintList(ColorStateList.valueOf(getColor(R.color._aaa)));
        textView.setTextColor(getColor(R.color._aaa));
    }
}
