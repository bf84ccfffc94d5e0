// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobParameters: the job a JobService is asked to run.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class JobParameters {

    private final Bundle extras;
    final int startId;

    JobParameters(Bundle extras, int startId) {
        this.extras = extras;
        this.startId = startId;
    }

    public Bundle getExtras() {
        return extras;
    }
}
