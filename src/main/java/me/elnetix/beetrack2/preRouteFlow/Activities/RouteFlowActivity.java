/*
 * Runs a multi-step pre-route wizard. It works out which steps exist from the user's permissions,
 * the route count passed in the intent and local Realm settings, then swaps one fragment at a time
 * into a single container, or launches a forms activity, as the user moves forward and back.
 * mCurrentStep, the step index fields, the page indicator and the shared RouteFlowViewModel carry
 * the state between methods, and configureFragmentFlow must run before any navigation because
 * every routing decision compares against those indices. Dispatches are fetched on an IO thread
 * and handled on the main thread, where the result can pick the next step and build a load
 * validation list. A bound location service records the route's start location, event bus
 * subscribers react to dispatch, session and toolbar events, and a main-thread handler posts a
 * session expiration event after a period without interaction.
 */
package me.elnetix.beetrack2.preRouteFlow.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.LoadValidationItemEntityDao;
import me.elnetix.beetrack2.data.dao.LoadValidationSettingsDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.LoadValidationItemEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.evaluationModels.BaseModel;
import me.elnetix.beetrack2.evaluationModels.EvaluationObject;
import me.elnetix.beetrack2.evaluationModels.RfPresentation;
import me.elnetix.beetrack2.evaluationModels.RouteForm;
import me.elnetix.beetrack2.evaluationModels.RouteFormPackager;
import me.elnetix.beetrack2.events.AddDispatchEvent;
import me.elnetix.beetrack2.events.GroupGuidesMenuItemClick;
import me.elnetix.beetrack2.events.MobileSessionExpirationEvent;
import me.elnetix.beetrack2.events.ShowLoadValidationConfirmationEvent;
import me.elnetix.beetrack2.events.ShowTargetViewMenuItemEvent;
import me.elnetix.beetrack2.events.UnauthorizedResponseEvent;
import me.elnetix.beetrack2.events.UserInteractionEvent;
import me.elnetix.beetrack2.fragments.ShareRouteFragment;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.GroupDispatchOrderHelper;
import me.elnetix.beetrack2.helpers.MultipleSessionHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.RetrofitCallsHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.helpers.TargetViewHelper;
import me.elnetix.beetrack2.interfaces.Chipeable;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.interfaces.OnBackPressHandle;
import me.elnetix.beetrack2.location.DriverLocation;
import me.elnetix.beetrack2.models.LoadValidationModel;
import me.elnetix.beetrack2.models.RealmModels.EvaluationInstanceModel;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.paginators.DispatchEntityPaginator;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DispatchListStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DriverInfoStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.GroupDispatchesActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.LoadValidationFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.MapDispatchesPreRouteFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.MoneyCollectionFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.SelectRouteStepFragment;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters;
import me.elnetix.beetrack2.routeForms.RouteFormsActivity;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;
import me.elnetix.beetrack2.sync.SyncService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements ConfirmRouteStepFragment.MapDispatchesListener so the confirm step can ask the
 * activity to push the dispatches map through onMapDispatchesClick.
 */
public class RouteFlowActivity extends AppCompatActivity
        implements ConfirmRouteStepFragment.MapDispatchesListener {

    /**
     * Intent extra read by getRouteCount. When it is absent the count is 0, which in simplified
     * mode selects the layout that has both a select route step and a guide list step.
     */
    public final static String KEY_ROUTE_COUNT = "KEY_ROUTE_COUNT";
    private static final String TAG = "RouteFlowActivity";
    private static final String KEY_TRUCK = "KEY_TRUCK";
    private static final String KEY_CREATE_ROUTE = "KEY_CREATE_ROUTEx";
    private static final String GUIDE_ADDED = "guide_added";
    private static final String CURRENT_STEP = "current_step";
    private static final String ROUTE_ID = "route_id";
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    private static final String ROUTE_ENTITY = "route_entity";
    private static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC";
    private static final String MAPS_DISPATCHES_LINES_ARE_SHOWN = "MAPS_DISPATCHES_LINES_ARE_SHOWN";
    /**
     * Page indicator size used when a route is being created. That flow starts at the guide list
     * step, so the indicator shows the step index minus 2. For example, guide list 2 shows as dot
     * 0 and confirm 3 shows as dot 1.
     */
    private static final int MAX_NUMBER_STEP_CREATE_ROUTE = 2;

    /**
     * Filled by the application component in onCreate, through
     * BeetrackApplication.getAppComponent().inject(this).
     */
    @Inject
    RouteService mRouteService;
    /**
     * Set after the first location callback, success or failure, so later callbacks change neither
     * the view model nor the preferences. Nothing in this class sets it back to false.
     */
    private boolean locationCallbackAlreadyProcessed;
    private SharedPreferences mSharedPreferences;
    private RouteFlowViewModel mRouteFlowViewModel;
    private ProgressDialog progressDialog;

    private FragmentManager mFragmentManager;
    /**
     * Index of the step on screen, compared against the step index fields below. It is restored
     * from the saved state in onCreate, or taken from the CURRENT_STEP intent extra. A value of -1
     * makes the normal back path finish the activity.
     */
    private int mCurrentStep = 0;
    /**
     * Set through setRadioButtonChecked. On the select route step, next is blocked with a snackbar
     * until this is true.
     */
    private Boolean mRadioButtonChecked = false;
    /**
     * Set by setEnableNextButton, and set to true before and after a dispatch fetch. In
     * non-simplified mode, pressing next on the guide list step while this is false shows the
     * empty guides snackbar instead of advancing.
     */
    private Boolean mEnabledDispatches = false;
    private TextView mPrevious, mNext;
    private Toolbar mToolbar;
    /**
     * Set through setTruckIdentifier. While it is null, next on the driver and truck info step
     * shows the empty truck snackbar.
     */
    private String mTruckIdentifier = null;
    private PageIndicatorView mPageIndicatorView;

    //Steps of RouteFlowActivity
    private int SELECT_ROUTE_STEP_INDEX;
    private int DRIVER_AND_TRUCK_INFO_STEP_INDEX;
    /**
     * All step indices are assigned only in configureFragmentFlow, and only for the steps that the
     * current mode and permissions include. Any index never assigned keeps its default of 0 and
     * therefore equals the select route index. goToFragmentByStep tests select route first, so
     * step 0 still opens that fragment. A rerun leaves earlier assignments in place.
     */
    private int LOAD_VALIDATION_STEP_INDEX;
    private int GUIDE_LIST_STEP_INDEX;
    private int MONEY_COLLECTION_STEP_INDEX;
    private int ROUTE_FORMS_STEP_INDEX;
    private int CONFIRM_ROUTE_STEP_INDEX;
    private int SHARE_ROUTE_STEP_INDEX;
    private int INITIAL_STEP; //First step shown by the page indicator
    /**
     * Assigned only in the non-simplified branch of configureFragmentFlow. In simplified mode it
     * stays 0, which gives the page indicator a count of 0 and stops the next-step guards that
     * compare against it.
     */
    private int MAX_NUMBER_STEP_OF_PREVIEW_ROUTE; //Number of steps in the preview route flow


    /**
     * Set by the connection callbacks below. onStart reads it right after bindService, so
     * getLocationAndStartRoute asks for a location only when the flag is already true at that
     * moment.
     */
    public boolean mBound = false;
    public LocationTrackingService mLocationTrackingService;
    /**
     * Reset to false each time the load validation step is entered or returned to, and set to true
     * by loadValidationFinishClick. While it is false and load validation is enabled, next on that
     * step posts a confirmation event instead of moving on.
     */
    private boolean isLoadValidationSubmitted = false;

    /**
     * Binding is started in onStart and released in onStop. The binder is cast to
     * LocationTrackingService.LocalBinder to reach the service instance used for location requests
     * and for destroyCallback.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            mBound = true;
            // We've bound to LocationTrackingService, cast the IBinder and get its instance
            LocationTrackingService.LocalBinder binder = (LocationTrackingService.LocalBinder) service;
            mLocationTrackingService = binder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    /**
     * Shows the login dialog on unauthorized responses and the dialog that appears when the mobile
     * session expires.
     */
    private MultipleSessionHelper multipleSessionHelper;
    private ConstraintLayout bottomBar;
    /**
     * Read from the KEY_CREATE_ROUTE extra. It picks the create-route variants of the next and
     * back behaviour and the DispatchListStepFragment ROUTE_CREATION argument.
     */
    private boolean mCreateRoute;

    /*
    Handler and Runnable to expire session
     */

    private Handler meHandler;
    /**
     * Posts MobileSessionExpirationEvent when run. startMeHandler schedules it after the
     * configured period, and each user interaction removes and reposts it.
     */
    private Runnable meRunnable;

    /**
     * Passed to GroupDispatchesActivity and replaced by the condition it returns. A non-null
     * result is saved through groupDispatchOrderHelper, and a null result removes the saved order.
     */
    private Chipeable currentGroupFilterCondition;
    private GroupDispatchOrderHelper groupDispatchOrderHelper;
    private AlertDialog mAlertDialog;

    static {
        // Lets AppCompat inflate vector drawables from resources in contexts that would otherwise
        // need raster images.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Lifecycle of Activity
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.tag(TAG).d("OnCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_flow);

        bottomBar = findViewById(R.id.bottom_bar);

        multipleSessionHelper = new MultipleSessionHelper();
        groupDispatchOrderHelper = new GroupDispatchOrderHelper();
        // The view model must be set before configureFragmentFlow, because the load validation
        // check reads the route and its truck from it.
        setRouteViewModel();
        configureFragmentFlow();
        EventBusRegisterHelper.registerOnEventBus(this);
        BeetrackApplication.getAppComponent().inject(this);
        if (savedInstanceState != null) {
            // A restored step overrides the default 0 before the page indicator and the buttons
            // read it.
            mCurrentStep = (savedInstanceState.getInt(CURRENT_STEP));
        }
        // The indicator and the previous button must exist before setActivityBehavior, because the
        // navigation it triggers updates the indicator selection and calls
        // setPreviousButtonVisibility.
        setPageIndicatorView();
        setSupportActionBarUI();
        setPreviousButton();
        setActivityBehavior(savedInstanceState);
        setNextButton();
        // Stops SyncService when this screen is created.
        stopService(new Intent(this, SyncService.class));

        // The progress dialog is created only here, after setActivityBehavior. A show call made
        // during that earlier step finds the field still null and is skipped by the guard in
        // showRouteFormAlertDialog.
        createRouteFormAlertDialog();

        // Bound to the main looper so the expiration event is posted from the main thread, where
        // the ThreadMode.MAIN subscriber handles it.
        meHandler = new Handler(Looper.getMainLooper());
        meRunnable = new Runnable() {
            @Override
            public void run() {
                //Notify that the mobile session expired
                EventBus.getDefault().post(new MobileSessionExpirationEvent());
            }
        };

        // Schedules the first expiration. It does nothing unless session expiration is enabled
        // with a positive period.
        startMeHandler();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the same step-aware back logic as the system back
        // key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again after onPause unregistered, so this activity's subscribers receive bus
        // events only while it is in the foreground.
        EventBusRegisterHelper.registerOnEventBus(this);
        Timber.tag(TAG).d("OnResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
        Timber.tag(TAG).d("ONPAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the guide list has unsaved guides, a dialog takes over and the normal back
        // navigation runs only from the dialog's discarding action.
        if (checkNewDispatchesWereAddedToRoute()) return;
        SnackbarHelper.hideKeyboard(this, bottomBar);
        if (!mCreateRoute) {
            setNormalPreviousButtonBehavior();
        } else {
            setCreateRoutePreviousButtonBehavior();
        }
        setPreviousButtonVisibility();
    }

    /**
     * Returns true only when the guide list step is on screen and reports newly added guides. In
     * that case a dialog is shown with the route-not-created texts. One action does nothing and
     * leaves the user on the step. The other drops the added guides and then runs the same back
     * logic as onBackPressed.
     */
    public boolean checkNewDispatchesWereAddedToRoute() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main);
        if (currentFragment instanceof DispatchListStepFragment) {
            if (((DispatchListStepFragment) currentFragment).checkWeatherNewGuidesWereAdded()) {
                HashMap<String, String> dialogModel = new HashMap<>();
                dialogModel.put("header_title", getString(R.string.route_not_created));
                dialogModel.put("description", getString(R.string.the_created_route_has_not_been_saved_please_return_to_continue_your_route_if_you_exit_you_will_lose_all_changes));
                dialogModel.put("cancel_button", getString(R.string.text_exit));
                dialogModel.put("accept_button", getString(R.string.text_return));

                GoogleMapsBindingAdapters.showAlertDialog(this, dialogModel,
                        () -> Unit.INSTANCE,
                        () -> {
                            ((DispatchListStepFragment) currentFragment).makeNewGuideAddedWereRemoved();
                            SnackbarHelper.hideKeyboard(this, bottomBar);
                            if (!mCreateRoute) {
                                setNormalPreviousButtonBehavior();
                            } else {
                                setCreateRoutePreviousButtonBehavior();
                            }
                            setPreviousButtonVisibility();
                            return Unit.INSTANCE;
                        });
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        // Saved so onCreate can restore the step after the activity is recreated.
        instanceState.putInt(CURRENT_STEP, mCurrentStep);
    }

    /**
     * Maps a step index to its screen. Because unassigned indices are 0, the order of the tests
     * decides ties, and select route wins. For example, a non-simplified flow with load validation
     * and cash on delivery has select 0, driver 1, load validation 2, guide list 3, money
     * collection 4 and confirm 5. Every branch returns true.
     */
    private boolean goToFragmentByStep(int step) {
        // The bar is forced visible first, and setPreviousButtonVisibility may then hide it again
        // for the guide list, money collection, share and forms steps.
        bottomBar.setVisibility(View.VISIBLE);
        setPreviousButtonVisibility();
        //Here we define which fragment is visible on FRAME_LAYOUT@route_flow_fragment_main
        if (step == SELECT_ROUTE_STEP_INDEX) {
            //Case 0 --> Radio button select route
            Timber.tag(TAG).d("CASE " + SELECT_ROUTE_STEP_INDEX);
            SelectRouteStepFragment selectRouteStepFragment = new SelectRouteStepFragment();
            // Unlike the later steps, select route replaces the container without a back stack
            // entry, so it stays the root that popping the back stack returns to.
            mFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.enter_right_to_left_anim,
                    R.anim.exit_right_to_left_anim,
                    R.anim.reenter_left_to_right_anim,
                    R.anim.return_left_to_right_anim).
                    replace(R.id.route_flow_fragment_main,
                            selectRouteStepFragment).commit();
            return true;

        } else if (step == DRIVER_AND_TRUCK_INFO_STEP_INDEX) {
            //Case 1 --> Driver and truck info step
            Timber.tag(TAG).d("CASE " + DRIVER_AND_TRUCK_INFO_STEP_INDEX);
            DriverInfoStepFragment driverInfoStepFragment = new DriverInfoStepFragment();
            mFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                    R.anim.enter_right_to_left_anim,
                    R.anim.exit_right_to_left_anim,
                    R.anim.reenter_left_to_right_anim,
                    R.anim.return_left_to_right_anim).
                    replace(R.id.route_flow_fragment_main,
                            driverInfoStepFragment).commit();
            return true;
        } else if (step == LOAD_VALIDATION_STEP_INDEX) {
            //Load validation step
            Timber.tag(TAG).d("CASE " + LOAD_VALIDATION_STEP_INDEX);
            // Entering the step again means the user must confirm the load validation again before
            // next can leave it.
            isLoadValidationSubmitted = false;
            LoadValidationFragment loadValidationFragment = new LoadValidationFragment();
            mFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                    R.anim.enter_right_to_left_anim,
                    R.anim.exit_right_to_left_anim,
                    R.anim.reenter_left_to_right_anim,
                    R.anim.return_left_to_right_anim).
                    replace(R.id.route_flow_fragment_main,
                            loadValidationFragment).commit();
            return true;
        } else if (step == GUIDE_LIST_STEP_INDEX) {
            //Guide list step
            Timber.tag(TAG).d("CASE " + GUIDE_LIST_STEP_INDEX);
            DispatchListStepFragment guideListStepFragment = new DispatchListStepFragment();
            Bundle bundle = new Bundle();
            // Tells the dispatch list whether it runs inside route creation.
            bundle.putBoolean("ROUTE_CREATION", mCreateRoute);
            guideListStepFragment.setArguments(bundle);

            mFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                    R.anim.enter_right_to_left_anim,
                    R.anim.exit_right_to_left_anim,
                    R.anim.reenter_left_to_right_anim,
                    R.anim.return_left_to_right_anim).
                    replace(R.id.route_flow_fragment_main,
                            guideListStepFragment
                    ).commit();
            return true;
        } else if (step == MONEY_COLLECTION_STEP_INDEX) {
            Timber.tag(TAG).d("CASE " + MONEY_COLLECTION_STEP_INDEX);
            MoneyCollectionFragment moneyCollectionFragment = new MoneyCollectionFragment();
            mFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                    R.anim.enter_right_to_left_anim,
                    R.anim.exit_right_to_left_anim,
                    R.anim.reenter_left_to_right_anim,
                    R.anim.return_left_to_right_anim)
                    .replace(R.id.route_flow_fragment_main,
                            moneyCollectionFragment
                    ).commit();
            return true;
        } else if (step == ROUTE_FORMS_STEP_INDEX) {
            // The forms step pushes no fragment. It stores the truck in EvaluationObject for the
            // forms screen and launches RouteFormsActivity through activityResultLauncher, which
            // decides what happens when that screen returns.
            EvaluationObject.setTruckEntity(mRouteFlowViewModel.getTruck());
            Intent routeFormsIntent = new Intent(this, RouteFormsActivity.class);
            routeFormsIntent.putExtra("evaluation_answer_filename", mRouteFlowViewModel.getRouteFormFileName());
            routeFormsIntent.putExtra("KEY_ROUTE_WEB_ID", mRouteFlowViewModel.getRoute().getWebId());
            routeFormsIntent.putExtra("key_route_form", "key_pre_route_form");
            activityResultLauncher.launch(routeFormsIntent);
            return true;
        } else if (step == CONFIRM_ROUTE_STEP_INDEX) {
            Timber.tag(TAG).d("CASE " + CONFIRM_ROUTE_STEP_INDEX);
            ConfirmRouteStepFragment confirmRouteStepFragment = new ConfirmRouteStepFragment();
            mFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                    R.anim.enter_right_to_left_anim,
                    R.anim.exit_right_to_left_anim,
                    R.anim.reenter_left_to_right_anim,
                    R.anim.return_left_to_right_anim).
                    replace(R.id.route_flow_fragment_main,
                            confirmRouteStepFragment).commit();
            return true;
        } else if (step == SHARE_ROUTE_STEP_INDEX) {
            Timber.tag(TAG).d("CASE " + SHARE_ROUTE_STEP_INDEX);
            // The share step needs the route's web id, passed in through the fragment's
            // constructor.
            long routeId = mRouteFlowViewModel.getRoute().getWebId();
            ShareRouteFragment shareRouteFragment = new ShareRouteFragment(routeId);
            mFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                    R.anim.enter_right_to_left_anim,
                    R.anim.exit_right_to_left_anim,
                    R.anim.reenter_left_to_right_anim,
                    R.anim.return_left_to_right_anim).
                    replace(R.id.route_flow_fragment_main,
                            shareRouteFragment).commit();
            return true;
        }
        // Reached when the step matches no assigned index, for example a CURRENT_STEP extra beyond
        // the last step. It falls back to the select route screen without a back stack entry.
        Timber.tag(TAG).d("CASE DEFAULT");
        SelectRouteStepFragment selectRouteStepFragment = new SelectRouteStepFragment();
        mFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.enter_right_to_left_anim,
                R.anim.exit_right_to_left_anim,
                R.anim.reenter_left_to_right_anim,
                R.anim.return_left_to_right_anim).
                replace(R.id.route_flow_fragment_main,
                        selectRouteStepFragment).commit();
        return true;
    }

    /**
     * Persists the pending route form answer held in EvaluationObject. Only when both the filename
     * and the instance text are present is it written through RouteFormPackager and the shared
     * model reset to its default. Otherwise the pending model is left as it was.
     */
    public void saveRouteFormToRealm() {
        EvaluationInstanceModel evaluationInstanceModel = EvaluationObject.getEvaluationInstanceModel();
        if (evaluationInstanceModel == null)
            return;
        String fileName = evaluationInstanceModel.getFilename();
        String evaluationInstance = evaluationInstanceModel.getEvaluationInstance();

        if (evaluationInstance != null && fileName != null) {
            RouteFormPackager.saveRouteFormToRealm(evaluationInstanceModel.getRouteId(), evaluationInstance, fileName);
            EvaluationObject.setEvaluationInstanceModelDefault();
        }
    }

    /**
     * Sends the route as JSON with GROUP_DISPATCHES_REQUEST_CODE. Its result is handled in onActivityResult.
     */
    private void goToGroupGuideFragment() {
        Gson gson = new Gson();
        // Copies the view model's current dispatch list into the route first, so the JSON the
        // group screen receives carries the same dispatches this flow shows.
        mRouteFlowViewModel.getRoute().setDispatches(mRouteFlowViewModel.getDispatches().getValue());
        String routeJson = gson.toJson(mRouteFlowViewModel.getRoute());
        Intent intent = new Intent(RouteFlowActivity.this, GroupDispatchesActivity.class);
        intent.putExtra("route_id", routeJson);
        intent.putExtra("filtered_by_condition", currentGroupFilterCondition);
        startActivityForResult(intent, GroupDispatchesActivity.GROUP_DISPATCHES_REQUEST_CODE);
        overridePendingTransition(R.anim.enter_bottom_to_top_anim, R.anim.exit_scale_and_fade_out_anim);
    }

    private void setRouteViewModel() {
        // The view model is scoped to this activity and outlives configuration changes, so the
        // route, truck and dispatches survive a rotation.
        mRouteFlowViewModel = ViewModelProviders.of(this).get(RouteFlowViewModel.class);
        // A truck extra, passed by the create-route launcher, sets the truck. Otherwise, when any
        // extras exist, the ROUTE_ENTITY parcelable is handed to the view model even when that key
        // is missing.
        if (getIntent().getParcelableExtra(KEY_TRUCK) == null) {
            if (getIntent().getExtras() != null) {
                RouteEntity routeEntity = getIntent().getExtras().getParcelable(ROUTE_ENTITY);
                mRouteFlowViewModel.setRoute(routeEntity);
            }
        } else {
            TruckEntity truckEntity = getIntent().getParcelableExtra(KEY_TRUCK);
            if (truckEntity != null) {
                mRouteFlowViewModel.setTruck(truckEntity);
            }
        }
    }

    private void setPageIndicatorView() {
        mPageIndicatorView = findViewById(R.id.pageIndicatorView);
        // The count comes from MAX_NUMBER_STEP_OF_PREVIEW_ROUTE, so configureFragmentFlow must
        // already have run.
        mPageIndicatorView.setCount(MAX_NUMBER_STEP_OF_PREVIEW_ROUTE);
        mPageIndicatorView.setSelection(mCurrentStep);
    }

    private void setSupportActionBarUI() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //Configure toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(DriverInfoStepFragment.stepTitle);
        //Toolbar background in the primary color
        Drawable upArrow = getResources().getDrawable(R.color.colorPrimary);
        getSupportActionBar().setBackgroundDrawable(upArrow);
    }

    private void setActivityBehavior(Bundle savedInstanceState) {
        // Must be set before any fragment transaction below. With extras the start step comes from
        // the intent. Without extras on a fresh start the select route fragment is added. On a
        // restore without extras the fragment manager brings back the previous fragments itself.
        mFragmentManager = getSupportFragmentManager();
        if (getIntent().getExtras() != null) {
            setExtrasIntentBehavior();
        } else if (savedInstanceState == null) {
            setInitialStateFragment();
        }
    }

    /**
     * Picks the first screen from the intent and permissions. Non-simplified mode opens the
     * CURRENT_STEP extra (default select route), or the guide list when creating a route.
     * Simplified mode opens the guide list when creating a route, and select route when more than
     * one route exists. Otherwise it tries, in order, a load validation fetch, money collection
     * and forms. When none of these apply, no step is opened here.
     */
    private void setExtrasIntentBehavior() {
        boolean allowSeeCOD = UserSession.getUserInstance().getPermission().isEnableCOD();
        boolean isRouteFormsEnabled = checkPreRouteFormsAreAvailable();
        boolean enableLoadValidations = checkLoadValidationAreAvailable();
        boolean isSimplifiedPreRoute = UserSession.getUserInstance().getPermission().isSimplifiedPreRoute();
        mCurrentStep = getIntent().getIntExtra(CURRENT_STEP, SELECT_ROUTE_STEP_INDEX);
        mCreateRoute = getIntent().getBooleanExtra(KEY_CREATE_ROUTE, false);

        if (!isSimplifiedPreRoute) {
            if (mCreateRoute) {
                //When creating a route the flow starts at the guide list step
                mCurrentStep = GUIDE_LIST_STEP_INDEX;
                // The create-route indicator starts at INITIAL_STEP and uses the shorter fixed
                // count, instead of the count set in setPageIndicatorView.
                mPageIndicatorView.setSelection(INITIAL_STEP);
                mPageIndicatorView.setCount(MAX_NUMBER_STEP_CREATE_ROUTE);
            } else {
                mPageIndicatorView.setSelection(mCurrentStep);
            }
            goToFragmentByStep(mCurrentStep);
        } else {
            if (mCreateRoute) {
                //When simplified pre route is enabled there is not truck selection in create route
                mCurrentStep = GUIDE_LIST_STEP_INDEX;
                goToFragmentByStep(mCurrentStep);
            } else {
                // With a single route or none there is no route choice, so the flow goes straight
                // to the first permission-driven step.
                if (getRouteCount() > 1) {
                    mCurrentStep = SELECT_ROUTE_STEP_INDEX;
                    goToFragmentByStep(mCurrentStep);
                } else {
                    if (enableLoadValidations) {
                        showRouteFormAlertDialog(getString(R.string.text_please_wait));
                        mEnabledDispatches = true;
                        // The fetch result decides the screen. With mCurrentStep still 0 and load
                        // validation not yet submitted, requestSyncDispatches moves on to the load
                        // validation step.
                        requestSyncDispatches(mRouteFlowViewModel.getRoute().getWebId());
                    } else if (allowSeeCOD) {
                        mCurrentStep = MONEY_COLLECTION_STEP_INDEX;
                        goToFragmentByStep(mCurrentStep);
                    } else if (isRouteFormsEnabled) {
                        mCurrentStep = ROUTE_FORMS_STEP_INDEX;
                        goToFragmentByStep(mCurrentStep);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onGroupGuideItemClick(GroupGuidesMenuItemClick event) {
        // The group guides menu item opens the grouping screen, whose result comes back in
        // onActivityResult.
        goToGroupGuideFragment();
    }

    /**
     * Being sticky, an event posted before this activity registered is still delivered when it
     * registers. The success snackbar appears only when the view model reports that the dispatch
     * was added.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addDispatch(AddDispatchEvent event) {
        if (mRouteFlowViewModel.addDispatchToRoute(event.getValue())) {
            String successMessage = String.format(getString(R.string.guides_added), event.getValue().getDispatchGuide().getCode());
            Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), successMessage, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackground(getResources().getDrawable(R.color.green));
            snackbar.show();
        }
        // Removing the sticky event after handling keeps it from being delivered again on the next
        // registration, such as the one in onResume.
        AddDispatchEvent stickyEvent = EventBus.getDefault().getStickyEvent(AddDispatchEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    private void setInitialStateFragment() {
        // Reuses a fragment already in the container, cast as SelectRouteStepFragment. A new one
        // is added without a back stack entry, so it is the root.
        SelectRouteStepFragment selectRouteStepFragment = (SelectRouteStepFragment)
                mFragmentManager.findFragmentById(R.id.route_flow_fragment_main);
        if (selectRouteStepFragment == null) {
            selectRouteStepFragment = new SelectRouteStepFragment();
            mFragmentManager.beginTransaction().add(R.id.route_flow_fragment_main,
                    selectRouteStepFragment).commit();
        }
    }

    /**
     * These red snackbars explain why next did not advance: no guides, no route selected, or no
     * truck assigned.
     */
    private void setEmptyGuidesSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), R.string.empty_guides, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackground(getResources().getDrawable(R.color.red));
        snackbar.show();
    }

    private void setRouteNotSelectedSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), R.string.select_an_option, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackground(getResources().getDrawable(R.color.red));
        snackbar.show();
    }

    private void setEmptyTruckAssignedSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), R.string.empty_truck_assigned, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackground(getResources().getDrawable(R.color.red));
        snackbar.show();
    }

    private void setPreviousButton() {
        mPrevious = findViewById(R.id.previous_button);
        setPreviousButtonVisibility();

        // The previous button shares the back key path, including the unsaved guides dialog.
        mPrevious.setOnClickListener(view -> onBackPressed());
    }

    private void setPreviousButtonVisibility() {
        // Three cases. At the initial indicator position on step 0 the previous button is hidden
        // but the bar is shown. On the guide list, money collection, share or forms steps the
        // whole bar is hidden, and the previous button keeps whatever visibility it had.
        // Everywhere else both are shown.
        if (mPageIndicatorView.getSelection() == INITIAL_STEP && mCurrentStep == 0) {
            mPrevious.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (mCurrentStep == GUIDE_LIST_STEP_INDEX ||
                mCurrentStep == MONEY_COLLECTION_STEP_INDEX ||
                mCurrentStep == SHARE_ROUTE_STEP_INDEX ||
                mCurrentStep == ROUTE_FORMS_STEP_INDEX) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            mPrevious.setVisibility(View.VISIBLE);
        }
    }

    private void setNormalPreviousButtonBehavior() {

        // A finish or a fragment that handles back itself ends the work here.
        if (onBackPressOfCurrentStep()) return;

        // A step of -1, for example set through setCurrentStep, closes the flow with the dismissal
        // animation.
        if (mCurrentStep == -1) {
            finish();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        } else if (isMapDispatchesFragmentVisible()) {
            bottomBar.setVisibility(View.VISIBLE);
            super.onBackPressed();
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            // The step and the indicator move back by one, then super.onBackPressed pops the
            // fragment of the step being left.
            mCurrentStep--;
            mPageIndicatorView.setSelection(mCurrentStep);
            // The forms step pushed no fragment, so landing on it relaunches the forms activity
            // while the pop below reveals the step before it. For example, with money collection
            // 3, forms 4 and confirm 5, going back from confirm opens the forms again over the
            // money collection fragment.
            if (mCurrentStep == ROUTE_FORMS_STEP_INDEX) {
                goToFragmentByStep(mCurrentStep);
            } else if (mCurrentStep == GUIDE_LIST_STEP_INDEX) {
                // Restores the next label, which the last steps clear in the next-button
                // behaviours.
                mNext.setText(getResources().getString(R.string.next));
            } else if (mCurrentStep == LOAD_VALIDATION_STEP_INDEX) {
                isLoadValidationSubmitted = false;
            }
            super.onBackPressed();
        }

    }

    /**
     * Lets other code show or hide the bottom bar directly, bypassing the step-based rules.
     */
    public void setVisibilityOfBottomBar(int visibility) {
        bottomBar.setVisibility(visibility);
    }

    private boolean isMapDispatchesFragmentVisible() {
        // The tag must match the one used when the map is pushed in onMapDispatchesClick.
        Fragment mapFragment = mFragmentManager.findFragmentByTag("MapDispatchesPreRouteFragment");
        return mapFragment != null && mapFragment.isVisible();
    }

    private boolean onBackPressOfCurrentStep() {
        // The back stack depth that means "first screen" depends on the mode. Non-simplified flows
        // keep select route as a root outside the stack, so 0 entries means the first screen.
        // Simplified and create-route flows push their first step, so 1 entry means the first
        // screen. When permissions are missing, simplified mode is treated as off.
        int fragmentCount = getSupportFragmentManager().getBackStackEntryCount();
        boolean isSimplifiedPreRoute = false;
        Permissions permissions = UserSession.getUserInstance().getPermission();
        if (permissions != null)
            isSimplifiedPreRoute = UserSession.getUserInstance().getPermission().isSimplifiedPreRoute();
        // Because && binds tighter than ||, this reads as three alternatives. For example, a
        // simplified single-route flow that opened money collection with one back stack entry
        // finishes on back.
        if (isSimplifiedPreRoute && fragmentCount == 1 || !isSimplifiedPreRoute && fragmentCount == 0 || (mCreateRoute && fragmentCount == 1)) {
            finish();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
            return true;
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main);
        // A fragment implementing OnBackPressHandle may consume back. Its return value decides
        // whether the activity's own back logic is skipped.
        if (currentFragment != null && currentFragment instanceof OnBackPressHandle) {
            return ((OnBackPressHandle) currentFragment).onBackPressed();
        }
        return false;
    }

    private void setCreateRoutePreviousButtonBehavior() {

        // Create-route back: a finish or a fragment that handles back ends here, and the map is
        // popped like in the normal path.
        if (onBackPressOfCurrentStep()) return;
        if (isMapDispatchesFragmentVisible()) {
            bottomBar.setVisibility(View.VISIBLE);
            super.onBackPressed();
        } else {
            mCurrentStep--;
            // Creation starts after the driver step, so stepping back onto that index closes the
            // flow instead of showing the driver screen.
            if (mCurrentStep == DRIVER_AND_TRUCK_INFO_STEP_INDEX) {
                finish();
                overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
            } else {
                if (mCurrentStep == GUIDE_LIST_STEP_INDEX) {
                    mNext.setText(getResources().getString(R.string.next));
                }
                //The create route flow skips the first two steps in the page indicator
                mPageIndicatorView.setSelection(mCurrentStep - 2);
                super.onBackPressed();
            }
        }
    }


    public void moneyCollectFinishClick() {
        // Lets the money collection step advance the flow exactly as the next button does.
        nextClick();
    }

    public void loadValidationFinishClick() {
        // The flag is set before nextClick so the load validation step advances instead of asking
        // for confirmation again. The progress dialog shown elsewhere through
        // GoogleMapsBindingAdapters is dismissed afterwards.
        isLoadValidationSubmitted = true;
        nextClick();
        GoogleMapsBindingAdapters.dismissProgressDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, LocationTrackingService.class);
        // Binding happens on every start and is paired with the unbind in onStop. The connection
        // is reported later through mServiceConnection.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        LocationTrackingService.initLocationTrackingService(this);
        getLocationAndStartRoute(mBound);

        // On every start, including a return from another screen, an activity launched with a
        // ROUTE_VIEW_MODEL route and exactly one route resets the route and fetches its dispatches
        // again.
        RouteEntity routeEntity = getIntent().getParcelableExtra(ROUTE_VIEW_MODEL);
        if (routeEntity != null && getRouteCount() == 1) {
            mRouteFlowViewModel.setRoute(routeEntity);
            requestSyncDispatches(routeEntity.getWebId());
        }
    }

    /**
     * Loads the route's dispatches off the main thread and continues the flow on the main thread.
     * A successful response with at least one dispatch advances the flow. An empty or null body
     * only closes the dialog and shows a toast. An unsuccessful response or an error only closes the
     * dialog.
     */
    public void requestSyncDispatches(int routeId) {
        DispatchEntityPaginator paginator = new DispatchEntityPaginator(routeId);
        paginator.getItems().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> listResponse) {
                        if (listResponse.isSuccessful()) {
                            if (listResponse.body() != null && !listResponse.body().isEmpty()) {
                                // Dispatches are stored before any navigation, so the next step
                                // finds them in the view model.
                                mRouteFlowViewModel.setDispatches(listResponse.body());
                                mEnabledDispatches = true;
                                boolean allowSeeCOD = UserSession.getUserInstance().getPermission().isEnableCOD();
                                boolean isRouteFormsEnabled = checkPreRouteFormsAreAvailable();
                                boolean isSimplifiedPreRoute = UserSession.getUserInstance().getPermission().isSimplifiedPreRoute();
                                boolean enableLoadValidations = checkLoadValidationAreAvailable();
                                int numberOfRoutes = getRouteCount();

                                // The load validation rows are built from this response before the
                                // dialog closes and before the flow may move to the load
                                // validation step.
                                if (enableLoadValidations) {
                                    LoadValidationSettings loadValidationSettings = loadValidationSettings();
                                    if (loadValidationSettings != null) {
                                        boolean guideOrderAsc = loadValidationSettings.isGuideOrderAsc();
                                        boolean loadValidationScanner = loadValidationSettings.isLoadValidationScanner();
                                        setLoadValidationList(listResponse.body(), guideOrderAsc, loadValidationScanner);
                                    }
                                }

                                dismissRouteFormAlertDialog();

                                // Simplified mode with several routes and neither cash on delivery
                                // nor forms: without load validation the route is marked started
                                // and launched at once, otherwise the load validation step opens.
                                if (isSimplifiedPreRoute && numberOfRoutes > 1 && !allowSeeCOD && !isRouteFormsEnabled) {
                                    if (!enableLoadValidations) {
                                        mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());
                                        mRouteFlowViewModel.syncDispatchesOnRoute();
                                        attemptStartRoute();
                                    } else {
                                        Timber.tag("").e("");
                                        mCurrentStep = LOAD_VALIDATION_STEP_INDEX;
                                        goToFragmentByStep(LOAD_VALIDATION_STEP_INDEX);
                                    }
                                } else {
                                    // Simplified in other setups: only a first fetch from step 0,
                                    // before any submission, moves to load validation. Other cases
                                    // just keep the stored dispatches.
                                    if (isSimplifiedPreRoute) {
                                        if (mCurrentStep == 0 && enableLoadValidations && !isLoadValidationSubmitted) {
                                            mCurrentStep = LOAD_VALIDATION_STEP_INDEX;
                                            goToFragmentByStep(LOAD_VALIDATION_STEP_INDEX);
                                        }
                                    } else {
                                        // Non-simplified: a successful fetch advances one step.
                                        // For example, pressing next on step 0 fetches and then
                                        // shows the driver step at index 1.
                                        if (mCurrentStep < MAX_NUMBER_STEP_OF_PREVIEW_ROUTE) {
                                            if (!mCreateRoute) {
                                                setNormalNextButtonBehavior();
                                            } else {
                                                setCreateRouteNextButtonBehavior();
                                            }
                                        }
                                    }

                                }
                            } else {
                                dismissRouteFormAlertDialog();
                                Toast.makeText(RouteFlowActivity.this, getString(R.string.text_no_dispatches_found), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dismissRouteFormAlertDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An Observable ends with either onError or onComplete, so releasing the
                        // call in both paths frees it exactly once per fetch.
                        RetrofitCallsHelper.releaseCallInProcess();
                        dismissRouteFormAlertDialog();
                    }

                    @Override
                    public void onComplete() {
                        RetrofitCallsHelper.releaseCallInProcess();
                    }
                });
    }

    /**
     * Refetches dispatches for the load validation step and reports through the callback rather
     * than navigating. The dialog closes on the first response. Success requires a successful,
     * non-empty body. An empty or null body, an unsuccessful response or an error report failure.
     */
    public void attemptToSyncDispatches(int routeId, LoadValidationFragment.OnAttemptDispatchesSync onAttemptDispatchesSync) {
        showRouteFormAlertDialog(getResources().getString(R.string.text_please_wait));
        DispatchEntityPaginator paginator = new DispatchEntityPaginator(routeId);
        paginator.getItems().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> listResponse) {
                        dismissRouteFormAlertDialog();
                        if (listResponse.isSuccessful()) {
                            if (listResponse.body() != null && !listResponse.body().isEmpty()) {
                                mRouteFlowViewModel.setDispatches(listResponse.body());
                                boolean enableLoadValidations = checkLoadValidationAreAvailable();
                                // Rebuilds the load validation rows from the fresh dispatches
                                // before onSyncSuccess, so the caller can read them from the view
                                // model.
                                if (enableLoadValidations) {
                                    LoadValidationSettings loadValidationSettings = loadValidationSettings();
                                    if (loadValidationSettings != null) {
                                        boolean guideOrderAsc = loadValidationSettings.isGuideOrderAsc();
                                        boolean loadValidationScanner = loadValidationSettings.isLoadValidationScanner();
                                        setLoadValidationList(listResponse.body(), guideOrderAsc, loadValidationScanner);
                                    }
                                }
                                onAttemptDispatchesSync.onSyncSuccess();

                            } else {
                                onAttemptDispatchesSync.onSyncFailure();
                            }
                        } else {
                            onAttemptDispatchesSync.onSyncFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissRouteFormAlertDialog();
                        RetrofitCallsHelper.releaseCallInProcess();
                        onAttemptDispatchesSync.onSyncFailure();
                    }

                    @Override
                    public void onComplete() {
                        RetrofitCallsHelper.releaseCallInProcess();
                    }
                });
    }

    /**
     * Launches the route screen only with a network connection and, when availability is enforced,
     * only for a driver marked available. An unavailable driver gets a long snackbar whose action
     * opens the availability screen. This activity is not finished here.
     */
    private void attemptStartRoute() {
        ViewGroup contentView = findViewById(android.R.id.content);
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, contentView);
        } else {
            if (UserPermission.getInstance().availabilityEnabled() && !UserSession.getUserInstance().getLoggedUser().isAvailable()) {
                Snackbar.make(contentView, R.string.must_be_available_to_init_route,
                        Snackbar.LENGTH_LONG)
                        .setAction(R.string.availability_change, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DriverLocation.launchDriverLocationActivtyStartRoute(RouteFlowActivity.this);
                            }
                        }).show();
            } else {
                RouteMainActivity.launchRouteActivity(this, mRouteFlowViewModel.getRoute().getRouteId());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // destroyCallback runs before unbinding while the service reference is still usable, and
        // mBound is cleared because onServiceDisconnected is not called for a normal unbind.
        if (mBound) {
            Timber.tag(TAG).d("onStop: unbinding service");
            mLocationTrackingService.destroyCallback();
            unbindService(mServiceConnection);
            mBound = false;
        }

        // The pending expiration is removed while the activity is stopped. Only a later user
        // interaction or UserInteractionEvent schedules it again.
        if (meHandler != null) {
            meHandler.removeCallbacks(meRunnable);
        }
    }

    /**
     * Requests the current location once, and only when the service is already bound. The first
     * callback wins. Success stores the start location and syncs the dispatches. Failure stores
     * the location only when one is supplied and does not sync. Both reset the map lines flag and
     * set the force sync flag in the route flow preferences.
     */
    private void getLocationAndStartRoute(boolean isServiceBound) {
        IlocationCallback locationCallback = new IlocationCallback() {
            @Override
            public void onLocationSuccess(Location location) {
                if (locationCallbackAlreadyProcessed) {
                    return;
                }

                mSharedPreferences = getSharedPreferences(
                        getString(R.string.route_flow_preferences), 0);
                // Each commit writes synchronously, so both flags are on disk before the view
                // model is updated.
                mSharedPreferences.edit().putBoolean(MAPS_DISPATCHES_LINES_ARE_SHOWN, false).commit();
                mSharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
                Timber.tag(TAG).d("onLocationSuccess: wait, is this code destroying the activity?");
                Timber.tag(TAG).d("StartRoute - Location Success : %s", location);
                mRouteFlowViewModel.setRouteStartLocation(location);
                mRouteFlowViewModel.syncDispatchesOnRoute();
                locationCallbackAlreadyProcessed = true;
            }

            @Override
            public void onLocationFailure(Location location) {

                if (locationCallbackAlreadyProcessed)
                    return;

                if (location != null) {
                    mRouteFlowViewModel.setRouteStartLocation(location);
                }

                mSharedPreferences = getSharedPreferences(
                        getString(R.string.route_flow_preferences), 0);
                mSharedPreferences.edit().putBoolean(MAPS_DISPATCHES_LINES_ARE_SHOWN, false).commit();
                mSharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
                locationCallbackAlreadyProcessed = true;
            }
        };
        if (isServiceBound) {
            mLocationTrackingService.getCurrentLocation(locationCallback);
        }
    }

    private void setNextButton() {
        mNext = findViewById(R.id.next_button);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextClick();
            }
        });
    }

    private void nextClick() {
        // Permissions and feature checks are read on every click, so changes to the session or
        // Realm settings take effect on the next press.
        boolean allowSeeCOD = UserSession.getUserInstance().getPermission().isEnableCOD();
        boolean isRouteFormsEnabled = checkPreRouteFormsAreAvailable();
        boolean isSimplifiedPreRoute = UserSession.getUserInstance().getPermission().isSimplifiedPreRoute();
        boolean enableLoadValidations = checkLoadValidationAreAvailable();

        // In both modes the select route step is blocked until a route is chosen.
        if (mCurrentStep == SELECT_ROUTE_STEP_INDEX && mRadioButtonChecked == false) {
            setRouteNotSelectedSnackbar();
            return;
        } else if (mCurrentStep == SELECT_ROUTE_STEP_INDEX) {
            // Leaving select route recomputes the step indices, because load validation
            // availability depends on the chosen route's truck groups.
            configureFragmentFlow();
        }

        if (isSimplifiedPreRoute) {
            // Simplified first step, in priority order: load validation fetches fresh dispatches,
            // several routes without cash on delivery or forms also fetch, then money collection,
            // then forms. When none applies the click returns without navigating.
            if (mCurrentStep == SELECT_ROUTE_STEP_INDEX && mRadioButtonChecked) {
                if (enableLoadValidations) {
                    showRouteFormAlertDialog(getString(R.string.text_please_wait));
                    mRouteFlowViewModel.setDispatchesToDefaults();
                    requestSyncDispatches(mRouteFlowViewModel.getRoute().getWebId());
                } else if (getRouteCount() > 1 && !allowSeeCOD && !isRouteFormsEnabled) {
                    showRouteFormAlertDialog(getString(R.string.text_please_wait));
                    mEnabledDispatches = true;
                    requestSyncDispatches(mRouteFlowViewModel.getRoute().getWebId());
                } else if (allowSeeCOD) {
                    mCurrentStep = MONEY_COLLECTION_STEP_INDEX;
                    goToFragmentByStep(mCurrentStep);
                } else if (isRouteFormsEnabled) {
                    mCurrentStep = ROUTE_FORMS_STEP_INDEX;
                    goToFragmentByStep(mCurrentStep);
                }
                return;
            } else if (mCurrentStep == GUIDE_LIST_STEP_INDEX) {
                if (allowSeeCOD) {
                    mCurrentStep = MONEY_COLLECTION_STEP_INDEX;
                    goToFragmentByStep(mCurrentStep);
                    return;
                } else if (isRouteFormsEnabled) {
                    mCurrentStep = ROUTE_FORMS_STEP_INDEX;
                    goToFragmentByStep(mCurrentStep);
                    return;
                } else {
                    //Start Route
                    mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());
                    mRouteFlowViewModel.syncDispatchesOnRoute();
                    attemptStartRoute();
                }
            }
            // On money collection, without forms the route starts and the COD transactions held in
            // the activity-scoped CODFlowViewModel are persisted. With forms the flow moves to the
            // forms step. Either way the click ends here.
            if (mCurrentStep == MONEY_COLLECTION_STEP_INDEX) {
                if (allowSeeCOD && !isRouteFormsEnabled) {
                    mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());
                    mRouteFlowViewModel.syncDispatchesOnRoute();
                    CODFlowViewModel mCODFlowViewModel = ViewModelProviders.of(RouteFlowActivity.this).get(CODFlowViewModel.class);
                    mCODFlowViewModel.persistCODTransactions(mCODFlowViewModel.getCODTransactionsList());
                    attemptStartRoute();
                }
                if (isRouteFormsEnabled) {
                    mCurrentStep = ROUTE_FORMS_STEP_INDEX;
                    goToFragmentByStep(mCurrentStep);
                }
                return;
            } else if (enableLoadValidations && mCurrentStep == LOAD_VALIDATION_STEP_INDEX && !isLoadValidationSubmitted) {
                EventBus.getDefault().post(new ShowLoadValidationConfirmationEvent(true));
                return;
            } else if (mCurrentStep == LOAD_VALIDATION_STEP_INDEX) {
                // After submission the next index is one higher. For example, with no routes, load
                // validation at 2 and money collection at 3, this opens money collection.
                mCurrentStep += 1;
                goToFragmentByStep(mCurrentStep);
                return;
            }
            // Finishing the forms step records the answer filename on the route, saves the form,
            // starts the route and persists the COD transactions.
            if (mCurrentStep == ROUTE_FORMS_STEP_INDEX) {
                if (EvaluationObject.getEvaluationInstanceModel() != null) {
                    String routeFilename = EvaluationObject.getEvaluationInstanceModel().getFilename();
                    mRouteFlowViewModel.getRoute().setPreRouteFormAnswer(routeFilename);
                }
                saveRouteFormToRealm();
                //Start Route
                mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());
                mRouteFlowViewModel.syncDispatchesOnRoute();
                CODFlowViewModel mCODFlowViewModel = ViewModelProviders.of(RouteFlowActivity.this).get(CODFlowViewModel.class);
                mCODFlowViewModel.persistCODTransactions(mCODFlowViewModel.getCODTransactionsList());
                attemptStartRoute();
            }
        } else {
            // Non-simplified step 0 always fetches first, and requestSyncDispatches advances the
            // flow once dispatches arrive.
            if (mCurrentStep == 0) {
                showRouteFormAlertDialog(getString(R.string.text_please_wait));
                mEnabledDispatches = true;
                requestSyncDispatches(mRouteFlowViewModel.getRoute().getWebId());
                return;
            } else if (mCurrentStep == GUIDE_LIST_STEP_INDEX && !mEnabledDispatches) {
                setEmptyGuidesSnackbar();
                return;
            } else if (mCurrentStep == SELECT_ROUTE_STEP_INDEX && mRadioButtonChecked == false) {
                setRouteNotSelectedSnackbar();
                return;
            } else if (mCurrentStep == DRIVER_AND_TRUCK_INFO_STEP_INDEX && mTruckIdentifier == null) {
                setEmptyTruckAssignedSnackbar();
                return;
            }
            if (enableLoadValidations && mCurrentStep == LOAD_VALIDATION_STEP_INDEX && !isLoadValidationSubmitted) {
                EventBus.getDefault().post(new ShowLoadValidationConfirmationEvent(true));
                return;
            }
            // Steps at or beyond the flow's step count do nothing on next.
            if (mCurrentStep < MAX_NUMBER_STEP_OF_PREVIEW_ROUTE) {
                if (!mCreateRoute) {
                    setNormalNextButtonBehavior();
                } else {
                    setCreateRouteNextButtonBehavior();
                }
            }
        }
    }

    /**
     * In simplified mode with several routes and neither cash on delivery nor forms, the next
     * label becomes the finish route load text.
     */
    private void checkSimplifiedRoute() {
        boolean allowSeeCOD = UserSession.getUserInstance().getPermission().isEnableCOD();
        boolean isRouteFormsEnabled = checkPreRouteFormsAreAvailable();
        boolean isSimplifiedPreRoute = UserSession.getUserInstance().getPermission().isSimplifiedPreRoute();
        int numberOfRoutes = getRouteCount();

        if (isSimplifiedPreRoute && numberOfRoutes > 1 && !allowSeeCOD && !isRouteFormsEnabled) {
            mNext.setText(getString(R.string.finish_route_load));
        }
    }

    /**
     * Advances one step with the indicator matching the index. On the last step or on confirm the
     * next label is cleared. For example, with confirm 5 and share 6 (count 7), arriving at
     * confirm clears it.
     */
    public void setNormalNextButtonBehavior() {
        mCurrentStep += 1;
        mPageIndicatorView.setSelection(mCurrentStep);
        if (mCurrentStep == MAX_NUMBER_STEP_OF_PREVIEW_ROUTE - 1 || mCurrentStep == CONFIRM_ROUTE_STEP_INDEX) {
            mNext.setText(null);
        }
        goToFragmentByStep(mCurrentStep);
    }

    private void setCreateRouteNextButtonBehavior() {
        // Same advance as the normal path. The label rule uses the same indices, and the indicator
        // below is offset for creation.
        mCurrentStep += 1;

        if (mCurrentStep == MAX_NUMBER_STEP_OF_PREVIEW_ROUTE - 1 || mCurrentStep == CONFIRM_ROUTE_STEP_INDEX) {
            mNext.setText(null);
        }
        //The create route flow skips the first two steps in the page indicator
        mPageIndicatorView.setSelection(mCurrentStep - 2);
        goToFragmentByStep(mCurrentStep);
    }

    public void setRadioButtonChecked(Boolean mRadioButtonChecked) {
        // Tints the button before storing the flag. The tint is visual, and the flag alone gates
        // the select route step.
        tintTextNextButton(mRadioButtonChecked);
        this.mRadioButtonChecked = mRadioButtonChecked;
    }

    /**
     * White when enabled, gray otherwise. Clicks are never disabled, only refused in nextClick.
     */
    private void tintTextNextButton(Boolean mEnabledButton) {
        if (mEnabledButton) {
            mNext.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            mNext.setTextColor(ContextCompat.getColor(this, R.color.gray));
        }
    }

    public void setEnableNextButton(Boolean mEnabledButton) {
        // The same boolean drives both the tint and the guide list guard in nextClick.
        tintTextNextButton(mEnabledButton);
        this.mEnabledDispatches = mEnabledButton;
    }

    public void setTruckIdentifier(String mIdentifier) {
        this.mTruckIdentifier = mIdentifier;
    }

    /**
     * Changes the step without navigation or an indicator update. The next back or next press
     * works from this value.
     */
    public void setCurrentStep(int mCurrentStep) {
        this.mCurrentStep = mCurrentStep;
    }

    public static void launchRouteFlowActivity(Context context) {
        Intent intent = new Intent(context, RouteFlowActivity.class);
        // NEW_TASK lets the call come from a context that is not an activity. With no extras,
        // setActivityBehavior starts at select route.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchRouteFlowActivityCreateRouteWithTruck(Activity context, TruckEntity truckEntity) {
        Intent intent = new Intent(context, RouteFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TRUCK, truckEntity);
        intent.putExtra(KEY_CREATE_ROUTE, true);
        // The calling activity's transition is overridden before starting this one. The truck
        // extra sets the truck on the view model, and KEY_CREATE_ROUTE starts the flow at the
        // guide list.
        context.overridePendingTransition(R.anim.enter_bottom_to_top_anim, R.anim.exit_scale_and_fade_out_anim);
        context.startActivity(intent);
    }

    /**
     * The step and route extras send onCreate through setExtrasIntentBehavior, which opens that
     * step for the given route.
     */
    public static void launchRouteFlowActivityToStep(Context context, int step, RouteEntity entity) {
        Intent intent = new Intent(context, RouteFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CURRENT_STEP, step);
        intent.putExtra(ROUTE_ENTITY, entity);
        context.startActivity(intent);
    }

    public static void launchRouteFlowActivityGuideAdded(Context context, int step, long routeId, String guideAdded) {
        Intent intent = new Intent(context, RouteFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any extra at all makes setActivityBehavior take the intent path starting at the passed
        // step.
        intent.putExtra(CURRENT_STEP, step);
        intent.putExtra(ROUTE_ID, routeId);
        intent.putExtra(GUIDE_ADDED, guideAdded);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        // Any unauthorized server response, delivered on the main thread, opens the login dialog.
        multipleSessionHelper.showLoginDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flags stay false when the session has no permissions, so the finish branch below
        // cannot run then.
        boolean allowSeeCOD = false, isSimplifiedPreRoute = false;
        Permissions permissions = UserSession.getUserInstance().getPermission();
        if (permissions != null) {
            isSimplifiedPreRoute = UserSession.getUserInstance().getPermission().isSimplifiedPreRoute();
            if (UserSession.getUserInstance().getPermission() != null) {
                allowSeeCOD = UserSession.getUserInstance().getPermission().isEnableCOD();
            }
        }
        // The group screen returns its groups as JSON. The groups go to the view model, and the
        // dispatch list is rebuilt in group order from the route's groups.
        if (requestCode == GroupDispatchesActivity.GROUP_DISPATCHES_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Gson gson = new Gson();
            List<DispatchGroupEntity> dispatches =
                    gson.fromJson(data.getStringExtra("group_dispatches_key"), new TypeToken<List<DispatchGroupEntity>>() {
                    }.getType());
            mRouteFlowViewModel.setDispatchGroup(dispatches);
            mRouteFlowViewModel.setDispatches(reorderRouteDispatchesFromGroupDispatches(mRouteFlowViewModel.getRoute()));

            // The returned filter is remembered for the next open of the group screen, and its
            // chip text is saved as the order. No filter clears the saved order.
            currentGroupFilterCondition = (Chipeable) data.getSerializableExtra("filtered_by_condition");
            if (currentGroupFilterCondition != null) {
                groupDispatchOrderHelper.saveGroupDispatchOrder(this, currentGroupFilterCondition.getChipText());
            } else {
                groupDispatchOrderHelper.removeGroupDispatchOrder(this);
            }
        } else if (!allowSeeCOD && isSimplifiedPreRoute) {
            finish();
        }
    }

    /**
     * Builds a dispatch that carries only a guide code, attaching a new guide when the fresh
     * entity has none.
     */
    private DispatchEntity addGuide(String guide) {
        DispatchEntity dispatchEntity = new DispatchEntity();
        if (dispatchEntity.getDispatchGuide() == null) {
            GuideEntity guideEntity = new GuideEntity();
            guideEntity.setCode(guide);
            dispatchEntity.setDispatchGuide(guideEntity);
        }
        return dispatchEntity;
    }

    /**
     * Concatenates the dispatches group by group, keeping the order within each group. For
     * example, groups [d1, d2] and [d3] give d1, d2, d3.
     */
    private List<DispatchEntity> reorderRouteDispatchesFromGroupDispatches(RouteEntity route) {
        List<DispatchEntity> dispatches = new ArrayList<>();
        for (DispatchGroupEntity group : route.getDispatchGroup()) {
            for (DispatchEntity dispatch : group.getDispatches()) {
                dispatches.add(dispatch);
            }
        }
        return dispatches;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void targetViewToolbarEvent(ShowTargetViewMenuItemEvent event) {
        // The highlight is attached to the toolbar, so it is skipped before the toolbar is set up.
        if (mToolbar != null) {
            TargetViewHelper.showGroupGuideTargetView(this, mToolbar, event.getValue());
        }
    }

    @Override
    public void onMapDispatchesClick() {
        // The bar is hidden while the map shows, and the back paths show it again when they pop
        // the map.
        bottomBar.setVisibility(View.GONE);
        MapDispatchesPreRouteFragment routeMapFragment = new MapDispatchesPreRouteFragment();
        mFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.enter_right_to_left_anim,
                R.anim.exit_right_to_left_anim,
                R.anim.reenter_left_to_right_anim,
                R.anim.return_left_to_right_anim).
                replace(R.id.route_flow_fragment_main, routeMapFragment, "MapDispatchesPreRouteFragment").
                addToBackStack(null).commit();
    }

    /**
     * Assigns the step indices. Simplified mode has no driver, confirm or share step, and only the
     * no-route layout has a guide list. Non-simplified numbering is sequential. For example, load
     * validation, cash on delivery and forms without sharing give select 0, driver 1, load
     * validation 2, guide list 3, money collection 4, forms 5, confirm 6, for a count of 7.
     */
    private void configureFragmentFlow() {
        boolean allowSeeCOD = UserSession.getUserInstance().getPermission().isEnableCOD();
        boolean isShareRouteToCopilotEnable = UserSession.getUserInstance().getPermission().isShareRouteToCoPilot();
        boolean isRouteFormsEnabled = checkPreRouteFormsAreAvailable();
        boolean enableLoadValidations = checkLoadValidationAreAvailable();
        boolean isSimplifiedPreRoute = UserSession.getUserInstance().getPermission().isSimplifiedPreRoute();
        int numberOfRoutes = getRouteCount();
        //Index of the last step assigned so far
        int lastStepIndex = 0;
        if (isSimplifiedPreRoute) {
            // No routes in the intent: select 0, guide list 1, then load validation and payment
            // steps. For example, with all three features enabled: load validation 2, money
            // collection 3, forms 4.
            if (numberOfRoutes == 0) {
                SELECT_ROUTE_STEP_INDEX = 0;
                INITIAL_STEP = 0;
                GUIDE_LIST_STEP_INDEX = 1;
                lastStepIndex = GUIDE_LIST_STEP_INDEX;
                if (enableLoadValidations) {
                    LOAD_VALIDATION_STEP_INDEX = 2;
                    lastStepIndex = LOAD_VALIDATION_STEP_INDEX;
                }
                if (allowSeeCOD && !isRouteFormsEnabled) {
                    MONEY_COLLECTION_STEP_INDEX = lastStepIndex + 1;
                }
                if (!allowSeeCOD && isRouteFormsEnabled) {
                    ROUTE_FORMS_STEP_INDEX = lastStepIndex + 1;
                }
                if (allowSeeCOD && isRouteFormsEnabled) {
                    MONEY_COLLECTION_STEP_INDEX = lastStepIndex + 1;
                    ROUTE_FORMS_STEP_INDEX = lastStepIndex + 2;
                }
            } else if (numberOfRoutes == 1) {
                if (enableLoadValidations) {
                    LOAD_VALIDATION_STEP_INDEX = 1;
                    INITIAL_STEP = 1;
                    lastStepIndex = LOAD_VALIDATION_STEP_INDEX;
                }
                if (allowSeeCOD && !isRouteFormsEnabled) {
                    MONEY_COLLECTION_STEP_INDEX = 1 + lastStepIndex;
                    if (!enableLoadValidations) {
                        INITIAL_STEP = MONEY_COLLECTION_STEP_INDEX;
                    }
                }
                if (!allowSeeCOD && isRouteFormsEnabled) {
                    ROUTE_FORMS_STEP_INDEX = lastStepIndex + 1;
                    if (!enableLoadValidations) {
                        INITIAL_STEP = ROUTE_FORMS_STEP_INDEX;
                    }
                }
                if (allowSeeCOD && isRouteFormsEnabled) {
                    MONEY_COLLECTION_STEP_INDEX = lastStepIndex + 1;
                    ROUTE_FORMS_STEP_INDEX = lastStepIndex + 2;
                    if (!enableLoadValidations) {
                        INITIAL_STEP = MONEY_COLLECTION_STEP_INDEX;
                    }
                }
            } else {
                SELECT_ROUTE_STEP_INDEX = 0;
                INITIAL_STEP = 0;
                if (enableLoadValidations) {
                    LOAD_VALIDATION_STEP_INDEX = SELECT_ROUTE_STEP_INDEX + 1;
                    lastStepIndex = LOAD_VALIDATION_STEP_INDEX;
                }
                if (allowSeeCOD && !isRouteFormsEnabled) {
                    MONEY_COLLECTION_STEP_INDEX = lastStepIndex + 1;
                }
                if (!allowSeeCOD && isRouteFormsEnabled) {
                    ROUTE_FORMS_STEP_INDEX = lastStepIndex + 1;
                }
                if (allowSeeCOD && isRouteFormsEnabled) {
                    MONEY_COLLECTION_STEP_INDEX = lastStepIndex + 1;
                    ROUTE_FORMS_STEP_INDEX = lastStepIndex + 2;
                }
            }

        } else {
            SELECT_ROUTE_STEP_INDEX = 0;
            DRIVER_AND_TRUCK_INFO_STEP_INDEX = SELECT_ROUTE_STEP_INDEX + 1;
            INITIAL_STEP = 0;
            lastStepIndex = DRIVER_AND_TRUCK_INFO_STEP_INDEX;
            if (enableLoadValidations) {
                LOAD_VALIDATION_STEP_INDEX = DRIVER_AND_TRUCK_INFO_STEP_INDEX + 1;
                lastStepIndex = LOAD_VALIDATION_STEP_INDEX;
            }
            // Pre-increment assigns the next free index and advances lastStepIndex in the same
            // expression.
            GUIDE_LIST_STEP_INDEX = ++lastStepIndex;
            if (allowSeeCOD) {
                MONEY_COLLECTION_STEP_INDEX = ++lastStepIndex;
            }
            if (isRouteFormsEnabled) {
                ROUTE_FORMS_STEP_INDEX = ++lastStepIndex;
            }
            CONFIRM_ROUTE_STEP_INDEX = ++lastStepIndex;
            if (isShareRouteToCopilotEnable) {
                SHARE_ROUTE_STEP_INDEX = ++lastStepIndex;
            }
            // The count is one more than the last index. The example above gives 7, which bounds
            // next and sizes the indicator.
            MAX_NUMBER_STEP_OF_PREVIEW_ROUTE = lastStepIndex + 1;
        }
    }

    /**
     * Forms are available only for a logged-in user whose account's route form in Realm has a
     * start presentation with at least one child. A failure while reading the children leaves it
     * false. The Realm instance is closed in the finally block.
     */
    public static boolean checkPreRouteFormsAreAvailable() {
        boolean prerouteIsAvailable = false;
        UserModel userModel = UserSession.getUserInstance().getLoggedUser();
        if (userModel != null) {

            Realm mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RouteForm routeForm = RouteFormPackager.getRouteFormFromRealm(userModel.getAccountId(), mRealm);
            RfPresentation rfPresentationModel = getRFPresentationModel(routeForm, "start");
            try {
                if (rfPresentationModel != null && !rfPresentationModel.getChildren().isEmpty()) {
                    prerouteIsAvailable = true;
                }
            } catch (Exception e) {
                //Children that cannot be read leave the pre route forms unavailable
                prerouteIsAvailable = false;
            } finally {
                if (mRealm != null) mRealm.close();
            }
        }
        return prerouteIsAvailable;

    }

    /**
     * Returns the first child that is an RfPresentation whose form type matches, ignoring case, or
     * null when the form is null, has no children or has no match.
     */
    public static RfPresentation getRFPresentationModel(RouteForm routeForm, String formType) {
        RfPresentation rfPresentationModel = null;
        if (routeForm != null && routeForm.getChildren() != null && !routeForm.getChildren().isEmpty()) {
            for (BaseModel model : routeForm.getChildren()) {
                if (model instanceof RfPresentation) {
                    RfPresentation presentation = (RfPresentation) model;
                    if (presentation != null && presentation.getFormType().equalsIgnoreCase(formType)) {
                        return presentation;
                    }
                }
            }
        }
        return rfPresentationModel;
    }

    private int getRouteCount() {
        // The count passed by the launcher, defaulting to 0. This value changes the step layout in
        // simplified mode.
        return getIntent().getIntExtra(KEY_ROUTE_COUNT, 0);
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. A positive result with showConfirmScreen runs nextClick.
     * Any other OK result moves the step back, because no fragment was pushed for the forms step,
     * and shows the bottom bar as that step has it.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancel or any other non-OK result changes nothing here, so mCurrentStep
                    // stays on the forms index.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        final Intent data = result.getData();
                        // Reads the flag from the returned intent, which must be non-null for an
                        // OK result.
                        if (data.getBooleanExtra("showConfirmScreen", false)) {
                            nextClick();
                        } else {
                            mCurrentStep--;
                            setPreviousButtonVisibility();
                        }
                    }
                }
            });



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMobileSessionExpirationEvent(MobileSessionExpirationEvent event) {
        // Delivered on the main thread, where the expiration dialog can be shown.
        multipleSessionHelper.showMobileSessionExpirationDialog(this);
    }

    /**
     * Schedules the expiration runnable after a fixed 10 * 1000 ms, that is 10 seconds, when
     * expiration is enabled with a positive period. The configured minutes do not set the delay
     * here.
     */
    private void startMobileExpirationTimerTask() {
        boolean enableSessionExpiration = UserSession.getUserInstance().getPermission().isEnableSessionExpiration();
        long expirationPeriodInMinutes = UserSession.getUserInstance().getPermission().getExpirationPeriod();
        if (enableSessionExpiration && expirationPeriodInMinutes > 0) {
            meHandler.postDelayed(meRunnable, 10 * 1000);
        }
    }


    @Override
    public void onUserInteraction() {
        // Any touch or key removes the pending expiry and posts a new one, so only one is pending
        // and the countdown restarts from the full period.
        super.onUserInteraction();
        stopMeHandler();
        startMeHandler();
    }

    private void startMeHandler() {
        boolean enableSessionExpiration = UserSession.getUserInstance().getPermission().isEnableSessionExpiration();
        long expirationPeriodInMinutes = UserSession.getUserInstance().getPermission().getExpirationPeriod();
        if (enableSessionExpiration && expirationPeriodInMinutes > 0) {
            // The long multiplier keeps the product in long arithmetic. For example, 30 minutes
            // gives 1,800,000 ms.
            long expirationPeriodInMilliseconds = expirationPeriodInMinutes * 60 * 1000L;
            if (meHandler != null) {
                meHandler.postDelayed(meRunnable, expirationPeriodInMilliseconds);
            }
        }
    }

    private void stopMeHandler() {
        if (meHandler != null) {
            meHandler.removeCallbacks(meRunnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInteractionEvent(UserInteractionEvent userInteractionEvent) {
        // Activity from other screens, posted as UserInteractionEvent, restarts the countdown the
        // same way as onUserInteraction.
        stopMeHandler();
        startMeHandler();
    }

    /**
     * Decides load validation from the account's settings and the route's truck. No settings gives
     * false. When both group lists are empty the result is true. If the truck has groups and the
     * settings list none, it is true. Settings groups with a truck that has none give false. When
     * both have groups, it is true if any settings id, parsed as a Long, is in the truck's list.
     * For example, truck [5, 9] and settings ["9"] give true. A parse failure gives false.
     */
    private boolean checkLoadValidationAreAvailable() {
        boolean loadValidationIsAvailable = false;
        UserModel userModel = UserSession.getUserInstance().getLoggedUser();
        if (userModel != null) {

            Realm mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            LoadValidationSettings loadValidationSettings = new LoadValidationSettingsDao(mRealm).getLoadValidationSettings(userModel.getAccountId());
            List<?> ids = new ArrayList<>();
            List<String> truckIds = new ArrayList<>();
            // Requires a route in the view model. Without a truck, its group list stays empty.
            if (mRouteFlowViewModel.getRoute().getTruck() != null)
                ids = mRouteFlowViewModel.getRoute().getTruck().getGroupIds();
            try {
                if (loadValidationSettings != null) {
                    truckIds = loadValidationSettings.getGroupIds();
                    if (!ids.isEmpty() || !truckIds.isEmpty()) {
                        if (ids.isEmpty()) {
                            //Settings limited to groups while the truck has none
                        } else if (ids.isEmpty() || (truckIds.isEmpty() && !ids.isEmpty())) {
                            loadValidationIsAvailable = true;
                        } else if ((!truckIds.isEmpty() && !ids.isEmpty())) {
                            for (String id : truckIds) {
                                if (ids.contains(Long.valueOf(id))) {
                                    loadValidationIsAvailable = true;
                                    break;
                                }
                            }

                        }
                    } else {
                        loadValidationIsAvailable = true;
                    }
                }
            } catch (Exception e) {
                //Unreadable group ids leave load validation unavailable
                loadValidationIsAvailable = false;
            } finally {
                if (mRealm != null) mRealm.close();
            }
        }
        return loadValidationIsAvailable;

    }

    private void createRouteFormAlertDialog() {
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by the user, so only dismissRouteFormAlertDialog closes
        // it. The text is set as the title when shown.
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage(""); // set message
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showRouteFormAlertDialog(String message) {
        // A dialog that is already showing keeps its title, so nested calls neither reopen it nor
        // change the text.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle(message);
            progressDialog.show(); // show progress dialog
        }
    }

    private void dismissRouteFormAlertDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds flat rows for the load validation list: one type-1 header per dispatch, then one
     * type-2 row per non-null item. For example, d1 with two items and d2 with none give [d1], [d1
     * item1], [d1 item2], [d2]. An empty or null list stores nothing. Ascending order reverses the
     * passed list in place, and that is the same list the callers gave to setDispatches.
     */
    private void setLoadValidationList(List<DispatchEntity> dispatchEntityList, boolean guideOrderAsc, boolean loadValidationScanner) {
        try {
            // The account's route load validation records are deleted first. A failure there is
            // only printed and the build continues.
            LoadValidationItemEntityDao.deleteRouteLoadValidationItemEntity(UserSession.getUserInstance().getLoggedUser().getAccountId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<LoadValidationModel> loadValidationModels = new ArrayList<>();
        if (dispatchEntityList != null && !dispatchEntityList.isEmpty()) {
            if (guideOrderAsc)
                Collections.reverse(dispatchEntityList);
            for (int i = 0; i < dispatchEntityList.size(); i++) {
                if (!dispatchEntityList.get(i).getDispatchGuide().getItems().isEmpty()) {
                    RealmList<ItemEntity> items = dispatchEntityList.get(i).getDispatchGuide().getItems();
                    loadValidationModels.add(new LoadValidationModel(1, dispatchEntityList.get(i), new ItemEntity(), false, false, 0, 0, loadValidationScanner));
                    for (int j = 0; j < items.size(); j++) {
                        ItemEntity item = items.get(j);
                        if (item != null) {
                            boolean guideIsMatched = false;
                            LoadValidationItemEntity loadValidationItemEntity = getLocalLoadValidationItemEntity(item.getId());
                            // A positive item id marks a stored record, since a missing one comes
                            // back as a blank entity. The stored quantity, comments, images and
                            // lock are copied, and the row counts as matched only when the loaded
                            // quantity equals the item's quantity.
                            if (loadValidationItemEntity != null && loadValidationItemEntity.getItemId() > 0) {
                                item.setDispatchedQuantity(loadValidationItemEntity.getLoadQty());
                                item.setItemComments(loadValidationItemEntity.getDescription());
                                item.setItemImageList(loadValidationItemEntity.getImageURL());
                                item.setLocked(loadValidationItemEntity.isLocked());
                                guideIsMatched = loadValidationItemEntity.getLoadQty() == item.getQuantity();
                            } else {
                                // Without a stored record, the item is locked exactly when scanner
                                // mode is on.
                                item.setLocked(loadValidationScanner);

                            }
                            loadValidationModels.add(new LoadValidationModel(2, dispatchEntityList.get(i), item, guideIsMatched, false, 0, 0, loadValidationScanner));
                        }
                    }
                } else {
                    loadValidationModels.add(new LoadValidationModel(1, dispatchEntityList.get(i), new ItemEntity(), false, false, 0, 0, loadValidationScanner));
                }

            }
            mRouteFlowViewModel.setLoadValidationList(loadValidationModels);
            mRouteFlowViewModel.setLoadValidationScanner(loadValidationScanner);
        }
    }

    /**
     * Returns a blank entity when no record exists for the item, which callers detect by its item
     * id not being positive. The DAO is queried twice when a record exists.
     */
    private LoadValidationItemEntity getLocalLoadValidationItemEntity(int itemId) {
        LoadValidationItemEntity itemEntity = new LoadValidationItemEntity();
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            LoadValidationItemEntityDao loadValidationItemEntityDao = new LoadValidationItemEntityDao(mRealm);
            if (loadValidationItemEntityDao.getLoadValidationItemEntity(itemId) != null)
                itemEntity = loadValidationItemEntityDao.getLoadValidationItemEntity(itemId);
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
        return itemEntity;
    }

    /**
     * Returns whatever the DAO returns for the route id. The Realm instance is closed before
     * returning.
     */
    private LoadValidationItemEntity getLocalLoadValidationItemEntityUsingRouteId(long routeId) {
        LoadValidationItemEntity itemEntity = new LoadValidationItemEntity();
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            LoadValidationItemEntityDao loadValidationItemEntityDao = new LoadValidationItemEntityDao(mRealm);
            itemEntity = loadValidationItemEntityDao.getLoadValidationItemEntityUsingRouteId(routeId);
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
        return itemEntity;
    }

    /**
     * Returns null when no user is logged in or the account has no settings. The Realm instance is
     * always closed.
     */
    private LoadValidationSettings loadValidationSettings() {
        LoadValidationSettings loadValidationSettings = null;
        UserModel userModel = UserSession.getUserInstance().getLoggedUser();
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            if (userModel != null) {
                loadValidationSettings = new LoadValidationSettingsDao(mRealm).getLoadValidationSettings(userModel.getAccountId());
            }
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
        return loadValidationSettings;

    }

}
