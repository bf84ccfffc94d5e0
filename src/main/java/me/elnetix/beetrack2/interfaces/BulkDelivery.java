/*
 * Callback contract that hands one object of type T to a click handler.
 */
package me.elnetix.beetrack2.interfaces;

public interface BulkDelivery<T> {
    void onClick(T object);
}
