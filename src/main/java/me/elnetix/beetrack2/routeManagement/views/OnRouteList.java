/*
 * A RecyclerView that shows a separate empty-state view in place of itself when its adapter has no
 * items. Until both the empty view and an adapter exist, visibility is left alone, so set the
 * empty view first.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class OnRouteList extends RecyclerView {

    public OnRouteList(Context context) {
        super(context);
    }

    public OnRouteList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnRouteList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private FrameLayout mEmptyStateCustomView;

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);

        // Only a new, non-null adapter gets the observer, so setting the same adapter twice does
        // not register it twice.
        if (adapter != null && adapter != oldAdapter) {
            adapter.registerAdapterDataObserver(emptyDatasetObserver);
        }
        // Checks right away, because registering an observer does not trigger a callback for data
        // that is already present.
        emptyDatasetObserver.onChanged();
    }

    public void setEmptyStateCustomView(FrameLayout emptyStateCustomView) {
        mEmptyStateCustomView = emptyStateCustomView;
    }

    private AdapterDataObserver emptyDatasetObserver = new AdapterDataObserver() {

        // Item-range notifications do not reach this method, so only full data-set changes toggle
        // visibility.
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            if (adapter != null && mEmptyStateCustomView != null) {
                if (adapter.getItemCount() == 0) {
                    mEmptyStateCustomView.setVisibility(View.VISIBLE);
                    OnRouteList.this.setVisibility(View.GONE);
                } else {
                    mEmptyStateCustomView.setVisibility(View.GONE);
                    OnRouteList.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };

}
