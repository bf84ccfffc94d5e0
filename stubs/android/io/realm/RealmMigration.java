// Stand-in for Realm's io.realm.RealmMigration: run by Realm.getInstance when the configuration's
// schema version is newer than the stored one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
