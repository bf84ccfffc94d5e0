/*
 * Stores route form definitions keyed by account id and reads them back. Saving goes through
 * beginDBTransaction, which upserts into a transaction already open on this thread's realm or into
 * one of its own. Lookup by account id comes in two forms: one opens and closes its own realm and
 * returns a detached copy, the other queries a realm the caller supplies and returns a managed
 * object tied to it.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;

import me.elnetix.beetrack2.data.entity.RouteFormDefEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class RouteFormsDefDao extends Dao<RouteFormDefEntity> {
    public RouteFormsDefDao(Realm realm) {
        super(realm);
    }

    public static RouteFormDefEntity createRouteFormsEntity(RouteFormDefEntity mils) {
        mils.setAccountId(mils.getAccountId());

        beginDBTransaction(mils);
        return mils;

    }

    /**
     * Saves one route form definition through createRouteFormsEntity and returns the object passed
     * in; write errors reach the caller.
     */
    public static RouteFormDefEntity saveMileStoneEvents(final RouteFormDefEntity mileStoneEventEntities) {

        createRouteFormsEntity(mileStoneEventEntities);
        return mileStoneEventEntities;

    }

    /**
     * Returns a detached copy, so it stays readable after the realm is closed; errors give null.
     */
    public static RouteFormDefEntity getRouteFormDefEntityWithId(long accountId) {
        RouteFormDefEntity routeFormDef;

        Realm realm = null;
        try {
            realm = Realm.getInstance(
                    RealmConfigurationHelper.getInstance().getRealmConfiguration());
            routeFormDef = (realm.where(RouteFormDefEntity.class)
                    .equalTo("accountId", accountId)
                    .findFirst());

            return routeFormDef == null ? null : realm.copyFromRealm(routeFormDef);
        } catch (Throwable ignore) {

        } finally {
            if(realm != null)
                realm.close();
        }
        return null;
    }

    /**
     * Returns the managed row or null; it is valid only while the caller's realm stays open and
     * must be read on that realm's thread.
     */
    public static RouteFormDefEntity getRouteFormDefEntityWithId(long accountId, Realm realm) {
            return realm.where(RouteFormDefEntity.class)
                    .equalTo("accountId", accountId)
                    .findFirst();
    }


    /**
     * Computes max(accountId) + 1, or 1 when no rows exist; e.g. stored account ids 4 and 6 give
     * 7.
     */
    public static long autoIncrementEventId() {
        Realm bgRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        Number num = bgRealm.where(RouteFormDefEntity.class).max("accountId");
        long nextID = 1;
        if (num != null) {
            nextID = num.longValue() + 1;
        }
        return nextID;
    }

    /**
     * Upsert that joins an open transaction on this thread or runs its own, cancelling and
     * rethrowing on failure; the instance is closed either way.
     */
    public static void beginDBTransaction(RouteFormDefEntity mils) {
        Realm bgRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            if (bgRealm.isInTransaction())
                bgRealm.copyToRealmOrUpdate(
                        mils);
            else {
                try {
                    bgRealm.beginTransaction();
                    bgRealm.copyToRealmOrUpdate(
                            mils);
                    bgRealm.commitTransaction();
                } catch (Exception e) {
                    bgRealm.cancelTransaction();
                    throw e;
                }

            }
        } finally {
            bgRealm.close();
        }
    }
}
