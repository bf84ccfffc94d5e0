/*
 * Persists operation milestones in Realm with the same pattern as the other DAOs: each static
 * helper opens its own realm from the shared configuration and closes it in finally. New entities
 * take operationId as the stored maximum plus one before beginDBTransaction upserts them, and
 * reads sort by operationId and return detached copies. setDefaultOMSMigration instead works on a
 * realm the caller passes in: it moves every milestone still in the default sync status to
 * unsynced and bundles each dispatch's milestones into one bulk entity handed to
 * BulkOperationMilestoneDao.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class OperationalMileStoneDao extends Dao<OperationMileStoneEntity> {
    public OperationalMileStoneDao(Realm realm) {
        super(realm);
    }

    /**
     * The id must be assigned before the write; with operation ids 1 to 4 stored the entity gets
     * 5, and with none it gets 1.
     */
    public static OperationMileStoneEntity createOperationalMileStoneEntity(OperationMileStoneEntity mils) {
        mils.setOperationId(autoIncrementEventId());

        beginDBTransaction(mils);
        return mils;

    }
    /**
     * Upserts the whole list in one transaction; on failure nothing is written and the exception
     * reaches the caller after the realm is closed. Returns the list passed in, not managed
     * copies.
     */
    public static List<OperationMileStoneEntity> saveOperationalMilestoneEvents(final List<OperationMileStoneEntity> operationMileStoneEntities) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1 -> realm1.copyToRealmOrUpdate(operationMileStoneEntities)
                    );
        } finally {
            if(realm != null)
                realm.close();
        }
        return operationMileStoneEntities;

    }

    /**
     * Single-entity upsert; errors propagate, as in the list version.
     */
    public static void saveOperation(final OperationMileStoneEntity mileStoneEventEntity) {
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
     * Returns the milestones of one dispatch in operationId order. The RealmList is created
     * unmanaged, so it only holds the detached copies and stays readable after the realm closes;
     * errors are swallowed and give an empty or partial list.
     */
    public static RealmList<OperationMileStoneEntity>  getMilestonesWithDispatchId(int webId){
        RealmList<OperationMileStoneEntity> eventEntities = new RealmList<>();

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RealmResults<OperationMileStoneEntity> entities = realm.where(OperationMileStoneEntity.class)
                    .equalTo("dispatchWebId", webId).sort("operationId").findAll();


            for (OperationMileStoneEntity commonEntity: entities) {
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
     * Removes every operation milestone row; errors reach the caller after the realm is closed.
     */
    public static void deleteAllMileStoneEvents(){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(
                    realm1 -> realm1.where(OperationMileStoneEntity.class).findAll()
                            .deleteAllFromRealm()
            );
        } finally {
            if(realm != null)
            realm.close();
        }
    }
    /**
     * All operation milestones across dispatches, in operationId order, as detached copies; errors
     * give whatever was copied so far.
     */
    public static List<OperationMileStoneEntity>  getOperationalEvents(  ){
        List<OperationMileStoneEntity> eventEntities = new ArrayList<>();

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RealmResults<OperationMileStoneEntity> entities = realm.where(OperationMileStoneEntity.class).
                    sort("operationId").findAll();
            for (OperationMileStoneEntity commonEntity: entities) {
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
     * Next operationId is max + 1, or 1 when the table is empty and max returns null; with ids 2
     * and 9 stored it returns 10.
     */
    public static long autoIncrementEventId() {
        Realm bgRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            Number num = bgRealm.where(OperationMileStoneEntity.class).max("operationId");
            long nextID = 1;
            if (num != null) {
                nextID = num.longValue() + 1;
            }
            return nextID;
        } finally {
            bgRealm.close();
        }
    }

    /**
     * Upserts inside the thread's open transaction if there is one, otherwise in its own, which is
     * cancelled and rethrown on failure; the instance is closed either way.
     */
    public static void beginDBTransaction(OperationMileStoneEntity mils) {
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
    /**
     * Deletes at most one row per listed entity, the first with that eventType and eventId, in a
     * single transaction. Returns true even when an error was swallowed; an empty list returns at
     * once.
     */
    public static boolean removeMileStoneEvents(List<MileStoneEventCommonEntity> commonEntities, int type) {
        if(commonEntities.isEmpty()){
            return true;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(
                    realm1 -> {

                        for (MileStoneEventCommonEntity event:commonEntities) {
                            OperationMileStoneEntity entity = realm1.where(OperationMileStoneEntity.class).equalTo("eventType",type).and().equalTo("eventId",event.getEventId()).findFirst();
                            if(entity!=null){
                                entity.deleteFromRealm();
                            }
                        }
                        return;
                    }
            );
        } catch (Throwable ignore) {

        } finally {
            if(realm != null)
                realm.close();
        }
        return true;
    }



    /**
     * The caller's realm must be open on this thread and not already in a transaction, because
     * each dispatch group opens its own with executeTransaction. synchronized lets only one
     * migration run at a time across the class.
     */
    public static  synchronized void setDefaultOMSMigration( Realm realm){
        RealmResults<OperationMileStoneEntity> mileStoneEventEntities = realm.where(OperationMileStoneEntity.class).
                equalTo("omsSyncStatus",OperationMileStoneEntity.OMS_STATUS_DEFAULT)
                .findAll();
        // Groups by dispatchWebId; e.g. default rows for dispatches 5, 5 and 8 give {5: two rows,
        // 8: one row}, and so two bulk entities.
        Map<Integer, List<OperationMileStoneEntity>> groupedData = new HashMap<>();

        if (mileStoneEventEntities != null && !mileStoneEventEntities.isEmpty()) {
            for (OperationMileStoneEntity item : mileStoneEventEntities) {
                int dispatchWebId = item.getDispatchWebId();

                if (!groupedData.containsKey(dispatchWebId)) {
                    groupedData.put(dispatchWebId, new ArrayList<>());
                }
                groupedData.get(dispatchWebId).add(item);
            }

            // HashMap order is unspecified, so bulk entities are created in no fixed dispatch
            // order. Each group commits in its own transaction, so a failure in one leaves the
            // earlier groups written.
            for (Map.Entry<Integer, List<OperationMileStoneEntity>> entry : groupedData.entrySet()) {
                int dispatchWebId = entry.getKey();
                List<OperationMileStoneEntity> mileStoneEventEntityList = entry.getValue();
                System.out.println("Dispatch Web ID: " + dispatchWebId);

                // One bulk entity per dispatch, holding its pending milestones
                realm.executeTransaction(realm2->{
                    RealmList<OperationMileStoneEntity> mileStones = new RealmList<>();

                    for (OperationMileStoneEntity item : mileStoneEventEntityList) {
                        // Marks the managed result item too; the list holds managed objects, so
                        // this and the write on storedMileStone touch the same row.
                        item.setOmsSyncStatus(OperationMileStoneEntity.OMS_STATUS_UN_SYNCED);
                        // Re-reads the row by operationId inside the transaction and puts that
                        // instance in the bulk list; an id no longer stored is left out.
                        OperationMileStoneEntity storedMileStone= realm2.where(OperationMileStoneEntity.class).
                                equalTo("operationId",item.getOperationId())
                                .findFirst();
                        if(storedMileStone!=null){
                            storedMileStone.setOmsSyncStatus(OperationMileStoneEntity.OMS_STATUS_UN_SYNCED);
                            mileStones.add(storedMileStone);
                        }
                    }
                    // Each bulk entity built here carries exactly one dispatch id.
                    RealmList<Integer> dispatchWebIds = new RealmList<>();
                    dispatchWebIds.add(dispatchWebId);
                    BulkOperationMilestoneEntity bulkMilestone = new BulkOperationMilestoneEntity();
                    bulkMilestone.setBulkSyncStatus(BulkOperationMilestoneEntity.BULK_UN_SYNC_STATUS);
                    bulkMilestone.setDispatchWebIds(dispatchWebIds);
                    bulkMilestone.setOperationMileStoneEntities(mileStones);
                    // Runs while this thread's transaction is still open.
                    BulkOperationMilestoneDao.createBulkOperationalMileStoneEntity(bulkMilestone);
                });

            }
        }
    }


}
