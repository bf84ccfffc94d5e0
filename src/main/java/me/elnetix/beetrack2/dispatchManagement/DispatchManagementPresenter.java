/*
 * Drives a dispatch management screen: it reads and updates the dispatch held in a
 * DispatchRepository, queries Realm-backed DAOs for places, substatuses and trucks, and pushes
 * labels, icons, colours and dialogs to the view through DispatchManagementContract.View. A
 * dispatch's status code doubles as an index into the status label array from DispatchDao, so
 * codes, labels and positions are converted back and forth throughout. Substatus choices are
 * computed in enableSubStatusButton, stored as labels, and later matched back to entities by name,
 * while the skipSubStatus flag it sets decides how checkSubStatusOK treats a missing substatus.
 * validateDispatch runs the final checks in a fixed order and then persists the result, with a
 * location when one is available, on a background thread.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.EvaluationAnswerActivity;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.ItemDao;
import me.elnetix.beetrack2.data.dao.PlaceDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.dao.SubStatusDao;
import me.elnetix.beetrack2.data.dao.TruckDao;
import me.elnetix.beetrack2.data.dao.WaypointDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.MercadoLibreKeyword;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.evaluationModels.Evaluation;
import me.elnetix.beetrack2.evaluationModels.EvaluationIterator;
import me.elnetix.beetrack2.evaluationModels.EvaluationPackager;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.MercadoLibreKeywordHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.models.DispatchRepository;
import me.elnetix.beetrack2.models.Place;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Most dispatch state lives in the repository; between calls the presenter itself holds only the
 * substatus labels, the evaluation, the route view model, the guide group and the skip flag.
 */
public class DispatchManagementPresenter implements DispatchManagementContract.UserActionsListener {

    public static final String TAG = "DispatchManagementPresenter";
    /**
     * Bundle key under which answerForm passes the route id to the form activity.
     */
    public static final String KEY_ROUTE_ID ="KEY_ROUTE_ID";
    private static final String KEY_USER_ID_EVAL = "KEY_USER_ID";
    private final DispatchManagementContract.View mDispatchView;
    /**
     * Set by enableSubStatusButton: true when filtering left no substatus to offer, false
     * otherwise; checkSubStatusOK treats true as leave to validate without a substatus.
     */
    private boolean skipSubStatus = false;
    /**
     * Optional for enableSubStatusButton, which reads truck groups only when a route and truck are
     * present, but validateDispatch dereferences it without a check, so setRouteViewModel must run
     * before a dispatch is validated.
     */
    private RouteViewModel mRouteViewModel;
    private DispatchRepository mDispatchRepository;
    /**
     * When set, validateDispatch recalculates bulk-shipment slots from this group's dispatches
     * instead of the repository's list.
     */
    private DispatchGroupEntity mGuideGroup;
    private DispatchService mDispatchService;
    /**
     * Substatus names offered to the user, in sequence order and without duplicates; null until
     * the first non-empty list is stored, and replaced only by another non-empty one.
     */
    private ArrayList<String> mSubStatusLabels;
    /**
     * Null until setEvaluation finds an evaluation for the account; passed to the evaluation
     * iterator and to the required-form checks.
     */
    private Evaluation mEvaluation;
    private static final long INVALID_SUBSTATUS = -1;

    /**
     * The view and both collaborators stay fixed for the presenter's lifetime; the repository is
     * not touched until a later call.
     */
    DispatchManagementPresenter(DispatchManagementContract.View dispatchView, DispatchRepository mDispatchRepository, DispatchService mDispatchService) {
        this.mDispatchView = dispatchView;
        this.mDispatchRepository = mDispatchRepository;
        this.mDispatchService = mDispatchService;
    }

    @Override
    public DispatchEntity getFirstDispatch(){
        // Every status and substatus lookup in this class is keyed from the repository's current
        // dispatch returned here.
        return mDispatchRepository.getDispatch();
    }

    @Override
    public void setFirstDispatch(DispatchEntity dispatch){
        mDispatchRepository.setDispatchFromRestore(dispatch);
    }

    @Override
    public void setDispatches(ArrayList<DispatchEntity> dispatches){
        mDispatchRepository.setDispatchListFromRestore(dispatches);
    }
    @Override
    public ArrayList<DispatchEntity> getDispatches(){
        return mDispatchRepository.getDispatches();
    }

    @Override
    public Evaluation getEvaluation() {
        return mEvaluation;
    }

    @Override
    public void setEvaluation(UserModel loggedUser) {
        Timber.tag(TAG).d("Dispatch : set evaluation" + mDispatchRepository.inMemoryToString());
        // Without a logged user the method returns early and any previously loaded evaluation is
        // kept.
        if (loggedUser == null) return;
        // Loads only when an evaluation is stored for the account; otherwise mEvaluation keeps its
        // prior value, which may still be null.
        if (EvaluationPackager.existsEvaluationInRealm(loggedUser.getAccountId())) {
            Timber.tag(TAG).d("setEvaluation");
            mEvaluation = EvaluationPackager.getEvaluationFromRealm(loggedUser.getAccountId());
        }
    }

    @Override
    public String[] getDispatchStatus(Context context){
        Timber.tag(TAG).d("Dispatch : get dispatch status" + mDispatchRepository.inMemoryToString());
        // Labels are built from resources for the current dispatch, and their order defines the
        // mapping from status code to position used across this class.
        return DispatchDao.getDispatchStatuses(context.getResources(), getFirstDispatch());
    }

    @Override
    public void setPlaceText(String placeText) {  mDispatchView.setPlaceStatus(placeText); }

    @Override
    public void setStatusText(String statusText) {
        Timber.tag(TAG).d("Updating text with selection %s",statusText);
        mDispatchView.setDispatchStatus(statusText);
    }

    @Override
    public void setSubStatusText(String subStatusText){
        mDispatchView.setDispatchSubStatus(subStatusText);
    }

    @Override
    public String getDispatchStatusId(Context context, int position ){
        Timber.tag(TAG).d("getDispatchStatusId");
        String[] dispatchStatuses =  DispatchDao.getDispatchStatuses(context.getResources(), getFirstDispatch());
        // A position past the end gives an empty string rather than throwing; with four labels,
        // position 4 returns "".
        if (position <= dispatchStatuses.length - 1){
            return dispatchStatuses[position];
        }
        return "";
    }

    @Override
    public void updateItemsAmount() {
        Timber.tag(TAG).d("UpdateItemsAmount");

        // A null list from the repository ends the method with nothing saved.
        if (getItems() == null) {
            return;
        }

        List<ItemEntity> items = getItems();
        Timber.tag(TAG).d("status id %d", mDispatchRepository.getStatusCode());

        for (ItemEntity item : items) {
            // Delivered fills each item to its full quantity, partial and failed reset dispatched
            // quantities to zero, and any other status leaves quantities untouched.
            if (mDispatchRepository.getStatusCode() == DispatchConstants.STATUS_CODE_DELIVERED) {
                Timber.tag(TAG).d("Fill");
                item.setDispatchedQuantity(item.getQuantity());
            } else if (mDispatchRepository.getStatusCode() == DispatchConstants.STATUS_CODE_PARTIAL || mDispatchRepository.getStatusCode() == DispatchConstants.STATUS_CODE_FAILED) {
                item.setDispatchedQuantity(0);
            }
        }

        // Writes to the DAO first and then replaces the repository's list, so both hold the same
        // adjusted quantities.
        ItemDao.saveItems(items);
        mDispatchRepository.setItems(items);
    }

    @Override
    public void loadDispatchCurrentStatus(Context context, UserModelImp userModelImp) {
        // A locked guide only triggers a message; the rest of the screen is still filled in, and a
        // null guide skips the message.
        GuideEntity guide = mDispatchRepository.getDispatch().getDispatchGuide();
        if (guide != null && guide.getLocked()){
            mDispatchView.showLockedMessage();
        }

        // Three place cases follow: a non-trunk dispatch shows the client as destination, a trunk
        // delivery looks up a stored place, and a trunk pickup again shows the client.
        if (!mDispatchRepository.isTrunk()) {
            mDispatchView.setPlaceStatus(context.getString(R.string.clientac));
            mDispatchView.setPlaceIconOK();
        }

        if (!mDispatchRepository.isPickUp() && mDispatchRepository.isTrunk()) {
            PlaceDao placeDAO = new PlaceDao(Realm.getInstance(Realm.getDefaultConfiguration()));
            PlaceEntity place = null;

            // we check if the cd was loaded from the place list
            if (mDispatchRepository.getDispatch().getPlaceId() != 0) {
                // The dispatch's place id takes priority over the repository's destination id;
                // both are looked up as web ids, so zero in both leaves place null.
                place = placeDAO.findByWebId(mDispatchRepository.getDispatch().getPlaceId().intValue());
            }
            else if (mDispatchRepository.destinationId() != 0) {
                place = placeDAO.findByWebId(mDispatchRepository.destinationId().intValue());
            }

            // The label depends on the dispatch's own destination id: with one, a found named
            // place is shown and stored as the dispatch's place, while a missing place or name
            // shows the no-place text, both with an arrow icon; without one, the no-place text
            // gets a delete icon.
            if (mDispatchRepository.getDispatch().getDestinationId() != 0) {
                if (place == null || place.getName() == null) {
                    mDispatchView.setPlaceStatus(context.getString(R.string.without_cd));
                } else {

                    mDispatchRepository.setPlaceId(place.getId());
                    mDispatchView.setPlaceStatus(place.getName());
                    mDispatchRepository.updatePlace(place);
                }
                mDispatchView.setPlaceIconArrow();
            } else {
                mDispatchView.setPlaceStatus(context.getString(R.string.without_cd));
                mDispatchView.setPlaceDeleteIcon();
            }
        }

        if (mDispatchRepository.isPickUp() && mDispatchRepository.isTrunk()){
            mDispatchView.setPlaceStatus(context.getString(R.string.clientac));
            mDispatchView.setPlaceIconOK();
        }

        if ( mDispatchRepository.dispatchHasItems() ) {
            mDispatchView.setItemButton();
        } else {
            mDispatchView.disableItemButton();
        }

        // Any exception while reading the session permission is printed and ignored, so the COD
        // section keeps its current visibility and loading continues.
        try {
            mDispatchView.showOrHideCODSection(UserSession.getUserInstance().getPermission().isEnableCOD());
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean shouldEnableFormButton = false;

        // Read only for the log line below.
        Long place_id = mDispatchRepository.getPlaceId();

        if (place_id != null){
            Timber.tag(TAG).d("loadDispatchCurrentStatus: place Id :  %s",place_id);
        }

        // The required marker follows the empty-substatus permission here; enableSubStatusButton
        // may switch it again further down.
        if (!canSubStatusBeEmpty()){
            mDispatchView.showRequiredText();
        }
        else {
            mDispatchView.hideRequiredText();
        }

        // The status code is used directly as a position in the status label array, so code 2
        // yields the third label.
        String currentStatus = getDispatchStatusId(context, mDispatchRepository.getDispatch().getStatusCode());

        setStatusText(currentStatus);

        // With a substatus already chosen, the label is mapped back to the first position holding
        // it and the substatus choices for that position are rebuilt, which also resets
        // skipSubStatus and the required marker; the chosen substatus name is shown either way.
        if (mDispatchRepository.getSubStatus() != null){
            int position = getStatusPosition(getDispatchStatus(context), currentStatus);
            if (position != -1) {
                enableSubStatusButton(position, userModelImp.getLoggedUser());
                shouldEnableFormButton = true;
            } else {
                shouldEnableFormButton = false;
            }
            mDispatchView.setDispatchSubStatus(mDispatchRepository.getSubStatus().getName());
        }
        else if(mDispatchRepository.getDispatch().getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE){
            // Without a substatus, any status other than in-route enables the picker but leaves
            // the stored labels as they are; in-route shows the placeholder and locks the picker.
            mDispatchView.enableSubstatusButton();
            shouldEnableFormButton = false;
        } else {
            mDispatchView.setDispatchSubStatus(context.getString(R.string.select_sub_status));
            mDispatchView.disableSubstatusButton();
            shouldEnableFormButton = false;
        }

        setDispatchColors();
        // The form button is enabled either by a restored substatus found at a valid position or
        // by an existing evaluation answer; otherwise its current state is left unchanged.
        if (shouldEnableFormButton){
            mDispatchView.enableFormButton();
            setFormButtonTextOk();
        }
        else if (mDispatchRepository.getEvaluationAnswerName() != null){
            mDispatchView.enableFormButton();
            setFormButtonTextOk();
        }
        Timber.tag(TAG).d("Dispatch : initial load" + mDispatchRepository.inMemoryToString());
    }

    private String getPlace(final UserModelImp userModelImp, final Long place_id){
        for (Place place :
             UserModelImp.getEnabledPlaces( userModelImp.getLoggedUser().getAccountId() )) {
            if (place.webId.longValue() == place_id.longValue()){
               return place.name;
            }
        }

        return "";
    }

    @Override
    public void setDispatchColors() {
        Timber.tag(TAG).d("Set dispatch color with %s", mDispatchRepository.getStatusCode());
        // Both colour maps are keyed by status code; a code missing from a map yields null for
        // that colour, which is passed to the view as is.
        Integer colorCodeStatus = StatusHelper.colorStatusMap.get(mDispatchRepository.getStatusCode() );
        Integer colorCodeSubStatus = StatusHelper.colorSubStatusMap.get(mDispatchRepository.getStatusCode());
        mDispatchView.setButtonColors( colorCodeStatus, colorCodeSubStatus );
    }

    @Override
    public boolean isTrunkOnly(){
        // True only for trunk dispatches that are not pickups, the same case in which
        // loadDispatchCurrentStatus looks up a place.
        return mDispatchRepository.isTrunk() && !mDispatchRepository.isPickUp();
    }

    @Override
    public void setPlaceToClient(){
        // Zero is the place id that loadDispatchCurrentStatus treats as no chosen place, so the
        // next load falls back to the repository's destination id.
        mDispatchRepository.setPlaceId(0L);
    }

    @Override
    public boolean hasItems(){
        return mDispatchRepository.dispatchHasItems();
    }

    @Override
    public int getItemCount() {
        return mDispatchRepository.getItemCount();
    }

    @Override
    public List<ItemEntity> getItems() {
        return mDispatchRepository.getItems();
    }

    @Override
    public void clearSubStatus(Context context) {
        // Resets both the substatus and the evaluation answer name, so neither the old substatus
        // nor the old answer name enables the form button on the next load.
        mDispatchView.disableSubstatusButton();
        mDispatchView.setDispatchSubStatus( context.getString(R.string.select_sub_status) );
        mDispatchRepository.setSubStatus(null);
        mDispatchRepository.setEvaluationAnswerName(null);
    }

    @Override
    public void updateDispatchStatus(Integer statusId) {
        Timber.tag(TAG).d("updateDispatchStatus status %d", statusId);
        // Only the repository changes; label, colours and substatus choices are refreshed
        // separately, as getStatusFromItems does after calling this.
        mDispatchRepository.updateStatus(statusId);
    }

    @Override
    public void updateDispatchSubStatus(UserModel loggedUser, Integer subStatusPosition) {
        Timber.tag(TAG).d("Updating sub status");
        // The mode comes from the whole dispatch list and, together with the first dispatch's
        // status code, selects the candidate substatus entities.
        int mode = SubStatusDao.getSubStatusMode(mDispatchRepository.getDispatches());

        List<SubStatusEntity> subStatuses = mDispatchRepository.findByParentCode(loggedUser.getAccountId(),
                getFirstDispatch().getStatusCode(), mode);

        // Maps the picker position back to an entity by name: the position indexes the labels
        // stored by enableSubStatusButton, and the first entity whose name matches ignoring case
        // is saved. With labels [A, B], position 1 selects the first entity named "b" or "B".
        String[] subStatusData = getSubStatusData();

        if (subStatusData != null && subStatusData.length > 0 && subStatusPosition >= 0 && subStatusPosition < subStatusData.length) {
            String selectedSubStatusName = subStatusData[subStatusPosition];
            for (SubStatusEntity subStatus : subStatuses) {
                if (subStatus.getName().equalsIgnoreCase(selectedSubStatusName)) {
                    Timber.tag(TAG).d("updateDispatchSubStatus: selected sub status %s", subStatus.getName());
                    Timber.tag(TAG).d("updateDispatchSubStatus: selected sub status ID %d", subStatus.getId());
                    Timber.tag(TAG).d("updateDispatchSubStatus: selected sub status statusId %d", subStatus.getStatusId());
                    mDispatchRepository.updateSubStatus(subStatus);
                    break;
                }
            }
        } else {
            // An unset label list or an out-of-range position only logs a warning and leaves the
            // current substatus unchanged.
            Timber.tag(TAG).w("Invalid subStatuses or position: position=%d, length=%d", subStatusPosition, subStatusData != null ? subStatusData.length : -1);
        }
        Timber.tag(TAG).d("Dispatch : update subStatus %s", mDispatchRepository.inMemoryToString());
    }

    @Override
    public void updateDispatchPlace(UserModelImp userModelImp, Integer place_id){
        // place_id is used as a position in the account's place list rather than compared with
        // place ids; a position outside the list makes List.get throw.
        PlaceDao placeDAO = new PlaceDao(Realm.getDefaultInstance());
        List<PlaceEntity> places = placeDAO.getPlacesForAccount(userModelImp.getLoggedUser().getAccountId());
        PlaceEntity place = places.get(place_id);
        mDispatchRepository.updatePlace(place);
    }

    @Override
    public void setFormButton() {
        Timber.tag(TAG).d("Dispatch : update subStatus %s", mDispatchRepository.inMemoryToString());
        Timber.tag(TAG).d("Dispatch : update Status %d", mDispatchRepository.getStatusId());
        Timber.tag(TAG).d("setFormButton: setting button");

        int statusId = mDispatchRepository.getStatusId();
        // Status id 1 disables the form button without building the evaluation iterator.
        if (statusId == 1) {
            mDispatchView.disableFormButton();
            return;
        }

        SubStatusEntity subStatus = mDispatchRepository.getSubStatus();
        // A missing substatus is passed to the iterator as id 0.
        int subStatusId = subStatus != null ? subStatus.getId() : 0;

        // The iterator narrows the evaluation by status id, substatus id, the guide's custom
        // fields and the dispatch group ids; any remaining activity enables the form button.
        EvaluationIterator eval_iter = new EvaluationIterator(mEvaluation, statusId, subStatusId,
                mDispatchRepository.getDispatch().getDispatchGuide().getCustomFields(),
                mDispatchRepository.getGroupIds()
        );

        // Enabled buttons get the "complete" prompt; setFormButtonTextOk switches it to the
        // completed text later.
        if (eval_iter.getActivityCount() > 0) {
            mDispatchView.enableFormButton();
            mDispatchView.setEvaluationButtonText(R.string.form_complete);
        } else {
            mDispatchView.disableFormButton();
        }
        Timber.tag(TAG).d("Dispatch : form button %s", mDispatchRepository.inMemoryToString());
    }

    /**
     * Variant of setFormButton: status id 0 disables the button, a substatus loaded from the
     * dispatch's stored substatus id enables it, and otherwise the button is left as it is.
     */
    @Deprecated
    public void newSetFormButton() {
        Timber.tag(TAG).d("Dispatch : update subStatus %s", mDispatchRepository.inMemoryToString());
        Timber.tag(TAG).d("Dispatch : update Status %d", mDispatchRepository.getStatusId());
        Timber.tag(TAG).d("setFormButton: setting button");


        int statusId = mDispatchRepository.getStatusId();
        SubStatusEntity subStatus = SubStatusDao.load(mDispatchRepository.getDispatch().getDispatchSubStatusId());

        if (statusId == 0) {
            mDispatchView.disableFormButton();
            return;
        }

        if (subStatus != null) {

            mDispatchView.enableFormButton();
            mDispatchView.setEvaluationButtonText(R.string.form_complete);

        }
        Timber.tag(TAG).d("Dispatch : form button %s", mDispatchRepository.inMemoryToString());
    }

    /**
     * Builds the substatus labels for a status position, filtered by truck and order groups, then
     * enables the picker when any label remains, or disables it and sets skipSubStatus when none
     * do.
     */
    @Override
    public void enableSubStatusButton(final int position, final UserModel loggedUser ) {
        Timber.tag(TAG).d("Dispatch : enable sub status button %s", mDispatchRepository.inMemoryToString());
        int mode = SubStatusDao.getSubStatusMode(mDispatchRepository.getDispatches());
        Timber.tag(TAG).d("enableSubStatusButton: mode %s",mode);
        Timber.tag(TAG).d("enableSubStatusButton: position %s", position);

        // Callers pass either a status code or the label position found for it; the value is used
        // as the parent code of the substatuses.
        List<SubStatusEntity> subStatusList = SubStatusDao.findByParentCode(loggedUser.getAccountId(), position, mode);
        if (! subStatusList.isEmpty() ) {
            // Sorting by sequence fixes the label order, and because names are only added when not
            // already present, the first substatus of a given name in sequence order decides where
            // that name appears.
            Collections.sort(subStatusList, new Comparator<SubStatusEntity>() {
                @Override
                public int compare(SubStatusEntity lhs, SubStatusEntity rhs) {
                    return Integer.compare(lhs.getSequence(), rhs.getSequence());
                }
            });
        }

        ArrayList<String> labels = new ArrayList<String>();
        //Get list of group filters for the truck dynamically
        List<Long> trucksGroupFilterIds = new ArrayList<>();
        // The truck group list stays empty, sending filtering into the no-truck-groups branches,
        // unless the route view model has a route whose truck is found in Realm by its identifier;
        // lookup errors are printed and also leave it empty.
        if (null != mRouteViewModel &&
                null != mRouteViewModel.getRoute() &&
                null != mRouteViewModel.getRoute().getTruck()) {
            try {
                Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                TruckDao truckDao = new TruckDao(realm);
                TruckEntity truck = truckDao.findByTruckIdentifier(mRouteViewModel.getRoute().getTruck().getIdentifier());

                if (null != truck) {
                    trucksGroupFilterIds = truck.getGroupIds();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        // Substatuses without group ids are always offered; filtered ones only when their
        // truck/order filters match the route's truck groups and the order's groups.
        DispatchEntity justForTest = mDispatchRepository.getDispatch();
        // Guide group ids are used only when non-empty; a null or empty guide list keeps this
        // empty order filter.
        List<Long> orderFiltersFilters = new ArrayList<>();
        List<Long> orderGroupsFilters = justForTest.getDispatchGuide().getGroupIds();
        if (null != orderGroupsFilters && !orderGroupsFilters.isEmpty()) {
            orderFiltersFilters = orderGroupsFilters;
        }
        // Four branches follow, chosen by whether the truck and the order have group filters;
        // within each, a substatus name is added once even when several filters match it.
        if (!trucksGroupFilterIds.isEmpty() && trucksGroupFilterIds.size() > 0) {
            if (!orderFiltersFilters.isEmpty() && orderFiltersFilters.size() > 0) {
                // Truck and order both have groups: unfiltered substatuses are added; filtered
                // ones need a matching truck group and, if they also list order groups, a matching
                // order group, while order-only filters need an order group match. With truck
                // groups [5] and order groups [9], a substatus with truck ids [5] and order ids
                // [7] is skipped, but with order ids [9] it is added.
                for (SubStatusEntity subStatus : subStatusList) {
                    if (subStatus.getGroupIds().isEmpty()) {
                        if (!labels.contains(subStatus.getName())) {
                            labels.add(subStatus.getName());
                        }
                        continue;
                    }
                    for (Long truck_filter : trucksGroupFilterIds) {
                        if (null != subStatus.getFilterGroupIds()) {
                            if (subStatus.getFilterGroupIds().getTruckIds().size() > 0) {
                                if (subStatus.getFilterGroupIds().getTruckIds().contains(truck_filter)) {
                                    if (subStatus.getFilterGroupIds().getOrderIds().size() > 0) {
                                        for (Long order_group_id : orderFiltersFilters) {
                                            if (subStatus.getFilterGroupIds().getOrderIds().contains(order_group_id)) {
                                                if (!labels.contains(subStatus.getName())) {
                                                    labels.add(subStatus.getName());
                                                }
                                            }
                                        }
                                    } else { // there is not orderids but the substatus have truck ids
                                        if (!labels.contains(subStatus.getName())) {
                                            labels.add(subStatus.getName());
                                        }
                                    }
                                }
                            } else { // there is not truckids but the substatus have order ids
                                // comparing order groups with substatus orderids
                                if (subStatus.getFilterGroupIds().getOrderIds().size() > 0) {
                                    for (Long order_group_id : orderFiltersFilters) {
                                        if (subStatus.getFilterGroupIds().getOrderIds().contains(order_group_id)) {
                                            if (!labels.contains(subStatus.getName())) {
                                                labels.add(subStatus.getName());
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            } else {
                // the truck has groupfilters but order does not have filters
                for (SubStatusEntity subStatus : subStatusList) {
                    for (Long group_filter : trucksGroupFilterIds) {
                        if (null != subStatus.getFilterGroupIds()) {
                            // if substatus contain group filters only by truck
                            if (subStatus.getFilterGroupIds().getTruckIds().size() > 0 &&
                                    subStatus.getFilterGroupIds().getOrderIds().size() == 0) {
                                if (subStatus.getFilterGroupIds().getTruckIds().contains(group_filter)) {
                                    if (!labels.contains(subStatus.getName())) {
                                        labels.add(subStatus.getName());
                                    }
                                }
                            } else { // substatus is not filtered by truck only
                                if (subStatus.getGroupIds().isEmpty()) { // substatus dont have any filter
                                    if(subStatus.getFilterGroupIds().getOrderIds().size() == 0){
                                        if (!labels.contains(subStatus.getName())) {
                                            labels.add(subStatus.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // the truck does not have groupfilters
            if (!orderFiltersFilters.isEmpty() && orderFiltersFilters.size() > 0) {
                for (SubStatusEntity subStatus : subStatusList) {
                    if (subStatus.getGroupIds().isEmpty()) {
                        if (!labels.contains(subStatus.getName())) {
                            labels.add(subStatus.getName());
                        }
                    } else { // the truck does not have groupfilters and substatus have filters
                        if (null != subStatus.getFilterGroupIds()) {
                            if (subStatus.getFilterGroupIds().getOrderIds().size() > 0) { // substatus have orderids
                                if (subStatus.getFilterGroupIds().getTruckIds().size() == 0) {
                                    for (Long order_filter : orderFiltersFilters) {
                                        if (subStatus.getFilterGroupIds().getOrderIds().contains(order_filter)) {
                                            if (!labels.contains(subStatus.getName())) {
                                                labels.add(subStatus.getName());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            } else {
                // Neither side has groups, so only substatuses without group ids are offered.
                for (SubStatusEntity subStatus : subStatusList) {
                    if(subStatus.getGroupIds().isEmpty()){
                        if (!labels.contains(subStatus.getName())) {
                            labels.add(subStatus.getName());
                        }
                    }
                }
            }
        }
        // A non-empty result replaces the stored labels and marks the substatus as required; an
        // empty one leaves the previous labels stored but sets skipSubStatus so validation does
        // not demand a substatus.
        if (!labels.isEmpty()) {
            setSubStatusData(labels);
            mDispatchView.enableSubstatusButton();
            mDispatchView.showRequiredText();
            skipSubStatus = false;
        }
        else {
            mDispatchView.disableSubstatusButton();
            mDispatchView.setNoSubStatusText();
            mDispatchView.hideRequiredText();
            skipSubStatus = true;
       }
    }

    @Override
    public void setSubStatusData(ArrayList<String> labels) {
        Timber.tag(TAG).d("Dispatch : set sub status data %s", mDispatchRepository.inMemoryToString());
        // Null or empty input is ignored, so earlier labels survive; a non-empty list is copied,
        // so later changes to the caller's list do not reach the stored labels.
        if (labels != null && labels.size() > 0){
            mSubStatusLabels = new ArrayList<>(labels);
        }
    }

    @Override
    public StatusHelper.DispatchStatus getStatusFromItems(final List<ItemEntity> items,
                                             Context context,
                                             UserModel loggedUser,
                                             String currentStatus) {
        // Derives a status from item quantities, falls back to the selected label when there is
        // nothing to count, and applies the result to the dispatch when it differs from the
        // current status.
        StatusHelper.DispatchStatus status = StatusHelper.DispatchStatus.DELIVERED;
        boolean notSatisfied = false;
        boolean allZeros = true;

        // Finds the position of currentStatus in the label array ignoring case; an unknown label
        // leaves position 0.
        String[] dispatchStatuses = DispatchDao.getDispatchStatuses(context.getResources(), getFirstDispatch());
        int dispatchStatusCode = 0;
        for (int i = 0; i < dispatchStatuses.length; i++) {
            if (currentStatus.equalsIgnoreCase(dispatchStatuses[i])) {
                dispatchStatusCode = i;
                break;
            }
        }

        // Any short item marks the dispatch unsatisfied; allZeros stays true only if no item is
        // fully dispatched and every short item has zero dispatched. Quantities 5 and 3 dispatched
        // as 5 and 0 give PARTIAL, as 0 and 0 give FAILED, and as 5 and 3 give DELIVERED.
        for (ItemEntity item :
                items) {
            if (item.getDispatchedQuantity() < item.getQuantity()) {
                notSatisfied = true;
                allZeros = allZeros && (item.getDispatchedQuantity() == 0);
            }
            else {
                allZeros = false;
            }
        }

        if (notSatisfied) {
            if (allZeros) {
                status = StatusHelper.DispatchStatus.FAILED;
            } else {
                status = StatusHelper.DispatchStatus.PARTIAL;
            }
        } else {
            status = StatusHelper.DispatchStatus.DELIVERED;
        }

        // When items carry no positive quantity, an empty list included, the item result is
        // discarded and the status follows the selected label's position: 1 delivered, 2 failed, 3
        // partial, anything else in route.
        if (totalQuantitiesFromItems(items)<= 0){
            if (dispatchStatusCode == 1){
                status = StatusHelper.DispatchStatus.DELIVERED;
            }  else if (dispatchStatusCode == 2){
                status = StatusHelper.DispatchStatus.FAILED;
            } else if (dispatchStatusCode == 3){
                status = StatusHelper.DispatchStatus.PARTIAL;
            } else {
                status = StatusHelper.DispatchStatus.IN_ROUTE;
            }
        }

        // webCode() - 1 is the status code stored on the dispatch and also the label position;
        // only on a change are status, label, substatus choices, form button and colours
        // refreshed, in that order, so enableSubStatusButton and setFormButton read the updated
        // repository.
        if (mDispatchRepository.getDispatch().getStatusCode() != status.webCode() - 1) {
            updateDispatchStatus(status.webCode() - 1);
            setStatusText(getDispatchStatusId(context, status.webCode() - 1));
            clearSubStatus(context);
            enableSubStatusButton(status.webCode() - 1, loggedUser);
            setFormButton();
            setDispatchColors();
        }
       Timber.tag(TAG).d("Dispatch : status from items " + mDispatchRepository.inMemoryToString());
        return status;
    }

    /**
     * Sums only positive quantities, so negative values cannot cancel others out; null or empty
     * lists total 0.
     */
    private int totalQuantitiesFromItems(List<ItemEntity> items){
        int total = 0;
        if (items == null || items.isEmpty()) return  total;
        for (ItemEntity item :
                items) {
            if (item.getQuantity() > 0){
                total += item.getQuantity();
            }
        }
        return  total;
    }
    @Override
    public void setRouteViewModel(RouteViewModel routeViewModel) {
        mRouteViewModel = routeViewModel;
    }

    @Override
    public void setGuideGroup(DispatchGroupEntity mGuideGroup) {
        // toString is called before assignment, so a null group throws here and is never stored.
        Timber.tag(TAG).d("Setting GuideGroup %s : ", mGuideGroup.toString());
        this.mGuideGroup = mGuideGroup;
    }

    @Override
    public void setFormButtonTextOk(){
        // Shows the completed text; setFormButtonTextCancel switches back to the "complete"
        // prompt.
        mDispatchView.setEvaluationButtonText(R.string.form_completed);
    }

    @Override
    public void setFormButtonTextCancel(){
        mDispatchView.setEvaluationButtonText(R.string.form_complete);
    }

    @Override
    public void setItems(List<ItemEntity> items) {
        mDispatchRepository.setItems(items);
    }

    @Override
    public void saveItem(ItemEntity item){
        mDispatchRepository.saveItem(item);
    }

    @Override
    public void saveItemsInDAO(List<ItemEntity> items){
        mDispatchRepository.saveItemsInDAO(items);
    }

    @Override
    public String[] getSubStatusData() {
        Timber.tag(TAG).d("Dispatch : get substatus data %s", mDispatchRepository.inMemoryToString());
        // Returns a fresh array on each call, or null before any labels were stored;
        // updateDispatchSubStatus relies on it to map picker positions to names.
        return mSubStatusLabels != null ? mSubStatusLabels.toArray(new String[0]) : null;
    }

    @Override
    public String[] getPlaceData(UserModelImp userModelImp){
        // Names are listed in the DAO's order for the account's web id, so a picker position over
        // this array is a position in that list.
        PlaceDao placeDAO = new PlaceDao(Realm.getDefaultInstance());
        List<PlaceEntity> places = placeDAO.getPlacesForAccount(userModelImp.getAccount().getWebId());
        ArrayList<String> placesNames = new ArrayList<>();
        for (PlaceEntity place :
             places) {
            placesNames.add(place.getName());
        }
        return placesNames.toArray(new String[0]);
    }

    public String getDestinationName(UserModelImp userModelImp){

        // Matches the destination id against each place's id, not its web id; returns null with no
        // destination or no match.
        if (mDispatchRepository.getDispatch().getDestinationId() != 0) {
            PlaceDao placeDAO = new PlaceDao(Realm.getDefaultInstance());
            List<PlaceEntity> places = placeDAO.getPlacesForAccount(userModelImp.getAccount().getWebId());

            for (PlaceEntity place :
                    places) {
                if (place.getId() == mDispatchRepository.getDispatch().getDestinationId()) {
                        return place.getName();
                }
            }
        }
        return null;
    }

    @Override
    public void validateDispatch(Context context, UserModelImp userModelImp, DispatchManagementFragment.OnManagedDispatch callback, DispatchManagementActivity divaActivity, boolean isCodCompleted, long mRouteWebId, PlaceEntity selectedPlace) {

        Timber.tag(TAG).d("Dispatch : validating dispatch" + mDispatchRepository.getDispatch().toString());
        Log.d(TAG, "validateDispatch: missing items" + mDispatchRepository.shouldSpecifyItems());

        // The checks run in this order and stop at the first failure, each with its own dialog;
        // only when all pass is the dispatch persisted.
        if (!checkSubStatusOK(userModelImp)) {

            mDispatchView.showRequiredDialog(R.string.required_substatus_title,
                    R.string.required_substatus_message);
        } else if (!mDispatchRepository.checkFormRequiredAndAnswered(mEvaluation)) {
            mDispatchView.showRequiredDialog(R.string.required_form_title,
                    R.string.required_form_message);
        } else if (mDispatchRepository.getDispatchesSize() > 1 && mDispatchRepository.massiveDispatchesHasItems() && mDispatchRepository.getDispatch().getStatusCode() == DispatchConstants.STATUS_CODE_PARTIAL) {
            // a massive dispatch with items can't be managed with status code 3
            mDispatchView.showRequiredDialog(R.string.required_items_title,
                    R.string.massive_items_error);
        } else if (mDispatchRepository.shouldSpecifyItems()) {
            mDispatchView.showRequiredDialog(R.string.required_items_title,
                    R.string.required_items_message);
        } else if (mDispatchRepository.hasToValidatePinCode()) {
            // Pin code and keyword checks open validation dialogs instead of persisting;
            // pincodeValidatedSuccessfully and keywordValidatedSuccessfully then update the
            // repository.
            mDispatchView.showPinCodeValidationDialog(mDispatchRepository.getDispatch().getPincode());
        } else if (mDispatchRepository.hasToValidateKeyword(mDispatchRepository.getDispatch().getStatusCode())){
            MercadoLibreKeyword mercadoLibreKeyword = MercadoLibreKeywordHelper.buildMercadoLibreKeywordFromDispatch(mDispatchRepository.getDispatch());
            mDispatchView.showKeywordValidationDialog(mercadoLibreKeyword);
        } else if (mDispatchRepository.hasToValidateCOD() && isCodCompleted) {
            // When COD validation applies and isCodCompleted is true, only a toast is shown and
            // nothing is persisted.
            Toast.makeText(context, R.string.text_please_submit_cod_form, Toast.LENGTH_SHORT).show();
        } else {
            callback.showHideProgressDialog(true);

            // recalculate the route slots for a bulk shipment
            if (mDispatchRepository.getDispatches().size() > 1) {
                // The guide group's dispatch list is preferred when set; otherwise the
                // repository's own list of more than one dispatch is used.
                if (mGuideGroup != null) {
                    RouteDao.recalculateSlotsBulkShipment(mGuideGroup.getDispatches(), mRouteWebId);
                } else {
                    RouteDao.recalculateSlotsBulkShipment(mDispatchRepository.getDispatches(), mRouteWebId);
                }
            }
            // The route total grows by the repository's last transaction amount on the calling
            // thread, before persisting starts; mRouteViewModel must already be set here.
            double amount = mDispatchRepository.lastTransactionAmount();
            double newRouteAmount = mRouteViewModel.getRoute().getRouteAmount() + amount;
            mRouteViewModel.setRouteAmount(newRouteAmount, mRouteViewModel.getRouteWebId());

            // Location lookup and persistence run on a new thread; the callback passed to
            // persistData receives the outcome.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final IlocationCallback locationCallback = new IlocationCallback() {
                        @Override
                        public void onLocationSuccess(Location location) {
                            Log.d(TAG, "onLocationSuccess: wait, is this code destroying the activity?");
                            Timber.tag(TAG).d("StartRoute - Location Success : " + location);
                            WaypointDao.createWaypoint(location, mRouteWebId);
                            mDispatchRepository.persistData(DateManager.getUTCstring(), location, callback, selectedPlace);
                       }

                        @Override
                        public void onLocationFailure(Location location) {
                            mDispatchRepository.persistData( DateManager.getUTCstring(), null, callback, selectedPlace );
                        }
                    };
                    // A location is used only when the activity is bound to its tracking service
                    // and the dispatch is no longer in route; otherwise the dispatch is saved
                    // without a location or waypoint.
                    if (divaActivity.mBound && mDispatchRepository.getDispatch().getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE){
                        Location lastLocation = divaActivity.mLocationTrackingService.getCurrentLocation();
                        // A cached location is stored as a waypoint and persisted at once; without
                        // one, the service is asked for a fresh location while a dialog is shown,
                        // and the callback persists either way, with null on failure.
                        if (lastLocation != null) {
                            WaypointDao.createWaypoint(lastLocation, mRouteWebId);
                            mDispatchRepository.persistData(DateManager.getUTCstring(), lastLocation, callback, selectedPlace);
                        } else {
                            divaActivity.mLocationTrackingService.getCurrentLocation(locationCallback);
                            mDispatchView.showLocationDialog(locationCallback);
                        }
                    }
                    else {
                        mDispatchRepository.persistData( DateManager.getUTCstring(), null, callback, selectedPlace );
                    }
                }
            }).start();
        }
    }

    private void saveItemsInDatabase() {
        for (ItemEntity item : mDispatchRepository.getItems()) {
            ItemDao.saveItem(item);
        }
    }

    @Override
    public void answerForm(Context context, UserModel loggedUser, long[] dispatchWebIds, long route_id ) {
        Timber.tag(TAG).d("Dispatch : answer form " + mDispatchRepository.inMemoryToString());

        // Nothing happens when the account has no stored evaluation.
        if (EvaluationPackager.existsEvaluationInRealm(loggedUser.getAccountId())) {

            DispatchEntity dispatch = mDispatchRepository.getDispatch();
            String evaluationAnswerName = dispatch.getEvaluationAnswer();
            // For bulk shipments the dispatch's own answer filename is ignored, so a new random
            // one is generated and stored on each call.
            if (mDispatchRepository.getDispatchesSize()>1){
                evaluationAnswerName = null;
            }
            if (evaluationAnswerName== null) {
                evaluationAnswerName = EvaluationPackager.randomFilename();
                mDispatchRepository.updateEvaluationAnswer(evaluationAnswerName);
            }

            Intent answerFormIntent = new Intent(context, EvaluationAnswerActivity.class);
            Bundle answerFormArgs = new Bundle();
            // The form activity receives status and substatus ids, the dispatch web id and guide
            // code, the route id, all dispatch web ids, optional extras, group ids as JSON, the
            // answer filename and the user id.
            long statusWebId = mDispatchRepository.getStatusId();
            answerFormArgs.putLong( "status_id", statusWebId );
            answerFormArgs.putLong("KEY_DISPATCH_WEB_ID", dispatch.getWebId());
            answerFormArgs.putString("KEY_GUIDE_CODE_ID",
                    dispatch.getDispatchGuide().getCode());
            answerFormArgs.putLong(KEY_ROUTE_ID, route_id);
            answerFormArgs.putLongArray("KEY_DISPATCHES_IDS", dispatchWebIds);   // this is for the massive shipment

            SubStatusEntity subStatus = mDispatchRepository.getSubStatus();

            if (subStatus != null) {
                answerFormArgs.putLong( "substatus_id", subStatus.getId() );
            }
            
            long[] extraCustomFieldsIds = mDispatchRepository.getExtrasIds();
            
            if (extraCustomFieldsIds != null) {
                answerFormArgs.putLongArray( "extras", extraCustomFieldsIds );
            }
            Gson gson = new Gson();
            mDispatchRepository.getItems();

            List<Long> groudIds = mDispatchRepository.getGroupIds();
            if (groudIds != null) {
                answerFormArgs.putString( "KEY_GROUP_IDS", gson.toJson(groudIds));
            }
            answerFormArgs.putString("evaluation_answer_filename", evaluationAnswerName );
            answerFormArgs.putLong( KEY_USER_ID_EVAL, loggedUser.getId() );
            answerFormIntent.putExtras( answerFormArgs );
            // These flags bring an already running form activity forward, clearing activities
            // above it, rather than stacking a second instance.
            answerFormIntent.setFlags( Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
            mDispatchView.starFormActivity(answerFormIntent);
        }
    }
    private boolean checkSubStatusOK(UserModelImp userModelImp) {
        Timber.tag(TAG).d("Dispatch : check substatus ok" + mDispatchRepository.getDispatch().toString() );
        // With the empty-substatus permission, every status passes this check.
        if (canSubStatusBeEmpty()){
            return true;
        }
        boolean isOK = false;
        // Candidate substatuses are loaded the same way as in updateDispatchSubStatus, from the
        // dispatch list's mode and the first dispatch's status code.
        int mode = SubStatusDao.getSubStatusMode(mDispatchRepository.getDispatches());
        List<SubStatusEntity> subStatuses = SubStatusDao.findByParentCode(userModelImp.getLoggedUser().getAccountId(),
                getFirstDispatch().getStatusCode(),
                mode);
        // The permission has just been read as false, so this branch covers in-route dispatches;
        // both branches then accept a skipped or delivered dispatch and a status with no
        // substatuses, and defer to the repository otherwise.
        if (canSubStatusBeEmpty() || mDispatchRepository.getDispatch().getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
            Timber.tag(TAG).d("Sub Status mode %s",mode);
            if (skipSubStatus || mDispatchRepository.getDispatch().getStatusCode() == DispatchConstants.STATUS_CODE_DELIVERED) {
                isOK = true;
            } else {
                if (subStatuses.isEmpty()) {
                    isOK = true;
                } else {
                    isOK = mDispatchRepository.checkSubStatusOK(canSubStatusBeEmpty());
                }
            }
        }
        else {
            // Outside in-route, a status with substatus options fails when none is chosen, unless
            // skipSubStatus was set.
            if (mDispatchRepository.getSubStatus() == null && !skipSubStatus && !subStatuses.isEmpty()) {
                isOK = false;
            }
            else {
                Timber.tag(TAG).d("Sub Status mode %s", mode);
                if (skipSubStatus || mDispatchRepository.getDispatch().getStatusCode() == DispatchConstants.STATUS_CODE_DELIVERED) {
                    isOK = true;
                } else {
                    if (subStatuses.isEmpty()) {
                        isOK  = true;
                    }
                    else {
                        isOK = mDispatchRepository.checkSubStatusOK(canSubStatusBeEmpty());
                    }
                }
            }
        }
        return isOK;
    }

    @Override
    public boolean canSubStatusBeEmpty(){
        // The logged value comes from UserPermission while the returned one is read from the
        // session user's permissions; the session must hold a logged user.
        Timber.tag(TAG).d("Permission can sub status be empty %s", UserPermission.getInstance().canLeaveEmptySubStatus());
        return UserSession.getUserInstance().getLoggedUser().getPermissions().isAllowEmptySuccessSubstatus();
    }

    @Override
    public int getStatusPosition(String[] statuses, String status) {
        // Exact, case-sensitive comparison where the first matching index wins; a null array or a
        // missing label gives -1.
        if (statuses != null) {
            for (int i = 0; i < statuses.length; i++) {
                if (statuses[i].equals(status)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void setRoute(RouteEntity route) {
        mDispatchRepository.setRoute(route);
    }

    @Override
    public void notifyCustomer(UserModel loggedUser, Context context) {

        // Notifications are refused when the session permission disables them, when the user is
        // null or lacks the permission, or when the dispatch has web id 0, since the request is
        // keyed by that id.
        if(UserSession.getUserInstance() != null &&
                UserSession.getUserInstance().getPermission() != null &&
                !UserSession.getUserInstance().getPermission().isEnableNotifications()){
            mDispatchView.showNotifyFailedMessage(R.string.notification_error);
            return;
        }

        if (loggedUser == null || !loggedUser.getPermissions().isEnableNotifications() || mDispatchRepository.getDispatch().getWebId() == 0){
            mDispatchView.showNotifyFailedMessage(R.string.notification_error);
            return;
        }
        Toast.makeText(context, R.string.notification_in_progress, Toast.LENGTH_SHORT).show();
        // The body is {"dispatch_id": web id}, sent with the session user's unique hash; enqueue
        // runs the call asynchronously, and Retrofit on Android delivers callbacks on the main
        // thread.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty( "dispatch_id", mDispatchRepository.getDispatch().getWebId() );
        mDispatchService.sendNotification(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), jsonObject).enqueue(new Callback<DispatchEntity>() {
            @Override
            public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
                // Non-2xx responses and transport failures both end in the same error message.
                if (response.isSuccessful()){
                    mDispatchView.showNotifySuccessfulMessage(R.string.notifying_client_successful);
                } else {
                    mDispatchView.showNotifyFailedMessage(R.string.notifying_client_error);
                }
            }

            @Override
            public void onFailure(Call<DispatchEntity> call, Throwable t) {
                mDispatchView.showNotifyFailedMessage(R.string.notifying_client_error);
            }
        });
    }

    @Override
    public void pincodeValidatedSuccessfully() {
        mDispatchRepository.pincodeValidatedSuccessfully();
    }

    @Override
    public boolean shouldCompleteItems() {
        // Also shows the required-items dialog when items still have to be specified, so callers
        // only need the returned boolean to stop.
        boolean shouldCompleteItems = mDispatchRepository.shouldSpecifyItems();
        if (shouldCompleteItems){
            mDispatchView.showRequiredDialog(R.string.required_items_title,
                    R.string.required_items_message);
        }
        return shouldCompleteItems;
    }

    @Override
    public void updateItemsWereManaged() {
        mDispatchRepository.updateItemsWereManaged();
    }

    @Override
    public boolean getItemsWereManaged() {
        return mDispatchRepository.getItemsWereManaged();
    }

    @Override
    public void keywordValidatedSuccessfully(String keyword) {
        mDispatchRepository.keywordValidatedSuccessfully(keyword);
    }

    @Override
    public boolean hasToValidateKeyword(Integer statusId) {
        return mDispatchRepository.hasToValidateKeyword(statusId);
    }

    @Override
    public void updateScanMandatory(DispatchEntity dispatch, boolean isScanMandatory) {
        mDispatchRepository.updateScanMandatory(dispatch, isScanMandatory);
    }

    @Override
    public void setListItemQuantitiesEmpty(List<ItemEntity> items) {
        // Items are marked as managed before their quantities are emptied.
        mDispatchRepository.updateItemsWereManaged();
        mDispatchRepository.setListItemQuantitiesEmpty(items);
    }

    @Override
    public boolean getAllRequiredPodsWereFilled(){
        // Uses the evaluation loaded by setEvaluation, the same check validateDispatch applies
        // before persisting.
        return mDispatchRepository.checkFormRequiredAndAnswered(getEvaluation());
    }

}
