/*
 * Lists COD transaction history entries, one row for each entry, showing its transaction type and
 * amount. The amount is passed through BigDecimal to a string and formatted by CODSettingsUtils.
 * It is then joined with a string resource in front and, after it, the currency given at
 * construction.
 */
package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryObjectResponse;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;

public class OtherTransactionModeAdapter extends RecyclerView.Adapter<OtherTransactionModeAdapter.ViewHolder> {

    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private ArrayList<CODTransactionHistoryObjectResponse> mOtherTransactionModes;
    private Context mContext;
    private String mCurrency;

    public OtherTransactionModeAdapter(Context context, ArrayList<CODTransactionHistoryObjectResponse> otherTransactionModes, String currency) {
        mContext = context;
        mOtherTransactionModes = otherTransactionModes;
        mCurrency = currency;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_other_transaction_mode, parent, false );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CODTransactionHistoryObjectResponse item = mOtherTransactionModes.get(position);
        // The amount text is built as the resource string, then the formatted amount, a space and
        // the currency. For example, a formatted "10.50" with the currency "USD" ends in "10.50
        // USD".
        String modifiedAmount = CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(item.getAmount()).toString());
        // Concatenating with "" turns the transaction type into its string form, and a null value
        // becomes "null".
        holder.tvOtherTransactionMode.setText("" + item.getTransactionType());
        holder.tvOtherTransactionModeAmount.setText(mContext.getString(R.string.text_dollar_symbol) + modifiedAmount + " " + mCurrency);
    }

    @Override
    public int getItemCount() {
        return mOtherTransactionModes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOtherTransactionMode, tvOtherTransactionModeAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOtherTransactionMode = itemView.findViewById(R.id.tvOtherTransactionMode);
            tvOtherTransactionModeAmount = itemView.findViewById(R.id.tvOtherTransactionModeAmount);
        }
    }
}
