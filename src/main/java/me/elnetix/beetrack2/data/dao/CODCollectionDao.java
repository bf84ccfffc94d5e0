/*
 * Realm persistence for cash-on-delivery collections, each linked to a route and a dispatch.
 * Instance methods use the Realm given to the constructor: creating a record assigns max id plus
 * one, and lookups filter by routeId or dispatchId. Static methods each open their own Realm from
 * the shared configuration and run one transaction. That transaction sets a sync status, deletes
 * by id or by route, or gives a route id to a record still at routeId 0. Each static method closes
 * its Realm afterwards.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODCollection;

import timber.log.Timber;

public class CODCollectionDao extends Dao<CODCollection> {

    private static final String TAG = CODCollectionDao.class.getSimpleName();

    public CODCollectionDao(Realm realm) {
        super(realm);
    }

    private RealmQuery<CODCollection> where() {
        return db.where(CODCollection.class);
    }

    /**
     * Null input is ignored. Ids come from the current max in this Realm: no records gives 1, and
     * a max of 12 gives 13.
     */
    public void createCODCollection(CODCollection codCollection) {

        if (codCollection == null)
            return;

        Number num = db.where(CODCollection.class).max("id");
        int nextId = 1;
        if (num != null) {
            nextId = num.intValue() + 1;
        }

        codCollection.setId(nextId);
        copyOrUpdate(codCollection);
    }

    public void updateCODCollection(CODCollection codCollection) {
        copyOrUpdate(codCollection);
    }

    /**
     * Returns the first match or null; a route can have several collections (see
     * getAllTransactions).
     */
    public CODCollection findByRouteId(long routeId) {
        return where().equalTo("routeId", routeId).findFirst();
    }

    public CODCollection findByDispatchId(long dispatchId) {
        return where().equalTo("dispatchId", dispatchId).findFirst();
    }

    /**
     * Live results of every collection on the route; empty when there are none.
     */
    public RealmResults<CODCollection> getAllTransactions(long routeId) {
        return where().equalTo("routeId", routeId).findAll();
    }

    /**
     * Sets the status on the given object inside a transaction and upserts it. Only
     * IndexOutOfBoundsException is caught and logged; other errors propagate once the Realm is
     * closed.
     */
    public static void markCODCollectionSyncStatusByRouteId(CODCollection codCollection, int status) {
        Timber.tag(TAG).d("marking sync COD transaction %s", status);
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            mRealm.executeTransaction(realm -> {
                codCollection.setIsSynced(status);
                realm.copyToRealmOrUpdate(codCollection);
            });
        }catch (IndexOutOfBoundsException e){
            Timber.tag(TAG).d(e.getMessage());
        }
        finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }


    /**
     * Same write as the route variant, but every exception is logged and swallowed, so callers
     * cannot tell whether the status was stored.
     */
    public static void markCODCollectionSyncStatusByDispatchId(CODCollection codCollection, int status) {
        Timber.tag(TAG).d("marking sync COD transaction %s", status);
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            mRealm.executeTransaction(realm -> {
                codCollection.setIsSynced(status);
                realm.copyToRealmOrUpdate(codCollection);
            });
        }catch (Exception e){
            Timber.tag(TAG).d(e.getMessage());
        }
        finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }

    /**
     * An id that does not exist makes this a no-op.
     */
    public static void deleteCODCollectionById(long id) {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            mRealm.executeTransaction(realm -> {

                CODCollection codCollection = realm.where(CODCollection.class)
                        .equalTo("id", id).findFirst();

                if(codCollection == null)
                    return;

                codCollection.deleteFromRealm();
            });
        } finally {
            if (mRealm != null) {
                mRealm.close();
            }

        }
    }

    /**
     * Deletes each collection on the route inside one transaction; an unknown route deletes
     * nothing.
     */
    public static void deleteRouteCODCollection(int routeId) {

        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            mRealm.executeTransaction(realm -> {

                RealmResults<CODCollection> codCollections = realm.where(CODCollection.class)
                        .equalTo("routeId", routeId).findAll();

                if (codCollections == null)
                    return;

                for (CODCollection codCollection : codCollections) {
                    codCollection.deleteFromRealm();
                }
            });
        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }

    /**
     * Only the first collection still at routeId 0 is updated per call; any others keep 0.
     */
    public static void updateCODRouteIdFromWeb(long routeId) {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            mRealm.executeTransaction(realm -> {

                CODCollection collection = realm.where(CODCollection.class)
                        .equalTo("routeId", 0).findFirst();

                if (collection == null)
                    return;

                collection.setRouteId(routeId);

            });

        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }

    /**
     * Unlike the two mark methods above, this lets exceptions reach the caller once the Realm is
     * closed.
     */
    public static void markAsSyncedStatus(CODCollection codCollection) {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            mRealm.executeTransaction(realm -> {

                codCollection.setIsSynced(AppConstants.DATA_SYNCED);
                realm.copyToRealmOrUpdate(codCollection);

            });
        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }
}
