package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;

/**
 * Legacy driver session stored by the old SQLite layer; models.RealmModels.UserModel replaced it and
 * RealmMigration reads these rows from the Users table to build it.
 */
@Deprecated
@Table(name = "Users")
public class User extends BeetrackModel {

    /**
     * Deleting the Account row deletes its users through the cascading key.
     */
    @Column(name = "Account", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    public Account account;

    @Column(name = "AccountId")
    public long accountId;

    /**
     * A Long rather than a long, so a row can have no server id.
     */
    @Column(name = "WebId", index = true)
    public Long webId;

    @Column(name = "Username")
    public String username;

    /**
     * Read through getUniqueHash; RealmMigration carries it over as the user's hash.
     */
    @Column(name = "SessionKey")
    public String sessionKey;

    @Column(name = "ChatEnabled")
    public boolean chatEnabled;

    @Column(name = "Authenticated", index = true)
    public boolean authenticated;

    @Column(name = "PendingDeletion")
    public boolean pendingDeletion;

    public User() {
        super();
    }

    /**
     * The session key is the hash the API identifies the driver by (RealmMigration copies it into
     * UserModel's uniqueHash).
     */
    public String getUniqueHash() {
        return sessionKey;
    }
}
