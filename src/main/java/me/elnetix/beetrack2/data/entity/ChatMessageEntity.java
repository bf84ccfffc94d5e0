/*
 * Stores one chat message in Realm and reads its server fields through Gson: id, sender, send
 * time, source and body. internalId is the Realm primary key and carries no JSON annotation, so it
 * has to be set in code. Left at 0, new messages would all share key 0. The read flag and userId
 * are local fields as well. Each public getter and setter, and toString, works through realmGet$
 * and realmSet$ so a proxy subclass can supply stored values.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxyInterface;

@RealmClass
public class ChatMessageEntity extends RealmObject
        implements me_elnetix_beetrack2_data_entity_ChatMessageEntityRealmProxyInterface {
    /**
     * Field names for Realm queries; each must match its field name exactly.
     */
    public static final String INTERNAL_ID = "internalId";
    public static final String WEB_ID = "webId";
    public static final String USER_ID = "userId";

    /**
     * Local key with no Expose or SerializedName, distinct from webId, which carries the server's
     * "id".
     */
    @PrimaryKey
    private long internalId;

    @Expose
    @SerializedName("id")
    private int webId;

    @Expose
    @SerializedName("sent_by")
    private String sentBy;

    @Expose
    @SerializedName("sent_at")
    private String sentAt;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("body")
    private String messageBody;

    /**
     * Read flag, starting false in the constructor; like userId, it has no JSON annotation.
     */
    private boolean read;

    private long userId;

    /**
     * Injects the proxy context first when this is a proxy, then marks the message unread.
     */
    public ChatMessageEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$read(false);
    }

    public long getInternalId() {
        return realmGet$internalId();
    }

    public void setInternalId(long internalId) {
        realmSet$internalId(internalId);
    }

    public int getWebId() {
        return realmGet$webId();
    }

    public void setWebId(int webId) {
        realmSet$webId(webId);
    }

    public String getSentBy() {
        return realmGet$sentBy();
    }

    public void setSentBy(String sentBy) {
        realmSet$sentBy(sentBy);
    }

    public String getSentAt() {
        return realmGet$sentAt();
    }

    public void setSentAt(String sentAt) {
        realmSet$sentAt(sentAt);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getMessageBody() {
        return realmGet$messageBody();
    }

    public void setMessageBody(String messageBody) {
        realmSet$messageBody(messageBody);
    }

    public boolean isRead() {
        return realmGet$read();
    }

    public void setRead(boolean read) {
        realmSet$read(read);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    /**
     * Reads through realmGet$ so a proxy prints its stored values; the message body is included in
     * full.
     */
    @Override
    public String toString() {
        return "ChatMessageEntity{" +
                "internalId=" + realmGet$internalId() +
                ", webId=" + realmGet$webId() +
                ", sentBy='" + realmGet$sentBy() + '\'' +
                ", sentAt='" + realmGet$sentAt() + '\'' +
                ", source='" + realmGet$source() + '\'' +
                ", messageBody='" + realmGet$messageBody() + '\'' +
                ", read=" + realmGet$read() +
                ", userId=" + realmGet$userId() +
                '}';
    }

    /**
     * Field-backed accessors declared by the proxy interface; a proxy subclass may override them.
     */
    @Override
    public long realmGet$internalId() {
        return internalId;
    }

    @Override
    public String realmGet$messageBody() {
        return messageBody;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public String realmGet$sentAt() {
        return sentAt;
    }

    @Override
    public String realmGet$sentBy() {
        return sentBy;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public int realmGet$webId() {
        return webId;
    }

    @Override
    public void realmSet$internalId(long internalId) {
        this.internalId = internalId;
    }

    @Override
    public void realmSet$messageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    @Override
    public void realmSet$read(boolean read) {
        this.read = read;
    }

    @Override
    public void realmSet$sentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    @Override
    public void realmSet$sentBy(String sentBy) {
        this.sentBy = sentBy;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$webId(int webId) {
        this.webId = webId;
    }
}
