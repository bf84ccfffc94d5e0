/*
 * Shows a read-only list of cash denominations, one row per entry, with the denomination's value
 * and its quantity as text. The list and the context for inflating rows are fixed when the adapter
 * is created, and nothing in this adapter changes them.
 */
package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.CODTransactionDenominations;

public class CashModeAdapter extends RecyclerView.Adapter<CashModeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * It must not be null, because getItemCount calls size() on it directly.
     */
    private ArrayList<CODTransactionDenominations> mDenominations;

    public CashModeAdapter(Context context, ArrayList<CODTransactionDenominations> cashMode) {
        mContext = context;
        mDenominations = cashMode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context. The
        // parent is passed only for layout parameters, and attachment is left to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_cash_mode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CODTransactionDenominations codDenominations = mDenominations.get(position);
        // Adding "" turns the numbers into strings, so setText shows them as text rather than
        // treating them as string resource ids.
        holder.tvCashModeAmount.setText(codDenominations.getDenominationValue() + "");
        holder.tvCashModeQuantity.setText(codDenominations.getDenominationQuantity() + "");
    }

    @Override
    public int getItemCount() {
        return mDenominations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCashModeAmount;
        private TextView tvCashModeQuantity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCashModeAmount = itemView.findViewById(R.id.tvCashModeAmount);
            tvCashModeQuantity = itemView.findViewById(R.id.tvCashModeQuantity);
        }
    }
}
