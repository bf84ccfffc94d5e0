/*
 * Turns push payloads and app events into Android notifications and broadcasts. handlePayload
 * makes sure the channels exist, reads "type" and hands the payload to exactly one handler. Chat
 * messages go through ChatMessageDao and a local NEW_MESSAGE_ACTION broadcast before the
 * notification is posted. Copilot requests open CoPilotRequestDetailsActivity, a locked driver
 * becomes a package-scoped broadcast, and anything else becomes a plain notification that opens
 * SplashActivity. Each kind posts under one fixed id, and that id is also its PendingIntent
 * request code, so a newer notification of a kind replaces the older one instead of stacking.
 */
package me.elnetix.beetrack2.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.activities.SplashActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.ChatMessageDao;
import me.elnetix.beetrack2.data.entity.ChatMessageEntity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.receivers.NotificationActionReceiver;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestDetailsActivity;
import me.elnetix.beetrack2.services.FirebaseCloudMessagingService;

import timber.log.Timber;

/**
 * Notification channels, the notifications the app posts (push messages, the "notify the client"
 * prompt, the foreground notification of NotifyService) and the push topic subscription.
 *
 * Push payloads (from FirebaseCloudMessagingService and ParseReceiver) are told apart by their
 * "type": "chat_message" (the message itself, or under "payload", with id, body, sent_at, sent_by
 * and source), "copilot_request" (request_id, route_id), "driver_locked" (user_id). Any other
 * payload with an "alert", "message" or "body" text is shown as a plain notification.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    /** Channel of push messages, the same one FirebaseCloudMessagingService creates. */
    private static final String MESSAGES_CHANNEL_ID = FirebaseCloudMessagingService.BEETRACK_CHANNEL_ID;
    private static final String MESSAGES_CHANNEL_NAME = FirebaseCloudMessagingService.NOTIFICATION_CHANNEL;
    /** Channel of the prompt that asks the driver whether to notify the client. */
    private static final String NOTIFY_CLIENT_CHANNEL_ID = "Beetrack_ch_02";

    /**
     * A payload whose "type" is missing or not a primitive is read as "" and falls to the
     * plain-text default branch of handlePayload.
     */
    public static final String KEY_TYPE = "type";
    public static final String TYPE_CHAT_MESSAGE = "chat_message";
    public static final String TYPE_COPILOT_REQUEST = "copilot_request";
    public static final String TYPE_DRIVER_LOCKED = "driver_locked";

    /** Id of the copilot request notification; CoPilotRequestDetailsActivity cancels it. */
    public static final int REVIEW_NOTIFICATION_ID = 1;
    /**
     * The ids are distinct, so one notification of each kind can show at once; a second chat
     * message replaces the first rather than adding another.
     */
    private static final int CHAT_NOTIFICATION_ID = 2;
    private static final int MESSAGE_NOTIFICATION_ID = 3;
    /** Id of the "notify the client" prompt, the id NotifyService also runs in the foreground with. */
    private static final int USER_NOTIFICATION_ID = 1010;

    /** Extras read by CoPilotRequestDetailsActivity and BeetrackActivity's locked-driver receiver. */
    private static final String KEY_REQUEST_ID = "KEY_REQUEST_ID";
    private static final String KEY_ROUTE_WEB_ID = "KEY_ROUTE_WEB_ID";
    private static final String ACTION_DRIVER_LOCKED = "KEY_DRIVER_LOCKED";
    private static final String KEY_DRIVER_LOCKED_USER_ID = "KEY_DRIVER_LOCKED_USER_ID";

    private NotificationHelper() {
    }

    /**
     * Creates the notification channels; called once from BeetrackApplication.onCreate.
     */
    public static void init() {
        createChannels(BeetrackApplication.getAppContext());
    }

    /**
     * Calls the subscription on the calling thread and swallows any exception after logging it, so
     * a push failure never interrupts the caller.
     */
    public static void subscribeInBackground() {
        try {
            FirebaseCloudMessagingService.subscribeUserToMessagingService();
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "subscribeInBackground: push subscription failed");
        }
    }

    /**
     * Mirrors subscribeInBackground: failures are only logged, never rethrown.
     */
    public static void unsubscribeInBackground() {
        try {
            FirebaseCloudMessagingService.unsubscribeUserToMessagingService();
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "unsubscribeInBackground: push unsubscription failed");
        }
    }

    public static void handlePayload(JsonObject payload, Context context) {
        // A null payload or context does nothing and posts nothing.
        if (payload == null || context == null) {
            return;
        }
        Timber.tag(TAG).d("handlePayload: %s", payload);
        // On Android O and later a notification posted to a channel that does not exist is not
        // shown, so channels are ensured before any handler posts.
        createChannels(context);
        // Example: {"alert":"Hi"} has no type, so the default branch shows "Hi" under the app
        // name.
        String type = ObjectHelper.hasPrimitiveKey(payload, KEY_TYPE) ? payload.get(KEY_TYPE).getAsString() : "";
        switch (type) {
            case TYPE_CHAT_MESSAGE:
                handleChatMessage(payload, context);
                break;
            case TYPE_COPILOT_REQUEST:
                handleCoPilotRequest(payload, context);
                break;
            case TYPE_DRIVER_LOCKED:
                handleDriverLocked(payload, context);
                break;
            default:
                handleTextMessage(payload, context);
                break;
        }
    }

    /**
     * The notification NotifyService runs in the foreground with while it waits to notify the
     * client.
     */
    public static Notification getNotification(Context context, String text) {
        createChannels(context);
        // Only builds the notification; posting it, for example through startForeground, is up to
        // the caller. Ongoing means the user cannot swipe it away while the service waits.
        return new NotificationCompat.Builder(context, NOTIFY_CLIENT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_lm_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .build();
    }

    /**
     * Asks the driver whether the client should be told about the delay: accepting sends
     * NOTIFICATION_ACTION_SEND, declining NOTIFICATION_ACTION_SNOOZE, both to
     * NotificationActionReceiver. Posting resets the dismissed flag the countdown reads.
     */
    public static void updateNotificationToUser(Context context, String text) {
        createChannels(context);
        BeetrackApplication.setNotificationWasDismissed(false);

        // Each button carries its own action and request code (1 for accept, 2 for cancel), so the
        // two broadcast PendingIntents stay separate instead of one overwriting the other.
        Notification notification = new NotificationCompat.Builder(context, NOTIFY_CLIENT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_lm_notification)
                .setContentTitle(context.getString(R.string.auto_notify_title))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .addAction(0, context.getString(R.string.accept),
                        actionIntent(context, FirebaseCloudMessagingService.NOTIFICATION_ACTION_SEND, 1))
                .addAction(0, context.getString(R.string.cancel),
                        actionIntent(context, FirebaseCloudMessagingService.NOTIFICATION_ACTION_SNOOZE, 2))
                .build();
        // Posting under the id that NotifyService shares replaces whatever notification is shown
        // under that id, instead of adding a second one.
        notify(context, USER_NOTIFICATION_ID, notification);
    }

    public static void cancelNotificationToUser(Context context) {
        cancel(context, USER_NOTIFICATION_ID);
    }

    /**
     * Takes the id from the caller instead of assuming REVIEW_NOTIFICATION_ID.
     */
    public static void cancelReviewNotification(Context context, int notificationId) {
        cancel(context, notificationId);
    }

    private static void handleChatMessage(JsonObject payload, Context context) {
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        // The message fields may sit under "payload" or directly at the root; both forms are
        // accepted.
        JsonObject message = ObjectHelper.hasJsonObjectKey(payload, "payload") ? payload.getAsJsonObject("payload") : payload;
        // Without a logged user or a primitive id and body, nothing is broadcast or shown.
        if (user == null || !ObjectHelper.hasPrimitiveKey(message, "id") || !ObjectHelper.hasPrimitiveKey(message, "body")) {
            Timber.tag(TAG).d("handleChatMessage: no logged user or incomplete message");
            return;
        }
        ChatMessageEntity entity = ChatMessageDao.getMessage(message, user);
        // The local broadcast goes out before the notification, so screens listening through
        // LocalBroadcastManager can refresh even if the notification is never tapped.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(FirebaseCloudMessagingService.NEW_MESSAGE_ACTION));

        Intent intent = new Intent(context, ChatActivity.class);
        // NEW_TASK is required because the context may be a service rather than an activity;
        // CLEAR_TOP reuses an existing ChatActivity and closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The title falls back to the generic chat title when there is no entity or no sender. The
        // body falls back to the raw payload "body" only when there is no entity.
        String title = entity != null && entity.getSentBy() != null ? entity.getSentBy() : context.getString(R.string.chat_activity_title);
        String body = entity != null ? entity.getMessageBody() : message.get("body").getAsString();
        notify(context, CHAT_NOTIFICATION_ID, messageNotification(context, title, body, activityIntent(context, intent, CHAT_NOTIFICATION_ID)));
    }

    private static void handleCoPilotRequest(JsonObject payload, Context context) {
        Intent intent = new Intent(context, CoPilotRequestDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A missing request_id or route_id is sent as 0L, which ObjectHelper.isValidLong treats as
        // invalid.
        intent.putExtra(KEY_REQUEST_ID, ObjectHelper.hasPrimitiveKey(payload, "request_id") ? payload.get("request_id").getAsLong() : 0L);
        intent.putExtra(KEY_ROUTE_WEB_ID, ObjectHelper.hasPrimitiveKey(payload, "route_id") ? payload.get("route_id").getAsLong() : 0L);
        // The body is the first of alert, message or body; without any of them the notification
        // repeats the copilot request text as its body.
        String body = getText(payload);
        if (body == null) {
            body = context.getString(R.string.text_co_pilot_request);
        }
        // With the fixed id and FLAG_UPDATE_CURRENT, a second request replaces this notification
        // and updates the extras of its PendingIntent, so a tap opens the latest request.
        notify(context, REVIEW_NOTIFICATION_ID, messageNotification(context,
                context.getString(R.string.text_co_pilot_request), body, activityIntent(context, intent, REVIEW_NOTIFICATION_ID)));
    }

    /**
     * Hands the locked driver's id to BeetrackActivity, which logs that driver out.
     */
    private static void handleDriverLocked(JsonObject payload, Context context) {
        // Without a primitive user_id no broadcast is sent.
        if (!ObjectHelper.hasPrimitiveKey(payload, "user_id")) {
            return;
        }
        Intent intent = new Intent(ACTION_DRIVER_LOCKED);
        // setPackage limits this implicit broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_DRIVER_LOCKED_USER_ID, payload.get("user_id").getAsLong());
        context.sendBroadcast(intent);
    }

    private static void handleTextMessage(JsonObject payload, Context context) {
        String text = getText(payload);
        if (text == null) {
            Timber.tag(TAG).d("handleTextMessage: nothing to show");
            return;
        }
        // The title is optional and falls back to the app name; the tap opens SplashActivity, the
        // normal entry point of the app.
        String title = ObjectHelper.hasPrimitiveKey(payload, "title") ? payload.get("title").getAsString() : context.getString(R.string.app_name);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notify(context, MESSAGE_NOTIFICATION_ID, messageNotification(context, title, text, activityIntent(context, intent, MESSAGE_NOTIFICATION_ID)));
    }

    private static String getText(JsonObject payload) {
        // The keys are checked in order, so alert wins over message, and message over body.
        // Example: {"message":"A","body":"B"} gives "A". Non-primitive values are skipped.
        for (String key : new String[]{"alert", "message", "body"}) {
            if (ObjectHelper.hasPrimitiveKey(payload, key)) {
                return payload.get(key).getAsString();
            }
        }
        return null;
    }

    private static Notification messageNotification(Context context, String title, String text, PendingIntent contentIntent) {
        // Shared by the chat, copilot and plain-text kinds. HIGH priority gives heads-up display
        // before Android O, where no channels exist; autoCancel removes the notification once it
        // is tapped.
        return new NotificationCompat.Builder(context, MESSAGES_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_lm_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }

    private static PendingIntent activityIntent(Context context, Intent intent, int requestCode) {
        // Using the notification id as the request code keeps each kind's PendingIntent separate.
        // FLAG_UPDATE_CURRENT then rewrites the extras of an existing PendingIntent instead of
        // keeping the old ones.
        return PendingIntent.getActivity(context, requestCode, intent, immutable(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static PendingIntent actionIntent(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, NotificationActionReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, immutable(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static int immutable(int flags) {
        // FLAG_IMMUTABLE exists only from API 23, so older versions get the flags unchanged. For
        // example, FLAG_UPDATE_CURRENT on API 22 stays as it is.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    /**
     * Creating an existing channel again changes nothing, so this runs before every post.
     */
    private static void createChannels(Context context) {
        // Channels exist only from Android O, so older versions need no setup here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // For a channel that already exists, Android keeps settings such as vibration and
        // lockscreen visibility from when it was first created, so changes here reach only fresh
        // installs.
        NotificationChannel messages = new NotificationChannel(MESSAGES_CHANNEL_ID, MESSAGES_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        messages.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        messages.enableVibration(true);
        manager.createNotificationChannel(messages);

        // The client-prompt channel takes the auto-notify title as its user-visible name, and
        // keeps the default vibration and lockscreen settings.
        NotificationChannel notifyClient = new NotificationChannel(NOTIFY_CLIENT_CHANNEL_ID,
                context.getString(R.string.auto_notify_title), NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(notifyClient);
    }

    private static void notify(Context context, int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system gives no NotificationManager, the notification is dropped without any
        // error.
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    private static void cancel(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
