/*
 * Stores chat messages per user in the ChatMessages table and offers lookups by webId and by user.
 * last(user, n) reads the newest n rows by descending Id and reverses them so callers get them
 * oldest first. last(user) and readLast build on it, and readLast and readAll set the Read column
 * in the database. Two messages are equal when their ids or their webIds match.
 */
package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;
import com.beetrack.activelibrary.query.Select;
import com.beetrack.activelibrary.query.Update;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.models.RealmModels.UserModel;

@Table(name = "ChatMessages")
@Deprecated
public class ChatMessage extends BeetrackModel {

    /**
     * Deleting the referenced user row cascades to that user's messages.
     */
    @Column(name = "User", index = true, onDelete = Column.ForeignKeyAction.CASCADE) public User user;
    @Column(name = "Source") public String source;
    @Column(name = "SentAt") public String sentAt;

    @Column(name = "WebId") public Long webId;
    @Column(name = "SentBy") public String sentBy;
    @Column(name = "messageBody") public String messageBody;
    @Column(name = "userId") public long userId;
    @Column(name = "Read", index = true) public boolean read = false;

    /* Constructors */
    public ChatMessage(){
        super();
    }

    public static ChatMessage findOrBuildByWebId(Long webId){
        // When no row matches, a new unsaved message carrying only webId is returned.
        ChatMessage message = new Select().from(ChatMessage.class).where("WebId = ?", webId).executeSingle();
        if(message == null){
            message = new ChatMessage();
            message.webId = webId;
        }
        return message;
    }

    @Override
    public boolean equals(Object other){
        boolean result = false;
        if(other == null){
            return result;
        }
        if (other instanceof ChatMessage){
            ChatMessage that = (ChatMessage) other;
            // A message without an id matches no id; ids
            // are compared first, and webIds only when ids differ and both webIds are set.
            result = this.getId() != null && this.getId().equals(that.getId());
            if (!result && this.webId != null && that.webId != null){
                result = this.webId.equals(that.webId);
            }
        }
        return result;
    }

    public static List<ChatMessage> last(UserModel user, int howMany){
        // A null user gives an empty list. Example: rows with ids 1 to 5 and howMany 3 are queried
        // as 5, 4, 3 and returned as 3, 4, 5.
        if (user == null) return new ArrayList<>(0);

        List<ChatMessage> msgs = new Select().from(ChatMessage.class).
                where("UserId = ?", user.getId())
                .orderBy("Id DESC")
                .limit(howMany)
                .execute();


        Collections.reverse(msgs);
        return msgs;
    }

    public static ChatMessage last(UserModel user){
        List<ChatMessage> msgs = ChatMessage.last(user, 1);
        // Returns null when the user is null or has no messages.
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    public static ChatMessage readLast(UserModel user){
        ChatMessage message = ChatMessage.last(user);
        if (message == null) return null;
        // Only the newest message is marked read, both in the table and on the returned object.
        new Update(ChatMessage.class).set("Read = 1").where("Id = ?", message.getId()).execute();
        message.read = true;
        return message;
    }

    public static void readAll(UserModel user) {
        if (user == null) return;
        // Marks every message of the user read in one update; a null user does nothing.
        new Update(ChatMessage.class).set("Read = 1").where("UserId = ?", user.getId()).execute();
    }

}
