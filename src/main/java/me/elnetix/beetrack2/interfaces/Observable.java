/*
 * Registers observers and pushes a dispatch id to them; the notified id is always Long, whatever T
 * is.
 */
package me.elnetix.beetrack2.interfaces;

public interface Observable<T> {
    void addObserver(Observer<T> observer);

    void notifyDispatchObservers(Long t);
}
