/*
 * Stores, reads and deletes ItemSubStatus records by account. Writes and lookups go through the
 * Realm held by the Dao base, so query results stay usable only while that Realm is open. Deletion
 * is static and opens and closes its own Realm.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.ItemSubStatus;

public class ItemSubStatusDao extends Dao<ItemSubStatus> {

    private static final String TAG = "ItemSubStatusDao";

    public ItemSubStatusDao(Realm db) {
        super(db);
    }

    private RealmQuery<ItemSubStatus> where() {
        return db.where(ItemSubStatus.class);
    }

    public void createItemSubStatus(ItemSubStatus itemSubStatus, long accountId) {

        // validate input
        if (itemSubStatus == null) {
            return;
        }

        // The caller's object is stamped with the account before the write, so it is changed even
        // if the write does not happen.
        itemSubStatus.setAccountId(accountId);

        copyOrUpdate(itemSubStatus);
    }

    public List<ItemSubStatus> getItemSubStatus(long accountId) {
        return where().equalTo("accountId", accountId).findAll();
    }

    public ItemSubStatus getItemSubState(long subStatusId) {
        return where().equalTo("id", subStatusId).findFirst();
    }

    public static void deleteItemSubStatus(long accountId) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {

                // All of the account's sub-statuses are removed in one transaction. An account
                // with none leaves the store unchanged.
                RealmResults<ItemSubStatus> temp = realm1.where(ItemSubStatus.class).equalTo("accountId", accountId).findAll();

                if (temp == null) {
                    return;
                }

                for (ItemSubStatus i : temp) {
                    i.deleteFromRealm();
                }

            });

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }
}
