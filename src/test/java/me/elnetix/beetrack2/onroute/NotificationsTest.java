package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;


import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.GeoFenceService;
import me.elnetix.beetrack2.workers.TimeNotificationWorker;

public class NotificationsTest extends OnRouteJobsBase {

    /** The "notify the customer?" notification the alarm receiver posts, once it shows. */
    private Notification askToNotify() {
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        String text = app.getString(R.string.timer_notification);
        waitUntil(() -> notifications.getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        return notifications.getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
    }

    /** The first stop's time alarm, when set (the route's diagnostics alarm is the other alarm it sets). */
    private ScheduledAlarm timeAlarm() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(alarm -> alarm.getType() == AlarmManager.ELAPSED_REALTIME_WAKEUP).findFirst().orElse(null);
    }

    /** Starts the route on a validated network, and fires the first stop's time alarm its start sets. */
    private void startRouteAndFireTimeAlarm() throws Exception {
        signInWithAccountData();
        startRoute();
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(timeAlarm());
    }

    private void waitForNoticeOfFirstStop() {
        waitLong(() -> !server.state().received("notifications").isEmpty());
        assertEquals(70011, server.state().received("notifications").get(0).get("dispatch_id").getAsLong());
    }

    // The route's start sets the first stop's time alarm; its notification's accept sends the delay notice; it
    // alarms once.
    @Test
    public void firstStopAlarmAsksAndAcceptSendsTheNotice() throws Exception {
        startRouteAndFireTimeAlarm();
        askToNotify().actions[0].actionIntent.send();
        waitForNoticeOfFirstStop();

        // Opening the route again does not alarm the same first stop again.
        Robolectric.buildActivity(RouteMainActivity.class,
                new Intent(app, RouteMainActivity.class).putExtra(RouteMainActivity.KEY_ROUTE_ID, routeId)).setup();
        waitUntil(() -> workFinished(TimeNotificationWorker.JOB_TIME_NOTIFICATION));
        assertNull(timeAlarm());
    }

    // Dwelling at the first stop after its time alarm does not make the route's reopening alarm it again.
    @Test
    public void dwellAfterTheTimeAlarmDoesNotAlarmAgain() throws Exception {
        startRouteAndFireTimeAlarm();
        shadowOf(app).clearStartedServices();
        GeofencingClient.transition(app, "70011", Geofence.GEOFENCE_TRANSITION_DWELL);
        Robolectric.buildService(GeoFenceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitLong(() -> workFinished("JOB_GEOFENCE"));

        Robolectric.buildActivity(RouteMainActivity.class,
                new Intent(app, RouteMainActivity.class).putExtra(RouteMainActivity.KEY_ROUTE_ID, routeId)).setup();
        waitUntil(() -> workFinished(TimeNotificationWorker.JOB_TIME_NOTIFICATION));
        assertNull(timeAlarm());
    }

    // "later" on the notification brings up the route screen's dialog, whose "now" sends the delay notice.
    @Test
    public void laterShowsTheDialogWhoseNowSendsTheNotice() throws Exception {
        startRouteAndFireTimeAlarm();
        askToNotify().actions[1].actionIntent.send();

        waitLong(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.auto_notify_now) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.auto_notify_now).performClick();
        waitForNoticeOfFirstStop();
    }
}
