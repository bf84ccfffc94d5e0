/*
 * Handles the two buttons of the user notification. Send cancels the notification and schedules
 * the background notify work. Snooze cancels it and then either opens the last active route screen
 * when the app is not visible, or tells the visible screen through a local KEY_SHOW_MORE
 * broadcast. Any received intent, including an unrecognised action, marks the notification as
 * dismissed in BeetrackApplication. NotificationAlarmReceiver reads that flag when its timer ends.
 */
package me.elnetix.beetrack2.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.helpers.NotificationHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.NotifyWorkerBackground;

import timber.log.Timber;

public class NotificationActionReceiver extends BroadcastReceiver {

    private static final String TAG = NotificationActionReceiver.class.getSimpleName();
    public static final String KEY_SHOW_MORE = "KEY_SHOW_MORE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.tag(TAG).d("onReceive: action notification %s", intent);
        String action = intent.getAction();
        if ("NOTIFICATION_ACTION_SEND".equals(action)) {
            Timber.tag(TAG).d("Pressed YES");
            NotificationHelper.cancelNotificationToUser(context);
            // start scheduler work
            NotifyWorkerBackground.scheduleWork(context);
        } else if ("NOTIFICATION_ACTION_SNOOZE".equals(action)) {
            Timber.tag(TAG).d("Pressed NO");
            NotificationHelper.cancelNotificationToUser(context);
            // Without a visible activity nothing would be listening for the local broadcast, so
            // the route screen is launched instead.
            if (!BeetrackApplication.isActivityVisible()) {
                startRouteActivity(context);
            } else {
                final Intent secondIntent = new Intent(KEY_SHOW_MORE);
                // The action string KEY_SHOW_MORE is the broadcast action itself, so listeners
                // must register for "KEY_SHOW_MORE".
                secondIntent.setPackage(context.getPackageName());
                LocalBroadcastManager.getInstance(context).sendBroadcast(secondIntent);
            }
        }
        // Setting this flag stops the pending 30-second timer in NotificationAlarmReceiver from
        // scheduling the work a second time.
        BeetrackApplication.setNotificationWasDismissed(true);
    }

    private void startRouteActivity(Context context) {
        // Nothing opens unless there is a logged user and that user has a last active route id.
        if ( UserSession.getUserInstance().getLoggedUser() != null) {
            Long routeId = UserModelImp.getLastActiveRouteId(UserSession.getUserInstance().getLoggedUser().getId());

            if (routeId != null) {
                RouteMainActivity.launchRouteActivity(context, routeId.intValue(), true);
            }
        }
    }
}
