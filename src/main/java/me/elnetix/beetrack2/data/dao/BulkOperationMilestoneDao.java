/*
 * Realm persistence for bulk-operation milestones. A new entity gets the current max
 * bulkOperationId plus one and is upserted with copyToRealmOrUpdate. Unsynced entities are found
 * by bulkSyncStatus, and all entities can be deleted at once. The static helpers open and close
 * their own Realm from the shared configuration; they do not use the instance passed to the
 * constructor.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class BulkOperationMilestoneDao extends Dao<BulkOperationMilestoneEntity> {
    public BulkOperationMilestoneDao(Realm db) {
        super(db);
    }

    /**
     * Assigns the id first, then writes. With an existing max of 7, the entity is stored as 8, and
     * the same object is returned.
     */
    public static BulkOperationMilestoneEntity createBulkOperationalMileStoneEntity(BulkOperationMilestoneEntity bulkOperationMilestoneEntity) {
        bulkOperationMilestoneEntity.setBulkOperationId(autoIncrementEventId());
        beginDBTransaction(bulkOperationMilestoneEntity);
        return bulkOperationMilestoneEntity;
    }

    /**
     * Copies the matching results into a plain list, which is empty when nothing matches; the
     * elements stay managed objects of the caller's realm.
     */
    public static List<BulkOperationMilestoneEntity> getUnSyncedBulkOperationMilestone(Realm realm) {
        List<BulkOperationMilestoneEntity> bulkOperationMilestoneEntities = new ArrayList<>();
        RealmResults<BulkOperationMilestoneEntity> bulks = realm.where(BulkOperationMilestoneEntity.class)
                .equalTo("bulkSyncStatus", AppConstants.DATA_NOT_SYNCED).findAll();
        if (bulks != null && !bulks.isEmpty()) {
            bulkOperationMilestoneEntities.addAll(bulks);
        }
        return bulkOperationMilestoneEntities;
    }

    public static long autoIncrementEventId() {
        // This instance is closed once the max has been read.
        Realm mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        Number currentMax;
        try {
            currentMax = mRealm.where(BulkOperationMilestoneEntity.class).max("bulkOperationId");
        } finally {
            mRealm.close();
        }
        // An empty table gives a null max, so ids start at 1; otherwise the next id is max+1, e.g.
        // 41 gives 42.
        long nextId = 1;

        if (currentMax != null) {
            nextId = currentMax.longValue() + 1;
        }

        return nextId;
    }

    /**
     * If the obtained instance is already in a transaction on this thread, the entity is upserted
     * into that open transaction and left for its owner to commit. Otherwise a new transaction is
     * opened and committed, or cancelled with the error rethrown.
     */
    public static void beginDBTransaction(BulkOperationMilestoneEntity event) {
        Realm mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());


        try {
            if (mRealm.isInTransaction()) {

                mRealm.copyToRealmOrUpdate(event);

            } else {

                try {

                    mRealm.beginTransaction();
                    mRealm.copyToRealmOrUpdate(event);
                    mRealm.commitTransaction();


                } catch (Exception error) {
                    mRealm.cancelTransaction();
                    throw error;
                }
            }
        } finally {
            mRealm.close();
        }

    }

    /**
     * Deletes every milestone, synced or not, in a single transaction.
     */
    public static void deleteAllMileStoneEvents() {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            mRealm.executeTransaction(realm ->
                    realm.where(BulkOperationMilestoneEntity.class)
                            .findAll()
                            .deleteAllFromRealm()

            );

        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }
}
