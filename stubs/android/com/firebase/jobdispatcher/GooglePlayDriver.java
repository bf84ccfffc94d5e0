// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.GooglePlayDriver: the scheduler behind a dispatcher.
package com.firebase.jobdispatcher;

import android.content.Context;

/**
 * The scheduler lives in Play services, which is not here.
 */
public final class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
