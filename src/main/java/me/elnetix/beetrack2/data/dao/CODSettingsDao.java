/*
 * Realm persistence for per-account COD settings. Creating settings stamps the account id and
 * gives the nested attributes the same id as the settings before upserting. Lookup returns the
 * first settings stored for an account.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;

import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;

public class CODSettingsDao extends Dao<CODSettings> {

    private static final String TAG = CODSettingsDao.class.getSimpleName();

    public CODSettingsDao(Realm realm) {
        super(realm);
    }


    private RealmQuery<CODSettings> where() {
        return db.where(CODSettings.class);
    }

    public void createCODSettings(CODSettings codSettings, long accountId) {

        if (codSettings == null)
            return;

        codSettings.setAccountId(accountId);

        // The attributes get the parent's id so both objects share one key; null attributes are
        // skipped.
        if(codSettings.getAttributes() != null)
            codSettings.getAttributes().setId(codSettings.getId());

        copyOrUpdate(codSettings);

    }

    public CODSettings getCODSettings(long accountId) {
        return where().equalTo("accountId", accountId).findFirst();
    }

    /**
     * Deletes the account's settings and their attributes in one transaction; if the account has
     * no settings, nothing is deleted.
     */
    private void deleteRouteCODSettings(long accountId) {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            mRealm.executeTransaction(realm -> {

                CODSettings codSettings = realm.where(CODSettings.class)
                        .equalTo("accountId", accountId).findFirst();

                if (codSettings == null)
                    return;

                codSettings.getAttributes().deleteFromRealm();
                codSettings.deleteFromRealm();
            });
        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }
}
