/*
 * Stores, looks up and deletes an account's LoadValidationSettings. Writes and lookups use the
 * base class's Realm, while deletion opens and closes its own.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;

import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings;

public class LoadValidationSettingsDao extends Dao<LoadValidationSettings> {

    private static final String TAG = "LoadValidationSettingsDao";

    public LoadValidationSettingsDao(Realm db) {
        super(db);
    }

    private RealmQuery<LoadValidationSettings> where() {
        return db.where(LoadValidationSettings.class);
    }

    public void createLoadValidationSettings(LoadValidationSettings loadValidationSettings) {

        // validate input
        if (loadValidationSettings == null) {
            return;
        }

        copyOrUpdate(loadValidationSettings);
    }

    public LoadValidationSettings getLoadValidationSettings(long accountId) {

        // Returns the first settings record of the account, or null. The result belongs to the
        // base class's Realm.
        return where()
                .equalTo("accountId", accountId)
                .findFirst();
    }

    public void deleteLoadValidationSettings(long accountId) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {

                // Only the first match is deleted, so if several records share the account, all
                // but one remain. With no match, the store is left as it was.
                LoadValidationSettings temp = realm1
                        .where(LoadValidationSettings.class)
                        .equalTo("accountId", accountId)
                        .findFirst();

                if (temp == null) {
                    return;
                }

                temp.deleteFromRealm();

            });

        } finally {

            if (realm != null) {

                realm.close();
            }
        }
    }
}
