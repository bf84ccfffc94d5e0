/*
 * Drives an editable list of cash-on-delivery payment rows, each bound to a CODAmountModel. For
 * every row it reformats typed amounts with grouping separators, records the observation text,
 * lets the user pick a transaction type from a drop-down list, and shows a denomination grid when
 * the type matches the configured cash mode. The owning screen is told about changes through
 * OnClickListener: validateFunctions after edits and collapses, onLayoutClick for deletes, and
 * onTansActionMethodSelection for type changes. After setMapTrasactions is called, the adapter
 * also checks each entered amount against a per-type limit.
 */
package me.elnetix.beetrack2.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.moneyCollection.DenominationsFullScreenDialog;
import me.elnetix.beetrack2.activities.moneyCollection.TransactionTypeAdapter;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.CODAmountModel;
import me.elnetix.beetrack2.models.DenominationsModel;
import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;

public class CODAmountAdapter extends RecyclerView.Adapter<CODAmountAdapter.CODAmountViewHolder> {


    /**
     * Action tags written into a model's action type. A delete tap sets REMOVE_COD_MODEL before
     * the listener is called, so the listener can tell which action was taken.
     */
    public static final String ADD_COD_MODEL = "add_cod_model";
    public static final String REMOVE_COD_MODEL = "remove_cod_model";

    private ArrayList<CODAmountModel> dataList;


    public OnClickListener onClickListener;

    /**
     * Set only by setMapTrasactions. It is shared by every holder and turns on error clearing and
     * the per-type limit checks.
     */
    private boolean isFromDeliverAmount = false;

    /**
     * Maps a transaction type to the largest amount allowed for it. The limit checks read it only
     * when isFromDeliverAmount is true.
     */
    Map<String, Double> mapTrasactions = new HashMap<>();


    public ArrayList<CODAmountModel> getList() {
        return dataList;
    }

    private AppCompatActivity activity;

    public CODAmountAdapter(
            ArrayList<CODAmountModel> mCODAmountModeList,
            AppCompatActivity activity,
            OnClickListener onClickListener) {
        this.dataList = mCODAmountModeList;
        this.activity = activity;
        this.onClickListener = onClickListener;
    }

    /**
     * Keeps the caller's map as it is. Calling this enables the limit checks for rows bound from
     * now on and for rows that are already bound.
     */
    public void setMapTrasactions(Map<String, Double> mapTrasactions) {
        isFromDeliverAmount = true;
        this.mapTrasactions = mapTrasactions;
    }

    @Override
    public CODAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cash_on_delivery_view_holder_layout, parent, false);

        return new CODAmountViewHolder(view, onClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final CODAmountViewHolder holder, int position) {

        // The holder writes edits straight into this model object, so dataList always holds the
        // row's current values.
        CODAmountModel item = dataList.get(position);
        holder.bindData(item, onClickListener, activity);
        dataList.set(position, item);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList<CODAmountModel> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends first and then looks up the new index for the insert notification.
     */
    public void addExtraTransaction(CODAmountModel codAmountModel) {
        dataList.add(codAmountModel);
        this.notifyItemInserted(dataList.indexOf(codAmountModel));
    }

    public void removeTransaction(CODAmountModel codAmountModel) {
        // The index is found before removal because indexOf would return -1 once the model has
        // left the list.
        this.notifyItemRemoved(dataList.indexOf(codAmountModel));
        dataList.remove(codAmountModel);
    }

    /**
     * Sets the quantity of every given denomination to zero in place. The returned list is new,
     * but it holds the same model objects.
     */
    private ArrayList<DenominationsModel> resetDenominationsQuantity(ArrayList<DenominationsModel> denominationsModels) {
        ArrayList<DenominationsModel> list = new ArrayList<>();
        for (DenominationsModel model : denominationsModels) {
            model.setDenominationQuantity(0L);
            list.add(model);
        }
        return list;
    }


    public class CODAmountViewHolder extends RecyclerView.ViewHolder {

        /**
         * Mirrors the amount field's focus, so only text changed while the field is focused is
         * reformatted. Text set in code while the field is unfocused passes through unchanged.
         */
        private boolean isAmountEditing = false;

        TransactionTypeAdapter mTransactionTypeAdapter;
        public OnClickListener onClickListener;
        private boolean isPointEnabled = false;
        private boolean isCommaEnabled = false;
        TextInputEditText tietAmount;
        EditText etObservations;
        RelativeLayout rlTransactionType;
        LinearLayout llTransactionType;
        RecyclerView rvTransactionType;
        TextView tvSelectFormOfTransaction, tvTransactionType;
        ImageView ivTransactionTypeDropDown;
        RelativeLayout rlReasonDelete;
        View itemView;
        TransactionsDenomonationsAdapter transactionsDenomonationsAdapter;
        LinearLayout denominationsLayout;
        RecyclerView rvDenominations;
        TextInputLayout tietAmountInputLayout;
        CODSettingsAttributes mCODSettingsAttributes;
        TextWatcher amountWatcher, observationsWatcher;


        public CODAmountViewHolder(View itemView, OnClickListener onClickListener) {
            super(itemView);
            this.itemView = itemView;

            tietAmount = itemView.findViewById(R.id.tietAmount);
            etObservations = itemView.findViewById(R.id.etObservations);
            rlTransactionType = itemView.findViewById(R.id.rlTransactionType);
            llTransactionType = itemView.findViewById(R.id.llTransactionType);
            rvTransactionType = itemView.findViewById(R.id.rvTransactionType);
            tvSelectFormOfTransaction = itemView.findViewById(R.id.tvSelectFormOfTransaction);
            tvTransactionType = itemView.findViewById(R.id.tvTransactionType);
            ivTransactionTypeDropDown = itemView.findViewById(R.id.ivTransactionTypeDropDown);
            rlReasonDelete = itemView.findViewById(R.id.rlReasonDelete);
            denominationsLayout = itemView.findViewById(R.id.denominationsLayout);
            rvDenominations = itemView.findViewById(R.id.rvDenominations);
            tietAmountInputLayout = itemView.findViewById(R.id.tilAmount);
            this.onClickListener = onClickListener;
            this.mCODSettingsAttributes = CODSettingsUtils.getCodSettings() != null ? CODSettingsUtils.getCodSettings().getAttributes() : null;
        }

        /**
         * Rebinds a recycled holder to a model. Each call replaces the text watchers added by the
         * previous bind.
         */
        public void bindData(final CODAmountModel codAmountModel, OnClickListener onClickListener, Activity activity) {
            //änadiendo amanejo en el boton eliminar
            if (getAbsoluteAdapterPosition() > 0) {
                rlReasonDelete.setVisibility(View.VISIBLE);
            } else {
                rlReasonDelete.setVisibility(View.GONE);
            }

            //configuracion de entrada de monto
            configEditText();

            // The old watcher is removed before setText, or it would write this text into the
            // previously bound model.
            etObservations.removeTextChangedListener(observationsWatcher);
            etObservations.setText((codAmountModel.getObservations() != null) ? codAmountModel.getObservations() : "");

            populateTransactionTypeAdapter(itemView.getContext(), codAmountModel, onClickListener);

            // The click listener reads the position when tapped, not when bound, so it stays
            // correct after rows above are removed.
            rlReasonDelete.setOnClickListener(view -> {
                codAmountModel.setActionType(REMOVE_COD_MODEL);
                onClickListener.onLayoutClick(itemView, getAbsoluteAdapterPosition(), codAmountModel);
            });

            // The previous row's amount watcher is detached so that edits reach only this row's
            // model.
            tietAmount.removeTextChangedListener(amountWatcher);
            amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (isFromDeliverAmount) {
                        tietAmountInputLayout.setError(null);
                    }

                    // The watcher removes itself before calling setText, because each setText
                    // would otherwise call onTextChanged again.
                    if (isAmountEditing) {
                        tietAmount.removeTextChangedListener(this);

                        if (!s.toString().isEmpty()) {
                            if (isCommaEnabled && s.toString().contains(",,")) {
                                tietAmount.setText(s.toString().replace(",,", ","));
                                tietAmount.setSelection(tietAmount.getText().length());
                            }

                            if (isPointEnabled && s.toString().contains("..")) {
                                tietAmount.setText(s.toString().replace("..", "."));
                                tietAmount.setSelection(tietAmount.getText().length());
                            }

                            try {
                                String val = s.toString();
                                boolean formatWithDotDecimals = false;
                                // A trailing minus is cut off, for example "12-" becomes "12". The
                                // watcher is re-registered before the early return, which skips
                                // the model update and validateFunctions for that keystroke.
                                if (val.length() > 1 && val.contains("-")) {
                                    String lastChar = val.substring(val.length() - 1, val.length());
                                    if (lastChar.equals("-")) {
                                        String correctedString = val.substring(0, val.length() - 1);
                                        tietAmount.setText(correctedString);
                                        //Se re ubica el cursor a la posición final del texto
                                        tietAmount.setSelection(tietAmount.getText().length());
                                        //Se vuelve a registrar el listener
                                        tietAmount.addTextChangedListener(this);
                                        return;
                                    }
                                }


                                String delimeter = "";
                                // When the punctuation type is 1, the separator removed is ","
                                // unless the text contains "."; when it is 0, "." is removed and
                                // the output is later regrouped with dots. For other values the
                                // delimiter stays "", and contains("") is always true, so
                                // replace("", "") leaves the text as it is.
                                if (CODSettingsUtils.getPunctuationType() == 1) {
                                    formatWithDotDecimals = false;
                                    delimeter = ",";
                                    if (val.contains(".")) {
                                        delimeter = ".";
                                    }
                                } else if (CODSettingsUtils.getPunctuationType() == 0) {
                                    formatWithDotDecimals = true;
                                    delimeter = ".";
                                }

                                val = val.contains(delimeter) ? val.replace(delimeter, "") : val;

                                Long longval;
                                // Throws NumberFormatException when the remaining text is not a
                                // whole number, such as a lone "-" or one still holding the other
                                // separator. The catch below then leaves the text as the user
                                // typed it.
                                longval = Long.valueOf(val);

                                DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                                // Regroups the digits in thousands. With type 0, typing "1.2345"
                                // gives 12345, then "12,345", and the dots swap gives "12.345".
                                // With type 1, "12,3456" gives "123,456".
                                formatter.applyPattern("#,###,###,###");
                                String formattedString = formatter.format(longval);

                                if (formatWithDotDecimals) {
                                    tietAmount.setText(formattedString.replace(",", "."));
                                } else {
                                    tietAmount.setText(formattedString);
                                }
                                tietAmount.setSelection(tietAmount.getText().length());
                                if (tietAmount.getText().toString().equals("0.")) {
                                    tietAmount.setText(s.toString().replace(".0", ""));
                                    tietAmount.setSelection(tietAmount.getText().length());
                                }
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }


                            // Entering too much only warns here. The typed value is kept and still
                            // saved to the model below.
                            if (isFromDeliverAmount) {
                                // A lone "-" is skipped because BigDecimal cannot parse it.
                                if (!getFinalAmount().equals("-") && mapTrasactions.containsKey(codAmountModel.getTransactionMethod())) {
                                    BigDecimal finalAmount = new BigDecimal(getFinalAmount());
                                    Double amountSum = mapTrasactions.get(codAmountModel.getTransactionMethod());
                                    if (amountSum != null) {
                                        if (finalAmount.doubleValue() > amountSum) {
                                            SnackbarHelper.showErrorSnackbarShowKeyboard(itemView.getContext(), itemView,
                                                    R.string.text_entered_amount_is_greater_than_allowed);
                                        }
                                    }
                                }
                            }


                        } else {
                            // Clearing the amount sets every denomination count to zero and
                            // refreshes the grid.
                            codAmountModel.setDenominationsModelArrayList(resetDenominationsQuantity(codAmountModel.getDenominationsModelArrayList()));
                            if (transactionsDenomonationsAdapter != null) {
                                transactionsDenomonationsAdapter.setData(codAmountModel.getDenominationsModelArrayList());
                            }
                        }
                        // Runs after every edit, including the empty case, so the model always
                        // holds the saving form of what is shown.
                        codAmountModel.setUserAmount(getFinalAmount());
                        onClickListener.validateFunctions();
                        tietAmount.addTextChangedListener(this);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Refreshes the denomination grid after every text change, whether or not the
                    // field is focused.
                    if (transactionsDenomonationsAdapter != null) {
                        transactionsDenomonationsAdapter.setData(codAmountModel.getDenominationsModelArrayList());
                    }
                }
            };
            tietAmount.addTextChangedListener(amountWatcher);

            observationsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Blank or whitespace-only text is stored as "", and other text is stored
                    // trimmed.
                    if (!s.toString().trim().isEmpty()) {
                        codAmountModel.setObservations(s.toString().trim());
                    } else {
                        codAmountModel.setObservations("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            etObservations.addTextChangedListener(observationsWatcher);

            tietAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    isAmountEditing = b;
                }
            });

            rlTransactionType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The currently displayed type is saved to the model before the list is
                    // toggled. Collapsing then re-shows that same type.
                    codAmountModel.setTransactionMethod(getSelectionType());
                    SnackbarHelper.hideKeyboard(activity, rlTransactionType);

                    if (llTransactionType.getVisibility() == View.GONE) {
                        showTransactionTypeRecyclerView(activity, codAmountModel, onClickListener);
                    } else {
                        hideTransactionTypeRecyclerView(codAmountModel.getTransactionMethod(), onClickListener);
                    }
                }
            });

            populatedFilledTransactionDetails(codAmountModel);
        }

        private void showTransactionTypeRecyclerView(Context context, final CODAmountModel codAmountModel, OnClickListener onClickListener) {
            tvSelectFormOfTransaction.setTextSize(16);
            tvTransactionType.setVisibility(View.GONE);

            llTransactionType.setVisibility(View.VISIBLE);
            llTransactionType.requestFocus();

            ivTransactionTypeDropDown.setRotation(180);

            populateTransactionTypeAdapter(context, codAmountModel, onClickListener);


        }

        /**
         * Rebuilds the type list on each bind and on each expand. Null entries are removed from
         * the model's own list in place, so they are gone from the model too.
         */
        private void populateTransactionTypeAdapter(Context context, final CODAmountModel codAmountModel, OnClickListener onClickListener) {
            rvTransactionType.setLayoutManager(new LinearLayoutManager(context));

            try {
                ArrayList<String> transactions = codAmountModel.getTransactionTypes();


                Iterator<String> iterator = transactions.iterator();
                while (iterator.hasNext()) {
                    String i = iterator.next();
                    if (i == null) {
                        iterator.remove();
                    }
                }

                mTransactionTypeAdapter = new TransactionTypeAdapter(
                        transactions,
                        new TransactionTypeAdapter.TransactionTypeListener() {
                            @Override
                            public void onClick(String type) {


                                // No type can be picked until an amount is entered.
                                if (getFinalAmount().isEmpty()) {
                                    SnackbarHelper.showErrorSnackbar(itemView.getContext(), itemView, R.string.text_cod_amount_hint);
                                } else {
                                    if (isFromDeliverAmount) {
                                        // Unlike the typing check, going over the limit here
                                        // cancels the selection, so the model keeps its old type.
                                        if (!getFinalAmount().equals("-") && mapTrasactions.containsKey(type)) {
                                            BigDecimal finalAmount = new BigDecimal(getFinalAmount());
                                            Double amountSum = mapTrasactions.get(type);
                                            if (amountSum != null) {
                                                if (finalAmount.doubleValue() > amountSum) {
                                                    SnackbarHelper.showErrorSnackbar(itemView.getContext(), itemView,
                                                            R.string.text_entered_amount_is_greater_than_allowed);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // The listener gets the old type before the model is updated,
                                    // so it can compare or move totals between types.
                                    onClickListener.onTansActionMethodSelection(codAmountModel.getTransactionMethod(), type, getAbsoluteAdapterPosition(), codAmountModel);
                                    codAmountModel.setTransactionMethod(type);

                                    hideTransactionTypeRecyclerView(codAmountModel.getTransactionMethod(), onClickListener);

                                    // Picking a type rebuilds the denomination grid, which shows
                                    // only for the cash mode.
                                    populateDenominationsAdapter(type, codAmountModel);
                                }


                            }
                        });

                rvTransactionType.setAdapter(mTransactionTypeAdapter);

            } catch (Exception exception) {
                exception.printStackTrace();
            }


        }

        /**
         * Called on every bind. setFilters replaces any earlier filters with a single length limit
         * taken from the settings, and the key listener accepts only digits.
         */
        private void configEditText() {

            tietAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tietAmount.setSelection(tietAmount.getText().length());
                }
            });
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(CODSettingsUtils.getInputLength());
            tietAmount.setFilters(filterArray);
            tietAmount.setRawInputType(CODSettingsUtils.getIntegerInputType());
            tietAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        }

        private void populatedFilledTransactionDetails(CODAmountModel codAmountModel) {
            // Clearing first keeps a recycled holder from showing the previous row's amount when
            // this model has none.
            tietAmount.setText("");

            if (codAmountModel.getUserAmount() != null && !TextUtils.isEmpty(codAmountModel.getUserAmount().trim())) {
                // Passing the stored amount through BigDecimal puts it in plain decimal form
                // before it is formatted for display.
                String stringAmount = codAmountModel.getUserAmount() != null ? new BigDecimal(codAmountModel.getUserAmount()).toString() : "";
                stringAmount = CODSettingsUtils.newFormatAmountForDisplay(stringAmount);
                tietAmount.setText(stringAmount);
            }

            String trasantionType = "";
            if (codAmountModel.getTransactionMethod() != null) {
                trasantionType = codAmountModel.getTransactionMethod();
            }
            // Shows the stored type as the selector label, or the empty prompt state, and leaves
            // the list collapsed.
            hideTransactionTypeRecyclerView(trasantionType, onClickListener);

            populateDenominationsAdapter(trasantionType, codAmountModel);

        }


        private void populateDenominationsAdapter(String selectedType, CODAmountModel codAmountModel) {
            // The grid is shown only when COD settings exist, the selected type matches the cash
            // mode ignoring case, and the model has denominations. In every other case it is
            // hidden.
            if (mCODSettingsAttributes != null && selectedType.equalsIgnoreCase(mCODSettingsAttributes.getCashMode()) && !codAmountModel.getDenominationsModelArrayList().isEmpty()) {

                Iterator<DenominationsModel> iterator = codAmountModel.getDenominationsModelArrayList().iterator();
                while (iterator.hasNext()) {
                    DenominationsModel i = iterator.next();
                    if (i == null) {
                        iterator.remove();
                    }
                }

                transactionsDenomonationsAdapter = new TransactionsDenomonationsAdapter(codAmountModel, false,
                        new TransactionsDenomonationsAdapter.OnClickListener() {
                            @Override
                            public void onLayoutClick(View view, int position, DenominationsModel denominationsModel) {
                                // The denomination dialog opens only when an amount is present.
                                // Otherwise the amount hint is shown as an error.
                                if (tietAmount != null && !tietAmount.getText().toString().isEmpty()) {
                                    DenominationsFullScreenDialog manageOrderDialog = DenominationsFullScreenDialog
                                            .newInstance(new DenominationsFullScreenDialog.ManageOrderEvents() {
                                                @Override
                                                public void onManageOrder(CODAmountModel codAmountModel1) {
                                                    // The dialog's result replaces the row model's whole
                                                    // denomination list, and the grid is then refreshed
                                                    // from it.
                                                    codAmountModel.setDenominationsModelArrayList(codAmountModel1.getDenominationsModelArrayList());
                                                    transactionsDenomonationsAdapter.setData(codAmountModel.getDenominationsModelArrayList());
                                                }
                                            },
                                                    codAmountModel
                                            );
                                    // showNow adds the dialog at once through the activity's
                                    // fragment manager, not the row's context.
                                    manageOrderDialog.showNow(activity.getSupportFragmentManager(),
                                            DenominationsFullScreenDialog.TAG);
                                } else {
                                    SnackbarHelper.showErrorSnackbar(view.getContext(), view.getRootView(),
                                            R.string.text_cod_amount_hint);
                                }
                            }
                        });
                rvDenominations.setAdapter(transactionsDenomonationsAdapter);
                denominationsLayout.setVisibility(View.VISIBLE);
            } else {
                denominationsLayout.setVisibility(View.GONE);
            }

        }

        private String getSelectionType() {
            return tvTransactionType.getText().toString().trim();

        }

        /**
         * Converts the displayed, grouped text back into the form stored on the model. The limit
         * checks parse this result with BigDecimal.
         */
        private String getFinalAmount() {
            return CODSettingsUtils.newFormatAmountForSaving(tietAmount.getText().toString().trim());
        }

        /**
         * A null or empty type shows the large prompt with no value. Any other type shrinks the
         * prompt and shows the type under it. Either way the list is collapsed and
         * validateFunctions runs.
         */
        private void hideTransactionTypeRecyclerView(String selectedTransactionType, OnClickListener onClickListener) {
            if (selectedTransactionType != null && !selectedTransactionType.isEmpty()) {
                tvSelectFormOfTransaction.setTextSize(12);
                tvTransactionType.setVisibility(View.VISIBLE);
                tvTransactionType.setText(selectedTransactionType);
            } else {
                tvSelectFormOfTransaction.setTextSize(16);
                tvTransactionType.setVisibility(View.GONE);
                tvTransactionType.setText("");
            }
            llTransactionType.setVisibility(View.GONE);

            ivTransactionTypeDropDown.setRotation(0);
            onClickListener.validateFunctions();
        }


    }

    /**
     * The hosting screen's callbacks. validateFunctions runs after amount edits and whenever the
     * type selector collapses; onLayoutClick carries a delete request; onTansActionMethodSelection
     * reports a type change as old and new values.
     */
    public interface OnClickListener {

        void validateFunctions();

        void onLayoutClick(View view, int position, CODAmountModel codAmountModel);

        void onTansActionMethodSelection(String oldType, String type, int position, CODAmountModel codAmountModel);
    }
}
