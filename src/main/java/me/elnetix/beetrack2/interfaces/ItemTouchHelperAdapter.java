/*
 * Adapter hooks for a drag move between two positions and for dismissing one position.
 */
package me.elnetix.beetrack2.interfaces;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
