/*
 * RecyclerView adapter that shows a list of payment-type strings, one text row each. Tapping a
 * row's text passes that string to the listener given to the constructor. The adapter keeps the
 * caller's list itself, not a copy.
 */
package me.elnetix.beetrack2.activities.moneyCollection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;

public class TransactionTypeAdapter extends RecyclerView.Adapter<TransactionTypeAdapter.ViewHolder> {

    /**
     * The empty initial list is always replaced by the constructor argument.
     */
    private ArrayList<String> mTransactionTypes = new ArrayList<>();
    private TransactionTypeListener mTransactionTypeListener;

    public TransactionTypeAdapter(ArrayList<String> transactionTypes, TransactionTypeAdapter.TransactionTypeListener transactionTypeListener) {
        mTransactionTypes = transactionTypes;
        mTransactionTypeListener = transactionTypeListener;
    }

    @Override
    public TransactionTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_transaction_type, parent, false);
        return new TransactionTypeAdapter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(TransactionTypeAdapter.ViewHolder holder, int position) {
        String transactionType = mTransactionTypes.get(position);
        holder.tvTransactionType.setText(transactionType);

        // A click listener is attached on every bind and captures that position's string, so a
        // reused holder reports its current row.
        holder.tvTransactionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTransactionTypeListener.onClick(transactionType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTransactionTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTransactionType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTransactionType = itemView.findViewById(R.id.tvTransactionType);
        }
    }

    /**
     * Callback that receives the tapped type's text.
     */
    public interface TransactionTypeListener {
        void onClick(String transactionType);
    }


}
