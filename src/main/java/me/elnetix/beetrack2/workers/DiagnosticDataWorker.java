/*
 * Sends device information by running SendDeviceInfoTask synchronously on the worker's thread,
 * using a session token and a route id taken from the work input. The work reports failure only if
 * it was stopped before starting; otherwise it succeeds whatever the task did.
 */
package me.elnetix.beetrack2.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import me.elnetix.beetrack2.tasks.SendDeviceInfoTask;

import timber.log.Timber;

public class DiagnosticDataWorker extends Worker {

    private static final String TAG = DiagnosticDataWorker.class.getSimpleName();
    public static final String KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN";
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";

    public DiagnosticDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        if(isStopped()){
            return Result.failure();
        }

        Timber.tag(TAG).d("Starting Worker");
        String sessionToken;
        long routeId;

        Data data = getInputData();
        // getString gives null when the key is absent, and that null is passed to the task
        // unchanged; the route id defaults to 0.
        sessionToken = data.getString(KEY_SESSION_TOKEN);
        routeId = data.getLong(KEY_ROUTE_ID, 0);

        SendDeviceInfoTask sendDeviceInfoTask = new SendDeviceInfoTask(getApplicationContext(), sessionToken, routeId);
        sendDeviceInfoTask.doInBackground();

        // The task's outcome is not inspected, so the work reports success regardless.
        return ListenableWorker.Result.success();
    }
}
