/*
 * Shows a route's dispatches grouped by a chosen filter chip (the address or a custom field),
 * first as a draggable list of groups and then, on demand, as a list of one group's dispatches
 * where dispatches can be selected in bulk or reordered. Control starts at the chip bar: the
 * selected chip sets up the group adapter, and a tap on a group either opens the dispatch screen
 * for all its dispatches or swaps in the per-group list. Several fields track the current mode:
 * isManageParticularGuide, mIsBulkMode, and which of the two recycler views is visible. Realm
 * change listeners, event-bus subscribers and menu actions all read and reset these fields.
 * onCreateView must build the adapters before onActivityCreated attaches the view model, and
 * onCreateOptionsMenu must store mMenu before the menu helpers run. A refresh action downloads
 * dispatches through a paginator, guarded by a shared in-process flag.
 */
package me.elnetix.beetrack2.routeManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventCommonDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.events.CloseSearchIconClickEvent;
import me.elnetix.beetrack2.events.GroupDisptachOrderedByEvent;
import me.elnetix.beetrack2.events.OnDispatchesSelectedEvent;
import me.elnetix.beetrack2.events.RequestSyncEventSuccess;
import me.elnetix.beetrack2.events.SetBackPressedInToolbarEvent;
import me.elnetix.beetrack2.events.SetDisableBulkModeEvent;
import me.elnetix.beetrack2.events.SetIsBulkModeEvent;
import me.elnetix.beetrack2.events.SetSearchTextHintEvent;
import me.elnetix.beetrack2.events.SetViewInsideDispatchGroupEvent;
import me.elnetix.beetrack2.events.ShowChipGroupEvent;
import me.elnetix.beetrack2.events.ShowGuideGroupPopUpEvent;
import me.elnetix.beetrack2.events.ShowSyncDispatchesProgressStatusEvent;
import me.elnetix.beetrack2.events.ShowTargetViewInView;
import me.elnetix.beetrack2.events.StartDragGroupDispatchesEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.RetrofitCallsHelper;
import me.elnetix.beetrack2.helpers.SimpleItemTouchHelperCallback;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.interfaces.Chipeable;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.interfaces.OnStartDragListener;
import me.elnetix.beetrack2.interfaces.SearchBarTextStatus;
import me.elnetix.beetrack2.models.CustomField;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.paginators.DispatchEntityPaginator;
import me.elnetix.beetrack2.routeManagement.milestone.MileStoneEventFullScreenDialog;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.ChipContainerRecyclerView;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;
import me.elnetix.beetrack2.routeManagement.views.GroupDispatchesList;
import me.elnetix.beetrack2.sync.SyncUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import timber.log.Timber;

public class GroupedDispatchesFragment extends Fragment implements OnStartDragListener, OnStopDragListener, OnBackPressHandle, GroupBulkDispatchesAdapter.GroupBulkDispatchesAdapterListener {
    /**
     * Argument key for a Serializable Chipeable; checkIfAlreadyHasGroupDispatchOrder reads it to
     * preselect that chip once the menu is built.
     */
    public static final String CURRENT_GROUP_DISPATCH_ORDER = "current_group_dispatch_order";
    public static final int FRAGMENT_POSITION = 1;
    private static final String TAG = GroupedDispatchesFragment.class.getSimpleName();
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    /**
     * Name of this fragment's private preferences file. It stores a single boolean, keyed below,
     * that controls the move-to-first-position confirmation dialogs.
     */
    private static final String GROUP_DISPATCHES_FRAGMENT_SHARED_PREF = "GROUP_DISPATCHES_FRAGMENT_SHARED_PREF";
    private static final String SHOW_MOVE_GROUP_DISPATCH_TO_FIRST_POS_DIALOG = "SHOW_MOVE_GROUP_DISPATCH_TO_FIRST_POS_DIALOG";
    /**
     * Passed to RouteMainActivity.startDispatchActivity when the ids sent are single or
     * hand-selected dispatches rather than a whole dispatch group.
     */
    private static final long NULL_GUIDE_GROUP_ID = -1;
    private static final long SYNC_DISPATCH_BUTTON_TEMPORARY_HIDE_MILLISECONDS = 5000;
    private static final int CUSTOM_FIELD_ITEM_ID = 0;
    private GroupDispatchesList groupDispatchesRecyclerView;
    private RecyclerView mGroupBulkDispatchesListRecyclerView;
    private ProgressBar mProgressBar;
    /**
     * Live Realm results taken from the view model. Its change listener is added in
     * onActivityCreated and removed in onDestroy.
     */
    private RealmResults<DispatchGroupEntity> mGuideGroup;
    private boolean mIsBulkMode = false;
    /**
     * Captured when the search action is pressed. It is true only if the per-group list was
     * visible then, and refreshSearchGuideListener uses it to decide whether search targets the
     * bulk adapter.
     */
    private boolean mIsBulkDispatchSearchEnable = false;
    /**
     * True while the per-group dispatch list, rather than the group list, is the active view.
     */
    private boolean isManageParticularGuide = false;
    private Chipeable mSelectedChip;
    /**
     * Group key of the group opened in the per-group list. It is kept so the dispatches can be
     * filtered again after Realm changes or a web sync.
     */
    private String mSelectedGroupName;
    /**
     * The dispatches of the opened group under the current chip, as last filtered by
     * filterOrderByGroup.
     */
    private List<DispatchEntity> mDispatches;
    private ItemTouchHelper itemTouchHelper;
    private GroupDispatchesAdapter mGroupDispatchesAdapter;
    private GroupBulkDispatchesAdapter mGroupBulkDispatchesAdapter;
    private RouteViewModel mRouteViewModel;
    private SearchGuideChangesListener searchGuideChangesListener;
    private long routeId;
    private ChipContainerRecyclerView chipsRecyclerView;
    private EmptyStateCustomView emptyStateCustomView;
    private SharedPreferences mSharedPreferences;
    private Menu mMenu;
    private Disposable mSyncDisposable;
    /**
     * Runs on every Realm change to the guide groups. The group adapter is left alone during a
     * drag or while the search bar is open, so the list the user is moving or searching is not
     * replaced underneath them.
     */
    private RealmChangeListener<RealmResults<DispatchGroupEntity>> mGuideGroupListener = dispatchGroupEntities -> {
        Timber.tag(TAG).d("Called listener guide group listener");
        if (mGroupDispatchesAdapter != null && !mGroupDispatchesAdapter.getOnDrag() && !searchBarIsOpened()) {
            mGroupDispatchesAdapter.setGuideGroup(dispatchGroupEntities);
        }
        // In per-group mode the dispatches are filtered again. If the opened group no longer has
        // any dispatches under the current chip, the fragment leaves bulk mode and falls back to
        // the group list with the fresh groups.
        if (isManageParticularGuide) {
            mDispatches = filterOrderByGroup(chipsRecyclerView.getCurrentChipFilter().getChipText(), mSelectedGroupName);
            if (!mDispatches.isEmpty()) {
                mGroupBulkDispatchesAdapter.setDispatchesList(mDispatches);
            } else {
                mIsBulkMode = false;
                mGroupBulkDispatchesAdapter.setOnBulkMode(false);
                groupDispatchesRecyclerView.setVisibility(View.VISIBLE);
                mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
                groupDispatchesRecyclerView.showOnlyDispatches(false);
                refreshBulkManagementVisibility(false);
                mGroupDispatchesAdapter.setGuideGroup(dispatchGroupEntities);
                isManageParticularGuide = false;
            }
        }
    };
    /**
     * A group that is not first, or a first group the adapter says cannot be managed, goes through
     * the move-to-first path. Only a manageable group at position 0 is opened directly.
     */
    private ItemClickListener<DispatchGroupEntity> mStartBulkDispatchActivity = (selectedItem, position) -> {
        if (position > 0 || (position == 0 && !mGroupDispatchesAdapter.canManagementDispatch(selectedItem))) {
            checkNonFirstGroupClick(selectedItem);
        } else {
            checkGroupsHaveMultipleOrders(selectedItem);
        }

    };
    /**
     * Handles taps in the per-group list; startDispatchManagement decides between bulk selection
     * and opening a dispatch.
     */
    private DispatchClickListener<DispatchEntity> routeClickListener = (dispatch, position) -> startDispatchManagement(dispatch, position);

    /**
     * Opens a group whose dispatches can be managed. With zero or one matching dispatch, the
     * dispatch screen opens at once with the group's dispatch ids and the group id. With two or
     * more, for example three, the bulk-or-particular dialog is shown instead.
     */
    private void checkGroupsHaveMultipleOrders(DispatchGroupEntity selectedItem) {
        List<DispatchEntity> ordersInGroup = filterOrderByGroup(chipsRecyclerView.getCurrentChipFilter().getChipText(), selectedItem.getGroupKey());
        if (ordersInGroup.isEmpty() || ordersInGroup.size() == 1) {
            isManageParticularGuide = false;
            // Restores the group list before leaving, so refreshSearchGuideListener points search
            // back at the group adapter.
            groupDispatchesRecyclerView.setVisibility(View.VISIBLE);
            mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
            refreshSearchGuideListener();
            long[] id = mRouteViewModel.dispatchesToLongArray(selectedItem.getDispatches());
            ((RouteMainActivity) getActivity()).startDispatchActivity(id, false, selectedItem.getId(), true);
        } else {
            openOrderManagementDialog(selectedItem);
        }
    }

    /**
     * Moving a group to the front changes the route order, so only users with drag permission get
     * that offer; everyone else sees the cannot-manage alert.
     */
    private void checkNonFirstGroupClick(DispatchGroupEntity selectedItem) {
        if (UserSession.getUserInstance().getPermission().isCanDrag()) {
            showDialogUserSelectNewFirstGroup(selectedItem);
        } else {
            showCantManageGroupAlertDialog();
        }
    }

    /**
     * Shows the confirmation dialog unless the user turned it off earlier. On accept it moves the
     * group to the front, saves the new slots, stores the opt-out if it was ticked, and then runs
     * the same check as a first-group tap.
     */
    private void showDialogUserSelectNewFirstGroup(DispatchGroupEntity selectedItem) {
        if (mustShowGroupToFirstPositionDialog()) {
            View checkBoxView = View.inflate(getActivity(), R.layout.alert_dialog_with_check_box_layout, null);
            CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox_not_show_again);
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setMessage(getResources().
                    getString(R.string.select_new_first_group_dispatch)).setView(checkBoxView)
                    .setPositiveButton(getResources().getString(R.string.accept), (dialog, which) -> {
                        mGroupDispatchesAdapter.moveGroupDispatchToTheFirstPlace(selectedItem);
                        // forceResync is true because no drag is in progress here, so getOnDrag()
                        // alone would skip the slot recalculation.
                        OnStopDrag(true);
                        if (checkBox.isChecked()) {
                            dontShowMoveGroupDispatchToFistPositionDialog();
                        }
                        checkGroupsHaveMultipleOrders(selectedItem);
                        dialog.cancel();
                    });
            alert.setTitle(getResources().getString(R.string.attention));
            alert.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
            alert.show();
        } else {
            manageGroupOfNonFirstPosition(selectedItem);
        }
    }

    /**
     * Same steps as the dialog's accept button, run without asking once the dialog has been turned
     * off.
     */
    private void manageGroupOfNonFirstPosition(DispatchGroupEntity selectedItem) {
        mGroupDispatchesAdapter.moveGroupDispatchToTheFirstPlace(selectedItem);
        OnStopDrag(true);
        checkGroupsHaveMultipleOrders(selectedItem);
    }

    /**
     * Defaults to true, so the dialog appears until the user ticks "do not show again".
     */
    private boolean mustShowGroupToFirstPositionDialog() {
        return mSharedPreferences.getBoolean(SHOW_MOVE_GROUP_DISPATCH_TO_FIRST_POS_DIALOG, true);
    }

    private void dontShowMoveGroupDispatchToFistPositionDialog() {
        mSharedPreferences.edit().putBoolean(SHOW_MOVE_GROUP_DISPATCH_TO_FIRST_POS_DIALOG, false).apply();
    }

    /**
     * Builds the fragment with empty arguments, so routeId falls back to 0 and no chip is
     * preselected.
     */
    public static GroupedDispatchesFragment newInstance() {
        GroupedDispatchesFragment managementFragment = new GroupedDispatchesFragment();
        Bundle args = new Bundle();
        managementFragment.setArguments(args);
        return managementFragment;
    }

    /**
     * Stores the route id and the chip to preselect. The chip must be Serializable, because it is
     * stored with putSerializable.
     */
    public static GroupedDispatchesFragment forRoute(long routeId, Chipeable chipEn) {
        GroupedDispatchesFragment groupedDispatchesFragment = new GroupedDispatchesFragment();
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_GROUP_DISPATCH_ORDER, chipEn);
        args.putLong(KEY_ROUTE_ID, routeId);
        groupedDispatchesFragment.setArguments(args);
        return groupedDispatchesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where mMenu is assigned for every
        // later menu lookup.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grouped_dispatches, container, false);
        // Defaults to 0 when the argument is absent.
        routeId = getArguments().getLong(KEY_ROUTE_ID, 0);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        emptyStateCustomView = (EmptyStateCustomView) view.findViewById(R.id.dispatch_empty_view);
        emptyStateCustomView.setGroupedNotFoundEmptyState();
        chipsRecyclerView = (ChipContainerRecyclerView) view.findViewById(R.id.chip_group_id);
        // The group adapter receives the tap listener, the route id and the empty-state view, so
        // the adapter itself can switch the empty states.
        mGroupDispatchesAdapter = new GroupDispatchesAdapter(mStartBulkDispatchActivity, routeId, emptyStateCustomView);

        groupDispatchesRecyclerView = (GroupDispatchesList) view.findViewById(R.id.group_dispatches_list);
        mGroupBulkDispatchesListRecyclerView = (RecyclerView) view.findViewById(R.id.group_bulk_dispatches_list);
        groupDispatchesRecyclerView.setVisibility(View.VISIBLE);
        mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
        groupDispatchesRecyclerView.setEmptyStateCustomView(emptyStateCustomView);
        groupDispatchesRecyclerView.setAdapter(mGroupDispatchesAdapter);
        mGroupDispatchesAdapter.setChipRecycler(chipsRecyclerView);

        // onAttach runs before onCreateView, so the search listener is already known here. Because
        // the group list was just made visible, search targets the group adapter.
        refreshSearchGuideListener();

        // Drag gestures on the group list go through this helper. startDraging also calls it for
        // drags started by an event or a listener.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mGroupDispatchesAdapter, this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(groupDispatchesRecyclerView);
        mSharedPreferences = getActivity().getSharedPreferences(GROUP_DISPATCHES_FRAGMENT_SHARED_PREF, Context.MODE_PRIVATE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so this fragment shares one RouteViewModel with the other
        // fragments of RouteMainActivity.
        mRouteViewModel = ViewModelProviders.of(getActivity()).get(RouteViewModel.class);
        mGuideGroup = mRouteViewModel.getOnRouteGuideGroups();
        mGroupDispatchesAdapter.setRouteViewModel(mRouteViewModel);
        mGroupDispatchesAdapter.setGuideGroup(mGuideGroup);
        // The adapter gets the current groups first, and the listener then delivers later changes.
        mGuideGroup.addChangeListener(mGuideGroupListener);
        initChipRecyclerLogic();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A null chip closes search and clears the grouping. Any other chip configures the adapter for
     * that chip, keeps whichever list matches the current mode visible, and broadcasts the new
     * grouping. Either way the search icon is re-evaluated.
     */
    private void groupBySelectedChipList(@Nullable Chipeable chip) {
        if (chip == null) {
            EventBus.getDefault().post(new CloseSearchIconClickEvent());
            clearGroupDispatchOrder();
        } else {
            setUIBySelectedChipFilter(chip);
            if (!isManageParticularGuide) {
                groupDispatchesRecyclerView.setVisibility(View.VISIBLE);
                mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
            } else {
                groupDispatchesRecyclerView.setVisibility(View.GONE);
                mGroupBulkDispatchesListRecyclerView.setVisibility(View.VISIBLE);
            }
            EventBus.getDefault().post(new GroupDisptachOrderedByEvent(chip));
        }
        refreshSearchIconVisibility();
    }

    /**
     * A chip is treated as the address grouping only if its text equals the localized address
     * string; any other text is taken as a custom field name.
     */
    private void setUIBySelectedChipFilter(@NonNull Chipeable chipeable) {
        if (chipeable == null)
            return;
        if (chipeable.getChipText().equals(getString(R.string.address)))
            setUIByAddress();
        else
            setUIByCustomFields(chipeable.getChipText());
    }

    /**
     * Leaves any open guide group, tells listeners the grouping is gone, clears the ordering in
     * both adapters, and hides both lists with search detached.
     */
    private void clearGroupDispatchOrder() {
        backToGroup();
        EventBus.getDefault().post(new GroupDisptachOrderedByEvent(null));
        mGroupDispatchesAdapter.deleteGroupDispatchOrder();
        clearSearchGuideChangesListener();
        if (mGroupBulkDispatchesAdapter != null) {
            mGroupBulkDispatchesAdapter.deleteBulkGroupDispatchOrder();
        }
    }

    /**
     * Only one chip can be selected. An empty or null selection also leaves per-group mode before
     * the grouping is cleared.
     */
    private void initChipRecyclerLogic() {
        chipsRecyclerView.setMultipleChipSelection(false);
        chipsRecyclerView.setListener(new ChipContainerRecyclerView.ChangeChipDataListener() {
            @Override
            public void selectedChips(List<Chipeable> chipables) {
                if (chipables != null && chipables.size() > 0) {
                    mSelectedChip = chipables.get(0);
                } else {
                    isManageParticularGuide = false;
                    mSelectedChip = null;
                }
                groupBySelectedChipList(mSelectedChip);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not register for events. onHiddenChanged calls onResume itself
        // when the fragment is shown again.
        if (!isHidden()) {
            Timber.tag(TAG).d("On Resume");
            EventBusRegisterHelper.registerOnEventBus(this);
            refreshSearchGuideListener();
            triggerGroupDispatchTargetView();
        }
    }

    /**
     * The group list takes search whenever it is visible. The bulk adapter takes it only if search
     * was opened while the bulk list was showing. Otherwise search is detached with null.
     */
    private void refreshSearchGuideListener() {
        if (searchGuideChangesListener != null) {
            if (groupDispatchesRecyclerView.getVisibility() == View.VISIBLE) {
                searchGuideChangesListener.setSearchGuide(mGroupDispatchesAdapter);
            } else if (mGroupBulkDispatchesListRecyclerView.getVisibility() == View.VISIBLE && mIsBulkDispatchSearchEnable) {
                searchGuideChangesListener.setSearchGuide(mGroupBulkDispatchesAdapter);
            } else {
                searchGuideChangesListener.setSearchGuide(null);
            }
        }
    }

    @Subscribe
    public void startViewInsideDispatchGroup(SetViewInsideDispatchGroupEvent event) {
        refreshChipContainerFiltersVisibility();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so events stop while the
        // fragment is paused or hidden.
        EventBusRegisterHelper.unregisterOnEventBus(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the Realm listener so no callback reaches the destroyed fragment.
        mGuideGroup.removeAllChangeListeners();
        mGuideGroup = null;
        // A disposed Rx subscription gets no onComplete or onError, so the shared in-process flag
        // is released here; otherwise later refreshes would be blocked.
        if (mSyncDisposable != null && !mSyncDisposable.isDisposed()) {
            mSyncDisposable.dispose();
            RetrofitCallsHelper.releaseCallInProcess();
        }
        mSyncDisposable = null;
        super.onDestroy();
    }

    /**
     * Returns true when it consumed the back action. It first leaves per-group mode and clears its
     * selection, or else clears the selected chip. It returns false when neither applies.
     */
    public boolean setBackNavigation() {
        if (isManageParticularGuide) {
            mIsBulkMode = false;
            groupDispatchesRecyclerView.setVisibility(View.VISIBLE);
            mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
            mGroupBulkDispatchesAdapter.deleteAllParticularDispatchGuides();
            mGroupBulkDispatchesAdapter.setOnBulkMode(false);
            isManageParticularGuide = false;
            return true;
        }
        if (mSelectedChip != null) {
            groupBySelectedChipList(null);
            chipsRecyclerView.closeCurrentFilter();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mMenu = menu;
        Timber.tag(TAG).d("OnCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        setGroupGuidesButton(menu);
        refreshChipContainerFiltersVisibility();
        loadChipRecyclerFilters();
        // Runs after the chip values are loaded, so the chip from the arguments can be matched
        // against them.
        checkIfAlreadyHasGroupDispatchOrder();
        triggerGroupDispatchTargetView();
        refreshSearchIconVisibility();
        mMenu.findItem(R.id.reorder_route_optimized_option_id).setVisible(false);
        mMenu.findItem(R.id.share_route).setVisible(false);
        mMenu.findItem(R.id.refresh_dispatches).setVisible(true);

    }

    /**
     * Search is offered only when a chip is selected and the group adapter has items.
     */
    private void refreshSearchIconVisibility() {
        if (mMenu.findItem(R.id.action_search) != null) {
            mMenu.findItem(R.id.action_search).setVisible(chipsRecyclerView.getCurrentChipFilter() != null && mGroupDispatchesAdapter.getItemCount() > 0);
        }
    }

    private void refreshBulkManagementVisibility(boolean value) {
        if (mMenu.findItem(R.id.action_bulk) != null) {
            mMenu.findItem(R.id.action_bulk).setVisible(value);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Posts a hint code for the search field: 0 with no chip, 1 for the address chip, 2 for
        // any other chip. No hint is posted while a guide group is open.
        if (item.getItemId() == R.id.action_search) {
            mIsBulkDispatchSearchEnable = mGroupBulkDispatchesListRecyclerView.getVisibility() == View.VISIBLE;
            if (chipsRecyclerView.getCurrentChipFilter() != null) {
                if (chipsRecyclerView.getCurrentChipFilter().getChipText().equals(getString(R.string.address)) && !mGroupDispatchesAdapter.isViewGuideGroup()) {
                    EventBus.getDefault().post(new SetSearchTextHintEvent(1));
                } else if (!chipsRecyclerView.getCurrentChipFilter().getChipText().equals(getString(R.string.address)) && !mGroupDispatchesAdapter.isViewGuideGroup()) {
                    EventBus.getDefault().post(new SetSearchTextHintEvent(2));
                }
            } else {
                EventBus.getDefault().post(new SetSearchTextHintEvent(0));
            }
            refreshSearchGuideListener();
        } else if (item.getItemId() == R.id.refresh_dispatches) {
            syncDispatchesFromWeb();
        } else if (item.getItemId() == R.id.action_bulk) {
            // Toggles bulk mode and broadcasts it; onBulkShipment also receives the event while
            // the fragment is registered.
            mIsBulkMode = !mIsBulkMode;
            EventBus.getDefault().post(new SetIsBulkModeEvent(mIsBulkMode));
        } else if (item.getItemId() == R.id.manage_dispatches) {
            ((RouteMainActivity) getActivity()).startDispatchActivity(mGroupBulkDispatchesAdapter.getSelectedDispatches(), false, NULL_GUIDE_GROUP_ID, true);
            chipsRecyclerView.closeCurrentFilter();
        } else if (item.getItemId() == R.id.undo_action) {
            mMenu.findItem(R.id.undo_action).setVisible(false);
            mGroupBulkDispatchesAdapter.cleanDispatchesSelected(mIsBulkMode);
        } else if (item.getItemId() == R.id.manage_all && mGroupBulkDispatchesAdapter != null) {
            // Selecting all makes undo available, and undo clears the selection again.
            mMenu.findItem(R.id.undo_action).setVisible(true);
            mGroupBulkDispatchesAdapter.selectAllDispatches();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onBulkShipment(SetIsBulkModeEvent event) {
        mIsBulkMode = event.getValue();
        if (!mIsBulkMode) {
            mGroupBulkDispatchesAdapter.cleanDispatchesSelected(mIsBulkMode);
            mMenu.findItem(R.id.refresh_dispatches).setVisible(true);
            mMenu.findItem(R.id.action_bulk).setVisible(UserSession.getUserInstance().getPermission().isMassiveManagement());
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            clearSearchGuideChangesListener();
        }
    }

    /**
     * The first chip view arrives through a callback, and a target view is requested only when one
     * exists.
     */
    private void triggerGroupDispatchTargetView() {
        chipsRecyclerView.getFirstChipView(chipView -> {
            if (chipView != null){
                EventBus.getDefault().post(new ShowTargetViewInView(chipView));
            }
        });
    }

    /**
     * If the chip from the arguments is not among the loaded chips, performSelectChipeable returns
     * false and the current filter is deselected.
     */
    private void checkIfAlreadyHasGroupDispatchOrder() {
        Bundle data = getArguments();
        Serializable chipable = data.getSerializable(CURRENT_GROUP_DISPATCH_ORDER);
        if (chipable != null) {
            List<Chipeable> chips = new ArrayList<>();
            chips.add((Chipeable) chipable);
            boolean constrainFound = chipsRecyclerView.performSelectChipeable((Chipeable) chipable);
            if (!constrainFound) {
                chipsRecyclerView.deselectCurrentFilter();
            }
        }
    }

    /**
     * The chip bar is visible only when there is something to group by (custom fields or
     * addresses) and no guide group is open. With zero groups, the fitting empty state is shown
     * and the bulk list is hidden with its selection cleared.
     */
    private void refreshChipContainerFiltersVisibility() {
        if (mGroupDispatchesAdapter.haveCustomFields() || mGroupDispatchesAdapter.haveAddress()) {
            if (!mGroupDispatchesAdapter.isViewGuideGroup()) {
                if (mGroupDispatchesAdapter.getItemCount() == 0) {
                    mGroupDispatchesAdapter.showEmptyStateView();
                    mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
                    if (mGroupBulkDispatchesAdapter != null) {
                        mGroupBulkDispatchesAdapter.cleanDispatchesSelected(false);
                    }
                }
                chipsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                chipsRecyclerView.setVisibility(View.GONE);
                if (mGroupDispatchesAdapter.getItemCount() == 0) {
                    mGroupDispatchesAdapter.showEmptyStateWithOutFilterView();
                    mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
                    if (mGroupBulkDispatchesAdapter != null) {
                        mGroupBulkDispatchesAdapter.cleanDispatchesSelected(false);
                    }
                }
            }
        } else {
            chipsRecyclerView.setVisibility(View.GONE);
            if (mGroupDispatchesAdapter.getItemCount() == 0) {
                mGroupDispatchesAdapter.showEmptyStateWithOutFilterView();
                mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
                if (mGroupBulkDispatchesAdapter != null) {
                    mGroupBulkDispatchesAdapter.cleanDispatchesSelected(false);
                }
            }
        }
    }

    /**
     * The address chip comes first when any dispatch has an address, followed by one chip per
     * custom field in adapter order.
     */
    private void loadChipRecyclerFilters() {

        List<Chipeable> allCustomFields = new ArrayList<>();

        if (mGroupDispatchesAdapter.haveAddress()) {
            allCustomFields.add(new CustomField(getString(R.string.address)));
        }
        for (final String customField : mGroupDispatchesAdapter.getCustomFields()) {
            Timber.tag(TAG).d("Custom field %s", customField);
            allCustomFields.add(new CustomField(customField));
        }
        chipsRecyclerView.setChipValues(allCustomFields);
    }

    private void setUIByAddress() {
        mGroupDispatchesAdapter.setUIByAddress();
    }

    private void setUIByCustomFields(String customFieldName) {
        mGroupDispatchesAdapter.setUIByCustomField(customFieldName);
    }

    /**
     * Only acts while a guide group is open. It resets the adapter UI through the same handler the
     * pop-up event uses and tells the toolbar to drop its back arrow.
     */
    private void backToGroup() {
        if (mGroupDispatchesAdapter.isViewGuideGroup()) {
            behaviorGroupOptions(new ShowGuideGroupPopUpEvent(false));
            EventBus.getDefault().post(new SetBackPressedInToolbarEvent(false));
        }
    }

    @Subscribe
    public void behaviorGroupOptions(ShowGuideGroupPopUpEvent event) {
        Timber.tag(TAG).d("BusEventGroupGuide inViewGroup : %s", event.getValue());
        // A false value means the guide-group view was closed, so the adapter returns to its
        // initial UI.
        if (!event.getValue()) {
            mGroupDispatchesAdapter.setInitialUI();
        }
    }

    /**
     * The search item starts visible only if the adapter has custom fields or addresses;
     * refreshSearchIconVisibility narrows this later.
     */
    private void setGroupGuidesButton(final Menu menu) {
        menu.findItem(R.id.action_search).setVisible(mGroupDispatchesAdapter.haveCustomFields() || mGroupDispatchesAdapter.haveAddress());
    }

    @Subscribe
    public void onEventTouch(StartDragGroupDispatchesEvent event) {
        startDraging(event.getValue());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        startDraging(viewHolder);
    }

    private void startDraging(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Called at the end of a drag, or with forceResync after a programmatic move. The slot of the
     * group now at index 0 is passed as the starting value for renumbering. The route's
     * guide-group sync status is then set to 0. The group list must be non-empty for get(0).
     */
    @Override
    public void OnStopDrag(boolean forceResync) {
        Timber.tag(TAG).d("stopping  drag");
        if (forceResync || mGroupDispatchesAdapter.getOnDrag()) {
            int minSlot = mGroupDispatchesAdapter.getmDispatchGroups().get(0).getSlot();
            RouteDao.recalculateSlotsInGroup(mGroupDispatchesAdapter.getmDispatchGroups(), minSlot);
            mGroupDispatchesAdapter.setOnDrag(false);
            RouteDao.markRouteSyncGuideGroupStatus(mRouteViewModel.getRouteWebId(), 0);
        }
    }

    /**
     * Same step for the per-group list: renumbers the dispatches from the first one's slot and
     * sets the route sync status to 0. It needs at least one dispatch.
     */
    public void reCalculateSlotsForBulkItem() {
        int minSlot = mGroupBulkDispatchesAdapter.getDispatches().get(0).getSlot();
        RouteDao.recalculateSlots(mGroupBulkDispatchesAdapter.getDispatches(), minSlot);
        RouteDao.markRouteSyncStatus(mRouteViewModel.getRouteWebId(), 0);
    }

    private void showCantManageGroupAlertDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setMessage(getResources().getString(R.string.cant_management_group));
        alert.setPositiveButton(getResources().getString(R.string.accept), (dialog, id) -> {
            dialog.cancel();
        });
        alert.setTitle(getResources().getString(R.string.attention));
        alert.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
        alert.show();
    }

    /**
     * Consumes back only while a guide group is open and the fragment is visible, and re-evaluates
     * the chip bar after leaving it.
     */
    @Override
    public boolean onBackPressed() {
        if (mGroupDispatchesAdapter.isViewGuideGroup() && !isHidden()) {
            backToGroup();
            refreshChipContainerFiltersVisibility();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fragments switched with hide and show do not get onResume or onPause, so these lifecycle
     * methods are called by hand. Hiding also leaves any open guide group.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.tag(TAG).d("onHiddenChanged : %s", hidden);
        if (!hidden) {
            onResume();
        } else {
            backToGroup();
            onPause();
        }
    }

    /**
     * The choice is recognized by comparing the tapped text with the localized strings. The bulk
     * option opens the dispatch screen for the whole group. The particular option builds a new
     * bulk adapter holding the group's dispatches under the current chip, which must be non-null.
     */
    private void openOrderManagementDialog(DispatchGroupEntity selectedGroup) {
        final List<String> listItems = new ArrayList<>();
        listItems.add(getActivity().getString(R.string.manage_remaining_guides_in_bulk));
        listItems.add(getActivity().getString(R.string.manage_a_particular_guide));
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.layout_group_select, listItems);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.choose_how_you_manage_your_guides);
        builder.setCancelable(true);
        // The dialog is dismissed before acting, so a new screen or list change does not appear
        // under it.
        builder.setAdapter(adapter, (dialog, which) -> {
            dialog.dismiss();
            if (listItems.get(which).equals(getString(R.string.manage_remaining_guides_in_bulk))) {
                isManageParticularGuide = false;
                groupDispatchesRecyclerView.setVisibility(View.VISIBLE);
                mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
                refreshSearchGuideListener();
                long[] id = mRouteViewModel.dispatchesToLongArray(selectedGroup.getDispatches());
                ((RouteMainActivity) getActivity()).startDispatchActivity(id, false, selectedGroup.getId(), true);
            } else if (listItems.get(which).equals(getString(R.string.manage_a_particular_guide))) {
                isManageParticularGuide = true;
                EventBus.getDefault().post(new CloseSearchIconClickEvent());
                groupDispatchesRecyclerView.setVisibility(View.GONE);
                mGroupBulkDispatchesListRecyclerView.setVisibility(View.VISIBLE);
                // Tells the group list it now shows only dispatches, and the bulk item's
                // visibility follows the massive-management permission.
                groupDispatchesRecyclerView.showOnlyDispatches(true);
                mGroupBulkDispatchesAdapter = new GroupBulkDispatchesAdapter(routeClickListener, this);
                mDispatches = new ArrayList<>();
                mSelectedGroupName = selectedGroup.getGroupKey();
                mDispatches = filterOrderByGroup(chipsRecyclerView.getCurrentChipFilter().getChipText(), mSelectedGroupName);
                mGroupBulkDispatchesAdapter.setDispatchesList(mDispatches);
                mGroupBulkDispatchesListRecyclerView.setAdapter(mGroupBulkDispatchesAdapter);
                refreshSearchGuideListener();
                refreshBulkManagementVisibility(UserSession.getUserInstance().getPermission().isMassiveManagement());
            }

        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Address grouping needs an exact address name match. Custom-field grouping needs an exact
     * group key match.
     * groupBy must not be null.
     */
    private List<DispatchEntity> filterOrderByGroup(String groupBy, String key) {
        // Walks the route's live dispatch results one by one.
        RealmResults<DispatchEntity> orders = mRouteViewModel.getOnRouteDispatches();
        List<DispatchEntity> filterOrders = new ArrayList<>();
        // For example, with groupBy set to the address text and key "Main St", only dispatches
        // whose guide address name equals "Main St" are kept. A null address or name is skipped
        // rather than matched.
        if (groupBy.equals(getString(R.string.address))) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getDispatchGuide().getAddress() != null && orders.get(i).getDispatchGuide().getAddress().getName() != null && orders.get(i).getDispatchGuide().getAddress().getName().equals(key)) {
                    filterOrders.add(orders.get(i));
                }
            }
        } else if (!groupBy.equals(getString(R.string.address))) {
            // Any other chip matches on the dispatch group's key; dispatches without a group are
            // skipped.
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getDispatchGroup() != null && orders.get(i).getDispatchGroup().getGroupKey().equals(key)) {
                    filterOrders.add(orders.get(i));
                }
            }
        }
        return filterOrders;
    }

    /**
     * In bulk mode a tap changes the selection: users with drag permission use the drag-aware
     * selection, others a plain toggle. The undo item and bulk behaviour are then refreshed.
     * Outside bulk mode, only a manageable first dispatch opens; otherwise the move-to-first
     * dialog or the cannot-manage alert is shown, depending on drag permission.
     */
    private void startDispatchManagement(DispatchEntity dispatch, int position) {
        if (mIsBulkMode) {
            mGroupBulkDispatchesAdapter.setOnBulkMode(true);
            if (UserSession.getUserInstance().getPermission().isCanDrag()) {
                mGroupBulkDispatchesAdapter.dragPermissionSelectionList(position);
            } else {
                mGroupBulkDispatchesAdapter.toggleDispatchToSelectionList(position);
            }
            hideShowClearAllButton();
            toggleBulkShipmentButton();
            Timber.tag(TAG).d("Selected dispatch");
        } else {
            if (position == 0 && mGroupBulkDispatchesAdapter.canManagementDispatch(dispatch)) {
                startDispatchActivity(dispatch);
            } else if (UserSession.getUserInstance().getPermission().isCanDrag()) {
                showDialogUserSelectNewFirstDispatch(dispatch);
            } else {
                showCantManageGroupAlertDialog();
            }
        }
    }

    /**
     * Returns true when the dispatch may open now. If pre-event milestones are configured and this
     * dispatch has not handled them, it shows the milestone dialog and returns false; the dialog's
     * callback triggers a refresh and opens the dispatch later. If none are configured, the stored
     * dispatch's milestone lists are emptied before returning true.
     */
    private boolean checkRouteMilestoneEventsHaveCompleted(final DispatchEntity dispatch) {
        // The milestone dialog takes an array of web ids, here holding only this dispatch.
        int[] webIds = new int[1];
        webIds[0] = dispatch.getWebId();
        DispatchEntity singleDispatchEntity = DispatchDao.getDispatchByWebId(dispatch.getWebId());
        if (MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_PRE_EVENT) != null && !MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_PRE_EVENT).isEmpty()) {
            if (singleDispatchEntity != null && !singleDispatchEntity.isPreMileStoneManaged()) {
                MileStoneEventFullScreenDialog dialogFragment = MileStoneEventFullScreenDialog.newInstance(MileStoneEventCommonEntity.TYPE_PRE_EVENT, (int) routeId, webIds, false, new MileStoneEventFullScreenDialog.ManageOrderEvents() {
                    @Override
                    public void onManageOrder() {
                        SyncUtils.TriggerRefresh(false, false, false);
                        startDispatchActivity(dispatch);
                    }
                });
                dialogFragment.show(((RouteMainActivity) getActivity()).getSupportFragmentManager(), MileStoneEventFullScreenDialog.TAG);
                return false;
            } else {
                return true;
            }
        }
        if (singleDispatchEntity != null) {
            singleDispatchEntity.setMileStoneEventEntity(new RealmList<>());
            singleDispatchEntity.setOperationMileStones(new RealmList<>());
            DispatchDao.updateDispatchMileStoneEvents(singleDispatchEntity);
        }
        return true;
    }

    /**
     * Mirrors the group version for a single dispatch, with the same preference key, so ticking
     * "do not show again" in either dialog turns off both. Accepting moves the dispatch first,
     * saves the slots, and opens it.
     */
    private void showDialogUserSelectNewFirstDispatch(DispatchEntity dispatch) {
        if (mustShowGroupToFirstPositionDialog()) {
            View checkBoxView = View.inflate(getActivity(), R.layout.alert_dialog_with_check_box_layout, null);
            CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox_not_show_again);
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setMessage(getResources().getString(R.string.select_new_first_dispatch)).setView(checkBoxView).setPositiveButton(getResources().getString(R.string.accept), (dialog, which) -> {
                mGroupBulkDispatchesAdapter.moveDispatchToTheFirstPlace(dispatch);
                reCalculateSlotsForBulkItem();
                startDispatchActivity(dispatch);
                if (checkBox.isChecked()) {
                    dontShowMoveGroupDispatchToFistPositionDialog();
                }
                dialog.cancel();
            });
            alert.setTitle(getResources().getString(R.string.attention));
            alert.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
            alert.show();
        } else {
            mGroupBulkDispatchesAdapter.moveDispatchToTheFirstPlace(dispatch);
            reCalculateSlotsForBulkItem();
            startDispatchActivity(dispatch);
        }
    }

    /**
     * Undo is shown only from two selections up; with one selection it stays hidden.
     */
    private void hideShowClearAllButton() {
        if (mGroupBulkDispatchesAdapter.getSelectedDispatchesSize() >= 2) {
            mMenu.findItem(R.id.undo_action).setVisible(true);
        } else {
            mMenu.findItem(R.id.undo_action).setVisible(false);
        }

    }

    private void toggleBulkShipmentButton() {
        if (mIsBulkMode) {
            mGroupBulkDispatchesAdapter.setBehaviorBulkShipment();
        } else {
            mGroupBulkDispatchesAdapter.cleanDispatchesSelected(mIsBulkMode);
        }
    }

    /**
     * Driver type 1 with a dispatch that cannot be managed opens directly. Any manageable dispatch
     * must first pass the milestone check, which may open the dispatch later from its own dialog.
     */
    private void startDispatchActivity(DispatchEntity dispatch) {
        if (UserSession.getUserInstance().getLoggedUser().getDriverType() == 1 && !dispatch.isCanManageDispatch()) {
            navigateToStartDispatchActivity(dispatch);
        } else {
            if (dispatch.isCanManageDispatch()) {
                if (!checkRouteMilestoneEventsHaveCompleted(dispatch)) {
                    return;
                }
                navigateToStartDispatchActivity(dispatch);
            } else {
                navigateToStartDispatchActivity(dispatch);
            }
        }
    }

    private void navigateToStartDispatchActivity(DispatchEntity dispatch) {
        // Sends a one-element id array with the null group id, because a single dispatch is being
        // opened.
        long[] id = {dispatch.getId()};
        EventBus.getDefault().unregister(getActivity());
        ((RouteMainActivity) getActivity()).startDispatchActivity(id, false, NULL_GUIDE_GROUP_ID, true);
    }

    @Subscribe
    public void onDisableBulkModeEvent(SetDisableBulkModeEvent event) {
        mIsBulkMode = false;
        mGroupBulkDispatchesAdapter.setOnBulkMode(false);
        if (event.getValue()) {
            groupDispatchesRecyclerView.setVisibility(View.VISIBLE);
            mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
            groupDispatchesRecyclerView.showOnlyDispatches(false);
            refreshBulkManagementVisibility(false);
        }
        Timber.tag(TAG).d("onDisableBulkModeEvent %s", event);
    }

    @Subscribe
    public void changeToolbarTitle(OnDispatchesSelectedEvent dispatches) {
        if (mIsBulkMode) {
            if (dispatches.getValue().getDispatchesSelectedSize() == 1) {
                String actionBarTitle = String.format(getString(R.string.dispatches_selected), mGroupBulkDispatchesAdapter.getSelectedDispatches().length, "");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(actionBarTitle);
                mMenu.findItem(R.id.manage_dispatches).setVisible(false);
            } else if (dispatches.getValue().getDispatchesSelectedSize() > 1) {
                String actionBarTitle = String.format(getString(R.string.dispatches_selected), mGroupBulkDispatchesAdapter.getSelectedDispatches().length, "s");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(actionBarTitle);
                mMenu.findItem(R.id.manage_dispatches).setVisible(true);
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.select_dispatches);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchGuideChangesListener) {
            searchGuideChangesListener = (SearchGuideChangesListener) context;
        }
    }

    /**
     * Treated as closed when there is no activity or the activity does not report search-bar
     * status.
     */
    private boolean searchBarIsOpened() {
        if (getActivity() != null && getActivity() instanceof SearchBarTextStatus) {
            return ((SearchBarTextStatus) getActivity()).searchBarIsVisible();
        }
        return false;
    }

    @Override
    public void fetchDispatches() {
        if (mGroupBulkDispatchesAdapter != null) {
            mGroupBulkDispatchesAdapter.setDispatches(mDispatches);
        }
    }

    @Override
    public void refreshEmptyStateForBulkDispatches(int itemCount) {
        if (itemCount == 0) {
            emptyStateView();
            emptyStateCustomView.setSearchFailEmptyState();
        } else {
            groupDispatchesRecyclerView.setVisibility(View.GONE);
            mGroupBulkDispatchesListRecyclerView.setVisibility(View.VISIBLE);
            emptyStateCustomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyStateForBulkDispatches() {
        emptyStateView();
        emptyStateCustomView.setGroupedEmptyState();
    }

    private void emptyStateView() {
        groupDispatchesRecyclerView.setVisibility(View.GONE);
        mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
        emptyStateCustomView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both lists and detaches search. searchGuideChangesListener is set only when the host
     * implements the interface.
     */
    private void clearSearchGuideChangesListener() {
        groupDispatchesRecyclerView.setVisibility(View.GONE);
        mGroupBulkDispatchesListRecyclerView.setVisibility(View.GONE);
        searchGuideChangesListener.setSearchGuide(null);
    }

    /**
     * Runs only with a network connection and no other call in process. A route that still has
     * evaluation-managed dispatches waiting to sync is not refreshed; instead the refresh item is
     * hidden and the user is told why.
     */
    private void syncDispatchesFromWeb() {
        if (BeetrackApplication.isNetworkAvailable(getContext())) {
            if (!RetrofitCallsHelper.getCallInProcess(getContext())) {
                if (mRouteViewModel.getRoute() != null && mRouteViewModel.hasEvaluationUnsyncedManagedDispatches()) {
                    hideOrShowSync(false);
                    Toast.makeText(getActivity(), getString(R.string.cannot_refresh_route_with_dispatches_synchronizing), Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(new ShowSyncDispatchesProgressStatusEvent(false));
                    return;
                }
                // The flag is set before the request starts and released in onComplete,
                // onErrorSyncingDispatches or onDestroy.
                RetrofitCallsHelper.setCallInProcess();
                requestSyncDispatches();
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), groupDispatchesRecyclerView);
        }
    }

    private void requestSyncDispatches() {
        // The paginator fetches dispatches for the route's web id on the IO scheduler and delivers
        // each page on the main thread.
        DispatchEntityPaginator dispatchEntityPaginator = new DispatchEntityPaginator(mRouteViewModel.getRouteWebId());
        dispatchEntityPaginator.getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel a sync that is still running.
                        mSyncDisposable = d;
                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> response) {
                        // Each successful page updates the view model. A failed or empty response
                        // shows the error and releases the flag, and the stream continues to
                        // onComplete.
                        if (response.isSuccessful() && response.body() != null) {
                            mRouteViewModel.updateDispatchesFromWeb(response.body());
                            EventBus.getDefault().post(new RequestSyncEventSuccess());
                        } else {
                            onErrorSyncingDispatches();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSyncDisposable = null;
                        onErrorSyncingDispatches();
                        hideOrShowSync(true);
                    }

                    @Override
                    public void onComplete() {
                        // After the last page, the grouping is applied again with the refreshed
                        // data. In per-group mode the opened group's dispatches are also filtered
                        // again under the current chip.
                        mSyncDisposable = null;
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getResources().getString(R.string.request_dispatches_from_web), Toast.LENGTH_SHORT).show();
                        RetrofitCallsHelper.releaseCallInProcess();
                        hideOrShowSync(true);
                        if (mGroupBulkDispatchesAdapter != null && isManageParticularGuide) {
                            if (chipsRecyclerView.getCurrentChipFilter() != null) {
                                groupBySelectedChipList(mSelectedChip);
                                String groupBy = chipsRecyclerView.getCurrentChipFilter().getChipText();
                                mDispatches = filterOrderByGroup(groupBy, mSelectedGroupName);
                                mGroupBulkDispatchesAdapter.setDispatchesList(mDispatches);
                            }
                        } else if (mGroupDispatchesAdapter != null) {
                            groupBySelectedChipList(mSelectedChip);
                        }
                    }
                });
    }

    /**
     * Hides the progress bar, shows the sync error, and releases the in-process flag so the user
     * can retry.
     */
    private void onErrorSyncingDispatches() {
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), getActivity().getString(R.string.cant_sync_dispatches_from_web), Toast.LENGTH_SHORT).show();
        RetrofitCallsHelper.releaseCallInProcess();
    }

    /**
     * Checks both the menu and the item, since a sync can end before the options menu is created.
     */
    private void hideOrShowSync(boolean value) {
        if (mMenu != null && mMenu.findItem(R.id.refresh_dispatches) != null) {
            MenuItem refreshMenuItem = mMenu.findItem(R.id.refresh_dispatches);
            if (refreshMenuItem != null) {
                refreshMenuItem.setVisible(value);
            }
        }
    }

    @Subscribe
    public void showChipGroupEvent(ShowChipGroupEvent event) {
        if (event.getValue()) {
            if (mSelectedChip != null) {
                groupBySelectedChipList(null);
                chipsRecyclerView.closeCurrentFilter();
            } else {
                ((RouteMainActivity) getActivity()).showOnRouteView();
            }
        }
    }
}
