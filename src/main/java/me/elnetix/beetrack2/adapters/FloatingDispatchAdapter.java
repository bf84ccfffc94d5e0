/*
 * Feeds a RecyclerView with one FloatingDispatchView per GroupByAddress, inflating each row from
 * view_floating_dispatch. The list is replaced as a whole through setDispatchEntities or patched
 * at one position through updateDispatch. Each bound row forwards taps on its view to the
 * DispatchClickListener given at construction, passing the group that row shows.
 */
package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.GroupByAddress;
import me.elnetix.beetrack2.routeManagement.views.FloatingDispatchView;

public class FloatingDispatchAdapter extends RecyclerView.Adapter<FloatingDispatchAdapter.FloatingDispatchViewHolder> {

    /**
     * Backing list. It must be non-null once the adapter is attached, since getItemCount reads its
     * size without a check, and it must support set() for updateDispatch.
     */
    private List<GroupByAddress> mDispatchEntities;
    private DispatchClickListener mDispatchClickListener;
    private Context mContext;

    public FloatingDispatchAdapter(Context context, List<GroupByAddress> dispatchEntityList, DispatchClickListener dispatchClickListener) {
        mContext = context;
        mDispatchEntities = dispatchEntityList;
        mDispatchClickListener = dispatchClickListener;
    }

    public void setDispatchEntities(List<GroupByAddress> dispatchEntities) {
        mDispatchEntities = dispatchEntities;
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at position in place and notifies only that row. The group is sent as a
     * payload, but only the two-argument onBindViewHolder is overridden, so RecyclerView's default
     * rebinds the whole row from the list.
     */
    public void updateDispatch(GroupByAddress updatedDispatch, int position) {
        mDispatchEntities.set(position, updatedDispatch);
        notifyItemChanged(position, updatedDispatch);
    }

    @NonNull
    @Override
    public FloatingDispatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's, and does not
        // attach, so RecyclerView can add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_floating_dispatch, parent, false);
        return new FloatingDispatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloatingDispatchViewHolder holder, int position) {
        holder.bindUI(mDispatchEntities.get(position));
    }

    @Override
    public int getItemCount() {
        return mDispatchEntities.size();
    }

    public class FloatingDispatchViewHolder extends RecyclerView.ViewHolder {
        private FloatingDispatchView floatingDispatchView;

        public FloatingDispatchViewHolder(@NonNull View itemView) {
            super(itemView);
            floatingDispatchView = itemView.findViewById(R.id.floating_dispatch_view_id);
        }

        /**
         * What the view shows depends on the group size: exactly one dispatch uses showDispatch,
         * and two or more use showGroupDispatches. When the list is null or empty, nothing is set,
         * so the view keeps whatever content and listener the holder had before.
         */
        private void bindUI(GroupByAddress groupByAddress) {
            if (groupByAddress.getDispatchEntityList() != null && !groupByAddress.getDispatchEntityList().isEmpty()) {
                if (groupByAddress.getDispatchEntityList().size() == 1) {
                    floatingDispatchView.showDispatch(groupByAddress);
                    // The listener is created again on every bind so that it captures the group
                    // bound now, not one from an earlier position.
                    floatingDispatchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDispatchClickListener.onClick(groupByAddress);
                        }
                    });
                } else {
                    floatingDispatchView.showGroupDispatches(groupByAddress);
                    floatingDispatchView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDispatchClickListener.onClick(groupByAddress);
                        }
                    });
                }
            }
        }
    }

    public interface DispatchClickListener {
        void onClick(GroupByAddress dispatchEntity);
    }
}
