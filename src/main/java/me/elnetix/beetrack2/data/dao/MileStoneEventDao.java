/*
 * Stores and reads milestone event rows in Realm through static helpers, each of which opens its
 * own realm from the shared configuration and closes it in a finally block. Writes go through
 * copyToRealmOrUpdate inside a transaction, so an entity whose primary key already exists replaces
 * the stored row instead of failing. Reads copy results out with copyFromRealm, so callers get
 * detached objects that stay usable after the realm is closed. createMileStoneCommonEntity must
 * take its id from autoIncrementEventId before beginDBTransaction writes the entity, because the
 * id is part of what gets stored.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class MileStoneEventDao extends Dao<MileStoneEventEntity> {
    /**
     * Keeps the given realm for inherited instance methods; the static helpers below open their
     * own realm instead.
     */
    public MileStoneEventDao(Realm realm) {
        super(realm);
    }

    public static MileStoneEventEntity createMileStoneCommonEntity(MileStoneEventEntity mils) {
        // The id is the stored maximum mileStoneId plus one, read in a separate realm instance;
        // e.g. with ids 3 and 7 stored the entity gets 8, and on an empty table it gets 1.
        mils.setMileStoneId(autoIncrementEventId());

        // Upserts the entity, joining a transaction already open on this thread's realm or opening
        // and committing its own.
        beginDBTransaction(mils);
        return mils;

    }
    /**
     * An exception from the transaction reaches the caller, so the list comes back only when the
     * write happened; the realm is still closed.
     */
    public static List<MileStoneEventEntity> saveMileStoneEvents(final List<MileStoneEventEntity> mileStoneEventEntities) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1 -> realm1.copyToRealmOrUpdate(mileStoneEventEntities)
                    );
        } finally {
            if(realm != null)
                realm.close();
        }
        // Returns the same list that was passed in, not the managed objects produced by the copy,
        // so later edits to it reach the database only if saved again.
        return mileStoneEventEntities;

    }

    /**
     * As in saveMileStoneEvents, an exception from the transaction reaches the caller; the realm
     * is still closed.
     */
    public static void saveMileStoneEvent(final MileStoneEventEntity mileStoneEventEntities) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1 -> realm1.copyToRealmOrUpdate(mileStoneEventEntities)
            );
        } finally {
            if(realm != null)
                realm.close();
        }

    }

    /**
     * Same upsert as saveMileStoneEvent: an entity with a key not yet stored is inserted rather
     * than rejected, and errors reach the caller.
     */
    public static void updateMileStoneEvent(final MileStoneEventEntity mileStoneEventEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1 -> realm1.copyToRealmOrUpdate(mileStoneEventEntity)
            );
        } finally {
            if(realm != null)
                realm.close();
        }
    }


    /**
     * Returns the events of one dispatch and event type in ascending sequence order as detached
     * copies. Any error, including failing to open the realm, is swallowed and yields what was
     * copied so far, possibly an empty list but never null.
     */
    public static List<MileStoneEventEntity>  getMileStoneEventWithDispatchWebId(int webId, int type){
        List<MileStoneEventEntity> eventEntities = new ArrayList<>();

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RealmResults<MileStoneEventEntity> entities = realm.where(MileStoneEventEntity.class)
                    .equalTo("dispatchWebId", webId).and().equalTo("eventType",type).sort("sequence").findAll();


            // Copies row by row because the RealmResults become invalid once the realm is closed
            // below.
            for (MileStoneEventEntity commonEntity: entities) {
                eventEntities.add(
                        realm.copyFromRealm(commonEntity)
                );
            }
        } catch (Throwable ignore){

        } finally {
            if(realm != null)
                realm.close();
        }
        return eventEntities;
    }

    /**
     * All three conditions must match together; the first match is returned as a detached copy, or
     * null when none matches. Unlike the list readers, errors here reach the caller.
     */
    public static MileStoneEventEntity getMileStoneEventWithDispatchWebIdAndEventId(int webId,int eventId,int type){

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            MileStoneEventEntity entities = realm.where(MileStoneEventEntity.class)
                    .beginGroup().equalTo("dispatchWebId", webId).and().equalTo("eventType",type).and().equalTo("eventId",eventId)
                    .endGroup().findFirst();
            if(entities==null){
                return null;
            }
            return realm.copyFromRealm(entities);
        } finally {
            if(realm != null)
                realm.close();
        }
    }

    /**
     * Every event of every dispatch, ordered by sequence; errors give an empty or partial list.
     */
    public static List<MileStoneEventEntity>  getMileStoneEvents( ){
        List<MileStoneEventEntity> eventEntities = new ArrayList<>();

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<MileStoneEventEntity> entities = realm.where(MileStoneEventEntity.class).
                    sort("sequence").findAll();
            for (MileStoneEventEntity commonEntity: entities) {
                eventEntities.add(
                        realm.copyFromRealm(commonEntity)
                );
            }
        } catch (Throwable ignore){

        } finally {
            if(realm != null)
                realm.close();
        }
        return eventEntities;
    }

    /**
     * Deletes every milestone event row in one transaction; an exception reaches the caller after
     * the realm is closed.
     */
    public static void deleteAllMileStoneEvents(){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(
                    realm1 -> realm1.where(MileStoneEventEntity.class).findAll()
                            .deleteAllFromRealm()
            );
        } finally {
            if(realm != null)
            realm.close();
        }
    }






    /**
     * Next id is max(mileStoneId) + 1; max returns null on an empty table, giving 1. Removed top
     * ids come back: with ids 3 and 7 it returns 8, and after 7 is deleted it returns 4.
     */
    public static long autoIncrementEventId() {
        Realm bgRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            Number num = bgRealm.where(MileStoneEventEntity.class).max("mileStoneId");
            long nextID = 1;
            if (num != null) {
                nextID = num.longValue() + 1;
            }
            return nextID;
        } finally {
            bgRealm.close();
        }
    }

    public static void beginDBTransaction(MileStoneEventEntity mils) {
        Realm bgRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            // When this thread's realm is already in a transaction, the write joins it and is
            // committed or cancelled by whoever opened it.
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
                    // Rolls back the partial write before rethrowing, so the instance is not
                    // closed with its transaction still open.
                    bgRealm.cancelTransaction();
                    throw e;
                }

            }
        } finally {
            bgRealm.close();
        }
    }
    /**
     * In one transaction, deletes every row of the given type whose eventId equals that of any
     * listed entity; dispatchWebId is not checked, so matching rows of all dispatches go. Returns
     * true in every case, with errors swallowed.
     */
    public static boolean removeMileStoneEvents(List<MileStoneEventCommonEntity> commonEntities, int type) {
        // An empty list returns early without opening a realm.
        if(commonEntities.isEmpty()){
            return true;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1 -> {

                        for (MileStoneEventCommonEntity event:commonEntities) {
                            RealmResults<MileStoneEventEntity> entities = realm1.where(MileStoneEventEntity.class).equalTo("eventType",type).and().equalTo("eventId",event.getEventId()).findAll();
                            if(entities!=null && !entities.isEmpty()){
                                entities.deleteAllFromRealm();
                            }
                        }
                        return;
                    }
            );}catch (Throwable ignore){

        } finally {
            if(realm != null)
                realm.close();
        }
        return true;
    }


}
