package me.elnetix.beetrack2.routeManagement;

/**
 * Interface to tell when drag has been finished
 */
public interface OnStopDragListener {
    /**
     * changesMade tells whether the drag altered the order.
     */
    void OnStopDrag(boolean changesMade);
}
