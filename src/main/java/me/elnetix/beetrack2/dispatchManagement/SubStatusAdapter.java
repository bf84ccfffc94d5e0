/*
 * Binds an array of labels to rows and keeps a copy of the first array as the full list.
 * updateList replaces only the shown array and redraws every row. A tap reads the label at the
 * holder's current shown position, looks it up in the full list and passes that index and the
 * label to the listener. For example, built with {A, B, C} and then updated to {C}, a tap on row 0
 * reports position 2 and label C.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import me.elnetix.beetrack2.R;

/**
 * Drop-down list of sub-status labels. The list shown can be narrowed by a search; a tap reports
 * the label's position in the full list this adapter was built with, which is the position the
 * presenter looks the label up by.
 */
public class SubStatusAdapter extends RecyclerView.Adapter<SubStatusAdapter.SubStatusViewHolder> {

    private final List<String> mAllSubStatuses;
    private String[] mSubStatuses;
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String subStatus);
    }

    public SubStatusAdapter(String[] subStatuses, OnItemClickListener listener) {
        // Null becomes an empty array, so getItemCount returns 0 rather than failing.
        mSubStatuses = subStatuses != null ? subStatuses : new String[0];
        // The clone keeps later writes to the caller's array out of the full list.
        mAllSubStatuses = Arrays.asList(mSubStatuses.clone());
        mListener = listener;
    }

    public void updateList(String[] subStatuses) {
        mSubStatuses = subStatuses != null ? subStatuses : new String[0];
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.substatus_adapter_item_for_dropdown, parent, false);
        return new SubStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubStatusViewHolder holder, int position) {
        String subStatus = mSubStatuses[position];
        holder.subStatusTextView.setText(subStatus);
        holder.itemView.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            // Read at tap time, not bind time, so moved rows report their current place;
            // NO_POSITION means the holder has no position right now.
            int shownPosition = holder.getAbsoluteAdapterPosition();
            if (shownPosition == RecyclerView.NO_POSITION) {
                return;
            }
            String selected = mSubStatuses[shownPosition];
            // indexOf returns the first match, so duplicate labels all report the first one's
            // position.
            int fullListPosition = mAllSubStatuses.indexOf(selected);
            // A label not in the full list, such as one passed only to updateList, reports its
            // shown position.
            mListener.onItemClick(fullListPosition >= 0 ? fullListPosition : shownPosition, selected);
        });
    }

    @Override
    public int getItemCount() {
        return mSubStatuses.length;
    }

    static class SubStatusViewHolder extends RecyclerView.ViewHolder {
        final TextView subStatusTextView;

        SubStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            subStatusTextView = itemView.findViewById(R.id.subStatusTextView);
        }
    }
}
