/*
 * Receives a changed dispatch value of type T.
 */
package me.elnetix.beetrack2.interfaces;

public interface Observer<T> {
    void onDispatchChanged(T t);
}
