/*
 * Shows the current user's conversation and sends new messages. On each resume it registers for
 * new-message broadcasts, shows what is stored locally and asks the server for the latest
 * messages. Fetched messages are written into the local store by web id, and the list is always
 * redrawn from the store, never straight from the network reply. Sending posts the text and, once
 * the server accepts it, clears the field and fetches again so the sent message appears from the
 * server's copy.
 */
package me.elnetix.beetrack2.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.ChatAdapterListView;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.ChatMessageDao;
import me.elnetix.beetrack2.data.entity.ChatMessageEntity;
import me.elnetix.beetrack2.data.entity.GetChatCreationResponse;
import me.elnetix.beetrack2.data.entity.GetChatResponse;
import me.elnetix.beetrack2.data.services.ChatService;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.services.FirebaseCloudMessagingService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Chat between the driver and the dispatcher. The conversation comes from the server and is kept
 * in ChatMessageDao's store, so it shows without a connection too; a message pushed while the
 * screen is open (NEW_MESSAGE_ACTION) is shown at once.
 */
public class ChatActivity extends BeetrackActivity {

    private static final String TAG = "ChatActivity";
    /**
     * Caps how many stored messages showStoredMessages reads; older ones stay in the store but are
     * not listed.
     */
    private static final int MESSAGES_LIMIT = 100;
    /**
     * Id of the refresh menu item, matched in onOptionsItemSelected.
     */
    private static final int MENU_REFRESH_ID = 1;

    @Inject
    ChatService mChatService;

    private ChatAdapterListView mAdapter;
    private ListView mMessagesList;
    private View mEmptyView;
    private EditText mMessageField;
    private Button mSendButton;

    /** NotificationHelper stores a pushed message before it sends this broadcast. */
    private final BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read; the list is simply rebuilt from the store.
            showStoredMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        BeetrackApplication.getAppComponent().inject(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.chat_activity_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mEmptyView = findViewById(R.id.chat_empty);
        mMessagesList = findViewById(R.id.chat_messages_list);
        mMessageField = findViewById(R.id.chat_message_field);
        mSendButton = findViewById(R.id.chat_send_button);
        mAdapter = new ChatAdapterListView(this);
        mMessagesList.setAdapter(mAdapter);
        mSendButton.setOnClickListener(v -> sendMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mNewMessageReceiver,
                new IntentFilter(FirebaseCloudMessagingService.NEW_MESSAGE_ACTION));
        // Stored messages are shown first so the screen fills at once; fetchMessages then redraws
        // the list if the server answers.
        showStoredMessages();
        fetchMessages();
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so broadcasts stop reaching the list once paused;
        // pairing it with the registration in onResume keeps registrations from piling up.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNewMessageReceiver);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_REFRESH_ID, Menu.NONE, R.string.refresh)
                .setIcon(R.drawable.ic_refresh)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_REFRESH_ID) {
            fetchMessages();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Shows the stored conversation, oldest first, and marks it read.
     */
    private void showStoredMessages() {
        UserModel user = getCurrentUser();
        List<ChatMessageEntity> messages = ChatMessageDao.last(user, MESSAGES_LIMIT);
        // The DAO gives the newest first.
        Collections.reverse(messages);
        // Marking read here means that opening the screen, a fetch and a broadcast while it is
        // open all clear the unread state.
        ChatMessageDao.readAll(user);
        mAdapter.clear();
        mAdapter.addAll(messages);
        mAdapter.notifyDataSetChanged();
        // Both the empty view and the scroll use the reversed list, so the newest message is at
        // the bottom and scrolled into view: with 5 messages the selection goes to position 4.
        mEmptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        if (!messages.isEmpty()) {
            mMessagesList.setSelection(messages.size() - 1);
        }
    }

    private void fetchMessages() {
        final UserModel user = getCurrentUser();
        // With no user or no connection the fetch is skipped without a message, and the stored
        // list already shown stays.
        if (user == null || !BeetrackApplication.isNetworkAvailable(this)) {
            return;
        }
        mChatService.getChats(user.getUniqueHash()).enqueue(new Callback<GetChatResponse>() {
            @Override
            public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
                GetChatResponse body = response.body();
                if (response.isSuccessful() && body != null && body.getResponse() != null
                        && body.getResponse().getChats() != null) {
                    storeMessages(body.getResponse().getChats(), user);
                    // The store is written even while the activity is finishing; only the redraw
                    // is skipped then.
                    if (!isFinishing()) {
                        showStoredMessages();
                    }
                } else {
                    // An unsuccessful answer or a body without chats is only logged; the list
                    // shown is left as it was.
                    Timber.tag(TAG).d("getChats: answer %d", response.code());
                }
            }

            @Override
            public void onFailure(Call<GetChatResponse> call, Throwable t) {
                Timber.tag(TAG).e(t, "getChats failed");
            }
        });
    }

    /**
     * Keeps the server's messages by their web id: a message seen before is updated, a new one gets
     * the next local id.
     */
    private void storeMessages(List<ChatMessageEntity> messages, UserModel user) {
        // A separate Realm instance is opened for these writes and closed in finally; because the
        // catch is outside the loop, one failing message stops the rest of the batch.
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            ChatMessageDao chatMessageDao = new ChatMessageDao(realm);
            for (ChatMessageEntity message : messages) {
                ChatMessageEntity stored = ChatMessageDao.findOrBuildByWebId(message.getWebId());
                // An internal id of 0 marks a message that is not stored yet; it then gets the
                // next id, so copyOrUpdate adds it instead of overwriting another row.
                if (stored.getInternalId() == 0) {
                    stored.setInternalId(chatMessageDao.autoIncrementId(ChatMessageEntity.class, ChatMessageEntity.INTERNAL_ID));
                }
                stored.setMessageBody(message.getMessageBody());
                stored.setSentAt(message.getSentAt());
                stored.setSentBy(message.getSentBy());
                stored.setSource(message.getSource());
                // Every message is tied to the current user's id, whatever the server sent with
                // it.
                stored.setUserId(user.getId());
                chatMessageDao.copyOrUpdate(stored);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "storeMessages");
        } finally {
            realm.close();
        }
    }

    /**
     * Sends the typed message; once the server has it, the conversation is read again so the
     * message and any answer show.
     */
    private void sendMessage() {
        final String text = mMessageField.getText().toString().trim();
        UserModel user = getCurrentUser();
        if (TextUtils.isEmpty(text) || user == null) {
            return;
        }
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mSendButton);
            return;
        }
        // The request body is a JSON object with a single "body" property holding the trimmed
        // text.
        JsonObject chatJson = new JsonObject();
        chatJson.addProperty("body", text);
        // Disabled while the request is out so one tap sends one message; both callbacks enable it
        // again.
        mSendButton.setEnabled(false);
        mChatService.createChat(user.getUniqueHash(), chatJson).enqueue(new Callback<GetChatCreationResponse>() {
            @Override
            public void onResponse(Call<GetChatCreationResponse> call, Response<GetChatCreationResponse> response) {
                mSendButton.setEnabled(true);
                if (response.isSuccessful()) {
                    // The field is cleared only after the server accepts the message, so a failed
                    // send keeps the text for another try.
                    mMessageField.setText("");
                    fetchMessages();
                } else {
                    SnackbarHelper.showErrorSnackbar(ChatActivity.this, mSendButton, R.string.chat_send_failed);
                }
            }

            @Override
            public void onFailure(Call<GetChatCreationResponse> call, Throwable t) {
                Timber.tag(TAG).e(t, "createChat failed");
                mSendButton.setEnabled(true);
                SnackbarHelper.showErrorSnackbar(ChatActivity.this, mSendButton, R.string.chat_send_failed);
            }
        });
    }
}
