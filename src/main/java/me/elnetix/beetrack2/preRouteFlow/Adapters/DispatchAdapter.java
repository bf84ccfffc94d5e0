/*
 * Feeds a RecyclerView of dispatches in one of three modes held by flags: a flat dispatch list, a
 * list of dispatch groups, or the dispatches of one opened group. mInGroup picks the row type,
 * layout, binding and count, while mViewInGroup marks that the flat list belongs to
 * mCurrentDispatchGroup. Grouping walks the current dispatches and files each under a key taken
 * from its guide's address name, a matching custom field or its guide code. It then hands the
 * groups to the RouteFlowViewModel and numbers slots from that model. Filtering, population and
 * slot numbering all read the view model, so setRouteViewModel must be called before any of them.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters;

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
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.events.RefreshDispatchSizeOnFilterEvent;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.DispatchFilterCriteriaHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Holders.DispatchViewHolder;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.ItemTouchHelperAdapter;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionGroupClickListener;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Also serves as the ItemTouchHelperAdapter, so drag and swipe gestures reorder or drop entries in
 * whichever list the current mode shows.
 */
public class DispatchAdapter extends RecyclerView.Adapter<DispatchViewHolder> implements ItemTouchHelperAdapter {
    private final static String TAG = DispatchAdapter.class.getSimpleName();

    private OptionClickListener<DispatchEntity> mItemClickListener;
    private OptionGroupClickListener<DispatchGroupEntity> mOptionGroupClickListener;

    /**
     * Starts as an immutable empty list. Setters, population and filtering replace it with a list
     * reference that later add, remove, move and clear calls edit in place.
     */
    private List<DispatchEntity> mDispatches = Collections.emptyList();
    private List<DispatchGroupEntity> mDispatchGroups = new ArrayList<>();

    /**
     * When mInGroup is true, rows are groups. mViewInGroup is passed to dispatch rows, and
     * mGroupByAddress is passed to group rows.
     */
    private Boolean mInGroup = false;
    private Boolean mViewInGroup = false;
    private Boolean mGroupByAddress = false;

    // Group whose dispatches are currently being viewed
    private DispatchGroupEntity mCurrentDispatchGroup;
    private RouteFlowViewModel mRouteFlowViewModel;

    //Empty state custom view
    private EmptyStateCustomView mEmptyStateCustomView;

    /**
     * Every row shares one type, chosen by mode: 1 for group rows, 0 for dispatch rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.mInGroup) return 1;
        else return 0;
    }

    public DispatchAdapter(OptionClickListener<DispatchEntity> clickListener , OptionGroupClickListener<DispatchGroupEntity> clickGroupListener){
        // Click listener to the dispatch
        this.mItemClickListener = clickListener;
        // Click listener to the group
        this.mOptionGroupClickListener = clickGroupListener;
    }

    @NonNull
    @Override
    public DispatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts use the same holder, which gets both listeners and uses whichever fits the
        // row it binds.
        if(viewType == 0 ) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.guide_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_guide_list, parent, false);
        }
        //DispatchViewHolder will hold the UI references to be populated
        return new DispatchViewHolder(view, mItemClickListener, mOptionGroupClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DispatchViewHolder holder, int position) {
        // The list read here must be the one getItemCount measured, so both branch on mInGroup.
        if(mInGroup){
            holder.updateGroupUI(mDispatchGroups.get(position), mGroupByAddress);
        } else {
            holder.updateUI(mDispatches.get(position), mViewInGroup);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        if(!mInGroup) return (mDispatches != null) ? mDispatches.size() : 0;
        else {
            return (mDispatchGroups != null) ? mDispatchGroups.size() : 0;
        }
    }

    /**
     * Swaps the two entries instead of shifting the list, so each adjacent step of a drag is one
     * swap. For example, [A,B,C] with 0 to 1 gives [B,A,C]. Returns true to accept every move.
     */
    @Override
    public Boolean onItemMove(int fromPosition, int toPosition) {
        {
            if(mInGroup){
                notifyItemMoved(fromPosition, toPosition);
                Collections.swap(mDispatchGroups, fromPosition, toPosition);
            } else {
                notifyItemMoved(fromPosition, toPosition);
                Collections.swap(mDispatches, fromPosition, toPosition);
            }
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes from the flat dispatch list whatever the mode.
        mDispatches.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Matches names case-insensitively, so "Zone" matches "zone". Returns the first match whose
     * value is non-empty, or null when none qualifies.
     */
    private CustomFieldEntity getCustomField(GuideEntity guideEntity, String customFieldName) {
        for (CustomFieldEntity customField : guideEntity.getCustomFields()) {
            if (customField.getName().toLowerCase().contentEquals(customFieldName.toLowerCase())
                    && !customField.getValue().isEmpty()) {
                return customField;
            }
        }
        return null;
    }

    // User has chosen group by Custom field, search the field and add the group
    private void groupByCustomFields(String customField) {
        // A dispatch whose guide has a non-empty value for the chosen field is keyed "name value",
        // for example "Zone North". Every other dispatch is keyed by its guide code. Groups are
        // appended to whatever mDispatchGroups already holds.
        for (DispatchEntity dispatch : mDispatches) {
            Timber.tag(TAG).d("Group by custom field Dispatch %s :", dispatch);
            if (dispatch.getDispatchGuide().getCustomFields() != null
                    && dispatch.getDispatchGuide().getCustomFields().size() > 0) {
                CustomFieldEntity currentCustomField;
                // getCustomField is called twice with the same arguments; the second call yields
                // the same field the null check saw.
                if (getCustomField(dispatch.getDispatchGuide(), customField) != null) {
                    currentCustomField = getCustomField(dispatch.getDispatchGuide(), customField);
                    String groupKey = currentCustomField.getName()
                            .concat(" ")
                            .concat(currentCustomField.getValue());
                    createOrAddToDispatchGroup(dispatch, groupKey);
                } else {
                    createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
                }
                continue;
            }
            createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
        }
        // The groups must reach the view model first, because recalculateSlotsInGroup reads them
        // from there, not from mDispatchGroups.
        mRouteFlowViewModel.setDispatchGroup(mDispatchGroups);
        recalculateSlotsInGroup();
    }
    /**
     * Keys each dispatch by its address name when that name is non-null and non-empty, otherwise
     * by its guide code.
     */
    private void groupByAddress() {
        for (DispatchEntity dispatch : mDispatches) {
            if(dispatch.getDispatchGuide().getAddress() != null
                    && !TextUtils.isEmpty(dispatch.getDispatchGuide().getAddress().getName()))
            {
                String groupKey = dispatch.getDispatchGuide().getAddress().getName();
                createOrAddToDispatchGroup(dispatch, groupKey);
            } else {
                createOrAddToDispatchGroup(dispatch, dispatch.getDispatchGuide().getCode());
            }
        }
        mRouteFlowViewModel.setDispatchGroup(mDispatchGroups);
        recalculateSlotsInGroup();
    }
    private void createOrAddToDispatchGroup(DispatchEntity dispatch, String groupKey){
        // The first dispatch always starts a group, which is also required because the no-drag
        // path reads the last group.
        if(mDispatchGroups.isEmpty()){
            setDispatchGroup(dispatch, groupKey);
        } else {
            boolean isCanDragPreRoute = UserSession.getUserInstance().getPermission().isCanDragPreRoute();
            if( isCanDragPreRoute ){
                // User can drag: add the dispatch to any existing group with the same key
                addDispatchGroupByKey(dispatch, groupKey);
            } else {
                // User not allowed to drag: only the last group is checked, so the same key
                // may end up in more than one group
                addDispatchGroupByKeyWithoutDragPermission(dispatch, groupKey);
            }
        }
    }
    /**
     * Compares the key case-insensitively with every group, so "Main St" and "main st" share a
     * group. The first match wins. Returns true either way, since a new group is created when none
     * matches.
     */
    private boolean addDispatchGroupByKey(DispatchEntity dispatch, String groupKey){
        boolean groupExist = false;

        for(DispatchGroupEntity dispatchGroup : mDispatchGroups){
            if( !TextUtils.isEmpty(dispatchGroup.getGroupKey())
                    && dispatchGroup.getGroupKey().toLowerCase().contentEquals(groupKey.toLowerCase())
            ) {
                dispatchGroup.getDispatches().add(dispatch);
                groupExist = true;
                break;
            }
        }


        if(!groupExist){
            groupExist = setDispatchGroup(dispatch, groupKey);
        }


        return groupExist;
    }
    /**
     * Only the last group is compared, so each group is a run of consecutive dispatches. For keys
     * A, B, A this gives three groups (A, B, A), where the drag path gives two (A with two
     * dispatches, then B).
     */
    private boolean addDispatchGroupByKeyWithoutDragPermission(DispatchEntity dispatch, String groupKey){
        boolean groupExist = false;
        if(mDispatchGroups.get(mDispatchGroups.size() - 1)
                .getGroupKey()
                .toLowerCase()
                .contentEquals(groupKey.toLowerCase())){
            mDispatchGroups.get(mDispatchGroups.size() - 1)
                    .getDispatches().add(dispatch);
            groupExist = true;
        }

        if(!groupExist){
            groupExist = setDispatchGroup(dispatch, groupKey);
        }

        return groupExist;
    }

    /**
     * Builds a one-dispatch group that takes its route from that dispatch and starts unsynced,
     * then appends it. Always returns true.
     */
    private boolean setDispatchGroup(DispatchEntity dispatch, String groupKey){
        List<DispatchEntity> groupDispatches = new ArrayList<>();
        groupDispatches.add(dispatch);
        DispatchGroupEntity newDispatchGroup = new DispatchGroupEntity();
        newDispatchGroup.setGroupKey(groupKey);
        newDispatchGroup.setDispatches(groupDispatches);
        newDispatchGroup.setRoute(dispatch.getRoute());
        newDispatchGroup.setSynced(DispatchConstants.SYNC_STATUS_UNSYNCED);
        mDispatchGroups.add(newDispatchGroup);

        return true;
    }

    /**
     * The condition reduces to !mInGroup. Flat and opened-group views filter dispatches, and group
     * view filters group keys. The filtered count is posted before the redraw.
     */
    public void filterSearchRoute(String stringQuery){
        if((!mInGroup && mViewInGroup ) || !mInGroup) {
            filterDispatch(stringQuery);
        } else if(mInGroup) {
            filterDispatchGroup(stringQuery);
        }
        EventBus.getDefault().post(new RefreshDispatchSizeOnFilterEvent(getItemCount()));
        notifyDataSetChanged();
    }

    /**
     * Each query starts from the full source, either the opened group's dispatches or the view
     * model's dispatch list, so narrowing never compounds across queries. A dispatch is kept when
     * its guide code, delivery address, pickup address, contact, or any item code or name matches.
     */
    private void filterDispatch(String stringQuery){
        mDispatches = mRouteFlowViewModel.getDispatches().getValue();
        List<DispatchEntity> dispatches = (!mInGroup && mViewInGroup) ? mCurrentDispatchGroup.getDispatches() : (!mInGroup) ? mRouteFlowViewModel.getDispatches().getValue() : null;
        dispatches = (!mInGroup && mViewInGroup) ? mCurrentDispatchGroup.getDispatches() : (!mInGroup) ? mRouteFlowViewModel.getDispatches().getValue() : null;

        List<DispatchEntity> filteredDispatches = new ArrayList<>();

        // An exception ends the loop early, and only the matches found so far are shown.
        try {
            if(dispatches != null){
                for(DispatchEntity dispatch: dispatches){
                    ContactEntity contact = dispatch.getDispatchGuide().getContact();
                    AddressEntity address = dispatch.getDispatchGuide().getAddress();
                    AddressEntity pickupAddress = dispatch.getDispatchGuide().getPickupAddress();

                    if(DispatchFilterCriteriaHelper.isGuideCodeMatchedBy(dispatch.getDispatchGuide(), stringQuery)
                            || DispatchFilterCriteriaHelper.isAddressMatchedBy(address, stringQuery)
                            || DispatchFilterCriteriaHelper.isAddressMatchedBy(pickupAddress, stringQuery)
                            || DispatchFilterCriteriaHelper.isContactMatchedBy(contact, stringQuery)
                            || itemCodeList(dispatch, stringQuery.toLowerCase()) ||
                            itemNameList(dispatch, stringQuery.toLowerCase())
                    ) {
                        filteredDispatches.add(dispatch);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        mDispatches = filteredDispatches;
    }
    private void filterDispatchGroup(String stringQuery){
        List<DispatchGroupEntity> filteredDispatchGroups = new ArrayList<>();
        for(DispatchGroupEntity dispatchGroup : mRouteFlowViewModel.getDispatchGroups().getValue()){
            // Filters the view model's full group list, so groups filtered out by an earlier
            // query come back when the query changes.
            if(dispatchGroup.getGroupKey().toLowerCase().contains(stringQuery.toLowerCase())){
                filteredDispatchGroups.add(dispatchGroup);
            }
        }
        mDispatchGroups = filteredDispatchGroups;
    }

    /**
     * Reloads the unfiltered source for the current mode: the opened group's dispatches, the view
     * model's groups, or the view model's dispatches. This discards any search result.
     */
    public void populateAdapter(){
        if(!mInGroup && mViewInGroup){
            mDispatches = mCurrentDispatchGroup.getDispatches();
        } else {
            if(mInGroup && !mViewInGroup){
                mDispatchGroups = mRouteFlowViewModel.getDispatchGroups().getValue();
            } else {// user not in group yet
                if(!mInGroup){
                    mDispatches = mRouteFlowViewModel.getDispatches().getValue();
                }
            }
        }
        notifyDataSetChanged();
    }

    /*
    *
    * - Removes the dispatch groups from the route and clears the local list
    *
    * */
    public void clearDispatchGroups(){
        mRouteFlowViewModel.removeDispatchGroupsFromRoute();
        if(mDispatchGroups != null) {
            mDispatchGroups.clear();
        }
        notifyDataSetChanged();
    }

    /*
    *
    * Call methods to group route content by address or custom field
    *
    * */
    public void setUIByAddress(boolean skipUpdate){
        // Switches to group view and takes the view model's dispatches as the grouping source.
        // With skipUpdate true, only the flags change and the existing groups are redrawn.
        mGroupByAddress = true;
        mViewInGroup = false;
        mInGroup = true;
        mDispatches = mRouteFlowViewModel.getDispatches().getValue();
        if(!skipUpdate){
            groupByAddress();
            recalculateSlotsInGroup();
        }
        notifyDataSetChanged();
    }
    /**
     * Same switch as setUIByAddress, but keys come from the named custom field, and group rows get
     * mGroupByAddress false.
     */
    public void setUIByCustomFields(boolean skipUpdate, String currentCustomField) {
        mGroupByAddress = false;
        mViewInGroup = false;
        mInGroup = true;
        mDispatches = mRouteFlowViewModel.getDispatches().getValue();
        if(!skipUpdate){
            groupByCustomFields(currentCustomField);
            recalculateSlotsInGroup();
        }
        notifyDataSetChanged();
    }

    public Boolean getInGroup() { return mInGroup; }

    public Boolean getViewInGroup() { return mViewInGroup; }

    public Boolean getGroupByAddress() { return mGroupByAddress; }

    public void setInGroup(Boolean inGroup) {  mInGroup = inGroup; }

    public void setViewInGroup(Boolean viewInGroup) {  mViewInGroup = viewInGroup;}

    /**
     * Does nothing outside group view. mInGroup is cleared before populateAdapter so that it takes
     * a flat-list branch.
     */
    public void undoGroup(){
        if(mInGroup){
            mInGroup = false;
            mRouteFlowViewModel.removeDispatchGroupsFromRoute();
            clearDispatchGroups();
            populateAdapter();
        }
    }
    /**
     * Keeps the group in mCurrentDispatchGroup so that later filtering and population re-read its
     * dispatches. Rows use the dispatch layout and get mViewInGroup true.
     */
    public void viewGroup(DispatchGroupEntity dispatchGroupToView) {
        mViewInGroup = true;
        mInGroup = false;
        mDispatches = dispatchGroupToView.getDispatches();
        mCurrentDispatchGroup = dispatchGroupToView;
        notifyDataSetChanged();
    }

    public List<DispatchGroupEntity> getDispatchGroup() {
        return mDispatchGroups;
    }

    public List<DispatchEntity> getDispatches() {
        return mDispatches;
    }

    public void setRouteViewModel(RouteFlowViewModel routeFlowViewModel) {
        this.mRouteFlowViewModel = routeFlowViewModel;
    }

    /**
     * Edits the held list reference, then redraws everything.
     */
    public void removeDispatch(int positionToRemove){
        mDispatches.remove(positionToRemove);
        notifyDataSetChanged();
    }

    public void addDispatch(int positionToAdd, DispatchEntity dispatchEntity){
        mDispatches.add(positionToAdd, dispatchEntity);
        notifyDataSetChanged();
    }

    public void setDispatches(List<DispatchEntity> dispatches) {
        this.mDispatches = dispatches;
        notifyDataSetChanged();
    }

    public void setGuideGroup(List<DispatchGroupEntity> mGuideGroup) {
        this.mDispatchGroups = mGuideGroup;
        notifyDataSetChanged();
    }

    /**
     * True as soon as one guide has at least one custom field, whatever the values. Expects
     * mDispatches to be non-null.
     */
    public boolean haveCustomFields() {
        for (DispatchEntity dispatch : mDispatches) {
            if(dispatch.getDispatchGuide().getCustomFields() != null
                    && dispatch.getDispatchGuide().getCustomFields().size() > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Counts an empty address name as present, unlike groupByAddress, which needs a non-empty name
     * to key by address.
     */
    public boolean haveAddress() {
        boolean haveAddress = false;
        if(mDispatches != null){
            for (DispatchEntity dispatch : mDispatches) {
                if(  dispatch.getDispatchGuide().getAddress() != null
                        &&  dispatch.getDispatchGuide().getAddress().getName() != null){
                    return true;
                }
            }
        }
        return haveAddress;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DispatchViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Groups are numbered from 1, and dispatches are numbered across groups without restarting.
     * For groups of 2 and 3 dispatches, the group slots are 1 and 2 and the dispatch slots are 1–2
     * and 3–5.
     */
    public void recalculateSlotsInGroup() {
        int dispatchGroupSlot = 1;
        int dispatchSlot = 1;
        List<DispatchGroupEntity> dispatchGroups = mRouteFlowViewModel.getDispatchGroups().getValue();
        for(DispatchGroupEntity dispatchGroupItem: dispatchGroups){
            dispatchGroupItem.setSlot(dispatchGroupSlot);
            for(DispatchEntity dispatchItem: dispatchGroupItem.getDispatches()){
                dispatchItem.setSlot(dispatchSlot);
                dispatchSlot++;
            }
            dispatchGroupSlot++;
        }
    }

    /**
     * Numbers the view model's dispatches 1..n in list order.
     */
    public void recalculateDispatchesSlot() {
        int currentSlot = 1;
        List<DispatchEntity> dispatchesList = mRouteFlowViewModel.getDispatches().getValue();
        for (DispatchEntity currentDispatch : dispatchesList) {
            currentDispatch.setSlot(currentSlot);
            currentSlot++;
        }
    }

    /**
     * Returns to flat mode and empties both lists in place.
     */
    public void clearAdapter() {
        mInGroup = false;
        mViewInGroup = false;
        mGroupByAddress = false;
        mDispatches.clear();
        mDispatchGroups.clear();
        notifyDataSetChanged();
    }

    public void moveDispatchToTheFirstPlace(DispatchEntity shouldBeFirst){
        // Reload the full dispatch list when the adapter holds a different one
        List<DispatchEntity> dispatchesOnView = mRouteFlowViewModel.getDispatches().getValue();
        // A size mismatch means a filtered or group list is showing. That list is left as it is
        // and swapped for the full one, since inside a group that list belongs to the group.
        if(dispatchesOnView.size() != mDispatches.size()){
            mDispatches = mRouteFlowViewModel.getDispatches().getValue();
        }

        // Found by equals on the reloaded list. Removal then insertion at 0 shifts earlier entries
        // down one place, so [A,B,C] with C gives [C,A,B] and a move from 2 to 0.
        int initialPosition = mDispatches.indexOf(shouldBeFirst);

        mDispatches.add(0, mDispatches.remove(initialPosition));
        notifyItemMoved(initialPosition, 0);
    }

    public DispatchEntity getFirstDispatch(){
        if(mDispatches == null || mDispatches.isEmpty()) return null;
        return mDispatches.get(0);
    }

    public DispatchEntity getLastDispatch(){
        if(mDispatches == null || mDispatches.isEmpty()) return null;
        return mDispatches.get( mDispatches.size() - 1 );
    }

    /**
     * Finds the held entity equal to the given one, copies the given guide's address onto it, and
     * refreshes only that row.
     */
    public void updateDispatchGuideAddress(DispatchEntity selectedDispatch) {
        for(DispatchEntity dispatchEntityItem : mDispatches){
            if(dispatchEntityItem.equals(selectedDispatch)){
                dispatchEntityItem.getDispatchGuide().setAddress( selectedDispatch.getDispatchGuide().getAddress() );
                notifyItemChanged( mDispatches.indexOf(dispatchEntityItem) );
                break;
            }
        }
    }
    /**
     * The caller lowercases the query, so the item code test is case-insensitive. Items with null
     * codes are skipped.
     */
    private boolean itemCodeList(DispatchEntity dispatch, String query) {
        if (dispatch.getDispatchGuide().getItems() != null && dispatch.getDispatchGuide().getItems().size() > 0) {
            for (ItemEntity items : dispatch.getDispatchGuide().getItems()) {
                if (items.getItemCode() != null && items.getItemCode().toLowerCase().contains(query)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same substring test as itemCodeList, applied to item names.
     */
    private boolean itemNameList(DispatchEntity dispatch, String query) {
        if (dispatch.getDispatchGuide().getItems() != null && dispatch.getDispatchGuide().getItems().size() > 0) {
            for (ItemEntity items : dispatch.getDispatchGuide().getItems()) {
                if (items.getName() != null && items.getName().toLowerCase().contains(query)) {
                    return true;
                }
            }
        }
        return false;
    }
}
