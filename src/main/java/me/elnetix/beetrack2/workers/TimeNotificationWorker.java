/*
 * Decides whether the first dispatch of the logged user's active route needs a time notification.
 * When that dispatch has no waypoint and has not already been recorded as notified by closeness,
 * it sets an alarm through NotificationAlarmReceiver. It then records the dispatch under its
 * route's web id, so later runs skip it. Exceptions in that check are logged and swallowed, so the
 * work succeeds whenever it gets past the stop check.
 */
package me.elnetix.beetrack2.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.models.RealmModels.NotificationRepositoryImp;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.receivers.NotificationAlarmReceiver;

import timber.log.Timber;

public class TimeNotificationWorker extends Worker {

    private static final String TAG = TimeNotificationWorker.class.getSimpleName();
    public static final String JOB_TIME_NOTIFICATION = "JOB_TIME_NOTIFICATION";

    public TimeNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        if(isStopped()){
            return Result.failure();
        }

        // The lookup may give null; checkIfNeedsNotification returns early in that case.
        DispatchEntity dispatchEntity = UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());
        checkIfNeedsNotification(getApplicationContext(), dispatchEntity);

        return ListenableWorker.Result.success();
    }

    /**
     * Exits silently when there are no active routes or no dispatch, and only acts on dispatches
     * without a waypoint entity.
     */
    private void checkIfNeedsNotification(Context mContext, DispatchEntity mDispatch){

        Timber.tag(TAG).d("checkIfNeedsNotification: checking if the first dispatch needs a time notification");
        if(UserSession.getUserInstance().getActiveRoutes() == null) return;
        if(mDispatch == null) return;

        // Any exception from the repository, the alarm or the route lookup is only logged, so
        // doWork still reports success.
        try{
            if(mDispatch.getWaypointEntity() == null ){
                NotificationRepositoryImp notificationRepositoryImp = new NotificationRepositoryImp();

                if(!notificationRepositoryImp.checkIfDispatchWasNotifiedByCloseness(mDispatch)){

                    NotificationAlarmReceiver notificationAlarmReceiver =  new NotificationAlarmReceiver();
                    // The alarm is set before the dispatch is saved, so if saving throws, the
                    // dispatch stays unrecorded and a later run can set the alarm again.
                    notificationAlarmReceiver.setAlarm(mContext, true);
                    // Remember this dispatch of the route so it is not notified again
                    notificationRepositoryImp.saveDispatchToNotifyByCloseness(mDispatch, mDispatch.getRoute().getWebId());
                }
            }
        }catch (Exception e){
            Timber.tag(TAG).e(e);
        }
    }
}
