/*
 * Shows the signed-in driver's routes for the day and starts route work from them. onCreate builds
 * the presenter, the drawer, the route list and the buttons. Every onResume checks GPS and
 * availability and restarts the shared loader in route mode, and the presenter answers through
 * HomeContract.View methods such as showRouteSelector, displayTrucks and startRouteCreation. The
 * create button restarts the same loader in truck mode, and mTrucksRequested lets only that
 * request's answer open the truck picker or route creation. Sticky availability events keep the
 * session user and the status line in step.
 */
package me.elnetix.beetrack2.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.activities.WalkThroughActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dialogs.ConfirmDialogFragment;
import me.elnetix.beetrack2.dialogs.NewListDialogFragment;
import me.elnetix.beetrack2.dialogs.ProgressDialogFragment;
import me.elnetix.beetrack2.events.ChangeAvailabilityRequest;
import me.elnetix.beetrack2.helpers.LogoutHelper;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.location.DriverLocation;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.Route;
import me.elnetix.beetrack2.models.Truck;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.navigationDrawer.NavigationDrawerContract;
import me.elnetix.beetrack2.navigationDrawer.NavigationDrawerPresenter;
import me.elnetix.beetrack2.navigationDrawer.UserItemMenu;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryRouteListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The driver's home after login: today's routes, availability, the way into the pre-route flow
 * (choose one of the routes, or create one with a truck) and a drawer with the driver's tools.
 * The logic lives in HomePresenter; its loader brings the routes and the trucks.
 */
public class HomeActivity extends BeetrackActivity
        implements HomeContract.View, NavigationDrawerContract.View {

    private static final String TAG = HomeActivity.class.getSimpleName();

    /** Loader id and bundle key that HomePresenter's loader callbacks read. */
    private static final int HOME_LOADER_ID = 1;
    private static final String KEY_SEARCH_MODE = "SEARCH_ROUTE";

    /** Extras of goToRouteActivity: the local ids of the route and the truck. */
    private static final String KEY_ROUTE_ID = "route_id";
    private static final String KEY_TRUCK_ID = "truck_id";

    /**
     * Fragment-manager tags. notifyGPSoff looks its tag up to keep a single GPS prompt, while the
     * trucks dialog is shown directly and is not tracked in mDialogFragment.
     */
    private static final String TAG_PROGRESS_DIALOG = "home_progress_dialog";
    private static final String TAG_GPS_OFF_DIALOG = "gps_off_dialog";
    private static final String TAG_TRUCKS_DIALOG = "trucks_dialog";

    /**
     * Injected in onCreate before the drawer presenter is built, which receives it.
     */
    @Inject
    RouteService mRouteService;

    private HomePresenter mPresenter;
    private NavigationDrawerContract.UserActionsListener mNavigationListener;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The one dialog opened through showDialog. dismissDialog closes and forgets it, and
     * showDialog closes the previous one first.
     */
    private DialogFragment mDialogFragment;

    private View mAvailabilityLayout;
    private TextView mUserStatus;
    private TextView mEmptyRoutes;
    /**
     * The adapter wraps this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private final List<String> mRoutes = new ArrayList<>();
    private ArrayAdapter<String> mRoutesAdapter;

    /**
     * The loader hands its last result again whenever the screen starts, so the truck picker opens
     * only for a request the driver made.
     */
    private boolean mTrucksRequested = false;

    /**
     * From a non-Activity context such as the application, Android requires FLAG_ACTIVITY_NEW_TASK
     * to start an activity; from an activity the new screen joins that activity's task.
     */
    public static void launchHomeActivity(Context context) {
        Timber.tag(TAG).d("Launching Home Activity");
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before the NavigationDrawerPresenter below, which is handed mRouteService.
        BeetrackApplication.getAppComponent().inject(this);
        // The home screen checks on every resume that the driver has not been locked meanwhile.
        setCallUserApi(true);

        // The presenter also serves as the loader callbacks passed in restartLoader, so it must
        // exist before the first resume loads routes.
        mPresenter = new HomePresenter(this, LoaderManager.getInstance(this),
                UserSession.getUserInstance(), getApplicationContext());
        mNavigationListener = new NavigationDrawerPresenter(this, mRouteService);

        Toolbar toolbar = findViewById(R.id.home_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.home_title);
        mDrawerLayout = findViewById(R.id.home_drawer_layout);
        // Needs mDrawerLayout, found on the line above, to attach the toggle.
        addNavigationDrawer(toolbar);

        UserModel user = getCurrentUser();
        TextView greeting = findViewById(R.id.home_greeting);
        TextView account = findViewById(R.id.home_account);
        // Without a user the greeting and account keep the layout's own text.
        if (user != null) {
            greeting.setText(getString(R.string.home_greeting, user.getName()));
            account.setText(user.getAccountName());
        }

        mAvailabilityLayout = findViewById(R.id.home_availability_layout);
        mUserStatus = findViewById(R.id.home_user_status);
        // Opens the driver-location screen, reached from here for changing availability.
        findViewById(R.id.home_change_availability_button).setOnClickListener(v ->
                DriverLocation.launchDriverLocationActivtyStartRoute(HomeActivity.this));

        mEmptyRoutes = findViewById(R.id.home_empty_routes);
        ListView routesList = findViewById(R.id.home_routes_list);
        mRoutesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRoutes);
        routesList.setAdapter(mRoutesAdapter);
        // The pre-route flow opens on its route selection step, where the route is chosen.
        routesList.setOnItemClickListener((parent, view, position, id) -> openRouteFlow());
        findViewById(R.id.home_choose_route_button).setOnClickListener(v -> openRouteFlow());
        // The tapped button goes along as the anchor for the no-connection snackbar.
        findViewById(R.id.home_create_route_button).setOnClickListener(this::requestTrucks);

        enablePushNotifications();

        // Finished routes are cleaned once per start of the screen, not on every resume.
        if (savedInstanceState == null) {
            mPresenter.getAndDeleteFinishedRoutes();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a driver who turned GPS off meanwhile is prompted again;
        // notifyGPSoff keeps a second copy from opening.
        mPresenter.checkForGPS(this);
        // The status is refreshed only for a signed-in user, the same check loadTodaysRoutes
        // makes.
        if (getCurrentUser() != null) {
            mPresenter.setUserCurrentStatus();
        }
        // Routes reload on each resume, not only on creation, so coming back to this screen asks
        // for them again.
        loadTodaysRoutes();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState puts the drawer icon in step with whether the drawer was restored open or
        // closed.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the toolbar's home tap to open or close the drawer; other items go
        // to the base class.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Availability changed elsewhere (the availability screen, or the account data from the
     * server): the session user and the status line follow it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAvailabilityChanged(ChangeAvailabilityRequest event) {
        // EventBus hands sticky events again to each new subscriber, so the event is removed to
        // act on it once; it is removed even when the checks below ignore it.
        EventBus.getDefault().removeStickyEvent(event);
        // A null value carries no availability, and without a signed-in user there is nothing to
        // update.
        if (event.getValue() == null || getCurrentUser() == null) {
            return;
        }
        // A sticky event arrives while the base class registers in onCreate, before the presenter
        // exists; the status line is then shown on resume.
        if (mPresenter == null) {
            getCurrentUser().setAvailable(event.getValue());
            return;
        }
        mPresenter.setUserAsAvailable(event.getValue());
        mPresenter.setUserCurrentStatus();
    }

    /** (1) Loads */
    private void loadTodaysRoutes() {
        // Without a user the list keeps what it showed and no loader is started.
        if (getCurrentUser() == null) {
            return;
        }
        // The presenter shows nothing for an empty answer, so the list starts empty each time.
        mRoutes.clear();
        mRoutesAdapter.notifyDataSetChanged();
        mEmptyRoutes.setVisibility(View.VISIBLE);
        // The list is refilled only by showRouteSelector.
        restartLoader(HomeDataLoader.GET_ROUTE);
    }

    private void requestTrucks(View view) {
        // Offline, no request is made and mTrucksRequested stays false, so an earlier truck result
        // can't open the picker.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, view);
            return;
        }
        // Set before the restart so displayTrucks or startRouteCreation accepts this request's
        // answer. Each of them clears the flag, so only one of them acts per tap.
        mTrucksRequested = true;
        // Shown through showDialog so it is kept in mDialogFragment and can be closed with
        // dismissDialog.
        showDialog(ProgressDialogFragment.newInstance(getString(R.string.text_please_wait)), TAG_PROGRESS_DIALOG);
        restartLoader(HomeDataLoader.GET_TRUCK);
    }

    /**
     * Every mode uses loader id 1, so a restart discards the running request. For example, a tap
     * on create while routes still load replaces the route load with the truck load. The mode
     * travels in the bundle under KEY_SEARCH_MODE for the presenter's callbacks.
     */
    private void restartLoader(int searchMode) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SEARCH_MODE, searchMode);
        LoaderManager.getInstance(this).restartLoader(HOME_LOADER_ID, bundle, mPresenter);
    }

    private void openRouteFlow() {
        RouteFlowActivity.launchRouteFlowActivity(this);
    }

    /** (2) HomeContract.View */
    @Override
    public void showDialog(DialogFragment pDialogFragment, String pTag) {
        // Only one tracked dialog at a time: the progress dialog, for example, closes when the
        // next one opens.
        dismissDialog();
        mDialogFragment = pDialogFragment;
        pDialogFragment.show(getSupportFragmentManager(), pTag);
    }

    @Override
    public void notifyGPSoff() {
        // One prompt at a time; it comes back on the next resume while the GPS stays off.
        if (getSupportFragmentManager().findFragmentByTag(TAG_GPS_OFF_DIALOG) != null) {
            return;
        }
        ConfirmDialogFragment gpsOffFragment = ConfirmDialogFragment.newInstance(
                getString(R.string.gps_off_title),
                getString(R.string.gps_off_message),
                getString(R.string.gps_off_positive),
                getString(R.string.gps_off_negative));
        // Takes the driver to the system location settings.
        gpsOffFragment.setPositiveListener((dialogInterface, i) ->
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        gpsOffFragment.setNegativeListener((dialogInterface, i) -> dialogInterface.dismiss());
        gpsOffFragment.show(getSupportFragmentManager(), TAG_GPS_OFF_DIALOG);
    }

    @Override
    public void goToRouteActivity(Class<? extends BeetrackActivity> pActivityClazz, Truck pTruck, Route pRoute) {
        Intent intent = new Intent(this, pActivityClazz);
        // Ids of saved models; an unsaved one goes as 0.
        intent.putExtra(KEY_ROUTE_ID, pRoute.getId() != null ? pRoute.getId() : 0L);
        intent.putExtra(KEY_TRUCK_ID, pTruck.getId() != null ? pTruck.getId() : 0L);
        startActivity(intent);
    }

    @Override
    public void showRouteSelector(JsonArray pRoutes) {
        // Rebuilds the list from scratch. Elements that are not JSON objects are skipped, so an
        // array of an object, a null and an object gives two rows.
        mRoutes.clear();
        for (JsonElement element : pRoutes) {
            if (element.isJsonObject()) {
                mRoutes.add(describeRoute(element.getAsJsonObject()));
            }
        }
        mRoutesAdapter.notifyDataSetChanged();
        // The empty label shows exactly when no row was built.
        mEmptyRoutes.setVisibility(mRoutes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Missing or non-primitive fields fall back to an empty id and a count of 0, and the truck row
     * is used only when a truck object with an identifier is present. Example: {"id": 12,
     * "dispatch_count": 4, "truck": {"identifier": "AB12"}} formats home_route_row_truck with
     * "12", 4 and "AB12". Without the truck it formats home_route_row with "12" and 4.
     */
    private String describeRoute(JsonObject route) {
        // getAsString also turns a numeric id into text, so 12 becomes "12".
        String id = ObjectHelper.hasPrimitiveKey(route, "id") ? route.get("id").getAsString() : "";
        int dispatchCount = ObjectHelper.hasPrimitiveKey(route, "dispatch_count") ? route.get("dispatch_count").getAsInt() : 0;
        JsonObject truck = ObjectHelper.hasJsonObjectKey(route, "truck") ? route.getAsJsonObject("truck") : null;
        if (truck != null && ObjectHelper.hasPrimitiveKey(truck, "identifier")) {
            return getString(R.string.home_route_row_truck, id, dispatchCount, truck.get("identifier").getAsString());
        }
        return getString(R.string.home_route_row, id, dispatchCount);
    }

    @Override
    public void dismissDialog() {
        if (mDialogFragment != null) {
            // The base class's dismissDialog(DialogFragment) does the closing. The field is
            // cleared so a later call does nothing.
            dismissDialog(mDialogFragment);
            mDialogFragment = null;
        }
    }

    @Override
    public void displayTrucks(JsonArray pTrucks) {
        // The flag is cleared before the list is built, so a second delivery of the same answer is
        // dropped.
        if (!mTrucksRequested) {
            return;
        }
        mTrucksRequested = false;
        ArrayList<TruckEntity> trucks = new ArrayList<>();
        for (JsonElement element : pTrucks) {
            if (element.isJsonObject()) {
                trucks.add(ObjectHelper.buildTruckFromJson(element.getAsJsonObject(), false));
            }
        }
        // An empty or object-free array ends with an error snackbar anchored on the empty-routes
        // label. The flag is already cleared, so the driver must tap again.
        if (trucks.isEmpty()) {
            SnackbarHelper.showErrorSnackbar(this, mEmptyRoutes, R.string.empty_truck_assigned);
            return;
        }
        // Not in route: the picker goes on to the walkthrough or straight into route creation.
        NewListDialogFragment.newInstance(trucks).show(getSupportFragmentManager(), TAG_TRUCKS_DIALOG);
    }

    @Override
    public void startRouteCreation(TruckEntity pTruck) {
        if (!mTrucksRequested) {
            return;
        }
        mTrucksRequested = false;
        // As the picker does: the walkthrough, unless the driver chose to skip it, or route creation.
        if (!getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE)
                .getBoolean(getString(R.string.skip_walkthrough), false)) {
            WalkThroughActivity.launchWalkThroughActivityWithTruck(this, pTruck);
        } else {
            RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(this, pTruck);
        }
    }

    @Override
    public void attemptLogout() {
        // Logout runs only after the driver accepts; cancel just dismisses.
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_menu_logout)
                .setMessage(R.string.home_logout_message)
                .setPositiveButton(R.string.accept, (dialog, which) ->
                        LogoutHelper.performLogout(HomeActivity.this, getCurrentUser()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showUserStatus(boolean pUserStatus) {
        // The status line shows only for accounts that use availability.
        if (!UserPermission.getInstance().availabilityEnabled()) {
            mAvailabilityLayout.setVisibility(View.GONE);
            return;
        }
        mAvailabilityLayout.setVisibility(View.VISIBLE);
        // Html.fromHtml lets the two status strings carry HTML markup.
        mUserStatus.setText(Html.fromHtml(getString(pUserStatus ? R.string.isAvailable : R.string.isAvailableNot)));
    }

    /** (3) NavigationDrawerContract.View */
    @Override
    public void addNavigationDrawer(Toolbar toolbar) {
        // The toggle listens to the drawer so its icon follows the drawer's slides; onPostCreate
        // syncs its first state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        UserModel user = getCurrentUser();
        UserItemMenu userItemMenu = findViewById(R.id.home_drawer_user);
        // init runs before the name and company are set; without a user they are not set at all.
        userItemMenu.init(this);
        if (user != null) {
            userItemMenu.setUserName(user.getName());
            userItemMenu.setUserCompany(user.getAccountName());
        }

        // The drivers signed in on this device; tapping another one switches to that driver.
        RecyclerView profiles = findViewById(R.id.home_drawer_profiles);
        profiles.setLayoutManager(new LinearLayoutManager(this));
        // Every tap closes the drawer, but only a callback with pEdit true starts the activity for
        // that user.
        profiles.setAdapter(new CompanyProfileAdapter(UserModelImp.getAuthenticatedUsers(), (pUser, pEdit) -> {
            closeDrawer();
            if (pEdit) {
                mNavigationListener.startActivityWithUser(HomeActivity.this, pUser);
            }
        }));

        // mCurrentUserSession comes from the base class. With no permissions, both the chat and
        // collection-history entries are hidden.
        Permissions permissions = mCurrentUserSession.getPermission();
        View chat = findViewById(R.id.home_drawer_chat);
        chat.setVisibility(permissions != null && permissions.isChatEnabled() ? View.VISIBLE : View.GONE);
        chat.setOnClickListener(v -> {
            closeDrawer();
            mNavigationListener.chatIntent(HomeActivity.this);
        });
        View collectionHistory = findViewById(R.id.home_drawer_collection_history);
        collectionHistory.setVisibility(permissions != null && permissions.isEnableCOD() ? View.VISIBLE : View.GONE);
        collectionHistory.setOnClickListener(v -> {
            closeDrawer();
            startActivity(new Intent(HomeActivity.this, CollectionHistoryRouteListActivity.class));
        });
        findViewById(R.id.home_drawer_profile).setOnClickListener(v -> {
            closeDrawer();
            mNavigationListener.profileIntent(HomeActivity.this);
        });
        findViewById(R.id.home_drawer_settings).setOnClickListener(v -> {
            closeDrawer();
            mNavigationListener.settingsIntent(HomeActivity.this);
        });
        // Unlike the other entries, adding a user leaves the drawer open.
        findViewById(R.id.home_drawer_add_user).setOnClickListener(v ->
                mNavigationListener.addNewUser(HomeActivity.this));
        findViewById(R.id.home_drawer_logout).setOnClickListener(v -> {
            closeDrawer();
            attemptLogout();
        });
    }

    /**
     * Used by the drawer entries; onBackPressed closes the same start-side drawer.
     */
    private void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }
}
