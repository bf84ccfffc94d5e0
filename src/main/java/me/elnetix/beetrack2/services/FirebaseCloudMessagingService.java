/*
 * Receives Firebase Cloud Messaging pushes and manages the per-user topic subscription that routes
 * them to this device. On each incoming message it creates the high-importance notification
 * channel with a bundled sound on Android O and later. It then turns the data payload map into a
 * Gson JsonObject, parsing each value as JSON where possible, and hands it to
 * NotificationHelper.handlePayload. A notification payload is only logged. The static subscribe
 * and unsubscribe methods build the same topic from the logged-in user and do nothing when no user
 * is logged in.
 */
package me.elnetix.beetrack2.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.NotificationHelper;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

public class FirebaseCloudMessagingService extends FirebaseMessagingService {

    private static final String TAG = FirebaseCloudMessagingService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 1010;

    /**
     * Assigned in onMessageReceived before setupChannels reads it, so channel creation depends on
     * that call order.
     */
    private NotificationManager notificationManager;
    private static final String UPSTREAM_ACTION_UPDATE_ROUTE = "me.elnetix.beetrack2.UPDATE_ROUTE";
    /**
     * Id of the channel built in setupChannels; NOTIFICATION_CHANNEL is passed as its name.
     */
    public static final String BEETRACK_CHANNEL_ID = "Beetrack_ch_01";
    public static final String NOTIFICATION_CHANNEL = "BEETRACK_CHANNEL";
    public static final String NEW_MESSAGE_ACTION = "NEW_MESSAGE_ACTION";
    public static final String NOTIFICATION_ACTION_SNOOZE = "NOTIFICATION_ACTION_SNOOZE";
    public static final String NOTIFICATION_ACTION_SEND = "NOTIFICATION_ACTION_SEND";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Timber.tag(TAG).d("From: " + remoteMessage.getFrom());

        // Must be fetched before setupChannels, which only registers the channel when this is
        // non-null.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Timber.tag(TAG).d("Message data payload: " + remoteMessage.getData());
            // Each value becomes parsed JSON where it parses and otherwise stays a string; the
            // service itself is passed on as the Context.
            JsonObject send = parseToJsonObject(remoteMessage.getData());
            Timber.tag(TAG).d("Message Notification JsonObject: %s", send.toString());
            NotificationHelper.handlePayload(send, this);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Timber.tag(TAG).d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
        }
    }

    private void setupChannels() {

        NotificationChannel newMessageChannel = new NotificationChannel(
                BEETRACK_CHANNEL_ID,
                NOTIFICATION_CHANNEL,
                NotificationManager.IMPORTANCE_HIGH);

        newMessageChannel.enableLights(true);
        newMessageChannel.setLightColor(Color.RED);
        newMessageChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        newMessageChannel.enableVibration(true);


        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                getBaseContext().getPackageName() + "/" + R.raw.whisper_on);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        newMessageChannel.setSound(soundUri == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : soundUri, audioAttributes);


        // Without a manager the channel is configured but never registered.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(newMessageChannel);
        }
    }

    /**
     * Subscribe to a firebase topic depending of the environment
     */
    public static void subscribeUserToMessagingService() {
        // Without a logged-in user it returns before getTopicEnvFormatted, which dereferences that
        // user.
        if (UserSession.getUserInstance().getLoggedUser() == null)
            return;

        String topicName = getTopicEnvFormatted();
        FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        Timber.tag(TAG).d("Subscribe to topic %s", topicName);
    }

    public static void unsubscribeUserToMessagingService() {
        // Same guard as subscribe, so both build the topic only for a logged-in user.
        if (UserSession.getUserInstance().getLoggedUser() == null)
            return;

        String topicName = getTopicEnvFormatted();
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
        Timber.tag(TAG).d("Subscribe to topic %s", topicName);
    }

    /*
     * Format topic from the environment, account id and user id
     */
    private static String getTopicEnvFormatted() {
        // The topic has the form production_<accountId>_<userId>; for example account 12 and user
        // 34 give "production_12_34".
        long userId = UserSession.getUserInstance().getLoggedUser().getId();
        return "production_" + UserSession.getUserInstance().getLoggedUser().getAccountId() + "_" + userId;
    }

    /**
     * Converts the string-valued FCM data map into a JsonObject with the same keys.
     */
    private JsonObject parseToJsonObject(Map<String, String> list) {

        JsonObject result = new JsonObject();
        JsonParser parser = new JsonParser();

        for (String key : list.keySet()) {
            try {
                // A value that parses, such as {"id":5} or 5, is stored as a nested object or a
                // number instead of a string.
                result.add(key, parser.parse(list.get(key)));
            } catch (Exception e) {
                // A value the parser rejects is kept as its raw string, so one malformed value
                // does not lose the rest of the payload.
                result.addProperty(key, list.get(key));
            }
        }

        return result;
    }

}
