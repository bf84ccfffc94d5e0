/*
 * RecyclerView adapter that lists trucks, one radio button per row, with at most one row checked.
 * The choice is kept twice: as the truck's identifier in mLastTruckChecked and as a row index in
 * mLastPosChecked. Binding rebuilds the index from the identifier, so a choice survives a new
 * truck list. A click records both values, asks for every row to be redrawn and reports the
 * checked state to the hosting RouteFlowActivity. The two colours are read in onCreateViewHolder,
 * which runs before any bind, so they are set before first use.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Holders.SecondStepHolder;

/**
 * Adapter para el segundo paso del flujo de inicio de ruta,
 * muestra el listado de vehículos disponibles.
 */

public class SecondStepAdapter extends RecyclerView.Adapter<SecondStepHolder> {

    private List<TruckEntity> mTrucks = new ArrayList<>();
    private RouteFlowActivity mActivity;

    private int mItemCheckedColor;
    private int mItemNotCheckedColor;

    private String mLastTruckChecked;
    private int mLastPosChecked = RecyclerView.NO_POSITION;

    public SecondStepAdapter(RouteFlowActivity activity) {
        mActivity = activity;
        // Replaces the ArrayList with an immutable empty list, so getItemCount is 0 until
        // setTrucks is called.
        this.mTrucks = Collections.emptyList();
    }

    private List<TruckEntity> getTrucks() {
        return mTrucks;
    }

    public void setTrucks(List<TruckEntity> trucks) {
        this.mTrucks = trucks;
        // The old index may point at another truck; binding restores it from mLastTruckChecked.
        this.mLastPosChecked = RecyclerView.NO_POSITION;
    }

    @Override
    public SecondStepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list, parent, false);
        SecondStepHolder selectRouteViewHolder = new SecondStepHolder(v);
        // Read again for every new holder; the values do not change between holders.
        mItemCheckedColor = parent.getContext().getResources().getColor(R.color.selected_item);
        mItemNotCheckedColor = parent.getContext().getResources().getColor(R.color.white);
        return selectRouteViewHolder;
    }

    @Override
    public void onBindViewHolder(SecondStepHolder holder, int position) {
        // With no stored identifier the index is left as it is, so a position set through
        // setLastPositionChecked still shows as checked.
        if (mLastTruckChecked != null) {
            // Example: "ABC" was chosen and the new list has it at row 2, so binding row 2 sets
            // the index to 2 and tells the activity a truck is selected.
            if (mLastTruckChecked.contentEquals(mTrucks.get(position).getIdentifier())) {
                mLastPosChecked = position;
                mActivity.setRadioButtonChecked(true);
            } else if (mLastPosChecked == position) {
                mLastPosChecked = RecyclerView.NO_POSITION;
            }
        }
        holder.setTextView(mTrucks.get(position).getIdentifier());
        // Only the row whose position equals the stored index is drawn as checked.
        holder.setRadioButton((mLastPosChecked == position), mItemCheckedColor, mItemNotCheckedColor);
        setRadioButtons(holder, position);
    }

    @Override
    public int getItemCount() {
        return mTrucks.size();
    }

    /**
     * The listener keeps the position from this bind; the full redraw after each click rebinds
     * every row and replaces its listener.
     */
    void setRadioButtons(final SecondStepHolder holder, final int position) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLastPosChecked = position;
                mLastTruckChecked = mTrucks.get(position).getIdentifier();

                /*
                We notify the data set changed to change the view of the items.
                 */
                notifyDataSetChanged();
                // Reports the radio button's checked state as it stands after the click.
                mActivity.setRadioButtonChecked(holder.getRadioButton().isChecked());
            }
        };
        holder.getRadioButton().setOnClickListener(listener);
    }

    /**
     * Takes effect at the next bind, where the matching row is found by identifier.
     */
    public void setLastTruckChecked(String lastTruckChecked) {
        this.mLastTruckChecked = lastTruckChecked;
    }

    /**
     * Get the last truck checked.
     */
    public String getLastTruckChecked() {
        return mLastTruckChecked;
    }

    /**
     * Get the position of the item in the RecyclerView whose radio button is checked.
     */
    public int getButtonCheckedPosition() {
        return mLastPosChecked;
    }

    /**
     * Sets the raw index directly; a later bind can replace or clear it when mLastTruckChecked is
     * set.
     */
    public void setLastPositionChecked(int lastPositionChecked) {
        this.mLastPosChecked = lastPositionChecked;
    }
}
