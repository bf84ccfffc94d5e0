/*
 * Reads and writes DispatchEntity rows in Realm, mostly through static methods that each open a
 * Realm from RealmConfigurationHelper's configuration and close it in a finally block. Lookups
 * that return objects to callers copy them out with copyFromRealm, so the results stay readable
 * after the close. Writes run inside executeTransaction, usually through copyToRealmOrUpdate,
 * which inserts or replaces a row by primary key. Each lookup matches on either the local
 * dispatchId or the webId field, so callers must pass the kind of id that method queries. Several
 * flag and status updates change the caller's object first and then copy it in.
 */
package me.elnetix.beetrack2.data.dao;

import android.content.res.Resources;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.data.entity.DispatchResponse;
import me.elnetix.beetrack2.data.entity.ExtraAttributes;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.MercadoLibreKeywordHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

import timber.log.Timber;

/**
 * This is a DAO class for DispatchEntity
 */
public class DispatchDao extends Dao<DispatchEntity> {

    private static final String TAG = "DispatchDao";

    /**
     * The given Realm goes to the Dao base class; the static methods below ignore it and open
     * their own instances.
     */
    public DispatchDao(final Realm realm) {
        super(realm);
    }

    public DispatchEntity findById(long id) {

        return null;
    }


    /**
     * Matches the destinationId field against the argument, using a query started by where().
     */
    public DispatchEntity findByWebIdSync(long webId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return where()
                    .equalTo("destinationId", webId)
                    .findFirst();
        }  finally {
            realm.close();
        }
    }


    /**
     * Starts a DispatchEntity query on a Realm opened from the shared configuration.
     */
    private RealmQuery<DispatchEntity> where() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.where(DispatchEntity.class);
        }  finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Looks up by the local dispatchId and returns a detached copy, so the object remains readable
     * after the realm closes in finally; returns null when nothing matches.
     */
    public static DispatchEntity getDispatchById(long dispatchId) {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatch = realm.where(DispatchEntity.class).equalTo("dispatchId", dispatchId).findFirst();
            if (dispatch == null)
                return null;
            return realm.copyFromRealm(dispatch);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Maps local dispatchIds to web ids. The result has one slot per stored match, not per input
     * id, and follows the query's order: for ids {5, 9, 12} where only 5 and 12 are stored, the
     * array has length 2.
     */
    public static int[] getDispatchWebIdsByLongIds(long[] ids) {
        // RealmQuery.in takes boxed arrays, so the primitive ids are copied into a Long[] first.
        Long[] finalIds = new Long[ids.length];
        for(int i = 0; i < ids.length; i++) {
            finalIds[i] = ids[i];
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<DispatchEntity> values = realm.where(DispatchEntity.class).in("dispatchId", finalIds).findAll();
            int[] returnedIds = new int[values.size()];

            DispatchEntity entity;
            for(int i = 0; i < values.size(); i++) {

                entity = values.get(i);
                if (entity != null) {
                    returnedIds[i] = entity.getWebId();
                }
            }
            return returnedIds;
        }  finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same as getDispatchById, but keyed on the webId field.
     */
    public static DispatchEntity getDispatchByWebId(long webId) {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatch = realm.where(DispatchEntity.class).equalTo("webId", webId).findFirst();
            if(dispatch == null) {
                return null;
            }
            return realm.copyFromRealm(dispatch);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes the first dispatch with this webId inside a write transaction; when none matches, no
     * transaction is started.
     */
    public static void deleteDispatchWebId(long webId) {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatch = realm.where(DispatchEntity.class).equalTo("webId", webId).findFirst();
            if (dispatch != null) {
                realm.executeTransaction((Realm bgRealm) -> dispatch.deleteFromRealm());
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns true when no stored dispatch among these web ids still lacks the pre-milestone flag.
     * Web ids with no stored dispatch are ignored, so if none of them is stored the answer is also
     * true.
     */
    public static boolean getAllPreMilestonesAreManaged(int[] webIds) {
        Integer[] idsFinal = new Integer[webIds.length];
        for (int x = 0; x < webIds.length; x++) {
            idsFinal[x] = webIds[x];
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // not() negates only the following equalTo, which selects the listed dispatches whose
            // isPreMileStoneManaged is not true.
            RealmResults<DispatchEntity> dispatchEntities = realm.where(DispatchEntity.class)
                    .in("webId", idsFinal)
                    .not()
                    .equalTo("isPreMileStoneManaged", true)
                    .findAll();
            return dispatchEntities.isEmpty();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Picks the status string array from the pickup and trunk flags: both set gives the
     * trunk-pickup list, one set gives that flag's list, and neither flag or a null dispatch gives
     * the default list.
     */
    public static String[] getDispatchStatuses(Resources res, DispatchEntity dispatch) {
        if(dispatch == null || (!dispatch.isPickup() && !dispatch.isTrunk())) {
            return res.getStringArray(R.array.dispatch_statuses);
        }

        if(dispatch.isPickup() && dispatch.isTrunk()) {
            return res.getStringArray(R.array.dispatch_statuses_trunk_pickup);
        }
        if(dispatch.isPickup()) {
            return res.getStringArray(R.array.dispatch_statuses_pickup);
        }
        if(dispatch.isTrunk()) {
            return res.getStringArray(R.array.dispatch_statuses_trunk);
        }
        return res.getStringArray(R.array.dispatch_statuses);
    }

    /**
     * Sets synced to SYNC_STATUS_SYNCED on the caller's object, then writes it with
     * copyToRealmOrUpdate. Any Throwable from opening the realm or from the transaction is caught;
     * the realm is closed and true is returned, the same value as on success.
     */
    public static boolean markAsSyncedStatus(DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(bgRealm -> {
                dispatchEntity.setSynced(DispatchConstants.SYNC_STATUS_SYNCED);
                bgRealm.copyToRealmOrUpdate(dispatchEntity);
            });
        } catch (Throwable e) {
            if (realm != null) {
                realm.close();
            }
            return true;
        }
        // This method has no finally block, so the success path closes the realm here.
        if (realm != null) {
            realm.close();
        }
        return true;
    }

    /**
     * Sets syncedImages to 1 on the caller's object and writes it back. 1 is the value that
     * getLocalDispatchesImagesAreNotSynced treats as uploaded.
     */
    public static void markAsSyncedImagesStatus(DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(bgRealm -> {
                dispatchEntity.setSyncedImages(1);
                bgRealm.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sets synced back to SYNC_STATUS_UNSYNCED on the caller's object and writes it. Unlike
     * markAsSyncedStatus, an exception propagates to the caller after the realm is closed.
     */
    public static void markAsUnsyncedStatus(DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(bgRealm -> {
                dispatchEntity.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
                bgRealm.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sets syncedImages to 0, so getLocalDispatchesImagesAreNotSynced picks the dispatch up again
     * unless its status is in-route.
     */
    public static void markAsUnsyncedImagesStatus(DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(bgRealm -> {
                dispatchEntity.setSyncedImages(0);
                bgRealm.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    /**
     * Saves a new dispatch under its route. The web id from the server response is set on the
     * dispatch, the dispatch is appended to the route's list, and the whole route is copied in,
     * which stores the dispatch through the route. This method opens Realm.getDefaultInstance()
     * rather than the helper's configuration, and try-with-resources closes it.
     */
    public static void addDispatchFromWeb(final RouteEntity route, DispatchResponse dispatchResponse, final DispatchEntity dispatch) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(bgRealm -> {
                // get(0) requires a non-empty dispatch list in the response; an empty list throws
                // inside the transaction before anything is written.
                dispatch.setWebId(dispatchResponse.getDispatches().get(0).getWebId());
                route.getDispatches().add(dispatch);
                bgRealm.copyToRealmOrUpdate(route);
            });
        }
    }

    /**
     * Marks the guide items as managed on both the caller's object and the stored dispatch with
     * the same webId, so the two agree. A stored dispatch with that webId must exist, because the
     * lookup result is used directly.
     */
    public static void updateGuideItemsWereManaged(DispatchEntity dispatch) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity storedDispatch = realm.where(DispatchEntity.class)
                    .equalTo("webId", dispatch.getWebId())
                    .findFirst();
            realm.executeTransaction(bgRealm -> {
                dispatch.getDispatchGuide().setItemsWereManaged();
                storedDispatch.getDispatchGuide().setItemsWereManaged();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Records the validated keyword in the dispatch's ExtraAttributes, creating that object when
     * the caller's dispatch has none, and links the managed attributes row to the stored dispatch.
     * A stored dispatch with the caller's webId must exist, because the lookup result is used
     * directly.
     */
    public static void updateKeywordWasValidated(DispatchEntity dispatch, final String keyword) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatchEntity = realm.where(DispatchEntity.class).equalTo("webId", dispatch.getWebId()).findFirst();
            realm.executeTransaction(bgRealm -> {
                if (dispatch.getExtraAttributes() == null) {
                    // A new id is one past the largest stored internalId, or 1 when there are no
                    // rows: with a maximum of 7, the new row gets 8. The maximum is read inside
                    // the write transaction, so it reflects every committed row.
                    Number currentIdNum = bgRealm.where(ExtraAttributes.class).max("internalId");
                    long nextId;
                    if(currentIdNum == null) {
                        nextId = 1;
                    }
                    else {
                        nextId = currentIdNum.longValue() + 1;
                    }
                    ExtraAttributes extraAttributes = new ExtraAttributes();
                    extraAttributes.setInternalId(nextId);
                    dispatch.setExtraAttributes(extraAttributes);
                }
                dispatch.getExtraAttributes().setVerifiedKey(keyword);
                // The managed row returned by copyToRealmOrUpdate is what gets linked to the
                // stored dispatch, not the caller's unmanaged object.
                ExtraAttributes extraAttributes = bgRealm.copyToRealmOrUpdate(dispatch.getExtraAttributes());
                dispatchEntity.setExtraAttributes(extraAttributes);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sets the mandatory-scan flag on the stored dispatch found by webId, not on the caller's
     * object. That stored dispatch must exist.
     */
    public static void updateScanMandatory(DispatchEntity dispatch, boolean isScanMandatory) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatchEntity = realm.where(DispatchEntity.class)
                    .equalTo("webId", dispatch.getWebId())
                    .findFirst();
            realm.executeTransaction(bgRealm -> {
                dispatchEntity.setMandatoryScanShown(isScanMandatory);
                bgRealm.copyToRealmOrUpdate(dispatchEntity);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Writes the whole caller-supplied dispatch, including its milestone lists, and replaces the
     * stored row that has the same primary key.
     */
    public static void updateDispatchMileStoneEvents(DispatchEntity dispatch) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(bgRealm -> {
                bgRealm.copyToRealmOrUpdate(dispatch);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Clears both milestone lists on each stored dispatch whose webId is listed, by assigning
     * fresh empty RealmLists. Web ids that have no stored dispatch are skipped.
     */
    public static void updateListOfDispatchMileStoneEvents(int[] webIds) {
        Integer[] idsFinal = new Integer[webIds.length];
        for (int x = 0; x < webIds.length; x++) {
            idsFinal[x] = webIds[x];
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // The query runs on the transaction's realm, so the objects it finds are managed and
            // the setters write straight through.
            realm.executeTransaction(bgRealm -> {
                RealmResults<DispatchEntity> dispatchEntities = bgRealm.where(DispatchEntity.class)
                        .in("webId", idsFinal)
                        .findAll();
                for (DispatchEntity entity : dispatchEntities) {
                    entity.setMileStoneEventEntity(new RealmList<>());
                    entity.setOperationMileStones(new RealmList<>());
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sets the pre- or post-milestone managed flag on each stored dispatch whose webId is listed,
     * depending on eventType. Any other eventType sets no flag.
     */
    public static void updateListOfDispatchMileStoneEventsWereFinished(int[] webIds, int eventType) {
        Integer[] idsFinal = new Integer[webIds.length];
        for (int x = 0; x < webIds.length; x++) {
            idsFinal[x] = webIds[x];
        }
        Realm realm = null;
        try
        {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(bgRealm -> {
                RealmResults<DispatchEntity> dispatchEntities = bgRealm.where(DispatchEntity.class)
                        .in("webId", idsFinal)
                        .findAll();
                for (DispatchEntity entity : dispatchEntities) {
                    // 0 marks pre milestone events, 1 post milestone events
                    if(eventType == MileStoneEventCommonEntity.TYPE_PRE_EVENT) {
                        entity.setPreMileStoneManaged(true);
                    }
                    if(eventType == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                        entity.setPostMileStoneManaged(true);
                    }
                    bgRealm.copyToRealmOrUpdate(entity);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns false at the first matched dispatch that MercadoLibreKeywordHelper rejects. Returns
     * true when every match passes or when no dispatchId matches at all. Returning from inside the
     * loop still runs the finally block, so the realm is closed.
     */
    public static boolean dispatchApplyForKeywordValidation(long[] dispatchIds) {
        boolean isEligible = true;

        Long[] idsFinal = new Long[dispatchIds.length];
        for (int x = 0; x < dispatchIds.length; x++) {
            idsFinal[x] = dispatchIds[x];
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<DispatchEntity> dispatchEntities = realm.where(
                    DispatchEntity.class).in(
                    "dispatchId", idsFinal).findAll();
            for (DispatchEntity dispatchEntity : dispatchEntities) {
                if (MercadoLibreKeywordHelper.dispatchApplyForKeywordValidation(dispatchEntity)) {
                    isEligible = true;
                } else {
                    return false;
                }
            }
        }  finally {
            if (realm != null) {
                realm.close();
            }
        }
        return isEligible;
    }

    /**
     * Refreshes this realm to the newest committed state, then writes the caller's dispatch over
     * the stored row in a write transaction.
     */
    public static void updateListOfDispatchMileStoneEvents(DispatchEntity dispatchToUpdate) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.refresh();
            realm.executeTransaction(bgRealm -> bgRealm.copyToRealmOrUpdate(dispatchToUpdate));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Replaces the item sub-status list of the stored dispatch whose webId equals dispatchId. When
     * no dispatch matches, the transaction still runs but writes nothing.
     */
    public static void setDispatchItemSubStatus(int dispatchId, RealmList<DispatchItemSubStatusEntity> dispatchItemSubStatusEntities) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try
        {
            final DispatchEntity dispatch = realm.where(DispatchEntity.class).equalTo("webId", dispatchId).findFirst();
            realm.executeTransaction(r -> {
                if(dispatch != null) {
                    dispatch.setItemSubStatusEntities(dispatchItemSubStatusEntities);
                    r.copyToRealmOrUpdate(dispatch);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns a detached copy, like the copying lookups above, or null when none matches.
     */
    public static DispatchEntity getDispatchByDispatchWebId(long dispatchWebId) {
        // The lookup key is the webId field.
        Timber.tag(TAG).d("querying dispatch by dispatchWebId id %s", dispatchWebId);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            DispatchEntity dispatch = realm.where(DispatchEntity.class)
                    .equalTo("webId", dispatchWebId)
                    .findFirst();
            return dispatch == null ? null : realm.copyFromRealm(dispatch);
        }  finally {
            realm.close();
        }
    }

    /**
     * Returns detached copies of the dispatches whose local dispatchId is in the array. A null
     * array gives an empty list without opening a realm. Ids with no stored row are dropped, so
     * the result can be shorter than the input.
     */
    public static List<DispatchEntity> getDispatchesByIds(long[] dispatchIds) {
        List<DispatchEntity> dispatchEntities = new ArrayList<>();

        if(dispatchIds != null) {
            Long[] finalIds = new Long[dispatchIds.length];
            for(int i = 0; i < dispatchIds.length; i++) {
                finalIds[i] = dispatchIds[i];
            }
            Realm realm = null;
            try {
                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                RealmResults<DispatchEntity> dispatches = realm.where(DispatchEntity.class).in("dispatchId", finalIds).findAll();
                dispatchEntities = realm.copyFromRealm(dispatches);
            }finally {
                if(realm!=null){
                    realm.close();
                }
            }
        }
        return dispatchEntities;
    }

    /**
     * Unlike the long[] overload, this one matches on webId and fills an ArrayList with detached
     * copies.
     */
    public static ArrayList<DispatchEntity> getDispatchesByIds(Long[] dispatchIds) {
        ArrayList<DispatchEntity> dispatchEntities = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<DispatchEntity> dispatches = realm.where(DispatchEntity.class).in("webId", dispatchIds).findAll();
            dispatchEntities.addAll(realm.copyFromRealm(dispatches));
        } finally{
            if(realm!=null){
                realm.close();
            }
        }
        return dispatchEntities;
    }

    /**
     * Returns detached copies of the dispatches whose webId is listed; web ids with no stored
     * dispatch are skipped.
     */
    public static List<DispatchEntity> getDispatchesByWebIds(int[] dispatchWebIds) {
        List<DispatchEntity> dispatchEntities = new ArrayList<>();
        Integer[] finalIds = new Integer[dispatchWebIds.length];
        for(int i = 0; i < dispatchWebIds.length; i++) {
            finalIds[i] = dispatchWebIds[i];
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<DispatchEntity> dispatches = realm.where(DispatchEntity.class).in("webId", finalIds).findAll();
            dispatchEntities = realm.copyFromRealm(dispatches);
        }finally {
            if(realm!=null){
                realm.close();
            }
        }
        return dispatchEntities;
    }

    /**
     * Returns detached copies of every dispatch whose synced value differs from
     * SYNC_STATUS_SYNCED. Any other value, including SYNC_STATUS_UNSYNCED, counts as pending.
     */
    public static List<DispatchEntity> getLocalDispatchesByWhichAreNotSynced() {
        List<DispatchEntity> dispatchEntities = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<DispatchEntity> dispatches = realm.where(DispatchEntity.class)
                    .notEqualTo("synced", DispatchConstants.SYNC_STATUS_SYNCED)
                    .findAll();

            dispatchEntities = realm.copyFromRealm(dispatches);
        } finally{
            if(realm!=null){
                realm.close();
            }
        }

        return dispatchEntities;
    }

    /**
     * Deletes the DispatchEntity whose local dispatchId matches, inside a write transaction;
     * nothing is deleted when none matches.
     */
    public static void deletedItemSubStatusByDispatchId(final int dispatchId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // This query uses the transaction's realm parameter, which shadows the outer
                    // local variable.
                    DispatchEntity dispatch = realm.where(DispatchEntity.class).equalTo("dispatchId", dispatchId).findFirst();
                    if(dispatch == null) {
                        return;
                    }
                    dispatch.deleteFromRealm();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Selects dispatches that are past the in-route status and still have data or images to
     * upload. For example, a dispatch whose statusCode is not STATUS_CODE_IN_ROUTE, with synced
     * set to SYNC_STATUS_SYNCED but syncedImages 0, is selected. An in-route dispatch is never
     * selected, whatever its sync fields hold.
     */
    public static List<DispatchEntity> getLocalDispatchesImagesAreNotSynced() {
        List<DispatchEntity> dispatchEntities = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // The group limits the OR to the two sync tests, so statusCode must differ from
            // STATUS_CODE_IN_ROUTE and at least one of synced or syncedImages must show the
            // dispatch as not uploaded.
            RealmResults<DispatchEntity> dispatches = realm.where(DispatchEntity.class)
                    .notEqualTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .and()
                    .beginGroup()
                    .notEqualTo("synced", DispatchConstants.SYNC_STATUS_SYNCED)
                    .or()
                    .notEqualTo("syncedImages", 1)
                    .endGroup()
                    .findAll();

            dispatchEntities = realm.copyFromRealm(dispatches);
        } finally{
            if(realm!=null){
                realm.close();
            }
        }

        return dispatchEntities;
    }

    /**
     * Refreshes the realm, then writes the caller's dispatch over the stored row; a null dispatch
     * writes nothing.
     */
    public static void updateDispatchGuideAddress(DispatchEntity databaseDispatch) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try
        {
            realm.refresh();
            realm.executeTransaction(r -> {
                if(databaseDispatch != null) {
                    r.copyToRealmOrUpdate(databaseDispatch);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Sets the BrightCell verified flag on the caller's object and writes it back; a null dispatch
     * writes nothing.
     */
    public static void updateBrightCellVerified(DispatchEntity databaseDispatch, boolean brightcellVerified) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try
        {
            realm.executeTransaction(r -> {
                if(databaseDispatch != null) {
                    databaseDispatch.setBrightCellVerified(brightcellVerified);
                    r.copyToRealmOrUpdate(databaseDispatch);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns detached copies of the listed web ids, limited to dispatches whose canManageDispatch
     * flag is true.
     */
    public static ArrayList<DispatchEntity> getDispatchesByIdsOnlyHasManagePermission(Long[] dispatchIds) {
        ArrayList<DispatchEntity> dispatchEntities = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<DispatchEntity> dispatches = realm.where(DispatchEntity.class)
                    .in("webId", dispatchIds)
                    .and()
                    .equalTo("canManageDispatch", true)
                    .findAll();
            dispatchEntities.addAll(realm.copyFromRealm(dispatches));
        } finally{
            if(realm!=null){
                realm.close();
            }
        }
        return dispatchEntities;
    }
}
