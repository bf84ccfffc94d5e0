/*
 * Observer that only writes the received dispatch id to the debug log and changes no state.
 */
package me.elnetix.beetrack2.interfaces;

import android.util.Log;

public class DispatchOrderObserver implements Observer<Long> {

    private static final String TAG = DispatchOrderObserver.class.getSimpleName();

    @Override
    public void onDispatchChanged(Long newOrderedDispatchId) {
        Log.d(TAG, "onDispatchChanged: dispatch was changed as first in list" + newOrderedDispatchId);
    }
}
