/*
 * Handles two kinds of alarm on one component, told apart by the KEY_IS_DIAGNOSTIC_DATA extra.
 * Diagnostic alarms come from sendDeviceInfo. They repeat about every five minutes and each one
 * sends diagnostic data for a route, using the stored session token. Plain alarms come from
 * setAlarm. Each one updates the user notification and starts a 30-second countdown. If the user
 * has not acted on the notification by then, the countdown schedules the background notify work
 * and clears the notification. cancelAlarm stops the alarm registered under a given request code.
 */
package me.elnetix.beetrack2.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.gson.JsonObject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.helpers.NotificationHelper;
import me.elnetix.beetrack2.network.ApiManager2;
import me.elnetix.beetrack2.services.NotifyWorkerBackground;

import timber.log.Timber;

public class NotificationAlarmReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = NotificationAlarmReceiver.class.getSimpleName();
    private static final long FIVE_MINUTES = 300000L;
    private static final String KEY_IS_DIAGNOSTIC_DATA = "KEY_IS_DIAGNOSTIC_DATA";
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    private static final String KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN";

    /**
     * This is the request code callers pass to sendDeviceInfo and cancelAlarm to find the
     * diagnostic alarm.
     */
    public static final int requestCodeDiagnostic = 9999;

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Timber.tag(TAG).d("Received notification");
        // Intents without the extra, including plain setAlarm ones, default to false and take the
        // notification branch.
        if (intent.getBooleanExtra(KEY_IS_DIAGNOSTIC_DATA, false)) {
            // getExtras() is non-null on this branch, because the boolean above could only be true
            // if extras exist.
            String sessionToken = intent.getExtras().getString(KEY_SESSION_TOKEN);
            long routeId = intent.getExtras().getLong(KEY_ROUTE_ID);
            ApiManager2 apiManager = new ApiManager2(context.getApplicationContext(), sessionToken);
            apiManager.sendDiagnosticData(context, routeId, new ApiManager2.ResponseHandler() {
                @Override
                public void onSuccess(JsonObject response) {
                    Log.d(TAG, "onSuccess: Receiver" + (response != null ? response.toString() : null));
                }

                @Override
                public void onFailure(Exception exception, JsonObject response) {
                    Timber.tag(TAG).e(exception, "onFailure");
                }

                @Override
                public void onFailure(Exception exception) {
                    Timber.tag(TAG).e(exception, "onFailure");
                }
            });
        } else {
            NotificationHelper.updateNotificationToUser(context, context.getString(R.string.timer_notification));
            // The countdown lasts 30000 ms and its per-second ticks do nothing, so only onFinish
            // matters. It gives the user 30 s to press a notification button.
            CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // start scheduler work
                    if (!BeetrackApplication.isNotificationWasDismissed()) {
                        Timber.tag(TAG).d("is notification visible");
                        NotifyWorkerBackground.scheduleWork(context);
                    }
                    // The notification is cleared on every finish, whether or not the work was
                    // scheduled.
                    NotificationHelper.cancelNotificationToUser(context);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Both fields are overwritten on every call. Request code 0 and the single alarm this set()
     * makes mean the latest call replaces the earlier one.
     */
    private void setAlarm(Context context, int interval) {
        Timber.tag(TAG).d("setAlarm");
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.putExtra(KEY_IS_DIAGNOSTIC_DATA, false);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Interval is in minutes. For 5 it adds 5 * 60 * 1000 = 300000 ms after elapsed realtime,
        // and the alarm wakes the device. For 0 it fires almost at once.
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval * 60 * 1000, alarmIntent);
    }

    /**
     * forDebug makes the alarm fire immediately, so the notification flow can be tried without
     * waiting five minutes.
     */
    public void setAlarm(Context context, boolean forDebug) {
        if (forDebug) {
            setAlarm(context, 0);
        } else {
            setAlarm(context, 5);
        }
    }

    public void sendDeviceInfo(Context context, int requestCode, String sessionToken, long routeId) {
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.putExtra(KEY_IS_DIAGNOSTIC_DATA, true);
        intent.putExtra(KEY_SESSION_TOKEN, sessionToken);
        intent.putExtra(KEY_ROUTE_ID, routeId);
        // only look up an existing alarm here, so a new one is scheduled when none exists yet
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
        // The RTC trigger time 0 is already in the past, so the first send happens almost at once.
        // Later sends repeat roughly every FIVE_MINUTES, and an RTC alarm does not wake a sleeping
        // device.
        if (sender == null) {
            sender = PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.setInexactRepeating(AlarmManager.RTC, 0, FIVE_MINUTES, sender);
        }
    }

    public void cancelAlarm(Context context, int requestCode) {
        // Extras are left out because PendingIntent matching ignores them. The same component and
        // request code therefore reach the alarm made in sendDeviceInfo.
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, new Intent(context, NotificationAlarmReceiver.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (sender != null) {
            am.cancel(sender);
            sender.cancel();
        }
    }
}
