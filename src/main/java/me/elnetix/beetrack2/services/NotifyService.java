/*
 * Sends a "notifying the client" request for the first dispatch of the logged-in user's active
 * route, then stops itself. On Android O and later, onCreate promotes the service to the
 * foreground, and onStartCommand waits 30 seconds before deciding. It sends the request only if
 * the application reports that the user has not dismissed the notification. On older versions it
 * sends the request at once. Every branch of the decision, the request and its callbacks ends in
 * stopServices.
 */
package me.elnetix.beetrack2.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.NotificationHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotifyService extends Service {
    private static final String TAG = NotifyService.class.getSimpleName();
    private static final String KEY_DISPATCH_TO_NOTIFY = "KEY_DISPATCH_TO_NOTIFY";

    /**
     * Filled in by the application component in onCreate. It must stay non-private because the
     * injector assigns it directly.
     */
    @Inject
    DispatchService mDispatchService;


    @Override
    public void onCreate() {
        // Injection has to come first, because callSendNotificationAPI dereferences
        // mDispatchService.
        BeetrackApplication.getAppComponent().inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification id 1010 keeps the service in the foreground for the 30-second wait.
            // stopServices removes it again with stopForeground(true).
            startForeground(1010, NotificationHelper.getNotification(getApplicationContext(), getString(R.string.timer_notification)));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The timer runs for 30000 ms in 1000 ms ticks. Only onFinish acts, so the decision is
            // made once, 30 seconds after the start command.
            new CountDownTimer(30000, 1000) {

                public void onTick(long millisUntilFinished) {
                    //do nothing here, only at the end
                }

                public void onFinish() {

                    // The flag is read when the timer finishes, so a dismissal at any point during
                    // the 30 seconds cancels the request.
                    if(!BeetrackApplication.isNotificationWasDismissed()) {
                        Timber.tag(TAG).d("is notification visible from notifyservice class");
                        callSendNotificationAPI();
                    } else {
                        stopServices();
                    }

                    //after the countdown interval, remove the notification shown to the driver
                    NotificationHelper.cancelNotificationToUser(getApplicationContext());
                }
            }.start();
        } else {
            callSendNotificationAPI();
        }
        // START_NOT_STICKY stops the system from recreating the service after its process is
        // killed, so a pending countdown is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Sending the notification to the first delivery for the current active route
     */
    private void callSendNotificationAPI() {
        UserModelImp userSession = UserSession.getUserInstance();

        // With no logged-in user there is no hash to authenticate with, so the service stops
        // without a network call.
        if (userSession.getLoggedUser() == null) {
            stopServices();
            return;
        }

        // A null result means the active route has no first dispatch, and the else branch stops
        // the service.
        final DispatchEntity dispatchEntity = UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());
        // The application context is captured because the async callbacks may run after the
        // service has stopped.
        final Context context = getApplicationContext();

        //Calling the SendNotification API for the first dispatch
        if (dispatchEntity != null) {
            Toast.makeText(getApplicationContext(), getString(R.string.notifying_the_client), Toast.LENGTH_LONG).show();
            Log.d(TAG, "onHandleIntent: dispatchId" + dispatchEntity.getWebId());

            JsonObject params = new JsonObject();
            params.addProperty("dispatch_id", dispatchEntity.getWebId());

            // The user's unique hash goes with a JSON body of {"dispatch_id": webId}.
            Call<DispatchEntity> call = mDispatchService.sendNotification(userSession.getLoggedUser().getUniqueHash(), params);
            call.enqueue(new retrofit2.Callback<DispatchEntity>() {
                @Override
                public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
                    // Only the HTTP success flag is checked. The returned DispatchEntity body is
                    // ignored.
                    if (response.isSuccessful()) {
                        Toast.makeText(context, R.string.notifying_client_successful, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, R.string.notifying_client_error, Toast.LENGTH_LONG).show();
                    }
                    // Stopping only here keeps the service alive while the call is pending.
                    stopServices();
                }

                @Override
                public void onFailure(Call<DispatchEntity> call, Throwable t) {
                    Toast.makeText(context, R.string.notifying_client_error, Toast.LENGTH_LONG).show();
                    stopServices();
                }
            });
        } else {
            stopServices();
        }
    }

    /**
     * Removes the foreground notification where one was set, then ends the started service.
     */
    private void stopServices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only works through start commands.
        return null;
    }
}
