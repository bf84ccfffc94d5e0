/*
 * A RecyclerView that swaps visibility with an empty-state view. An observer registered on each
 * new adapter checks the item count on full data changes: at zero it shows the empty view and
 * hides the list, otherwise the reverse. The empty view must be set before the adapter for the
 * first check to act.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import timber.log.Timber;

public class DispatchRecyclerView extends RecyclerView {
    //Custom Empty State
    private EmptyStateCustomView mEmptyStateCustomView;

    public DispatchRecyclerView(Context context) { super(context); }

    public DispatchRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public DispatchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);
        Timber.tag("ThirdStepList").d("adapter null %s", adapter == null);
        // Registering only for a different, non-null adapter keeps the observer from being added
        // twice to the same one.
        if(adapter != null && adapter != oldAdapter) {
            adapter.registerAdapterDataObserver(emptyDatasetObserver);
        }
        // Runs once right away, so visibility matches the new adapter before any data change.
        emptyDatasetObserver.onChanged();
    }

    // Shows the empty state view instead of the list when the adapter has no items
    private AdapterDataObserver emptyDatasetObserver = new AdapterDataObserver() {
        // Only onChanged is overridden, so notifyDataSetChanged updates visibility but item-range
        // notifications such as notifyItemRemoved do not.
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if(adapter != null && mEmptyStateCustomView != null) {
                Timber.tag("ThirdStepList").d("ItemCount %d", adapter.getItemCount());
                if(adapter.getItemCount() == 0) {
                    mEmptyStateCustomView.setVisibility(VISIBLE);
                    setVisibility(GONE);
                } else {
                    mEmptyStateCustomView.setVisibility(GONE);
                    setVisibility(VISIBLE);
                }
            }
        }
    };

    /**
     * Stores the view without re-checking, so the visibility only changes at the next setAdapter
     * or full data change.
     */
    public void setEmptyStateCustomView(EmptyStateCustomView emptyStateCustomView){
        mEmptyStateCustomView = emptyStateCustomView;
    }
}
