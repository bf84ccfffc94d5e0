package me.elnetix.beetrack2.preRouteFlow.Interfaces;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.routeManagement.OnStopDragListener;

/**
 * Vertical drag of the pre-route list's rows. A drag starts only from a row's handle (the screen
 * calls startDrag when the driver may reorder), never on long press, and rows are not swiped.
 * When a drag that changed the order ends, the listener is told whether the row was dropped in
 * the first place.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    private final OnStopDragListener mStopDragListener;

    // Where the current drag started and where the row is now; NO_POSITION when no row was moved.
    private int mDragFrom = RecyclerView.NO_POSITION;
    private int mDragTo = RecyclerView.NO_POSITION;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter, OnStopDragListener stopDragListener) {
        mAdapter = adapter;
        mStopDragListener = stopDragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Up and down only. Swipe flags are 0, so onSwiped is never reached from a gesture.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // A dispatch row is never dropped among group rows or the other way round.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Absolute adapter positions. They are NO_POSITION while a row is being laid out or
        // removed, and then nothing moves.
        int from = source.getAbsoluteAdapterPosition();
        int to = target.getAbsoluteAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // A null answer from the adapter counts as not moved.
        boolean moved = Boolean.TRUE.equals(mAdapter.onItemMove(from, to));
        if (moved) {
            // Keeps the first from position of the whole drag, while mDragTo follows each step.
            // For example, dragging row 3 up to row 0 calls 3→2, 2→1 and 1→0, leaving from 3 and
            // to 0.
            if (mDragFrom == RecyclerView.NO_POSITION) {
                mDragFrom = from;
            }
            mDragTo = to;
        }
        return moved;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAbsoluteAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Reset before the listener is told, so the next drag starts from NO_POSITION even if the
        // listener throws.
        super.clearView(recyclerView, viewHolder);
        int from = mDragFrom;
        int to = mDragTo;
        mDragFrom = RecyclerView.NO_POSITION;
        mDragTo = RecyclerView.NO_POSITION;
        // A drag that never moved a row, or that ended where it began, is not reported. to == 0
        // means the row was dropped first.
        if (from != RecyclerView.NO_POSITION && from != to && mStopDragListener != null) {
            mStopDragListener.OnStopDrag(to == 0);
        }
    }
}
