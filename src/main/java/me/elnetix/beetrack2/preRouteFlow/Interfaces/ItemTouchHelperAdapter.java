package me.elnetix.beetrack2.preRouteFlow.Interfaces;

/**
 * The pre-route list's adapter as the drag helper moves its rows.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Moves a row from one position to the other; true when the data was moved.
     */
    Boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when a row is swiped away, with that row's adapter position.
     */
    void onItemDismiss(int position);
}
