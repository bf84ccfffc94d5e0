// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobService: a plain Service running one job per start.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one job per start command, the intent's extras being the job's extras. Play services'
 * scheduling is not here: a job runs when its service is started, and a reschedule request is only
 * logged.
 */
public abstract class JobService extends Service {

    private static final String TAG = "JobService";

    private final List<JobParameters> runningJobs = new ArrayList<>();

    /**
     * Returns true while the job still works in the background; it then calls jobFinished.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Called for jobs still running when the service is destroyed; true asks for a retry.
     */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        JobParameters job = new JobParameters(extras, startId);
        runningJobs.add(job);
        if (!onStartJob(job)) {
            finish(job);
        }
        return START_NOT_STICKY;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (needsReschedule) {
            Log.d(TAG, getClass().getSimpleName() + " asked to be rescheduled; no scheduler here");
        }
        finish(job);
    }

    private void finish(JobParameters job) {
        // A job already reported done (onStartJob returned false) is not finished twice.
        if (runningJobs.remove(job) && runningJobs.isEmpty()) {
            stopSelf(job.startId);
        }
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : new ArrayList<>(runningJobs)) {
            // The return value is dropped here; with the library, true has the job rescheduled.
            onStopJob(job);
        }
        runningJobs.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
