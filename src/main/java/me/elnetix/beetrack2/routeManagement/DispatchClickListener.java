/*
 * Callback for a clicked item and its index.
 */
package me.elnetix.beetrack2.routeManagement;

public interface DispatchClickListener<T> {
    void onClick(T itemClicked, int index);
}
