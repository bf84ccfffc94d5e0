/*
 * Keeps an in-memory list of observers and pushes a Long dispatch id to each one, in the order
 * they were added.
 */
package me.elnetix.beetrack2.interfaces;

import java.util.ArrayList;
import java.util.List;

public class DispatchOrderObservable implements Observable<Long> {
    private List<Observer<Long>> observers;
    {
        observers = new ArrayList<>();
    }
    @Override
    public void addObserver(Observer<Long> observer) {
        this.observers.add(observer);
    }

    @Override
    public void notifyDispatchObservers(Long dispatchId) {
        for (Observer<Long> observer: observers) {
            observer.onDispatchChanged(dispatchId);
        }
    }

    /**
     * Discards the list rather than emptying it, so neither addObserver nor
     * notifyDispatchObservers may be called afterwards.
     */
    public void removeObservers(){
        this.observers = null;
    }
}
