// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.FirebaseJobDispatcher: the job scheduler's front.
package com.firebase.jobdispatcher;

/**
 * Made by the app's jobs/JobDispatcher; nothing in the app schedules through it.
 */
public final class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }
}
