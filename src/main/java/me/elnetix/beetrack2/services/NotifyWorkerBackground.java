package me.elnetix.beetrack2.services;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This Worker sends the delay notification for the first delivery for the route of the user that is logged in
 */
public class NotifyWorkerBackground extends Worker {
    /**
     * Worker runs only once network is connected, as set in scheduleWork.
     */
    private static final String TAG = NotifyWorkerBackground.class.getSimpleName();

    @Inject
    DispatchService mDispatchService;

    /**
     * This constructor is needed in order to have an injected attribute
     */
    public NotifyWorkerBackground(Context context, WorkerParameters params) {
        super(context, params);
        // Injection runs in the constructor because WorkManager, not Dagger, creates the worker.
        BeetrackApplication.getAppComponent().inject(this);
    }

    /**
     * We need to call the Api for delay notification
     */
    private void callSendNotificationAPI() {
        // Without a logged user the method returns quietly and doWork still reports success.
        UserModelImp userSession = UserSession.getUserInstance();

        if (userSession.getLoggedUser() == null) {
            return;
        }

        final DispatchEntity dispatchEntity = UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());
        final Context context = getApplicationContext();

        //Calling the SendNotification API for the first dispatch
        if (dispatchEntity != null) {
            showToastMsg(context, context.getString(R.string.notifying_the_client));
            Log.d(TAG, "onHandleIntent: dispatchId" + dispatchEntity.getWebId());

            JsonObject params = new JsonObject();
            params.addProperty("dispatch_id", dispatchEntity.getWebId());

            Call<DispatchEntity> call = mDispatchService.sendNotification(userSession.getLoggedUser().getUniqueHash(), params);
            // The call is asynchronous, so doWork returns before the response arrives; a failed
            // request is not retried by WorkManager.
            call.enqueue(new retrofit2.Callback<DispatchEntity>() {
                @Override
                public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
                    if (response.isSuccessful()) {
                        showToastMsg(context, context.getString(R.string.notifying_client_successful));
                    } else {
                        showToastMsg(context, context.getString(R.string.notifying_client_error));
                    }
                }

                @Override
                public void onFailure(Call<DispatchEntity> call, Throwable t) {
                    showToastMsg(context, context.getString(R.string.notifying_client_error));
                }
            });
        }
    }

    /**
     * Call this method to schedule the run of this background task
     */
    public static void scheduleWork(Context context) {
        // The CONNECTED constraint defers the run until a network is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotifyWorkerBackground.class)
                .setConstraints(constraints)
                .build();

        // Each call enqueues an independent request, so calling twice sends two notifications.
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    /**
     * We use this to display a toast msg with the information we want to get to the end user
     * @param context context
     * @param msg message for toast
     */
    private void showToastMsg(final Context context, final String msg) {
        // Toasts appear only when an activity is current; otherwise the message is dropped.
        // runOnUiThread is needed because callbacks and doWork are off the main thread.
        if(((BeetrackApplication) context.getApplicationContext()).getCurrentActivity() != null) {
            ((BeetrackApplication) context.getApplicationContext()).getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(((BeetrackApplication) context.getApplicationContext()).getCurrentActivity(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * This callback is called by the WorkManager
     * @return  Our work has finished, so we say we are successful
     */
    @Override
    public Result doWork() {
        callSendNotificationAPI();
        // Always success, even when no user or dispatch exists or the request later fails.
        return Result.success();
    }
}
