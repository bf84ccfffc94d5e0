/*
 * Lists the route's on-route dispatches from the activity-scoped RouteViewModel and handles what a
 * driver does with them: opening a dispatch or an order's dispatches, reordering, bulk selection,
 * deleting, georeferencing and refreshing from the server. A Realm change listener on the view
 * model's results reloads the adapter. Drags are started by StartDragViewHolderEvent and end in
 * OnStopDrag, which rewrites the slots and marks the route's sync status. setBulkMode and
 * refreshBulkMenu mirror mIsBulkMode into the adapter, the title and the menu. The fragment is
 * registered on the event bus only while its tab is shown.
 */
package me.elnetix.beetrack2.routeManagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.activities.GeoReferenceOrderActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventCommonDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.events.OnDispatchesSelectedEvent;
import me.elnetix.beetrack2.events.RequestSyncEventSuccess;
import me.elnetix.beetrack2.events.SetIsBulkModeEvent;
import me.elnetix.beetrack2.events.SetSearchTextHintEvent;
import me.elnetix.beetrack2.events.StartDragViewHolderEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.RetrofitCallsHelper;
import me.elnetix.beetrack2.helpers.SimpleItemTouchHelperCallback;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.interfaces.SearchBarTextStatus;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.paginators.DispatchEntityPaginator;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.DispatchesGroupByOrder;
import me.elnetix.beetrack2.routeManagement.milestone.MileStoneEventFullScreenDialog;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;
import me.elnetix.beetrack2.routeManagement.views.OnRouteList;
import me.elnetix.beetrack2.sync.SyncUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The route's pending dispatches in slot order, the first tab of RouteMainActivity. Dispatches of
 * one order (group order code) show as one row that opens the order's dispatches. Only the first
 * dispatch can be managed; a driver allowed to drag may move another one first, or reorder the
 * list by its handles. Bulk mode selects several dispatches to manage together.
 */
public class OnRouteFragment extends Fragment implements OnStopDragListener, OnBackPressHandle,
        GroupByOrdersFullScreenDialog.GroupByOrdersInterface {

    public static final int FRAGMENT_POSITION = 0;
    private static final String TAG = "OnRouteFragment";
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    /**
     * Passed as the guide group id whenever this list opens the dispatch screen; no other group id
     * is used here.
     */
    private static final long NULL_GUIDE_GROUP_ID = -1;
    // Request code of the georeference screen.
    private static final int GEO_REFERENCE_REQUEST_CODE = 1234;

    /**
     * Injected in onCreate. Used to delete dispatches on the server and handed to the order
     * dialog.
     */
    @Inject
    RouteService mRouteService;

    private RouteViewModel mRouteViewModel;
    /**
     * Kept so that onDestroy removes the listener from the same results object it was added to.
     */
    private RealmResults<DispatchEntity> mOnRouteDispatches;
    private OnRouteAdapter mOnRouteAdapter;
    private OnRouteList mOnRouteList;
    private ProgressBar mProgressBar;
    private ItemTouchHelper mItemTouchHelper;
    private SearchGuideChangesListener mSearchGuideChangesListener;
    private Menu mMenu;
    /**
     * The fragment's own bulk flag. The adapter learns of changes only through setBulkMode, and
     * the menu and title only through refreshBulkMenu.
     */
    private boolean mIsBulkMode = false;

    /**
     * Reloads the list when the stored dispatches change, except during a drag or an open search,
     * which would lose the order being dragged or the filtered rows.
     */
    private final RealmChangeListener<RealmResults<DispatchEntity>> mDispatchesListener = dispatchEntities -> {
        if (mOnRouteAdapter != null && !mOnRouteAdapter.getOnDrag() && !searchBarIsOpened()) {
            mOnRouteAdapter.setDispatchesList(mRouteViewModel.getOnRouteDispatches());
        }
        // The bottom navigation count is updated on every change, even when the list reload above
        // is skipped.
        if (getActivity() instanceof RouteMainActivity) {
            ((RouteMainActivity) getActivity()).setDispatchesNumberOnBottomNavigation();
        }
    };

    private final DispatchClickListener<DispatchEntity> mDispatchClickListener = this::onDispatchClick;

    /**
     * The adapter calls this after it removed the row; the dispatch is then deleted on the server.
     */
    private final DispatchClickListener<DispatchEntity> mRemoveListener = this::deleteDispatchOnServer;

    private final OptionClickListener<DispatchEntity> mOptionClickListener = this::showGuideOptions;

    /**
     * The route id is only logged; the dispatches come from the activity's RouteViewModel.
     */
    public static OnRouteFragment forRoute(long routeId) {
        // The route id goes in the arguments, which the framework keeps when it recreates the
        // fragment.
        OnRouteFragment fragment = new OnRouteFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ROUTE_ID, routeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dispatches with an address that has coordinates come first, in slot order, then the
     * others; slots are numbered again from 1 in that order. Returns a new list of the same
     * dispatches.
     */
    public static List<DispatchEntity> getDispatchesWithUpdatedSlotsWRTGeoReference(List<DispatchEntity> dispatches) {
        // A null input gives an empty list rather than null.
        if (dispatches == null) {
            return new ArrayList<>();
        }
        List<DispatchEntity> sorted = new ArrayList<>(dispatches);
        // Located dispatches sort before unlocated ones, and each side keeps ascending slot order.
        // For slots 1 (unlocated), 2 (located) and 3 (located), the result is 2, 3, 1, which the
        // loop below renumbers as 1, 2, 3.
        Collections.sort(sorted, new Comparator<DispatchEntity>() {
            @Override
            public int compare(DispatchEntity first, DispatchEntity second) {
                boolean firstLocated = isGeoReferenced(first);
                boolean secondLocated = isGeoReferenced(second);
                if (firstLocated != secondLocated) {
                    return firstLocated ? -1 : 1;
                }
                return Integer.compare(first.getSlot(), second.getSlot());
            }
        });
        int slot = 1;
        for (DispatchEntity dispatch : sorted) {
            // Slots are set on the same dispatch instances the caller passed; only the list around
            // them is new.
            dispatch.setSlot(slot++);
        }
        return sorted;
    }

    private static boolean isGeoReferenced(DispatchEntity dispatch) {
        // A dispatch without a guide never counts as located. Since && binds tighter than ||, a
        // pickup also counts as located through its pickup address when the delivery address has
        // no coordinates.
        if (dispatch.getDispatchGuide() == null) {
            return false;
        }
        AddressEntity address = dispatch.getDispatchGuide().getAddress();
        AddressEntity pickupAddress = dispatch.getDispatchGuide().getPickupAddress();
        return address != null && address.hasCoordinates()
                || dispatch.isPickup() && pickupAddress != null && pickupAddress.hasCoordinates();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is used as the search listener only when it implements the interface. Otherwise
        // onResume never hands this adapter to a search.
        if (context instanceof SearchGuideChangesListener) {
            mSearchGuideChangesListener = (SearchGuideChangesListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view exists, so mRouteService is set by the time a row can be
        // deleted or the order dialog opened.
        BeetrackApplication.getAppComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_route, container, false);
        mProgressBar = view.findViewById(R.id.on_route_progress_bar);
        // Shown only while a delete or a refresh request is running.
        mProgressBar.setVisibility(View.GONE);
        EmptyStateCustomView emptyStateView = view.findViewById(R.id.dispatch_empty_view);
        emptyStateView.setOnRouteEmptyState();
        // With nothing left to deliver, the empty state offers to finish the route.
        emptyStateView.getEmptyButton().setOnClickListener(v -> {
            if (getActivity() instanceof RouteMainActivity) {
                ((RouteMainActivity) getActivity()).showFinishRouteDialog();
            }
        });

        mOnRouteList = view.findViewById(R.id.on_route_list);
        mOnRouteList.setLayoutManager(new LinearLayoutManager(getContext()));
        mOnRouteList.setEmptyStateCustomView(emptyStateView);
        mOnRouteAdapter = new OnRouteAdapter(mDispatchClickListener, mRemoveListener, mOptionClickListener, emptyStateView);
        // With grouping on, dispatches that share a group order code are shown as one row, which
        // onDispatchClick expands through DispatchesGroupByOrder.
        mOnRouteAdapter.setShowGroupByOrders(true);
        mOnRouteList.setAdapter(mOnRouteAdapter);

        // The helper uses SimpleItemTouchHelperCallback from the helpers package over the adapter,
        // with this fragment as its OnStopDragListener. Drags are started only from
        // onStartDragViewHolder.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mOnRouteAdapter, this));
        mItemTouchHelper.attachToRecyclerView(mOnRouteList);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so all the route's tabs share the same route data.
        mRouteViewModel = ViewModelProviders.of(requireActivity()).get(RouteViewModel.class);
        Timber.tag(TAG).d("On route list of route %s", getArguments() != null ? getArguments().getLong(KEY_ROUTE_ID) : 0);
        mOnRouteAdapter.setRouteViewModel(mRouteViewModel);
        mOnRouteDispatches = mRouteViewModel.getOnRouteDispatches();
        mOnRouteAdapter.setDispatchesList(mOnRouteDispatches);
        // The list is filled once by hand above, because the listener only fires on later changes.
        // onDestroy removes the listener.
        mOnRouteDispatches.addChangeListener(mDispatchesListener);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged calls this by hand; a hidden tab keeps off the bus and the search.
        if (!isHidden()) {
            EventBusRegisterHelper.registerOnEventBus(this);
            if (mSearchGuideChangesListener != null) {
                mSearchGuideChangesListener.setSearchGuide(mOnRouteAdapter);
            }
        }
    }

    @Override
    public void onPause() {
        // onHiddenChanged also calls this when the tab is hidden, so a hidden tab stops receiving
        // drag, selection and bulk events.
        EventBusRegisterHelper.unregisterOnEventBus(this);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        } else {
            // Bulk mode is left before the tab is hidden. This clears the selection and sets the
            // title back to the on-route text, so another tab does not show this tab's selection
            // count.
            if (mIsBulkMode) {
                setBulkMode(false);
            }
            onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mOnRouteDispatches != null) {
            // Detaching keeps Realm from calling into a destroyed fragment. Clearing the field
            // makes a second call do nothing.
            mOnRouteDispatches.removeAllChangeListeners();
            mOnRouteDispatches = null;
        }
        super.onDestroy();
    }

    private boolean searchBarIsOpened() {
        // False when the activity does not implement SearchBarTextStatus, so the change listener
        // then always reloads.
        return getActivity() instanceof SearchBarTextStatus && ((SearchBarTextStatus) getActivity()).searchBarIsVisible();
    }

    /************
     * Options Menu
     *************/
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Kept so refreshBulkMenu can change the items later.
        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        Permissions permissions = UserSession.getUserInstance().getPermission();
        // Without a permissions object, the bulk action is hidden.
        boolean massiveManagement = permissions != null && permissions.isMassiveManagement();
        menu.findItem(R.id.refresh_dispatches).setVisible(!mIsBulkMode);
        menu.findItem(R.id.action_bulk).setVisible(massiveManagement);
        // The optimised reorder item is never shown on this tab.
        menu.findItem(R.id.reorder_route_optimized_option_id).setVisible(false);
        menu.findItem(R.id.manage_all).setVisible(mIsBulkMode);
        // Managing and undoing are offered only in bulk mode with at least one dispatch selected.
        // refreshBulkMenu keeps the same rule when the selection changes.
        menu.findItem(R.id.manage_dispatches).setVisible(mIsBulkMode && mOnRouteAdapter.getSelectedDispatchesSize() > 0);
        menu.findItem(R.id.undo_action).setVisible(mIsBulkMode && mOnRouteAdapter.getSelectedDispatchesSize() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // After posting the hint event this branch returns nothing itself, so super still gets
            // the search item.
            EventBus.getDefault().post(new SetSearchTextHintEvent(0));
        } else if (id == R.id.refresh_dispatches) {
            syncDispatchesFromWeb();
            return true;
        } else if (id == R.id.action_bulk) {
            setBulkMode(!mIsBulkMode);
            return true;
        } else if (id == R.id.manage_all) {
            mOnRouteAdapter.selectAllDispatches();
            refreshBulkMenu();
            return true;
        } else if (id == R.id.undo_action) {
            mOnRouteAdapter.cleanDispatchesSelected(true);
            refreshBulkMenu();
            return true;
        } else if (id == R.id.manage_dispatches) {
            // A null selection opens nothing, but the item still counts as handled.
            long[] selected = mOnRouteAdapter.getSelectedDispatches();
            if (selected != null) {
                // An order's row stands for all of its dispatches.
                long[] ids = DispatchesGroupByOrder.getListOfDispatchIdsFromListOfOrders(mOnRouteAdapter.getDispatchesGroupByOrders(), selected);
                openDispatches(DispatchDao.getDispatchesByIds(ids));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Bulk mode turned off elsewhere, such as after dispatches were managed together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBulkModeEvent(SetIsBulkModeEvent event) {
        // A null value counts as false, so an event without a value leaves bulk mode.
        setBulkMode(Boolean.TRUE.equals(event.getValue()));
    }

    /**
     * The adapter is told directly rather than through the bus, so the other tabs are not.
     */
    private void setBulkMode(boolean bulkMode) {
        // Leaving bulk mode empties the selection before the adapter switches mode; entering keeps
        // whatever is selected.
        mIsBulkMode = bulkMode;
        if (!bulkMode) {
            mOnRouteAdapter.cleanDispatchesSelected(false);
        }
        mOnRouteAdapter.onBulkMode(new SetIsBulkModeEvent(bulkMode));
        refreshBulkMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDispatchesSelected(OnDispatchesSelectedEvent event) {
        refreshBulkMenu();
    }

    /**
     * In bulk mode the title counts the selected dispatches. The menu items are changed in place:
     * rebuilding the menu would close an open search.
     */
    private void refreshBulkMenu() {
        if (getActivity() == null) {
            return;
        }
        int selected = mOnRouteAdapter.getSelectedDispatchesSize();
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            // Outside bulk mode the title is the on-route text, and with nothing selected it asks
            // for a selection. With 3 selected, the string gets "3" and the suffix "s"; with 1 it
            // gets "1" and an empty suffix.
            if (!mIsBulkMode) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.text_on_route);
            } else if (selected == 0) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.select_dispatches);
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar()
                        .setTitle(getString(R.string.dispatches_selected, String.valueOf(selected), selected > 1 ? "s" : ""));
            }
        }
        // Skipped until the options menu has been created, so an early selection event changes
        // only the title.
        if (mMenu != null && mMenu.findItem(R.id.manage_dispatches) != null) {
            mMenu.findItem(R.id.refresh_dispatches).setVisible(!mIsBulkMode);
            mMenu.findItem(R.id.manage_all).setVisible(mIsBulkMode);
            mMenu.findItem(R.id.manage_dispatches).setVisible(mIsBulkMode && selected > 0);
            mMenu.findItem(R.id.undo_action).setVisible(mIsBulkMode && selected > 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it left bulk mode, so a hidden tab never consumes the back press.
        if (mIsBulkMode && !isHidden()) {
            setBulkMode(false);
            return true;
        }
        return false;
    }

    /************
     * Dispatch clicks
     *************/
    private void onDispatchClick(DispatchEntity dispatch, int position) {
        // In bulk mode a tap changes the selection and opens nothing. Users allowed to drag go
        // through the adapter's drag-aware selection, others through a plain toggle.
        if (mIsBulkMode) {
            if (UserSession.getUserInstance().getPermission().isCanDrag()) {
                mOnRouteAdapter.dragPermissionSelectionList(position, dispatch, true);
            } else {
                mOnRouteAdapter.toggleDispatchToSelectionList(position, dispatch, true);
            }
            mOnRouteAdapter.setBehaviorBulkShipment();
            refreshBulkMenu();
            return;
        }

        // Gets the dispatches of this dispatch's order from the adapter's current grouping.
        List<DispatchEntity> order = DispatchesGroupByOrder.getListOfDispatchesFromIndividualGroupedOrders(
                mOnRouteAdapter.getDispatchesGroupByOrders(), dispatch);
        // An order with more than one dispatch opens the order dialog, with its dispatches sorted.
        // A one-dispatch order, or a dispatch with no group code, goes on as a single dispatch.
        if (!TextUtils.isEmpty(dispatch.getGroupOrderBy()) && order.size() > 1) {
            GroupByOrdersFullScreenDialog.newInstance(dispatch.getGroupOrderBy(), dispatch,
                    DispatchesGroupByOrder.getSortedListOfDispatchItems(order), mRouteViewModel.getRoute(), mRouteService, this)
                    .show(getParentFragmentManager(), "GroupByOrdersFullScreenDialog");
            return;
        }

        UserModel user = UserSession.getUserInstance().getLoggedUser();
        // The dispatch opens directly when the user has driver type 1 and the dispatch is not
        // manageable, or when it is row 0 and the adapter allows managing it. Otherwise a user
        // allowed to drag is offered to move it first, and anyone else is told it can't be
        // managed.
        boolean coPilotCannotManage = user != null && user.getDriverType() == 1 && !dispatch.isCanManageDispatch();
        if (coPilotCannotManage || (position == 0 && mOnRouteAdapter.canManagementDispatch(dispatch))) {
            openDispatches(Collections.singletonList(dispatch));
        } else if (UserSession.getUserInstance().getPermission().isCanDrag()) {
            showMoveToFirstDialog(dispatch);
        } else {
            showCantManageDialog();
        }
    }

    /**
     * Opens the first pending row as if it was tapped, for "go to the next dispatch".
     */
    void openFirstDispatch() {
        // Does nothing while the list is empty or in bulk mode.
        if (mOnRouteAdapter != null && mOnRouteAdapter.getItemCount() > 0 && !mIsBulkMode) {
            onDispatchClick(mOnRouteAdapter.getDispatches().get(0), 0);
        }
    }

    private void showMoveToFirstDialog(DispatchEntity dispatch) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.select_new_first_dispatch)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    // The move and its slot rewrite come first, so the dispatch screen opens with
                    // this dispatch already in first place.
                    moveDispatchToFirstPlace(dispatch);
                    openDispatches(Collections.singletonList(dispatch));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void moveDispatchToFirstPlace(DispatchEntity dispatch) {
        mOnRouteAdapter.moveDispatchToTheFirstPlace(dispatch);
        // Passing true makes OnStopDrag rewrite the slots even though no drag is under way.
        OnStopDrag(true);
    }

    private void showCantManageDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.cant_management_dispatch)
                .setPositiveButton(R.string.accept, (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Opens the dispatch screen for the dispatches, first showing the pre-route milestones when
     * some are configured and not yet done for them.
     */
    private void openDispatches(List<DispatchEntity> dispatches) {
        // Returns without opening anything for a null or empty list, or when the host is not
        // RouteMainActivity.
        if (dispatches == null || dispatches.isEmpty() || !(getActivity() instanceof RouteMainActivity)) {
            return;
        }
        long[] ids = mRouteViewModel.dispatchesToLongArray(dispatches);
        boolean anyManageable = false;
        for (DispatchEntity dispatch : dispatches) {
            // One manageable dispatch is enough for the milestone checks below; with none, the
            // screen opens directly.
            anyManageable |= dispatch.isCanManageDispatch();
        }
        int[] webIds = DispatchDao.getDispatchWebIdsByLongIds(ids);
        List<MileStoneEventCommonEntity> preMilestones = MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_PRE_EVENT);
        // The milestone dialog appears only when pre-event milestones exist and the dispatches'
        // web ids are not all managed yet. It is told whether several dispatches are opened, and
        // its callback opens the dispatch screen, so that screen starts only after the dialog
        // finishes.
        if (anyManageable && preMilestones != null && !preMilestones.isEmpty() && !DispatchDao.getAllPreMilestonesAreManaged(webIds)) {
            MileStoneEventFullScreenDialog.newInstance(MileStoneEventCommonEntity.TYPE_PRE_EVENT, mRouteViewModel.getRouteWebId(), webIds, ids.length > 1,
                    () -> {
                        // The managed milestones are sent before the dispatch screen opens.
                        SyncUtils.TriggerRefresh(false, false, false);
                        startDispatchActivity(ids);
                    })
                    .show(getParentFragmentManager(), MileStoneEventFullScreenDialog.TAG);
            return;
        }
        if (anyManageable && (preMilestones == null || preMilestones.isEmpty())) {
            // Without milestones configured, any stale milestone data on the dispatches is cleared.
            DispatchDao.updateListOfDispatchMileStoneEvents(webIds);
        }
        // Reached when no dispatch is manageable, when no milestones are configured, or when all
        // of them are already managed.
        startDispatchActivity(ids);
    }

    private void startDispatchActivity(long[] ids) {
        // Bulk mode is left before the screen opens, so the tab is back in normal mode on return.
        if (mIsBulkMode) {
            setBulkMode(false);
        }
        if (getActivity() instanceof RouteMainActivity) {
            ((RouteMainActivity) getActivity()).startDispatchActivity(ids, false, NULL_GUIDE_GROUP_ID, true);
        }
    }

    /************
     * Reordering
     *************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartDragViewHolder(StartDragViewHolderEvent event) {
        // A handle press does nothing in bulk mode or without the drag permission.
        if (UserSession.getUserInstance().getPermission().isCanDrag() && !mIsBulkMode) {
            mItemTouchHelper.startDrag(event.getValue());
        }
    }

    /**
     * After a drag the slots follow the list order (an order's dispatches together) and the route
     * is marked for sync.
     */
    @Override
    public void OnStopDrag(boolean forceResync) {
        // Runs only when forced or when the adapter reports a drag. It clears the adapter's drag
        // flag, so a repeated call does nothing, and writes sync status 0 for the route's web id.
        if (forceResync || mOnRouteAdapter.getOnDrag()) {
            RouteDao.recalculateDispatchGroupedSlots(mOnRouteAdapter.getDispatches(), mOnRouteAdapter.getDispatchesGroupByOrders());
            mOnRouteAdapter.setOnDrag(false);
            RouteDao.markRouteSyncStatus(mRouteViewModel.getRouteWebId(), 0);
        }
    }

    /************
     * Row options
     *************/
    private void showGuideOptions(DispatchEntity dispatch, ImageButton button, int position) {
        PopupMenu popup = new PopupMenu(requireContext(), button);
        popup.inflate(R.menu.guide_options);
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        Permissions permissions = UserSession.getUserInstance().getPermission();
        // Deleting needs the delete permission and driver type 0; a missing user or missing
        // permissions hides it.
        boolean canDelete = permissions != null && permissions.isCanDelete() && user != null && user.getDriverType() == 0;
        boolean canDrag = permissions != null && permissions.isCanDrag();
        boolean canGeoReference = user != null && user.getPermissions() != null && user.getPermissions().isCanGeoReferenceAllOrders();
        popup.getMenu().findItem(R.id.view_guide).setVisible(true);
        popup.getMenu().findItem(R.id.delete_guide).setVisible(canDelete);
        // Moving to first is hidden on row 0, where the dispatch is already first.
        popup.getMenu().findItem(R.id.reorder_dispatch_to_first_place).setVisible(canDrag && position > 0);
        popup.getMenu().findItem(R.id.geo_reference_order).setVisible(canGeoReference);
        // Requests and returns go through the route screen's menu.
        popup.getMenu().findItem(R.id.request_orders).setVisible(false);
        popup.getMenu().findItem(R.id.return_orders).setVisible(false);
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.view_guide) {
                // Opens the guide detail with the dispatch's web id and guide code.
                DetailGuideActivity.launchDetailGuideActivity(dispatch.getWebId(), dispatch.getDispatchGuide().getCode(), false, requireContext());
            } else if (id == R.id.delete_guide) {
                confirmDeleteDispatch(dispatch, position);
            } else if (id == R.id.reorder_dispatch_to_first_place) {
                moveDispatchToFirstPlace(dispatch);
            } else if (id == R.id.geo_reference_order) {
                geoReferenceOrder(dispatch.getWebId());
            }
            return true;
        });
        popup.show();
    }

    private void confirmDeleteDispatch(DispatchEntity dispatch, int position) {
        // Checked before asking for confirmation, because the delete goes straight to the server.
        if (!BeetrackApplication.isNetworkAvailable(getContext())) {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), mOnRouteList);
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(String.format(getString(R.string.security_question_delete_route), dispatch.getDispatchGuide().getCode()))
                .setNegativeButton(R.string.close_security_question_delete_route, null)
                .setPositiveButton(R.string.accept_security_question_delete_route, (dialog, which) -> {
                    // One delete at a time, through the shared in-process flag.
                    if (!RetrofitCallsHelper.getCallInProcess(getContext())) {
                        RetrofitCallsHelper.setCallInProcess();
                        // While another call is in process the tap does nothing and the row stays.
                        mOnRouteAdapter.removeDispatch(position);
                        mRemoveListener.onClick(dispatch, position);
                    }
                })
                .show();
    }

    /**
     * The row is already gone from the list; it comes back if the server refuses.
     */
    private void deleteDispatchOnServer(DispatchEntity dispatch, int position) {
        // If building the body throws, the row is restored and no request is sent.
        JsonObject body;
        try {
            body = dispatch.deleteDispatchJson();
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
            rollbackDelete(dispatch, position);
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible for the length of the request.
        mRouteService.deleteDispatch(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), mRouteViewModel.getRouteWebId(), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The in-process flag is released first, even when the fragment has been
                        // detached, so later deletes and refreshes are not blocked.
                        RetrofitCallsHelper.releaseCallInProcess();
                        if (!isAdded()) {
                            return;
                        }
                        mProgressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // On success the dispatch is also removed from the stored route,
                            // through the same method the order dialog uses.
                            deleteDispatchFromRoute(dispatch);
                            Toast.makeText(getContext(), R.string.dispatch_deleted, Toast.LENGTH_SHORT).show();
                        } else {
                            rollbackDelete(dispatch, position);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        RetrofitCallsHelper.releaseCallInProcess();
                        if (!isAdded()) {
                            return;
                        }
                        mProgressBar.setVisibility(View.GONE);
                        rollbackDelete(dispatch, position);
                    }
                });
    }

    private void rollbackDelete(DispatchEntity dispatch, int position) {
        // The flag is released here as well, which covers the body-building failure, where no
        // callback ran.
        RetrofitCallsHelper.releaseCallInProcess();
        mOnRouteAdapter.rollbackDeleteDispatch(dispatch, position);
        // The adapter is told of an insertion at the old position, so the row reappears where it
        // was.
        mOnRouteAdapter.notifyItemInserted(position);
        Toast.makeText(getContext(), R.string.cant_delete_dispatch, Toast.LENGTH_SHORT).show();
    }

    private void geoReferenceOrder(int dispatchWebId) {
        Intent intent = new Intent(requireActivity(), GeoReferenceOrderActivity.class);
        intent.putExtra("TITLE", getString(R.string.geo_reference_order));
        intent.putExtra(GeoReferenceOrderActivity.DISPATCH_WEB_ID, dispatchWebId);
        intent.putExtra(GeoReferenceOrderActivity.FROM_ON_ROUTE, true);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with this request code.
        startActivityForResult(intent, GEO_REFERENCE_REQUEST_CODE);
    }

    /**
     * A new address for a dispatch comes back as JSON; the dispatch's order group follows the new
     * address name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != GEO_REFERENCE_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null
                || !data.hasExtra(GeoReferenceOrderActivity.DISPATCH_ADDRESS)) {
            return;
        }
        // A missing id reads as 0 and is treated as no dispatch.
        int dispatchWebId = data.getIntExtra(GeoReferenceOrderActivity.DISPATCH_WEB_ID, 0);
        // The address arrives as a JSON string in the extra and is parsed into an AddressEntity
        // with Gson.
        AddressEntity address = new Gson().fromJson(data.getStringExtra(GeoReferenceOrderActivity.DISPATCH_ADDRESS), AddressEntity.class);
        DispatchEntity dispatch = dispatchWebId > 0 ? DispatchDao.getDispatchByWebId(dispatchWebId) : null;
        if (dispatch != null && address != null) {
            dispatch.getDispatchGuide().setAddress(address);
            dispatch.setGroupOrderBy(address.getName());
            // The new address is stored first, and then onGeoReferenceAdded reloads the list so
            // the dispatch appears under its new group.
            DispatchDao.updateDispatchGuideAddress(dispatch);
            onGeoReferenceAdded();
        }
    }

    /************
     * Sync with the server
     *************/
    private void syncDispatchesFromWeb() {
        if (!BeetrackApplication.isNetworkAvailable(getContext())) {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), mOnRouteList);
            return;
        }
        // A delete or refresh already in process makes this refresh return without a message.
        if (RetrofitCallsHelper.getCallInProcess(getContext())) {
            return;
        }
        // Local changes not yet sent would be overwritten, so the refresh waits for them.
        if (mRouteViewModel.getRoute() != null && mRouteViewModel.hasEvaluationUnsyncedManagedDispatches()) {
            Toast.makeText(getActivity(), R.string.cannot_refresh_route_with_dispatches_synchronizing, Toast.LENGTH_LONG).show();
            return;
        }
        // The flag is set only after every check has passed. onSyncFinished releases it both on
        // completion and on error.
        RetrofitCallsHelper.setCallInProcess();
        mProgressBar.setVisibility(View.VISIBLE);
        // Pages are fetched on the io scheduler and handled on the main thread, where the adapter
        // and the views are touched.
        new DispatchEntityPaginator(mRouteViewModel.getRouteWebId()).getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                    // Records any failed page, so onComplete reports a failure even though the
                    // pages that did arrive were already stored.
                    private boolean mFailed = false;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Each successful page updates the stored dispatches through the view
                            // model and posts RequestSyncEventSuccess.
                            mRouteViewModel.updateDispatchesFromWeb(response.body());
                            EventBus.getDefault().post(new RequestSyncEventSuccess());
                        } else {
                            mFailed = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.tag(TAG).d(e, "Error syncing dispatches");
                        // onError ends the stream without onComplete, so this is the only place
                        // where the flag is released for this refresh.
                        onSyncFinished(false);
                    }

                    @Override
                    public void onComplete() {
                        onSyncFinished(!mFailed);
                    }
                });
    }

    private void onSyncFinished(boolean successful) {
        RetrofitCallsHelper.releaseCallInProcess();
        // The flag is released even after detaching; the progress bar, the toast and the reload
        // happen only while the fragment is attached.
        if (!isAdded()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(getContext(), successful ? R.string.request_dispatches_from_web : R.string.cant_sync_dispatches_from_web,
                Toast.LENGTH_SHORT).show();
        // The list is reloaded only after a successful refresh and while a route is loaded.
        if (successful && mOnRouteAdapter != null && mRouteViewModel.getRoute() != null) {
            mOnRouteAdapter.setDispatchesList(mRouteViewModel.getOnRouteDispatches());
        }
    }

    /************
     * GroupByOrdersInterface: the order's dispatches screen reports here
     *************/
    @Override
    public void deleteDispatchFromRoute(DispatchEntity dispatch) {
        if (dispatch == null) {
            return;
        }
        // The view model gets the stored dispatch found by web id, not the passed object. A web id
        // with no stored dispatch is ignored.
        DispatchEntity stored = DispatchDao.getDispatchByWebId(dispatch.getWebId());
        if (stored != null) {
            mRouteViewModel.deleteDispatchFromRoute(stored);
        }
    }

    @Override
    public void manageDispatches(@Nullable List<? extends DispatchEntity> listOfDispatches) {
        if (listOfDispatches != null) {
            // Copied into a new List<DispatchEntity> because openDispatches takes that exact type.
            openDispatches(new ArrayList<DispatchEntity>(listOfDispatches));
        }
    }

    @Override
    public void onGeoReferenceAdded() {
        if (mOnRouteAdapter != null && mRouteViewModel != null) {
            // Also called after a georeference from this tab's own row menu.
            mOnRouteAdapter.setDispatchesList(mRouteViewModel.getOnRouteDispatches());
        }
    }

    @Override
    public void registerCoPilotAndSyncDispatches() {
        // A request from the order dialog goes through the same connection, in-process and
        // unsynced checks as the refresh menu item.
        syncDispatchesFromWeb();
    }
}
