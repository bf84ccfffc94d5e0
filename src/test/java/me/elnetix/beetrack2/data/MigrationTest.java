/*
 * Builds a store at an old schema version, fills it with a last-logged user and a migration-status
 * row, closes it, and then has RealmMigration.migrateUserModel reopen it. It checks that the user
 * is still the logged one. It then opens the same file once more at a higher version, with a
 * migration that only captures the schema, to inspect the tables and fields the earlier steps
 * left.
 */
package me.elnetix.beetrack2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;
import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.Migration;
import me.elnetix.beetrack2.models.MigrationStatus;
import me.elnetix.beetrack2.models.RealmMigration;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

public class MigrationTest extends AppTestBase {

    /**
     * Every configuration built here names the same store file; only the version and the migration
     * differ.
     */
    private static RealmConfiguration store(long version, io.realm.RealmMigration migration) {
        return new RealmConfiguration.Builder().name("beetrack2.realm").schemaVersion(version).migration(migration).build();
    }

    /** A store left at schema version 36 is reopened at the current one by RealmMigration; Migration's later steps run and the signed-in driver stays. */
    @Test
    public void oldStoreIsMigratedAndKeepsItsData() {
        // The app's store is deleted first, so the version-36 store is created fresh instead of
        // the file being opened at some other version.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        Realm old = Realm.getInstance(store(36, new Migration()));
        old.executeTransaction(r -> {
            // lastLoggedUser(true) marks ana as the user that getLoggedUser is expected to return
            // after the migration.
            r.insertOrUpdate(new UserModel.Builder().id(41).name("ana").uniqueHash("h-41").accountId(7).lastLoggedUser(true).build());
            MigrationStatus status = new MigrationStatus();
            status.setUserMigrated(true);
            r.insertOrUpdate(status);
        });
        old.close();

        assertTrue(RealmMigration.migrateUserModel(app));
        assertEquals("ana", UserSession.getUserInstance().getLoggedUser().getName());

        // The schema the steps v36 -> v42 left: reopened once more to read it.
        RealmSchema[] schema = new RealmSchema[1];
        // Version 43 is above the version the steps up to 42 leave behind, so Realm runs this
        // lambda, which only records the schema and changes nothing.
        Realm.getInstance(store(43, (realm, from, to) -> schema[0] = realm.getSchema())).close();
        assertTrue(schema[0].contains("LoadValidationSettings"));
        assertTrue(schema[0].get("LoadValidationSettings").hasField("loadValidationScanner"));
        assertTrue(schema[0].get("LoadValidationItemEntity").hasField("isRouteLevel"));
        assertFalse(schema[0].contains("PermissionsModel"));
    }
}
