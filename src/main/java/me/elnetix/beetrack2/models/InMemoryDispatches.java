/*
 * Holds a set of dispatches loaded by id, stages status, substatus, place, route and evaluation
 * choices on them in memory, and then writes them to Realm in one transaction. The constructor
 * loads the dispatches through DispatchDao and gathers their guides' items and group ids into flat
 * lists. The first dispatch becomes mDispatch, and most single-dispatch queries (status,
 * substatus, place, contact, pincode) read from it. The bulk update methods set a value on every
 * dispatch and then point mDispatch at the first one again, so they need a non-empty list. The
 * validation helpers (substatus, required evaluation answers, item quantities against status,
 * pincode, keyword, COD) are meant to pass before persistData, which reads the stored status back,
 * persists again on a mismatch, and posts EventBus events.
 */
package me.elnetix.beetrack2.models;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.elnetix.beetrack2.data.dao.CODSettingsDao;
import me.elnetix.beetrack2.data.dao.CODTransactionDao;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.ItemDao;
import me.elnetix.beetrack2.data.dao.SubStatusDao;
import me.elnetix.beetrack2.data.dao.WaypointDao;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementFragment;
import me.elnetix.beetrack2.evaluationModels.Evaluation;
import me.elnetix.beetrack2.evaluationModels.EvaluationIterator;
import me.elnetix.beetrack2.evaluationModels.EvaluationPackager;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.TextActivity;
import me.elnetix.beetrack2.events.SetIsBulkModeEvent;
import me.elnetix.beetrack2.events.UpdateDispatchesCountEvent;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.LogUtils;
import me.elnetix.beetrack2.helpers.MercadoLibreKeywordHelper;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Repository over the dispatches selected for one management action; all state lives in the fields
 * below and is shared by the single-dispatch getters and the bulk update methods.
 */
public class InMemoryDispatches implements DispatchRepository {

    private static final String TAG = InMemoryDispatches.class.getSimpleName();
    public static final String HAS_LAST_MILE = "HAS_LAST_MILE";
    public static final String HAS_IS_PICK_UP = "HAS_IS_PICK_UP";
    public static final String HAS_IS_TRUNK = "HAS_HAS_IS_TRUNK";
    /**
     * Substatus id that updateSubStatus stores when it is given null; updateStatus and
     * setSubStatus(null) store 0 instead.
     */
    private static final long INVALID_SUBSTATUS = -1;

    /**
     * Selected dispatches in DAO order. The update methods and setDispatchListFromRestore replace
     * this list as a whole, and the first element is what mDispatch normally refers to.
     */
    private ArrayList<DispatchEntity> mDispatches;

    /**
     * Items from every selected dispatch's guide, flattened into one list. updateStatus changes
     * dispatched quantities here, and the quantity checks sum over this list, not over the guides.
     */
    private List<ItemEntity> mItems;

    /**
     * Union of all guides' group ids, built with addAll so duplicates stay; passed to
     * EvaluationIterator to filter which activities apply.
     */
    private List<Long> groupIds;

    /**
     * First selected dispatch, the source for status, substatus, place and contact queries. It
     * stays null when no dispatch was found, so the getters that read it need at least one loaded
     * dispatch.
     */
    private DispatchEntity mDispatch;

    /**
     * Does nothing for this repository.
     */
    @Override
    public void updateNotification(int statusCode) {

    }

    /**
     * Ids the DAO does not find are simply absent from the list. Example: ids {5, 7}, where guide
     * 5 has two items and guide 7 has three, gives two dispatches and five entries in mItems.
     */
    InMemoryDispatches(long[] dispatchIds) {
        mDispatches = new ArrayList<>(dispatchIds.length);
        mItems = new ArrayList<>();
        groupIds = new ArrayList<>();
        List<DispatchEntity> listDispatches = DispatchDao.getDispatchesByIds(dispatchIds);
        if(!listDispatches.isEmpty()) {
            mDispatches.addAll(listDispatches);
            for (DispatchEntity mDispatch : mDispatches) {
                Timber.tag(TAG).d("Dispatches :%s", mDispatch.toString());
                // Guides that are missing, or that have no item or group-id list, add nothing to
                // the flat lists.
                if(mDispatch.getDispatchGuide() != null && mDispatch.getDispatchGuide().getItems() != null)
                    mItems.addAll(mDispatch.getDispatchGuide().getItems());
                if(mDispatch.getDispatchGuide() != null && mDispatch.getDispatchGuide().getGroupIds() != null)
                    groupIds.addAll(mDispatch.getDispatchGuide().getGroupIds());
            }
        }
        // With an empty result mDispatch stays null; the exception is only thrown when the first
        // loaded element is itself null.
        if(!mDispatches.isEmpty())  {
            if (mDispatches.get(0) == null)
                throw new IllegalStateException("init a repository without any dispatch selected");
            else
                mDispatch = mDispatches.get(0);
        }
    }

    @Override
    public DispatchEntity getDispatch() {
        return mDispatch;
    }

    @Override
    public ArrayList<DispatchEntity> getDispatches() {
        // Returns the field itself, so changes a caller makes to the list show up in this
        // repository.
        return mDispatches;
    }

    @Override
    public int getDispatchesSize() {
        Timber.d("getDispatchesSize: %s", mDispatches.size());
        return mDispatches.size();
    }

    /**
     * Sets only the current dispatch; the caller must keep it consistent with the list set through
     * setDispatchListFromRestore.
     */
    @Override
    public void setDispatchFromRestore(DispatchEntity dispatch) {
        this.mDispatch = dispatch;
    }

    @Override
    public void setDispatchListFromRestore(ArrayList<DispatchEntity> dispatch) {
        // Replaces the list without touching mDispatch.
        this.mDispatches = dispatch;
    }

    /**
     * Sets the status on every dispatch and clears its substatus, then adjusts the flat item
     * quantities for two status values. The Integer is unboxed by the switch, so null is not
     * accepted.
     */
    @Override
    public void updateStatus(Integer statusId) {
        Timber.tag(TAG).d("Updating dispatch status %s", statusId);
        boolean shouldChangeSomeProp = false;
        int setter = 0;
        switch (statusId) {
            // Example: an item with quantity 4 gets dispatched quantity 4 for status 1 and 0 for
            // status 2. Any other status leaves the quantities as they are.
            case 1:
                shouldChangeSomeProp = true;
                setter = -1; // will make dispatchedQuantity = quantity
                break;
            // With no break this case falls into the empty default, which has no effect.
            case 2:
                shouldChangeSomeProp = true;
                setter = 0; // will make dispatchedQuantity= 0
            default:
        }
        ArrayList<DispatchEntity> updatedDispatches = new ArrayList<>(mDispatches.size());
        for (DispatchEntity dispatch : mDispatches) {
            Timber.tag(TAG).d("before updating Dispatch %s :", dispatch.toString());
            dispatch.setStatusCode(statusId);
            Timber.tag("1234sdssdere: ").d("InMemoryDispatches updatedDispatches " + dispatch.getStatusCode());
            // Clears the substatus so that a substatus picked for the previous status does not
            // carry over.
            dispatch.setDispatchSubStatusId(0L);
            Timber.tag(TAG).d("after updating Dispatch %s :", dispatch.toString());
            updatedDispatches.add(dispatch);

        }
        // The rebuilt list holds the same objects in the same order; mDispatch is set to the first
        // again, and get(0) throws on an empty list.
        mDispatches = updatedDispatches;
        mDispatch = mDispatches.get(0);
        if (shouldChangeSomeProp) {
            for(ItemEntity ep : mItems) {
                if(setter == -1) ep.setDispatchedQuantity(ep.getQuantity());
                else ep.setDispatchedQuantity(setter);
            }
        }
    }

    @Override
    public void updateSubStatus(SubStatusEntity subStatus) {

        // A null substatus is stored as INVALID_SUBSTATUS (-1) on every dispatch, not as 0.
        long substatusId;

        if (subStatus != null){
            substatusId = subStatus.getId();
        } else {
            substatusId = INVALID_SUBSTATUS;
        }

        ArrayList<DispatchEntity> updatedDispatches = new ArrayList<>(mDispatches.size());

        for (DispatchEntity dispatch : mDispatches) {
            dispatch.setDispatchSubStatusId(substatusId);
            updatedDispatches.add(dispatch);

        }
        mDispatches = updatedDispatches;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public void updatePlace(PlaceEntity place) {
        // A null place gives a null id, which is then written as the place of every dispatch.
        Long placeId = place != null ? (long) place.getId() : null;

        ArrayList<DispatchEntity> updatedDispatches = new ArrayList<>(mDispatches.size());

        for (DispatchEntity dispatch : mDispatches) {
            dispatch.setPlaceId(placeId);

            // The destination is only filled in when it is still 0. Example: destination 0 and
            // place 12 gives both 12; destination 9 keeps 9 while the place becomes 12.
            if(dispatch.getDestinationId() == 0) {
                dispatch.setDestinationId(placeId);
            }

            updatedDispatches.add(dispatch);

        }
        mDispatches = updatedDispatches;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public void updateEvaluationAnswer(String name) {
        ArrayList<DispatchEntity> updatedDispatches = new ArrayList<>(mDispatches.size());

        for (DispatchEntity dispatch : mDispatches) {
            // The same evaluation answer name is applied to every selected dispatch.
            dispatch.setEvaluationAnswer(name);
            updatedDispatches.add(dispatch);
        }
        mDispatches = updatedDispatches;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public boolean persistData(String arrivedAt, Location location, DispatchManagementFragment.OnManagedDispatch callback,
            PlaceEntity place) {
        Timber.tag(TAG).d("before try");

        JsonObject bulkQrCodes = new JsonObject();

        // More than one selected dispatch means a multi-order delivery; this also decides endType
        // below.
        Boolean deliverMultipleOrder = mDispatches.size() > 1;

        // Bulk mode additionally needs the bulk-management permission.
        Boolean bulkMode = deliverMultipleOrder && UserPermission.getInstance().isEnabledBulkManagement();

        Boolean customFieldIsAvailable = false;

        if (bulkMode) {

            // The bulk QR payload is only built when at least one dispatch carries one of the
            // pickup-point custom fields with a value.
            customFieldIsAvailable = checkSpecificCustomField(mDispatches);

            if (customFieldIsAvailable) {

                JsonArray bulkDispatchArray = new JsonArray();

                // Example: two dispatches with guide codes A and B produce
                // {"dispatches":[{"identifier":"A"},{"identifier":"B"}]}, and that one string is
                // stored on both dispatches.
                for (DispatchEntity ep : mDispatches) {

                    JsonObject dispatchObject = new JsonObject();

                    dispatchObject.addProperty("identifier", ep.getDispatchGuide().getCode());

                    bulkDispatchArray.add(dispatchObject);

                }

                bulkQrCodes.add("dispatches", bulkDispatchArray);

            }
        }

        // Final copies, because the transaction lambda can only capture effectively final locals.
        Boolean finalBulkMode = bulkMode;

        Boolean finalCustomFieldIsAvailable = customFieldIsAvailable;

        Realm realm = null;
        boolean transactionCompleted = false;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // executeTransaction runs the lambda synchronously in one write transaction and rolls
            // it back if the lambda throws.
            realm.executeTransaction(backgroundRealm -> {
                ArrayList<DispatchEntity> updatedDispatches = new ArrayList<>();
                for (DispatchEntity dispatch : mDispatches) {

                    // Each in-memory dispatch is looked up again by dispatchId in the
                    // transaction's Realm, and the changes are written to that managed object. Ids
                    // with no stored row are skipped.
                    DispatchEntity dispatchFromRealm = backgroundRealm.where(DispatchEntity.class)
                            .equalTo("dispatchId", dispatch.getId()).findFirst();
                    if(dispatchFromRealm == null) {
                        Timber.tag(TAG).d("dispatch not founded with ID: " + dispatch.getId());
                        continue;
                    }

                    if (finalBulkMode && finalCustomFieldIsAvailable) {

                        dispatchFromRealm.setBulkDispatchQRCode(bulkQrCodes.toString());
                    }

                    //Si no hay un lugar válido, se mantiene el destino actual del pedido.
                    long placeId;
                    // A place id of 0 or less, or no place, keeps the stored destination; the
                    // chosen id is then written as the dispatch place, the guide place and the
                    // destination.
                    if(place != null && place.getId() > 0){
                        placeId = place.getId();
                    } else {
                        placeId = dispatchFromRealm.getDestinationId();
                    }

                    dispatchFromRealm.setPlaceId(placeId);
                    dispatchFromRealm.getDispatchGuide().setPlaceId(placeId);
                    dispatchFromRealm.setDestinationId(placeId);

                    // endType is 1 when more than one dispatch was selected, even if some of them
                    // were skipped above.
                    dispatchFromRealm.setEndType(deliverMultipleOrder ? 1 : 0);
                    // getStatusCode reads mDispatch, so every dispatch gets the first dispatch's
                    // status, while substatus, evaluation answer and pincode flag come from each
                    // dispatch's own in-memory copy.
                    dispatchFromRealm.setStatusCode(getStatusCode());
                    dispatchFromRealm.setDispatchSubStatusId(dispatch.getDispatchSubStatusId());
                    dispatchFromRealm.setEvaluationAnswer(dispatch.getEvaluationAnswer());
                    // Update WaypointEntity's location
                    if (location != null) {
                        // The last waypoint of the dispatch's route takes the device location.
                        // Accuracy and altitude are truncated to int, and latitude and longitude
                        // are stored as strings.
                        WaypointDao mWaypointDao = new WaypointDao(backgroundRealm);
                        WaypointEntity waypoint = mWaypointDao.getLastWaypoint(dispatch.getRoute().getRouteId());
                        waypoint.setAccuracy((int) location.getAccuracy());
                        waypoint.setAltitude((int) location.getAltitude());
                        waypoint.setLatitude(String.valueOf(location.getLatitude()));
                        waypoint.setLongitude(String.valueOf(location.getLongitude()));
                        dispatchFromRealm.setWaypointEntity(waypoint);
                    }
                    dispatchFromRealm.setArrivedAt(arrivedAt);
                    // Marks the record as unsynced and resets its synced-image count to 0.
                    dispatchFromRealm.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
                    dispatchFromRealm.setSyncedImages(0);
                    dispatchFromRealm.setPincodeValidated(dispatch.isPincodeValidated());
                    // Copies the lock flag of the in-memory substatus onto the guide.
                    checkLock(dispatchFromRealm, dispatch.getDispatchSubStatusId());
                    // Removes the dispatch from its group and deletes the group once it has no
                    // dispatches left.
                    if (dispatchFromRealm.getDispatchGroup() != null) {
                        dispatchFromRealm.getDispatchGroup().getDispatches().remove(dispatchFromRealm);
                        if (dispatchFromRealm.getDispatchGroup().getDispatches().isEmpty()) {
                            dispatchFromRealm.getDispatchGroup().deleteFromRealm();
                        }
                    }
                    // A dispatch saved as in route has its guide items marked as not managed.
                    if (dispatchFromRealm.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                        dispatchFromRealm.getDispatchGuide().setItemsWereNotManaged();
                    }
                    // The version is based on the in-memory copy plus one, not on the stored
                    // version.
                    dispatchFromRealm.setVersion(dispatch.getVersion() + 1);
                    backgroundRealm.copyToRealmOrUpdate(dispatchFromRealm);
                    updatedDispatches.add(dispatchFromRealm);
                }
                LogUtils.onLogToSentry("User managed the order at " + new Date());
            });
            // Reached only when the transaction did not throw; the finally block below runs in
            // both cases.
            transactionCompleted = true;
        } finally {
            if(realm != null) {
                realm.close();
            }

            // After a completed transaction, every dispatch is read back through the DAO and its stored
            // status compared with the in-memory status; on the first mismatch the whole persist
            // runs again, and that nested call then owns the success callback, so this level only
            // reports success when no retry was started.
            boolean retried = false;
            // The comparison uses mDispatch's in-memory status; dispatches the DAO no longer finds
            // are not compared.
            for (DispatchEntity entity : mDispatches) {
                DispatchEntity dispatch = DispatchDao.getDispatchById(entity.getId());
                if (transactionCompleted && dispatch != null) {
                    if (dispatch.getStatusCode() != getStatusCode()) {
                        // The stored status does not match yet, so the dispatches are persisted again
                        persistData(arrivedAt, location, callback, place);
                        retried = true;
                        break;
                    }
                }
            }
            if (!retried) {
                callback.onManagementSucceeded();
                callback.showHideProgressDialog(false);
            }

            // Every level of the persist, including each nested retry, posts the sticky count
            // refresh and turns bulk mode off.
            EventBus.getDefault().postSticky(new UpdateDispatchesCountEvent(true));

            EventBus.getDefault().post(new SetIsBulkModeEvent(false));
        }

        // Does not return false; a failing transaction leaves through its exception after the
        // finally block.
        return true;
    }

    /**
     * Returns true as soon as any dispatch's guide has a custom field named "PUNTO PICKUP" or
     * "RT_DIRECCION_PUNTO_BX" (trimmed, case ignored) whose trimmed value is not empty. Dispatches
     * without a guide are skipped.
     */
    private boolean checkSpecificCustomField(ArrayList<DispatchEntity> dispatches) {

        boolean customFieldIsAvailable = false;

        for (DispatchEntity dispatch : dispatches) {

            GuideEntity guideEntity = dispatch.getDispatchGuide();

            if (guideEntity == null) {
                continue;
            }

            for (CustomFieldEntity customFieldEntity :guideEntity.getCustomFields()) {

                if ( (customFieldEntity.getName().trim().equalsIgnoreCase("PUNTO PICKUP")
                        || (customFieldEntity.getName().trim().equalsIgnoreCase("RT_DIRECCION_PUNTO_BX")) )
                        && (!customFieldEntity.getValue().trim().isEmpty())) {
                    customFieldIsAvailable = true;
                    break;
                }

            }

            if (customFieldIsAvailable) {
                break;
            }

        }

        return customFieldIsAvailable;
    }

    /**
     * Saves each item of the given dispatch's guide through ItemDao, one call per item.
     */
    public void updateItems(DispatchEntity local) {
        Log.d(TAG, "updateItems: updating items");
        for(ItemEntity item : local.getDispatchGuide().getItems()) {
            ItemDao.saveItem(item);
        }
    }

    /**
     * When the substatus is not found, the guide's lock flag is left as it is.
     */
    protected void checkLock(DispatchEntity realmDispatch, Long substatusId){
        SubStatusEntity subStatus = SubStatusDao.load(substatusId);

        if (subStatus != null)
            realmDispatch.getDispatchGuide().setLocked(subStatus.getLocks());
    }

    @Override
    public boolean checkFormRequiredAndAnswered(Evaluation activity) {

        // The status id is the status code plus one, so 0 only occurs for status code -1, which
        // needs no form.
        int statusId = getStatusId();

        if (statusId == 0) {
            return true;
        }

        SubStatusEntity entity = getSubStatus();

        // Substatus 0 is passed to the iterator when the dispatch has no substatus that can be
        // loaded.
        Integer substatusId = 0;

        if (entity != null) {
            substatusId = entity.getId();
        }

        String evaluationName = mDispatch
                .getEvaluationAnswer();

        Evaluation savedActivity;

        // An evaluation answer name already set on the dispatch takes precedence, and its saved
        // evaluation is loaded from Realm. Without a name the passed evaluation is checked, and
        // when there is none the check passes.
        if(evaluationName != null){
            savedActivity = EvaluationPackager.getSavedEvaluationFromRealm(evaluationName);
        } else{
            savedActivity = activity;
        }

        if (savedActivity == null) {
            return true;
        }

        boolean atLeastOneValueIsNotSet = false;

        // The iterator yields only the activities that apply to this status, substatus, custom
        // fields and group ids.
        EvaluationIterator evaluationIterator = new EvaluationIterator(savedActivity,
                    statusId, substatusId, mDispatch.getDispatchGuide().getCustomFields(), groupIds);
        try {
            while (evaluationIterator.hasNext()) {
                BaseActivity activityAtIndex = evaluationIterator.next();

                // Only required activities are checked; null entries and activity types not listed
                // below pass.
                if (activityAtIndex != null && activityAtIndex.getRequired()) {

                    // Text and photo answers, and the answer strings of single and multiple
                    // choice, fail when null or empty.
                    if (activityAtIndex instanceof TextActivity && (((TextActivity) activityAtIndex).getAnswerValue() == null
                            || (((TextActivity) activityAtIndex).getAnswerValue() != null
                            && ((TextActivity) activityAtIndex).getAnswerValue().isEmpty()))) {
                        atLeastOneValueIsNotSet = true;
                        break;
                    } else if (activityAtIndex instanceof SignatureActivity) {
                        // A required signature ends the check only when it is not answered
                        if ((((SignatureActivity) activityAtIndex).manualSigningMethodWasSelected())
                                && (((SignatureActivity) activityAtIndex).getAnswerValue() == null
                                || (((SignatureActivity) activityAtIndex).getAnswerValue() != null
                                && ((SignatureActivity) activityAtIndex).getAnswerValue().isEmpty()))) {
                            atLeastOneValueIsNotSet = true;
                            break;
                        } else if (!((SignatureActivity) activityAtIndex).manualSigningMethodWasSelected()
                                && !((SignatureActivity) activityAtIndex).isCodeContactlessIsValid()) {
                            atLeastOneValueIsNotSet = true;
                            break;
                        } else {
                            continue;
                        }
                    } else if (activityAtIndex instanceof PhotoActivity && (((PhotoActivity) activityAtIndex).getAnswerValue() == null
                            || (((PhotoActivity) activityAtIndex).getAnswerValue() != null
                            && ((PhotoActivity) activityAtIndex).getAnswerValue().isEmpty()))) {
                        atLeastOneValueIsNotSet = true;
                        break;
                    } else if (activityAtIndex instanceof SingleChoiceActivity && (((SingleChoiceActivity) activityAtIndex).getAnswerValueToString() == null
                            || (((SingleChoiceActivity) activityAtIndex).getAnswerValueToString() != null
                            && ((SingleChoiceActivity) activityAtIndex).getAnswerValueToString().isEmpty()))) {
                        atLeastOneValueIsNotSet = true;
                        break;
                    } else if (activityAtIndex instanceof MultipleChoiceActivity && (((MultipleChoiceActivity) activityAtIndex).getAnswerValueToString() == null
                            || (((MultipleChoiceActivity) activityAtIndex).getAnswerValueToString() != null
                            && ((MultipleChoiceActivity) activityAtIndex).getAnswerValueToString().isEmpty()))) {
                        atLeastOneValueIsNotSet = true;
                        break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return !atLeastOneValueIsNotSet;
    }

    public boolean hasValidPlace() {
        // Validity of the place id is decided by ObjectHelper.isValidLong.
        return ObjectHelper.isValidLong(mDispatch.getPlaceId());
    }

    /**
     * @return true when the dispatched quantities still have to be specified for the current status
     */
    @Override
    public boolean shouldSpecifyItems() {
        Timber.tag(TAG).d("shouldSpecifyItems: %s", mDispatch.getStatusCode());

        if (getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) return false;

        if (!hasItems()) {
            return false;
        }

        // Example: delivered with quantities totalling 5 and dispatched 5 needs no input; partial
        // with 0 dispatched still needs the quantities to be specified.
        return !hasDispatchedValidQuantitiesFromStatusCode(getStatusCode());
    }

    /**
     * Looks at the flat list built from all dispatches, not only at mDispatch's guide.
     */
    private boolean hasItems() {
        return mItems != null && !mItems.isEmpty();
    }

    /**
     * Sums quantities over all flat items into longs. Delivered needs dispatched equal to total,
     * partial needs a dispatched total strictly between 0 and the total, failed needs 0, and any
     * other status is false. Example: totals 5 with 2 dispatched fits partial only. With no items
     * the result is true.
     */
    public boolean hasDispatchedValidQuantitiesFromStatusCode(int statusCode) {
        if(mItems != null && !mItems.isEmpty()) {
            long totalDispatchedQuantities = 0;
            long totalQuantities = 0;
            for (ItemEntity item : getItems()) {
                totalDispatchedQuantities += item.getDispatchedQuantity();
                totalQuantities += item.getQuantity();
            }
            if (statusCode == DispatchConstants.STATUS_CODE_DELIVERED
                    && totalDispatchedQuantities == totalQuantities) {
                return true;

            } else if (statusCode == DispatchConstants.STATUS_CODE_PARTIAL
                    && totalDispatchedQuantities > 0 && totalDispatchedQuantities < totalQuantities) {
                return true;
            } else if (statusCode == DispatchConstants.STATUS_CODE_FAILED
                    && totalDispatchedQuantities == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean checkSubStatusOK(boolean allowSubStatusToBeEmpty) {
        Timber.tag(TAG).d("checkSubStatusOK: allow empty substatus %s", allowSubStatusToBeEmpty);
        // In route needs no substatus. Delivered passes when an empty substatus is allowed or a
        // valid place is set. Any other case needs a substatus that loads and has an id valid per
        // isValidLong.
        if (mDispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
            return true;
        }
        if (mDispatch.getStatusCode() == DispatchConstants.STATUS_CODE_DELIVERED
                && (allowSubStatusToBeEmpty || hasValidPlace())) {
            return true;
        }
        SubStatusEntity entity = getSubStatus();
        if (entity == null) {
            // el substatus está vacío
            return false;
        }

        return ObjectHelper.isValidLong(Long.valueOf(entity.getId()));
    }

    @Override
    public SubStatusEntity getSubStatus() {
        // Loads by mDispatch's stored id, which is 0 after updateStatus or -1 after
        // updateSubStatus(null).
        return SubStatusDao.load(mDispatch.getDispatchSubStatusId());
    }

    @Override
    public int getStatusId() {
        // Status id scheme used for evaluations: code 0 gives id 1, code 2 gives id 3.
        return getStatusCode() + 1;
    }

    @Override
    public Long getPlaceId() {
        return mDispatch.getPlaceId();
    }

    @Override
    public Long destinationId() {
        return mDispatch.getDestinationId();
    }

    @Override
    public String getEvaluationAnswerName() {
        return mDispatch.getEvaluationAnswer();
    }

    @Override
    public int getStatusCode() {
        // Reads the first dispatch only; persistData writes this value to all selected dispatches.
        return mDispatch.getStatusCode();
    }

    @Override
    public void setPlaceId(long placeId) {
        mDispatch.setPlaceId(placeId);
    }

    @Override
    public void setSubStatus(SubStatusEntity subStatus) {
        // Changes only mDispatch, while updateSubStatus changes every dispatch; here null becomes
        // 0 rather than -1.
        if (subStatus != null)
            mDispatch.setDispatchSubStatusId((long)subStatus.getId());
        else mDispatch.setDispatchSubStatusId(0L);
    }

    @Override
    public void setEvaluationAnswerName(String answerName) {
        mDispatch.setEvaluationAnswer(answerName);
    }

    @Override
    public float latitudeFloat() {
        // Returns a fixed 0, as does longitudeFloat.
        return 0.0F;
    }

    @Override
    public float longitudeFloat() {
        return 0.0F;
    }

    @Override
    public long[] getExtrasIds() {
        // Always an empty array.
        return new long[0];
    }

    @Override
    public long getRouteId() {
        return mDispatch.getRoute().getRouteId();
    }

    @Override
    public List<SubStatusEntity> findByParentCode(long categoryId, long id_code, int ui_mode) {
        return SubStatusDao.findByParentCode(categoryId, id_code, ui_mode);
    }

    @Override
    public Date getMinDeliveryDate() {
        return DateManager.getLocalDateFromString(mDispatch.getDispatchGuide().getMinDeliveryTime());
    }

    @Override
    public Date getMaxDeliveryTime() {
        return DateManager.getLocalDateFromString(mDispatch.getDispatchGuide().getMaxDeliveryTime());
    }

    @Override
    public boolean isLate() {
        // Always false.
        return false;
    }

    @Override
    public String getContactAddress() {
        // Returns an empty string when the guide has no address; the guide itself must be present.
        return (mDispatch.getDispatchGuide().getAddress() != null) ? mDispatch.getDispatchGuide().getAddress().getName(): "";
    }

    @Override
    public AddressEntity getAddressWaypoint() {
        return mDispatch.getDispatchGuide().getAddress();
    }

    @Override
    public String getContactName() {
        // Returns an empty string without a contact; the phone and identifier getters below follow
        // the same rule.
        return (mDispatch.getDispatchGuide().getContact() != null) ? mDispatch.getDispatchGuide().getContact().getName(): "";
    }

    @Override
    public String getContactPhone() {
        return (mDispatch.getDispatchGuide().getContact() != null) ? mDispatch.getDispatchGuide().getContact().getPhone(): "";
    }

    @Override
    public String getContactIdentifier() {
        return (mDispatch.getDispatchGuide().getContact() != null) ? mDispatch.getDispatchGuide().getContact().getIdentifier(): "";
    }

    @Override
    public boolean isPickUp() {
        return mDispatch.isPickup();
    }

    @Override
    public boolean isTrunk() {
        return mDispatch.isTrunk();
    }

    @Override
    public String inMemoryToString() {
        return mDispatch.toString();
    }

    @Override
    public boolean dispatchHasItems() {
        // True when the flat item list is non-null and not empty.
        return getItems() != null && !getItems().isEmpty();
    }

    @Override
    public int getItemCount() {
        return dispatchHasItems() ? getItems().size() : 0;
    }

    @Override
    public List<ItemEntity> getItems() {
        return mItems;
    }

    @Override
    public List<ItemEntity> getItemsUnmanaged() {
        // Converts the flat item list through ItemDao.
        return ItemDao.getItemsUnmanagedFrom(mItems);
    }

    @Override
    public boolean massiveDispatchesHasItems() {

        // A single dispatch always gives false, even with items. Otherwise the result is true when
        // any guide has at least one item, and an empty list gives false.
        if (mDispatches.size() == 1) {
            return false;
        }

        for (DispatchEntity item : mDispatches) {
            if (item.getDispatchGuide().getItems() != null && item.getDispatchGuide().getItems().size() > 0){
                return true;
            }
        }

        return false;
    }

    @Override
    public void setItems(List<ItemEntity> items) {
        // Replaces the flat list used by the quantity checks and updateLocalDispatches; the
        // guides' own item lists stay as they are.
        mItems = items;
    }

    @Override
    public void setRoute(RouteEntity route) {
        Timber.tag(TAG).d("Dispatches size : %d", mDispatches.size());
        // The same route object is set on every dispatch, and mDispatch is set to the first again.
        ArrayList<DispatchEntity> updatedDispatches = new ArrayList<>(mDispatches.size());

        for (DispatchEntity dispatch : mDispatches) {
            dispatch.setRoute(route);
            updatedDispatches.add(dispatch);
        }

        mDispatches = updatedDispatches;
        mDispatch = mDispatches.get(0);
    }

    @Override
    public boolean hasToValidatePinCode() {
        boolean res = false;
        // Only delivered and partial deliveries need a pincode, and only while the dispatch has a
        // non-empty pincode that has not yet been marked as validated.
        if (getStatusCode() == DispatchConstants.STATUS_CODE_DELIVERED
                || getStatusCode() == DispatchConstants.STATUS_CODE_PARTIAL) {
            res = !TextUtils.isEmpty(mDispatch.getPincode()) && !mDispatch.isPincodeValidated();
        }
        return res;
    }

    @Override
    public void pincodeValidatedSuccessfully() {
        // Changes only the in-memory flag; persistData copies it into Realm for each dispatch.
        mDispatch.setPincodeValidated(true);
    }

    @Override
    public void updateItemsWereManaged() {

        // Writes the items-managed flag for mDispatch's guide through the DAO.
        DispatchDao.updateGuideItemsWereManaged(mDispatch);

    }

    @Override
    public boolean getItemsWereManaged() {

        // False when there is no current dispatch or no guide, instead of failing.
        if (mDispatch == null || mDispatch.getDispatchGuide() == null) {
            return false;
        }

        return mDispatch.getDispatchGuide().isItemsWereManaged();
    }

    @Override
    public List<Long> getGroupIds() {
        return groupIds;
    }

    @Override
    public void keywordValidatedSuccessfully(String verifiedKey) {
        // Stores the verified keyword for mDispatch through the DAO.
        DispatchDao.updateKeywordWasValidated(mDispatch, verifiedKey);
    }

    @Override
    public void updateScanMandatory(DispatchEntity dispatchEntity, boolean value) {
        DispatchDao.updateScanMandatory(dispatchEntity, value);
    }

    @Override
    public void saveItem(ItemEntity item) {
        ItemDao.saveItem(item);
    }

    @Override
    public void setListItemQuantitiesEmpty(List<ItemEntity> items) {
        // Sets the dispatched quantity of the given items to 0 through ItemDao.
        ItemDao.modifyDispatchedQuantities(items, 0);
    }

    @Override
    public void updateLocalDispatches() {
        //Almacenar los items
        //Fijarme si en el dispatch se encuentra ese item almacenado.
        //Si está, actualizar la cantidad.
        for(ItemEntity mIt: mItems){
            // For each flat item, copies its dispatched quantity to every guide item with the same
            // id, first in mDispatch's guide and then in every selected dispatch's guide. The
            // first dispatch is normally mDispatch as well, so it is updated twice with the same
            // value.
            RealmList<ItemEntity> listItems = mDispatch.getDispatchGuide().getItems();
            if(!listItems.isEmpty()){
                for(ItemEntity i: listItems){
                    if(i.getId() == mIt.getId()){
                        i.setDispatchedQuantity(mIt.getDispatchedQuantity());
                    }
                }
            }
            for(DispatchEntity mDis: mDispatches){
                RealmList<ItemEntity> listItemsRealm = mDis.getDispatchGuide().getItems();
                if(!listItemsRealm.isEmpty()){
                    for (ItemEntity m: listItemsRealm){
                        if(m.getId() == mIt.getId()){
                            m.setDispatchedQuantity(mIt.getDispatchedQuantity());
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean hasToValidateKeyword(Integer statusCode) {
        boolean res = false;
        // Only delivered or partial deliveries that the keyword helper selects need a keyword, and
        // only until a non-empty verified key is stored in the extra attributes.
        if (statusCode == DispatchConstants.STATUS_CODE_DELIVERED
                || statusCode == DispatchConstants.STATUS_CODE_PARTIAL) {
            if (MercadoLibreKeywordHelper.dispatchApplyForKeywordValidation(mDispatch)) {
                res = !(mDispatch.getExtraAttributes() != null && !TextUtils.isEmpty(mDispatch.getExtraAttributes().getVerifiedKey()));// on false its valid
            }
        }
        return res;
    }

    @Override
    public boolean hasToValidateCOD() {
        // Defaults to false, which is also returned after any exception, because the exception is
        // only printed.
        boolean codMandatory = false;

        try {
            Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            CODSettingsDao codSettingsDao = new CODSettingsDao(realm);

            CODSettings codSettings = codSettingsDao.getCODSettings(UserSession.getUserInstance().getLoggedUser().getAccountId());

            // COD is mandatory only with COD permission, the mandatory checkbox set in the
            // account's COD settings, and items present.
            if (UserPermission.getInstance().codEnabled() && codSettings.getAttributes().isCheckboxMandatory()) {

                Boolean isValidCOD = hasItems();

                if (isValidCOD) {

                    Realm realm2 = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

                    CODTransactionDao codTransactionDao = new CODTransactionDao(realm2);

                    // Transactions are found by the dispatch's web id; the check stays mandatory
                    // while no transaction exists for it.
                    CODTransaction transaction = codTransactionDao.findByDispatchId(getDispatch().getWebId());

                    codMandatory = transaction == null;

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return codMandatory;
    }

    @Override
    public double lastTransactionAmount() {
        // Gives 0 when COD is disabled, when no transaction exists for the dispatch's web id, or
        // after an exception.
        double amount = 0.0;

        try{

            if (UserPermission.getInstance().codEnabled()) {

                Realm realm2 = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

                CODTransactionDao codTransactionDao = new CODTransactionDao(realm2);

                CODTransaction transaction = codTransactionDao.findByDispatchId(getDispatch().getWebId());

                if (transaction != null) {

                    amount = transaction.getAmount();

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return amount;

    }

    @Override
    public void saveItemsInDAO(List<ItemEntity> listItems) {

        // Saves the whole list in one ItemDao call.
        ItemDao.saveItems(listItems);

    }

    @Override
    public boolean getAllRequiredPodsWereFilled(Evaluation activity) {
        // Same check as checkFormRequiredAndAnswered, with the same evaluation fallback.
        return checkFormRequiredAndAnswered(activity);
    }

}
