/*
 * Runs a background job that, once a user is logged in, reads the availability flag, coordinates
 * and place id from the job extras. It packs the coordinates into a Location and builds an
 * AvailabilityTask with the logged user's unique hash as session token. It then runs the task's
 * doInBackground and onPostExecute on a new thread. The KEY_ constants are the extras keys that
 * schedulers must use.
 */
package me.elnetix.beetrack2.jobs;

import android.location.Location;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.tasks.AvailabilityTask;

import timber.log.Timber;

/**
 * This Class is used for create the availability job
 */
public class AvailabilityJob extends JobService {
    /**
     * Extras keys read by onStartJob; a missing key falls back to false, 0.0 or 0.
     */
    public static final String KEY_USER_LOCATION_LONG = "KEY_USER_LOCATION_LONG";
    public static final String KEY_USER_LOCATION_LAT = "KEY_USER_LOCATION_LAT";
    public static final String KEY_PLACE_ID = "KEY_PLACE_ID";
    public static final String KEY_IS_AVAILABLE = "KEY_IS_AVAILABLE";
    private static final String TAG = AvailabilityJob.class.getSimpleName();
    private AvailabilityTask mAvailabilityTask = null;

    @Override
    public boolean onStartJob(final JobParameters job) {
        Timber.tag(TAG).d("Starting Job");
        // Guards the later getUniqueHash call, which dereferences the logged user; returning false
        // here ends the job without creating the task.
        if (UserSession.getUserInstance().getLoggedUser() == null) {
            Timber.tag(TAG).d(
                    "Couldn't execute availability job because getLoggedUser is null");
            return false;
        }

        boolean isAvailable =
                job.getExtras().getBoolean(KEY_IS_AVAILABLE, false);
        Double userCurrentLocationLat =
                job.getExtras().getDouble(KEY_USER_LOCATION_LAT, 0.0);
        Double userCurrentLocationLong =
                job.getExtras().getDouble(KEY_USER_LOCATION_LONG, 0.0);
        long mPlaceId = job.getExtras().getLong(KEY_PLACE_ID, 0);

        // The Location only carries the coordinates into the task; with no extras it holds
        // latitude 0.0 and longitude 0.0.
        Location userCurrentLocation = new Location("");
        userCurrentLocation.setLatitude(userCurrentLocationLat);
        userCurrentLocation.setLongitude(userCurrentLocationLong);

        mAvailabilityTask =
                new AvailabilityTask.Builder(this).mIsAvailable(isAvailable)
                        .mUserCurrentLocation(userCurrentLocation)
                        .mPlaceId(mPlaceId)
                        .mUserSessionToken(
                                UserSession.getUserInstance().getLoggedUser().getUniqueHash())
                        .build();
        // The request is synchronous, so the task runs off the main thread.
        new Thread(() -> mAvailabilityTask.onPostExecute(mAvailabilityTask.doInBackground())).start();
        Timber.tag(TAG).d("Job Failure");
        // Returning false tells the dispatcher no work is pending, so it neither waits for the
        // thread nor expects jobFinished for this run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
