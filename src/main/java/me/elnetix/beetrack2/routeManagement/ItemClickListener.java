package me.elnetix.beetrack2.routeManagement;

/**
 * This interface allow to fire click events for Recyclerview, using this interface allow to use different
 * objects and different views.
 *
 * @param <T> type object to change over the listener.
 */
public interface ItemClickListener<T> {
    /**
     * This method will trigger a item on click into any place on the RecyclerView
     *
     * @param object type to update, it contain the information that could be print on the view holder
     * @param index  array index from Recycler View.
     */
    void onClick(T object, int index);
}
