package me.elnetix.beetrack2.jobs;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import me.elnetix.beetrack2.tasks.SendDeviceInfoTask;

import timber.log.Timber;

public class DiagnosticDataJob extends JobService {
    public static final String KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN";
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    private static final String TAG = DiagnosticDataJob.class.getSimpleName();
    private SendDeviceInfoTask mSendDeviceInfoTask = null;

    @Override
    public boolean onStartJob(final JobParameters job) {
        Timber.tag(TAG).d("Starting Job");

        // The token is null if the extra was not set; it is passed to the task as is.
        String token = job.getExtras().getString(KEY_SESSION_TOKEN);
        long mRouteId = job.getExtras().getLong(KEY_ROUTE_ID);
        // The task runs off the main thread and the job is finished when it returns, asking for a
        // reschedule exactly when the task reports failure.
        mSendDeviceInfoTask = new SendDeviceInfoTask(DiagnosticDataJob.this, token, mRouteId);
        new Thread(() -> jobFinished(job, !mSendDeviceInfoTask.doInBackground())).start();

        // Returns true because jobFinished is called later, once the task result arrives.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the dispatcher to retry a job that was stopped mid-run.
        return true;
    }
}
