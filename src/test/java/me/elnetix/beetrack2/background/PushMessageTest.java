/*
 * Checks that both push paths end in a posted notification. One path hands a Firebase
 * RemoteMessage straight to the service's onMessageReceived. The other sends ParseReceiver a JSON
 * string in its data extra, first by a direct call and then by broadcast. The results are read
 * from the NotificationManager shadow, and the Firebase test also needs the channel to exist under
 * BEETRACK_CHANNEL_ID.
 */
package me.elnetix.beetrack2.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.receivers.ParseReceiver;
import me.elnetix.beetrack2.services.FirebaseCloudMessagingService;

public class PushMessageTest extends AppTestBase {

    // A push delivered to FirebaseCloudMessagingService posts its notification on the Beetrack channel.
    @Test
    public void firebaseMessagePostsNotification() {
        // setupService creates the service before the message is delivered by hand.
        FirebaseCloudMessagingService service = Robolectric.setupService(FirebaseCloudMessagingService.class);
        // The data keys "title" and "alert" become the title and text checked below.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Central")
                .addData("alert", "Ruta actualizada")
                .build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(FirebaseCloudMessagingService.BEETRACK_CHANNEL_ID));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Central", shadowOf(posted).getContentTitle().toString());
        assertEquals("Ruta actualizada", shadowOf(posted).getContentText().toString());
    }

    // ParseReceiver hands the com.parse.Data JSON to the same notification; bad JSON posts nothing.
    @Test
    public void parseReceiverPostsNotificationAndIgnoresBadData() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // onReceive is called directly with malformed JSON; no exception escapes and the count
        // stays at zero.
        new ParseReceiver().onReceive(app, new Intent().putExtra(ParseReceiver.KEY_PARSE_DATA, "{not json"));
        assertEquals(0, shadowOf(manager).size());

        // This one goes out as an explicit broadcast, which only reaches the receiver once the
        // main looper is idled below.
        app.sendBroadcast(new Intent(app, ParseReceiver.class)
                .putExtra(ParseReceiver.KEY_PARSE_DATA, "{\"alert\":\"Nuevo despacho\"}")
                .putExtra(ParseReceiver.KEY_PARSE_CHANNEL, "drivers"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Index 0 is this message's notification, because the malformed one posted nothing.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nuevo despacho", shadowOf(posted).getContentText().toString());
    }
}
