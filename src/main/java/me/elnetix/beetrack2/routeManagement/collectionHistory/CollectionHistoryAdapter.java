/*
 * Binds a list of COD transaction responses to RecyclerView rows. Each row shows a label chosen by
 * movement type, the formatted amount followed by currency and transaction type, a green or red
 * tint on the currency icon and amount, and the creation date. setDataList swaps the list by
 * reference, and updateList grows it one page at a time and reports the inserted range.
 */
package me.elnetix.beetrack2.routeManagement.collectionHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryObjectResponse;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.DateManager;

public class CollectionHistoryAdapter extends RecyclerView.Adapter<CollectionHistoryAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so updateList appends to the very list passed to the constructor or to
     * setDataList, and the caller sees the added items too.
     */
    private ArrayList<CODTransactionHistoryObjectResponse> mCODTransactions;

    public CollectionHistoryAdapter(Context context, ArrayList<CODTransactionHistoryObjectResponse> transactions) {
        this.mContext = context;
        this.mCODTransactions = transactions;
    }

    /**
     * Sends no change notification of its own, so rows already on screen keep their old content
     * until the adapter is notified elsewhere.
     */
    public void setDataList(ArrayList<CODTransactionHistoryObjectResponse> transactions) {
        this.mCODTransactions = transactions;
    }

    public void updateList(ArrayList<CODTransactionHistoryObjectResponse> pageTransactions) {
        // The start index must be read before addAll. With 20 rows and a page of 10, rows 20 to 29
        // are reported as inserted.
        int startPosition = mCODTransactions.size();
        mCODTransactions.addAll(pageTransactions);
        notifyItemRangeInserted(startPosition, pageTransactions.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_collection_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CODTransactionHistoryObjectResponse codTransaction = mCODTransactions.get(position);

        int movementType = codTransaction.getMovementType();
        // The amount is turned into a BigDecimal and its string form is handed to the formatter,
        // so every case below shares one display value.
        String amount = CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(codTransaction.getAmount()).toString());
        String currencyType = codTransaction.getCurrencyType();

        // Movement types 0-2 are incomes (green), 3-5 are outcomes (red)
        switch (movementType) {
            // The first two income cases and all three outcome cases use a fixed string resource
            // as their label, and only INCOME_ORDER builds its label from the transaction.
            case AppConstants.INCOME_PREVIOUS_ROUTE:
                holder.tvTransactionId.setText(mContext.getString(R.string.text_income_previous_route));
                holder.tvAmount.setText(amount + " " + currencyType + " - " + codTransaction.getTransactionType());
                holder.ivCurrency.setColorFilter(mContext.getResources().getColor(R.color._4bb839));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color._4bb839));
                break;
            case AppConstants.INCOME_ROUTE:
                holder.tvTransactionId.setText(mContext.getString(R.string.text_income_route));
                holder.tvAmount.setText(amount + " " + currencyType + " - " + codTransaction.getTransactionType());
                holder.ivCurrency.setColorFilter(mContext.getResources().getColor(R.color._4bb839));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color._4bb839));
                break;
            case AppConstants.INCOME_ORDER:
                // Counter and order code form the label, e.g. counter 3 and code A12 give "3.
                // #A12".
                holder.tvTransactionId.setText(codTransaction.getIncomeRouteCounter() + ". #" + codTransaction.getOrderCode());
                holder.tvAmount.setText(amount + " " + currencyType + " - " + codTransaction.getTransactionType());
                holder.ivCurrency.setColorFilter(mContext.getResources().getColor(R.color._4bb839));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color._4bb839));

                break;
            // The outcome cases repeat the income pattern with the red color resource.
            case AppConstants.OUTCOME_ON_ROUTE:
                holder.tvTransactionId.setText(mContext.getString(R.string.text_outcome_on_route));
                holder.tvAmount.setText(amount + " " + currencyType + " - " + codTransaction.getTransactionType());
                holder.ivCurrency.setColorFilter(mContext.getResources().getColor(R.color._e80504));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color._e80504));
                break;
            case AppConstants.OUTCOME_OUT_ROUTE:
                holder.tvTransactionId.setText(mContext.getString(R.string.text_outcome_out_route));
                holder.tvAmount.setText(amount + " " + currencyType + " - " + codTransaction.getTransactionType());
                holder.ivCurrency.setColorFilter(mContext.getResources().getColor(R.color._e80504));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color._e80504));
                break;
            case AppConstants.OUTCOME_NEXT_ROUTE:
                holder.tvTransactionId.setText(mContext.getString(R.string.text_outcome_next_route));
                holder.tvAmount.setText(amount + " " + currencyType + " - " + codTransaction.getTransactionType());
                holder.ivCurrency.setColorFilter(mContext.getResources().getColor(R.color._e80504));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color._e80504));
                break;

        }
        // Set outside the switch, so the date is written for every row whatever its movement type.
        holder.tvTransactionDate.setText(DateManager.getDate(codTransaction.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        // Follows the backing list, so items appended by updateList are counted at once.
        return mCODTransactions.size();
    }

    /**
     * Looks up the four views once per holder, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTransactionId;
        private ImageView ivCurrency;
        private TextView tvAmount;
        private TextView tvTransactionDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTransactionId = itemView.findViewById(R.id.tvTransactionId);
            ivCurrency = itemView.findViewById(R.id.ivCurrency);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvTransactionDate = itemView.findViewById(R.id.tvTransactionDate);
        }
    }

}
