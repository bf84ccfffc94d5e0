/*
 * Runs the screen of a route in progress. It resolves the route id from the intent or from the
 * user's last active route, loads the route through a RouteViewModel, and closes at once when
 * there is no route. The bottom navigation switches between tab fragments at positions 0 through
 * MAP_FRAGMENT_POSITION; each is added on first show, then shown or hidden in one synchronous
 * transaction, with its position kept across recreation. Dispatches open through
 * startDispatchActivity, and the result can trigger a sync and open the next pending one. EventBus
 * handlers update the search hint, progress bar and tab counts. Finishing a route marks it ended,
 * syncs, and waits for a FinishRouteEvent that either confirms it or rolls it back.
 */
package me.elnetix.beetrack2.routeManagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.activities.RequestAndReturnOrdersActivity;
import me.elnetix.beetrack2.activities.ShareRouteActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementActivity;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementFragment;
import me.elnetix.beetrack2.events.CloseSearchIconClickEvent;
import me.elnetix.beetrack2.events.FinishRouteEvent;
import me.elnetix.beetrack2.events.RequestAndReturnOrdersEvent;
import me.elnetix.beetrack2.events.RequestSyncEventSuccess;
import me.elnetix.beetrack2.events.SetBackPressedInToolbarEvent;
import me.elnetix.beetrack2.events.SetSearchTextHintEvent;
import me.elnetix.beetrack2.events.ShowSyncDispatchesProgressStatusEvent;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.interfaces.SearchBarTextStatus;
import me.elnetix.beetrack2.models.GroupByAddress;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.NetworkStatusChecker;
import me.elnetix.beetrack2.network.NetworkStatusResponse;
import me.elnetix.beetrack2.receivers.NotificationAlarmReceiver;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.BannerAlertView;
import me.elnetix.beetrack2.services.GeoFenceService;
import me.elnetix.beetrack2.sync.SyncUtils;
import me.elnetix.beetrack2.views.DispatchesBottomDialogFragment;
import me.elnetix.beetrack2.workers.TimeNotificationWorker;

import timber.log.Timber;

/**
 * The screen of a started route. Four tabs share the activity's RouteViewModel: the pending
 * dispatches (OnRouteFragment), the pending dispatches grouped (GroupedDispatchesFragment), the
 * dispatched ones (DispatchedFragment) and the map (MapDispatchesInRouteFragment). Tabs are
 * shown and hidden, not replaced, so each keeps its state; each is added when first shown. Opening dispatches goes through
 * startDispatchActivity, which starts DispatchManagementActivity.
 */
public class RouteMainActivity extends BeetrackActivity implements SearchGuideChangesListener, SearchBarTextStatus,
        MapDispatchesInRouteFragment.OnDispatchManagementListener {

    /**
     * Tag for the Timber log written when no route matches the id.
     */
    private static final String TAG = "RouteMainActivity";
    // Local id of the route (RouteEntity.routeId).
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    // Opened from the delay notification: ask again whether to notify the customer.
    public static final String KEY_SHOW_NOTIFY_DIALOG = "KEY_SHOW_NOTIFY_DIALOG";
    /**
     * Saves mCurrentTab in onSaveInstanceState so a recreated screen reopens on the same tab.
     */
    private static final String KEY_CURRENT_TAB = "KEY_CURRENT_TAB";
    /**
     * Passed as guideGroupId when dispatches are opened from a map marker, which is the -1 "no
     * group" value that startDispatchActivity documents.
     */
    private static final long NULL_GUIDE_GROUP_ID = -1;

    /**
     * The fragment manager restores added fragments after recreation, so tabFragment finds them
     * again by these tags and showTab does not add a duplicate.
     */
    private static final String TAG_ON_ROUTE = "OnRouteFragment";
    private static final String TAG_GROUPED = "GroupedDispatchesFragment";
    private static final String TAG_DISPATCHED = "DispatchedFragment";
    private static final String TAG_MAP = MapDispatchesInRouteFragment.TAG;
    /**
     * The last tab position and the upper bound of showTab's loop; a position above it is never
     * added, shown or hidden.
     */
    private static final int MAP_FRAGMENT_POSITION = 3;

    @Inject
    NetworkStatusChecker networkStatusChecker;
    @Inject
    RouteService mRouteService;
    @Inject
    GeneralDataService mGeneralDataService;

    /**
     * Created in onCreate for this route and shared with the tabs; it stays null when onCreate
     * stops before creating it, so later callbacks check it.
     */
    private RouteViewModel mRouteViewModel;
    private long mRouteId;
    /**
     * Starts on the pending list; replaced by the saved value in onCreate and updated by every
     * showTab.
     */
    private int mCurrentTab = OnRouteFragment.FRAGMENT_POSITION;
    private BottomNavigationView mBottomNavigation;
    private ProgressBar mProgressBar;
    private BannerAlertView mNetworkBanner;
    private MenuItem mSearchMenuItem;
    private SearchView mSearchView;
    /**
     * Set by a tab through setSearchGuide; search text and the reset on collapse go only to the
     * tab that registered last.
     */
    private SearchGuides mSearchGuides;
    private ProgressDialog mFinishRouteDialog;
    /**
     * True from a confirmed finishRoute until its FinishRouteEvent arrives. It blocks a second
     * finish dialog and makes onFinishRoute ignore events not started here.
     */
    private boolean mIsFinishingRoute = false;
    /**
     * True only while showTab selects the menu item itself, so the item listener ignores that
     * reentrant call.
     */
    private boolean mSelectingTab = false;

    /**
     * Opens without the customer notification dialog.
     */
    public static void launchRouteActivity(Context context, long routeId) {
        launchRouteActivity(context, routeId, false);
    }

    /**
     * The route screen becomes the only screen of the task, so back doesn't return to the flow
     * that started the route.
     */
    public static void launchRouteActivity(Context context, long routeId, boolean showNotifyDialog) {
        Intent intent = new Intent(context, RouteMainActivity.class);
        intent.putExtra(KEY_ROUTE_ID, routeId);
        // Read in onCreate, but acted on only when there is no saved state, so a rotation does not
        // show the dialog again.
        intent.putExtra(KEY_SHOW_NOTIFY_DIALOG, showNotifyDialog);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before onCreate reads networkStatusChecker when it observes the
        // network status.
        BeetrackApplication.getAppComponent().inject(this);
        // The locked-driver check runs on every resume of this screen.
        setCallUserApi(true);
        setContentView(R.layout.activity_route_main);

        mRouteId = readRouteId();
        // The factory receives the route id, and ViewModelProviders gives back the same instance
        // after a configuration change, so the route is not loaded again on rotation.
        mRouteViewModel = ViewModelProviders.of(this, new RouteViewModel.Factory(mRouteId)).get(RouteViewModel.class);
        // This covers readRouteId falling back to -1, or an id that no longer matches a stored
        // route; the screen shows a toast and closes without setting up any view.
        if (mRouteViewModel.getRoute() == null) {
            Timber.tag(TAG).d("No route with id %s", mRouteId);
            Toast.makeText(this, R.string.text_route_not_found, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Every start of a route opens this screen. Each of these is safe to ask again when it
        // reopens: the first stop's time alarm, the route's diagnostics and the first stop's fence.
        WorkManager.getInstance(this).enqueueUniqueWork(TimeNotificationWorker.JOB_TIME_NOTIFICATION,
                ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(TimeNotificationWorker.class));
        new NotificationAlarmReceiver().sendDeviceInfo(this, NotificationAlarmReceiver.requestCodeDiagnostic,
                UserSession.getUserInstance().getLoggedUser().getUniqueHash(), mRouteViewModel.getRoute().getWebId());
        GeoFenceService.addFirstDispatchGeofence(this);

        // The action bar can be absent depending on the theme, so each use is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.text_on_route);
        }
        mProgressBar = findViewById(R.id.route_main_progress_bar);
        mNetworkBanner = findViewById(R.id.route_main_network_banner);
        mBottomNavigation = findViewById(R.id.route_main_bottom_navigation);
        // Item ids are mapped to positions through positionOfMenuItem; tapping the tab already
        // shown does nothing.
        mBottomNavigation.setOnItemSelectedListener(item -> {
            // Selecting the item in showTab calls back here; that call has nothing left to do.
            int position = positionOfMenuItem(item.getItemId());
            if (!mSelectingTab && position != mCurrentTab) {
                showTab(position);
            }
            return true;
        });

        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, OnRouteFragment.FRAGMENT_POSITION);
        }
        // After recreation the tab fragments are already restored, so this call only shows the
        // saved one and hides the others; on a first start it adds the pending list.
        showTab(mCurrentTab);
        // Titles with counts need the route, which is known to exist at this point.
        setDispatchesNumberOnBottomNavigation();

        // Bound to this activity's lifecycle, so banner updates stop when the screen is destroyed.
        networkStatusChecker.getNetworkStatusLiveData().observe(this, this::showNetworkStatus);

        if (savedInstanceState == null && getIntent().getBooleanExtra(KEY_SHOW_NOTIFY_DIALOG, false)) {
            showDialogNotification();
        }
    }

    /**
     * The route of the intent, or else the user's last active route (a screen may open this one
     * without an id).
     */
    private long readRouteId() {
        // -1 marks "no id in the intent" and is also the value returned when no fallback route is
        // found.
        long routeId = getIntent().getLongExtra(KEY_ROUTE_ID, -1L);
        if (routeId == -1L) {
            UserModel user = UserSession.getUserInstance().getLoggedUser();
            // A missing user or a missing last active route both leave -1.
            Long lastActive = user != null ? UserModelImp.getLastActiveRouteId(user.getId()) : null;
            routeId = lastActive != null ? lastActive : -1L;
        }
        return routeId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the case where onCreate found no route and returned before the view model or the
        // views were ready.
        if (mRouteViewModel == null || mRouteViewModel.getRoute() == null) {
            return;
        }
        if (UserSession.getUserInstance().getLoggedUser() != null) {
            // The network status is only asked for while a user is logged in.
            networkStatusChecker.getNetworkStatus();
        }
        // Counts can change while another screen is on top, for example after managing dispatches.
        setDispatchesNumberOnBottomNavigation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super, so it is part of the saved bundle.
        outState.putInt(KEY_CURRENT_TAB, mCurrentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still visible progress dialog keeps it from outliving its window when the
        // activity is destroyed mid-finish.
        if (mFinishRouteDialog != null && mFinishRouteDialog.isShowing()) {
            mFinishRouteDialog.dismiss();
        }
        super.onDestroy();
    }

    /************
     * Tabs
     *************/
    /**
     * A tab is added the first time it is shown, so a tab is never hidden before its view exists.
     */
    private Fragment newTab(int position) {
        // The default branch covers the pending list and any unknown position. This mapping must
        // match tagOf, positionOfMenuItem and menuItemOfPosition.
        switch (position) {
            case GroupedDispatchesFragment.FRAGMENT_POSITION:
                return GroupedDispatchesFragment.forRoute(mRouteId, null);
            case DispatchedFragment.FRAGMENT_POSITION:
                return DispatchedFragment.forRoute(mRouteId);
            case MAP_FRAGMENT_POSITION:
                return new MapDispatchesInRouteFragment();
            default:
                return OnRouteFragment.forRoute(mRouteId);
        }
    }

    /**
     * The same position mapping as newTab; a mismatch would make showTab add a second copy of a
     * tab it cannot find.
     */
    private String tagOf(int position) {
        switch (position) {
            case GroupedDispatchesFragment.FRAGMENT_POSITION:
                return TAG_GROUPED;
            case DispatchedFragment.FRAGMENT_POSITION:
                return TAG_DISPATCHED;
            case MAP_FRAGMENT_POSITION:
                return TAG_MAP;
            default:
                return TAG_ON_ROUTE;
        }
    }

    /**
     * Null until the tab at that position has been shown once.
     */
    private Fragment tabFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag(tagOf(position));
    }

    /**
     * Any other id, including the pending tab's own, maps to the pending list.
     */
    private int positionOfMenuItem(int itemId) {
        if (itemId == R.id.navigation_grouped) {
            return GroupedDispatchesFragment.FRAGMENT_POSITION;
        } else if (itemId == R.id.navigation_dispatched) {
            return DispatchedFragment.FRAGMENT_POSITION;
        } else if (itemId == R.id.navigation_map) {
            return MAP_FRAGMENT_POSITION;
        }
        return OnRouteFragment.FRAGMENT_POSITION;
    }

    private int menuItemOfPosition(int position) {
        switch (position) {
            case GroupedDispatchesFragment.FRAGMENT_POSITION:
                return R.id.navigation_grouped;
            case DispatchedFragment.FRAGMENT_POSITION:
                return R.id.navigation_dispatched;
            case MAP_FRAGMENT_POSITION:
                return R.id.navigation_map;
            default:
                return R.id.navigation_on_route;
        }
    }

    /**
     * Shows one tab and hides the others; the tabs react to being shown in onHiddenChanged.
     */
    private void showTab(int position) {
        // Collapsing first makes the collapse listener give the full list back to the current tab
        // before another tab is shown.
        collapseSearch();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // For example, showing position 2 when tabs 0 and 2 exist hides 0 and shows 2. If 2 does
        // not exist yet, it is added instead, and positions 1 and 3 are skipped because they are
        // null.
        for (int i = 0; i <= MAP_FRAGMENT_POSITION; i++) {
            Fragment fragment = tabFragment(i);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.route_main_fragment_container, newTab(i), tagOf(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // The commit runs synchronously, so a caller can look up the tab right after, as
        // onActivityResult does after showOnRouteView.
        transaction.commitNow();
        mCurrentTab = position;
        // When showTab runs from code, for example a restored tab 2 while the pending item is
        // selected, the item is selected here. The flag makes the listener's callback a no-op
        // instead of calling showTab again.
        if (mBottomNavigation.getSelectedItemId() != menuItemOfPosition(position)) {
            mSelectingTab = true;
            mBottomNavigation.setSelectedItemId(menuItemOfPosition(position));
            mSelectingTab = false;
        }
        if (getSupportActionBar() != null) {
            // Each tab starts without the up arrow; a guide group turns it on again through
            // SetBackPressedInToolbarEvent.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // The map and the pending list use the "on route" title. Other tabs take the menu
            // item's title, which for the dispatched tab includes the count written by
            // setDispatchesNumberOnBottomNavigation.
            getSupportActionBar().setTitle(position == MAP_FRAGMENT_POSITION || position == OnRouteFragment.FRAGMENT_POSITION
                    ? getString(R.string.text_on_route)
                    : mBottomNavigation.getMenu().findItem(menuItemOfPosition(position)).getTitle().toString());
        }
        // The options menu depends on mCurrentTab, since search, refresh and bulk are hidden on
        // the map, so it is rebuilt.
        invalidateOptionsMenu();
    }

    /**
     * Goes back to the list of pending dispatches.
     */
    public void showOnRouteView() {
        showTab(OnRouteFragment.FRAGMENT_POSITION);
    }

    /**
     * Writes the number of pending and of dispatched dispatches on their tabs.
     */
    public void setDispatchesNumberOnBottomNavigation() {
        // Events and onResume can call this before onCreate set the views, or after it returned
        // without a route.
        if (mBottomNavigation == null || mRouteViewModel == null || mRouteViewModel.getRoute() == null) {
            return;
        }
        Menu menu = mBottomNavigation.getMenu();
        // Each title is formatted with the current list size, so it updates whenever this runs.
        menu.findItem(R.id.navigation_on_route).setTitle(getString(R.string.text_tab_on_route_count, mRouteViewModel.getOnRouteDispatches().size()));
        menu.findItem(R.id.navigation_dispatched).setTitle(getString(R.string.text_tab_dispatched_count, mRouteViewModel.getDispatched().size()));
    }

    /************
     * Opening dispatches
     *************/

    /**
     * Opens the dispatch screen for the dispatches with these local ids. onInfoTab opens it on the
     * information tab; guideGroupId is the group they were opened from, -1 for none; canManage
     * offers the management tab (the dispatched list opens information only).
     */
    public void startDispatchActivity(long[] dispatchIds, boolean onInfoTab, long guideGroupId, boolean canManage) {
        // A null or empty id array opens nothing.
        if (dispatchIds == null || dispatchIds.length == 0) {
            return;
        }
        collapseSearch();
        // Guide codes are joined with ", ", for example "A1, B2", into the extra for the dispatch
        // screen. Dispatches without a guide or a code are left out, so the text can be empty.
        List<DispatchEntity> dispatches = DispatchDao.getDispatchesByIds(dispatchIds);
        List<String> guideCodes = new ArrayList<>();
        for (DispatchEntity dispatch : dispatches) {
            if (dispatch.getDispatchGuide() != null && dispatch.getDispatchGuide().getCode() != null) {
                guideCodes.add(dispatch.getDispatchGuide().getCode());
            }
        }

        Intent intent = new Intent(this, DispatchManagementActivity.class);
        intent.putExtra(DispatchManagementActivity.KEY_DISPATCHES_IDS, dispatchIds);
        intent.putExtra(DispatchManagementActivity.KEY_ROUTE_ID, mRouteViewModel.getRouteId());
        intent.putExtra(DispatchManagementActivity.KEY_DISPATCH_MANAGE, canManage);
        intent.putExtra(DispatchManagementActivity.KEY_GUIDE_GROUP_ID, guideGroupId);
        intent.putExtra(DispatchManagementActivity.KEY_DISPATCH_ID, TextUtils.join(", ", guideCodes));
        intent.putExtra(DispatchManagementActivity.ON_INFO_FRAGMENT, onInfoTab);
        // Lets the dispatch screen know that managing these dispatches leaves nothing pending on
        // the route.
        intent.putExtra(DispatchManagementFragment.KEY_IS_FINAL_ORDER, isFinalOrder(dispatchIds));
        startActivityForResult(intent, DispatchManagementActivity.REQUEST_CODE);
    }

    /**
     * True when no other pending dispatch would be left after these.
     */
    private boolean isFinalOrder(long[] dispatchIds) {
        // For example, with pending ids {5, 7}, opening {5, 7, 9} gives true, while opening {5}
        // gives false because 7 is left. With no pending dispatches the result is true.
        Set<Long> opened = new HashSet<>();
        for (long id : dispatchIds) {
            opened.add(id);
        }
        for (DispatchEntity pending : mRouteViewModel.getOnRouteDispatches()) {
            if (!opened.contains(pending.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * After a dispatch was managed with "go to next", the next pending dispatch opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the superclass call above.
        if (requestCode != DispatchManagementActivity.REQUEST_CODE) {
            return;
        }
        // Runs for every result, including a cancel, because the counts can change either way.
        setDispatchesNumberOnBottomNavigation();
        if (resultCode == Activity.RESULT_OK) {
            // The dispatches just managed are sent to the server.
            SyncUtils.TriggerRefresh(false, true, false);
        }
        // Both RESULT_OK and the extra are needed; a missing intent or extra means the user stays
        // where they were.
        if (resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(DispatchManagementActivity.GO_TO_NEXT_DISPATCH, false)) {
            // The switch to the pending list commits synchronously, so the lookup below finds that
            // tab even if it was never shown.
            showOnRouteView();
            Fragment onRoute = tabFragment(OnRouteFragment.FRAGMENT_POSITION);
            if (onRoute instanceof OnRouteFragment) {
                ((OnRouteFragment) onRoute).openFirstDispatch();
            }
        }
    }

    /**
     * A marker of the map: its dispatches in a bottom sheet, from where they can be managed.
     */
    @Override
    public void manageDispatch(GroupByAddress dispatches) {
        // A marker without dispatches opens no sheet.
        if (dispatches == null || dispatches.getDispatchEntityList() == null || dispatches.getDispatchEntityList().isEmpty()) {
            return;
        }
        DispatchesBottomDialogFragment.newInstance(false, mRouteViewModel.getRoute(), dispatches,
                new DispatchesBottomDialogFragment.BottomSheetRemoveListener() {
                    @Override
                    public void onRemove(DispatchEntity dispatchEntity, GroupByAddress groupByAddress) {
                        // Already deleted on the server by the sheet.
                        DispatchEntity stored = DispatchDao.getDispatchByWebId(dispatchEntity.getWebId());
                        if (stored != null) {
                            // Looked up again by web id because the local copy is removed through
                            // the stored row; when none exists, only the counts are refreshed.
                            mRouteViewModel.deleteDispatchFromRoute(stored);
                        }
                        setDispatchesNumberOnBottomNavigation();
                    }

                    @Override
                    public void onManagedDispatches(List<DispatchEntity> dispatchEntities, GroupByAddress groupByAddress) {
                        // Dispatches from a marker belong to no guide group and open on the
                        // management tab, not the information tab.
                        startDispatchActivity(mRouteViewModel.dispatchesToLongArray(dispatchEntities), false, NULL_GUIDE_GROUP_ID, true);
                    }
                }).show(getSupportFragmentManager(), "DispatchesBottomDialogFragment");
    }

    /************
     * Options menu and search
     *************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.route_main_menu, menu);
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        Permissions permissions = UserSession.getUserInstance().getPermission();
        // Driver type 0 shows the share items, and only when the permission allows sharing to a
        // co-pilot. Type 1 shows request and return orders. With no logged user all four stay
        // hidden.
        boolean isPilot = user != null && user.getDriverType() == 0;
        boolean isCoPilot = user != null && user.getDriverType() == 1;
        boolean canShare = permissions != null && permissions.isShareRouteToCoPilot() && isPilot;
        menu.findItem(R.id.share_route).setVisible(canShare);
        menu.findItem(R.id.copilot_requests).setVisible(canShare);
        menu.findItem(R.id.request_orders).setVisible(isCoPilot);
        menu.findItem(R.id.return_orders).setVisible(isCoPilot);
        menu.findItem(R.id.action_bulk).setVisible(permissions != null && permissions.isMassiveManagement());
        // The search only makes sense on the lists.
        menu.findItem(R.id.action_search).setVisible(mCurrentTab != MAP_FRAGMENT_POSITION);
        // On the map, refresh and bulk are hidden even when the bulk permission allows them.
        if (mCurrentTab == MAP_FRAGMENT_POSITION) {
            menu.findItem(R.id.refresh_dispatches).setVisible(false);
            menu.findItem(R.id.action_bulk).setVisible(false);
        }

        // The menu is inflated from route_main_menu, so the search item is expected to be present;
        // the action view is still checked for null.
        mSearchMenuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) mSearchMenuItem.getActionView();
        if (mSearchView != null) {
            mSearchView.setQueryHint(getString(R.string.search_by_guide_code_or_item));
            // Submitting and typing both filter, so the visible list follows each keystroke.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterGuides(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterGuides(newText);
                    return true;
                }
            });
        }
        mSearchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The full list comes back once the search closes.
                if (mSearchGuides != null) {
                    // An empty filter restores the complete list of the registered tab.
                    mSearchGuides.populateList("");
                }
                return true;
            }
        });
        // The visible tab adjusts the items in its own onCreateOptionsMenu, which runs after this.
        return super.onCreateOptionsMenu(menu);
    }

    private void filterGuides(String text) {
        if (mSearchGuides != null) {
            // A null query is filtered as the empty string.
            mSearchGuides.searchFilterGuides(text != null ? text : "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.share_route) {
            Intent intent = new Intent(this, ShareRouteActivity.class);
            // ShareRouteActivity reads the route's web id as a Long.
            intent.putExtra("routeId", Long.valueOf(mRouteViewModel.getRouteWebId()));
            intent.putExtra("title", getString(R.string.text_share_route));
            startActivity(intent);
            return true;
        } else if (id == R.id.copilot_requests) {
            // The pilot reviews the copilots' requests for orders of this route.
            startActivity(new Intent(this, CoPilotRequestsActivity.class)
                    .putExtra(CoPilotRequestsActivity.KEY_ROUTE_WEB_ID, (long) mRouteViewModel.getRouteWebId()));
            return true;
        } else if (id == R.id.request_orders) {
            RequestAndReturnOrdersActivity.launchRequestAndReturnOrdersActivity(this, mRouteViewModel.getRouteId(),
                    RequestAndReturnOrdersActivity.REQUEST_TYPE_REQUEST);
            return true;
        } else if (id == R.id.return_orders) {
            RequestAndReturnOrdersActivity.launchRequestAndReturnOrdersActivity(this, mRouteViewModel.getRouteId(),
                    RequestAndReturnOrdersActivity.REQUEST_TYPE_RETURN);
            return true;
        }
        // The rest (search, refresh, bulk mode) belongs to the visible tab.
        return super.onOptionsItemSelected(item);
    }

    private void collapseSearch() {
        // Collapsing fires the collapse listener, which resets the tab's list; an already closed
        // search is left as it is.
        if (mSearchMenuItem != null && mSearchMenuItem.isActionViewExpanded()) {
            mSearchMenuItem.collapseActionView();
        }
    }

    @Override
    public void setSearchGuide(SearchGuides searchGuides) {
        mSearchGuides = searchGuides;
    }

    @Override
    public String getSearchBarText() {
        // Returns an empty string before the options menu has created the search view.
        return mSearchView != null ? mSearchView.getQuery().toString() : "";
    }

    @Override
    public boolean searchBarIsVisible() {
        return mSearchMenuItem != null && mSearchMenuItem.isActionViewExpanded();
    }

    /**
     * 0: guide codes and items, 1: grouping by address, 2: grouping by a custom field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSearchTextHint(SetSearchTextHintEvent event) {
        // A hint event that arrives before the menu exists is dropped, and the menu then sets the
        // default hint.
        if (mSearchView == null) {
            return;
        }
        int hint;
        // A null value counts as 0; any value other than 1 or 2 gets the guide code or item hint.
        switch (event.getValue() != null ? event.getValue() : 0) {
            case 1:
                hint = R.string.text_search_by_address;
                break;
            case 2:
                hint = R.string.text_search_by_group;
                break;
            default:
                hint = R.string.search_by_guide_code_or_item;
        }
        mSearchView.setQueryHint(getString(hint));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSearchIconClick(CloseSearchIconClickEvent event) {
        collapseSearch();
    }

    /**
     * Inside a guide group the toolbar shows the up arrow, which goes back like the back key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetBackPressedInToolbar(SetBackPressedInToolbarEvent event) {
        if (getSupportActionBar() != null) {
            // A null value counts as false and hides the up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(Boolean.TRUE.equals(event.getValue()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSyncDispatchesProgressStatus(ShowSyncDispatchesProgressStatusEvent event) {
        // A null value hides the bar.
        mProgressBar.setVisibility(Boolean.TRUE.equals(event.getValue()) ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestSyncSuccess(RequestSyncEventSuccess event) {
        // A finished sync can change how many dispatches are pending or dispatched.
        setDispatchesNumberOnBottomNavigation();
    }

    /**
     * Posted sticky by the request-and-return screen while this one was paused: the orders moved
     * between pilot and co-pilot, so the dispatches are downloaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRequestAndReturnOrders(RequestAndReturnOrdersEvent event) {
        // Removing the sticky event first means it is handled once and not delivered again on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (Boolean.TRUE.equals(event.getValue())) {
            Fragment onRoute = tabFragment(OnRouteFragment.FRAGMENT_POSITION);
            // Only acts if the pending tab has been added; otherwise the event is dropped.
            if (onRoute instanceof OnRouteFragment) {
                ((OnRouteFragment) onRoute).registerCoPilotAndSyncDispatches();
            }
        }
    }

    private void showNetworkStatus(NetworkStatusResponse response) {
        if (response == null || mNetworkBanner == null) {
            return;
        }
        // No connection keeps the banner up with an indeterminate indicator. A weak connection
        // shows a long message, and any other status closes a visible banner.
        switch (response.getConnectionStatus()) {
            case NetworkStatusChecker.NO_NETWORK_CONNECTION:
                mNetworkBanner.setMessage(getString(R.string.no_internet_connection));
                mNetworkBanner.showIndeterminate();
                break;
            case NetworkStatusChecker.VERY_LOW_NETWORK_CONNECTION:
            case NetworkStatusChecker.LOW_NETWORK_CONNECTION:
                mNetworkBanner.setMessage(getString(R.string.text_slow_connection));
                mNetworkBanner.showLong();
                break;
            default:
                // Closing only a visible banner avoids animating one that is already gone.
                if (mNetworkBanner.getVisibility() == View.VISIBLE) {
                    mNetworkBanner.close();
                }
        }
    }

    /************
     * Back navigation
     *************/
    @Override
    public void onBackPressed() {
        // Back is consumed in this order: an open search, the visible tab's own handler, a grouped
        // tab leaving its group, then a return to the pending list. Only on the pending list with
        // nothing else open does the screen close.
        if (searchBarIsVisible()) {
            collapseSearch();
            return;
        }
        Fragment current = tabFragment(mCurrentTab);
        if (current instanceof OnBackPressHandle && ((OnBackPressHandle) current).onBackPressed()) {
            return;
        }
        if (current instanceof GroupedDispatchesFragment && ((GroupedDispatchesFragment) current).setBackNavigation()) {
            return;
        }
        if (mCurrentTab != OnRouteFragment.FRAGMENT_POSITION) {
            showOnRouteView();
            return;
        }
        super.onBackPressed();
    }

    /************
     * Finishing the route
     *************/

    /**
     * Asks to finish the route. Once confirmed, the route is marked ended and synced; the server's
     * answer (FinishRouteEvent) decides whether it stays ended.
     */
    public void showFinishRouteDialog() {
        // While a finish is waiting for the server, the dialog is not offered again.
        if (mIsFinishingRoute) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.finish_route)
                .setMessage(R.string.text_finish_route_question)
                .setPositiveButton(R.string.accept, (dialog, which) -> finishRoute())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void finishRoute() {
        // Offline, nothing is changed locally and only the snackbar is shown.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mBottomNavigation);
            return;
        }
        // Set before the sync starts so that onFinishRoute accepts the answer to this request.
        mIsFinishingRoute = true;
        // The route is marked ended locally; rollbackEndRoute in onFinishRoute undoes this if the
        // server refuses.
        mRouteViewModel.endRoute();
        mFinishRouteDialog = new ProgressDialog(this);
        mFinishRouteDialog.setMessage(getString(R.string.text_finishing_route));
        // Not cancelable, so the user waits for FinishRouteEvent, which is what dismisses it.
        mFinishRouteDialog.setCancelable(false);
        mFinishRouteDialog.show();
        SyncUtils.TriggerRefresh(true, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishRoute(FinishRouteEvent event) {
        // Events that arrive when no finish was started from this screen leave it untouched.
        if (!mIsFinishingRoute) {
            return;
        }
        mIsFinishingRoute = false;
        if (mFinishRouteDialog != null && mFinishRouteDialog.isShowing()) {
            mFinishRouteDialog.dismiss();
        }
        // A non-null value is taken as the server accepting the end of the route.
        if (event.getValue() != null) {
            // Uses the same request code as the sendDeviceInfo call in onCreate.
            new NotificationAlarmReceiver().cancelAlarm(this, NotificationAlarmReceiver.requestCodeDiagnostic);
            Toast.makeText(this, R.string.text_route_finished, Toast.LENGTH_LONG).show();
            // Home opens before this screen closes, so the user lands there instead of on an empty
            // task.
            HomeActivity.launchHomeActivity(this);
            finish();
        } else {
            // The server didn't take the end of the route: it stays open.
            mRouteViewModel.rollbackEndRoute();
            Toast.makeText(this, R.string.text_route_finish_failed, Toast.LENGTH_LONG).show();
        }
    }
}
