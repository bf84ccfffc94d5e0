/*
 * Holds one lazily created FirebaseJobDispatcher, backed by the Google Play driver, that every
 * caller shares.
 */
package me.elnetix.beetrack2.jobs;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;

public class JobDispatcher {

    public static final String TAG = JobDispatcher.class.getSimpleName();

    private static FirebaseJobDispatcher sFirebaseJobDispatcher;

    private JobDispatcher() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the application context
     * keeps the cached dispatcher from holding an activity.
     */
    public synchronized static FirebaseJobDispatcher getDispatcherInstance(Context context) {
        if (sFirebaseJobDispatcher == null) {
            sFirebaseJobDispatcher =
                    new FirebaseJobDispatcher(new GooglePlayDriver(context.getApplicationContext()));
        }

        return sFirebaseJobDispatcher;
    }
}
