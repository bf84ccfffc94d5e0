package me.elnetix.beetrack2.jobs;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.tasks.SyncAccountDataTask;

import timber.log.Timber;

/**
 * This Class is used for creating the general background data job
 */
public class GeneralDataJob extends JobService {
    private static final String TAG = GeneralDataJob.class.getSimpleName();

    private SyncAccountDataTask mSyncAccountDataTask = null;

    @Override
    public boolean onStartJob(final JobParameters job) {
        Timber.tag(TAG).d("Starting Job");
        List userList = new ArrayList<>();
        // The list always holds one entry, which is null when no user is logged in.
        userList.add(UserSession.getUserInstance().getLoggedUser());
        // The sync runs off the main thread; a failed sync makes jobFinished request a reschedule,
        // success ends the job.
        mSyncAccountDataTask = new SyncAccountDataTask(GeneralDataJob.this, userList);
        new Thread(() -> {
            mSyncAccountDataTask.onPreExecute();
            Boolean success = mSyncAccountDataTask.doInBackground();
            mSyncAccountDataTask.onPostExecute(success);
            jobFinished(job, !success);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A stopped sync is asked to run again.
        return true;
    }
}
