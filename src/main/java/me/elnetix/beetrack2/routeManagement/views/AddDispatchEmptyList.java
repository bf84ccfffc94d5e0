/*
 * Shows a separate empty-state view in place of this list whenever the adapter has no items.
 * setAdapter registers an observer on each newly set adapter and runs it once at once. The
 * observer checks the item count after full changes, inserts and removes, and swaps visibility
 * between the list and the empty view. The empty view is shared state set from outside; until it
 * is set, the observer does nothing.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AddDispatchEmptyList extends RecyclerView {

    private FrameLayout mEmptyStateCustomView;

    /**
     * Shared by every adapter this list is given, so one observer decides visibility. Example: an
     * adapter going from 3 items to 0 after a removal hides the list and shows the empty view.
     */
    private AdapterDataObserver emptyDatasetObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            // Both must exist; with either missing, visibility is left untouched rather than
            // guessed.
            if (adapter != null && mEmptyStateCustomView != null) {
                if (adapter.getItemCount() == 0) {
                    mEmptyStateCustomView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    mEmptyStateCustomView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }

        // Inserts and removes can cross the zero boundary, so both re-run the full count check;
        // item changes and moves are not overridden and do not trigger it.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public AddDispatchEmptyList(@NonNull Context context) {
        super(context);
    }

    public AddDispatchEmptyList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddDispatchEmptyList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);
        // Skipping registration when the same adapter is set again avoids registering this
        // observer twice on it.
        if (adapter != null && adapter != oldAdapter) {
            adapter.registerAdapterDataObserver((emptyDatasetObserver));
        }
        // Runs the check right away so visibility matches the new adapter's current count, even if
        // it never sends a change event.
        emptyDatasetObserver.onChanged();
    }

    /**
     * Storing the view does not update visibility; it takes effect on the next setAdapter call or
     * adapter change.
     */
    public void setEmptyStateCustomView(FrameLayout mEmptyStateCustomView) {
        this.mEmptyStateCustomView = mEmptyStateCustomView;
    }
}
