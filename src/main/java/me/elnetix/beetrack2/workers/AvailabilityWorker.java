/*
 * Reads an availability flag, expected coordinates and a place id from the work input, builds an
 * AvailabilityTask with the logged-in user's unique hash as session token, and runs the task's
 * background and post-execute steps directly on the worker's thread. The run fails if it was
 * stopped before starting, if no user is logged in, or if the task returns null. Any non-null task
 * result, true or false, ends in success.
 */
package me.elnetix.beetrack2.workers;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.tasks.AvailabilityTask;

import timber.log.Timber;

public class AvailabilityWorker extends Worker {

    private static final String TAG = AvailabilityWorker.class.getSimpleName();
    public static final String KEY_PLACE_ID = "KEY_PLACE_ID" ;
    public static final String KEY_IS_AVAILABLE = "KEY_IS_AVAILABLE";
    public static final String KEY_USER_LOCATION_LAT = "KEY_USER_LOCATION_LAT";
    public static final String KEY_USER_LOCATION_LONG = "KEY_USER_LOCATION_LONG";
    public static final String JOB_AVAILABILITY = "JOB_AVAILABILITY";

    public AvailabilityWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Work already cancelled before it started ends at once as a failure, so no task is built
        // or run.
        if(isStopped()){
            return Result.failure();
        }

        Timber.tag(TAG).d("Starting Job");
        // The session token is read from the logged user further down, so without one the task
        // cannot be built.
        if(UserSession.getUserInstance().getLoggedUser() == null){
            Timber.tag(TAG).d("Couldn't execute availability job because getLoggedUser is null");
            return ListenableWorker.Result.failure();
        }

        Data data = getInputData();
        // Missing keys fall back to defaults: not available, coordinates 0,0 and place id 0.
        boolean isAvailable = data.getBoolean(KEY_IS_AVAILABLE, false);

        Double latitude = data.getDouble(KEY_USER_LOCATION_LAT, 0);
        Double longitude = data.getDouble(KEY_USER_LOCATION_LONG, 0);
        long mPlaceId = data.getLong(KEY_PLACE_ID, 0);

        // The Location only carries the coordinates to the task; its provider name is left empty.
        Location userExpectedLocation = new Location("");
        userExpectedLocation.setLatitude(latitude);
        userExpectedLocation.setLongitude(longitude);

        AvailabilityTask availabilityTask = new AvailabilityTask.Builder(getApplicationContext())
                .mIsAvailable(isAvailable)
                .mUserCurrentLocation(userExpectedLocation)
                .mPlaceId(mPlaceId)
                .mUserSessionToken(UserSession.getUserInstance().getLoggedUser().getUniqueHash())
                .build();

        // Called directly, so the task runs synchronously on the worker's thread, and doWork
        // returns only after it finishes.
        Boolean isSuccess = availabilityTask.doInBackground();

        // Only a null result counts as failure; false is still passed to onPostExecute and the
        // work reports success.
        if(isSuccess != null){
            availabilityTask.onPostExecute(isSuccess);
            return Result.success();
        }else {
            return Result.failure();
        }

    }
}
