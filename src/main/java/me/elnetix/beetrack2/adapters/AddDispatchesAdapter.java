/*
 * Feeds a RecyclerView with dispatch entities and shows one card per dispatch, which holds the
 * dispatch's guide code. The list stays empty until setDispatchesList is called, and each call to
 * it redraws every row.
 */
package me.elnetix.beetrack2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.DispatchEntity;

public class AddDispatchesAdapter extends RecyclerView.Adapter<AddDispatchesViewHolder> {

    /**
     * Stays null until setDispatchesList runs, so getItemCount treats it as an empty list.
     */
    private List<? extends DispatchEntity> mDispatchList;


    /**
     * Keeps the given list without copying it and triggers a full rebind, so later changes to that
     * list appear only after another notify.
     */
    public void setDispatchesList(final List<? extends DispatchEntity> shipmentGuides) {
        mDispatchList = shipmentGuides;
        notifyDataSetChanged();
    }

    public AddDispatchesAdapter() {
    }

    @NonNull
    @Override
    public AddDispatchesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_shipment_guide_add, parent, false);
        return new AddDispatchesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddDispatchesViewHolder holder, int position) {
        holder.updateUI(mDispatchList.get(position));

    }

    @Override
    public int getItemCount() {
        return mDispatchList != null ? mDispatchList.size() : 0;
    }
}
