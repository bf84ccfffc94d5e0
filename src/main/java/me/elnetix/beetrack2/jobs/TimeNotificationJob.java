/*
 * Does all of its work synchronously inside onStartJob. It fetches the first dispatch of the
 * logged user's active route and passes it to checkIfNeedsNotification. That method returns early
 * when active routes or the dispatch are null. Otherwise it arms the notification alarm only when
 * the dispatch has no waypoint and the notification repository reports no closeness notification
 * for it.
 */
package me.elnetix.beetrack2.jobs;

import android.content.Context;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.models.RealmModels.NotificationRepositoryImp;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.receivers.NotificationAlarmReceiver;

import timber.log.Timber;

/**
 * Schedules a time notification alarm for the first dispatch of the active route when that
 * dispatch has no waypoint and was not yet notified by closeness.
 */
public class TimeNotificationJob extends JobService {
    private static final String TAG = TimeNotificationJob.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters job) {

        DispatchEntity nextDispatch = UserModelImp.getFirstDispatchForActiveRoute(
                UserSession.getUserInstance().getLoggedUser());
        checkIfNeedsNotification(getApplicationContext(), nextDispatch);
        // False because the check above has already completed, so the dispatcher keeps nothing
        // open for this job.
        return false;
    }

    private void checkIfNeedsNotification(Context context, DispatchEntity nextActiveDispatch) {
        Timber.tag(TAG)
                .d("checkIfNeedsNotification: checking if the first dispatch needs a time "
                        + "notification");
        if (UserSession.getUserInstance().getActiveRoutes() == null) {
            return;
        }
        if (nextActiveDispatch == null) {
            return;
        }
        // Any exception from the waypoint read, the repository lookup or the alarm setup is logged
        // and swallowed, so onStartJob still returns normally.
        try {
            if (nextActiveDispatch.getWaypointEntity() == null) {
                if (!new NotificationRepositoryImp().checkIfDispatchWasNotifiedByCloseness(
                        nextActiveDispatch)) {
                    NotificationAlarmReceiver notificationAlarmReceiver =
                            new NotificationAlarmReceiver();
                    // A fresh receiver instance is used just to call setAlarm with the application
                    // context.
                    notificationAlarmReceiver.setAlarm(context, true);
                }
            }
        } catch (Exception e) {

            Timber.tag(TAG).e(e);

        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
