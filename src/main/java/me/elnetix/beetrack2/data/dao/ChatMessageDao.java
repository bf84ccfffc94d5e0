/*
 * Stores chat messages per user in Realm and turns server JSON into them. Most methods are static,
 * open their own Realm from RealmConfigurationHelper (two use the default Realm), close it in
 * finally, and hand back detached copies. createMessageForUser instead writes through the DAO's
 * Realm via the base class. Incoming messages are matched by web id: getMessage unwraps any
 * payload, loads or builds the entity with findOrBuildByWebId, then fills and upserts it. The
 * last-message lookups build on one another, and readLast also marks the found message read, both
 * in storage and on the returned copy.
 */
package me.elnetix.beetrack2.data.dao;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.data.entity.ChatMessageEntity;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModel;

import timber.log.Timber;

public class ChatMessageDao extends Dao<ChatMessageEntity> {

    private static final String TAG = "ChatMessageDao";

    public ChatMessageDao(final Realm db) {
        super(db);
    }

    private RealmQuery<ChatMessageEntity> where() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.where(ChatMessageEntity.class);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns a detached copy of the stored message with the given web id,
     * or a new message carrying that web id.
     * */
    public static ChatMessageEntity findOrBuildByWebId(int id) {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            ChatMessageEntity chatMessageLast = realm.where(ChatMessageEntity.class).equalTo("webId", id).findFirst();
            if (null != chatMessageLast) {
                return realm.copyFromRealm(chatMessageLast);
            } else {
                ChatMessageEntity chatMessage = new ChatMessageEntity();
                chatMessage.setWebId(id);
                return chatMessage;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * A null user gives an empty list, and a negative limit returns all of the user's messages.
     * Example: with A, B, C, D, E stored, limit 2 gives [E, D], and limit 0 gives an empty list.
     */
    public static List<ChatMessageEntity> last(UserModel user, final int limit) {

        if (null == user) {
            return new ArrayList<>(0);
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // The user's last limit messages are returned in reverse storage order.
            RealmResults<ChatMessageEntity> chatMessages = realm.where(ChatMessageEntity.class).equalTo("userId", user.getId()).findAll();
            if (null != chatMessages) {
                List<ChatMessageEntity> copy = realm.copyFromRealm(chatMessages);
                Collections.reverse(copy);
                if (limit >= 0 && copy.size() > limit) {
                    // The sublist is copied into a new ArrayList so the result does not depend on
                    // the longer list behind it.
                    copy = new ArrayList<>(copy.subList(0, limit));
                }
                return copy;
            } else {
                return Collections.emptyList();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * Returns the user's most recent stored message as a detached copy, or null when there is none
     * or the user is null.
     */
    public static ChatMessageEntity last(final UserModel user) {
        List<ChatMessageEntity> messageChatMessageEntities = last(user, 1);
        return (!messageChatMessageEntities.isEmpty()) ? messageChatMessageEntities.get(0) : null;
    }

    /**
     * The stored row is looked up by the copy's web id because the copy is detached and cannot
     * change storage directly.
     */
    public static ChatMessageEntity readLast(final UserModel user) {
        ChatMessageEntity lastMessageDetected = last(user);
        if (null != lastMessageDetected) {
            Realm realm = null;
            try {
                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                realm.executeTransaction(txRealm -> {
                    ChatMessageEntity message = txRealm.where(ChatMessageEntity.class).equalTo("webId", lastMessageDetected.getWebId()).findFirst();

                    if (null != message) {
                        message.setRead(true);
                        txRealm.copyToRealmOrUpdate(message);

                        //mark the copied values
                        lastMessageDetected.setRead(true);
                    }

                });

            } catch (Exception e) {
                // A failed update is only logged; the copy is still returned, unmarked if the
                // failure came before its flag was set.
                Timber.tag(TAG).e(e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        // Null when the user is null or has no messages.
        return lastMessageDetected;
    }

    public static void readAll(final UserModel user) {
        if(user == null) {
            return;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<ChatMessageEntity> results = realm.where(ChatMessageEntity.class).equalTo("userId", user.getId()).findAll();
            // The results are live and managed, so setting the flag inside the transaction writes
            // it to storage at commit.
            realm.executeTransaction( txRealm -> {
                for(final ChatMessageEntity messageEntity: results) {
                    messageEntity.setRead(true);
                }
            });


        } catch (Exception e) {
            // Errors, including ones from the query, are logged rather than thrown.
            Timber.tag(TAG).e(e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Creates and stores a message sent by the given user.
     * */
    public ChatMessageEntity createMessageForUser(final String message, final UserModel user) {
        // A null message or user throws IllegalStateException and nothing is stored.
        if (null == message || null == user) {
            throw new IllegalStateException("can't create a chat message with a null message or user");
        }

        ChatMessageEntity chatMessage = new ChatMessageEntity();
        // The internal id is one past the current maximum, or 1 on an empty table: with 41 as the
        // highest, this message gets 42.
        long maxId = autoIncrementId(ChatMessageEntity.class, "internalId");
        chatMessage.setInternalId(maxId);
        chatMessage.setMessageBody(message);
        chatMessage.setSentAt(DateManager.getUTCstring());
        chatMessage.setSentBy(user.getName());
        chatMessage.setUserId(user.getId());
        chatMessage.setRead(true); //own messages count as read
        // Saved through the DAO's Realm; the value returned is the object built here, not the
        // managed copy copyOrUpdate returns.
        copyOrUpdate(chatMessage);

        return chatMessage;
    }

    /**
     * transform from a json object to a ChatMessageEntity database
     * object
     *
     * @param jsonObject
     * @param userModel the user the message belongs to
     */
    public static ChatMessageEntity getMessage(final JsonObject jsonObject, final UserModel userModel) {
        if(jsonObject == null) {
            return null;
        } else if (ObjectHelper.hasJsonObjectKey(jsonObject,"payload")) {
            // A payload wrapper is unwrapped recursively, so nested payloads at any depth reach
            // the inner object.
            return getMessage(jsonObject.get("payload").getAsJsonObject(), userModel);
        }

        // The id is read outside any try, so a missing or non-numeric id throws to the caller
        // before any Realm is opened.
        final ChatMessageEntity messageEntity = findOrBuildByWebId(jsonObject.get("id").getAsInt());

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            // The entity is detached or new, so setting fields only changes the Java object, and
            // copyToRealmOrUpdate stores them. A missing field or null user throws inside the
            // transaction; this is logged, and the entity is returned with whatever fields were
            // already set.
            realm.executeTransaction(rTxRealm -> {
                messageEntity.setMessageBody(jsonObject.get("body").getAsString());
                messageEntity.setSentAt(jsonObject.get("sent_at").getAsString());
                messageEntity.setSentBy(jsonObject.get("sent_by").getAsString());
                messageEntity.setSource(jsonObject.get("source").getAsString());
                messageEntity.setUserId(userModel.getId());
                //save object
                rTxRealm.copyToRealmOrUpdate(messageEntity);
            });

        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return messageEntity;

    }
    /**
     * Counts the user's stored messages in the default Realm; the group wraps a single condition
     * and does not change the match. A null user throws.
     */
    public static int getMessagesCount(final UserModel userModel) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            return realm.where(ChatMessageEntity.class).beginGroup().equalTo("userId", userModel.getId()).endGroup().findAll().size();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Removes all of the user's messages in one transaction on the default Realm; errors propagate
     * after the Realm is closed.
     */
    public static void deleteMessagesFromRealm(final UserModel userModel) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(txRealm -> {
                RealmResults realmResults = txRealm.where(ChatMessageEntity.class).beginGroup().equalTo("userId", userModel.getId()).endGroup().findAll();
                realmResults.deleteAllFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

}
