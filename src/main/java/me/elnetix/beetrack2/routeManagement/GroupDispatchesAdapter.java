/*
 * A RecyclerView adapter that shows a route's dispatches either as groups or, after a group card
 * is tapped, as the dispatches inside that group. The flag mViewGuideGroup picks between the two
 * lists mDispatchGroups and mDispatches for counting, binding, reloading and searching. Groups
 * come from the RouteViewModel, or are rebuilt here by custom field or address name, saved back
 * through the view model, and given renumbered slots. Drag moves reorder the groups in place and
 * keep track of the first group, which canManagementDispatch compares against. setRouteViewModel
 * must run before any method that reads mRouteViewModel.
 */
package me.elnetix.beetrack2.routeManagement;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.events.SetViewInsideDispatchGroupEvent;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.DispatchFilterCriteriaHelper;
import me.elnetix.beetrack2.interfaces.ItemTouchHelperAdapter;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.ChipContainerRecyclerView;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GroupDispatchesAdapter extends RecyclerView.Adapter<GroupDispatchesHolder> implements ItemTouchHelperAdapter, SearchGuides  {
    private static final String TAG = "GroupDispatchesAdapter";
    /**
     * Groups shown in group mode; this list is replaced, cleared, filtered and reordered in place.
     */
    private List<DispatchGroupEntity> mDispatchGroups;
    /**
     * Dispatches shown inside a group; stays null until setRouteViewModel or a group tap fills it.
     */
    private List<DispatchEntity> mDispatches;
    private RouteViewModel mRouteViewModel;
    private long mRouteId;
    private ItemClickListener<DispatchGroupEntity> mStartDispatchActivityListener;
    /**
     * Index of the tapped group in mDispatchGroups; populateDispatches reloads from the group at
     * this index.
     */
    private int mViewGroupPosition = RecyclerView.NO_POSITION;
    private boolean mViewGuideGroup = false;
    private boolean showOnlyDispatches = false;
    /**
     * Group at index 0 after the last load, regroup or reorder, or null when there are no groups.
     */
    private DispatchGroupEntity mFirstDispatchGroup;

    private ChipContainerRecyclerView chipContainerRecyclerView;

    private EmptyStateCustomView mEmptyStateCustomView;

    private boolean onDrag = false;
    private boolean onDelete = false;

    /**
     * Mode and position are set before setViewGuideGroup, because its notifyDataSetChanged rebinds
     * using them.
     */
    private ItemClickListener<DispatchGroupEntity> mItemClickListener = (groupDispatch, position) -> {
        mViewGuideGroup = true;
        mViewGroupPosition = position;
        setViewGuideGroup(groupDispatch);
    };


    public GroupDispatchesAdapter(ItemClickListener<DispatchGroupEntity> clickListener, long routeId, EmptyStateCustomView emptyStateCustomView) {
        mRouteId = routeId;
        mStartDispatchActivityListener =  clickListener;
        mEmptyStateCustomView = emptyStateCustomView;
        // Starts with an empty group list so getItemCount returns 0 before any data arrives.
        mDispatchGroups = new ArrayList<>();
    }

    @NonNull
    @Override
    public GroupDispatchesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Timber.tag(TAG).d("OnCreateViewHOlder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_shipment_guide, parent, false);
        // Each holder gets the mode value from when it was created; holders made earlier keep the
        // value they were given.
        return new GroupDispatchesHolder(view, mItemClickListener, mStartDispatchActivityListener, mViewGuideGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupDispatchesHolder holder, int position) {
        // In group mode the position indexes mDispatchGroups; inside a group it indexes
        // mDispatches.
        if (!mViewGuideGroup)
            holder.updateNormalUI(mDispatchGroups.get(position));
        else
            holder.updateViewGroupUI(mDispatches.get(position), mRouteId);
    }

    @Override
    public int getItemViewType(int position) {
        // Group cards are type 1 and dispatches inside a group are type 0, so RecyclerView keeps
        // their holders in separate recycle pools.
        if(!mViewGuideGroup)
            return 1;
        else
            return 0;
    }

    public boolean isViewGuideGroup() {
        return mViewGuideGroup;
    }

    @Override
    public int getItemCount() {
        // Inside-group mode counts mDispatches; group mode counts mDispatchGroups, or 0 when that
        // list is null.
        if (mDispatchGroups == null || mViewGuideGroup)
            if (mViewGuideGroup)
                return mDispatches.size();
            else
                return 0;
        else
           return mDispatchGroups.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // onDrag lets the owner see that the order changed. Only the in-memory list is changed
        // here. Example: [A,B,C] moved from 1 to 0 becomes [B,A,C], and B becomes the first group.
        onDrag = true;
        Collections.swap(mDispatchGroups, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        mFirstDispatchGroup = mDispatchGroups.get(0);
        return false;
    }

    private void clearDispatchGroups() {
        if (mDispatchGroups != null)
            mDispatchGroups.clear();
    }

    private void setViewGuideGroup(DispatchGroupEntity groupDispatch) {
        // A copy, so that filtering, which removes items from mDispatches, leaves the group's own
        // list untouched.
        mDispatches = new ArrayList<>(groupDispatch.getDispatches());
        EventBus.getDefault().post(new SetViewInsideDispatchGroupEvent());
        notifyDataSetChanged();
    }

    public void deleteGroupDispatchOrder() {
        // Only the in-memory groups are cleared before the grouped empty state is shown.
        mDispatchGroups.clear();
        notifyDataSetChanged();
        showEmptyStateView();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public void showEmptyStateView() {
        mEmptyStateCustomView.setGroupedEmptyState();
        mEmptyStateCustomView.setVisibility(View.VISIBLE);
    }

    public void showEmptyStateWithOutFilterView() {
        mEmptyStateCustomView.setGroupedEmptyStateWithOutFilter();
        mEmptyStateCustomView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first field whose name matches ignoring case and whose value is non-empty, or
     * null. A match with an empty value is skipped, so a later field with the same name can still
     * be returned.
     */
    private CustomFieldEntity getCustomField(GuideEntity guideEntity, String customField) {
        for (CustomFieldEntity customFields : guideEntity.getCustomFields()) {
            if (customFields.getName().toLowerCase().contentEquals(customField.toLowerCase())) {
                if (!customFields.getValue().isEmpty()) {
                    return customFields;
                }
            }
        }
       return null;
    }

    /**
     * Same test as getCustomField, used first so that getCustomField is not asked for a field it
     * would return null for.
     */
    private  boolean containsCustomField(GuideEntity guideEntity, String customField) {
        for (CustomFieldEntity customFields : guideEntity.getCustomFields()) {
            if (customFields.getName().toLowerCase().contentEquals(customField.toLowerCase())) {
                if (!customFields.getValue().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects mDispatchGroups to be empty, as setUIByCustomField ensures. Example: name "Zone" and
     * value "North" give the key "Zone North". Dispatches without the field fall back to their
     * guide code. The finished groups are then saved to the route.
     */
    private void groupByCustomFields(String customField) {

        List<DispatchEntity> dispatchEntityList = mRouteViewModel.getOnRouteDispatches();
        for(DispatchEntity dispatch : dispatchEntityList) {
            Timber.tag(TAG).d("Group by custom field Dispatch %s :", dispatch);
            if ((dispatch.getDispatchGuide().getCustomFields() != null) &&
                    (dispatch.getDispatchGuide().getCustomFields().size() > 0)) {
                if (containsCustomField(dispatch.getDispatchGuide(), customField)) {
                    CustomFieldEntity customFieldEntity = getCustomField(dispatch.getDispatchGuide(), customField);
                    String key = customFieldEntity.getName().concat(" ").concat(customFieldEntity.getValue());
                    createOrAddToDispatchGroup(dispatch, key);
                } else {
                    String key = dispatch.getDispatchGuide().getCode();
                    createOrAddToDispatchGroup(dispatch, key);
                }
            } else {
                createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
            }
        }
        mRouteViewModel.addGuidesGroupToCurrentRoute(mRouteViewModel.getRoute(), mDispatchGroups);
    }

    private void groupByAddress() {
        List<DispatchEntity> dispatchEntityList = mRouteViewModel.getOnRouteDispatches();
        for(DispatchEntity dispatch : dispatchEntityList) {
                // A null address or an empty name falls back to the guide code as the key.
                if ((dispatch.getDispatchGuide().getAddress() != null) &&
                        (!TextUtils.isEmpty(dispatch.getDispatchGuide().getAddress().getName()))){
                    String key = dispatch.getDispatchGuide().getAddress().getName();
                    createOrAddToDispatchGroup(dispatch, key);
                } else {
                    createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
                }
        }
        mRouteViewModel.addGuidesGroupToCurrentRoute(mRouteViewModel.getRoute(), mDispatchGroups);
    }

    /**
     * The first dispatch always opens a group. With drag permission, any existing group with the
     * same key takes it; without it, only the last group can. Example: keys A, B, A give [A(2), B]
     * with the permission and [A, B, A] without it.
     */
    private void createOrAddToDispatchGroup(DispatchEntity dispatch, String key) {
        if (mDispatchGroups.isEmpty()) {
            setDispatchGroup(dispatch, key);
        } else {
            if (UserSession.getUserInstance().getPermission().isCanDrag())
                addDispatchGroupByKey(dispatch, key);
            else
                addDispatchGroupByKeyWithoutDragPermission(dispatch, key);
        }
    }

    private boolean addDispatchGroupByKey(DispatchEntity dispatchEntity, String key){
        for (DispatchGroupEntity dispatchGroup : mDispatchGroups){
            // Linear scan; the first group whose key matches ignoring case takes the dispatch.
            if (dispatchGroup.getGroupKey().toLowerCase().contentEquals(key.toLowerCase())){
                dispatchGroup.getDispatches().add(dispatchEntity);
                return true;
            }
        }
        return setDispatchGroup(dispatchEntity, key);
    }


    /**
     * When a user doesn't have the drag permission, dispatches are grouped only with consecutive
     * dispatches of the same key. The last DispatchGroup of the list is the one to be added to.
     **/
    private boolean addDispatchGroupByKeyWithoutDragPermission(DispatchEntity dispatchEntity,
                                                               String key) {

        if (mDispatchGroups.get(mDispatchGroups.size() -1).getGroupKey().toLowerCase().contentEquals(key.toLowerCase())){
                mDispatchGroups.get(mDispatchGroups.size() - 1).getDispatches().add(dispatchEntity);
                return true;
        }

        return setDispatchGroup(dispatchEntity, key);
    }

    /**
     * The new group takes the dispatch's route, is marked unsynced, and is appended, so groups
     * follow the order in which their keys first appear.
     */
    private boolean setDispatchGroup(DispatchEntity dispatchEntity, String key) {
        List<DispatchEntity> dispatches = new ArrayList<>();
        dispatches.add(dispatchEntity);
        DispatchGroupEntity dispatchGroupEntity = new DispatchGroupEntity();
        dispatchGroupEntity.setGroupKey(key);
        dispatchGroupEntity.setDispatches(dispatches);
        dispatchGroupEntity.setRoute(dispatchEntity.getRoute());
        dispatchGroupEntity.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);

        mDispatchGroups.add(dispatchGroupEntity);
        return true;
    }

    private void setDispatches(List<DispatchEntity> dispatchEntityList) {
        // A fresh copy, so later clear and removeAll calls on mDispatches leave the passed list
        // unchanged.
        mDispatches = new ArrayList<>(dispatchEntityList);
    }

    public void setGuideGroup(List<DispatchGroupEntity> dispatchGroupEntities) {
        // The given groups are shown only while a chip filter is active. Otherwise this method
        // picks only the empty state: the grouped one if the current or the given groups are
        // non-empty, else the variant without a filter.
        if (chipContainerRecyclerView != null && chipContainerRecyclerView.getCurrentChipFilter() != null) {
            mDispatchGroups = new ArrayList<>(dispatchGroupEntities);
            mFirstDispatchGroup = mDispatchGroups.size() > 0 ? mDispatchGroups.get(0): null;
            this.notifyDataSetChanged();
        } else {
            if ((mDispatchGroups != null) && (!mDispatchGroups.isEmpty()) || (dispatchGroupEntities != null)
                                                                          && (!dispatchGroupEntities.isEmpty()))
            showEmptyStateView();
            else
                showEmptyStateWithOutFilterView();
        }

    }

    public void setRouteViewModel(RouteViewModel routeViewModel) {
        // The view model is stored first because setGuideGroup's caller paths and later methods
        // read it; seeding mDispatches gives the inside-group code a list to work on.
        mRouteViewModel = routeViewModel;
        setGuideGroup(routeViewModel.getDispatchGroups());
        setDispatches(mRouteViewModel.getOnRouteDispatches());
    }

    /** Regroups the on-route dispatches by the given custom field and refreshes the UI. **/
    public void setUIByCustomField(String customField) {
        // Both the local groups and the route's saved groups are removed before grouping appends
        // new ones.
        clearDispatchGroups();
        mRouteViewModel.deleteAllGuideGroupFromRoute();
        groupByCustomFields(customField);
        mFirstDispatchGroup = mDispatchGroups.size() > 0 ? mDispatchGroups.get(0) : null;
        if ((mDispatchGroups != null) && (mDispatchGroups.size() > 0)) {
            // Slots are renumbered starting from the first group's slot. The redraw runs only when
            // at least one group exists.
            int slot = mDispatchGroups.get(0).getSlot();
            RouteDao.recalculateSlotsInGroup(mDispatchGroups, slot);
            notifyDataSetChanged();
        }
    }

    /**
     * Same steps as setUIByCustomField, but grouping uses the address name as the key.
     */
    public void setUIByAddress() {
        clearDispatchGroups();
        mRouteViewModel.deleteAllGuideGroupFromRoute();
        groupByAddress();
        mFirstDispatchGroup = mDispatchGroups.size() > 0 ? mDispatchGroups.get(0) : null;
        if ((mDispatchGroups != null) && (mDispatchGroups.size() > 0)) {
            int slot = mDispatchGroups.get(0).getSlot();
            RouteDao.recalculateSlotsInGroup(mDispatchGroups, slot);
            notifyDataSetChanged();
        }
    }

    /** Leaves the inside-group view and reloads the on-route dispatches. **/
    public void setInitialUI() {
        mViewGuideGroup = false;
        // This reloads all on-route dispatches, not just the last opened group.
        setDispatches(mRouteViewModel.getOnRouteDispatches());
        notifyDataSetChanged();
    }

    public boolean haveCustomFields() {
        for (DispatchEntity dispatchEntity : mRouteViewModel.getOnRouteDispatches()) {
            // Any custom field counts, even one with an empty value.
            if (dispatchEntity.getDispatchGuide().getCustomFields().size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean haveAddress() {
        // A non-null but empty name counts here, although groupByAddress treats it as missing.
        for (DispatchEntity dispatchEntity : mRouteViewModel.getOnRouteDispatches()) {
            if ((dispatchEntity.getDispatchGuide().getAddress() != null) &&
                    (dispatchEntity.getDispatchGuide().getAddress().getName() != null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void searchFilterGuides(String filterString) {
        // The full list is restored first, so each search starts from unfiltered data. Example:
        // searching "no" and then "n" still finds every group containing "n".
        populateList(filterString);
        if(!mViewGuideGroup)
            filterGroups(filterString);
        else
            filterDispatches(filterString);

        notifyDataSetChanged();
    }

    @Override
    public void populateList(String filterString) {
        // The filter string is not used; only the current mode's list is reloaded.
        if(!mViewGuideGroup)
            populateGroups();
        else
            populateDispatches();

        notifyDataSetChanged();
    }

    private void populateGroups(){
        // After clearing, setGuideGroup refills the list only while a chip filter is active;
        // otherwise the list stays empty and an empty state is shown.
        mDispatchGroups.clear();
        setGuideGroup(mRouteViewModel.getOnRouteGuideGroups());
    }

    private void populateDispatches() {
        mDispatches.clear();
        // This needs mDispatchGroups to still hold the opened group at mViewGroupPosition.
        setDispatches(mDispatchGroups.get(mViewGroupPosition).getDispatches());
    }

    private void filterGroups(String filterString) {
        // Non-matching groups are collected first and removed after the loop, because removing
        // during the for-each would throw ConcurrentModificationException. Example: the filter
        // "nor" keeps "Zone North" and drops "Zone South".
        List<DispatchGroupEntity> filteredGroupNameList = new ArrayList<>();
        for (DispatchGroupEntity dispatchGroupEntity : mDispatchGroups) {
            if(!dispatchGroupEntity.getGroupKey().toLowerCase().contains(filterString.toLowerCase())) {
                filteredGroupNameList.add(dispatchGroupEntity);
            }
        }

        mDispatchGroups.removeAll(filteredGroupNameList);

        //if no group matched, set the search empty state
        if (mDispatchGroups.size() == 0){
            mEmptyStateCustomView.setSearchFailEmptyStateForGroups();
        }
    }

    private void filterDispatches(String filterString) {
        // A dispatch is kept if DispatchFilterCriteriaHelper matches its guide code, delivery
        // address, pickup address or contact; all other dispatches are removed after the loop.
        List<DispatchEntity> filterDispatches = new ArrayList<>();
        for (DispatchEntity dispatchEntity: mDispatches) {
            ContactEntity contactEntity = dispatchEntity.getDispatchGuide().getContact();            AddressEntity addressEntity = dispatchEntity.getDispatchGuide().getAddress();
            AddressEntity pickAddressEntity = dispatchEntity.getDispatchGuide().getPickupAddress();
            if (!DispatchFilterCriteriaHelper.isGuideCodeMatchedBy(dispatchEntity.getDispatchGuide(), filterString) &&
                !DispatchFilterCriteriaHelper.isAddressMatchedBy(addressEntity, filterString) &&
                !DispatchFilterCriteriaHelper.isAddressMatchedBy(pickAddressEntity, filterString) &&
                !DispatchFilterCriteriaHelper.isContactMatchedBy(contactEntity, filterString)
            ) {
                filterDispatches.add(dispatchEntity);
            }
        }

        mDispatches.removeAll(filterDispatches);

        //if no dispatch matched, set the search empty state
        if (mDispatches.size() == 0){
            mEmptyStateCustomView.setSearchFailEmptyStateForGroups();
        }
    }

    /**
     * Compares keys ignoring case. It needs mFirstDispatchGroup to be non-null, which holds only
     * after a non-empty group list has been loaded, regrouped or reordered.
     */
    public  boolean canManagementDispatch(DispatchGroupEntity dispatchGroupEntity) {
        return mFirstDispatchGroup.getGroupKey().toLowerCase().contentEquals(dispatchGroupEntity.getGroupKey().toLowerCase());
    }

    public boolean getOnDrag() {
        // Set to true by onItemMove and reset only through setOnDrag.
        return onDrag;
    }
    public void setOnDrag(boolean onDrag) {
        this.onDrag = onDrag;
    }

    public boolean getOnDelete() {
        return onDelete;
    }

    public void setOnDelete(boolean onDelete) {
        this.onDelete = onDelete;
    }

    public List<DispatchGroupEntity> getmDispatchGroups() {
        // Returns the live list, so changes made by the caller change the displayed groups.
        return mDispatchGroups;
    }


    /**
     * Distinct names across all on-route dispatches, in the order first seen. The check is
     * case-sensitive, so "Zone" and "zone" are both listed.
     */
    public List<String> getCustomFields() {
        List<String> customFieldList = new ArrayList<>();
        List<DispatchEntity> dispatchEntityList = mRouteViewModel.getOnRouteDispatches();
        for(DispatchEntity dispatch : dispatchEntityList) {
            if (dispatch.getDispatchGuide().getCustomFields() != null) {
                List<CustomFieldEntity> customFieldEntityList = dispatch.getDispatchGuide().getCustomFields();
                for (CustomFieldEntity customField : customFieldEntityList) {
                    if (!customFieldList.contains(customField.getName())) {
                        customFieldList.add(customField.getName());
                        Timber.tag(TAG).d("Custom Field %s", customField.getName());
                    }
                }
            }
        }

        return customFieldList;
    }

    public void setChipRecycler(ChipContainerRecyclerView chipContainerRecyclerView) {
        this.chipContainerRecyclerView = chipContainerRecyclerView;
    }


    public void moveGroupDispatchToTheFirstPlace(DispatchGroupEntity mSelectedGroup) {

        // A size mismatch causes a reload, which setGuideGroup performs only while a chip filter
        // is active.
        if(mRouteViewModel.getOnRouteGuideGroups().size() != mDispatchGroups.size()){
            mDispatchGroups.clear();
            setGuideGroup(mRouteViewModel.getOnRouteGuideGroups());
        }
        // indexOf finds the group through DispatchGroupEntity's equals. If the group is not found,
        // nothing changes.
        int position = mDispatchGroups.indexOf(mSelectedGroup);

        if (position != -1) {
            // The group moves to the front and the others shift down. Example: [A,B,C] with C
            // selected becomes [C,A,B].
            mDispatchGroups.add(0, mDispatchGroups.remove(position));
            mFirstDispatchGroup = mDispatchGroups.get(0);
            this.notifyDataSetChanged();
        }

    }

    public void setShowDispatches() {
        showOnlyDispatches = true;
        mDispatchGroups.clear();
        // Expects mDispatches to be non-null, as setRouteViewModel leaves it.
        mDispatches.clear();
        notifyDataSetChanged();
    }
}
