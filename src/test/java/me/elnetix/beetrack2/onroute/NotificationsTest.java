package me.elnetix.beetrack2.onroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.receivers.NotificationAlarmReceiver;
import me.elnetix.beetrack2.workers.TimeNotificationWorker;

public class NotificationsTest extends OnRouteWorkTestBase {

    /** The "notify the customer?" notification the alarm receiver posts, once it shows. */
    private Notification askToNotify() {
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        String text = app.getString(R.string.timer_notification);
        waitUntil(() -> notifications.getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        return notifications.getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
    }

    private void waitForNoticeOfFirstStop() {
        waitLong(() -> !server.state().received("notifications").isEmpty());
        assertEquals(70011, server.state().received("notifications").get(0).get("dispatch_id").getAsLong());
    }

    // Job 35: the first-stop time check sets the alarm; its notification's accept sends the delay notice; it alarms once.
    @Test
    public void firstStopAlarmAsksAndAcceptSendsTheNotice() throws Exception {
        startRoute();
        validatedNetwork();
        runWork(TimeNotificationWorker.class);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());

        askToNotify().actions[0].actionIntent.send();
        waitForNoticeOfFirstStop();

        // The same first stop is not alarmed again.
        runWork(TimeNotificationWorker.class);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    // Job 34: "later" on the notification brings up the route screen's dialog, whose "now" sends the delay notice.
    @Test
    public void laterShowsTheDialogWhoseNowSendsTheNotice() throws Exception {
        startRoute();
        validatedNetwork();
        app.sendBroadcast(new Intent(app, NotificationAlarmReceiver.class));
        askToNotify().actions[1].actionIntent.send();

        waitLong(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.auto_notify_now) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.auto_notify_now).performClick();
        waitForNoticeOfFirstStop();
    }
}
