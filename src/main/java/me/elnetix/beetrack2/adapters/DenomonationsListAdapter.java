/*
 * Displays a list of denominations as amount and quantity rows in a RecyclerView. The adapter
 * holds the caller's list by reference, and setData swaps in a new list and redraws every row.
 */
package me.elnetix.beetrack2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.DenominationsModel;

public class DenomonationsListAdapter extends RecyclerView.Adapter<DenomonationsListAdapter.DenomonationsListViewHolder> {

    private ArrayList<DenominationsModel> dataList;

    /**
     * Returns the adapter's current list itself rather than a copy.
     */
    public ArrayList<DenominationsModel> getList() {
        return dataList;
    }

    public DenomonationsListAdapter(ArrayList<DenominationsModel> dataList) {
        this.dataList = dataList;
    }

    public interface OnClickListener {
        void onLayoutClick(View view, int position, DenominationsModel dataList);
    }

    @NonNull
    @Override
    public DenomonationsListAdapter.DenomonationsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.denominations_list_view_holder_layout, parent, false);
        return new DenomonationsListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DenomonationsListViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor or to setData must
        // not be null.
        return dataList.size();
    }

    public class DenomonationsListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAmount, tvQuantity;

        public DenomonationsListViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAmount = itemView.findViewById(R.id.tvAmount1234);
            tvQuantity = itemView.findViewById(R.id.tvAmountValue1234);
        }

        public void bindData(DenominationsModel dataModel) {
            // Concatenating with an empty string turns the value into text whatever its type, so
            // setText receives a CharSequence.
            tvAmount.setText("" + dataModel.getDenominationValue());
            tvQuantity.setText("" + dataModel.getDenominationQuantity());
        }
    }

    /**
     * Replaces the list reference without copying it. All rows are redrawn with
     * notifyDataSetChanged because no finer change is known.
     */
    public void setData(ArrayList<DenominationsModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
