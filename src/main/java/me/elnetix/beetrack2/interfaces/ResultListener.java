/*
 * Receives one result of type T when work finishes.
 */
package me.elnetix.beetrack2.interfaces;

public interface ResultListener<T> {
    void finish(T result);
}
