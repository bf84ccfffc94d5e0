/*
 * Stores and queries item sub-status rows for dispatches. Instance methods work on the Realm
 * passed to the constructor, through the base class's db field, and return live managed results.
 * The static delete opens and closes its own Realm. Row ids are assigned in
 * createDispatchItemSubStatus rather than by callers.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class DispatchItemSubStatusDao extends Dao<DispatchItemSubStatusEntity> {

    private static final String TAG = "DispatchItemSubStatusDao";

    public DispatchItemSubStatusDao(final Realm realm) {
        super(realm);
    }

    private RealmQuery<DispatchItemSubStatusEntity> where() {
        return db.where(DispatchItemSubStatusEntity.class);
    }


    /**
     * Assigns the next id, one above the current maximum or 1 when there are no rows (a maximum of
     * 41 gives 42), then saves the row through the base class's copyOrUpdate. Null input is
     * ignored.
     */
    public void createDispatchItemSubStatus(DispatchItemSubStatusEntity dispatchItemSubStatus) {
        if(dispatchItemSubStatus == null) {
            return;
        }
        Number currentIdNum = db.where(DispatchItemSubStatusEntity.class).max("id");
        int nextId;
        if(currentIdNum == null) {
            nextId = 1;
        } else {
            nextId = currentIdNum.intValue() + 1;
        }
        dispatchItemSubStatus.setId((nextId));
        copyOrUpdate(dispatchItemSubStatus);
    }

    public void updateDispatchItemSubStatus(DispatchItemSubStatusEntity dispatchItemSubStatus) {
        copyOrUpdate(dispatchItemSubStatus);
    }

    public DispatchItemSubStatusEntity findByDispatchId(long dispatchId) {
        return where()
                .equalTo("dispatchId", dispatchId)
                .findFirst();
    }

    /**
     * Returns live results bound to db, which are usable only while that Realm stays open.
     */
    public RealmResults<DispatchItemSubStatusEntity> getAllDispatchItemSubStatus(long dispatchId) {
        return where()
                .equalTo("dispatchId", dispatchId)
                .findAll();
    }

    /**
     * Filters on the item_id field rather than on dispatchId.
     */
    public List<DispatchItemSubStatusEntity> getItemSubStatusByItemId(int itemId) {
        return where().equalTo("item_id", itemId).findAll();
    }

    /**
     * Deletes every sub-status whose item_id matches, in one write transaction on its own Realm;
     * when nothing matches, nothing is deleted.
     */
    public static void deletedItemSubStatusByItemId(final int itemId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<DispatchItemSubStatusEntity> results = realm.where(DispatchItemSubStatusEntity.class).equalTo("item_id", itemId).findAll();
                    if(results == null) {
                        return;
                    }
                    for(DispatchItemSubStatusEntity entity : results) {
                        entity.deleteFromRealm();
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
