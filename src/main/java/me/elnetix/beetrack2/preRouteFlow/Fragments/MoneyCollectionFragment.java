/*
 * Shows the money-collection step of the route flow as a list of cash-on-delivery rows, each with
 * a transaction type, amount, observations, location and denominations. onCreateView loads the COD
 * settings, then setData builds the rows and hands them to CODAmountAdapter. The rows come from
 * transactions already held in the activity-scoped CODFlowViewModel, or are a single empty row.
 * The adapter's callbacks drive row removal, type selection and revalidation. validateFields
 * reruns after changes to switch the Finish button and the add-row control on or off. Finish opens
 * a preview dialog; confirming rewrites the stored transactions from the rows, writes the summed
 * amount onto the route in RouteFlowViewModel and tells RouteFlowActivity to continue.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.CODAmountAdapter;
import me.elnetix.beetrack2.adapters.TransactionsPreviewAdapter;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.models.CODAmountModel;
import me.elnetix.beetrack2.models.DenominationsModel;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.CODFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;

public class MoneyCollectionFragment extends Fragment implements OnBackPressHandle {

    private static final String TAG = MoneyCollectionFragment.class.getSimpleName();
    private static final int CURRENT_STEP = 4;
    private static final String COD_TRANSACTION_ENTITY = "cod_transaction_entity";
    private RouteFlowViewModel mRouteFlowViewModel;
    private CODFlowViewModel codFlowViewModel;
    private View mView;
    private Button btCancel;
    private Button btFinish;
    private RecyclerView codRecyclerView;
    private String mCurrencyType;
    /**
     * All transaction types allowed by the COD settings; each row gets its own copy of this list
     * as the set of types it may still choose from.
     */
    private ArrayList<String> mTransactionTypes = new ArrayList<>();
    /**
     * Denomination template built from the settings; rows get a new list holding these same
     * DenominationsModel objects unless a saved transaction brings its own parsed denominations.
     */
    private ArrayList<DenominationsModel> denominationsModelArrayList = new ArrayList<>();
    private CODAmountAdapter codAmountAdapter;
    private boolean isAmountEditing = false;
    /**
     * Holds whichever dialog was created last; both dialogs' buttons dismiss through this field,
     * so it must point at the dialog currently on screen.
     */
    private AlertDialog mAlertDialog;
    private CODSettingsAttributes mCODSettingsAttributes;
    private CODSettings mCODSettings;
    public static MoneyCollectionFragment newInstance() {
        return new MoneyCollectionFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is set here, once the host activity exists; the cast below requires an
        // AppCompatActivity host with a support action bar.
        final String TITLE = getString(R.string.text_money_collection);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_money_collection, container, false);
        codRecyclerView = mView.findViewById(R.id.cod_recycler_view);
        // Both view models are scoped to the activity, so this fragment reads and writes the same
        // instances as any other fragment of that activity that asks for them.
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        codFlowViewModel = ViewModelProviders.of(getActivity()).get(CODFlowViewModel.class);
        btCancel = mView.findViewById(R.id.btCancel);
        btFinish = mView.findViewById(R.id.btFinish);
        codRecyclerView = mView.findViewById(R.id.cod_recycler_view);
        // Settings must be loaded before setData, which reads currency, transaction types and
        // denominations from them.
        mCODSettings = CODSettingsUtils.getCodSettings();
        // Reset before setData adds the settings' types, so a recreated view does not collect
        // duplicate types.
        mTransactionTypes = new ArrayList<>();

        // setData builds the adapter; the listeners registered next act only once it exists.
        setData();
        clickListeners();
        return mView;
    }

    private void setData() {

        // Any exception while building the rows is printed and swallowed; the screen is then left
        // without an adapter, and the validateFields call at the end changes nothing.
        try {
            ArrayList<CODAmountModel> list = new ArrayList<>();
            if (mCODSettings != null) {
                mCurrencyType = mCODSettings.getAttributes().getCurrencyType();
                mCODSettingsAttributes = mCODSettings.getAttributes();
                mTransactionTypes.addAll(mCODSettings.getAttributes().getTransactionTypes());
            }
            ArrayList<String> codDenominations = new ArrayList<>(mCODSettings.getAttributes().getDenominations());
            for (String d : codDenominations) {
                denominationsModelArrayList.add(new DenominationsModel(d));
            }
            ArrayList<CODTransaction> codList = codFlowViewModel.getCODTransactionsList();
            // With nothing saved, the screen starts with one empty row offering every type and the
            // full denomination template.
            if (codList == null || codList.isEmpty()) {
                //no saved data
                list = new ArrayList<>(Collections.singletonList(new CODAmountModel("add_cod_model",
                        new ArrayList<>(mTransactionTypes),
                        new ArrayList<>(denominationsModelArrayList))));
            } else {
                for (CODTransaction i : codList) {

                    ArrayList<DenominationsModel> denom = new ArrayList<>();
                    // Saved denominations are JSON text written on confirm; an absent or empty
                    // value, or one that parses to an empty list, falls back to the template.
                    if (i.getArrayListDenominations() != null && !i.getArrayListDenominations().isEmpty()) {
                        denom = DenominationsModel.listFromJson(i.getArrayListDenominations());
                    }
                    if (denom.isEmpty())
                        denom = new ArrayList<>(denominationsModelArrayList);

                    // The saved id is carried into the row so removing it later can also delete it
                    // from the view model; each restored row offers every settings type.
                    list.add(new CODAmountModel(i.getId(), i.getTransactionType(), i.getAmount().toString(), i.getLocation(), i.getObservations(), "add_cod_model", new ArrayList<>(mTransactionTypes), denom));
                }
            }
            // The adapter is given the host cast to RouteFlowActivity, so this fragment only works
            // inside that activity.
            codAmountAdapter = new CODAmountAdapter(list, (RouteFlowActivity) getActivity(), new CODAmountAdapter.OnClickListener() {
                @Override
                public void onLayoutClick(View v, int pos, CODAmountModel model) {
                    //call this if remove btn is clicked
                    if (model.getActionType().equals("remove_cod_model")) {
                        // A row with any of method, amount, observations or location filled asks
                        // for confirmation first; a completely blank row is removed at once.
                        if ((model.getTransactionMethod() != null && !model.getTransactionMethod().isEmpty()) || (model.getUserAmount() != null && !model.getUserAmount().isEmpty()) || (model.getObservations() != null && !model.getObservations().isEmpty()) || (model.getRecipientLocation() != null && !model.getRecipientLocation().isEmpty())) {
                            showCodDeleteAlertDialog(model);
                        } else {
                            removeCodTransaction(model);
                        }
                    }
                }

                @Override
                public void validateFunctions() {
                    // Lets the adapter rerun validation when row contents change, keeping Finish
                    // and add-row in step with the data.
                    validateFields();
                }

                @Override
                public void onTansActionMethodSelection(String newTansAction, String oldTransAction, int pos, CODAmountModel codAmountModel) {
                    ArrayList<CODAmountModel> list = codAmountAdapter.getList();
                    for (CODAmountModel model : list) {
                        int i = codAmountAdapter.getList().indexOf(model);
                        if (i != pos) {
                            model.getTransactionTypes().remove(oldTransAction);
                            if (newTansAction != null && !TextUtils.isEmpty(newTansAction)
                                    && !model.getTransactionTypes().contains(newTansAction)) {
                                model.getTransactionTypes().add(newTansAction);
                            }
                        }
                    }
                }
            });
            codRecyclerView.setAdapter(codAmountAdapter);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        validateFields();
    }

    private void clickListeners() {
        // Cancel behaves like the back button by delegating to the host RouteFlowActivity.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RouteFlowActivity) getActivity()).onBackPressed();
            }
        });
        btFinish.setOnClickListener(view -> {
            // Finish does nothing until setData has created the adapter.
            if (codAmountAdapter != null) {
                showConfirmationDialog(codAmountAdapter.getList());
            }
        });
        LinearLayout itemAddReasonLayout = mView.findViewById(R.id.item_add_reason_layout);
        itemAddReasonLayout.setOnClickListener(view -> {
            if (codAmountAdapter == null) return;
            // Types already picked by existing rows are dropped from the new row's options; e.g.
            // with types A, B, C and rows on A and C, the new row can only choose B.
            ArrayList<String> filteredTransactionTypes = new ArrayList<>(mTransactionTypes);
            for (CODAmountModel model : codAmountAdapter.getList())
                if (mTransactionTypes.contains(model.getTransactionMethod()))
                    filteredTransactionTypes.remove(model.getTransactionMethod());
            CODAmountModel codAmountModel = new CODAmountModel(
                    "add_cod_model", filteredTransactionTypes
                    , new ArrayList<>(denominationsModelArrayList));
            codAmountAdapter.addExtraTransaction(codAmountModel);
            // The new row is empty, so both controls are disabled, matching what validateFields
            // would decide for an incomplete row.
            disableAddTransActionMethod();
            disableFinish();
        });
    }

    private void showConfirmationDialog(ArrayList<CODAmountModel> codAmountModelArrayList) {
        AlertDialog.Builder confirmationAlertDialog = new AlertDialog.Builder(requireContext());
        View alertView = LayoutInflater.from(requireContext()).inflate(R.layout.money_collection_confirmation_dialog_layout, null);
        confirmationAlertDialog.setView(alertView);
        // Not cancelable, so the dialog closes only through its close, cancel or confirm controls,
        // each of which dismisses mAlertDialog.
        confirmationAlertDialog.setCancelable(false);
        ImageView ivClose = alertView.findViewById(R.id.ivClose);
        Button cancelButton = alertView.findViewById(R.id.btCancel);
        Button confirmButton = alertView.findViewById(R.id.btConfirm);
        TransactionsPreviewAdapter transactionsPreviewAdapter;
        RecyclerView previewRecyclerView = alertView.findViewById(R.id.previewTransactionRecyclerview);
        // The preview receives the rows passed in together with the settings attributes, for the
        // user to check before confirming.
        transactionsPreviewAdapter = new TransactionsPreviewAdapter(codAmountModelArrayList, mCODSettingsAttributes);
        previewRecyclerView.setAdapter(transactionsPreviewAdapter);
        ivClose.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        // Confirming replaces all stored transactions with the current rows and then sets the
        // route total. A lone "-" amount is stored as zero, as getAmount treats it.
        confirmButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                // The new CODTransaction objects get no id, so after the clear every row, restored
                // or new, is added as a fresh transaction.
                codFlowViewModel.clearCODTransactions();
                for (CODAmountModel model : codAmountAdapter.getList()) {
                    CODTransaction transaction = new CODTransaction();
                    transaction.setAmount(Double.valueOf("-".equals(model.getUserAmount()) ? "0" : model.getUserAmount()));
                    transaction.setTransactionType(model.getTransactionMethod());
                    transaction.setObservations(model.getObservations());
                    // Denominations are stored as JSON text, the form setData reads back with
                    // DenominationsModel.listFromJson.
                    transaction.setArrayListDenominations(new Gson().toJson(model.getDenominationsModelArrayList()));
                    transaction.setRouteId(mRouteFlowViewModel.getLastRouteWebId());
                    transaction.setAccountId(UserSession.getUserInstance().getLoggedUser().getAccountId());
                    transaction.setMovementType(AppConstants.INCOME_ROUTE);
                    codFlowViewModel.addCODTransaction(transaction);
                }
                // getAmount returns an empty string for a zero total, which becomes "0" here so
                // Double.valueOf gets a number; the route keeps both the number and its text.
                String finalAmount = getAmount();
                if (finalAmount.isEmpty()) {
                    finalAmount = "0";
                }
                mRouteFlowViewModel.getRoute().setRouteAmount(Double.valueOf(finalAmount));
                mRouteFlowViewModel.getRoute().setRouteRefAmount(finalAmount);
                ((RouteFlowActivity) getActivity()).moneyCollectFinishClick();
            }
        });
        mAlertDialog = confirmationAlertDialog.create();
        mAlertDialog.show();
    }

    /**
     * Asks before deleting a row that holds data; delete removes it through removeCodTransaction,
     * while close and cancel leave the row untouched.
     */
    private void showCodDeleteAlertDialog(CODAmountModel model) {
        AlertDialog.Builder confirmationAlertDialog = new AlertDialog.Builder(requireContext());
        View alertView = LayoutInflater.from(requireContext()).inflate(R.layout.cod_alert_dialog, null);
        confirmationAlertDialog.setView(alertView);
        confirmationAlertDialog.setCancelable(false);
        ImageView ivClose = alertView.findViewById(R.id.ivClose);
        Button cancelButton = alertView.findViewById(R.id.btCancel);
        Button deleteButton = alertView.findViewById(R.id.btDelete);
        ivClose.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        deleteButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                removeCodTransaction(model);
            }
        });
        // Overwrites mAlertDialog so this dialog's buttons dismiss this dialog.
        mAlertDialog = confirmationAlertDialog.create();
        mAlertDialog.show();
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes it re-enables the host activity's next button.
        super.onResume();
        ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
    }

    private boolean isCommaEnabled = false;
    private boolean isPointEnabled = false;

    /**
     * Enabled Finish uses the gradient background and black text; disableFinish below swaps in
     * another background and white text and blocks clicks.
     */
    private void enableFinish() {
        btFinish.setEnabled(true);
        btFinish.setClickable(true);
        btFinish.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_primary_gradiant));
        btFinish.setTextColor(getActivity().getResources().getColor(R.color.black));
    }

    private void disableFinish() {
        btFinish.setEnabled(false);
        btFinish.setClickable(false);
        btFinish.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_round_corner_aaa_8));
        btFinish.setTextColor(getActivity().getResources().getColor(R.color.white));
    }

    /**
     * Finish and add-row are enabled only when every row has both a non-empty amount and a
     * transaction method; the first incomplete row disables both and returns. Once all rows are
     * complete, add-row is turned off again when the row count equals the type count, e.g. 3 types
     * and 3 complete rows enable Finish but not a fourth row. An empty list counts as complete,
     * and a null adapter changes nothing.
     */
    private void validateFields() {
        if (codAmountAdapter != null) {
            ArrayList<CODAmountModel> list = codAmountAdapter.getList();
            if (!list.isEmpty()) {
                for (CODAmountModel m : list) {
                    if (m.getUserAmount() == null || m.getTransactionMethod() == null || m.getUserAmount().isEmpty() || m.getTransactionMethod().isEmpty()) {
                        disableFinish();
                        disableAddTransActionMethod();
                        return;
                    }
                }
            }
            enableAddTransActionMethod();
            enableFinish();
            if (mTransactionTypes.size() == codAmountAdapter.getList().size()) {
                disableAddTransActionMethod();
            }
        }
    }

    /**
     * Sums row amounts with BigDecimal, skipping empty entries and a lone "-"; e.g. "10.5", "-",
     * "4.5" gives "15.0". A zero total, including rows that cancel out, returns an empty string
     * rather than "0". Requires the adapter to exist.
     */
    private String getAmount() {
        BigDecimal amount = new BigDecimal(0);
        for (CODAmountModel codAmountModel : codAmountAdapter.getList()) {
            if (!TextUtils.isEmpty(codAmountModel.getUserAmount())) {
                if (!codAmountModel.getUserAmount().equalsIgnoreCase("-")) {
                    amount = amount.add(new BigDecimal(codAmountModel.getUserAmount()));
                }
            }
        }
        if (amount.doubleValue() == 0) {
            return "";
        }
        return String.valueOf(amount);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Removes the row from the adapter, and from the view model's list too when it carries a
     * positive transaction id, as rows restored from saved transactions may. The removed row's
     * type is offered again to the remaining rows and validation reruns for the shorter list.
     */
    private void removeCodTransaction(CODAmountModel model) {
        codAmountAdapter.removeTransaction(model);
        if (model.getTransactionId() > 0)
            codFlowViewModel.deleteCODTransactionFromList(model.getTransactionId());
        for (CODAmountModel codAmountModel : codAmountAdapter.getList()) {
            // The type is added only when the removed row had one and this row does not list it.
            if (!TextUtils.isEmpty(model.getTransactionMethod())
                    && !codAmountModel.getTransactionTypes().contains(model.getTransactionMethod()))
                codAmountModel.getTransactionTypes().add(model.getTransactionMethod());
        }
        validateFields();
    }

    /**
     * Looks the add-row views up on each call; enabling tints icon and label with one colour and
     * lets the layout fire clicks, while the disable variant below uses another colour and stops
     * clicks.
     */
    private void enableAddTransActionMethod() {
        ImageView transactionIcon = mView.findViewById(R.id.addTransactionIcon);
        TextView tvAddTransAction = mView.findViewById(R.id.tvAddTransaction);

        LinearLayout itemAddReasonLayout = mView.findViewById(R.id.item_add_reason_layout);
        itemAddReasonLayout.setEnabled(true);

        transactionIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(R.color._0792e0)));
        tvAddTransAction.setTextColor(requireContext().getColor(R.color._0792e0));
    }

    private void disableAddTransActionMethod() {
        ImageView transactionIcon = mView.findViewById(R.id.addTransactionIcon);
        TextView tvAddTransAction = mView.findViewById(R.id.tvAddTransaction);

        LinearLayout itemAddReasonLayout = mView.findViewById(R.id.item_add_reason_layout);
        itemAddReasonLayout.setEnabled(false);

        transactionIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(R.color._aaa)));
        tvAddTransAction.setTextColor(requireContext().getColor(R.color._aaa));
    }
}
