package me.elnetix.beetrack2.helpers;

import io.realm.RealmConfiguration;

import me.elnetix.beetrack2.models.Migration;

/**
 * Holds the one Realm configuration of the app: BeetrackApplication sets it as the default and the
 * DAOs open their instances with it. Its schema version is the last step of models/Migration
 * (v41 -> v42), which runs when a stored Realm is older.
 */
public class RealmConfigurationHelper {

    /**
     * Renaming the file would open a new, empty Realm beside the stored one.
     */
    private static final String REALM_NAME = "beetrack2.realm";
    /**
     * Must move together with a new step at the end of Migration.migrate.
     */
    private static final long SCHEMA_VERSION = 42;

    private static RealmConfigurationHelper sInstance;

    private final RealmConfiguration mRealmConfiguration;

    private RealmConfigurationHelper() {
        // Built once, so every DAO opens the file with the very same configuration.
        mRealmConfiguration = new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(SCHEMA_VERSION)
                .migration(new Migration())
                .build();
    }

    /**
     * Synchronized so two threads cannot each build a helper.
     */
    public static synchronized RealmConfigurationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RealmConfigurationHelper();
        }
        return sInstance;
    }

    public RealmConfiguration getRealmConfiguration() {
        return mRealmConfiguration;
    }
}
