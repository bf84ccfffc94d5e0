/*
 * Stores sub-status records in Realm and answers lookups by id, account, parent code and mode. The
 * static lookups each open their own Realm from the shared configuration and close it in a finally
 * block. createSubsStatusFromList stamps each incoming record with its account, a numeric mode and
 * a group id, then writes it through copyOrUpdate on the injected db. The mode uses one integer
 * code throughout: 0 for default, 1 for pickup, and -1 for unknown or mixed. Both the stored
 * modeInteger and getSubStatusMode use this code, so a mode taken from dispatches can be passed
 * straight to findByParentCode.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.SubStatusGroupId;

import timber.log.Timber;

public class SubStatusDao extends Dao<SubStatusEntity> {

    private final static String TAG = "SubStatusDao";


    public SubStatusDao(Realm db) {
        super(db);
    }

    private RealmQuery<SubStatusEntity> where() {
        Realm threadSafeDataBase = null;
        try {
            threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return threadSafeDataBase.where(SubStatusEntity.class);
        } finally {
            threadSafeDataBase.close();
        }
    }

    /**
     * Returns null for a null id or when no row matches. Otherwise it returns a detached copy,
     * which stays readable after the finally block closes the Realm.
     */
    public static SubStatusEntity load(Long id) {
        Realm threadSafeDataBase = null;
        if (id == null) {
            return null;
        } else {
            try {
                threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                SubStatusEntity result = threadSafeDataBase.where(SubStatusEntity.class).equalTo("id", id).findFirst();

                if (result == null) {
                    return null;
                }
                return threadSafeDataBase.copyFromRealm(result);
            } finally {
                if (threadSafeDataBase != null) {
                    threadSafeDataBase.close();
                }
            }

        }
    }

    /**
     * A row matches only when all three fields match. modeInteger uses the code from
     * convertSubStatusMode, so 1 selects pickup sub-statuses. When nothing matches, the result is
     * an empty list, not null.
     */
    public static List<SubStatusEntity> findByParentCode(long accountId,long parentCode,int modeInteger) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<SubStatusEntity> resultsReturned = realm.where(SubStatusEntity.class).beginGroup().equalTo("accountId", accountId).and().equalTo("parentCode", parentCode).and().equalTo("modeInteger", modeInteger).endGroup().findAll();

            // Elements are copied into a plain list as detached objects, so they stay readable
            // after the Realm is closed below.
            final List<SubStatusEntity> subStatusEntities = new ArrayList<>(resultsReturned.size());
            subStatusEntities.addAll(realm.copyFromRealm(resultsReturned));
            return subStatusEntities;
        } finally {
            if (realm != null){
                realm.close();
            } 
        }
    }

    public static RealmResults<SubStatusEntity> getAllSubStatus(long accountId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.where(SubStatusEntity.class).equalTo("accountId", accountId).findAll();
        }finally {
            if (realm != null){
                realm.close();
            }
        }
    }

    /**
     * A null list does nothing. Each entity is changed in place: account id and modeInteger are
     * set before the write, so later account and mode queries can find it.
     */
    public void createSubsStatusFromList(List<SubStatusEntity> subListStatusEntities, long accountId) {
        if (subListStatusEntities == null) {
            return;
        }
        for (SubStatusEntity subStatusEntities : subListStatusEntities
        ) {
            Timber.tag(TAG).d("Creating SubStatus %s", subStatusEntities.getName());
            subStatusEntities.setAccountId(accountId);
            subStatusEntities.setModeInteger(convertSubStatusMode(subStatusEntities.getMode()));
            // Only entities that carry a filter group get a new group id, taken from getAutoGenId
            // before copyOrUpdate writes the entity.
            if (subStatusEntities.getFilterGroupIds() != null) {
                SubStatusGroupId filterGroupIds = subStatusEntities.getFilterGroupIds();
                int id = getAutoGenId();
                filterGroupIds.setId(id);
            }
            copyOrUpdate(subStatusEntities);
        }
    }

    /**
     * A null or empty list gives -1, and so does any mix of modes. Otherwise the shared mode is
     * returned. For example, [pickup, pickup] gives 1 and [pickup, default] gives -1. The loop
     * compares the first dispatch with itself again, which is harmless.
     */
    public static int getSubStatusMode(List<DispatchEntity> dispatches) {
        if (dispatches == null || dispatches.isEmpty()) {
            return -1;
        } else {
            int mode = getSubStatusMode(dispatches.get(0));
            if (dispatches.size() == 1) {
                return mode;
            }

            for (DispatchEntity dispatchEntity : dispatches) {
                int tmpMode = getSubStatusMode(dispatchEntity);
                if (tmpMode != mode) {
                    // The dispatches have mixed modes, so no single mode applies
                    return -1;
                }
                mode = tmpMode;
            }
            // They all have the same mode, thus we can return it right away
            return mode;
        }
    }

    /**
     * The dispatch guide must be non-null whenever the dispatch is. A guide mode of -1 gives -1;
     * otherwise a pickup gives 1 and any other dispatch gives 0.
     */
    public static int getSubStatusMode(DispatchEntity dispatch) {
        if (dispatch == null || dispatch.getDispatchGuide().getMode() == -1) {

            return -1;
        } else {
            return dispatch.isPickup() ? 1 : 0;
        }
    }

    /**
     * Matching is exact and case-sensitive: "default" gives 0, "pickup_only" gives 1, and null,
     * empty or any other text gives -1.
     */
    public static int convertSubStatusMode(String dispatchGuideMode_api) {
        if (dispatchGuideMode_api == null || dispatchGuideMode_api.isEmpty()) {
            return -1;
        }
        switch (dispatchGuideMode_api) {
            case "default":
                return 0;
            case "pickup_only":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * The given list must not be null, because ArrayList.removeAll rejects null. Stored rows are
     * matched against it with equals. Whatever is left is deleted in a single transaction, and an
     * account with no stored rows returns early.
     */
    public void removeSubsStatusThatAreNotInList(List<SubStatusEntity> subListStatusEntities, long accountId) {

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            List<SubStatusEntity> subStatusEntitiesInDB = new ArrayList<>(getAllSubStatus(accountId));
            if (subStatusEntitiesInDB.isEmpty()) {
                return;
            }
            subStatusEntitiesInDB.removeAll(subListStatusEntities);

            realm.executeTransaction(realmTransaction -> {
                for (SubStatusEntity subStatusEntity : subStatusEntitiesInDB) {
                    subStatusEntity.deleteFromRealm();
                }
            });
        } finally {
            if (realm !=null){
                realm.close();
            }
        }
    }

    /**
     * Returns the highest stored SubStatusGroupId id plus one, or 1 when there are none; for
     * example, a maximum of 7 gives 8.
     */
    private int getAutoGenId(){
        // Get the highest id stored in realm.
        Number cId = db.where(SubStatusGroupId.class).max("id");

        int id = 1;
        if (cId != null){
            id = cId.intValue() + 1;
        }
        return id;
    }
}
