/*
 * A RecyclerView that swaps itself with a separate empty-state view based on its adapter's item
 * count, unless a flag forces both to be hidden. setAdapter runs the visibility check right away,
 * and the count check is skipped while the empty view is null. So set the empty view before the
 * adapter.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class GroupDispatchesList extends RecyclerView {

    public GroupDispatchesList(Context context) {
        super(context);
    }

    public GroupDispatchesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDispatchesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private FrameLayout mEmptyStateCustomView;
    /**
     * When true, the observer hides both this list and the empty view whatever the item count. The
     * flag takes effect only at the next data change or setAdapter call.
     */
    private boolean showDispatches = false;

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);

        // Only a new, non-null adapter is registered, so setting the same adapter again does not
        // add the observer twice.
        if (adapter != null && adapter != oldAdapter) {
            adapter.registerAdapterDataObserver(emptyDatasetObserver);
        }

        emptyDatasetObserver.onChanged();
    }

    public void setEmptyStateCustomView(FrameLayout emptyStateCustomView) {
        mEmptyStateCustomView = emptyStateCustomView;
    }

    public void showOnlyDispatches(boolean value) {
        showDispatches = value;
    }

    private AdapterDataObserver emptyDatasetObserver = new AdapterDataObserver() {

        // Only full data-set changes call this method. Item-range notifications use the observer's
        // empty defaults and do not update visibility.
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if (showDispatches) {
                mEmptyStateCustomView.setVisibility(View.GONE);
                GroupDispatchesList.this.setVisibility(View.GONE);
            } else {
                if (adapter != null && mEmptyStateCustomView != null) {
                    if (adapter.getItemCount() == 0) {
                        mEmptyStateCustomView.setVisibility(View.VISIBLE);
                        GroupDispatchesList.this.setVisibility(View.GONE);
                    } else {
                        mEmptyStateCustomView.setVisibility(View.GONE);
                        GroupDispatchesList.this.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    };

}
