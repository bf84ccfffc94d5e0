/*
 * Shows the denomination rows of one cash-on-delivery amount in a RecyclerView and lets the user
 * count notes with minus and plus buttons or, in edit mode, by typing a quantity. Every change is
 * written straight into the DenominationsModel objects of the list taken from the CODAmountModel,
 * so the caller reads the counts back from that list. The plus button first sums every counted
 * denomination plus one more of the tapped value and refuses the step if the sum would exceed the
 * model's user amount. The adapter-level flags decide per row whether typing is allowed, whether a
 * text watcher is installed, or whether a tap on the quantity field is forwarded to an
 * OnClickListener.
 */
package me.elnetix.beetrack2.adapters;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.CODAmountModel;
import me.elnetix.beetrack2.models.DenominationsModel;

public class TransactionsDenomonationsAdapter
        extends RecyclerView.Adapter<TransactionsDenomonationsAdapter.TransactionsDenomonationsViewHolder> {

    /**
     * Holds the same list reference that codAmountModel returned, so the quantity edits made by
     * the rows land in that model until setData swaps in another list.
     */
    private ArrayList<DenominationsModel> dataList;
    /**
     * Shared by every view holder: when false, the quantity field cannot take touch focus, so
     * counts change only through the buttons or the click callback.
     */
    private boolean isFromEdit;
    private OnClickListener clickListener;
    /**
     * Supplies the user amount that caps the plus button; validateDenominations reads it on every
     * tap.
     */
    CODAmountModel codAmountModel;

    /**
     * Returns the list field itself, with no copy made here, so callers see the counts the rows
     * have written.
     */
    public ArrayList<DenominationsModel> getList() {
        return dataList;
    }

    public TransactionsDenomonationsAdapter(CODAmountModel codAmountModel, boolean isFromEdit, OnClickListener onClickListener) {
        this.codAmountModel = codAmountModel;
        this.dataList = codAmountModel.getDenominationsModelArrayList();
        this.isFromEdit = isFromEdit;
        this.clickListener = onClickListener;
    }

    @NonNull
    @Override
    public TransactionsDenomonationsAdapter.TransactionsDenomonationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_denominations_layout, parent, false);
        return new TransactionsDenomonationsViewHolder(view, isFromEdit);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionsDenomonationsAdapter.TransactionsDenomonationsViewHolder holder,
                                 int position) {
        holder.bindData(dataList.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces only the row list; codAmountModel and its user amount stay as given to the
     * constructor.
     */
    public void setData(ArrayList<DenominationsModel> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public class TransactionsDenomonationsViewHolder extends RecyclerView.ViewHolder {

        TextView tvAmount;
        EditText etQuantity;
        RelativeLayout rlQuantitySubtract;
        RelativeLayout rlQuantityAdd;
        RelativeLayout rlQuantity;
        ImageView subImageView;

        private boolean isFromEdit;
        private TextWatcher quantityWatcher;

        public TransactionsDenomonationsViewHolder(@NonNull View itemView, boolean isFromEdit) {
            super(itemView);

            tvAmount = itemView.findViewById(R.id.tvAmount);
            rlQuantitySubtract = itemView.findViewById(R.id.rlQuantitySubtract);
            rlQuantityAdd = itemView.findViewById(R.id.rlQuantityAdd);
            rlQuantity = itemView.findViewById(R.id.rlQuantity);
            subImageView = itemView.findViewById(R.id.ivQuantitySubtract);
            etQuantity = itemView.findViewById(R.id.etQuantity);
            this.isFromEdit = isFromEdit;

            // Without touch focus the field cannot be typed into, so in view mode the buttons and
            // the click callback are the only ways to change the count.
            if (!isFromEdit) {
                etQuantity.setFocusableInTouchMode(false);
            }

            // Refers to the adapter's listener field: typing is configured only in edit mode when
            // no click callback takes over the field.
            if (isFromEdit && clickListener == null) {
                configEditText();
            }
        }

        /**
         * Returns true when adding one more unit of this denomination would push the running total
         * above the user amount. The loop also counts the tapped row's current quantity, and the
         * extra unit comes from the starting value. Example: with a user amount of 100, one 50 and
         * two 20s already counted, tapping 20 gives 20 + 50 + 40 = 110 > 100, so the step is
         * refused; a total equal to the amount is allowed.
         */
        private boolean validateDenominations(DenominationsModel denomination) {
            BigDecimal denominationAmount = new BigDecimal(denomination.getDenominationValue()); //amount to check

            for (DenominationsModel model : dataList) {
                // Rows with zero or negative quantities add nothing to the total.
                if (model.getDenominationQuantity() > 0) {
                    denominationAmount = denominationAmount.add(new BigDecimal(model.getDenominationValue())
                            .multiply(new BigDecimal(model.getDenominationQuantity())));
                }
            }

            // The comparison uses double values of the exact BigDecimal sums.
            double total = denominationAmount.doubleValue();
            double userAmount = new BigDecimal(codAmountModel.getUserAmount()).doubleValue(); //cod_amount
            if (total > userAmount) {
                return true;
            }
            return false;
        }

        private void configEditText() {

            etQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the cursor to the end of the text on each tap.
                    etQuantity.setSelection(etQuantity.getText().length());
                }
            });

            // Restricts typed input to plain digits, so the watcher's BigDecimal parse sees no
            // sign, separator or letters.
            etQuantity.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }

        public void bindData(DenominationsModel denominationsModel, OnClickListener onClickListener) {
            // The old watcher is removed before the text is set below; otherwise setting this
            // row's text would write its count into the model from the holder's previous bind.
            if (quantityWatcher != null) {
                etQuantity.removeTextChangedListener(quantityWatcher);
                quantityWatcher = null;
            }
            tvAmount.setText(denominationsModel.getDenominationValue());
            // The minus icon gets the darker tint when something can be removed and the lighter
            // one at zero.
            if (denominationsModel.getDenominationQuantity() > 0) {
                etQuantity.setText(String.valueOf(denominationsModel.getDenominationQuantity()));
                subImageView.setImageTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(
                                        subImageView.getContext(), R.color._546884)));
            } else {
                subImageView.setImageTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(
                                        subImageView.getContext(), R.color._a3b5d1)));
                etQuantity.setText("0");
                // Normalises a zero or negative stored quantity to 0, so a model holding -3 is
                // shown and kept as 0.
                denominationsModel.setDenominationQuantity(0);
            }

            rlQuantitySubtract.setOnClickListener(view -> {
                String denominationEditText = etQuantity.getText().toString().trim();
                // An empty field counts as 0, so the BigDecimal parse below never sees an empty
                // string.
                if (denominationEditText.isEmpty()) {
                    denominationEditText = "0";
                }

                BigDecimal denominationAmount = new BigDecimal(denominationEditText);
                long denominationNum = denominationAmount.longValue();
                denominationNum -= 1;
                // Quantity never goes below 0: from "1" or an empty field the result is 0 or -1,
                // the else branch runs, and the field and model are both set to 0.
                if (denominationNum > 0) {
                    etQuantity.setText(String.valueOf(denominationNum));
                    denominationsModel.setDenominationQuantity(denominationNum);
                } else {
                    //set gray tint
                    subImageView.setImageTintList(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            subImageView.getContext(), R.color._a3b5d1)));
                    etQuantity.setText("0");
                    denominationsModel.setDenominationQuantity(0);
                }
            });

            rlQuantityAdd.setOnClickListener(view -> {
                // With no user amount there is nothing to cap against, and validateDenominations
                // would otherwise have to parse an empty string; the tap is ignored.
                if (codAmountModel.getUserAmount().isEmpty()) {
                    return;
                }
                //validate, if the sum of denomination is greater than user amount entered in cod_amount dialog
                if (validateDenominations(denominationsModel)) {
                    SnackbarHelper.showErrorSnackbar(itemView.getContext(), itemView,
                            R.string.text_entered_amount_is_greater_than_allowed);
                    return;
                }
                String denominationEditText = etQuantity.getText().toString().trim();
                if (denominationEditText.isEmpty()) {
                    denominationEditText = "0";
                }

                BigDecimal denominationAmount = new BigDecimal(denominationEditText);
                long denominationNum = denominationAmount.longValue();
                denominationNum += 1;
                // The model is updated before the text; in edit mode the watcher then writes the
                // same value again when the text changes.
                denominationsModel.setDenominationQuantity(denominationNum);
                if (denominationNum > 0) {
                    subImageView.setImageTintList(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            subImageView.getContext(), R.color._546884)));
                }
                etQuantity.setText(String.valueOf(denominationNum));
            });

            // Forwards a tap on the quantity field to the caller with the row's current absolute
            // position; with no listener the tap does nothing here.
            etQuantity.setOnClickListener(view -> {
                if (onClickListener != null) {
                    onClickListener.onLayoutClick(itemView,
                            getAbsoluteAdapterPosition(), denominationsModel);
                }
            });

            // The watcher captures this bind's model; the previous bind's watcher is removed at
            // the start of bindData, so only the current row's model is updated.
            if (isFromEdit && onClickListener == null) {
                //set text watcher to update the model
                etQuantity.addTextChangedListener(quantityWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                        // An empty field, for example after the user deletes every digit, stores 0
                        // rather than failing to parse.
                        BigDecimal quantity = new BigDecimal(0);
                        if (!TextUtils.isEmpty(charSequence)) {
                            quantity = new BigDecimal(etQuantity.getText().toString());
                        }
                        denominationsModel.setDenominationQuantity(quantity.longValue());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        }
    }

    /**
     * Callback for hosts that handle quantity entry themselves; when one is given, no text watcher
     * or digit-only typing is set up for the rows.
     */
    public interface OnClickListener {
        void onLayoutClick(View view, int adapterPos, DenominationsModel item);
    }
}
