/*
 * Runs GeoFenceTask synchronously on the worker's thread for one place, identified by a web id
 * read from the work input. It reports success whenever it gets past the stop check, without
 * looking at what the task did.
 */
package me.elnetix.beetrack2.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import me.elnetix.beetrack2.tasks.GeoFenceTask;

import timber.log.Timber;

public class GeoFenceWorker extends Worker {

    private static final String TAG = GeoFenceWorker.class.getSimpleName();
    /**
     * Input key under which the place web id is expected.
     */
    private static final String KEY_WEB_ID = "KEY_WEB_ID";

    public GeoFenceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        if(isStopped()){
            return Result.failure();
        }

        Timber.tag(TAG).d("Starting Worker");
        String webIdPlace;

        Data data = getInputData();
        // Null when the key is absent; the value is passed to the task unchanged.
        webIdPlace = data.getString(KEY_WEB_ID);

        GeoFenceTask geoFenceTask = new GeoFenceTask(getApplicationContext(), webIdPlace);
        geoFenceTask.doInBackground();

        return Result.success();
    }
}
