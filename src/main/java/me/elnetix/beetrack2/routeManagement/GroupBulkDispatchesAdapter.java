/*
 * Keeps the list of dispatches for one group in bulk mode and tracks which rows are selected,
 * feeding each row's dispatch and selected flag to GroupBulkDispatchesViewHolder. Selection lives
 * in a DispatchesSelected object keyed by list position, so every change to mDispatches must go
 * through setDispatchesList, setDispatches or the search filter, which rebuild that selection for
 * the new list. Search and reload ask GroupBulkDispatchesAdapterListener to fetch dispatches and
 * to show or refresh the empty state. Bulk mode can be switched by a direct call or by a
 * SetIsBulkModeEvent from EventBus; both set the flag on the adapter and on the selection object.
 */
package me.elnetix.beetrack2.routeManagement;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.events.SetIsBulkModeEvent;
import me.elnetix.beetrack2.helpers.DispatchFilterCriteriaHelper;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Adapter for one group of dispatches in bulk mode. Selection is tracked by position in
 * mDispatchesSelectionList; setDispatches and the search filter move it to the new positions,
 * but any other reorder of mDispatches shifts which dispatches the stored positions point to.
 */
public class GroupBulkDispatchesAdapter extends RecyclerView.Adapter<GroupBulkDispatchesViewHolder> implements SearchGuides{

    private final static String TAG = GroupBulkDispatchesAdapter.class.getSimpleName();
    private List<DispatchEntity> mDispatches;
    /**
     * Head of the list, set by setDispatchesList and moveDispatchToTheFirstPlace;
     * canManagementDispatch compares its guide code against other dispatches.
     */
    private DispatchEntity mFirstDispatch;
    private List<DispatchEntity> mSelectedDispatches = new ArrayList<>();
    /**
     * Stores selected positions, not entities, so onBindViewHolder and getSelectedDispatches read
     * it against whatever mDispatches holds at that moment.
     */
    private DispatchesSelected mDispatchesSelectionList = new DispatchesSelected();
    private DispatchClickListener<? extends DispatchEntity> mDispatchListener;
    /**
     * Decides which way the next selectAllDispatches call goes: true means that call clears the
     * selection, false means it selects every row.
     */
    private boolean mIsAllDispatchesSelected;
    private GroupBulkDispatchesAdapterListener mGroupBulkDispatchesAdapterListener;
    private String mGuideId;
    private String mName;
    private String mAddress;
    private String mTextGuidesNumber;
    private GroupedDispatchesFragment fragment;
    private long mRouteId;
    private boolean mCustomFieldColored;
    private boolean mOnBulkMode;

    public GroupBulkDispatchesAdapter(DispatchClickListener<DispatchEntity> dispatchClickListener,
                                      GroupBulkDispatchesAdapterListener groupBulkDispatchesAdapterListener) {
        mDispatchListener = dispatchClickListener;
        mIsAllDispatchesSelected = false;
        mGroupBulkDispatchesAdapterListener = groupBulkDispatchesAdapterListener;
    }

    /**
     * The dispatch must already be in the list, since remove(-1) throws when indexOf misses it.
     * notifyItemMoved animates the single move instead of rebinding every row.
     */
    public void moveDispatchToTheFirstPlace(DispatchEntity dispatchEntity) {
        int indexToRemove = mDispatches.indexOf(dispatchEntity);
        mDispatches.add(0, mDispatches.remove(indexToRemove));
        mFirstDispatch = mDispatches.get(0);
        notifyItemMoved(indexToRemove, 0);
    }

    public void setDispatchesList(List<? extends DispatchEntity> dispatches) {
        mDispatches = new ArrayList<>(dispatches);
        mFirstDispatch = dispatches.size() > 0 ? dispatches.get(0) : null;

        // The selection is rebuilt unless it already covers exactly as many dispatches as the new
        // list holds; e.g. 5 dispatches with 5 selected keeps the selection, while 5 dispatches
        // with 3 selected, or with none, rebuilds it.
        if (mDispatches.size() != getSelectedDispatchesSize() || getSelectedDispatchesSize() == 0) {
            mDispatchesSelectionList.setDispatches(mDispatches);
        }

        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so getItemCount becomes 0 and a reference taken from
     * getDispatches also sees an empty list.
     */
    public void deleteAllParticularDispatchGuides() {
        mDispatches.clear();
        notifyDataSetChanged();
    }

    @Override
    public GroupBulkDispatchesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_shipment_guide, parent, false);
        return new GroupBulkDispatchesViewHolder(view, mDispatchListener);
    }

    @Override
    public void onBindViewHolder(GroupBulkDispatchesViewHolder holder, int position) {
        // The selected flag is looked up by the row's position, so rows show the selection that
        // was last rebuilt for this list.
        holder.updateUI(mDispatches.get(position), mDispatchesSelectionList.getIsSelected(position), mOnBulkMode);
    }

    @Override
    public int getItemCount() {
        return mDispatches.size();
    }

    /**
     * Sets the bulk flag only on the adapter, unlike setOnBulkMode and onBulkMode, which also pass
     * it to the selection object.
     */
    public void cleanDispatchesSelected(boolean onBulkMode) {
        mOnBulkMode = onBulkMode;
        mIsAllDispatchesSelected = false;
        mDispatchesSelectionList.cleanDispatchesSelected();
        notifyDataSetChanged();
    }

    /**
     * EventBus calls this when a SetIsBulkModeEvent is posted, but only while this adapter is
     * registered as a subscriber.
     */
    @Subscribe
    public void onBulkMode(SetIsBulkModeEvent setIsBulkModeEvent) {
        mOnBulkMode = setIsBulkModeEvent.getValue();
        mDispatchesSelectionList.setOnBulkMode(mOnBulkMode);
        notifyDataSetChanged();
        Timber.tag(TAG).d("OnBulkMode %s", mOnBulkMode);
    }

    private void addGuidePopupMenu(DispatchEntity dispatchEntity, long routeId) {
    }

    private void setLabel(String value, TextView tv) {
        if (!TextUtils .isEmpty(value)) {
            tv.setText(value);
        }
        else {
            tv.setVisibility(View.GONE);
        }
    }

    private void setLabel(String value, TextView tv, LinearLayout ll) {
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each selected position to its dispatch id through mDispatches, so the selected
     * positions must lie within the current list.
     */
    public long[] getSelectedDispatches() {
        int size = mDispatchesSelectionList.getDispatchesSelectedSize();
        long[] selectedDispatchesID = new long[size];

        int i = 0;

        for (Integer position: mDispatchesSelectionList.getDispatchesSelected() ) {
            selectedDispatchesID[i] = mDispatches.get(position).getId();
            ++i;
        }

        // An empty selection yields null rather than a zero-length array, so callers must check
        // for null.
        if (size == 0) {
            return null;
        }

        return selectedDispatchesID;
    }

    public int getSelectedDispatchesSize() {
        return mDispatchesSelectionList.getDispatchesSelectedSize();
    }

    /**
     * Toggles: the first call rebuilds the selection for the current list and selects every row;
     * the next call clears it. E.g. with 4 rows, one call selects all 4 and a second call leaves 0
     * selected.
     */
    public void selectAllDispatches() {
        if (mIsAllDispatchesSelected) {
            mIsAllDispatchesSelected = false;
            mDispatchesSelectionList.cleanDispatchesSelected();
        } else {
            mDispatchesSelectionList.setDispatches(mDispatches);
            mIsAllDispatchesSelected = true;
            mDispatchesSelectionList.selectAllDispatches();
        }
        notifyDataSetChanged();
    }

    /**
     * Compares guide codes by their characters, so a dispatch matches when its guide code equals
     * that of the dispatch now at the head of the list.
     */
    public boolean canManagementDispatch(DispatchEntity dispatchEntity) {
        return mFirstDispatch.getDispatchGuide().getCode()
                .contentEquals(dispatchEntity.getDispatchGuide().getCode());
    }

    /**
     * Syncs the select-all flag with the selection after single toggles; e.g. selecting all 4 of 4
     * rows by hand sets it true, so the next selectAllDispatches clears them.
     */
    public void setBehaviorBulkShipment() {
        if (mDispatchesSelectionList.getDispatchesSelectedSize() == getItemCount()) {
            mIsAllDispatchesSelected = true;
        } else {
            mIsAllDispatchesSelected = false;
        }
    }

    public boolean getOnBulkMode() {
        return mOnBulkMode;
    }

    /**
     * No notify call here: the listener shows the empty state, and the rows are only redrawn on
     * the next refresh.
     */
    public void deleteBulkGroupDispatchOrder() {
        mDispatches.clear();
        mGroupBulkDispatchesAdapterListener.showEmptyStateForBulkDispatches();
    }

    /**
     * notifyDataSetChanged rebinds every row so that each card's background matches the new
     * selection.
     */
    public void toggleDispatchToSelectionList(int position) {
        mDispatchesSelectionList.toggleDispatchToSelectionList(position);
        notifyDataSetChanged();
    }

    public void dragPermissionSelectionList(int position) {
        mDispatchesSelectionList.dragPermissionSelectionList(position);
        notifyDataSetChanged();
    }

    public void setOnBulkMode(boolean onBulkMode) {
        mOnBulkMode = onBulkMode;
        mDispatchesSelectionList.setOnBulkMode(onBulkMode);
        notifyDataSetChanged();
    }

    @Override
    public void searchFilterGuides(String query) {
        // A non-empty query reloads through populateList and then drops non-matching dispatches
        // from whatever mDispatches holds once fetchDispatches returns; an empty query only
        // reloads.
        if (!query.isEmpty()) {
            populateList(query);
            filterDispatches(query);
            notifyDataSetChanged();
        } else {
            populateList(query);
        }
    }

    @Override
    public void populateList(String query) {
        // The listener reports the count from mDispatches right after fetchDispatches returns.
        mGroupBulkDispatchesAdapterListener.fetchDispatches();
        mGroupBulkDispatchesAdapterListener.refreshEmptyStateForBulkDispatches(mDispatches.size());
        notifyDataSetChanged();
    }

    private void filterDispatches(String query) {
        List<DispatchEntity> auxFilterDispatches =
                new ArrayList<>();
        for (DispatchEntity dispatchEntity: mDispatches) {
            ContactEntity contactEntity = dispatchEntity.getDispatchGuide().getContact();
            AddressEntity dispatchGuideAddress = dispatchEntity.getDispatchGuide().getAddress();
            AddressEntity dispatchPickUpAddress = dispatchEntity.getDispatchGuide().getPickupAddress();
            // The empty branch keeps a dispatch that matches on guide code, delivery address,
            // pickup address or contact; only dispatches matching none of these four are collected
            // for removal.
            if (DispatchFilterCriteriaHelper.isGuideCodeMatchedBy(dispatchEntity.getDispatchGuide(), query)
                    || DispatchFilterCriteriaHelper.isAddressMatchedBy(dispatchGuideAddress, query)
                    || DispatchFilterCriteriaHelper.isAddressMatchedBy(dispatchPickUpAddress, query)
                    || DispatchFilterCriteriaHelper.isContactMatchedBy(contactEntity, query)){
            } else {
                auxFilterDispatches.add(dispatchEntity);
            }
        }
        // The selected entities are captured before removal because removal shifts positions; e.g.
        // with [A,B,C], positions {0,2} selected and a query matching B and C, the list becomes
        // [B,C], C is selected at 1 and A drops out.
        List<DispatchEntity> selectedBeforeFilter = getSelectedDispatchEntities();
        mDispatches.removeAll(auxFilterDispatches);
        selectAtNewPositions(selectedBeforeFilter);
        mGroupBulkDispatchesAdapterListener.refreshEmptyStateForBulkDispatches(mDispatches.size());
    }


    /**
     * Clears the old list before replacing it, so anyone still holding the old reference from
     * getDispatches sees it empty. No notify call; callers must refresh the view themselves.
     * Selected dispatches stay selected at their positions in the new list.
     */
    public void setDispatches(List<DispatchEntity> dispatches) {
        List<DispatchEntity> selectedBeforeReplace = getSelectedDispatchEntities();
        mDispatches.clear();
        mDispatches = new ArrayList<>(dispatches);
        selectAtNewPositions(selectedBeforeReplace);
    }

    /**
     * Resolves stored positions to entities, skipping any position past the end of the list.
     */
    private List<DispatchEntity> getSelectedDispatchEntities() {
        List<DispatchEntity> selectedDispatches = new ArrayList<>();
        for (Integer position: mDispatchesSelectionList.getDispatchesSelected()) {
            if (position < mDispatches.size()) {
                selectedDispatches.add(mDispatches.get(position));
            }
        }
        return selectedDispatches;
    }

    /**
     * Rebuilds the selection for the current mDispatches and selects each given dispatch at its
     * new position; dispatches no longer listed drop out.
     */
    private void selectAtNewPositions(List<DispatchEntity> selectedDispatches) {
        mDispatchesSelectionList.setDispatches(mDispatches);
        for (DispatchEntity selectedDispatch: selectedDispatches) {
            // indexOf matches by equals and returns the first equal entry, so of several equal
            // dispatches only the first is reselected.
            int newPosition = mDispatches.indexOf(selectedDispatch);
            if (newPosition >= 0) {
                mDispatchesSelectionList.dragPermissionSelectionList(newPosition);
            }
        }
    }

    /**
     * Returns the live field, not a copy, so changes made through it bypass the selection
     * bookkeeping.
     */
    public List<DispatchEntity> getDispatches() {
        return  mDispatches;
    }

    /**
     * Callbacks to the host: fetchDispatches reloads the group, and the other two update its
     * empty-state view from a count or for an emptied list.
     */
    interface GroupBulkDispatchesAdapterListener {
        void fetchDispatches();
        void refreshEmptyStateForBulkDispatches(int dispatchesCount);
        void showEmptyStateForBulkDispatches();
    }
}
