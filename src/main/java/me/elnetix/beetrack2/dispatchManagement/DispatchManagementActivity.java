/*
 * Shows one or more selected dispatches in a tabbed screen. Intent extras supply the dispatch ids,
 * route, guide group and whether management is allowed, and onCreate loads the matching entities
 * into currentDispatchItems. On every resume an AsyncTask checks in the background whether the
 * selection mixes pickup, trunk and last-mile types. On the main thread it then either swaps the
 * pager for an error container or builds a pager with management and info tabs. A sticky sync
 * event re-maps the ids to the route's unmanaged dispatches by web id and refreshes both
 * fragments. A successful management returns result extras to the caller and finishes.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.dialogs.LowBatteryWarningDialog;
import me.elnetix.beetrack2.events.UpdateDispatchSyncDataInfoEvent;
import me.elnetix.beetrack2.helpers.BatteryStatusHelper;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.services.LocationTrackingService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Implements the fragment callback so DispatchManagementFragment can toggle the progress dialog
 * and report a finished management.
 */
public class DispatchManagementActivity extends BeetrackActivity implements DispatchManagementFragment.OnManagedDispatch {

    private static final String TAG = "DispatchManagementActivity";
    /**
     * Result extra key carrying gotoNextDispatch, which setGotoNextDispatch sets and
     * onManagementSucceeded writes.
     */
    public static final String GO_TO_NEXT_DISPATCH = "GO_TO_NEXT_DISPATCH";

    // Request code to start this activity for a result.
    public static final int REQUEST_CODE = 3;

    // Public key to add dispatch id
    public static final String KEY_DISPATCHES_ID = "KEY_DISPATCHES_ID";
    /**
     * Key for the long[] of local dispatch ids read in onCreate; a missing array leaves
     * mDispatchesIds null, so onResume starts no check task.
     */
    public static final String KEY_DISPATCHES_IDS = "KEY_DISPATCHES_IDS";
    /**
     * Result extra key; the value stored under it is an int[] of web ids, not a long[].
     */
    public static final String KEY_DISPATCHES_WEB_IDS = "KEY_DISPATCHES_WEB_IDS";
    /**
     * The value read under this key is a String, shown as the toolbar title after
     * StringUtil.getGuideIdsByHidingExtraChars.
     */
    public static final String KEY_DISPATCH_ID = "KEY_DISPATCH_ID";
    public static final String KEY_GUIDE_GROUP_ID = "KEY_GUIDE_GROUP_ID";
    /**
     * Result extra key for the id of selectedPlaceEntity, written only when a place has been set.
     */
    public static final String KEY_SELECTED_PLACE_ID = "KEY_SELECTED_PLACE_ID";
    /**
     * Read with default -1 and passed to RouteDao.getDispatchesUnmanagedForRoute when ids are
     * re-mapped after a sync.
     */
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    /**
     * Boolean extra deciding whether the pager has two tabs with management first, or a single
     * info tab.
     */
    public static final String KEY_DISPATCH_MANAGE = "KEY_DISPATCH_MANAGE";
    /**
     * Read into isOrderNotManaged and passed on to DispatchManagementFragment.newInstance.
     */
    public static final String KEY_IS_DISPATCH_NOT_MANAGED = "KEY_IS_DISPATCH_NOT_MANAGED";
    private static final String KEY_FRAGMENT_TAG = "KEY_FRAGMENT_TAG";
    /**
     * Boolean extra; when true, the pager is moved to position 1 right after its adapter is set.
     */
    public static final String ON_INFO_FRAGMENT = "ON_INFO_FRAGMENT";


    // Private key to return if dispatch is managed and its id
    private static final String KEY_DISPATCH_MANAGED = "KEY_DISPATCH_MANAGED";
    private static final String KEY_WEB_DISPATCH_MANAGED_ID = "KEY_WEB_DISPATCH_MANAGED_ID";
    private static final String KEY_DISPATCH_MANAGED_ID = "KEY_DISPATCH_MANAGED_ID";

    /**
     * Opened in onCreate with mode 0, that is private to the app.
     */
    private static final String DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF = "DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF";

    // ID for the info fragment.
    private final int INFO_FRAGMENT = 1;

    // ID for the complete instance fragment.
    private static final int DISPATCHED_FRAGMENT = 3;

    private static final String FRAGMENT_ON_ROUTE = "FRAGMENT_ON_ROUTE";

    private static final String FRAGMENT_DONE = "FRAGMENT_DONE";
    // Aux var to enable manage button
    private boolean isCanManageDispatch = false;
    /**
     * Taken from the intent and passed unchanged to the management fragment.
     */
    private boolean isOrderNotManaged = false;
    /**
     * Returned to the caller under GO_TO_NEXT_DISPATCH; stays false unless setGotoNextDispatch is
     * called.
     */
    private boolean gotoNextDispatch = false;
    // The dispatches opened in this screen
    private final List<DispatchEntity> currentDispatchItems = new ArrayList<>();
    /**
     * Local ids of the open dispatches. updateDispatchIds replaces this array after a sync, so it
     * can shrink or become empty, while currentDispatchItems keeps the entities loaded in
     * onCreate.
     */
    private long[] mDispatchesIds;
    private long mRouteId;
    private long mGuideGroupId;

    private PlaceEntity selectedPlaceEntity = null;
    /**
     * Lets the first two error branches add the BulkIncompatibleFragment only when the activity
     * was not recreated from saved state.
     */
    private Bundle mSavedInstanceState;
    // Progress dialog
    ProgressDialog progressDialog;
    // UI references
    private DispatchInfoFragment dispatchInfoFragment;
    /**
     * Both fragments are created lazily in the task's onPreExecute and reused on later resumes.
     */
    private DispatchManagementFragment dispatchManagementFragment;
    private ViewPager viewPager;
    private LowBatteryWarningDialog lowBatteryWarningDialog;
    private LinearLayout lowBatteryBanner;
    /**
     * Passed to BatteryStatusHelper.checkBatteryLevelStatus on each resume; the three callbacks
     * show the dialog, show the fixed banner, or hide the banner.
     */
    private BatteryStatusHelper.BatteryStatusListener batteryStatusListener = new BatteryStatusHelper.BatteryStatusListener() {
        @Override
        public void showSomeBatteryWarningDialog() {
            lowBatteryWarningDialog.showDialog(getSupportFragmentManager(), "LowBatteryWarningDialog");
        }

        @Override
        public void showSomeBatteryWarningFixedBanner() {
            lowBatteryBanner.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideAnyBatteryWarning() {
            lowBatteryBanner.setVisibility(View.GONE);
        }
    };
    private TabLayout tabLayout;
    private SharedPreferences mDispatchManagedPrefs;

    /**
     * Holds the place reported back in onManagementSucceeded; null means no place id is added to
     * the result.
     */
    public void setSelectedPlaceEntity(PlaceEntity selectedPlaceEntity) {
        this.selectedPlaceEntity = selectedPlaceEntity;
    }

    public PlaceEntity getSelectedPlaceEntity() {
        return selectedPlaceEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.tag(TAG).d("On Create");
        super.onCreate(savedInstanceState);
        // Kept for the check task, which runs later from onResume.
        mSavedInstanceState = savedInstanceState;

        EventBusRegisterHelper.registerOnEventBus(this);
        setContentView(R.layout.activity_dispatch_managment);

        // getIntent().getExtras() is then dereferenced directly, so the activity must be started
        // with extras. mDispatchesIds must be read before getUpdatedDispatchIds loads the
        // entities.
        mDispatchManagedPrefs = this.getSharedPreferences(DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF, 0);

        // We get all information from intent
        mDispatchesIds = getIntent().getExtras().getLongArray(KEY_DISPATCHES_IDS);
        mRouteId = getIntent().getExtras().getLong(KEY_ROUTE_ID, -1);
        isCanManageDispatch = getIntent().getExtras().getBoolean(KEY_DISPATCH_MANAGE, false);
        // Read through getBooleanExtra; false when absent.
        isOrderNotManaged = getIntent().getBooleanExtra(KEY_IS_DISPATCH_NOT_MANAGED, false);
        // Defaults to 0 when the extra is absent.
        mGuideGroupId = getIntent().getExtras().getLong(KEY_GUIDE_GROUP_ID);
        String title = getIntent().getExtras().getString(DispatchManagementActivity.KEY_DISPATCH_ID);
        // Load the selected dispatches
        getUpdatedDispatchIds();

        // Setting up toolbar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Show menu icon
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // The raw id string from the intent is shortened before display.
        toolbarTitle.setText(StringUtil.getGuideIdsByHidingExtraChars(title));

        // Low battery banner
        lowBatteryBanner = (LinearLayout) findViewById(R.id.low_battery_banner_id);
        lowBatteryWarningDialog = new LowBatteryWarningDialog();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Created here so the task's onPreExecute can show it on the first resume.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.setCancelable(false);
    }

    /**
     * Returns false when there are no extras or the key is absent.
     */
    public boolean isFinalOrder() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras.getBoolean("KEY_IS_FINAL_ORDER", false);
        } else
            return false;
    }

    /**
     * Returns a lazy Callable with the same rules as DispatchesListCheckAsync.doInBackground. A
     * null array or a single id yields false; otherwise the result is true when the loaded
     * dispatches fall into more than one type bucket.
     */
    private Callable<Boolean> checkIfDispatchListHasDifferentTypes(long[] dispatchI) {
        return () -> {
            if (dispatchI == null) {
                Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: dispatchesId array is null");
                return false;
            }
            if (dispatchI.length == 1) {
                Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: Just one dispatch selected");
                return false;
            }
            List<DispatchEntity> dispatchList = DispatchDao.getDispatchesByIds(dispatchI);
            // The set only de-duplicates bucket labels, so its size is the number of distinct
            // types, from 0 to 3.
            TreeSet<String> typeSet = new TreeSet<>();
            for (DispatchEntity dispatchEntity : dispatchList) {
                addDispatchTypeToTreeSet(typeSet, dispatchEntity);
            }
            Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: %s", typeSet.size());
            return typeSet.size() > 1;
        };
    }

    /**
     * Buckets by first match, so pickup wins over trunk and anything else counts as last mile; a
     * dispatch flagged as both pickup and trunk counts as pickup.
     */
    private void addDispatchTypeToTreeSet(TreeSet<String> typeSet, DispatchEntity dispatchEntity) {
        if (dispatchEntity.isPickup()) {
            typeSet.add("HAS_IS_PICK_UP");
        } else if (dispatchEntity.isTrunk()) {
            typeSet.add("HAS_HAS_IS_TRUNK");
        } else {
            typeSet.add("HAS_LAST_MILE");
        }
    }

    /**
     * Returns true as soon as any loaded dispatch lacks manage permission, which blocks bulk
     * management; an empty list gives false.
     */
    private boolean checkIfDispatchListHasManagePermission(long[] dispatchI) {
        List<DispatchEntity> dispatchList = DispatchDao.getDispatchesByIds(dispatchI);
        for (DispatchEntity dispatchEntity : dispatchList) {
            if (!dispatchEntity.isCanManageDispatch()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sticky main-thread subscriber, so an event posted earlier is also delivered when this
     * activity registers. A true value also refreshes the management fragment; the info fragment
     * is refreshed whenever ids remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateAddressLocationWhenNotificationTriggered(final UpdateDispatchSyncDataInfoEvent event) {
        Timber.tag("DispatchedManagementActivity").d("change title to : %s", event.getValue());
        // we get updated version of mDispatchesIds after sync
        updateDispatchIds();
        // Refreshes nothing when no selected dispatch is still unmanaged on the route.
        if (mDispatchesIds != null && mDispatchesIds.length > 0) {
            if (event.getValue()) {
                dispatchManagementFragment.refreshAndSyncData(mDispatchesIds);
            }
            dispatchInfoFragment.refreshAndSyncData(mDispatchesIds);
        }

        // We then need to remove any pending acknowledge from shared pref
       removeKeys();


        // Removing the sticky event stops it from being delivered again on the next registration,
        // such as the one in onResume.
        UpdateDispatchSyncDataInfoEvent myEvent = EventBus.getDefault().getStickyEvent(UpdateDispatchSyncDataInfoEvent.class);
        // Remove the sticky event once handled
        if (myEvent != null) {
            EventBus.getDefault().removeStickyEvent(myEvent);
        }
    }

    private void getUpdatedDispatchIds() {
        // Appends, so it is meant to run once; a null ids array is passed straight to the DAO.
        currentDispatchItems.addAll(DispatchDao.getDispatchesByIds(mDispatchesIds));
    }

    /**
     * Example: currentDispatchItems has web ids 10 and 20, and the route's unmanaged list holds
     * web 20 with local id 7 and web 30. mDispatchesIds becomes [7]. Order follows
     * currentDispatchItems, and repeated web ids in the route list give repeated ids.
     */
    private void updateDispatchIds() {
        List<DispatchEntity> dispatch = RouteDao.getDispatchesUnmanagedForRoute(mRouteId);
        List<Long> updatedDispatchIds = new ArrayList<>();
        for (DispatchEntity itemToFind : currentDispatchItems) {
            for (DispatchEntity d : dispatch) {
                if (itemToFind.getWebId() == d.getWebId()) {
                    updatedDispatchIds.add(d.getDispatchId());
                }
            }
        }
        // Copies the boxed list into the primitive array that the fragments and the check task
        // take.
        long[] updatedIds = new long[updatedDispatchIds.size()];
        for (int i = 0; i < updatedDispatchIds.size(); i++) {
            updatedIds[i] = updatedDispatchIds.get(i);
        }
        mDispatchesIds = updatedIds;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, LocationTrackingService.class);
        // Bound on every start; onStop unbinds only while mBound is set.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
        Timber.d("onStart: binding to service %s", mBound);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on each resume, as well as in onCreate.
        EventBusRegisterHelper.registerOnEventBus(this);
        BatteryStatusHelper.checkBatteryLevelStatus(getApplicationContext(), batteryStatusListener);
        // Runs on every resume, not only the first. The pager or error layout is rebuilt, and both
        // fragments are created in onPreExecute only if they do not exist yet.
        if (mDispatchesIds != null) {
            // Uses the current ids, which a sync may already have re-mapped.
            DispatchesListCheckAsync asyncTask = new DispatchesListCheckAsync(mDispatchesIds, mGuideGroupId);
            asyncTask.execute();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.tag(TAG).d("onStop");
        if (mBound) {
            // The service callback is cleared before unbinding, and mBound is reset so a later
            // stop does not unbind twice.
            mLocationTrackingService.destroyCallback();
            unbindService(mServiceConnection);
            mBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so events keep arriving while the activity is stopped.
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    /**
     * Method to switch between the fragments.
     *
     * @param fragment Fragment to switch.
     * @param id       View_container id.
     */
    public void setCurrentFragment(Fragment fragment, int id) {
        // commit is asynchronous; replace drops whatever fragment the container already holds.
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commit();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to use in the action bar
        // This is main menu layout.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The notify action is hidden for a single dispatch and stays visible when the ids array
        // is null.
        MenuItem notifyMenu = menu.findItem(R.id.action_notify);

        // If only one dispatch then it never should appears this button.
        if (mDispatchesIds != null && mDispatchesIds.length == 1)
            notifyMenu.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false lets the framework continue normal menu handling; up navigation goes
        // through onSupportNavigateUp.
        item.getItemId();
        return false;
    }

    @Override
    public void onManagementSucceeded() {

        // Getting the IDs of the completed orders
        int[] updatedDispatch = new int[currentDispatchItems.size()];
        for (int i = 0; i < currentDispatchItems.size(); i++) {

            // Check the stored status of each dispatch
            DispatchEntity dispatch = DispatchDao.getDispatchByWebId(currentDispatchItems.get(i).getWebId());
            if (dispatch == null)
                continue;
            else if (dispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE)
                continue;

            updatedDispatch[i] = currentDispatchItems.get(i).getWebId();
        }
        if (selectedPlaceEntity != null) {
            // Set only when a place was selected; otherwise the key carries whatever the incoming
            // intent held.
            getIntent().putExtra(KEY_SELECTED_PLACE_ID, selectedPlaceEntity.getId());
        }


        // Putting extra information in the intent in order to be it accessed from the calling activity
        getIntent().putExtra(KEY_DISPATCHES_WEB_IDS, updatedDispatch);
        getIntent().putExtra(GO_TO_NEXT_DISPATCH, getNextDispatchTag());
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    public void setGotoNextDispatch(boolean gotoNextDispatch) {
        this.gotoNextDispatch = gotoNextDispatch;
    }

    public boolean getNextDispatchTag() {
        return gotoNextDispatch;
    }

    @Override
    public void showHideProgressDialog(final boolean canShow) {
        // Posted through runOnUiThread so a call from any thread can toggle the dialog. Every call
        // except a show request while hidden ends in dismiss, including canShow true while already
        // showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (canShow && !progressDialog.isShowing()) {
                        // Replaces the waiting message set in onCreate.
                        progressDialog.setMessage(getString(R.string.text_please_wait));
                        progressDialog.show();
                    } else {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also finishes the activity explicitly after the default handling.
        finish();
    }

    /**
     * Shows the forbidden container and hides the pager and tabs.
     */
    private void hideLayoutForBulkManagementErrorState(ViewPager viewPager, TabLayout tabLayout) {
        FrameLayout forbiddenView = findViewById(R.id.forbidden_container);
        forbiddenView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Inner, non-static task, so it reads and assigns the activity's fragments, views and flags
     * directly.
     */
    class DispatchesListCheckAsync extends AsyncTask<Void, Void, Boolean> {

        /**
         * A copy of the ids passed in at construction; only doInBackground uses it, while
         * onPreExecute and onPostExecute read the activity's mDispatchesIds.
         */
        private long[] mDispatchesId;
        private long mGuideGroupId;

        public DispatchesListCheckAsync(long[] dispatchesId, long mGuideGroupId) {
            this.mDispatchesId = dispatchesId;
            this.mGuideGroupId = mGuideGroupId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the database check starts.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Created only once; later resumes reuse the same instances built with the first ids.
            if (dispatchManagementFragment == null) {
                dispatchManagementFragment = DispatchManagementFragment.newInstance(mDispatchesIds, mRouteId, mGuideGroupId, isOrderNotManaged);
            }
            if (dispatchInfoFragment == null) {
                dispatchInfoFragment = DispatchInfoFragment.newInstance(mDispatchesIds);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A null array or a single dispatch cannot mix types, so both return false without a
            // query.
            if (mDispatchesId == null) {
                Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: dispatchesId array is null");
                return false;
            }
            if (mDispatchesId.length == 1) {
                Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: Just one dispatch selected");
                return false;
            }
            // The database read runs off the main thread.
            List<DispatchEntity> dispatchList = DispatchDao.getDispatchesByIds(mDispatchesId);
            TreeSet<String> typeSet = new TreeSet<>();
            for (DispatchEntity dispatchEntity : dispatchList) {
                addDispatchTypeToTreeSet(typeSet, dispatchEntity);
            }
            Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: %s", typeSet.size());
            return typeSet.size() > 1;
        }

        @Override
        protected void onPostExecute(Boolean differentDispatchesTypes) {
            super.onPostExecute(differentDispatchesTypes);

            // Checks run in order: mixed types, then per-dispatch manage permission, then the
            // user's bulk permission. A single dispatch skips the last two and goes straight to
            // the pager.
            if (differentDispatchesTypes) {
                hideLayoutForBulkManagementErrorState(viewPager, tabLayout);
                if (mSavedInstanceState == null) {
                    setCurrentFragment(BulkIncompatibleFragment.newInstance(getString(R.string.error_bulk_main),
                            getString(R.string.error_bulk_instruction)), R.id.forbidden_container);
                }
            } else if (mDispatchesIds != null && mDispatchesIds.length > 1 && checkIfDispatchListHasManagePermission(mDispatchesIds)) {
                // Any dispatch lacking manage permission blocks a multi-dispatch selection.
                hideLayoutForBulkManagementErrorState(viewPager, tabLayout);
                if (mSavedInstanceState == null) {
                    setCurrentFragment(BulkIncompatibleFragment.newInstance(getString(R.string.text_can_not_do_bulk_management_for_un_manage_permission),
                            getString(R.string.text_make_a_new_selection)), R.id.forbidden_container);
                }
            } else if (mDispatchesIds!= null && mDispatchesIds.length > 1 && !UserSession.getUserInstance().getPermission().isMassiveManagement()) {
                hideLayoutForBulkManagementErrorState(viewPager, tabLayout);
                // Unlike the two branches above, this fragment is replaced even after recreation
                // from saved state.
                setCurrentFragment(BulkIncompatibleFragment.newInstance(getString(R.string.error_massive_management),
                        getString(R.string.massive_management_permission_request)), R.id.forbidden_container);
            } else {
                // Example: with isCanManageDispatch true there are two pages, management then
                // info; with false there is one page showing the info fragment.
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        switch (position) {
                            case 0:
                                return isCanManageDispatch ? dispatchManagementFragment : dispatchInfoFragment;
                            case 1:
                                return dispatchInfoFragment;
                            default:
                                // getCount returns only 1 or 2, so the pager never requests a
                                // position in this branch.
                                return new Fragment();
                        }
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        switch (position) {
                            case 0:
                                // Page 0 is titled as information when management is not allowed.
                                return isCanManageDispatch ? getString(R.string.management_title) : getString(R.string.text_information);
                            case 1:
                                return getString(R.string.information_title);
                            default:
                                return null;
                        }
                    }

                    @Override
                    public int getCount() {
                        return isCanManageDispatch ? 2 : 1;
                    }
                });
                // When on info tab
                Boolean onInfoFragment = getIntent().getExtras().getBoolean(ON_INFO_FRAGMENT);
                if (onInfoFragment) {
                    viewPager.setCurrentItem(1);
                }
                // The tabs are built from the adapter's titles, so this must follow setAdapter.
                tabLayout.setupWithViewPager(viewPager);
            }
            // The dialog is only dismissed while the activity is still alive, since it belongs to
            // this activity's window.
            if (!isFinishing() && !isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    // Resets the managed dispatch keys in shared preferences
    private void removeKeys() {
        // Each put is committed separately, so three synchronous writes run; the values are reset
        // to false or 0 rather than removed.
        if (mDispatchManagedPrefs != null) {
            SharedPreferences.Editor editor = mDispatchManagedPrefs.edit();
            editor.putBoolean(KEY_DISPATCH_MANAGED, false).commit();
            editor.putLong(KEY_DISPATCH_MANAGED_ID, 0).commit();
            editor.putLong(KEY_WEB_DISPATCH_MANAGED_ID, 0).commit();
        }
    }

}
