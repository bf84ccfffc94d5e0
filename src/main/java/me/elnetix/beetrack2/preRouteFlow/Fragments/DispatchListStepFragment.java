/*
 * Shows the dispatches of a route that is being created or edited as a list the user can reorder,
 * search and filter. The user can add guides, delete them with undo, geo-reference them, and
 * reorder the route by hand or through a server-side optimisation. The dispatch data lives in the
 * activity-scoped RouteFlowViewModel: an observer on its LiveData pushes each new list into
 * DispatchAdapter, and server syncs (DispatchEntityPaginator) and the optimisation calls write
 * their results back into the view model. A flag in the MANUAL_OPTIMISATION_PREFS shared
 * preferences is set whenever the order changes, and it is read each time the optimisation bottom
 * sheet opens. Views are built in onCreateView, the view model and the injected RouteService
 * become available in onActivityCreated, and onResume decides whether to fetch dispatches from the
 * server.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.AddDispatchEventInterface;
import me.elnetix.beetrack2.activities.AddGuidesActivity;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.activities.GeoReferenceOrderActivity;
import me.elnetix.beetrack2.activities.GroupActivity;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.UserEndLocationDao;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.GetRouteDispatchesOptimizedBody;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.StartingPoint;
import me.elnetix.beetrack2.data.entity.UserEndLocationEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dialogs.ProgressDialogFragment;
import me.elnetix.beetrack2.events.GroupGuidesMenuItemClick;
import me.elnetix.beetrack2.events.RefreshDispatchSizeOnFilterEvent;
import me.elnetix.beetrack2.events.ShowTargetViewMenuItemEvent;
import me.elnetix.beetrack2.events.StartDragViewHolderEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.LocationHelper;
import me.elnetix.beetrack2.helpers.MapLocationHelper;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.helpers.RetrofitCallsHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.helpers.Util;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.interfaces.OnStartDragListener;
import me.elnetix.beetrack2.interfaces.ResultListener;
import me.elnetix.beetrack2.models.GroupCategory;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.paginators.DispatchEntityPaginator;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Adapters.DispatchAdapter;
import me.elnetix.beetrack2.preRouteFlow.Adapters.DispatchRecyclerView;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.ItemTouchHelperCallback;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.ChooseOrdersSingleton;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.RouteOptimisationMapsActivity;
import me.elnetix.beetrack2.routeManagement.OnRouteFragment;
import me.elnetix.beetrack2.routeManagement.OnStopDragListener;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The fragment implements the drag listeners so the touch helper and adapter can report drags, and
 * it implements both optimisation listener interfaces so the bottom sheets it opens can call back
 * into it. It also implements OnBackPressHandle so the host can ask whether leaving would drop
 * newly added dispatches.
 */
@SuppressWarnings({"ConstantConditions", "deprecation"})
public class DispatchListStepFragment extends Fragment implements OnStartDragListener, OnStopDragListener, OnBackPressHandle, RouteOptimisationBottomSheetFragment.RouteOptimisationListener, AutomaticOptimisationBottomSheetFragment.AutomaticOptimisationListener {

    private static final String TAG = "DispatchListStepFragment";
    // Argument key read in onCreate. When its value is true, the fragment is in route creation
    // mode: the delete option shows in each row's menu and the category dialog opens on first
    // display.
    public static final String ROUTE_CREATION = "ROUTE_CREATION";
    private static final String ROUTE_ENTITY = "route_id";
    private static final String ROUTE_WEB_ID = "route_web_id";
    private static final int CUSTOM_FIELD_ITEM_ID = 0;
    private static final String IN_GROUP = "in_group";
    private static final String VIEW_IN_GROUP = "view_in_group";
    // Bundle key for the route parcelable written in onSaveInstanceState and read back in
    // onActivityCreated.
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    private static final int CURRENT_STEP = 3;
    private static final boolean BACK_TO_GROUP = true;

    // Filled by the application component in onActivityCreated, so any call that uses it must come
    // after that point.
    @Inject
    RouteService mRouteService;
    private View mView;
    private DispatchAdapter mAdapter;
    private DispatchRecyclerView mRecyclerView;
    private EmptyStateCustomView mEmptyStateCustomView;
    private ProgressDialogFragment progressDialog;
    private Realm mRealm;
    private ItemTouchHelper mItemTouchHelper;
    private String mCustomFieldTitle;
    // Web id of the route taken from the view model. Zero means the route has not been saved on
    // the server yet, which hides sync, skips the initial fetch and affects the geo-reference
    // option.
    private Integer mRouteId;
    private FloatingActionButton mFloatingActionButton;
    // True only when the fragment arguments ask for route creation; defaults to false when no
    // arguments are given.
    private boolean mCreateRoute;
    // Set in onCreateOptionsMenu and cleared in onDestroyView; the code that changes menu item
    // visibility depends on it being set.
    private Menu mMenu;
    private RouteFlowViewModel mRouteFlowViewModel;
    // The adapter calls this with the row's option button and position, and it opens the
    // per-dispatch popup built by setGuideOptions.
    private OptionClickListener<DispatchEntity> mDispatchClickListener = (entity, view, position) -> setGuideOptions(entity, view, position);
    private UserModelImp mCurrentUserModel;
    private EditText mSearchEditText;
    private EditText mBarcodeET;
    private ImageButton mBarcodeIB;
    private LinearLayout mSearchBarLL;
    private MenuItem menuSearchItem;
    private UserEndLocationDao userEndLocationDao;
    // Start and end points for the optimisation request. performRouteOptimisation treats a
    // latitude of 0 as not set.
    private Location startLocation = new Location("");
    private Location endLocation = new Location("");
    // Replaced by the results of getCurrentLocation and LocationHelper; until then it is an empty
    // Location with zero coordinates.
    private Location currentLocation = new Location("");
    private LinearLayout llRouteOptimisation;
    private RelativeLayout rlNext;
    // Flipped on each tap of the search icon; it decides whether the tap opens or closes the
    // search bar.
    private boolean mOpenSearchEditText = false;
    // True while search is active. onResume and refreshMenuItemsVisibility check it so they keep
    // the filtered list and the search UI instead of resetting them.
    private boolean isSearchBarEnabled = false;
    private boolean isStartChecked = false;
    private boolean isEndChecked = false;
    // Set in onAttach only when the host activity implements the listener; without it the map menu
    // option does nothing.
    private ConfirmRouteStepFragment.MapDispatchesListener mapDispatchesListener;
    // Network availability sampled in onCreateView and again in onResume, not tracked live; the
    // sync menu option relies on this snapshot.
    private boolean mFlagInternetConnection;
    // Null until the user picks a category in the dialog. A category with a non-null webId sends
    // the add button to GroupActivity instead of AddGuidesActivity.
    private GroupCategory categorySelected;
    // Both listener fields point at this fragment (set in onCreateView) and are passed to the
    // bottom sheets so those sheets call back here.
    private RouteOptimisationBottomSheetFragment.RouteOptimisationListener routeOptimisationListener;
    private AutomaticOptimisationBottomSheetFragment.AutomaticOptimisationListener automaticOptimisationListener;

    private MapLocationHelper mapLocationHelper;

    // Fetched again from the activity each time it is used; it holds the
    // KEY_RETURN_TO_ORIGINAL_ROUTE flag.
    private SharedPreferences manualOptimisationPrefs;
    private String mStart;
    private String mEnd;
    private boolean isFromManualOptimisation = false;
    // Copied from the preference flag right before the optimisation sheet opens, and passed to
    // that sheet.
    private boolean isOrdersOptimised = false;

    public DispatchListStepFragment() {}

    // Releases every view reference, and the Realm instance opened in onCreateView, because the
    // fragment object can outlive its view. The adapter is detached from the recycler before the
    // fields are nulled, and Realm is closed because each new view opens its own default instance.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMenu = null;
        mapLocationHelper.clear();
        mapLocationHelper = null;
        mView = null;
        progressDialog = null;
        mRecyclerView.setAdapter(null);
        mAdapter = null;
        mRecyclerView = null;
        mSearchEditText = null;
        mEmptyStateCustomView = null;
        mFloatingActionButton = null;
        mItemTouchHelper = null;
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    // Creates the fragment with no arguments, so mCreateRoute stays false unless the caller sets
    // an arguments bundle with ROUTE_CREATION before the fragment is attached.
    public static DispatchListStepFragment newInstance() {
        return new DispatchListStepFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Checks the host type instead of casting directly, so a host that does not implement
        // MapDispatchesListener still attaches without error.
        if (context instanceof ConfirmRouteStepFragment.MapDispatchesListener) {
            mapDispatchesListener = (ConfirmRouteStepFragment.MapDispatchesListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("OnCreate");
        // Reads the creation flag once; the value then lasts for the lifetime of the fragment
        // instance, across view recreation.
        if (getArguments() != null) {
            mCreateRoute = getArguments().getBoolean(ROUTE_CREATION, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters: the adapter must exist before buildRecyclerView attaches it,
        // and Realm must be opened before UserEndLocationDao is built on it.
        mView = inflater.inflate(R.layout.guide_list_step_fragment, container, false);
        // Without this call the system never calls onCreateOptionsMenu, and mMenu stays null.
        setHasOptionsMenu(true);

        mapLocationHelper = new MapLocationHelper(getActivity());

        mEmptyStateCustomView = mView.findViewById(R.id.dispatch_empty_view);
        mEmptyStateCustomView.setGuideEmptyState();
        mRecyclerView = mView.findViewById(R.id.third_step_recycler_view);
        // The recycler shows this empty view itself when the list is empty; the
        // setSearchFailEmptyState subscriber later switches its content.
        mRecyclerView.setEmptyStateCustomView(mEmptyStateCustomView);
        mBarcodeIB = mView.findViewById(R.id.barcode_button);
        mBarcodeET = mView.findViewById(R.id.barcode_edit_text);
        mSearchBarLL = mView.findViewById(R.id.layout_barcode_edit_text);
        mFloatingActionButton = mView.findViewById(R.id.add_guides_button);
        llRouteOptimisation = mView.findViewById(R.id.llRouteOptimisation);
        rlNext = mView.findViewById(R.id.rlNext);
        routeOptimisationListener = this;
        automaticOptimisationListener = this;
        mFloatingActionButton.setOnClickListener(view -> {
            navigateToAddGuidesActivity();
        });
        // Created here with the row option callback; it receives the view model in
        // onActivityCreated and its data through the LiveData observer.
        mAdapter = new DispatchAdapter(mDispatchClickListener, null);

        // First snapshot of connectivity; onResume takes it again before deciding to fetch.
        mFlagInternetConnection = BeetrackApplication.isNetworkAvailable(getContext());
        buildRecyclerView();

        mCurrentUserModel = UserSession.getUserInstance();
        mRealm = Realm.getDefaultInstance();
        userEndLocationDao = new UserEndLocationDao(mRealm);

        // Asynchronous: currentLocation may still hold the empty zero location when the user
        // starts an optimisation, so performAccept asks for a fresh fix whenever the carrier
        // location is chosen as the start.
        getCurrentLocation();

        setSearchListeners();

        // The scanned value goes into the search field, where the TextWatcher in
        // setSearchListeners filters the list by that code.
        mBarcodeIB.setOnClickListener(view -> {
            ScanQRActivity.launchScanQRActivity(requireActivity(), true, true, true, new ScanQRActivity.OnScanResult() {
                @Override
                public void scanResult(String value) {
                    // The shared click guard drops the callback when it returns false; the null
                    // check covers a scan that returns after the view is destroyed.
                    if (!Util.toBeContinueTheClickEvent()) return;
                    if (mBarcodeET == null) return;
                    mBarcodeET.setText(value);
                    mBarcodeET.setSelection(value.length());
                }
            });
        });

        // Opens the optimisation sheet and tells it whether the order has already been changed,
        // based on the stored preference flag.
        llRouteOptimisation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.toBeContinueTheClickEvent()) return;
                manualOptimisationPrefs = getActivity().getSharedPreferences("MANUAL_OPTIMISATION_PREFS",
                        Context.MODE_PRIVATE);
                isOrdersOptimised = manualOptimisationPrefs.getBoolean("KEY_RETURN_TO_ORIGINAL_ROUTE", false);
                RouteOptimisationBottomSheetFragment.newInstance(routeOptimisationListener,
                        isOrdersOptimised).show(requireActivity().getSupportFragmentManager(), "");
            }
        });

        // The fragment's own Next control passes the tap to the host activity, which must be a
        // RouteFlowActivity.
        rlNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.toBeContinueTheClickEvent()) return;
                ((RouteFlowActivity) getActivity()).moneyCollectFinishClick();
            }
        });

        Timber.tag(TAG).d("OnCreateView");
        // Next starts disabled; onResume and the sync paths enable it once the adapter holds at
        // least one dispatch.
        disableNextBt();
        return mView;
    }

    // True only for a chosen category that has a web id; a null category or a null webId keeps the
    // normal add-guides flow.
    private boolean userHasSelectedSheetRouteFlow(GroupCategory selectedCategory) {
        return (selectedCategory != null &&
                        selectedCategory.webId != null
        );
    }

    // Runs after onCreateView, so the views exist while the view model and the injected service
    // are only set up here.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = getString(R.string.third_step_title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        BeetrackApplication app = (BeetrackApplication) getActivity().getApplication();
        // Injects mRouteService; optimisation and original-route requests depend on it.
        app.getAppComponent().inject(this);
        // Scoped to the activity, so every route flow step shares the same route and dispatch
        // list.
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        // After recreation, the route is restored from the saved parcelable and its dispatch list
        // is pushed back into the view model before the id is read.
        if (savedInstanceState != null) {
            RouteEntity entity = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);
            mRouteFlowViewModel.setRoute(entity);
            mRouteFlowViewModel.setDispatches(entity.getDispatches());
            mRouteId = mRouteFlowViewModel.getRoute().getWebId();
        } else {
            mRouteId = mRouteFlowViewModel.getRoute().getWebId();
            // A non-zero web id means an existing route is being edited; for a new route, a user
            // without add permission loses the add button.
            boolean isEditRoute = mRouteFlowViewModel.getRoute().getWebId() != 0;

            if (!isEditRoute && !UserSession.getUserInstance().getPermission().isCanAdd()) {
                mFloatingActionButton.setVisibility(View.GONE);
            }
        }
        // Each new list from the view model replaces the adapter data, scrolls to the top and
        // refreshes the menu.
        Observer<List<DispatchEntity>> observer = dispatchEntities -> {
            if (mAdapter != null) {
                mAdapter.setDispatches(dispatchEntities);
                scrollToFirstPositionOfRecycler();
                refreshMenuItemsVisibility();
                Timber.tag(TAG).d("Observe dispatch changes");
            }
        };
        // The observer is tied to the activity's lifecycle, not the view's, so it keeps firing
        // after onDestroyView; the mAdapter null check above covers that gap.
        mRouteFlowViewModel.getDispatches().observe(getActivity(), observer);

        // Takes the dispatch count as the baseline only while no baseline exists (-1).
        // checkWeatherNewGuidesWereAdded compares against it: with a baseline of 5, adding 2
        // dispatches gives 7 > 5, so leaving is intercepted.
        if (dispatchesSize < 0) {
            dispatchesSize = mRouteFlowViewModel.getRouteDispatches().size();
        }
        mAdapter.setRouteViewModel(mRouteFlowViewModel);
        // The category dialog appears only in creation mode and only until a category has been
        // picked, because categorySelected lives on the fragment instance and survives view
        // recreation.
        if (mCreateRoute && categorySelected == null) {
            checkGroupCategories();
        }
        showRouteOptimiseIcons();
    }

    // Posts the scroll to the main looper with a 200 ms delay; by then the view may have been
    // destroyed, which is why the recycler is null-checked.
    private void scrollToFirstPositionOfRecycler() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mRecyclerView != null) mRecyclerView.smoothScrollToPosition(0);
        }, 200);

    }

    // Driver type 1 never sees the optimisation controls; others see them only with drag
    // permission on a saved route. The menu may not exist yet: onCreateOptionsMenu calls this again.
    private void showRouteOptimiseIcons() {
        if (UserSession.getUserInstance().getLoggedUser().getDriverType() == 1) {
            llRouteOptimisation.setVisibility(View.GONE);
            if (mMenu != null) mMenu.findItem(R.id.reorder_route_optimized_option_id).setVisible(false);
        } else if (UserSession.getUserInstance().getLoggedUser().getPermissions().isCanDragPreRoute() && mRouteFlowViewModel.getRoute().getWebId() != 0) {
            llRouteOptimisation.setVisibility(View.VISIBLE);
        } else {
            llRouteOptimisation.setVisibility(View.GONE);
        }
    }

    // Does nothing until the menu exists. The group option shows only when the adapter reports
    // addresses or custom fields, and a ShowTargetViewMenuItemEvent with the item id is posted on
    // the default EventBus when it is visible.
    private void refreshMenuItemsVisibility() {
        if (mMenu != null) {
            MenuItem groups = mMenu.findItem(R.id.group_guides);
            groups.setVisible(mAdapter.haveAddress() || mAdapter.haveCustomFields());
            if (groups.isVisible()) {
                EventBus.getDefault().post(new ShowTargetViewMenuItemEvent(groups.getItemId()));
            }
            // A rebuilt menu starts in its default state, so an active search has its clear icon,
            // hidden buttons and open bar applied again.
            if (isSearchBarEnabled) {
                mMenu.findItem(R.id.action_search).setVisible(true);
                mMenu.findItem(R.id.action_search).setIcon(getResources().getDrawable(R.drawable.ic_clear));
                hideButtonsOnSearchAction();
                searchBarVisible(true);
            }
        }
    }

    // With a sheet category selected, opens GroupActivity. Otherwise opens AddGuidesActivity,
    // whose callback adds each new dispatch to the view model, and the LiveData observer then
    // refreshes the list.
    private void navigateToAddGuidesActivity() {
        if (userHasSelectedSheetRouteFlow(categorySelected)) {
            goToSheetRouteActivity();
        } else {
            AddGuidesActivity.launchAddGuidesActivityFromPreRoute(getContext(), mRouteFlowViewModel.getRoute(), false, new AddDispatchEventInterface() {
                @Override
                public void addDispatchEvent(DispatchEntity addedDispatch) {
                    mRouteFlowViewModel.addDispatchToRoute(addedDispatch);
                }
            });
        }
        // Applies the transition on both paths, right after the activity launch.
        getActivity().overridePendingTransition(R.anim.enter_bottom_to_top_anim, R.anim.exit_scale_and_fade_out_anim);
    }

    // Shows nothing when no user is logged in or the account has no group categories, which leaves
    // the user on the plain list. Otherwise the dispatches category is inserted at index 0 of the
    // returned list, so choice 0 in the dialog is that category.
    protected void checkGroupCategories() {
        Timber.tag(TAG).d("checkGroupCategories");
        if (UserSession.getUserInstance().getLoggedUser() == null) return;
        long driverAccountId = UserSession.getUserInstance().getLoggedUser().getAccountId();
        List<GroupCategory> groupCategories = UserModelImp.getGroupCategories(driverAccountId);
        if (ObjectHelper.isEmpty(groupCategories)) return;
        groupCategories.add(0, GroupCategory.getDispatchesCategory(getActivity()));
        Timber.tag(TAG).d("Found " + groupCategories.size() + " categories, showing dialog");
        openGroupCategoriesDialog(groupCategories);
    }

    // The dialog cannot be cancelled, so the user has to pick a row; the index passed to the click
    // handler selects from the same list that feeds the adapter.
    protected void openGroupCategoriesDialog(final List<GroupCategory> groupCategories) {
        final ArrayAdapter<GroupCategory> adapter =
                new ArrayAdapter<GroupCategory>(getActivity(), R.layout.layout_group_select, groupCategories);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_category);
        builder.setCancelable(false);
        builder.setAdapter(adapter, (dialog, which) -> {
            dialog.dismiss();
            onCategorySelected(groupCategories.get(which));
        });
        builder.create().show();
        ((RouteFlowActivity) requireActivity()).setVisibilityOfBottomBar(View.GONE);
    }

    // Stores the choice first, because navigateToAddGuidesActivity and goToSheetRouteActivity both
    // read categorySelected.
    protected void onCategorySelected(GroupCategory groupCategory) {
        this.categorySelected = groupCategory;
        if (!userHasSelectedSheetRouteFlow(groupCategory)) {
            navigateToAddGuidesActivity();
        } else {
            goToSheetRouteActivity();
        }
    }

    // Request code 234 is the one onActivityResult checks to turn the returned guide numbers into
    // dispatches.
    private void goToSheetRouteActivity() {
        Intent intent = new Intent(getActivity(), GroupActivity.class);
        intent.putExtra("category_id", categorySelected.webId);
        startActivityForResult(intent, 234);
    }

    // Builds a bare dispatch that carries only a guide with the given code; everything else keeps
    // the defaults of DispatchEntity.
    private DispatchEntity addGuide(String code) {
        DispatchEntity dispatchEntity = new DispatchEntity();
        if (dispatchEntity.getDispatchGuide() == null) {
            GuideEntity guideEntity = new GuideEntity();
            guideEntity.setCode(code);
            dispatchEntity.setDispatchGuide(guideEntity);
        }
        return dispatchEntity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.tag(TAG).d("OnStart");
    }

    // Registers on EventBus here and unregisters in onPause, so the @Subscribe methods only
    // receive events while the fragment is resumed.
    @Override
    public void onResume() {
        super.onResume();
        EventBusRegisterHelper.registerOnEventBus(this);

        // The add button follows the add permission each time the fragment resumes, which
        // overrides the visibility set in onActivityCreated.
        if (!UserSession.getUserInstance().getLoggedUser().getPermissions().isCanAdd()) {
            mFloatingActionButton.setVisibility(View.GONE);
        } else {
            mFloatingActionButton.setVisibility(View.VISIBLE);
        }

        // The activity's Next button is enabled only when the route in the view model already
        // holds dispatches.
        if (mRouteFlowViewModel.getRouteDispatches() != null && !mRouteFlowViewModel.getRouteDispatches().isEmpty()) {
            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
        } else {
            ((RouteFlowActivity) getActivity()).setEnableNextButton(false);
        }
        mFlagInternetConnection = BeetrackApplication.isNetworkAvailable(getContext());
        // Fetches only when online, when the adapter is empty, and when the route exists on the
        // server (web id not 0); a new route has nothing to fetch.
        if (mFlagInternetConnection && mAdapter.getDispatches().size() == 0 && mRouteFlowViewModel.getRoute().getWebId() != 0) {
            getDispatches();
        } else if (!mFlagInternetConnection) {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), mView);
        }
        // While search is active the view model list is not pushed again, so the filtered results
        // on screen are not replaced by the full list.
        if (mRouteFlowViewModel.getDispatches().getValue() != null) {
            if (!isSearchBarEnabled) {
                mAdapter.setDispatches(mRouteFlowViewModel.getDispatches().getValue());
            }
            if (mAdapter.getDispatches().size() > 0) {
                enableNextBt();
                ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
            } else {
               disableNextBt();
            }

            // The search icon is hidden when there is nothing to search and shown otherwise, but
            // only while the fragment is visible.
            if (mMenu != null && isVisible()) {
                if (mAdapter.getDispatches().size() == 0) {
                    mMenu.findItem(R.id.action_search).setVisible(false);
                } else {
                    mMenu.findItem(R.id.action_search).setVisible(true);
                }
            }
        }
        if (!isSearchBarEnabled) {
            refreshMenuItemsVisibility();
        }
        Timber.tag(TAG).d("OnResume");
        Timber.tag(TAG).d("OnResume Dispatches %s", mAdapter.getDispatches().toString());
    }

    // Recalculates dispatch slots through the adapter before the fragment leaves the screen,
    // skipping an empty list, then stops receiving bus events.
    @Override
    public void onPause() {
        super.onPause();
        if (!mAdapter.getDispatches().isEmpty()) {
            mAdapter.recalculateDispatchesSlot();
        }
        EventBusRegisterHelper.unregisterOnEventBus(this);
        Timber.tag(TAG).d("OnPause");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Stores the menu and hides sync for a route that is not saved yet (web id 0). It then sets
    // visibility for the group, search and optimisation items, which could not be set before the
    // menu existed.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.guilde_list_step_fragment_toolbar_options, menu);
        mMenu = menu;
        if (mRouteFlowViewModel.getRoute().getWebId() == 0) {
            mMenu.findItem(R.id.sync_dispatches).setVisible(false);
        }
        // Handles the group option by posting GroupGuidesMenuItemClick on the default EventBus,
        // and returns true to consume the click.
        mMenu.findItem(R.id.group_guides).setOnMenuItemClickListener(item -> {
            EventBus.getDefault().post(new GroupGuidesMenuItemClick());
            return true;
        });

        refreshMenuItemsVisibility();
        // Called again here because the call in onActivityCreated may run before the menu exists
        // and so could not hide the reorder item.
        showRouteOptimiseIcons();
        Timber.tag(TAG).d("OnCreateOptionMenu");
        mMenu.findItem(R.id.see_dispatches_map_option_id).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                goToDispatchesOnMapScreen();
                return true;
            }
        });
        // Same action as the optimisation row in the layout, without the repeated-click guard.
        mMenu.findItem(R.id.reorder_route_optimized_option_id).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                manualOptimisationPrefs = getActivity().getSharedPreferences("MANUAL_OPTIMISATION_PREFS",
                        Context.MODE_PRIVATE);
                isOrdersOptimised = manualOptimisationPrefs.getBoolean("KEY_RETURN_TO_ORIGINAL_ROUTE", false);
                RouteOptimisationBottomSheetFragment.newInstance(routeOptimisationListener,
                        isOrdersOptimised).show(requireActivity().getSupportFragmentManager(), "");
                return true;
            }
        });
        refreshMenuItemsVisibility();
    }

    // Returns null and shows a toast when there is no dispatch. A dispatch without coordinates
    // gives a Location with latitude 0, which performRouteOptimisation treats as missing.
    // Coordinates are stored as strings and parsed with Double.parseDouble, so a value that is not
    // a number throws NumberFormatException.
    private Location getDispatchLocation(DispatchEntity firstDispatch) {
        Location dispatchLocation = new Location("");

        if (firstDispatch == null) {
            Toast.makeText(getActivity(), getString(R.string.empty_dispatch_message), Toast.LENGTH_SHORT).show();
            return null;
        }

        if (firstDispatch.getDispatchGuide() != null && firstDispatch.getDispatchGuide().getAddress() != null &&
                firstDispatch.getDispatchGuide().getAddress().hasCoordinates()) {

            AddressEntity addressEntity = firstDispatch.getDispatchGuide().getAddress();
            dispatchLocation.setLatitude(Double.parseDouble(addressEntity.getLatitude()));
            dispatchLocation.setLongitude(Double.parseDouble(addressEntity.getLongitude()));
        }
        return dispatchLocation;
    }

    // On success currentLocation is replaced; on a null result it keeps its previous value and a
    // toast is shown.
    private void getCurrentLocation() {

        mapLocationHelper.getCurrentLocation(new ResultListener<Location>() {
            @Override
            public void finish(Location result) {
                if (result != null) {
                    currentLocation = result;
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_getting_current_location),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void goToDispatchesOnMapScreen() {
        if (mapDispatchesListener != null) {
            mapDispatchesListener.onMapDispatchesClick();
        }
    }

    // Sync runs only when online and no other tracked call is in progress; the in-process flag is
    // set here and released by requestSyncDispatches when it ends, so a second tap during a sync
    // does nothing. Other items are intercepted when new dispatches were added since the baseline,
    // and the confirmation dialog consumes the event.
    @Override
public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.sync_dispatches) {
        if (mFlagInternetConnection) {
            if (!RetrofitCallsHelper.getCallInProcess(getContext())) {
                RetrofitCallsHelper.setCallInProcess();
                showProgressDialog();
                requestSyncDispatches(getString(R.string.request_dispatches_from_web));
            }
        } else {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), mView);
        }
    } else if (item.getItemId() == R.id.action_search) {
        searchIconClick(mMenu.findItem(R.id.action_search));
    } else {
        boolean isNewGuideAdded = checkWeatherNewGuidesWereAdded();
        if (isNewGuideAdded) {
            showAlertDialogNewDispatchesWereAddedToRoute();
            return true;
        }
    }
    return super.onOptionsItemSelected(item);
}

    // The cancel action keeps the user on the screen. The accept action first resets the baseline
    // to -1 so checkWeatherNewGuidesWereAdded returns false, then calls onBackPressed, so that
    // press is not intercepted a second time.
    public void showAlertDialogNewDispatchesWereAddedToRoute() {
        HashMap<String, String> options = new HashMap<>();
        options.put("header_title", getString(R.string.route_not_created));
        options.put("description", getString(R.string.the_created_route_has_not_been_saved_please_return_to_continue_your_route_if_you_exit_you_will_lose_all_changes));
        options.put("cancel_button", getString(R.string.text_exit));
        options.put("accept_button", getString(R.string.text_return));

        Function0<Unit> cancelAction = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return Unit.INSTANCE;
            }
        };
        Function0<Unit> acceptAction = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                makeNewGuideAddedWereRemoved();
                requireActivity().onBackPressed();
                return Unit.INSTANCE;
            }
        };

        GoogleMapsBindingAdapters.showAlertDialog(requireContext(), options, cancelAction, acceptAction);
    }


    // Clears the baseline; onActivityCreated takes a new one the next time the view is created.
    public void makeNewGuideAddedWereRemoved() {
        dispatchesSize = -1;
    }

    // Reuses one dialog instance and shows it only when it has no dialog yet or its dialog is not
    // showing, so overlapping requests do not show it twice.
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment.newInstance(getString(R.string.text_optimizing_the_best_order));
        }
        if (progressDialog.getDialog() == null ||
                progressDialog.getDialog() != null && !progressDialog.getDialog().isShowing()) {
            progressDialog.show(getParentFragmentManager(), TAG);
        }
    }


    // Only the route is needed to restore the screen, because onActivityCreated rebuilds the
    // dispatch list from the route's own dispatches.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRouteFlowViewModel != null && mRouteFlowViewModel.getRoute() != null) {
            outState.putParcelable(ROUTE_VIEW_MODEL, mRouteFlowViewModel.getRoute());
        }
        if (mAdapter != null) {
            outState.putBoolean(IN_GROUP, mAdapter.getInGroup());
            outState.putBoolean(VIEW_IN_GROUP, mAdapter.getViewInGroup());
        }
    }

    // Sent by the filter with the number of matches; zero switches the empty view to the
    // search-failed state.
    @Subscribe
    public void setEmptyStateCustomView(RefreshDispatchSizeOnFilterEvent event) {
        if (event.getValue() == 0) {
            mEmptyStateCustomView.setSearchFailEmptyState();
        }
    }

    // Loads the route's dispatches through the paginator, working on the io scheduler and
    // delivering on the main thread. A non-empty response has its slots ordered against
    // geo-references, then replaces the list, with a snackbar when a message is given. An empty
    // success hides search, shows an error snackbar and disables the activity's Next button if the
    // list is empty. Both terminal callbacks close the dialog and release the in-process flag.
    private void requestSyncDispatches(final String message) {
        new DispatchEntityPaginator(mRouteId)
                .getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Response<List<DispatchEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> listResponse) {
                        if (listResponse.isSuccessful()) {
                            if (listResponse.body().size() > 0) {
                                // Copies the body before the slot helper works on it, and the
                                // helper's returned list is what reaches the view model.
                                List<DispatchEntity> dispatchesWithUpdatedSlotsWRTGeoReference = OnRouteFragment.getDispatchesWithUpdatedSlotsWRTGeoReference(new ArrayList<>(listResponse.body()));
                                getDispatchesWasSuccessful(dispatchesWithUpdatedSlotsWRTGeoReference);
                                if (!TextUtils.isEmpty(message)) {
                                    SnackbarHelper.showCustomDispatchesManagedSnackbar(getActivity(), message, true);
                                }
                            } else {
                                onEmptyResponseSuccessful(true);

                                if (mAdapter.getDispatches().size() == 0) {
                                    ((RouteFlowActivity) getActivity()).setEnableNextButton(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        RetrofitCallsHelper.releaseCallInProcess();
                        Toast.makeText(getContext(), getResources().getString(R.string.cant_sync_dispatches_from_web), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        RetrofitCallsHelper.releaseCallInProcess();
                    }
                });
    }

    // Writes to the view model first and then reads the list back from its LiveData, so the
    // adapter shows the same list the view model holds. An active search is applied again with the
    // current text so the results stay filtered.
    private void getDispatchesWasSuccessful(List<DispatchEntity> dispatchEntities) {
        mRouteFlowViewModel.setDispatches(dispatchEntities);
        if (mAdapter != null) {
            mAdapter.setDispatches(mRouteFlowViewModel.getDispatches().getValue());
            scrollToFirstPositionOfRecycler();
            if (mAdapter.getDispatches().size() > 0) {
                enableNextBt();
                ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
            } else {
                disableNextBt();
            }
        }
        if (isSearchBarEnabled) {
            mAdapter.filterSearchRoute(mBarcodeET.getText().toString());
        }
    }

    // When the view model already holds the route's dispatches, they are reused without a network
    // call; only an empty route triggers a fetch with the progress dialog.
    private void getDispatches() {
        if (mRouteFlowViewModel.getRouteDispatches().size() == 0) {
            showProgressDialog();
            RetrofitCallsHelper.setCallInProcess();
            new DispatchEntityPaginator(mRouteId)
                    .getItems()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Response<List<DispatchEntity>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<List<DispatchEntity>> listResponse) {
                            if (listResponse.isSuccessful()) {
                                // Because && binds tighter than ||, the empty branch runs when the
                                // body is null, or when it is empty and the route has a web id.
                                // For example, an empty body for route 12 goes to the empty branch
                                // without a snackbar, and a list of 3 goes to
                                // getDispatchesWasSuccessful.
                                if (listResponse.body() == null || listResponse.body().size() == 0 && mRouteFlowViewModel.getRoute().getWebId() != 0) {
                                    onEmptyResponseSuccessful(false);
                                    if (mAdapter.getDispatches().size() == 0) {
                                        ((RouteFlowActivity) getActivity()).setEnableNextButton(false);
                                    }
                                } else {
                                    getDispatchesWasSuccessful(listResponse.body());
                                    Toast.makeText(getContext(), getResources().getString(R.string.request_dispatches_from_web), Toast.LENGTH_SHORT).show();
                                }
                                Timber.tag(TAG).d("Set Adapter Guides");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            Toast.makeText(getContext(), getResources().getString(R.string.cant_sync_dispatches_from_web), Toast.LENGTH_SHORT).show();
                            RetrofitCallsHelper.releaseCallInProcess();
                        }

                        @Override
                        public void onComplete() {
                            // Dismissing can throw IllegalStateException here; it is logged so the
                            // in-process flag below is still released.
                            try {
                                dismissLoadingDialog();
                            } catch (IllegalStateException ex) {
                                Timber.tag(TAG).d(ex.getMessage());
                            }
                            RetrofitCallsHelper.releaseCallInProcess();
                        }
                    });
        } else {
            getDispatchesWasSuccessful(mRouteFlowViewModel.getRouteDispatches());
        }

    }

    // The field is set to null only after a successful dismiss, so the next showProgressDialog
    // builds a new dialog; any exception is logged and the old reference is kept.
    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "onSuccess: error dismissing dialog");
            }
        }
    }

    // Reads mMenu directly, so it expects the options menu to have been created.
    private void onEmptyResponseSuccessful(boolean showEmptySnackBar) {
        MenuItem searchViewItem = mMenu.findItem(R.id.action_search);
        if (searchViewItem != null) {
            searchViewItem.setVisible(false);
        }
        if (showEmptySnackBar) {
            SnackbarHelper.showErrorSnackbar(getContext(), mView, R.string.empty_dispatch_message);
        }
    }

    // Updates the view model and enables the activity's Next button based on what the adapter
    // holds at that moment.
    private void onResponseSuccessful(List<DispatchEntity> dispatchEntities) {
        mRouteFlowViewModel.setDispatches(dispatchEntities);
        if (mAdapter.getDispatches().size() > 0) {
            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
        }
    }

    // Shows a one-button dialog with the empty-dispatch message; the accept button only closes it.
    private void emptyGuides() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = this.getLayoutInflater();
        View persInfoDialog = inflater.inflate(R.layout.empty_routes_dialog, null);
        TextView messageTV = persInfoDialog.findViewById(R.id.text_message);
        messageTV.setText(R.string.empty_dispatch_message);
        builder.setView(persInfoDialog).setPositiveButton(R.string.accept, (dialogInterface, i) -> {
        });
        builder.show();
    }

    // The touch helper gets the adapter and this fragment through the callback, and is kept in a
    // field so startDraging can begin drags on demand.
    private void buildRecyclerView() {
        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter, this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    // The position is captured when the popup opens and later passed to delete. Delete shows only
    // in creation mode, and move-to-first only for rows after the first and with drag permission.
    private void setGuideOptions(final DispatchEntity entity, final ImageButton imageButton, final int position) {
        PopupMenu popupMenu = new PopupMenu(getContext(), imageButton);
        popupMenu.inflate(R.menu.guide_options);
        popupMenu.getMenu().findItem(R.id.delete_guide).setVisible(mCreateRoute);
        if(position>0){
            popupMenu.getMenu().findItem(R.id.reorder_dispatch_to_first_place).setVisible(
                    UserSession.getUserInstance().getLoggedUser().getPermissions().isCanDragPreRoute());
        }else{
            popupMenu.getMenu().findItem(R.id.reorder_dispatch_to_first_place).setVisible(false);
        }


       // Geo-reference visibility: the all-orders permission shows it whenever the route is being
       // created or has an id; the mobile permission also requires the dispatch to lack
       // coordinates; with neither permission it is hidden. For example, mCreateRoute false and
       // mRouteId 0 hide it under every permission.
       boolean canGeoReferenceAllOrders = UserSession.getUserInstance().getLoggedUser().getPermissions().isCanGeoReferenceAllOrders();
       boolean canGeoReferenceMobile =
               UserSession.getUserInstance().getLoggedUser().getPermissions().isCanGeoreferenceMobile();
       boolean isDispatchGeoReferencable = isDispatchGeoReferencable(entity);
       boolean isRouteNotStarted = mCreateRoute || mRouteId!=0;
        boolean canGeoReferenceOrder = isRouteNotStarted;
        if(canGeoReferenceAllOrders){
            popupMenu.getMenu().findItem(R.id.geo_reference_order).setVisible(canGeoReferenceOrder);
        }else if(canGeoReferenceMobile){
            canGeoReferenceOrder = isRouteNotStarted && isDispatchGeoReferencable;
            popupMenu.getMenu().findItem(R.id.geo_reference_order).setVisible(canGeoReferenceOrder);
        }else{
            popupMenu.getMenu().findItem(R.id.geo_reference_order).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(item -> {

            if (item.getItemId() == R.id.view_guide) {
                DetailGuideActivity.launchDetailGuideActivity(entity.getWebId(), entity.getDispatchGuide().getCode(), true, getContext());
            } else if (item.getItemId() == R.id.delete_guide) {
                alertDeleteGuideDialog(entity, position);
            } else if (item.getItemId() == R.id.reorder_dispatch_to_first_place) {
                moveDispatchToFirstPlace(entity);
            }else if(item.getItemId() == R.id.geo_reference_order){
                geoReferenceOrder(entity);
            }
            // Returns false for every item after starting its action.
            return false;
})



;
        popupMenu.show();
    }

    // The dispatch travels as a Gson JSON string under DISPATCH_BUNDLE_KEY, and onActivityResult
    // reads the same key from the result.
    private void geoReferenceOrder(DispatchEntity entity) {
        Intent intent = new Intent(getActivity(),GeoReferenceOrderActivity.class);
        String dispatchString = new Gson().toJson(entity);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE",getString(R.string.geo_reference_order));
        bundle.putString("DISPATCH_BUNDLE_KEY",dispatchString);
        intent.putExtras(bundle);
        startActivityForResult(intent, GeoReferenceOrderActivity.GEO_REFERENCE_DISPATCH_GUIDE_REQUEST_CODE);
    }
    // True when the guide, its address or the address coordinates are missing; for example, a
    // guide whose address has no coordinates gives true.
    private boolean isDispatchGeoReferencable(DispatchEntity entity){
        boolean hasCoordinates = entity.getDispatchGuide() != null &&
                entity.getDispatchGuide().getAddress() != null &&
                entity.getDispatchGuide().getAddress().hasCoordinates();
        return !hasCoordinates;
    }

    // OnStopDrag(true) numbers every slot again in list order and sets the reorder preference
    // flag, then the list scrolls up to show the moved row.
    private void moveDispatchToFirstPlace(DispatchEntity entity) {
        mAdapter.moveDispatchToTheFirstPlace(entity);
        OnStopDrag(true);
        scrollToFirstPositionOfRecycler();

    }

    // The message is formatted with the guide code; the negative button does nothing, and the
    // positive one starts the undoable delete.
    private void alertDeleteGuideDialog(final DispatchEntity auxDispatch, final int position) {
        AlertDialog.Builder alertDelete = new AlertDialog.Builder(getContext());
        alertDelete.setMessage(String.format(getContext().getResources().getString(R.string.security_question_delete_route), auxDispatch.getDispatchGuide().getCode()))
                .setNegativeButton(R.string.close_security_question_delete_route, (dialogInterface, i) -> {
                })
                .setPositiveButton(R.string.accept_security_question_delete_route, (dialogInterface, i) -> {
                    onClickDeleteGuide(auxDispatch, position);
                });
        alertDelete.show();
    }

    // The dispatch leaves only the adapter at first; the view model drops it only when the
    // snackbar closes without Undo, so Undo puts it back at the same position with nothing to revert.
    private void onClickDeleteGuide(final DispatchEntity auxDispatch, final int position) {
        mAdapter.removeDispatch(position);
        Snackbar snackbar = Snackbar.make(mView, R.string.snackbar_delete_guide_msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.undo_delete_guide, view -> mAdapter.addDispatch(position, auxDispatch));
        snackbar.show();
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                Timber.tag(TAG).d("Dismissed Snackbar");
                // Dismissing the snackbar by Undo does not remove the dispatch from the route;
                // any other dismissal does.
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    mRouteFlowViewModel.removeDispatchFromRoute(auxDispatch);
                    if (mRouteFlowViewModel.getDispatches().getValue().size() > 0) {
                        enableNextBt();
                    } else {
                        disableNextBt();
                    }
                }
                super.onDismissed(snackbar, event);
            }
        });
    }

    // Called after a drag and after move-to-first. It first stores the reorder flag with commit,
    // which writes synchronously, so the optimisation sheet sees it on its next open.
    @Override
    public void OnStopDrag(boolean isMovedToFirstPlace) {
        manualOptimisationPrefs = getActivity().getSharedPreferences("MANUAL_OPTIMISATION_PREFS",
                Context.MODE_PRIVATE);

        manualOptimisationPrefs.edit()
                .putBoolean("KEY_RETURN_TO_ORIGINAL_ROUTE", true)
                .commit();
        // After move-to-first, slots are numbered from 1 in adapter order; for three dispatches A,
        // B, C they become 1, 2 and 3.
        if (isMovedToFirstPlace) {
            Timber.tag(TAG).d("Recalculating slots");
            int slot = 1;
            for (DispatchEntity dispatchEntity : mAdapter.getDispatches()) {
                dispatchEntity.setSlot(slot);
                slot++;
                Timber.tag(TAG).d("Dispatch Slots %s", dispatchEntity.toString());
            }
        } else {
            // After a normal drag, slots are recalculated here only for a grouped list that is not
            // in group view; in other cases onPause recalculates them through the adapter.
            if (mAdapter.getInGroup()) {
                if (!mAdapter.getViewInGroup()) {
                    mAdapter.recalculateSlotsInGroup();
                }
            }
        }
    }

    // Drags requested through StartDragViewHolderEvent go to the same helper as onStartDrag; they
    // are only received while resumed.
    @Subscribe
    public void onTouchEvent(StartDragViewHolderEvent event) {
        startDraging(event.getValue());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        Timber.tag(TAG).d("Event trigger");
        startDraging(viewHolder);
    }

    // Needs the touch helper created in buildRecyclerView; it is null after onDestroyView.
    private void startDraging(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    // Reports whether dispatches were added since the baseline; the host uses the result for its
    // back handling.
    @Override
    public boolean onBackPressed() {

        return checkWeatherNewGuidesWereAdded();
    }

    // Baseline count of route dispatches; -1 means no baseline, and then nothing counts as newly
    // added.
    private int dispatchesSize = -1;

    // For request 234, each returned guide number becomes a bare dispatch, all are added to the
    // route in one call, and a success snackbar shows only if the view model accepts them. For the
    // geo-reference request, the returned dispatch is decoded from JSON and its address is updated
    // in both the view model and the adapter.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 234) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("guide_numbers")) {
                    String[] guideNumbers = data.getStringArrayExtra("guide_numbers");
                    List<DispatchEntity> dispatches = new ArrayList<>();
                    for (String code : guideNumbers) {
                        final DispatchEntity guide = addGuide(code);
                        dispatches.add(guide);
                    }
                    boolean isAddedSuccessfully = mRouteFlowViewModel.addDispatchesToRoute(dispatches);
                    if (isAddedSuccessfully) {
                        dispatchesAddedFromSheetRouteSuccessfully();
                    }
                }
            }
        } else if (requestCode == GeoReferenceOrderActivity.GEO_REFERENCE_DISPATCH_GUIDE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("DISPATCH_BUNDLE_KEY")) {
                    String dispatchString = data.getStringExtra("DISPATCH_BUNDLE_KEY");
                    DispatchEntity dispatchEntity = new Gson().fromJson(dispatchString, DispatchEntity.class);
                    mRouteFlowViewModel.updateDispatchGuideAddress(dispatchEntity);
                    mAdapter.updateDispatchGuideAddress(dispatchEntity); // For immediate UI change
                }
            }
        }
    }

    // The snackbar is anchored on the add button's view and shown on a green background.
    private void dispatchesAddedFromSheetRouteSuccessfully() {
        Snackbar snackbar = Snackbar.make(mFloatingActionButton, R.string.sheet_route_dispatches_added_successfully, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackground(getResources().getDrawable(R.color.green));
        snackbar.show();
    }

    // With a baseline of 4, a route of 4 or fewer dispatches returns false and a route of 6
    // returns true; with no baseline it always returns false.
    public Boolean checkWeatherNewGuidesWereAdded() {
        if (dispatchesSize == -1) {
            return false;
        }
        if (mRouteFlowViewModel.getRouteDispatches().size() > dispatchesSize) {
            return true;
        }
        return false;
    }


    // Starts false and becomes true as soon as any one dispatch has an address with coordinates,
    // then stops the loop. An empty route, or one where no address has coordinates, gives false.
    private boolean isAllDispatchesHasCoordinates() {
        boolean allOrdersHasCoordinates = false;
        for (DispatchEntity dispatchEntity : mRouteFlowViewModel.getRouteDispatches()) {
            if (dispatchEntity.getDispatchGuide().getAddress() != null &&
                    dispatchEntity.getDispatchGuide().getAddress().hasCoordinates()) {
                allOrdersHasCoordinates = true;
                break;
            }
        }
        return allOrdersHasCoordinates;
    }

    // Called from the optimisation sheet; continues only when online.
    @Override
    public void performReturnToOriginalRoute() {
        callOriginalRouteDispatches();
    }

    private void callOriginalRouteDispatches() {
        if (BeetrackApplication.isNetworkAvailable(getContext())) {
            requestSyncOriginalRouteDispatches();
        } else {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), mView);
        }
    }

    // Checks the network again before showing the progress dialog. On a successful, non-null
    // response the body is not used: the in-process flag is released and the list is reloaded
    // through requestSyncDispatches, which also closes the dialog. A failure or an empty body
    // closes the dialog and shows a toast.
    private void requestSyncOriginalRouteDispatches() {
        if (!BeetrackApplication.isNetworkAvailable(getActivity())) {
            SnackbarHelper.showNoConnectionSnackBar(getActivity(), mView);
            return;
        }
        showProgressDialog();
        String userHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();
        int routeId = mRouteFlowViewModel.getRoute().getWebId();
        mRouteService.getOriginalRouteDispatches(userHash, routeId)
                .enqueue(new Callback<List<DispatchEntity>>() {
                    @Override
                    public void onResponse(Call<List<DispatchEntity>> call, Response<List<DispatchEntity>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            RetrofitCallsHelper.releaseCallInProcess();
                            requestSyncDispatches(getString(R.string.request_dispatches_from_web));
                        } else {
                            onErrorSyncingDispatches();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DispatchEntity>> call, Throwable t) {
                        onErrorSyncingDispatches();
                    }
                });
    }

    private void onErrorSyncingDispatches() {
        dismissLoadingDialog();
        Toast.makeText(getActivity(), getActivity().getString(R.string.cant_sync_dispatches_from_web), Toast.LENGTH_SHORT).show();
    }

    // These switch the fragment's own Next control, not the activity's button, which is toggled
    // separately through setEnableNextButton.
    private void enableNextBt() {
        rlNext.setEnabled(true);
        rlNext.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_222e3f_8));
    }

    private void disableNextBt() {
        rlNext.setEnabled(false);

        rlNext.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_546884_8));

    }


    // Appends the codes of dispatches without coordinates to the given list, so the caller's list
    // is changed too. It then posts the start and end coordinates to the optimisation endpoint. On
    // a non-empty result it sets the reorder flag and reloads through requestSyncDispatches, which
    // shows the optimised message and closes the dialog. Empty or failed results close the dialog
    // here.
    private void callRouteOptimiseAPI(Location startLocation, Location endLocation, ArrayList<String> onRouteDispatches, String startPointType) {

        showProgressDialog();
        RetrofitCallsHelper.setCallInProcess();
        onRouteDispatches.addAll(getNotGeoFencedOrders());

        StartingPoint start = new StartingPoint(startLocation.getLatitude(), startLocation.getLongitude());
        StartingPoint end = new StartingPoint(endLocation.getLatitude(), endLocation.getLongitude());

        GetRouteDispatchesOptimizedBody getRouteDispatchesOptimizedBody = new GetRouteDispatchesOptimizedBody(start, end, onRouteDispatches);

        String userHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();

        mRouteService.getDispatchesOptimized(userHash, mRouteId, getRouteDispatchesOptimizedBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Response<List<DispatchEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> listResponse) {
                        if (listResponse.isSuccessful()) {
                            if (listResponse.body().size() > 0) {
                                manualOptimisationPrefs = getActivity().getSharedPreferences("MANUAL_OPTIMISATION_PREFS",
                                        Context.MODE_PRIVATE);
                                manualOptimisationPrefs.edit()
                                        .putBoolean("KEY_RETURN_TO_ORIGINAL_ROUTE", true)
                                        .commit();
                                RetrofitCallsHelper.releaseCallInProcess();
                                requestSyncDispatches(getString(R.string.text_your_route_has_been_optimised));
                            } else {
                                dismissLoadingDialog();
                                onEmptyResponseSuccessful(true);

                                if (mAdapter.getDispatches().size() == 0) {
                                    ((RouteFlowActivity) getActivity()).setEnableNextButton(false);
                                }
                            }
                        } else {
                            dismissLoadingDialog();
                            RetrofitCallsHelper.releaseCallInProcess();
                            Toast.makeText(getContext(), getResources().getString(R.string.cant_sync_dispatches_from_web), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        RetrofitCallsHelper.releaseCallInProcess();
                        Toast.makeText(getContext(), getResources().getString(R.string.cant_sync_dispatches_from_web), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // On the non-empty path the dialog stays open at this point; the follow-up
                        // sync closes it.
                        RetrofitCallsHelper.releaseCallInProcess();
                    }
                });

    }

    // Looks up the stored end location by the logged user's id through Realm; returns null when
    // none is stored.
    private UserEndLocationEntity getUserEndLocation() {
        UserModel userModel = mCurrentUserModel.getLoggedUser();
        UserEndLocationEntity userEndLocationEntity = userEndLocationDao.findByWebId(userModel.getId());

        return userEndLocationEntity;
    }

    // The bar is toggled before the null check, so a null item still opens or closes the bar.
    // Closing restores the icon and buttons, ends search mode and pushes the view model's full
    // list back into the adapter.
    private void searchIconClick(MenuItem item) {
        isSearchBarEnabled = true;
        mOpenSearchEditText = !mOpenSearchEditText;
        searchBarVisible(mOpenSearchEditText);
        if (item == null) return;
        if (mOpenSearchEditText) {
            item.setIcon(getResources().getDrawable(R.drawable.ic_clear));
            hideButtonsOnSearchAction();

        } else {
            item.setIcon(getResources().getDrawable(R.drawable.ic_search_white));
            showButtonsOnCloseSearchAction();
            isSearchBarEnabled = false;
            if (mRouteFlowViewModel.getDispatches().getValue() != null)
                mAdapter.setDispatches(mRouteFlowViewModel.getDispatches().getValue());
        }

    }

    // Reads items from mMenu, so it expects the menu to exist; the group and map options stay
    // hidden while searching.
    private void hideButtonsOnSearchAction() {
        mMenu.findItem(R.id.group_guides).setVisible(false);
        mMenu.findItem(R.id.see_dispatches_map_option_id).setVisible(false);
    }

    private void showButtonsOnCloseSearchAction() {
        mMenu.findItem(R.id.group_guides).setVisible(true);
        mMenu.findItem(R.id.see_dispatches_map_option_id).setVisible(true);
    }

    // Closing clears the text, which fires the TextWatcher with an empty value, so the adapter is
    // filled again before the bar hides.
    private void searchBarVisible(boolean value) {

        if (value) {
            mSearchBarLL.setVisibility(View.VISIBLE);
            showSearchKeyBoard();
        } else {
            mBarcodeET.setText("");
            mBarcodeET.clearFocus();
            mSearchBarLL.setVisibility(View.GONE);
            hideSearchKeyboard();
        }
    }

    // Hides the keyboard using the field's window token; the service is null-checked before use.
    private void hideSearchKeyboard() {
        InputMethodManager
                imm = (InputMethodManager) getActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mBarcodeET.getWindowToken(), 0);
        }
    }

    // Focus is requested first so the soft keyboard opens for the search field.
    private void showSearchKeyBoard() {
        mBarcodeET.requestFocus();
        InputMethodManager
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mBarcodeET, InputMethodManager.SHOW_IMPLICIT);
    }

    // An empty query refills the adapter through populateAdapter, and any other text filters by
    // that text. The editor action only hides the keyboard and returns false, so the default
    // action still runs.
    private void setSearchListeners() {
        mBarcodeET.setFocusable(true);
        mBarcodeET.setInputType(InputType.TYPE_CLASS_TEXT);
        mBarcodeET.setFocusableInTouchMode(true);
        mBarcodeET.setHint(R.string.search_by_guide_code_or_item);
        mBarcodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {

                if (value.toString().length() == 0) {
                    mAdapter.populateAdapter();
                } else {
                    mAdapter.filterSearchRoute(value.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        mBarcodeET.setOnEditorActionListener((textView, i, keyEvent) -> {
            hideSearchKeyboard();
            return false;
        });
        mBarcodeET.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                hideSearchKeyboard();
            }
        });

    }

    // Collects guide codes for dispatches whose guide has no address, or whose address has no
    // coordinates; dispatches without a guide are skipped. Codes are turned into strings by
    // concatenation with an empty string.
    private ArrayList<String> getNotGeoFencedOrders() {
        ArrayList<String> notGeoFencedDispatcheIds = new ArrayList<>();
        for (DispatchEntity dispatchEntity : mRouteFlowViewModel.getDispatches().getValue()) {
            if (dispatchEntity.getDispatchGuide() != null &&
                    dispatchEntity.getDispatchGuide().getAddress() == null
            ) {
                notGeoFencedDispatcheIds.add("" + dispatchEntity.getDispatchGuide().getCode());

            } else if (dispatchEntity.getDispatchGuide() != null &&
                    dispatchEntity.getDispatchGuide().getAddress() != null &&
                    !dispatchEntity.getDispatchGuide().getAddress().hasCoordinates()) {
                notGeoFencedDispatcheIds.add("" + dispatchEntity.getDispatchGuide().getCode());
            }
        }
        return notGeoFencedDispatcheIds;
    }

      // Registered in a field initializer, during construction and before the fragment is created,
      // which registerForActivityResult requires. On RESULT_OK, the slot positions from
      // ChooseOrdersSingleton are merged into a copy of the route's dispatches, the result goes to
      // the view model, and the observer refreshes the list; other result codes are ignored.
      ActivityResultLauncher<Intent> manualOptimisationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        isFromManualOptimisation = true;

                        ArrayList<DispatchEntity> specialOrders = new ArrayList<>();
                        specialOrders.addAll(ChooseOrdersSingleton.getUpdatedDispatchesWithSlotPositions());

                        ArrayList<DispatchEntity> dispatchEntities = new ArrayList<>(mRouteFlowViewModel.getRouteDispatches());
                        mRouteFlowViewModel.setDispatches(
                                GoogleMapsBindingAdapters.changeAdapterSlotPositions(
                                        dispatchEntities,
                                        specialOrders));
                        SnackbarHelper.showCustomDispatchesManagedSnackbar(requireActivity(), getString(R.string.text_your_route_has_been_successfully_optimized), true);
                        GoogleMapsBindingAdapters.dismissProgressDialog();
                    }
                }
            });

    // Opens the automatic optimisation sheet with this fragment as its listener, so the user's
    // start and end choice comes back through performAccept.
    @Override
    public void performAutomaticOptimisation() {
        AutomaticOptimisationBottomSheetFragment.newInstance(automaticOptimisationListener)
                .show(requireActivity().getSupportFragmentManager(), "");
    }


    // When some dispatches lack coordinates, a confirmation dialog showing their count runs first,
    // and only its accept action launches the maps screen; there is no cancel action. Otherwise
    // the maps screen opens at once with the route's dispatches and web id.
    @Override
    public void performManualOptimisation() {
        if (!getNotGeoFencedOrders().isEmpty()) {
            HashMap<String, String> options = new HashMap<>();
            options.put("header_title", getString(R.string.text_are_you_sure_you_want_to_continue));
            options.put("description", getString
                    (R.string.
                             text_you_have_2_orders_with_addresses_that_are_not_georeferenced_if_you_continue_they_will_be_removed_from_the_route_and_at_the_end_of_the_list, getNotGeoFencedOrders().size()));
            options.put("cancel_button", getString(R.string.text_cancel));
            options.put("accept_button", getString(R.string.text_continue));


            Function0<Unit> accept = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent routeOptimize = RouteOptimisationMapsActivity.getRouteOptimisationMapsActivityIntent
                            (requireActivity(),
                                    mRouteFlowViewModel.getRouteDispatches(),
                                    mRouteFlowViewModel.getRoute().getWebId());
                    manualOptimisationLauncher.launch(routeOptimize);

                    return Unit.INSTANCE;
                }
            };

            GoogleMapsBindingAdapters.showAlertDialog(requireActivity(),options,accept,null);
        }else{

            Intent routeOptimize = RouteOptimisationMapsActivity.getRouteOptimisationMapsActivityIntent
                    (requireActivity(),
                            mRouteFlowViewModel.getRouteDispatches(),
                            mRouteFlowViewModel.getRoute().getWebId());
            manualOptimisationLauncher.launch(routeOptimize);
        }
    }


    // Continues only when isAllDispatchesHasCoordinates is true, which means at least one dispatch
    // has coordinates. When the carrier location is the start, a fresh fix is requested and the
    // optimisation runs in its success callback; any other start runs immediately.
    @Override
    public void performAccept(String start, String end) {
        if (isAllDispatchesHasCoordinates()) {
            if (start.equals(getString(R.string.carrier_location))) {
                LocationHelper.getCurrentLocation(requireActivity(), new LocationHelper.LocationCalculationListener() {
                    @Override
                    public void onSuccess(Location location) {
                        currentLocation = location;
                        performRouteOptimisation(start, end);
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(getActivity(), getString(R.string.first_dispatch_has_not_coordinates), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                performRouteOptimisation(start, end);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.text_route_has_dispatches_with_no_coordinates), Toast.LENGTH_SHORT).show();
        }
    }

    // The start comes from the current location or the first dispatch, and the end from the
    // current location, the first or last dispatch, or the stored user end location, depending on
    // the choices. A latitude of 0 means that point could not be set.
    private void performRouteOptimisation(String start, String end) {

        if (start.equals(getString(R.string.carrier_location))) {
            if (currentLocation != null) {
                startLocation.setLatitude(currentLocation.getLatitude());
                startLocation.setLongitude(currentLocation.getLongitude());
            }
        } else {
            if (mAdapter != null) {
                Location location = getDispatchLocation(mAdapter.getFirstDispatch());
                if (location != null) {
                    startLocation.setLatitude(location.getLatitude());
                    startLocation.setLongitude(location.getLongitude());
                }
            }
        }

        if (end.equals(getString(R.string.starting_place))) {
            if (currentLocation != null && start != null && start.equals(getString(R.string.carrier_location))) {
                endLocation.setLatitude(currentLocation.getLatitude());
                endLocation.setLongitude(currentLocation.getLongitude());
            } else if (start != null && start.equals(getString(R.string.first_order_of_the_list))) {
                if (mAdapter != null) {
                    Location location = getDispatchLocation(mAdapter.getFirstDispatch());
                    if (location != null) {
                        endLocation.setLatitude(location.getLatitude());
                        endLocation.setLongitude(location.getLongitude());
                    }
                }
            }
        } else if (end.equals(getString(R.string.text_last_order_on_the_list))) {
            if (mAdapter != null) {
                Location location = getDispatchLocation(mAdapter.getLastDispatch());
                if (location != null) {
                    endLocation.setLatitude(location.getLatitude());
                    endLocation.setLongitude(location.getLongitude());
                }
            }
        } else {
            if (getUserEndLocation() != null) {
                endLocation.setLatitude(Double.valueOf(getUserEndLocation().getLatitude()));
                endLocation.setLongitude(Double.valueOf(getUserEndLocation().getLongitude()));
            }
        }

        // Both points set: the request is sent with the route's managed dispatches.
        if (startLocation.getLatitude() != 0 && endLocation.getLatitude() != 0) {

            callRouteOptimiseAPI(startLocation, endLocation, mRouteFlowViewModel.getOnRouteManagedDispatches(), start);
        } else if (startLocation.getLatitude() != 0 && endLocation.getLatitude() == 0) {
            if (end.equals(getString(R.string.starting_place))) {
                if (currentLocation != null && start != null && start.equals(getString(R.string.carrier_location))) {
                    endLocation.setLatitude(currentLocation.getLatitude());
                    endLocation.setLongitude(currentLocation.getLongitude());
                } else if (start != null && start.equals(getString(R.string.first_order_of_the_list))) {
                    if (mAdapter != null) {
                        Location location = getDispatchLocation(mAdapter.getFirstDispatch());
                        if (location != null) {
                            endLocation.setLatitude(location.getLatitude());
                            endLocation.setLongitude(location.getLongitude());
                        }
                    }
                }
            } else if (end.equals(getString(R.string.text_last_order_on_the_list))) {
                if (currentLocation != null && start != null && start.equals(getString(R.string.carrier_location))) {
                    endLocation.setLatitude(currentLocation.getLatitude());
                    endLocation.setLongitude(currentLocation.getLongitude());
                } else if (start != null && start.equals(getString(R.string.first_order_of_the_list))) {
                    if (mAdapter != null) {
                        Location location = getDispatchLocation(mAdapter.getLastDispatch());
                        if (location != null) {
                            endLocation.setLatitude(location.getLatitude());
                            endLocation.setLongitude(location.getLongitude());
                        }
                    }
                }
            } else {
                // Any other end choice falls back to the stored user end location, with its
                // coordinates parsed with Double.valueOf.
                if (getUserEndLocation() != null) {
                    endLocation.setLatitude(Double.valueOf(getUserEndLocation().getLatitude()));
                    endLocation.setLongitude(Double.valueOf(getUserEndLocation().getLongitude()));
                }
            }

            // The call runs only if the retried end point is set.
            if (endLocation.getLatitude() != 0) {
                callRouteOptimiseAPI(startLocation, endLocation, mRouteFlowViewModel.getOnRouteManagedDispatches(), start);
            } else {
                Toast.makeText(getActivity(), getString(R.string.first_dispatch_has_not_coordinates), Toast.LENGTH_SHORT).show();
            }

        } else if ((startLocation.getLatitude() == 0 && endLocation.getLatitude() == 0) ||
                startLocation.getLatitude() == 0 && endLocation.getLatitude() != 0 &&
                        !start.equals(getString(R.string.carrier_location))
        ) {
            Toast.makeText(getActivity(), getString(R.string.first_dispatch_has_not_coordinates), Toast.LENGTH_SHORT).show();
        }
    }


    // Maps true to View.VISIBLE and false to View.GONE.
    public int getVisibility(boolean value) {
        if (value)
            return View.VISIBLE;
        else
            return View.GONE;
    }
}
