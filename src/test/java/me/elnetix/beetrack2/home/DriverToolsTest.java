/*
 * Robolectric tests of the driver's chat, settings and help screens. Each test calls signIn first,
 * builds the activity with Robolectric and uses waitUntil to poll for work that finishes later.
 * The tests check both the views and what the fake server recorded through server.state(). The
 * chat test also hands a push message straight to the messaging service, to show that an incoming
 * reply reaches the chat that is already open.
 */
package me.elnetix.beetrack2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.activities.SettingsActivity;
import me.elnetix.beetrack2.helpViews.DispatchHelpActivity;
import me.elnetix.beetrack2.helpViews.ItemsHelpActivity;
import me.elnetix.beetrack2.data.entity.ChatMessageEntity;
import me.elnetix.beetrack2.services.FirebaseCloudMessagingService;

public class DriverToolsTest extends AppTestBase {

    /**
     * Casts the adapter's item to ChatMessageEntity, so it only works on the chat list, whose
     * adapter holds those entities; any other item type throws ClassCastException.
     */
    private static String body(ListView list, int position) {
        return ((ChatMessageEntity) list.getAdapter().getItem(position)).getMessageBody();
    }

    // The chat shows the conversation, sends the typed message and shows the dispatcher's pushed reply.
    @Test
    public void chatSendsAMessageAndShowsTheReply() {
        signIn();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView messages = chat.findViewById(R.id.chat_messages_list);
        // The conversation loads after setup returns, so asserting at once would race the load;
        // the two messages come from the fake server.
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        assertEquals("Good morning, your route is ready.", body(messages, 0));

        ((EditText) chat.findViewById(R.id.chat_message_field)).setText("Stuck in traffic");
        chat.findViewById(R.id.chat_send_button).performClick();
        // Three items means the sent message was appended after the two loaded ones, so index 2 is
        // the new one.
        waitUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals("Stuck in traffic", body(messages, 2));
        // The server must have recorded exactly this text as the first body posted to "chats".
        assertEquals("Stuck in traffic", server.state().received("chats").get(0).get("body").getAsString());
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_message_field)).getText().toString());

        // The type "chat_message" and the JSON payload form the data map of the push; the id,
        // sender and source fields are part of the payload the reply carries.
        RemoteMessage reply = new RemoteMessage.Builder("driver@fcm").addData("type", "chat_message")
                .addData("payload", "{\"id\": 900, \"body\": \"No problem, thanks\", \"sent_by\": \"Dispatcher\","
                        + " \"sent_at\": \"2030-01-01T09:00:00.000Z\", \"source\": \"web\"}").build();
        // The message is handed to onMessageReceived directly, with no real delivery; the open
        // chat's list must still grow to four.
        Robolectric.buildService(FirebaseCloudMessagingService.class).create().get().onMessageReceived(reply);
        waitUntil(() -> messages.getAdapter().getCount() == 4);
        assertEquals("No problem, thanks", body(messages, 3));
    }

    // An empty message is not sent.
    @Test
    public void chatDoesNotSendAnEmptyMessage() {
        signIn();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView messages = chat.findViewById(R.id.chat_messages_list);
        // Waits for the first load so the checks below concern only the send.
        waitUntil(() -> messages.getAdapter().getCount() == 2);

        ((EditText) chat.findViewById(R.id.chat_message_field)).setText("   ");
        chat.findViewById(R.id.chat_send_button).performClick();

        // The button stays enabled and the server logs nothing under "chats".
        assertTrue(chat.findViewById(R.id.chat_send_button).isEnabled());
        assertTrue(server.state().received("chats").isEmpty());
    }

    // Settings opens on its CompatPreferenceActivity base and shows the server's answer to the ping.
    @Test
    public void settingsOpensAndPingsTheServer() {
        signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A non-null action bar shows that the compat base supplies one.
        assertNotNull(settings.getSupportActionBar());

        Preference connection = settings.findPreference("pref_about_server_connection");
        // The summary is only filled once the ping has answered, and it starts with "OK ".
        waitUntil(() -> connection.getSummary() != null && connection.getSummary().toString().startsWith("OK "));
        assertTrue(server.state().requestLog().stream().anyMatch(l -> l.contains("/api/v2/ping -> 200")));
    }

    // The order and items help pages open with their titles and close with their button.
    @Test
    public void helpPagesOpenAndClose() {
        signIn();
        DispatchHelpActivity dispatchHelp = Robolectric.buildActivity(DispatchHelpActivity.class).setup().get();
        assertEquals("How to manage an order", dispatchHelp.getSupportActionBar().getTitle().toString());
        dispatchHelp.findViewById(R.id.dispatch_help_close_button).performClick();
        // Clicking the close button must finish the page.
        assertTrue(dispatchHelp.isFinishing());

        ItemsHelpActivity itemsHelp = Robolectric.buildActivity(ItemsHelpActivity.class).setup().get();
        assertEquals("How to manage items", itemsHelp.getSupportActionBar().getTitle().toString());
        itemsHelp.findViewById(R.id.items_help_close_button).performClick();
        assertTrue(itemsHelp.isFinishing());
    }
}
