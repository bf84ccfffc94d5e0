/*
 * View holder hooks for entering and leaving the selected state during a touch gesture.
 */
package me.elnetix.beetrack2.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
