/*
 * Manages LoadValidationItemEntity records, which are either item-level or route-level
 * (isRouteLevel) and carry an isSynced flag. A new record gets the largest stored id plus one,
 * read through the base class's Realm, while most reads and writes open their own Realm from
 * RealmConfigurationHelper and close it before returning. The list and signature queries select
 * the unsynced records of one route.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.LoadValidationItemEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class LoadValidationItemEntityDao extends Dao<LoadValidationItemEntity> {

    private static final String TAG = "LoadValidationItemEntityDao";

    public LoadValidationItemEntityDao(Realm db) {
        super(db);
    }

    private RealmQuery<LoadValidationItemEntity> where() {
        return db.where(LoadValidationItemEntity.class);
    }

    /**
     * Reuses the id of an existing record so that the upsert overwrites it. The lookup key is
     * chosen in order: itemId if positive, else dispatchId if positive, else routeId for a
     * route-level entity. For example, itemId 0 with dispatchId 12 looks up by dispatchId 12. An
     * entity that matches none of these, or has no stored match, gets a new id.
     */
    public void createLoadValidationItemEntity(LoadValidationItemEntity entity) {

        // validate input
        if (entity == null) {
            return;
        }

        LoadValidationItemEntity temp = null;

        // select by from a different conditions
        if (entity.getItemId() > 0) {
            temp = getLoadValidationItemEntity(entity.getItemId());
        }
        else if (entity.getDispatchId() > 0) {
            temp = getLoadValidationItemEntityUsingRouteId(entity.getDispatchId());
        }
        else if (entity.isRouteLevel()){
            temp = getLoadValidationItemEntityUsingRouteLevel(entity.getRouteId());
        }

        // if temp is not null, then use his id
        if (temp != null)
        {
            entity.setId(temp.getId());
        }
        else {
            // The new id is the maximum plus one: a stored maximum of 7 gives 8, and an empty
            // table, where max returns null, gives 1. The maximum is read through the base class's
            // Realm, not through the one opened below.
            Number currentIdNum = db.where(LoadValidationItemEntity.class).max("id");

            if (currentIdNum != null) {
                entity.setId(1 + currentIdNum.intValue());
            } else {
                entity.setId(1);
            }
        }

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        realm.beginTransaction();

        // If the upsert fails, the transaction is cancelled and the exception is dropped, so the
        // caller is not told that nothing was stored.
        try {
            realm.copyToRealmOrUpdate(entity);

            realm.commitTransaction();

        } catch (Exception e) {
            realm.cancelTransaction();

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * The returned object is a detached copy taken before the Realm is closed in the finally
     * block, like those from the list queries below.
     */
    public LoadValidationItemEntity getLoadValidationItemEntity(int itemId) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            LoadValidationItemEntity rc = realm.where(LoadValidationItemEntity.class)
                    .equalTo("itemId", itemId)
                    .findFirst();

            return rc != null ? realm.copyFromRealm(rc) : null;

        } finally {

            if (realm != null) {

                realm.close();
            }
        }
    }

    /**
     * Matches the dispatchId field against the argument and returns the first match, or null when
     * there is none.
     */
    public LoadValidationItemEntity getLoadValidationItemEntityUsingRouteId(long dispatchId) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            return realm.where(LoadValidationItemEntity.class)
                    .equalTo("dispatchId", dispatchId)
                    .findFirst();

        } finally {

            if (realm != null) {

                realm.close();
            }
        }
    }

    public LoadValidationItemEntity getLoadValidationItemEntityUsingRouteLevel(long routeId) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Only route-level records match, so an item-level record with the same routeId is
            // ignored.
            return realm.where(LoadValidationItemEntity.class)
                    .beginGroup()
                    .equalTo("routeId", routeId)
                    .and()
                    .equalTo("isRouteLevel", true)
                    .endGroup()
                    .findFirst();

        } finally {

            if (realm != null) {

                realm.close();
            }
        }
    }

    /**
     * Returns the unsynced item-level records of the route, copied out of Realm so the list stays
     * usable after the close. The empty list assigned first is replaced by the query result, which
     * is empty when nothing matches.
     */
    public List<LoadValidationItemEntity> getLoadValidations(int routeId) {

        List<LoadValidationItemEntity> loadValidationItemEntities = new ArrayList<>();

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            loadValidationItemEntities = realm.copyFromRealm(realm
                    .where(LoadValidationItemEntity.class)
                    .beginGroup()
                    .equalTo("isSynced", false)
                    .and()
                    .equalTo("isRouteLevel", false)
                    .and()
                    .equalTo("routeId", routeId)
                    .endGroup()
                    .findAll());

            return loadValidationItemEntities;

        } finally {

            if (realm != null) {

                realm.close();
            }
        }
    }

    /**
     * The route-level counterpart of getLoadValidations, with the same copy and empty-result
     * rules.
     */
    public List<LoadValidationItemEntity> getRouteLoadValidations(int routeId) {

        List<LoadValidationItemEntity> loadValidationItemEntities = new ArrayList<>();

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            loadValidationItemEntities = realm.copyFromRealm(
                    realm
                            .where(LoadValidationItemEntity.class)
                            .beginGroup()
                            .equalTo("isSynced", false)
                            .and()
                            .equalTo("isRouteLevel", true)
                            .and()
                            .equalTo("routeId", routeId)
                            .endGroup()
                            .findAll()
            );

            return loadValidationItemEntities;

        } finally {

            if (realm != null) {

                realm.close();
            }
        }
    }

    public void updateLoadValidationItemEntity(LoadValidationItemEntity entity, boolean updatePrimaryKey) {

        // validate input
        if (entity == null) {
            return;
        }

        // When updatePrimaryKey is true, the entity gets the next free id (the maximum plus one,
        // or 1 on an empty table), so its id matches no stored record. When it is false, the
        // current id is kept.
        if (updatePrimaryKey) {

            Number currentIdNum = db.where(LoadValidationItemEntity.class).max("id");

            if (currentIdNum != null) {
                entity.setId(1 + currentIdNum.intValue());
            } else {
                entity.setId(1);
            }
        }

        copyOrUpdate(entity);
    }

    /**
     * Runs on the base class's Realm and returns the first record for the account, or null.
     */
    public LoadValidationItemEntity getLoadValidationItemEntityByAccountId(long accountId) {

        return where()
                .equalTo("accountId", accountId)
                .findFirst();
    }

    /**
     * Removes every record of the account in one transaction, item-level as well as route-level.
     */
    public static void deleteRouteLoadValidationItemEntity(long accountId) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {

                List<LoadValidationItemEntity> temp = realm1
                        .where(LoadValidationItemEntity.class)
                        .equalTo("accountId", accountId)
                        .findAll();

                if (temp == null) {
                    return;
                }

                for (LoadValidationItemEntity t : temp) {
                    t.deleteFromRealm();
                }

            });

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void markAsSyncedStatus(LoadValidationItemEntity entity, boolean isSynced) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {

                // The flag is set inside the transaction, as Realm requires for a managed object,
                // and then the entity is upserted. Exceptions are not caught; executeTransaction
                // cancels the write before passing them on.
                entity.setSynced(isSynced);

                realm1.copyToRealmOrUpdate(entity);
            });

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void replacePath(LoadValidationItemEntity entity) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Upserts the entity exactly as given, replacing the stored record that has the same
            // primary key.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(entity));

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Uses the base class's Realm, so the result is live only while that Realm is open. It returns
     * the first unsynced route-level record of the route, or null.
     */
    public LoadValidationItemEntity getLoadValidationRouteLevelSignature(int routeId) {

        return where()
                .equalTo("isSynced", false)
                .and()
                .equalTo("routeId", routeId)
                .and()
                .equalTo("isRouteLevel", true)
                .findFirst();
    }

    /**
     * Get local LoadValidationItemEntity
     * @return LoadValidationItemEntity
     */
    public static LoadValidationItemEntity getLocalLoadValidationSignature(int routeId) {

        Realm realm = null;

        try {

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // A temporary Dao built over this call's own Realm lets the instance query run here,
            // and the copy below is taken before that Realm closes.
            LoadValidationItemEntityDao loadValidationItemEntityDao = new LoadValidationItemEntityDao(realm);

            LoadValidationItemEntity temp = loadValidationItemEntityDao.getLoadValidationRouteLevelSignature(routeId);

            return (temp != null ? realm.copyFromRealm(temp) : null);

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }
}
