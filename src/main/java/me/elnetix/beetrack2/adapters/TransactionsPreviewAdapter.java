/*
 * Lists the cash-on-delivery amounts collected for a transaction in read-only form, one row per
 * CODAmountModel, showing its method and amount. For rows whose transaction method matches the
 * settings' cash mode, the row also shows a nested list of the counted denominations through its
 * own adapter. The settings object is fixed at construction, while setData can replace the list of
 * amounts.
 */
package me.elnetix.beetrack2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.CODAmountModel;
import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;

public class TransactionsPreviewAdapter
        extends RecyclerView.Adapter<TransactionsPreviewAdapter.TransactionsPreviewViewHolder> {

    private ArrayList<CODAmountModel> dataList;
    private Activity activity;
    private CODSettingsAttributes mCODSettingsAttributes;

    /**
     * Returns the list field itself; no copy is made here.
     */
    public ArrayList<CODAmountModel> getList() {
        return dataList;
    }

    public TransactionsPreviewAdapter(ArrayList<CODAmountModel> dataList, CODSettingsAttributes
            mCODSettingsAttributes) {
        this.dataList = dataList;
        this.mCODSettingsAttributes = mCODSettingsAttributes;
    }

    @NonNull
    @Override
    public TransactionsPreviewAdapter.TransactionsPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_preview_holder_layout, parent, false);
        return new TransactionsPreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionsPreviewAdapter.TransactionsPreviewViewHolder holder,
                                 int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setData(ArrayList<CODAmountModel> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public class TransactionsPreviewViewHolder extends RecyclerView.ViewHolder {

        /**
         * Named by content: transactionType shows the method, transactionAmount shows the user
         * amount.
         */
        TextView transactionType, transactionAmount;
        /**
         * Groups the denomination views so they can be shown or hidden together.
         */
        Group group;
        RecyclerView rvDenominationsList;

        public TransactionsPreviewViewHolder(@NonNull View itemView) {
            super(itemView);

            transactionType = itemView.findViewById(R.id.tvTransactionValue);
            transactionAmount = itemView.findViewById(R.id.tvSuggestedAmountValue);
            rvDenominationsList = itemView.findViewById(R.id.rvDenominations);
            group = itemView.findViewById(R.id.groupDenominations);
        }

        public void bindData(CODAmountModel codAmountModel) {
            // The cash mode is compared ignoring case, so "Cash" and "cash" match; a null cash
            // mode means no row ever shows denominations.
            String cashMode = mCODSettingsAttributes.getCashMode();
            String itemTransMethod = codAmountModel.getTransactionMethod();

            group.setVisibility(View.GONE);
            if (cashMode != null && cashMode.equalsIgnoreCase(itemTransMethod)) {
                // The group is hidden on every bind and made visible here only when this row has
                // denominations to show.
                if (!codAmountModel.getDenominationsModelArrayList().isEmpty()) {
                    group.setVisibility(View.VISIBLE);
                    // A fresh nested adapter is built on every bind, so a recycled row never keeps
                    // the previous row's denominations.
                    DenomonationsListAdapter denomonationsListAdapter = new DenomonationsListAdapter(
                            codAmountModel.getDenominationsModelArrayList());
                    rvDenominationsList.setAdapter(denomonationsListAdapter);
                }
            }

            // The amount is shown as the dollar-symbol string resource, a space, then the user
            // amount string exactly as stored, without reformatting.
            transactionAmount.setText(transactionAmount.getContext().getString(R.string.text_dollar_symbol) + " " +
                    codAmountModel.getUserAmount());
            transactionType.setText(codAmountModel.getTransactionMethod());
        }
    }
}
