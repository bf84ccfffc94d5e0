/*
 * Runs the amount-entry step of a money delivery flow hosted by DeliverMoneyFlowActivity: it shows
 * the suggested amount and a list of rows, each pairing a transaction type with an amount,
 * observations and denominations. On creation it loads cash-on-delivery settings, builds per-type
 * totals from the activity's fetched history or from the local DAO, and seeds the rows from the
 * activity's pending transactions or with one blank row. Adapter callbacks and row removal rerun
 * validateFields, which keeps the Next button and the add-row control in step with row
 * completeness and the per-type totals. Confirming the preview dialog replaces the activity's
 * pending transactions with one per row and moves the flow on.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.CODAmountAdapter;
import me.elnetix.beetrack2.adapters.TransactionsPreviewAdapter;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryObjectResponse;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.CODAmountModel;
import me.elnetix.beetrack2.models.DenominationsModel;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.UserSession;

public class DeliverAmountFragment extends Fragment {
        private static final String TAG = "DeliverAmountFragment";

    private View mView;
    private TextView tvDeliverAmount;
    private Button btPrevious;
    private Button btNext;
    private String mCurrencyType;
    private double mSuggestedAmount;
    /**
     * Type names offered to the rows. Each row gets its own copy, so narrowing one row's choices
     * leaves this list and the other rows unchanged.
     */
    private ArrayList<String> mTransactionTypes =new ArrayList<>();
    /**
     * Denominations from the settings, used as the starting denominations for any row that has
     * none saved.
     */
    private ArrayList<DenominationsModel> denominationsModelArrayList = new ArrayList<>();
    private RecyclerView codRecyclerView;
    private CODAmountAdapter codAmountAdapter;
    /**
     * Shared by the confirmation and delete dialogs, so the close, cancel and action buttons
     * always dismiss whichever dialog was created last.
     */
    private AlertDialog mAlertDialog;
    private CODSettings mCODSettings;
    private CODSettingsAttributes mCODSettingsAttributes;
    private boolean isCommaEnabled=false;
    private boolean isPointEnabled=false;
    /**
     * Per-type totals that act as the upper limit for a row of that type in validateFields. It is
     * also handed to the adapter.
     */
    Map<String, Double> mapTransactions =new HashMap<>();


    public static DeliverAmountFragment newInstance() {
        return new DeliverAmountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_deliver_amount, container, false);
        tvDeliverAmount = mView.findViewById(R.id.tvDeliverAmount);
        btPrevious = mView.findViewById(R.id.btPrevious);
        btNext = mView.findViewById(R.id.btNext);
        codRecyclerView=mView.findViewById(R.id.cod_recycler_view);
        mCODSettings = CODSettingsUtils.getCodSettings();
        disableNextButton();
        setData();
        onClickListener();

        return mView;
    }

    public Map<String, Double> getMapTransactions() {
        // Offline, the per-type sums come from locally stored transactions for the route. Online,
        // the history already loaded by the activity is used, unless it is empty, in which case
        // the local sums are used too.
        if(!BeetrackApplication.isNetworkAvailable(requireContext())){
            return CODTransactionDao.getTransactionSumsByType(((DeliverMoneyFlowActivity)getActivity()).getRouteId());
        }
        ArrayList<CODTransactionHistoryObjectResponse> transactionResponses=((DeliverMoneyFlowActivity) requireActivity()).getmCODTransactions();
        Map<String, Double> transactionMap = new HashMap<>();
        if(transactionResponses.isEmpty()){
            return CODTransactionDao.getTransactionSumsByType(((DeliverMoneyFlowActivity)getActivity()).getRouteId());
        }else {
            for (CODTransactionHistoryObjectResponse transaction : transactionResponses) {
                // Extract the key (transaction_type)
                String transactionType = transaction.getTransactionType();
                int movementType=transaction.getMovementType();
                double amount = transaction.getAmount();
                // Only positive amounts count. The first positive entry of a type seeds its total
                // with that amount as-is, whatever its movement type.
                if(amount>0){
                if (transactionMap.containsKey(transactionType)) {
                    // Movement types 3 and 4 reduce the running total for the type
                    if(AppConstants.OUTCOME_ON_ROUTE==movementType||AppConstants.OUTCOME_OUT_ROUTE==movementType)
                    {
                        transactionMap.put(transactionType, transactionMap.get(transactionType) - amount);
                    }else{
                        transactionMap.put(transactionType, transactionMap.get(transactionType) + amount);
                    }
                    // A type whose total falls to zero or below is dropped, so a later entry of
                    // that type starts a new total. Example: Cash 50, then two reducing entries of
                    // 30 and 20 give 20, then 0, and Cash leaves the map.
                    if(transactionMap.get(transactionType)<=0){
                        transactionMap.remove(transactionType);
                    }

                }else {
                    transactionMap.put(transactionType, amount);
                }
            }
            }
            return transactionMap;
        }
    }


    private void setData() {
        ArrayList<CODAmountModel> codAmountModelList = new ArrayList<>();
        if (mCODSettings != null) {
            // Only runs with settings present; without them the currency, attributes, suggested
            // amount and type list stay unset, and the rows get no type choices.
            mCurrencyType = mCODSettings.getAttributes().getCurrencyType();
            mCODSettingsAttributes =mCODSettings.getAttributes();
            mSuggestedAmount = ((DeliverMoneyFlowActivity) getActivity()).getSuggestedAmount();
            // The suggested amount comes from the host activity and is shown with the currency
            // symbol before it and the currency type after it.
            String formattedAmount = CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(mSuggestedAmount).toString());
            tvDeliverAmount.setText(getString(R.string.text_dollar_symbol) + formattedAmount + " " + mCurrencyType);
            mapTransactions=getMapTransactions();
            // Types with a positive total take priority. Only when none exist does the row list
            // fall back to every type defined in the settings.
            if(!mapTransactions.isEmpty()){
                mTransactionTypes.addAll(new ArrayList<>(mapTransactions.keySet()));
            }else{
                mTransactionTypes.addAll(mCODSettings.getAttributes().getTransactionTypes());
            }

        }
        ArrayList<String> denominationStringList = mCODSettings != null ? new ArrayList<>(mCODSettings.getAttributes().getDenominations()) : new ArrayList<>();
        for (String denomination : denominationStringList) {
            denominationsModelArrayList.add(new DenominationsModel(denomination));
        }

        ArrayList<CODTransaction> codTransactionsList = ((DeliverMoneyFlowActivity) getActivity()).getCODTransactionsList();
        if (codTransactionsList != null && !codTransactionsList.isEmpty()) {
            for (CODTransaction codTransaction : codTransactionsList) {
                ArrayList<DenominationsModel> denominationsModelList = new ArrayList<>();
                // A saved row keeps the denominations stored with it as JSON. If that parses to
                // nothing, or nothing was saved, it gets a copy of the settings denominations.
                if(codTransaction.getArrayListDenominations()!=null&&!codTransaction.getArrayListDenominations().isEmpty()){
                    denominationsModelList = DenominationsModel.listFromJson(codTransaction.getArrayListDenominations());
                }

                if (denominationsModelList.isEmpty()) {
                    denominationsModelList = new ArrayList<>(denominationsModelArrayList);
                }
                // Each pending transaction becomes an editable row that keeps its id, so removing
                // it later can also delete it through the activity.
                codAmountModelList.add(new CODAmountModel(codTransaction.getId(), codTransaction.getTransactionType(), codTransaction.getAmount().toString(), codTransaction.getLocation(), codTransaction.getObservations(), "add_cod_model", new ArrayList<>(mTransactionTypes), denominationsModelList));
            }

        } else {
            // With no pending transactions the list starts with a single blank row offering every
            // type and the settings denominations.
            codAmountModelList = new ArrayList<>(Collections.singletonList(new CODAmountModel("add_cod_model", new ArrayList<>(mTransactionTypes), new ArrayList<>(denominationsModelArrayList))));
        }


        codAmountAdapter = new CODAmountAdapter(codAmountModelList, ((DeliverMoneyFlowActivity) getActivity()), new CODAmountAdapter.OnClickListener() {
            @Override
            public void onLayoutClick(View view, int position, CODAmountModel model) {

                // Only rows flagged for removal react to a click. A row with any field filled in
                // asks for confirmation first, while an untouched row is removed at once.
                if (model.getActionType().equals("remove_cod_model")) {
                    if (model.getTransactionMethod() != null && !model.getTransactionMethod().isEmpty()
                            || model.getUserAmount() != null && !model.getUserAmount().isEmpty()
                            || model.getObservations() != null && !model.getObservations().isEmpty()
                            || model.getRecipientLocation() != null && !model.getRecipientLocation().isEmpty()) {
                        showCodDeleteAlertDialog(model);
                    } else {
                        removeCodTransaction(model);
                    }
                }
            }

            @Override
            public void validateFunctions() {
                validateFields();
            }

            @Override
            public void onTansActionMethodSelection(String item, String oldItem, int pos,CODAmountModel currentModel) {
                // When one row switches type, every other row loses the previous type from its
                // choices and gains the newly picked one if it is non-empty and not already
                // listed. The selecting row itself is skipped by comparing list positions.
                for (CODAmountModel model:codAmountAdapter.getList()) {
                 if(codAmountAdapter.getList().indexOf(model)!=pos){
                     model.getTransactionTypes().remove(oldItem);
                     if(item!=null&&!TextUtils.isEmpty(item)&&!model.getTransactionTypes().contains(item)){
                         model.getTransactionTypes().add(item);
                     }
                 }
                }
            }
        });
        // The totals are passed to the adapter before it is attached, and validateFields then sets
        // the starting state of both controls.
        codAmountAdapter.setMapTrasactions(mapTransactions);
        codRecyclerView.setAdapter(codAmountAdapter);
        validateFields();


    }


    private void onClickListener() {
        btPrevious.setOnClickListener(v -> {
            // Going back ends the whole host activity rather than stepping back inside it.
            getActivity().finish();
        });
        btNext.setOnClickListener(v -> {
            // The preview only opens when the summed amount passes validateAmount. That check may
            // instead show a snackbar and disable Next.
            if (validateAmount()) {
                if (codAmountAdapter != null) {
                    showConfirmationDialog(codAmountAdapter.getList());

                }
            }
        });
        LinearLayout addTransactionLayout = mView.findViewById(R.id.item_add_reason_layout);
        addTransactionLayout.setOnClickListener(v -> {
            // The new row is offered only the types not yet picked by any existing row.
            ArrayList<String> reasons=getSelectedTransactionMethods();
            CODAmountModel codAmountModel = new CODAmountModel( "add_cod_model", reasons, new ArrayList<>(denominationsModelArrayList));
            codAmountAdapter.addExtraTransaction(codAmountModel);
            // Both controls stay off after adding, since the new row starts empty and so is
            // incomplete.
            disableAddTransActionMethod();
            disableNextButton();
        });

    }

    private ArrayList<String> getSelectedTransactionMethods() {
        // Starts from every offered type and removes those already chosen by some row. Example:
        // types [Cash, Card] with one row on Cash gives [Card]. Rows with no type chosen remove
        // nothing.
        ArrayList<String> currentTransactionList=new ArrayList<>(mTransactionTypes);

        for (CODAmountModel model:codAmountAdapter.getList()) {
            if(mTransactionTypes.contains(model.getTransactionMethod())){
                currentTransactionList.remove(model.getTransactionMethod());
            }

        }

        return currentTransactionList;
    }

    // Enables or disables the next button and the add-transaction row depending on entry completeness and amounts
    private void validateFields() {
        if (codAmountAdapter != null) {
            ArrayList<CODAmountModel> codAmountModels = codAmountAdapter.getList();
            boolean hasIncompleteEntries = false;
            int position = -1;
            if (!codAmountModels.isEmpty()) {
                for (CODAmountModel model : codAmountModels) {
                    // The first row missing an amount or a type stops the scan and marks the list
                    // incomplete.
                    if (model.getUserAmount() == null
                            || model.getTransactionMethod() == null
                            || model.getUserAmount().isEmpty()
                            || model.getTransactionMethod().isEmpty()) {
                        hasIncompleteEntries = true;
                        break;
                    }else if (!model.getUserAmount().equalsIgnoreCase("-") && mapTransactions.containsKey(model.getTransactionMethod())) {

                        BigDecimal currentAmount = new BigDecimal(model.getUserAmount());
                        Double totalAmountForType = mapTransactions.get(model.getTransactionMethod());
                        if (totalAmountForType != null) {
                            if (currentAmount.doubleValue() > totalAmountForType) {
                                position = codAmountAdapter.getList().indexOf(model);
                                break;
                            }
                        }
                    }
                }
            }

            // With no unused types left and no row over its limit, adding is off. Next is enabled
            // only if every row is complete.
            if (getSelectedTransactionMethods().isEmpty() && position == -1) {
                disableAddTransActionMethod();
                if (!hasIncompleteEntries) {
                    enableNextButton();
                }
                return;
            }else if(position!=-1){
                // A row over its type's total blocks both Next and adding, whatever the state of
                // the other rows.
                disableNextButton();
                disableAddTransActionMethod();
                return;
            }
            else if (!hasIncompleteEntries) {
                enableAddTransActionMethod();
                enableNextButton();
            } else {
                disableNextButton();
                disableAddTransActionMethod();
            }

            // The steps below only run when neither early return was taken. They can turn adding
            // back off after the branch above enabled it.
            if (mTransactionTypes.size() == codAmountAdapter.getList().size()) {
                disableAddTransActionMethod();
            }
            // Adding stays on only while every row is complete and the summed amount is below the
            // suggested amount. Example: suggested 100 with rows totalling 60 keeps it on, while
            // 100 or more turns it off.
            if (!getAmount().isEmpty() && !hasIncompleteEntries) {
                if (getAmount().isEmpty() || new BigDecimal(getAmount()).doubleValue() < mSuggestedAmount) {
                    enableAddTransActionMethod();
                } else {
                    disableAddTransActionMethod();
                }
            } else {
                disableAddTransActionMethod();
            }
        }
    }

    private void showConfirmationDialog(ArrayList<CODAmountModel> list) {
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(requireContext());
        // The preview lists every row using the settings attributes. The dialog cannot be
        // dismissed by tapping outside it, only by its close, cancel or confirm buttons.
        View dialogLayout = LayoutInflater.from(requireContext()).inflate(R.layout.money_collection_confirmation_dialog_layout, null);
        mAlertDialogBuilder.setView(dialogLayout);
        mAlertDialogBuilder.setCancelable(false);
        ImageView ivClose = dialogLayout.findViewById(R.id.ivClose);
        Button btCancel = dialogLayout.findViewById(R.id.btCancel);
        Button btConfirm = dialogLayout.findViewById(R.id.btConfirm);
        TransactionsPreviewAdapter transactionsPreviewAdapter;
        RecyclerView transactionsPreviewRecyclerview = dialogLayout.findViewById(R.id.previewTransactionRecyclerview);
        transactionsPreviewAdapter = new TransactionsPreviewAdapter(list, mCODSettingsAttributes);
        transactionsPreviewRecyclerview.setAdapter(transactionsPreviewAdapter);
        ivClose.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        btCancel.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        btConfirm.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                ((DeliverMoneyFlowActivity) getActivity()).clearCODTransactions();
                for (CODAmountModel model : codAmountAdapter.getList()) {
                    CODTransaction codTransaction = new CODTransaction();
                    // The rows were checked as complete before Next was enabled, so each amount
                    // string is present here. A lone "-" is stored as zero, as getAmount skips it.
                    codTransaction.setAmount(Double.valueOf("-".equals(model.getUserAmount()) ? "0" : model.getUserAmount()));
                    // Each saved transaction carries the full suggested amount for the delivery,
                    // not a per-row share.
                    codTransaction.setAmountSuggested(((DeliverMoneyFlowActivity) getActivity()).getSuggestedAmount());
                    codTransaction.setTransactionType(model.getTransactionMethod());
                    codTransaction.setObservations(model.getObservations());
                    // Denominations are stored as JSON, which setData parses back with
                    // DenominationsModel.listFromJson when the screen is rebuilt from these
                    // transactions.
                    codTransaction.setArrayListDenominations(new Gson().toJson(model.getDenominationsModelArrayList()));
                    codTransaction.setRouteId(((DeliverMoneyFlowActivity) getActivity()).getRouteId());
                    codTransaction.setAccountId(UserSession.getUserInstance().getLoggedUser().getAccountId());
                    // Every row is saved as the same movement type, one of the two types that
                    // getMapTransactions subtracts.
                    codTransaction.setMovementType(AppConstants.OUTCOME_ON_ROUTE);
                    ((DeliverMoneyFlowActivity) getActivity()).addCODTransaction(codTransaction);
                }
                ((DeliverMoneyFlowActivity) getActivity()).setCurrentFragment(2, true);
            }
        });
        mAlertDialog = mAlertDialogBuilder.create();
        mAlertDialog.show();

    }


    private boolean validateAmount() {
        // An empty total passes only when the suggested amount is zero. Otherwise it shows a
        // snackbar with the amount hint text and disables Next.
        if (getAmount().isEmpty() && mSuggestedAmount == 0) {
            return true;
        } else if (getAmount().isEmpty()) {
            hideEnteredAmountGreaterThanError();
            disableNextButton();
            return false;
        } else {
            // A total starting with "-" always passes. Any other total passes only if it does not
            // exceed the suggested amount. Example: suggested 100 and total 120 shows the error
            // snackbar.
            if (getAmount().startsWith("-") || new BigDecimal(getAmount()).doubleValue() <= mSuggestedAmount) {
                return true;
            } else {
                showEnteredAmountGreaterThanError();
                disableNextButton();
                return false;
            }
        }

    }

    private String getAmount() {
        // Empty amounts and a lone "-" are skipped, and every other amount is parsed as a
        // BigDecimal. A total of exactly zero, such as "5" plus "-5", comes back as an empty
        // string, which the callers treat as no amount entered.
        BigDecimal totalAmount = new BigDecimal(0);
        for (CODAmountModel model : codAmountAdapter.getList()) {
            if (!TextUtils.isEmpty(model.getUserAmount()) && !model.getUserAmount().equalsIgnoreCase("-")) {
                totalAmount = totalAmount.add(new BigDecimal(model.getUserAmount()));
            }
        }
        if (totalAmount.doubleValue() == 0) {
            return "";
        }
        return String.valueOf(totalAmount);
    }

    private void enableNextButton() {
        // Both clickable and enabled are set, and the background and text colour change to match
        // the state.
        btNext.setClickable(true);
        btNext.setEnabled(true);
        btNext.setBackground(getActivity().getDrawable(R.drawable.bg_primary_gradiant));
        btNext.setTextColor(getActivity().getColor(R.color.black));
    }

    private void disableNextButton() {
        // Mirrors enableNextButton with the grey background and white text.
        btNext.setClickable(false);
        btNext.setEnabled(false);
        btNext.setBackground(getActivity().getDrawable(R.drawable.bg_round_corner_aaa_8));
        btNext.setTextColor(getActivity().getColor(R.color.white));
    }


    private void showEnteredAmountGreaterThanError() {
        // Used by validateAmount when the summed amount is over the suggested amount.
        SnackbarHelper.showErrorSnackbarWithActivity(getActivity(), R.string.text_entered_amount_is_greater_than_allowed);
    }

    private void hideEnteredAmountGreaterThanError() {
        // Shows the amount hint text through the error snackbar when no amount has been entered.
        SnackbarHelper.showErrorSnackbarWithActivity(getActivity(), R.string.text_cod_amount_hint);
    }

    private void showCodDeleteAlertDialog(CODAmountModel model) {
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(requireContext());
        View dialogLayout = LayoutInflater.from(requireContext()).inflate(R.layout.cod_alert_dialog, null);
        mAlertDialogBuilder.setView(dialogLayout);
        mAlertDialogBuilder.setCancelable(false);
        ImageView ivClose = dialogLayout.findViewById(R.id.ivClose);
        Button btCancel = dialogLayout.findViewById(R.id.btCancel);
        Button btDelete = dialogLayout.findViewById(R.id.btDelete);

        ivClose.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        btCancel.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        // Removal only happens through this button. Close and cancel just dismiss the dialog and
        // keep the row.
        btDelete.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                removeCodTransaction(model);
            }
        });
        mAlertDialog = mAlertDialogBuilder.create();
        mAlertDialog.show();
    }

    private void removeCodTransaction(CODAmountModel model) {
        // The row leaves the adapter first. A row with a positive id also exists in the activity's
        // pending list and is deleted there as well.
        codAmountAdapter.removeTransaction(model);
        if (model.getTransactionId() > 0) {
            ((DeliverMoneyFlowActivity) getActivity()).deleteCODTransaction(model.getTransactionId());
        }
        // The removed row's method becomes selectable again in every remaining row. It is appended
        // only if set and not already listed.
        for (CODAmountModel currentModel:codAmountAdapter.getList()) {
            // A removed row with no type set adds nothing back.
            if (!TextUtils.isEmpty(model.getTransactionMethod()) && !currentModel.getTransactionTypes().contains(model.getTransactionMethod())) {
                currentModel.getTransactionTypes().add(model.getTransactionMethod());
            }

        }
        // Revalidating can re-enable adding or Next now that the row and any type limit it broke
        // are gone.
        validateFields();
    }

    private void enableAddTransActionMethod() {
        // The views are looked up on each call from the root inflated in onCreateView, so this
        // must not run before that view exists.
        ImageView addIcon = mView.findViewById(R.id.addTransactionIcon);
        TextView addText = mView.findViewById(R.id.tvAddTransaction);

        LinearLayout addlayout = mView.findViewById(R.id.item_add_reason_layout);
        // Enabling the row lets the click listener set in onClickListener fire again, and the icon
        // and label are tinted to show it.
        addlayout.setEnabled(true);

        addIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(R.color._0792e0)));
        addText.setTextColor(requireContext().getColor(R.color._0792e0));
    }

    private void disableAddTransActionMethod(){
        ImageView addIcon = mView.findViewById(R.id.addTransactionIcon);
        TextView addText = mView.findViewById(R.id.tvAddTransaction);

        LinearLayout addlayout = mView.findViewById(R.id.item_add_reason_layout);
        // A disabled row does not run its click listener on touch, and the grey tint shows that.
        addlayout.setEnabled(false);

        addIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(R.color._aaa)));
        addText.setTextColor(requireContext().getColor(R.color._aaa));
    }


}
