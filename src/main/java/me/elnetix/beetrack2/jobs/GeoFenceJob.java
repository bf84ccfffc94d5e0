package me.elnetix.beetrack2.jobs;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import me.elnetix.beetrack2.tasks.GeoFenceTask;

public class GeoFenceJob extends JobService {

    private static final String KEY_WEB_ID = "KEY_WEB_ID";
    private static final String TAG = GeoFenceJob.class.getSimpleName();
    private GeoFenceTask mGeoFenceTask = null;

    @Override
    public boolean onStartJob(JobParameters params) {
        // An absent web id reaches the task as an empty string.
        String webID = params.getExtras().getString(KEY_WEB_ID, "");
        mGeoFenceTask = new GeoFenceTask(this, webID);
        // The request is synchronous, so the task runs off the main thread.
        new Thread(() -> mGeoFenceTask.doInBackground()).start();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Unlike the other jobs, a stopped geofence job is not retried.
        return false;
    }
}
