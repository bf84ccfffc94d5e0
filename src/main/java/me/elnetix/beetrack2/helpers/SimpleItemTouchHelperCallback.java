package me.elnetix.beetrack2.helpers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.interfaces.ItemTouchHelperAdapter;
import me.elnetix.beetrack2.routeManagement.OnStopDragListener;

/**
 * Up and down drag for a reorderable list. Drags start from the row's handle (the list calls
 * ItemTouchHelper.startDrag), not from a long press, and rows are not swiped away. When a row is
 * dropped the listener is told, so it can save the new order.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    private final OnStopDragListener mStopDragListener;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, OnStopDragListener stopDragListener) {
        mAdapter = adapter;
        mStopDragListener = stopDragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Enabling this would also start a drag on a long press anywhere in the row.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero swipe flags. Together with isItemViewSwipeEnabled returning false, this keeps
        // onSwiped from being reached.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // The adapter swaps its rows and notifies the move itself.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it keeps following the row at
        // its new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Runs when the dropped row settles. Whether the order changed is the listener's to tell, from
     * its adapter's drag state.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (mStopDragListener != null) {
            // Always passes false, and runs even when the row is dropped where it started.
            mStopDragListener.OnStopDrag(false);
        }
    }
}
