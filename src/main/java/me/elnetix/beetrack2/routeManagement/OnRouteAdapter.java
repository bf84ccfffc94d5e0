/*
 * Backs a RecyclerView list of route dispatches, inflating one card per dispatch and binding it
 * with its selection and grouping state. The shown rows are replaced by setDispatchesList and by
 * search filtering against the view model's on-route dispatches, and reordered by drag, swipe
 * dismiss and move-to-first calls. Two separate position-based selection sets run alongside the
 * rows: one for bulk mode and one for checkbox selection. Ids picked in bulk mode are also kept by
 * id, so the selection can be reapplied after a search changes positions. Bulk mode itself is
 * switched by an EventBus event.
 */
package me.elnetix.beetrack2.routeManagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.events.OnDispatchesSelectedEvent;
import me.elnetix.beetrack2.events.SetIsBulkModeEvent;
import me.elnetix.beetrack2.helpers.DispatchFilterCriteriaHelper;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.interfaces.ItemTouchHelperAdapter;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.DispatchesGroupByOrder;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class OnRouteAdapter extends RecyclerView.Adapter<OnRouteViewHolder> implements
        ItemTouchHelperAdapter,
        SearchGuides {

    private static final String TAG = OnRouteAdapter.class.getSimpleName();

    /**
     * Rows currently shown. Both selection sets store positions into this list rather than
     * dispatches, so a reorder or removal changes which dispatch a stored position points to.
     */
    private ArrayList<DispatchEntity> mDispatchEntities = new ArrayList<>();
    /**
     * Bulk-mode selection, held as positions into mDispatchEntities.
     */
    private DispatchesSelected mDispatchesSelectionList = new DispatchesSelected();
    /**
     * Checkbox selection, held as positions. It is read at bind time only while
     * isCheckBoxSelection is set.
     */
    private DispatchesCheckedSelected mDispatchesCheckedSelectionList = new DispatchesCheckedSelected();
    public boolean isShowGroupByOrders = false;
    /**
     * Maps an order key to its dispatches. setDispatchesList fills it when grouping is on,
     * onBindViewHolder reads it to draw group state, and onItemDismiss reads it to find a
     * dispatch's group.
     */
    private HashMap<String, ArrayList<DispatchEntity>> groupedByOrdersMap = new HashMap<>();
    private boolean isCheckBoxSelection;
    private boolean isFromPreRoute;
    private DispatchClickListener<? extends DispatchEntity> mDispatchListener;
    private DispatchClickListener mRemoveListener;
    private OptionClickListener mOptionListener;
    /**
     * Taken from the list passed to setDispatchesList, then re-read after a drag or a
     * move-to-first. canManagementDispatch compares against it.
     */
    private DispatchEntity mFirstDispatch;
    /**
     * Set true here by a drag move or a swipe dismiss, and cleared only through setOnDrag or
     * setOnDelete.
     */
    private boolean onDrag;
    private boolean onDelete;
    private boolean mOnBulkMode;
    private boolean mIsAllDispatchesSelected;
    private RouteViewModel mRouteViewModel;
    private EmptyStateCustomView mEmptyStateCustomView;
    /**
     * Bulk picks kept by id, because search filtering changes positions.
     * setSearchSelectedDispatches maps them back to positions.
     */
    private ArrayList<Long> bulkSearchSelectedIds = new ArrayList<>();


    public OnRouteAdapter(DispatchClickListener<DispatchEntity> dispatchClick,
                          DispatchClickListener<DispatchEntity> removeClick,
                          OptionClickListener<DispatchEntity> optionClick,
                          EmptyStateCustomView emptyStateCustomView) {
        this.mDispatchListener = dispatchClick;
        this.mRemoveListener = removeClick;
        this.mOptionListener = optionClick;
        this.mEmptyStateCustomView = emptyStateCustomView;
        mIsAllDispatchesSelected = false;
    }

    public void setCheckBoxSelection(boolean checkBoxSelection, boolean isFromPreRoute) {
        isCheckBoxSelection = checkBoxSelection;
        this.isFromPreRoute = isFromPreRoute;
    }

    public void setShowGroupByOrders(boolean show) {
        isShowGroupByOrders = show;
    }

    /**
     * Flips the checkbox state at this position and redraws that row. Returns the selected
     * positions after the flip.
     */
    public List<Integer> updateCheckedDispatch(int position) {
        boolean isSelected = mDispatchesCheckedSelectionList.getIsSelected(position);
        mDispatchesCheckedSelectionList.selectDispatch(position, !isSelected);
        notifyItemChanged(position);
        return mDispatchesCheckedSelectionList.getDispatchesSelected();
    }

    /**
     * Sets the state instead of flipping it. selectDispatch runs only when the requested state
     * differs, so repeating a call with the same isChecked changes nothing.
     */
    public List<Integer> checkUnCheckDispatch(int position, boolean isChecked) {
        boolean isSelected = mDispatchesCheckedSelectionList.getIsSelected(position);
        if (!isSelected && isChecked) mDispatchesCheckedSelectionList.selectDispatch(position, true);
        if (isSelected && !isChecked) mDispatchesCheckedSelectionList.selectDispatch(position, false);
        notifyItemChanged(position);
        return mDispatchesCheckedSelectionList.getDispatchesSelected();
    }

    public List<Integer> getDispatchesCheckedSelectionList() {
        return mDispatchesCheckedSelectionList.getDispatchesSelected();
    }

    public HashMap<String, ArrayList<DispatchEntity>> getDispatchesGroupByOrders() {
        return groupedByOrdersMap;
    }

    public void setDispatchesGroupByOrders(HashMap<String, ArrayList<DispatchEntity>> data) {
        this.groupedByOrdersMap = data;
    }

    public List<DispatchEntity> getDispatches() {
        return mDispatchEntities;
    }

    public void setIsAllDispatchesSelected(boolean newValue) {
        mIsAllDispatchesSelected = newValue;
    }

    public void setDispatchesList(List<? extends DispatchEntity> dispatches) {
        // With grouping on, the rows come from the group map built from the input rather than from
        // the input order.
        if (isShowGroupByOrders) {
            this.groupedByOrdersMap = new HashMap<>();
            this.groupedByOrdersMap = DispatchesGroupByOrder.getGroupByOrdersMap(dispatches);
            this.mDispatchEntities = DispatchesGroupByOrder.getGroupedNotGroupedDispatches(this.groupedByOrdersMap);
        } else {
            mDispatchEntities = new ArrayList(dispatches);
        }

        // Taken from the input, not from the possibly regrouped mDispatchEntities. It is null when
        // the input is empty.
        mFirstDispatch = (dispatches.size() > 0) ? dispatches.get(0) : null;

        // Re-syncs the bulk set unless the selected count equals the row count and is non-zero.
        // For example, 5 rows with 5 selected skip this step, while 5 rows with 2 or 0 selected
        // re-sync and reapply the saved ids.
        if (mDispatchEntities.size() != getSelectedDispatchesSize() || getSelectedDispatchesSize() == 0) {
            mDispatchesSelectionList.setDispatches(mDispatchEntities);
            setSearchSelectedDispatches(mDispatchEntities);
        }

        // The checkbox set is kept in step only while checkbox mode is on.
        if (isCheckBoxSelection)
            mDispatchesCheckedSelectionList.setDispatches(mDispatchEntities);

        notifyDataSetChanged();
    }


    public void setRouteViewModel(RouteViewModel viewModel) {
        this.mRouteViewModel = viewModel;
    }

    @Override
    public OnRouteViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // False because RecyclerView attaches the row view itself.
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(R.layout.cardview_shipment_guide, parent, shouldAttachToParentImmediately);

        return new OnRouteViewHolder(view, mDispatchListener, mOptionListener, isCheckBoxSelection);
    }


    @Override
    public void onBindViewHolder(OnRouteViewHolder holder,
                                 int position) {
        DispatchEntity dispatchEntity = mDispatchEntities.get(position);

        // The bulk-mode flag is passed with each bind, so a mode change needs a full redraw to
        // reach every row.
        holder.updateUI(dispatchEntity, mDispatchesSelectionList.getIsSelected(position), mOnBulkMode);
        holder.setGroupedByOrders(dispatchEntity, this.groupedByOrdersMap, this.isShowGroupByOrders);

        if (isCheckBoxSelection)
            holder.setSelectionVisibility(dispatchEntity, mDispatchesCheckedSelectionList.getIsSelected(position), isFromPreRoute);
    }

    @Override
    public int getItemCount() {
        if (mDispatchEntities != null) {
            return mDispatchEntities.size();
        }
        return 0;
    }

    @Override
    public boolean onItemMove(int fromPosition,
                              int toPosition) {
        // Swaps the two rows instead of shifting the rows between them, so a move from 0 to 2
        // exchanges rows 0 and 2 and leaves row 1 in place. Out-of-range positions leave the list
        // untouched, yet the method always returns true.
        boolean isRangeCorrect = fromPosition >= 0 && toPosition >= 0 && fromPosition < mDispatchEntities.size() && toPosition < mDispatchEntities.size();
        if (!mDispatchEntities.isEmpty() && isRangeCorrect) {
            onDrag = true;

            Collections.swap(mDispatchEntities, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // A drag can change the head of the list, so the first dispatch is re-read.
            mFirstDispatch = this.mDispatchEntities.get(0);
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the row and calls the remove listener with its old position only when the
        // dispatch has no group or is alone in its group. A dispatch in a larger group stays in
        // the list, and the listener is not called.
        onDelete = true;
        DispatchEntity dispatchEntity = mDispatchEntities.get(position);
        List<DispatchEntity> group = DispatchesGroupByOrder.getListOfDispatchesFromIndividualGroupedOrders(this.getDispatchesGroupByOrders(), dispatchEntity);

        if (DispatchesGroupByOrder.dispatchDoesNotHaveAnyGroupOrSingleDispatchInGroup(group)) {
            removeDispatch(position);
            mRemoveListener.onClick(dispatchEntity, position);
        } else {
            if (group.size() == 1) {
                removeDispatch(position);
                mRemoveListener.onClick(dispatchEntity, position);
            }
        }
    }

    public void moveDispatchToTheFirstPlace(DispatchEntity dispatchEntity) {
        // Before moving, rebuilds the rows from the view model's full on-route list when their
        // count differs from what that list would show, for example after a search has narrowed
        // them.
        if (isShowGroupByOrders) {
            HashMap<String, ArrayList<DispatchEntity>> dispatchesGroupedByOrders = DispatchesGroupByOrder.getGroupByOrdersMap(mRouteViewModel.getOnRouteDispatches());
            List<DispatchEntity> dispatchesGroupedByOrdersList = DispatchesGroupByOrder.getGroupedNotGroupedDispatches(dispatchesGroupedByOrders);

            if (dispatchesGroupedByOrdersList.size() != mDispatchEntities.size()) {
                this.mDispatchEntities = new ArrayList<>();
                this.groupedByOrdersMap = new HashMap<>();
                this.setDispatchesList(mRouteViewModel.getOnRouteDispatches());
            }
        } else {
            if (mRouteViewModel.getOnRouteDispatches().size() != mDispatchEntities.size()) {
                this.mDispatchEntities = new ArrayList<>();
                this.groupedByOrdersMap = new HashMap<>();
                this.setDispatchesList(mRouteViewModel.getOnRouteDispatches());
            }
        }

        // An index of 0 or below leaves the order as it is.
        int index = DispatchesGroupByOrder.getIndexOfCurrentDispatchFromList(mDispatchEntities, dispatchEntity);

        if (index > 0) {
            // Example with index 3: that dispatch moves to 0, rows 0 to 2 shift to 1 to 3, and
            // rows 0 through 3 (count index + 1 = 4) are redrawn.
            DispatchEntity dispatch = this.mDispatchEntities.remove(index);
            this.mDispatchEntities.add(0, dispatch);
            mFirstDispatch = this.mDispatchEntities.get(0);
            this.notifyItemMoved(index, 0);
            this.notifyItemRangeChanged(0, index + 1);
        }
        Timber.tag(TAG).d("Dispatch moved to the first place");
    }


    @Override
    public void searchFilterGuides(String newText) {
        /**
         * Reset the value of contents if contents is empty to reuse this function without force it for the caller
         */
        populateList(newText);

        ArrayList<DispatchEntity> tempList = new ArrayList<>();

        // Filters the view model's full on-route list, not the rows now shown, so narrowing the
        // query does not stack on earlier results. Guide code, address, pickup address and contact
        // go through the filter helper with the query as typed. Item codes and names are matched
        // as lowercase substrings.
        try {
            for (DispatchEntity dispatchEntity : mRouteViewModel.getOnRouteDispatches()) {
                ContactEntity contact = dispatchEntity.getDispatchGuide().getContact();
                AddressEntity address = dispatchEntity.getDispatchGuide().getAddress();
                AddressEntity pickupAddress = dispatchEntity.getDispatchGuide().getPickupAddress();

                if (DispatchFilterCriteriaHelper.isGuideCodeMatchedBy(dispatchEntity.getDispatchGuide(), newText) ||
                        DispatchFilterCriteriaHelper.isAddressMatchedBy(address, newText) ||
                        DispatchFilterCriteriaHelper.isAddressMatchedBy(pickupAddress, newText) ||
                        DispatchFilterCriteriaHelper.isContactMatchedBy(contact, newText) ||
                        itemCodeList(dispatchEntity, newText.toLowerCase()) ||
                        itemNameList(dispatchEntity, newText.toLowerCase())) {
                    tempList.add(dispatchEntity);
                }
            }
        } catch (Exception e) {
            // An exception stops the scan, and the matches found up to that point are still shown.
            e.printStackTrace();
        }
        // The search result replaces the rows. Only the bulk set is re-synced here, not the
        // checkbox set.
        this.mDispatchEntities = tempList;
        mDispatchesSelectionList.setDispatches(tempList);

        // With no match, shows the search-failure empty state. Otherwise, reapplies the saved bulk
        // ids to the new positions.
        if (mDispatchEntities.size() == 0)
            mEmptyStateCustomView.setSearchFailEmptyState();
        else
            setSearchSelectedDispatches(this.mDispatchEntities);

        // In bulk mode, subscribers receive the updated selection after each search.
        if (mOnBulkMode)
            EventBus.getDefault().post(new OnDispatchesSelectedEvent(mDispatchesSelectionList));

        notifyDataSetChanged();
    }

    /**
     * Works only in bulk mode, and uses the drag-permission selection when the user may drag.
     * Passing isFromSearch as false leaves the saved id list unchanged. Each match triggers a full
     * redraw.
     */
    private void setSearchSelectedDispatches(List<DispatchEntity> tempIterator) {
        if (mOnBulkMode) {
            if (UserSession.getUserInstance().getPermission().isCanDrag()) {
                for (DispatchEntity itemSearched : tempIterator) {
                    if (bulkSearchSelectedIds.contains(itemSearched.getId())) {
                        int index = tempIterator.indexOf(itemSearched);
                        dragPermissionSelectionList(index, itemSearched, false);
                    }
                }
            } else {
                for (DispatchEntity itemSearched : tempIterator) {
                    if (bulkSearchSelectedIds.contains(itemSearched.getId())) {
                        int index = tempIterator.indexOf(itemSearched);
                        toggleDispatchToSelectionList(index, itemSearched, false);
                    }
                }
            }
        }
    }

    @Override
    public void populateList(String newText) {
        // Only an empty query restores the full on-route list. Any other text changes nothing
        // here.
        if (newText.isEmpty()) {
            mDispatchEntities.clear();
            groupedByOrdersMap.clear();
            setDispatchesList(mRouteViewModel.getOnRouteDispatches());
        }
    }


    public boolean canManagementDispatch(DispatchEntity mCurrentDispatch) {
        // True when the dispatch shares its guide code with the first dispatch. This needs a first
        // dispatch, which is null after an empty list.
        return mFirstDispatch.getDispatchGuide().getCode().contentEquals(mCurrentDispatch.getDispatchGuide().getCode());
    }

    /***********************************************
     ********* Methods For Bulk Management *********
     ***********************************************/
    public long[] getSelectedDispatches() {
        // Maps the selected positions to dispatch ids in the set's order. Returns null instead of
        // an empty array when nothing is selected.
        int count = 0;
        int selectedDispatchesSize = mDispatchesSelectionList.getDispatchesSelectedSize();

        long[] selectedDispatches = new long[selectedDispatchesSize];
        for (Integer position : mDispatchesSelectionList.getDispatchesSelected()) {
            DispatchEntity dispatch = mDispatchEntities.get(position);
            selectedDispatches[count] = dispatch.getId();
            count++;
        }

        return (selectedDispatchesSize == 0) ? null : selectedDispatches;
    }

    public ArrayList<Long> getBulkSearchSelectedIds() {
        return bulkSearchSelectedIds;
    }

    public long[] getCheckedDispatches() {
        // Same mapping as getSelectedDispatches, applied to the checkbox set, and also null when
        // nothing is checked.
        int selectedDispatchesSize = mDispatchesCheckedSelectionList.getDispatchesSelectedSize();

        long[] selectedDispatches = new long[selectedDispatchesSize];

        int count = 0;
        for (Integer position : mDispatchesCheckedSelectionList.getDispatchesSelected()) {
            DispatchEntity dispatch = mDispatchEntities.get(position);
            selectedDispatches[count] = dispatch.getId();
            count++;
        }

        return (selectedDispatchesSize == 0) ? null : selectedDispatches;
    }

    public List<DispatchEntity> getCheckedDispatchesEntityList() {
        // Unlike getCheckedDispatches, returns an empty list when nothing is checked.
        List<DispatchEntity> selectedDispatches = new ArrayList<>();

        for (Integer position : mDispatchesCheckedSelectionList.getDispatchesSelected()) {
            DispatchEntity dispatch = mDispatchEntities.get(position);
            selectedDispatches.add(dispatch);
        }

        return selectedDispatches;
    }

    public int getSelectedDispatchesSize() {
        return mDispatchesSelectionList.getDispatchesSelectedSize();
    }

    public void cleanDispatchesSelected(boolean onBulkMode) {
        // Besides clearing the saved ids, the all-selected flag and the bulk set, this also sets
        // bulk mode from the argument.
        bulkSearchSelectedIds.clear();
        mOnBulkMode = onBulkMode;
        mIsAllDispatchesSelected = false;
        mDispatchesSelectionList.cleanDispatchesSelected();
        notifyDataSetChanged();
    }

    public void selectAllDispatches() {
        bulkSearchSelectedIds.clear();
        // Toggles: a call made while everything is selected clears all of it. Selecting all
        // records every shown row's id, so the choice survives a later search.
        if (mIsAllDispatchesSelected) {
            mIsAllDispatchesSelected = false;
            mDispatchesSelectionList.cleanDispatchesSelected();
        } else {
            for (DispatchEntity dispatchEntity : mDispatchEntities) {
                bulkSearchSelectedIds.add(dispatchEntity.getId());
            }
            mDispatchesSelectionList.setDispatches(mDispatchEntities);
            mIsAllDispatchesSelected = true;
            mDispatchesSelectionList.selectAllDispatches();
        }
        notifyDataSetChanged();
    }


    public void toggleDispatchToSelectionList(int currentPosition, DispatchEntity selectedDispatch, boolean isFromSearch) {
        // With isFromSearch, the saved id is toggled as well. The position toggle always happens.
        if (isFromSearch) {
            setSelectedSearchDispatchIds(selectedDispatch);
        }
        mDispatchesSelectionList.toggleDispatchToSelectionList(currentPosition);
        notifyDataSetChanged();
    }

    public void setSelectedSearchDispatchIds(DispatchEntity selectedDispatch) {
        // Outside bulk mode, the saved ids are dropped instead of toggled.
        if (mOnBulkMode) {
            if (bulkSearchSelectedIds.contains(selectedDispatch.getId())) {
                bulkSearchSelectedIds.remove(selectedDispatch.getId());
            } else {
                bulkSearchSelectedIds.add(selectedDispatch.getId());
            }
        } else {
            bulkSearchSelectedIds.clear();
        }
    }


    public void dragPermissionSelectionList(int currentPosition, DispatchEntity selectedDispatch, boolean isFromSearch) {
        if (isFromSearch) {
            setSelectedSearchDispatchIds(selectedDispatch);
        }
        // Same flow as toggleDispatchToSelectionList, but uses the selection set's drag-permission
        // variant.
        mDispatchesSelectionList.dragPermissionSelectionList(currentPosition);
        notifyDataSetChanged();
    }

    public void setBehaviorBulkShipment() {
        // Recomputes the flag from the counts, so the next selectAllDispatches call knows whether
        // to select everything or clear it.
        if (mDispatchesSelectionList.getDispatchesSelectedSize() == getItemCount()) {
            mIsAllDispatchesSelected = true;
        } else {
            mIsAllDispatchesSelected = false;
        }
    }

    public void rollbackDeleteDispatch(DispatchEntity deletedDispatch, int positionToRestore) {
        // Puts the dispatch back at its old position, then re-syncs both selection sets to the
        // restored rows.
        mDispatchEntities.add(positionToRestore, deletedDispatch);
        mDispatchesSelectionList.setDispatches(mDispatchEntities);
        mDispatchesCheckedSelectionList.setDispatches(mDispatchEntities);
    }

    public void setOnDrag(boolean newValue) {
        onDrag = newValue;
    }

    public boolean getOnDrag() {
        return onDrag;
    }

    public void setOnDelete(boolean newValue) {
        onDelete = newValue;
    }

    public boolean getOnDelete() {
        return onDelete;
    }

    public boolean getOnBulkMode() {
        return mOnBulkMode;
    }

    public void removeDispatch(int index) {
        // An out-of-range index is only logged. Otherwise, the checkbox set receives the removed
        // index together with the shortened list.
        if (index >= 0 && index < mDispatchEntities.size()) {
            mDispatchEntities.remove(index);
            mDispatchesSelectionList.setDispatches(mDispatchEntities);
            mDispatchesCheckedSelectionList.removeCheckedDispatch(index, mDispatchEntities);

            notifyItemRemoved(index);
        } else {
            Timber.tag(TAG).d("Position to remove: " + index + " but mDispatchEntities size is: " + mDispatchEntities.size());
        }
    }

    @Subscribe
    public void onBulkMode(SetIsBulkModeEvent setIsBulkModeEvent) {
        // Mirrors the mode into the selection set and redraws every row, because each bind reads
        // the flag.
        mOnBulkMode = setIsBulkModeEvent.getValue();
        mDispatchesSelectionList.setOnBulkMode(mOnBulkMode);
        notifyDataSetChanged();
        Timber.tag(TAG).d("OnBulkMode %s", mOnBulkMode);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Unregisters from EventBus and clears the empty-state view when the RecyclerView releases
        // the adapter.
        EventBusRegisterHelper.unregisterOnEventBus(this);
        mEmptyStateCustomView.removeAllViews();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public int getDispatchPosition(DispatchEntity dispatch) {
        return mDispatchEntities.indexOf(dispatch);
    }

    public DispatchEntity getFirstDispatch() {
        return mFirstDispatch;
    }

    public DispatchEntity getLastDispatch() {
        // Throws on an empty list, because get receives -1.
        return mDispatchEntities.get(mDispatchEntities.size() - 1);
    }

    private boolean itemCodeList(DispatchEntity dispatchEntity, String text) {
        // Returns true on the first item whose code contains the text. The text must already be
        // lowercase, since only the code is lowercased here. A null or empty item list gives
        // false.
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                if (item.getItemCode() != null && item.getItemCode().toLowerCase().contains(text)) {
                    return true;
                }
            }
        } else return false;

        return false;
    }

    private boolean itemNameList(DispatchEntity dispatchEntity, String text) {
        // Same matching as itemCodeList, applied to item names.
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                if (item.getName() != null && item.getName().toLowerCase().contains(text)) {
                    return true;
                }
            }
        } else return false;

        return false;
    }

    public void updateDispatchGuideAddress(DispatchEntity dispatchEntity) {
        // Redraws the first row equal to the given dispatch. The list itself is not replaced, so
        // the row shows whatever that entity now holds.
        for (DispatchEntity guide : mDispatchEntities) {
            if(guide.equals(dispatchEntity)){
                notifyItemChanged(mDispatchEntities.indexOf(guide));
                break;
            }
        }
    }

    public boolean isDispatchChecked(int mDragStartPosition) {
        // Reads the checkbox state at the given position.
        return mDispatchesCheckedSelectionList.getIsSelected(mDragStartPosition);
    }


}
