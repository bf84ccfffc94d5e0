package me.elnetix.beetrack2.dispatchManagement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.activities.moneyCollection.OnRouteMoneyCollectionActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.PlaceDao;
import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ArriveToDestinationRequest;
import me.elnetix.beetrack2.data.entity.ArriveToDestinationRequestObject;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.MercadoLibreKeyword;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dialogs.ConfirmDialogFragment;
import me.elnetix.beetrack2.dialogs.KeywordValidationDialog;
import me.elnetix.beetrack2.dialogs.PinValidationDialog;
import me.elnetix.beetrack2.helpViews.DispatchHelpActivity;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.MercadoLibreKeywordHelper;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.helpers.StatusHelper;
import me.elnetix.beetrack2.helpers.Util;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.itemsManagment.ItemsManagementActivity;
import me.elnetix.beetrack2.models.DispatchRepositories;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.BrightCellHelper;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.BeetrackButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The presenter drives most redraws through the contract callbacks below. The fragment keeps only
 * view state plus the flags that decide whether saving must send data.
 */
public class DispatchManagementFragment extends Fragment
        implements DispatchManagementContract.View {

    public static final String TAG = DispatchManagementFragment.class.getSimpleName();

    private static final String DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF = "DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF";
    /**
     * The status constants are indexes into the label array from DispatchDao.getDispatchStatuses
     * and into the dispatch_statuses resources. NOT_SELECTED_STATUS (-1) means no status has been
     * picked yet, and STATUS_ON_DELIVERY (0) is what a second tap on the selected tile falls back
     * to.
     */
    private static final int NOT_SELECTED_STATUS = -1;
    private static final int STATUS_ON_DELIVERY = 0;
    private static final int STATUS_DELIVERED = 1;
    private static final int NOT_DELIVERED = 2;
    private static final int PARTIAL_DELIVERED = 3;


    /**
     * Argument keys read in onAttach and updateViewsForOnCreate. The public ones are also used as
     * extras for the items and cash-collection screens.
     */
    public static final String KEY_DISPATCHES_IDS = "KEY_DISPATCHES_IDS";
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    /**
     * Request code for ItemsManagementActivity. A RESULT_OK under this code makes onActivityResult
     * recompute the status from the items.
     */
    private static final int KEY_CODE_ITEMS = 102;
    /**
     * Keys under which onSaveInstanceState stores the presenter's data and the two button flags,
     * read back by updateViewsForOnCreate.
     */
    private static final String KEY_SUB_STATUS_LABELS = "KEY_SUB_STATUS_LABELS";
    private static final String KEY_DISPATCH_LIST = "KEY_DISPATCH_LIST";
    private static final String KEY_CURRENT_DISPATCH = "KEY_CURRENT_DISPATCH";
    private static final String KEY_ENABLE_SUBSTATUS = "KEY_ENABLE_SUBSTATUS";
    private static final String KEY_ENABLE_FORM = "KEY_ENABLE_FORM";
    public static final String KEY_GUIDE_GROUP_ID = "KEY_GUIDE_GROUP_ID";
    /**
     * Keys in the fragment's private preferences file that record whether, and which, order was
     * managed. persistOrderManagedInPrefsToDefaults puts them back to false and 0.
     */
    private static final String KEY_DISPATCH_MANAGED = "KEY_DISPATCH_MANAGED";
    private static final String KEY_DISPATCH_MANAGED_ID = "KEY_DISPATCH_MANAGED_ID";
    private static final String KEY_DISPATCH_TO_NOTIFY = "KEY_DISPATCH_TO_NOTIFY";
    public static final String KEY_IS_FINAL_ORDER = "KEY_IS_FINAL_ORDER";

    private static final int TEXT_NOT_DELIVERED_POSITION = 2;
    private static final int TEXT_NOT_PICKUP_POSITION = 2;
    public static final String KEY_ITEMS_PARCEL = "KEY_ITEMS_PARCEL";
    /**
     * Request code for the cash-collection screen, handled by the REQUEST_CODE_COD branch of
     * onActivityResult.
     */
    public static final int REQUEST_CODE_DISPATCH = 101;
    public static final int REQUEST_CODE_COD = 103;

    /**
     * Extra read by the items screen. It is true only when the scan dialog's scan button opens
     * that screen.
     */
    public static final String MANDATORY_SCAN_NAVIGATION = "directly_navigate_to_scan_items";

    @Inject
    DispatchService mDispatchService;

    /**
     * Request codes for selection results in onActivityResult. The result carries KEY_SELECTION
     * and KEY_POSITION extras. BUTTON_FORM_STATUS is the code used by starFormActivity.
     */
    private static final int DIALOG_STATUS = 2;
    private static final int DIALOG_PLACE = 1;
    private static final int DIALOG_SUB_STATUS = 3;
    private static final int BUTTON_FORM_STATUS = 4;

    private DispatchManagementContract.UserActionsListener mActionsListener;

    private TextView mStatusTextView;
    private TextView mSubStatusTextView;

    private DispatchGroupEntity mDispatchGroup;

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Index of the status tile now shown as chosen. checkMLKeyValidation toggles it and
     * setDispatchStatus sets it from the presenter's label.
     */
    private int currentDeliveryStatus = NOT_SELECTED_STATUS;
    /**
     * Label of the status last reported by the presenter. onStatusSelected compares it with the
     * new label to catch moves from partial to delivered or not delivered, and refreshItemsStatus
     * hands it to the presenter.
     */
    private String mOldStatus = "";

    /**
     * The host activity. It is told that management finished when there is nothing to sync, and it
     * is passed to validateDispatch.
     */
    private OnManagedDispatch managedDispatch;
    private Boolean hideDialog = false;
    private RelativeLayout mConfirmDispach;
    private RelativeLayout goNextDispatch;
    private UserModelImp mUserSession;
    private LinearLayout mItemsSection;
    /**
     * Database ids of the orders on this screen. They are passed to the repository, the items
     * screen, the cash screen and the forms.
     */
    private long[] mDispatchesIds;

    private LinearLayout mStatusSelector;
    private LinearLayout mSubstatusSelector;

    private AlertDialog mAlertDialog;
    private android.app.AlertDialog mAlertDialogForScanning;

    private Context mContext;
    private Bundle savedInstanceState;
    private DialogContinueListener mDialogContinueListener;
    private RouteViewModel mRouteViewModel;
    private boolean mSubStatusEnabled;
    private boolean mFormEnabled;
    private AlertDialog mBrightCellDialog;

    /**
     * Last known device position, filled asynchronously by getCurrentLocation and
     * mLocationCallback. It stays null until a fix arrives, and checkDriverReachedOrNot then does
     * nothing.
     */
    private Location mUserCurrentLocation;
    private View mRootView;
    private ProgressBar pbDispatchManagement;
    /**
     * Set once cash collection returns RESULT_OK, so showOrHideCODSection can show the tick again
     * when the section reappears.
     */
    private boolean mCodFormsCompleted = false;
    private LinearLayout mCODSection;
    public static final String KEY_IS_DISPATCH_NOT_MANAGED = "KEY_IS_DISPATCH_NOT_MANAGED";
    /**
     * Read from the arguments and passed unchanged to validateDispatch.
     */
    private boolean isOrderNotManaged = false;
    private SharedPreferences mSharedPreferences;
    private final int PERMISSION_ID = 44;
    private RelativeLayout mArriveSection;
    /**
     * Becomes true only after the arrive request succeeds. Until then the status, items and cash
     * sections refuse taps whenever checkArriveButton's conditions hold.
     */
    private boolean isUserArrivedAtDestination = false;
    /**
     * Set by showLockedMessage. Every section's click handler checks it and shows the locked
     * snackbar instead of acting.
     */
    private boolean isOrderLocked = false;
    @Inject
    RouteService mRouteService;
    /**
     * Arrival records built by checkDriverReachedOrNot, one per order, and sent together by
     * callArriveAPI.
     */
    private ArrayList<ArriveToDestinationRequestObject> mArriveToDestinationRequestObjectList = new ArrayList<>();
    /**
     * Tells saving whether validateDispatch must run. Status changes, item results, form results
     * and destination choices set it, and a save through the menu clears it again.
     */
    private boolean isDispatchManageStatusForAutoSync = false;
    /**
     * Whether every required proof-of-delivery form is filled, as last reported by the presenter.
     */
    private boolean isEvaluationManaged = false;
    SubStatusAdapter subStatusAdapter;
    KeywordValidationDialog keywordValidationDialog;
    PinValidationDialog pinCodeValidationDialog;
    /**
     * The GPS-off dialog. notifyGPSOff uses it to avoid opening a second one.
     */
    private DialogFragment mDialogFragment = null;
    /**
     * Wait dialog built once by showLocationDialog and reused on later calls. It is dismissed in
     * onDestroy.
     */
    private AlertDialog locationDialog;

    // Creates a fragment for the given orders, route and guide group
    public static DispatchManagementFragment newInstance(long[] orderIds, long routeId,
                                                         long guideGroup, boolean isDispatchNotManaged) {
        Bundle args = new Bundle();
        args.putLongArray(KEY_DISPATCHES_IDS, orderIds);
        args.putLong(KEY_ROUTE_ID, routeId);
        args.putLong(KEY_GUIDE_GROUP_ID, guideGroup);
        // The not-managed flag travels with the arguments so that onAttach can read it back after
        // the fragment is recreated.
        args.putBoolean(KEY_IS_DISPATCH_NOT_MANAGED,isDispatchNotManaged);
        DispatchManagementFragment fragment = new DispatchManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        // Throws ClassCastException if the host is not DispatchManagementActivity.
        mUserSession = ((DispatchManagementActivity) getActivity()).getCurrentUserSession();

        // Read here, before onCreate, because onCreate hands these ids to the repository for the
        // presenter.
        mDispatchesIds = getArguments().getLongArray(KEY_DISPATCHES_IDS);
        isOrderNotManaged = getArguments().getBoolean(KEY_IS_DISPATCH_NOT_MANAGED);

        // Clears the shared repository instance before onCreate asks for one built for
        // mDispatchesIds. refreshAndSyncData repeats the same pair of calls.
        DispatchRepositories.resetDispatchInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the save, notify and help items reach onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Injection must come before the presenter is built, because the presenter receives
        // mDispatchService.
        BeetrackApplication.getAppComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The presenter gets this fragment as its view, the in-memory repository for the current
        // ids, and the network service.
        mActionsListener = new DispatchManagementPresenter(this, DispatchRepositories
                .getInMemoryRepoInstance(mDispatchesIds), mDispatchService);

        // The preferences must be opened before persistManagedOrderIdInPrefs writes to them, and
        // that call also needs the presenter's first order.
        mSharedPreferences = this.getActivity().getSharedPreferences(DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF, Context.MODE_PRIVATE);
        persistManagedOrderIdInPrefs();
    }

    /**
     * Switches the screen to a new set of orders without recreating the fragment. Clearing
     * savedInstanceState stops updateViewsForOnCreate from restoring the old orders' bundle. The
     * route view model is kept, and the presenter and views are rebuilt.
     */
    public void refreshAndSyncData(long[] orderIds) {
        this.mDispatchesIds = orderIds;
        this.savedInstanceState = null;

        DispatchRepositories.resetDispatchInstance();

        mActionsListener = new DispatchManagementPresenter(this, DispatchRepositories
                .getInMemoryRepoInstance(mDispatchesIds), mDispatchService);

        updateViewsForOnCreate();
        updateDispatchRouteForOnActivityCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mRootView is also reached later by presenter callbacks. Each of them checks it for null
        // before using it.
        mRootView = inflater.inflate(R.layout.fragment_dispatch_managment, container, false);

        // Throws ClassCastException if the host does not implement OnManagedDispatch.
        managedDispatch = (OnManagedDispatch)getActivity();

        // Kept for updateViewsForOnCreate, which runs later in onViewCreated.
        this.savedInstanceState = savedInstanceState;

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are built and the presenter's state restored first, then the item-derived status
        // is refreshed on top of that.
        updateViewsForOnCreate();
        updateDispatchRouteForOnActivityCreated();

        CardView subStatusDropDownCV = view.findViewById(R.id.subStatusDropDownCV);
        CardView selectDestinationDropDownCV = view.findViewById(R.id.selectDestinationDropDownCV);
        TextView selectDestinationTV = view.findViewById(R.id.selectDestinationTV);

        // Each direct child of the container gets a touch listener that closes the open dropdowns
        // when a press lands outside them. Returning false leaves the touch to the child's own
        // handlers.
        RelativeLayout parentContainer = view.findViewById(R.id.parentContainer);
        for (int i = 0; i < parentContainer.getChildCount(); i++) {
            View childView = parentContainer.getChildAt(i);
            childView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press outside the sub-status card hides both cards. A press outside the
                    // destination card hides it and puts back the closed-state border on its
                    // label.
                    if (!isViewTouched(subStatusDropDownCV, event)) {
                        subStatusDropDownCV.setVisibility(View.GONE);
                        selectDestinationDropDownCV.setVisibility(View.GONE);
                    }
                    if (!isViewTouched(selectDestinationDropDownCV, event)) {
                        selectDestinationDropDownCV.setVisibility(View.GONE);
                        selectDestinationTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_1dp_c5d2e7));
                    }
                }
                return false;
            });
        }

        // Runs after the status views, because it reads the presenter's orders and the place
        // selected on the host.
        setInitialDestinationViews();
    }
    private void setInitialDestinationViews() {
        View view = getView();

        // getView is null before onCreateView has returned or after the view is destroyed, and
        // then there is nothing to set up.
        if(view == null){
            return;
        }


        ArrayList<DispatchEntity> dispatchEntities = mActionsListener.getDispatches();

        // The destination picker is shown only when SelectDestinationUtils reports trunk values on
        // all the orders.
        boolean isTrunkAvailable = SelectDestinationUtils.getHasAllDispatchesTrunkValues(dispatchEntities);

        // Zero means no destination to preselect. A place already chosen on the host wins.
        // Otherwise the destination id common to all orders is used, for example 7 when every
        // order has destination 7, narrowed to int.
        int destinationId = 0;
        if (getSelectedPlaceEntity() != null) {
            destinationId = getSelectedPlaceEntity().getId();
        } else {
            Long destinationValue = SelectDestinationUtils.getHasAllDispatchesSameDestinationIdValue(dispatchEntities);
            if (destinationValue != null) {
                destinationId = destinationValue.intValue();
            }
        }


        if (isTrunkAvailable) {
            destinationViewWhenTrunkAvailable(view,destinationId);
        } else {
            destinationViewWhenTrunkNotAvailable(view);
        }
    }

    /**
     * Any destination choice, including the automatic preselection, marks the order as changed, so
     * the next save sends it through validateDispatch.
     */
    public void setSelectedPlaceEntity(PlaceEntity placeEntity) {
        isDispatchManageStatusForAutoSync = true;
        ((DispatchManagementActivity) requireActivity()).setSelectedPlaceEntity(placeEntity);
    }

    public PlaceEntity getSelectedPlaceEntity() {
        return ((DispatchManagementActivity) requireActivity()).getSelectedPlaceEntity();
    }

    private void destinationViewWhenTrunkAvailable(View view, int destinationId) {

        // Places come from the logged user's account. When there are none, the destination section
        // keeps whatever visibility the layout gave it.
        List<PlaceEntity> placesEntityList = PlaceDao.getPlacesForTheAccount(UserSession.getUserInstance().getLoggedUser().getAccountId());

        if (placesEntityList != null && !placesEntityList.isEmpty()) {

            LinearLayout destinationLinearLayout = view.findViewById(R.id.destinationLinearLayout);
            TextView selectDestinationTV = view.findViewById(R.id.selectDestinationTV);
            RecyclerView selectDestinationRecyclerView = view.findViewById(R.id.selectDestinationRecyclerView);
            CardView selectDestinationDropDownCV = view.findViewById(R.id.selectDestinationDropDownCV);

            // Picking a place shows its name, restores the closed-state border, stores the choice
            // and closes the list.
            PlacesAdapter placesAdapter = new PlacesAdapter(placesEntityList, new PlacesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PlaceEntity placeEntity) {
                    selectDestinationTV.setText(placeEntity.getName());
                    selectDestinationTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_1dp_c5d2e7));
                    setSelectedPlaceEntity(placeEntity);
                    selectDestinationDropDownCV.setVisibility(View.GONE);
                }
            });

            selectDestinationRecyclerView.setAdapter(placesAdapter);

            destinationLinearLayout.setVisibility(View.VISIBLE);
            selectDestinationDropDownCV.setVisibility(View.GONE);

            // Preselects the place whose id matches destinationId. With no match nothing is
            // stored, and the label keeps any earlier choice.
            if (destinationId > 0) {
                for (PlaceEntity placeEntity : placesEntityList) {
                    if (placeEntity.getId() == destinationId) {
                        setSelectedPlaceEntity(placeEntity);
                        break;
                    }
                }
            }

            if (getSelectedPlaceEntity() != null)
                selectDestinationTV.setText(getSelectedPlaceEntity().getName());

            selectDestinationTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_1dp_c5d2e7));
            // Tapping the label toggles the list and switches between the open-state and
            // closed-state borders.
            selectDestinationTV.setOnClickListener(v -> {
                if (selectDestinationDropDownCV.getVisibility() == View.VISIBLE) {
                    selectDestinationDropDownCV.setVisibility(View.GONE);
                    selectDestinationTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_1dp_c5d2e7));
                } else {
                    selectDestinationTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_2dp_4b82fa));
                    selectDestinationDropDownCV.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * Without trunk values the whole destination section and its list are hidden.
     */
    private void destinationViewWhenTrunkNotAvailable(View view) {

        LinearLayout destinationLinearLayout = view.findViewById(R.id.destinationLinearLayout);
        CardView selectDestinationDropDownCV = view.findViewById(R.id.selectDestinationDropDownCV);
        destinationLinearLayout.setVisibility(View.GONE);
        selectDestinationDropDownCV.setVisibility(View.GONE);
    }

    /**
     * Compares the press in screen coordinates with the view's on-screen bounds, edges included.
     * For a view at (100, 200) sized 50 by 40, a press at raw (150, 240) counts as inside. A view
     * that is not visible is never touched.
     */
    private boolean isViewTouched(View view, MotionEvent event) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();

        return x >= location[0] && x <= location[0] + view.getWidth() &&
                y >= location[1] && y <= location[1] + view.getHeight();
    }

    private void updateViewsForOnCreate() {
        // The location client is obtained before getCurrentLocation runs at the end of this
        // method.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        long routeId = getArguments().getLong(KEY_ROUTE_ID);
        long guideGroupId = getArguments().getLong(KEY_GUIDE_GROUP_ID);

        RouteViewModel.Factory factory = new RouteViewModel.Factory(routeId);

        // The view model is created once and reused when refreshAndSyncData calls this method
        // again.
        if (mRouteViewModel == null) {
            mRouteViewModel = ViewModelProviders.of(this, factory)
                    .get(RouteViewModel.class);
        }

        // The guide group may be missing. The presenter only receives it when found.
        mDispatchGroup = mRouteViewModel.getGuideGroupForRoute(guideGroupId);
        if (mDispatchGroup != null) {
            Timber.tag(TAG).d("GuideGroup on Activity Created %s : ", mDispatchGroup.toString());

            mActionsListener.setGuideGroup(mDispatchGroup);
        }

        // The route is pushed to the presenter only on restore, together with the saved orders
        // below.
        if (savedInstanceState != null) {
            mActionsListener.setRoute(mRouteViewModel.getRoute());
        }

        mActionsListener.setRouteViewModel(mRouteViewModel);

        // Restore state
        if (savedInstanceState != null) {
            Timber.tag(TAG).d("onCreateView: returning with bundle");
            DispatchEntity mFirstDispatch = savedInstanceState
                    .getParcelable(KEY_CURRENT_DISPATCH);
            ArrayList<DispatchEntity> mDispatchesList = savedInstanceState
                    .getParcelableArrayList(KEY_DISPATCH_LIST);
            String[] mSubStatuses = savedInstanceState.getStringArray(
                    KEY_SUB_STATUS_LABELS);

            // Puts back the presenter's current order, order list and sub-status labels. The two
            // flags restore whether the sub-status and form buttons were enabled.
            mActionsListener.setFirstDispatch(mFirstDispatch);
            mActionsListener.setDispatches(mDispatchesList);

            if (mSubStatuses != null)
                mActionsListener.setSubStatusData(new ArrayList<>(Arrays.asList(mSubStatuses)));

            // Restore substatus and form button state
            mSubStatusEnabled = savedInstanceState.getBoolean(KEY_ENABLE_SUBSTATUS, false);
            mFormEnabled = savedInstanceState.getBoolean(KEY_ENABLE_FORM, false);
        }

        // When no arrival confirmation is required, the mandatory scan check runs now.
        // setupButtons repeats it, and the guard in showScanItemsDialog stops a second dialog from
        // opening.
        if (!checkArriveButton()) {
            showMandatoryScanDialog();
        }

        // Starts an asynchronous fix, so mUserCurrentLocation may still be null when the confirm
        // or arrive buttons are first pressed.
        getCurrentLocation();
        setupComponents(mRootView);
    }

    /**
     * Passes false so the initial load never opens the keyword dialog. Only a return from the
     * items screen may do that.
     */
    private void updateDispatchRouteForOnActivityCreated() {
        // get items quantity and update order status
        refreshItemsStatus(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(TAG).d("OnResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(TAG).d("OnPause");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Save only acts when the host is DispatchManagementActivity. With changes pending the
            // presenter validates and sends them, and the flag is cleared. Otherwise the host is
            // told directly that management succeeded and its progress dialog is hidden.
            case R.id.action_save:
                if (getActivity() instanceof DispatchManagementActivity) {
                    if (isDispatchManageStatusForAutoSync) {
                        mActionsListener.validateDispatch(getContext(),
                                mUserSession, managedDispatch,
                                (DispatchManagementActivity)getActivity(),
                                isOrderNotManaged,
                                mRouteViewModel.getRouteId(),getSelectedPlaceEntity());
                        isDispatchManageStatusForAutoSync = false;
                    } else {
                        managedDispatch.onManagementSucceeded();
                        managedDispatch.showHideProgressDialog(false);
                    }
                }
                return true;
            case R.id.action_notify:
                // Asks the presenter to notify the customer. The outcome comes back through
                // showNotifySuccessfulMessage or showNotifyFailedMessage.
                mActionsListener.notifyCustomer(UserSession.getUserInstance().getLoggedUser(), mContext);
                return true;
            case R.id.action_help:
                startActivityForResult(new Intent(getActivity(),
                        DispatchHelpActivity.class), 0);
                return true;
            default:
                return false;
        }
    }

    /**
     * Buttons are looked up before the presenter loads the status, because its callbacks such as
     * setButtonColors and setItemButton use the fields that setupButtons fills.
     */
    private void setupComponents(View rootView) {
        setupButtons(rootView);
        setupDispatchManagement();
    }

    /**
     * Resets all three tiles to the unselected look and then highlights the tile matching
     * position. For 0 or -1 no tile is highlighted.
     */
    private void updateDeliveryStatusViews(int position, View rootView) {
        if(rootView == null){
            return;
        }

        LinearLayout notDeliveredLinearLayout = rootView.findViewById(R.id.notDeliveredLinearLayout);
        LinearLayout partialLinearLayout = rootView.findViewById(R.id.partialLinearLayout);
        LinearLayout deliveredLinearLayout = rootView.findViewById(R.id.deliveredLinearLayout);

        ImageView notDeliveredIV = rootView.findViewById(R.id.notDeliveredIV);
        ImageView partialIV = rootView.findViewById(R.id.partialIV);
        ImageView deliveredIV = rootView.findViewById(R.id.deliveredIV);

        TextView notDeliveredTV = rootView.findViewById(R.id.notDeliveredTV);
        TextView partialTV = rootView.findViewById(R.id.partialTV);
        TextView deliveredTV = rootView.findViewById(R.id.deliveredTV);

        notDeliveredLinearLayout.setBackground(null);
        partialLinearLayout.setBackground(null);
        deliveredLinearLayout.setBackground(null);

        notDeliveredIV.setImageResource(R.drawable.ic_not_delivered_un_selected);
        partialIV.setImageResource(R.drawable.ic_partial_un_selected);
        deliveredIV.setImageResource(R.drawable.ic_delivered_unselected);

        notDeliveredTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._39414d));
        partialTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._39414d));
        deliveredTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._39414d));

        if(position == NOT_DELIVERED) {
            notDeliveredLinearLayout.setBackground(ContextCompat.getDrawable(rootView.getContext(),
                    R.drawable.left_corner_8dp_not_selected));
            notDeliveredIV.setImageResource(R.drawable.ic_not_delivered_selected);
            notDeliveredTV.setTextColor(ContextCompat.getColor(rootView.getContext(),
                    R.color._de350b));
        }

        if(position == PARTIAL_DELIVERED) {
            partialLinearLayout.setBackground(ContextCompat.getDrawable(rootView.getContext(),
                    R.drawable.round_corner_0dp_partial_selected));
            partialIV.setImageResource(R.drawable.ic_partial_selected);
            partialTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._ff8b00));
        }

        if(position == STATUS_DELIVERED) {
            deliveredLinearLayout.setBackground(ContextCompat.getDrawable(rootView.getContext(),
                    R.drawable.right_corner_8dp_delivered_selected));
            deliveredIV.setImageResource(R.drawable.ic_delivered_selected);
            deliveredTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._006644));
        }

        TextView requiredDeliveryStatus = rootView.findViewById(R.id.requiredDeliveryStatus);
        TextView requiredItems = rootView.findViewById(R.id.requiredLineItems);

        // The status requirement is ticked for any real status from 1 to 3.
        setRequiredStatusChecked(requiredDeliveryStatus, position != NOT_SELECTED_STATUS
                && position != STATUS_ON_DELIVERY);

        // Items are ticked only for delivered or not delivered, and only when the order has items.
        // For example, partial with 4 items still shows the required label for items, and
        // delivered with 0 items does too.
        setRequiredStatusChecked(requiredItems, position != STATUS_ON_DELIVERY
                && position != NOT_SELECTED_STATUS
                && position != PARTIAL_DELIVERED
                && mActionsListener.getItemCount() > 0);
    }

    /**
     * Checked shows a green tick with no text. Unchecked shows the required label on the selector
     * background. The unchecked branch leaves visibility alone, so a hidden label stays hidden.
     * The argument is returned unchanged.
     */
    private boolean setRequiredStatusChecked(TextView requiredText, boolean checked) {

        if (checked) {
            requiredText.setVisibility(View.VISIBLE);
            requiredText.setBackground(null);
            requiredText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(requiredText.getContext(), R.drawable.ic_green_check),
                    null);
            requiredText.setText("");

        } else {
            requiredText.setBackground(ContextCompat.getDrawable(requiredText.getContext(),
                    R.drawable.enable_button_selector));

            requiredText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, null, null);

            requiredText.setText(R.string.required_small);
        }

        return checked;
    }

    /**
     * Replaces the forms requirement with a plain no-proof-of-delivery label and no icon. It
     * returns true in every case.
     */
    private boolean setNoPODFormsAvailable(TextView podForms) {

        podForms.setBackground(ContextCompat.getDrawable(podForms.getContext(),
                R.drawable.bg_grey_border_4dp));
        podForms.setTextColor(ContextCompat.getColor(requireContext(),
                R.color._2d2926));
        podForms.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, null, null);
        podForms.setText(R.string.text_no_proof_of_delivery);

        return true;
    }

    /**
     * Resets the tiles and fills their labels from the first order's status names, indexed by the
     * status constants. It needs at least one order, since get(0) throws on an empty list.
     */
    private void initialDeliveryStatusViews(View rootView) {

        if(rootView == null){
            return;
        }

        LinearLayout notDeliveredLinearLayout = rootView.findViewById(R.id.notDeliveredLinearLayout);
        LinearLayout partialLinearLayout = rootView.findViewById(R.id.partialLinearLayout);
        LinearLayout deliveredLinearLayout = rootView.findViewById(R.id.deliveredLinearLayout);

        ImageView notDeliveredIV = rootView.findViewById(R.id.notDeliveredIV);
        ImageView partialIV = rootView.findViewById(R.id.partialIV);
        ImageView deliveredIV = rootView.findViewById(R.id.deliveredIV);

        TextView notDeliveredTV = rootView.findViewById(R.id.notDeliveredTV);
        TextView partialTV = rootView.findViewById(R.id.partialTV);
        TextView deliveredTV = rootView.findViewById(R.id.deliveredTV);

        notDeliveredLinearLayout.setBackground(null);
        partialLinearLayout.setBackground(null);
        deliveredLinearLayout.setBackground(null);

        notDeliveredIV.setImageResource(R.drawable.ic_not_delivered_un_selected);
        partialIV.setImageResource(R.drawable.ic_partial_un_selected);
        deliveredIV.setImageResource(R.drawable.ic_delivered_unselected);

        notDeliveredTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._39414d));
        partialTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._39414d));
        deliveredTV.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color._39414d));

        DispatchEntity dispatchEntity = mActionsListener.getDispatches().get(0);
        String[] statuses = DispatchDao.getDispatchStatuses(rootView.getContext().getResources(), dispatchEntity);

        notDeliveredTV.setText(statuses[NOT_DELIVERED]);
        partialTV.setText(statuses[PARTIAL_DELIVERED]);
        deliveredTV.setText(statuses[STATUS_DELIVERED]);
    }

    private void statusSelectionListener(int position, View rootView) {
        // A locked order ignores status taps apart from showing the snackbar.
        if (isOrderLocked) {
            showOrderLockedSnackBar();
            return;
        }

        DispatchEntity mFirstDispatch = mActionsListener.getDispatches().get(0);

        boolean isPickup = mFirstDispatch.isPickup();
        boolean isUserArrivedEnable = UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery();
        boolean isOrderPendingForDelivery = mFirstDispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE;

        // For a delivery order still in route, when the arrival permission is on, a status can
        // only be chosen after the arrive request has succeeded. Pickups and other states skip
        // this gate.
        if (!isPickup && isUserArrivedEnable && isOrderPendingForDelivery) {
            if (isUserArrivedAtDestination) {
                handleDeliveryStatus(position,rootView);
            } else {
                showNotArrivedAtDestinationSnackBar();
            }
        } else {
            handleDeliveryStatus(position,rootView);
        }
    }

    /**
     * The check in checkBrightCellKeyWord comes first. If it opens its dialog, the keyword step
     * runs later from verifyBrightCellAPI with the same position.
     */
    private void handleDeliveryStatus(int position, View rootView) {
        if(!checkBrightCellKeyWord(position,rootView)){
            checkMLKeyValidation(position,rootView);
        }
    }

    /**
     * Works out the status to select and either applies it or asks for the keyword.
     */
    private void checkMLKeyValidation(int position, View rootView) {
        if(rootView == null){
            return;
        }

        // A tap on the selected tile toggles back to on-delivery. For example, delivered (1)
        // tapped again gives 0, and statuses[0] is passed to onStatusSelected.
        int previousDeliveryStatus = currentDeliveryStatus;
        // Checks if the the selection is the same and toggles the button state
        if(currentDeliveryStatus == position){
            currentDeliveryStatus = STATUS_ON_DELIVERY;

        }else{
            currentDeliveryStatus = position;
        }

        // Change the components according to the posicion press
        if(!mActionsListener.hasToValidateKeyword(currentDeliveryStatus)){

            // The label is taken from the first order's status array at the chosen index, and the
            // forms evaluation is reset.
            DispatchEntity dispatchEntity = mActionsListener.getDispatches().get(0);
            String[] statuses = DispatchDao.getDispatchStatuses(rootView.getContext().getResources(), dispatchEntity);
            onStatusSelected(statuses[currentDeliveryStatus], currentDeliveryStatus);
            isEvaluationManaged = false;

        } else{
            // The status is only taken once the keyword is validated and it is chosen again.
            currentDeliveryStatus = previousDeliveryStatus;
            userMustValidateKeyword();
        }
    }
    
    private void setupButtons(View rootView) {
        pbDispatchManagement = rootView.findViewById(R.id.pbDispatchManagement);
        goNextDispatch = rootView.findViewById(R.id.goNextDispatchRl);
        LinearLayout podFormsLayout = rootView.findViewById(R.id.podFormsLayout);
        // Forms open only when the order is unlocked, forms are enabled and the presenter does not
        // need items completed first. Disabled forms show a snackbar instead.
        podFormsLayout.setOnClickListener(v -> {
            if (!isOrderLocked) {
                if (mFormEnabled) {
                    if (!mActionsListener.shouldCompleteItems()) {
                        mActionsListener.answerForm(getContext(),
                                mUserSession.getLoggedUser(), mDispatchesIds, mRouteViewModel.getRouteId());
                    }
                } else {

                    Snackbar.make(requireActivity().findViewById(android.R.id.content),
                            getString(R.string.form_not_available), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                showOrderLockedSnackBar();
            }
        });

        mItemsSection = rootView.findViewById(R.id.itemSectionLayout);
        mCODSection = rootView.findViewById(R.id.codFormsLayout);

        // The items section is only wired up when the presenter reports items.
        if (mActionsListener.hasItems()) {
            dispatchHasItems(rootView);
        }

        // Non-dinamic buttons
        initialDeliveryStatusViews(rootView);

        LinearLayout notDeliveredLinearLayout = rootView.findViewById(R.id.notDeliveredLinearLayout);
        LinearLayout partialLinearLayout = rootView.findViewById(R.id.partialLinearLayout);
        LinearLayout deliveredLinearLayout = rootView.findViewById(R.id.deliveredLinearLayout);

        // Each tile passes its own status constant, so the constants decide which tile maps to
        // which label.
        notDeliveredLinearLayout.setOnClickListener(view -> statusSelectionListener(NOT_DELIVERED, rootView));
        partialLinearLayout.setOnClickListener(view -> statusSelectionListener(PARTIAL_DELIVERED, rootView));
        deliveredLinearLayout.setOnClickListener(view -> statusSelectionListener(STATUS_DELIVERED, rootView));

        mConfirmDispach = rootView.findViewById(R.id.commit_dispatch_section);
        mArriveSection = rootView.findViewById(R.id.arrive_section);

        // The first arrive attempt is unconfirmed, so a distance or missing-coordinates problem
        // opens a dialog instead of sending.
        mArriveSection.setOnClickListener(view -> checkDriverReachedOrNot(false));

        // Both buttons run the same confirm path. The flag tells the host whether to move on to
        // the next order afterwards.
        mConfirmDispach.setOnClickListener(view -> confirmDispatch(false));
        goNextDispatch.setOnClickListener(view -> confirmDispatch(true));

        // Cash collection uses the same lock and arrival gate as the status tiles and items.
        mCODSection.setOnClickListener(view -> {
            if (!isOrderLocked) {
                boolean isPickup = mActionsListener.getDispatches().get(0).isPickup();
                boolean isUserArrivedEnable = UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery();
                boolean isOrderPendingForDelivery = mActionsListener.getDispatches().get(0).getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE;

                if (!isPickup && isUserArrivedEnable && isOrderPendingForDelivery) {
                    if (isUserArrivedAtDestination) {
                        codSectionListener();
                    } else {
                        showNotArrivedAtDestinationSnackBar();
                    }
                } else {
                    codSectionListener();
                }
            } else {
                showOrderLockedSnackBar();
            }
        });

        // When arrival must be confirmed only the arrive button shows. Otherwise the confirm
        // buttons show and the mandatory scan check runs.
        boolean isArriveButtonRequired = checkArriveButton();

        if (isArriveButtonRequired) {
            showArriveLayout();
        } else {
            showMandatoryScanDialog();
            showConfirmLayout();
        }
    }

    /**
     * Applies the out-of-range alert before the save path.
     */
    private void confirmDispatch(boolean isNextDispatch) {
        boolean enabledOutForDeliveryRangeAlert = false;
        int notificationDistance = 0;

        // Without permissions the range alert stays off and the distance is 0.
        Permissions permissions = mUserSession.getLoggedUser().getPermissions();

        if (permissions != null) {
            enabledOutForDeliveryRangeAlert = permissions.isEnabledOutForDeliveryRangeAlert();
            notificationDistance = permissions.getNotificationDistance();
        }

        // The alert only applies once a real status (1 to 3) is chosen and the permission enables
        // it. Continuing from the alert runs the same save path as the in-range case.
        if (currentDeliveryStatus != STATUS_ON_DELIVERY &&
                currentDeliveryStatus != NOT_SELECTED_STATUS &&
                enabledOutForDeliveryRangeAlert &&
                LocationCheckOutOfRange.isCurrentLocationOutOfRange(mActionsListener.getDispatches(),
                        mUserCurrentLocation, notificationDistance)) {
            LocationCheckOutOfRange.showAlertDialog(mAlertDialog, requireContext(), new DialogContinueListener() {
                @Override
                public void onContinue() {
                    performDispatchManage(isNextDispatch);
                }
            });
        } else {
            performDispatchManage(isNextDispatch);
        }
    }

    /**
     * Returns true when it has opened the verification dialog, so the caller stops and the status
     * is applied later. Not delivered never needs this check.
     */
    private boolean checkBrightCellKeyWord(int position, View rootView){

        if(position == NOT_DELIVERED){
            return false;
        }

        DispatchEntity brightCellAvailable  = getUnverifiedBrightCell();

        if(brightCellAvailable != null) {
            showBrightCellDialog(brightCellAvailable,position,rootView);
            return true;
        } else{
            return false;
        }
    }
    
    /**
     * Returns the order that BrightCellHelper picks only while it is unverified. After
     * updateBrightCellVerified stores true, later taps go straight to the keyword step.
     */
    private DispatchEntity getUnverifiedBrightCell() {

        DispatchEntity brightCellEntity = BrightCellHelper.checkIsBrightCellIsAvailable(mActionsListener.getDispatches());

        if(brightCellEntity != null && !brightCellEntity.isBrightCellVerified()){
            return brightCellEntity;
        } else{
            return null;
        }
    }

    private void verifyBrightCellAPI(DispatchEntity dispatch, JsonObject jsonObject, int position, View rootView){
        // Without a network connection only the no-connection snackbar is shown and the status
        // stays unchanged.
        if (BeetrackApplication.isNetworkAvailable(requireContext())) {
            showProgressBar();

            UserModel userModel = UserSession.getUserInstance().getLoggedUser();

            // An empty hash is sent when no user is logged in.
            String hash = userModel != null ? userModel.getUniqueHash() : "";

            mDispatchService.verifyBrightCellKeyWord(hash, jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgressBar();
                    // The response can arrive after the fragment is detached, when requireContext
                    // would throw. The progress bar is hidden first in either case.
                    if (!isAdded()) {
                        return;
                    }
                    JsonObject jsonObject = response.body();
                    if (response.isSuccessful() && jsonObject != null){
                         // A body whose status reads ok, compared without case, marks the order
                         // verified and continues with the keyword and status step for the tapped
                         // tile. Every other outcome shows the wrong-keyword toast and applies no
                         // status.
                         JsonElement jsonElement = jsonObject.get("status");
                         if (jsonElement.getAsString().equalsIgnoreCase("ok")){
                             DispatchDao.updateBrightCellVerified(dispatch,true);
                             checkMLKeyValidation(position,rootView);
                         } else {
                             Toasty.error(requireContext(), R.string.keyword_validation_wrong, Toast.LENGTH_SHORT, false).show();
                         }
                    } else {
                        Toasty.error(requireContext(), R.string.keyword_validation_wrong, Toast.LENGTH_SHORT, false).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgressBar();
                    if (!isAdded()) {
                        return;
                    }
                    Toasty.error(requireContext(), R.string.keyword_validation_wrong, Toast.LENGTH_SHORT, false).show();
                }
            });
        } else {
            SnackbarHelper.showNoConnectionSnackBar(requireContext(),getView());
        }
    }

    /**
     * Writes the evaluation key, then stores on the host which button started the save.
     * showPinCodeValidationDialog later reads that to press the same button again.
     */
    private void performDispatchManage(boolean tagGoToNextDispatch) {
        persistEvaluationManagedInPrefs();
        setGotoNextDispatch(tagGoToNextDispatch);
        // Same rule as the menu save, but the flag is not cleared on this path.
        if (isDispatchManageStatusForAutoSync) {
            mActionsListener.validateDispatch(getContext(), mUserSession, managedDispatch,
                    (DispatchManagementActivity)getActivity(), isOrderNotManaged,
                    mRouteViewModel.getRouteId(),getSelectedPlaceEntity());
        } else {
            managedDispatch.onManagementSucceeded();
            managedDispatch.showHideProgressDialog(false);
        }
    }

    /**
     * Shows the item count as a plural string, for example the one-item form for 1, and wires the
     * section with the same lock and arrival gate as the tiles.
     */
    private void dispatchHasItems(View rootView) {
        mItemsSection.setVisibility(View.VISIBLE);

        TextView itemCountTextView = rootView.findViewById(R.id.itemsCountTV);

        int mItemCount = mActionsListener.getItemCount();
        String itemQuantity = getResources().getQuantityString(R.plurals
                .dispatch_item_count, mItemCount, mItemCount);
        itemCountTextView.setText(itemQuantity);

        mItemsSection.setOnClickListener(view -> {
            if (!isOrderLocked) {
                boolean isPickup = mActionsListener.getDispatches().get(0).isPickup();
                boolean isUserArrivedEnable = UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery();
                boolean isOrderPendingForDelivery = mActionsListener.getDispatches().get(0).getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE;

                if (!isPickup && isUserArrivedEnable && isOrderPendingForDelivery) {
                    if (isUserArrivedAtDestination) {
                        itemSectionListener(false);
                    } else {
                        showNotArrivedAtDestinationSnackBar();
                    }
                } else {
                    itemSectionListener(false);
                }
            } else {
                showOrderLockedSnackBar();
            }
        });
    }

    /**
     * Opens the items screen for these orders. The mandatory flag is true only from the scan
     * dialog, and the result returns under KEY_CODE_ITEMS.
     */
    private void itemSectionListener(boolean isMandatoryScanNavigation) {
        Intent intent = new Intent(mContext, ItemsManagementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLongArray(KEY_DISPATCHES_IDS, mDispatchesIds);
        bundle.putBoolean(MANDATORY_SCAN_NAVIGATION, isMandatoryScanNavigation);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, KEY_CODE_ITEMS);
    }

    /**
     * Builds the sub-status list only when the presenter has at least one label. When enabled, it
     * also opens the list straight away.
     */
    private void setUpSubStatusRecyclerView(boolean isSubStatusEnable) {

        if (mRootView != null && mActionsListener.getSubStatusData() != null && mActionsListener.getSubStatusData().length >= 1) {
            RecyclerView subStatusRecyclerView = mRootView.findViewById(R.id.subStatusRecyclerView);
            TextView subStatusSelectedTV = mRootView.findViewById(R.id.subStatusSelectedTV);
            TextView requiredSubStatus = mRootView.findViewById(R.id.requiredSubStatus);

            CardView subStatusDropDownCV = mRootView.findViewById(R.id.subStatusDropDownCV);

            EditText subStatusET = mRootView.findViewById(R.id.subStatusET);
            // Clears any earlier search text, so the list starts unfiltered.
            subStatusET.setText("");

            if (isSubStatusEnable) {
                subStatusSelectedTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_2dp_4b82fa));
                subStatusDropDownCV.setVisibility(View.VISIBLE);
            }

            subStatusAdapter = new SubStatusAdapter(mActionsListener.getSubStatusData(), new SubStatusAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(int position, String subStatus) {

                    // A pick updates the presenter's sub-status, closes the list showing the
                    // label, ticks the requirement and refreshes the form button.
                    mActionsListener.updateDispatchSubStatus(mUserSession.getLoggedUser(), position);
                    showHideSubStateDropdown(true, subStatus);

                    setRequiredStatusChecked(requiredSubStatus, true);
                    mActionsListener.setFormButton();
                }
            });

            subStatusRecyclerView.setAdapter(subStatusAdapter);

            // Opening the list resets the search and shows every label again. Closing it only
            // hides the card.
            subStatusSelectedTV.setOnClickListener(view -> {
                boolean isSubStatusDropDownCVVisible = subStatusDropDownCV.getVisibility() == View.VISIBLE;
                boolean show = !isSubStatusDropDownCVVisible;

                if (show) {
                    subStatusET.setText("");
                    subStatusAdapter.updateList(mActionsListener.getSubStatusData());
                    subStatusSelectedTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_2dp_4b82fa));
                }

                subStatusDropDownCV.setVisibility(show ? View.VISIBLE : View.GONE);
            });

            subStatusET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Typing is ignored while the list is closed.
                    if (subStatusDropDownCV.getVisibility() != View.VISIBLE || subStatusAdapter == null) {
                        return;
                    }

                    String searchText = subStatusET.getText().toString().toLowerCase();

                    if (searchText.isEmpty()) {
                        subStatusAdapter.updateList(mActionsListener.getSubStatusData());
                    } else {
                        List<String> filteredList = new ArrayList<>();

                        for (String subStatus : mActionsListener.getSubStatusData()) {
                            String subStatusLowerCase = subStatus.toLowerCase();

                            // A label matches when it contains the lowercased search text or the
                            // text contains it. For example, "no" matches "Not home", and "closed
                            // door" matches "Closed".
                            if (subStatusLowerCase.startsWith(searchText) ||
                                    subStatusLowerCase.contains(searchText) ||
                                    searchText.contains(subStatusLowerCase)) {
                                filteredList.add(subStatus); // Use original (not lowercase) version
                            }
                        }

                        // When nothing matches, the last shown list stays instead of an empty one.
                        if (!filteredList.isEmpty()) {
                            String[] filteredStatuses = filteredList.toArray(new String[0]);
                            subStatusAdapter.updateList(filteredStatuses);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Do nothing
                }
            });

        }
    }

    /**
     * Here show true collapses the list and restores the closed border. False keeps the list as it
     * is with the open border. A null or empty label keeps the current text.
     */
    private void showHideSubStateDropdown(boolean show, String subStatus) {
        if (mRootView != null) {
            TextView subStatusSelectedTV = mRootView.findViewById(R.id.subStatusSelectedTV);
            CardView subStatusDropDownCV = mRootView.findViewById(R.id.subStatusDropDownCV);

            if (subStatus != null && !subStatus.isEmpty()) {
                subStatusSelectedTV.setText(subStatus);
            }

            if (show) {
                subStatusSelectedTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_1dp_c5d2e7));
                subStatusDropDownCV.setVisibility(View.GONE);
            } else {
                subStatusSelectedTV.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.corner_4dp_2dp_4b82fa));
            }

        }
    }

    /**
     * Opens cash collection with the order ids, the first order's web id under a separate literal
     * key, and the route's web id. The result returns under REQUEST_CODE_COD.
     */
    private void codSectionListener() {
        Intent intent = new Intent(mContext, OnRouteMoneyCollectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLongArray(KEY_DISPATCHES_IDS, mDispatchesIds);
        bundle.putLong("KEY_DISPATCHES_ID", mActionsListener.getFirstDispatch().getWebId());
        bundle.putLong(KEY_ROUTE_ID, mRouteViewModel.getRouteWebId());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, REQUEST_CODE_COD);
    }

    /**
     * The evaluation is set up before the current status loads. The presenter answers through the
     * callbacks in this class.
     */
    protected void setupDispatchManagement() {
        mActionsListener.setEvaluation(UserSession.getUserInstance().getLoggedUser());

        mActionsListener.loadDispatchCurrentStatus(mContext, UserSession.getUserInstance());
    }

    @Override
    public void setDispatchStatus(String state) {
        // Kept for onStatusSelected and refreshItemsStatus.
        mOldStatus = state;

        Context context = requireContext();

        DispatchEntity dispatchEntity = mActionsListener.getDispatches().get(0);

        String[] dispatchStatuses = DispatchDao.getDispatchStatuses(context.getResources(), dispatchEntity);

        // Finds the tile whose label equals the state, ignoring case, and highlights it. With no
        // match currentDeliveryStatus keeps its value. With several matches the last one wins.
        for (int i = 0; i < dispatchStatuses.length; i++) {
            if (dispatchStatuses[i].equalsIgnoreCase(state)) {
                currentDeliveryStatus = i;
                updateDeliveryStatusViews(currentDeliveryStatus, mRootView);
            }
        }
    }

    @Override
    public void setNoSubStatusText() {
    }

    @Override
    public void enableSubstatusButton() {
        // The flag is stored even without a view, so onSaveInstanceState still records it.
        mSubStatusEnabled = true;

        if (mRootView != null) {
            LinearLayout subStatusLinearLayout = mRootView.findViewById(R.id.subStatusLinearLayout);
            subStatusLinearLayout.setVisibility(View.VISIBLE);
            setUpSubStatusRecyclerView(mSubStatusEnabled);
        }
    }

    @Override
    public void disableSubstatusButton() {
        mSubStatusEnabled = false;

        if (mRootView != null) {
            LinearLayout subStatusLinearLayout = mRootView.findViewById(R.id.subStatusLinearLayout);
            subStatusLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void disableFormButton() {
        mFormEnabled = false;

        if (mRootView != null) {
            // Disabled forms show the no-proof-of-delivery label instead of a required label.
            setNoPODFormsAvailable(mRootView.findViewById(R.id.requiredPODForms));
        }
    }

    @Override
    public void enableFormButton() {

        mFormEnabled = true;

        if (mRootView != null) {
            TextView requiredPODForms = mRootView.findViewById(R.id.requiredPODForms);
            requiredPODForms.setVisibility(View.VISIBLE);
            // Enabled forms show a tick only when the presenter reports all required forms filled.
            isEvaluationManaged = mActionsListener.getAllRequiredPodsWereFilled();
            setRequiredStatusChecked(requiredPODForms, isEvaluationManaged);
        }
    }

    @Override
    public void setButtonColors(Integer color, Integer colorDark) {

        Timber.tag(TAG).d("Status Color %s", color);
        Timber.tag(TAG).d("Sub Status Color %s", colorDark);

        // Both buttons get the same color resource. colorDark is only logged.
        mConfirmDispach.setBackgroundColor(ContextCompat.getColor(mContext,color));
        goNextDispatch.setBackgroundColor(ContextCompat.getColor(mContext,color));
    }

    @Override
    public void showLockedMessage() {
        // Shows the blocked banner and sets the flag that every section's click handler checks.
        LinearLayout blockGuideSection = mRootView.findViewById(R.id.blocked_guide_section);
        blockGuideSection.setVisibility(View.VISIBLE);
        isOrderLocked = true;
    }

    @Override
    public void starFormActivity(Intent intent) {
        // The result comes back to onActivityResult under BUTTON_FORM_STATUS.
        startActivityForResult(intent, BUTTON_FORM_STATUS);
    }

    @Override
    public void setPlaceStatus(String place) {
    }

    @Override
    public void setPlaceIconOK() {
    }

    @Override
    public void setPlaceIconArrow() {
    }

    @Override
    public void setPlaceDeleteIcon() {
    }

    @Override
    public void setDispatchSubStatus(String subStatus) {
        // subStatus must not be null, since isEmpty is called on it. An empty label leaves the
        // requirement unticked.
        if (mRootView != null) {
            TextView requiredSubStatus = mRootView.findViewById(R.id.requiredSubStatus);
            setRequiredStatusChecked(requiredSubStatus, !subStatus.isEmpty());

            if (mSubStatusEnabled) {
                LinearLayout subStatusLinearLayout =
                        mRootView.findViewById(R.id.subStatusLinearLayout);
                subStatusLinearLayout.setVisibility(View.VISIBLE);
            }

            // When enabled, building the list opens it and showHideSubStateDropdown(true) closes
            // it again, leaving the label shown. When disabled, the list stays closed with the
            // open-state border.
            setUpSubStatusRecyclerView(mSubStatusEnabled);
            showHideSubStateDropdown(mSubStatusEnabled, subStatus);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Timber.d("onSaveInstanceState: Saving instance");

        // Saves what updateViewsForOnCreate reads back: the flags, the sub-status labels, the
        // first order and the order list.
        outState.putLong(KEY_ROUTE_ID, mRouteViewModel.getRouteId());

        outState.putBoolean(KEY_ENABLE_SUBSTATUS, mSubStatusEnabled);
        outState.putBoolean(KEY_ENABLE_FORM, mFormEnabled);

        outState.putStringArray(KEY_SUB_STATUS_LABELS, mActionsListener.getSubStatusData());

        if (outState.containsKey(KEY_CURRENT_DISPATCH)) {
            outState.remove(KEY_CURRENT_DISPATCH);
        }

        outState.putParcelable(KEY_CURRENT_DISPATCH, mActionsListener.getFirstDispatch());
        outState.putParcelableArrayList(KEY_DISPATCH_LIST, mActionsListener.getDispatches());
    }

    @Override
    public void showRequiredDialog(int message, int title) {

        // Only the title resource is shown, in a short snackbar.
        Snackbar.make(requireActivity().findViewById(android.R.id.content),
                getText(title), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setItemButton() {
        // mItemsSection must already be set by setupButtons when the presenter calls this.
        mItemsSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableItemButton() {
        mItemsSection.setVisibility(View.GONE);
    }

    /**
     * Implemented by the host activity. onManagementSucceeded is called directly when saving finds
     * nothing to sync, and showHideProgressDialog(false) follows it.
     */
    public interface OnManagedDispatch {

        void onManagementSucceeded();

        void showHideProgressDialog(boolean showDialog);
    }

    @Override
    public void showRequiredText() {
        // When the presenter says the sub-status may not be empty, the unticked required label is
        // shown. Otherwise it is hidden.
        if (!mActionsListener.canSubStatusBeEmpty()) {
            if (mRootView != null) {
                TextView requiredSubStatus = mRootView.findViewById(R.id.requiredSubStatus);

                setRequiredStatusChecked(requiredSubStatus, false);

                requiredSubStatus.setVisibility(View.VISIBLE);
            }
        } else {
            hideRequiredText();
        }
    }

    @Override
    public void hideRequiredText() {
        if (mRootView != null) {
            TextView textView = mRootView.findViewById(R.id.requiredSubStatus);
            textView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showLocationDialog(final IlocationCallback locationCallback) {

        // Built and shown on the UI thread, because the presenter may call this from elsewhere.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The dialog is created once. It cannot be dismissed by back or by an outside tap,
                // and cancel reports a failure with a null argument to the caller's callback.
                if (locationDialog == null && DispatchManagementFragment.this.getActivity() != null) {
                    locationDialog = new AlertDialog.Builder(DispatchManagementFragment.this.getActivity())
                            .setCancelable(false)
                            .setTitle(R.string.geo_dispatch_wait)
                            .setNegativeButton(android.R.string.cancel,(dialog, which) -> {
                                locationCallback.onLocationFailure(null);
                            })
                            .create();
                }

                // Showing an already visible dialog is skipped.
                if (locationDialog != null && !locationDialog.isShowing()) {
                    locationDialog.show();
                }
            }
        });
    }

    @Override
    public void showNotifySuccessfulMessage(int message) {
        View rootView = requireActivity().findViewById(android.R.id.content);
        String messageText = getString(message);
        SnackbarHelper.showSuccessfullySnackbar(getContext(),rootView,messageText);
    }

    @Override
    public void showNotifyFailedMessage(int message) {
        View rootView = requireActivity().findViewById(android.R.id.content);
        SnackbarHelper.showErrorSnackbar(getContext(),rootView,message);
    }

    @Override
    public void showPinCodeValidationDialog(String message) {

        // After a correct PIN the presenter is told, then the button that started the save is
        // pressed again, so the whole confirm path runs once more.
        pinCodeValidationDialog = PinValidationDialog.newInstance(new PinValidationDialog.ActionsListener() {
            @Override
            public void pinValidationSuccessful() {
                mActionsListener.pincodeValidatedSuccessfully();

                DispatchManagementActivity dispatchManagementActivity=
                        (DispatchManagementActivity) requireActivity();

                if (dispatchManagementActivity.getNextDispatchTag()) {
                    goNextDispatch.performClick();
                } else {
                    mConfirmDispach.performClick();
                }
            }

            @Override
            public void onDismissed() {
                // Clears the reference when the dialog goes away, so a later call builds a new
                // one.
                pinCodeValidationDialog = null;
            }
        }, message);
        pinCodeValidationDialog.showDialog(getFragmentManager(), "PinValidationDialog");
    }

    public void setGotoNextDispatch(boolean tag) {
        DispatchManagementActivity dispatchManagementActivity=
                (DispatchManagementActivity) requireActivity();
        dispatchManagementActivity.setGotoNextDispatch(tag);
    }

    @Override
    public void showKeywordValidationDialog(MercadoLibreKeyword mlKeywordObject) {
        keywordValidationDialog = KeywordValidationDialog.newInstance(new KeywordValidationDialog.ActionsListener() {

            @Override
            public void keywordValidationSuccessful(String codeInput) {
                // A correct keyword is passed to the presenter with the typed code.
                Toasty.success(getActivity(), R.string.keyword_validation_successfully, Toast.LENGTH_SHORT, false).show();
                mActionsListener.keywordValidatedSuccessfully(codeInput);
            }

            @Override
            public void onDismissed() {
                keywordValidationDialog = null;
            }

            @Override
            public void cancelButtonClick() {
                // Cancelling the keyword dialog sends a back press to the host, leaving the
                // screen.
                getActivity().onBackPressed();
            }
        }, mlKeywordObject);
        keywordValidationDialog.showDialog(getFragmentManager(), "KeywordValidationDialog");
    }

    @Override
    public void showOrHideCODSection(boolean enableForm) {
        if (enableForm) {
            mCODSection.setVisibility(View.VISIBLE);
            // A collection already recorded keeps its tick when the section is shown again.
            if (mCodFormsCompleted) {
                setRequiredStatusChecked(mRootView.findViewById(R.id.requiredCashOnDeliverTV), true);
            }
        } else {
            mCODSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEvaluationButtonText(int msg) {
        Timber.tag(TAG).d("setEvaluationButtonText: resource id %s", msg);
        if (mRootView != null) {
            // msg is only logged. The forms requirement is recomputed from the presenter instead.
            isEvaluationManaged = mActionsListener.getAllRequiredPodsWereFilled();
            setRequiredStatusChecked(mRootView.findViewById(R.id.requiredPODForms),
                    isEvaluationManaged);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).d("onActivityResult: request code: " + requestCode + " result code:" + resultCode);
        if (resultCode == Activity.RESULT_OK) {

            // A finished form marks the order changed, recomputes the forms evaluation and records
            // the order as managed.
            if (requestCode == BUTTON_FORM_STATUS) {
                mActionsListener.setFormButtonTextOk();
                isDispatchManageStatusForAutoSync = true;
                isEvaluationManaged = mActionsListener.getAllRequiredPodsWereFilled();
                persistOrderManagedInPrefs();
            } else if (requestCode == KEY_CODE_ITEMS) {
                // Returning from the items screen recomputes the status from the items and may ask
                // for the keyword.
                refreshItemsStatus(true);
                persistOrderManagedInPrefs();
            } else if (requestCode == REQUEST_CODE_COD) {
                // A recorded collection sets the flag, confirms with a toast and ticks the
                // requirement.
                persistOrderManagedInPrefs();
                mCodFormsCompleted = true;
                Toast.makeText(mContext, getString(R.string.text_amount_collection_has_been_recorded), Toast.LENGTH_SHORT).show();
                if (mRootView != null) {
                    setRequiredStatusChecked(mRootView.findViewById(R.id.requiredCashOnDeliverTV), true);
                }
            } else {
                // Other codes carry a selection label and index. The index falls back to -1 when
                // KEY_POSITION is absent.
                String selectStatus = data.getStringExtra("KEY_SELECTION");
                Integer position = data.getIntExtra("KEY_POSITION", -1);

                switch (requestCode) {
                    case DIALOG_SUB_STATUS:
                        mActionsListener.updateDispatchSubStatus(mUserSession.getLoggedUser(), position);
                        mActionsListener.setSubStatusText(selectStatus);
                        mActionsListener.setFormButton();
                        break;
                    case DIALOG_PLACE:
                        mActionsListener.updateDispatchPlace(mUserSession, position);
                        mActionsListener.setPlaceText(selectStatus);
                        break;
                    case DIALOG_STATUS:
                        // A status from the selection dialog follows the same keyword rule as a
                        // tile tap.
                        if (!mActionsListener.hasToValidateKeyword(position)) {
                            onStatusSelected(selectStatus, position);
                        } else {
                            userMustValidateKeyword();
                        }
                        break;
                    default:
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled form still recomputes the evaluation, since some forms may have been
            // filled before cancelling.
            if (requestCode == BUTTON_FORM_STATUS) {
                isEvaluationManaged = mActionsListener.getAllRequiredPodsWereFilled();
                mActionsListener.setFormButtonTextCancel();
            }
        }
    }

    /**
     * Builds the keyword request from the first order and opens the dialog. A correct code goes to
     * the presenter through keywordValidatedSuccessfully.
     */
    private void userMustValidateKeyword() {
        DispatchEntity order = mActionsListener.getFirstDispatch();
        MercadoLibreKeyword mlKeyword = MercadoLibreKeywordHelper.buildMercadoLibreKeywordFromDispatch(order);
        showKeywordValidationDialog(mlKeyword);
    }


    /**
     * Applies a chosen status, asking first when it undoes a partial result and sending the driver
     * to scanning when any item is still locked.
     */
    private void onStatusSelected(String selectStatus,
                                  Integer position) {

        DispatchEntity firstDispatch = mActionsListener.getFirstDispatch();
        String oldStatus = mOldStatus;
        boolean hasItemLocked = false;

        List<ItemEntity> items = mActionsListener.getItems();

        // hasItemLocked ends true if any item is locked, since the loop stops at the first locked
        // one.
        for (ItemEntity item : items) {
            hasItemLocked = item.isLocked();
            if (hasItemLocked) {
                break;
            }
        }

        // Guide mode 0 is delivery, 1 is pickup
        if (!firstDispatch.isPickup() &&
                firstDispatch.getDispatchGuide().getMode() == DispatchConstants.MODE_DEFAULT &&
                !oldStatus.isEmpty() &&
                oldStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses)[PARTIAL_DELIVERED]) &&
                selectStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses)[STATUS_DELIVERED])) {

            // For a delivery order in the default mode, moving from partial to delivered needs a
            // confirmation, or the scan dialog when items are locked. Labels are compared,
            // ignoring case, with the dispatch_statuses resource.
            if (!hasItemLocked) {
                showChangeStatusModelDialog(getString(
                        R.string.message_from_pd_to_d), selectStatus, position);
            } else {
                showScanItemsDialog();
            }
        } else if (!firstDispatch.isPickup() &&
                firstDispatch.getDispatchGuide().getMode() == DispatchConstants.MODE_DEFAULT &&
                !oldStatus.isEmpty() &&
                oldStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses)[PARTIAL_DELIVERED]) &&
                selectStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses)[NOT_DELIVERED])) {
            // Moving from partial to not delivered only needs the confirmation.
            showChangeStatusModelDialog(getString(
                    R.string.message_from_pd_to_nd), selectStatus, position);
        } else if (firstDispatch.isPickup() &&
                firstDispatch.getDispatchGuide().getMode() == DispatchConstants.MODE_PICKUP_ONLY &&
                !oldStatus.isEmpty() &&
                oldStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses_pickup)[PARTIAL_DELIVERED]) &&
                selectStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses_pickup)[STATUS_DELIVERED])) {
            // The pickup-only pair of rules compares against the dispatch_statuses_pickup labels
            // instead.
            if (!hasItemLocked) {
                showChangeStatusModelDialog(getString(
                        R.string.message_from_pp_to_p), selectStatus, position);
            } else {
                showScanItemsDialog();
            }
        } else if (firstDispatch.isPickup() &&
                firstDispatch.getDispatchGuide().getMode() == DispatchConstants.MODE_PICKUP_ONLY &&
                !oldStatus.isEmpty() &&
                oldStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses_pickup)[PARTIAL_DELIVERED]) &&
                selectStatus.equalsIgnoreCase(getResources().
                        getStringArray(R.array.dispatch_statuses_pickup)[NOT_DELIVERED])) {
            showChangeStatusModelDialog(getString(
                    R.string.message_from_pp_to_np), selectStatus, position);
        } else {
            // Delivered and partial mark the order changed. A locked item opens the scan dialog
            // instead of applying the status.
            if (position == STATUS_DELIVERED || position == PARTIAL_DELIVERED) {
                isDispatchManageStatusForAutoSync = true;
                if (!hasItemLocked) {
                    updateStatus(selectStatus, position);
                } else {
                    showScanItemsDialog();
                }
            } else {
                if (position == NOT_DELIVERED) {
                    // position is NOT_DELIVERED here, so the flag becomes true. Item quantities
                    // are cleared before the status is applied.
                    isDispatchManageStatusForAutoSync = (position != STATUS_ON_DELIVERY);
                    mActionsListener.setListItemQuantitiesEmpty(mActionsListener.
                            getItems());
                } else if (position == STATUS_ON_DELIVERY) {
                    isDispatchManageStatusForAutoSync = true;
                }
                updateStatus(selectStatus, position);
            }
        }
    }

    /**
     * Recomputes the status from the items once they have been managed, and does nothing before
     * that.
     */
    private void refreshItemsStatus(boolean requestKeywordValidation) {
        if (!mActionsListener.getItemsWereManaged()) {
            return;
        }
        List<ItemEntity> items = mActionsListener.getItems();

        if (items != null && items.size() > 0) {
            isDispatchManageStatusForAutoSync = true;
            Timber.tag(TAG).d(items.toString());

            // The presenter derives the status from the items, the user and the previous label.
            mActionsListener.setItems(items);
            StatusHelper.DispatchStatus statusFromItems = mActionsListener.getStatusFromItems(items,
                    getContext(), mUserSession.getLoggedUser(), mOldStatus);

            // The keyword is asked for only after the items screen, and only when the derived
            // status needs it.
            if (requestKeywordValidation && mActionsListener.hasToValidateKeyword(statusFromItems.getValue())) {
                userMustValidateKeyword();
            }
            // Any derived status other than in-route replaces the arrive button with the confirm
            // buttons.
            if (statusFromItems != StatusHelper.DispatchStatus.IN_ROUTE) {
                showConfirmLayout();
            }
            // requireView throws when there is no view. Both callers run while the view exists.
            View rootView = requireView();
            TextView requiredTV=rootView.findViewById(R.id.requiredLineItems);
            setRequiredStatusChecked(requiredTV,mActionsListener.getItemsWereManaged());
        }
    }

    private void showCODCollectedView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cod_amount_collected_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        ImageView ivCancel = view.findViewById(R.id.ivClose);
        ivCancel.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the wait dialog so it does not outlive the fragment.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
    }

    /**
     * Continue closes the dialog and applies the status. The other button only closes it, so
     * updateStatus is not called and the presenter keeps the previous status.
     */
    private void showChangeStatusModelDialog(String message, String selectStatus, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_change_status_model_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        Button btnContinue = view.findViewById(R.id.positiveButton);
        Button btnRescheduled = view.findViewById(R.id.negativeButton);
        TextView statusWarningMessageTextView = view.findViewById(R.id.statusWarningMessageTextView);
        statusWarningMessageTextView.setText(message);

        btnContinue.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
                updateStatus(selectStatus, position);
            }
        });

        btnRescheduled.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Redraws the tiles, then pushes the status to the presenter. The old sub-status is cleared
     * before the sub-status choices for the new status are enabled. The form button, colors and
     * item amounts follow, and the order is recorded as managed.
     */
    private void updateStatus(String selectStatus, int position) {
        updateDeliveryStatusViews(position,mRootView);

        mActionsListener.updateDispatchStatus(position);
        mActionsListener.setStatusText(selectStatus);
        mActionsListener.clearSubStatus(getContext());
        mActionsListener.enableSubStatusButton(position, mUserSession.getLoggedUser());
        mActionsListener.setFormButton();
        mActionsListener.setDispatchColors();
        mActionsListener.updateItemsAmount();
        persistOrderManagedInPrefs();
    }

    private void showScanItemsDialog() {

        // Returns when the scan dialog is already showing. This is what stops the two calls made
        // during setup from opening two dialogs.
        if (mAlertDialogForScanning != null && mAlertDialogForScanning.isShowing()) {
            return;
        }
        boolean showMandatoryScanningAlert = false;

        List<String> itemCodesExceptionList = UserSession.getUserInstance().getPermission().getItemCodesExceptions();

        List<ItemEntity> items = mActionsListener.getItems();

        // Scanning is required only when the matching permission is on for a pickup or a delivery.
        // Otherwise every item is unlocked and the dialog never opens.
        if (mActionsListener.getFirstDispatch().isPickup() && UserSession.getUserInstance().getPermission().isScanningPickup()) {
            showMandatoryScanningAlert = canShowMandatoryScanDialog(itemCodesExceptionList, items);
        } else if (!mActionsListener.getFirstDispatch().isPickup() && UserSession.getUserInstance().getPermission().isScanningDelivery()) {
            showMandatoryScanningAlert = canShowMandatoryScanDialog(itemCodesExceptionList, items);
        } else {
            for (ItemEntity entity : items) {
                entity.setLocked(false);
            }
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireContext());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.alert_dialog_for_scanning_items, null);
        builder.setView(view);
        builder.setCancelable(false);
        ImageView ivClose = view.findViewById(R.id.dialog_close_image_view);
        Button btnScan = view.findViewById(R.id.dialog_positive_button);
        Button btnNotDelivered = view.findViewById(R.id.dialog_negative_button);

        // The negative button is labelled not picked up or not delivered to match the order type.
        if (mActionsListener.getFirstDispatch().isPickup()) {
            btnNotDelivered.setText(getString(R.string.text_not_pick_up));
        } else {
            btnNotDelivered.setText(getString(R.string.text_not_delivered));
        }

        boolean hasItemLocked = false;

        // An item whose lowercased code appears in the exception list is unlocked. The exception
        // list must hold lowercase codes to match. hasItemLocked is true if any item is still
        // locked afterwards.
        for (ItemEntity item : items) {

            if ((item.getItemCode() == null && item.getItemCode() != null && item.getItemCode().isEmpty() &&
                    item.getName() == null && item.getName() != null && item.getName().isEmpty()) ||
                    (item.getItemCode() != null && itemCodesExceptionList.contains(item.getItemCode().toLowerCase()))) {

                item.setLocked(false);
            }

            if (!hasItemLocked) {
                hasItemLocked = item.isLocked();
            }
        }
        // The unlocked state is stored both in the presenter and through the DAO.
        mActionsListener.setItems(items);
        mActionsListener.saveItemsInDAO(items);

        ivClose.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
            }
        });

        // Scanning opens the items screen in mandatory mode. Not delivered applies that status
        // through onStatusSelected with the matching label.
        btnScan.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
                itemSectionListener(true);
            }
        });
        btnNotDelivered.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();

                if (mActionsListener.getFirstDispatch().isPickup()) {
                    onStatusSelected(getString(R.string.text_not_pick_up), NOT_DELIVERED);
                } else {
                    onStatusSelected(getString(R.string.text_not_delivered), NOT_DELIVERED);
                }
            }
        });

        mAlertDialogForScanning = builder.create();


        // The dialog is built on every call but shown only when an item is still locked and
        // scanning is required. The presenter then records that scanning is mandatory for the
        // first order.
        if (hasItemLocked && showMandatoryScanningAlert) {
            mAlertDialogForScanning.show();
            mActionsListener.updateScanMandatory(mActionsListener.getFirstDispatch(), true);
        }
    }

    /**
     * Returns true in both branches. Before items are managed it locks each item whose dispatched
     * quantity is 0 or less, keeps existing locks and unlocks exception codes. For example,
     * quantity 3 unlocked stays unlocked, and quantity 0 becomes locked. After management it only
     * marks the scan dialog as shown.
     */
    private boolean canShowMandatoryScanDialog(List<String> itemCodesExceptionList, List<ItemEntity> items) {

        boolean showMandatoryDialog = false;


        if (!mActionsListener.getItemsWereManaged()) {
            for (ItemEntity entity : items) {
                if ((entity.getItemCode() == null && entity.getItemCode() != null && entity.getItemCode().isEmpty() &&
                        entity.getName() == null && entity.getName() != null && entity.getName().isEmpty()) ||
                        (entity.getItemCode() != null && itemCodesExceptionList.contains(entity.getItemCode().toLowerCase()))) {
                    entity.setLocked(false);
                } else {
                    entity.setLocked(!(entity.getDispatchedQuantity() > 0) || entity.isLocked());
                }
            }
            showMandatoryDialog = true;
        } else {
            if (!mActionsListener.getFirstDispatch().isMandatoryScanShown()) {
                mActionsListener.getFirstDispatch().setMandatoryScanShown(true);
            }
            showMandatoryDialog = true;
        }
        return showMandatoryDialog;
    }

    /**
     * Records that an order was managed and which one, by the first order's web id. commit writes
     * synchronously.
     */
    private void persistOrderManagedInPrefs() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_DISPATCH_MANAGED, true).commit();

        long mManagedOrderId = mActionsListener.getFirstDispatch().getWebId();
        editor.putLong(KEY_DISPATCH_MANAGED_ID, mManagedOrderId).commit();
    }

    /**
     * Runs in onCreate and records only which order is open, leaving the managed flag untouched.
     */
    private void persistManagedOrderIdInPrefs() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        long mManagedOrderId = mActionsListener.getFirstDispatch().getWebId();
        editor.putLong(KEY_DISPATCH_MANAGED_ID, mManagedOrderId).commit();
    }

    /**
     * Puts the two managed keys back to false and 0 in the preferences the caller passes. Null is
     * ignored.
     */
    public static void persistOrderManagedInPrefsToDefaults(SharedPreferences sharedPrefs) {

        if (sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean(KEY_DISPATCH_MANAGED, false).commit();
            editor.putLong(KEY_DISPATCH_MANAGED_ID, 0).commit();
        }
    }

    /**
     * Builds one arrival record per order and sends them, or opens a dialog when the driver does
     * not look arrived. isConfirmed is true after the dialog's positive button.
     */
    private void checkDriverReachedOrNot(boolean isConfirmed) {
        Context context = getActivity();

        // Without a network connection only the snackbar is shown and no progress is started.
        if (!BeetrackApplication.isNetworkAvailable(context)) {
            View rootView = requireActivity().findViewById(android.R.id.content);
            SnackbarHelper.showNoConnectionSnackBar(getActivity(),rootView);
            return;
        }

        showProgressBar();

        AddressEntity addressEntity;
        double destinationLatitude;
        double destinationLongitude;

        double userCurrentLatitude;
        double userCurrentLongitude;

        boolean shouldShowArrivedAlertDialog = false;

        try {
            // With no location fix or no orders, the progress bar is hidden and nothing else
            // happens.
            if (mUserCurrentLocation != null) {
                if (mActionsListener.getDispatches() != null) {
                    mArriveToDestinationRequestObjectList = new ArrayList<>();
                    userCurrentLatitude = mUserCurrentLocation.getLatitude();
                    userCurrentLongitude = mUserCurrentLocation.getLongitude();

                    // Orders are checked in list order, and the first dialog stops the loop.
                    for (int i = 0; i < mActionsListener.getDispatches().size(); i++) {
                        boolean isFirstCompletedDispatch = i == 0;

                        addressEntity = mActionsListener.getDispatches().get(i).getDispatchGuide().getAddress();

                        if (addressEntity != null && addressEntity.getLatitude() != null && addressEntity.getLongitude() != null) {
                            destinationLatitude = Double.valueOf(addressEntity.getLatitude());
                            destinationLongitude = Double.valueOf(addressEntity.getLongitude());
                            long distanceInMeter = Util.calculateDistanceInMeter(userCurrentLatitude,
                                    userCurrentLongitude, destinationLatitude, destinationLongitude);
                            // Only the first order counts as arrived on distance, at 50 meters or
                            // less since the value is a whole number. Any other order with
                            // coordinates opens the dialog unless confirmed. For example, with
                            // orders at 30 m and 30 m the first is recorded and the second opens
                            // the dialog. After confirming, both are recorded.
                            if (distanceInMeter < 51 && isFirstCompletedDispatch) {
                                mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                        mActionsListener.getDispatches().get(i).getWebId(),
                                        DateManager.getUTCstring(), userCurrentLatitude, userCurrentLongitude, distanceInMeter));
                            } else {
                                if (!isConfirmed) {
                                    shouldShowArrivedAlertDialog = true;
                                    showArrivedDialog(getString(R.string.text_arrived_destination_message));
                                    break;
                                } else {
                                    mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                            mActionsListener.getDispatches().get(i).getWebId(),
                                            DateManager.getUTCstring(), userCurrentLatitude, userCurrentLongitude, distanceInMeter));
                                }
                            }
                        } else {
                            // An order without coordinates is recorded with distance 0 when
                            // confirmed or when it is not the first. A first order without
                            // coordinates opens the no-geofence dialog when unconfirmed.
                            if (isConfirmed && isFirstCompletedDispatch) {
                                mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                        mActionsListener.getDispatches().get(i).getWebId(),
                                        DateManager.getUTCstring(), userCurrentLatitude, userCurrentLongitude, 0));
                            } else if (isFirstCompletedDispatch) {
                                shouldShowArrivedAlertDialog = true;
                                showArrivedDialog(getString(R.string.text_arrived_destination_message_when_no_geofence));
                                break;
                            } else {
                                mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                        mActionsListener.getDispatches().get(i).getWebId(),
                                        DateManager.getUTCstring(), userCurrentLatitude, userCurrentLongitude, 0));
                            }
                        }
                    }

                    // The request is sent only when records exist and no dialog was opened.
                    if (mArriveToDestinationRequestObjectList.size() > 0 && !shouldShowArrivedAlertDialog) {
                        // Call the arrive API
                        callArriveAPI(mArriveToDestinationRequestObjectList);
                    } else {
                        hideProgressBar();
                    }
                } else {
                    hideProgressBar();
                }
            } else {
                hideProgressBar();
            }
        } catch (Exception exception) {
            hideProgressBar();
            exception.printStackTrace();
        }
    }

    /**
     * The positive button repeats the check as confirmed. The negative button only closes the
     * dialog.
     */
    private void showArrivedDialog(String message) {
        hideProgressBar();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.arrived_dialog_layout, null);

        builder.setView(view);
        builder.setCancelable(false);

        Button buttonPositive = view.findViewById(R.id.button_positive);
        Button buttonNegative = view.findViewById(R.id.button_negative);

        TextView messageTextView = view.findViewById(R.id.arrive_message);
        messageTextView.setText(message);

        buttonPositive.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
                checkDriverReachedOrNot(true);
            }
        });

        buttonNegative.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    private void callArriveAPI(ArrayList<ArriveToDestinationRequestObject> mArriveToDestinationRequestObjectList) {

        ArriveToDestinationRequest mArriveToDestinationRequest = new ArriveToDestinationRequest(mArriveToDestinationRequestObjectList);

        // Sent with the user's hash and the route's web id. A successful response unlocks the
        // status, items and cash sections and swaps in the confirm buttons. Failure and
        // unsuccessful responses only hide the progress bar.
        mRouteService.arrivedToDestination(UserSession.getUserInstance().getLoggedUser().getUniqueHash(),
                mRouteViewModel.getRouteWebId(), mArriveToDestinationRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgressBar();

                if (response.isSuccessful()) {
                    isUserArrivedAtDestination = true;

                    showConfirmLayout();

                    // The scan check is deferred until arrival, because setup skips it while
                    // arrival is required.
                    showMandatoryScanDialog();

                    Timber.tag(TAG).d("ArriveAPI response : %s", response.body());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgressBar();
                Timber.tag(TAG).d("ArriveAPI failure : %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * With permissions and location enabled it requests one fresh fix and also reads the last
     * known one. Location turned off opens the GPS dialog, and missing permissions are requested.
     */
    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                requestNewLocationData();
                if (mFusedLocationClient == null) {
                    Timber.tag(TAG).d("mFusedLocationClient is null");
                    return;
                } else if (mFusedLocationClient.getLastLocation() == null) {
                    Timber.tag(TAG).d("getLastLocation is null");
                } else {
                    // A stored last location is used at once. A null one triggers another
                    // single-fix request.
                    mFusedLocationClient.getLastLocation().addOnCompleteListener(
                            new OnCompleteListener<Location>() {
                                @Override
                                public void onComplete(Task<Location> task) {
                                    Location location = task.getResult();
                                    if (location == null) {
                                        requestNewLocationData();
                                    } else {
                                        mUserCurrentLocation = location;
                                    }
                                }
                            }
                    );
                }
            } else {
                notifyGPSOff();
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Returns when a GPS-off dialog was already created and is not hidden. Its positive button
     * opens the system location settings, and the negative one dismisses it.
     */
    private void notifyGPSOff() {

        boolean alreadyHasDialog = mDialogFragment != null && !mDialogFragment.isHidden();

        if (alreadyHasDialog) {
            return;
        }

        Resources resources = getResources();

        String title = resources.getString(R.string.gps_off_title);
        String message = resources.getString(R.string.gps_off_message);
        String positive = resources.getString(R.string.gps_off_positive);
        String negative = resources.getString(R.string.gps_off_negative);

        DialogFragment gpsOffFragment = ConfirmDialogFragment.newInstance(title, message, positive, negative);

        ((ConfirmDialogFragment) gpsOffFragment).setPositiveListener((dialogInterface, i) -> {
            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(myIntent);
        });

        ((ConfirmDialogFragment) gpsOffFragment).setNegativeListener((dialogInterface, i) -> {
            if (mDialogFragment != null) {

                mDialogFragment.dismiss();
            }
        });

        mDialogFragment = gpsOffFragment;
        mDialogFragment.show(getChildFragmentManager(), "gps_off_dialog");
    }

    /**
     * Asks for a single high-accuracy fix delivered on the calling thread's looper. Nothing is
     * requested while the fragment is detached.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        if (isAdded()) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }
    }

    /**
     * Each delivered fix replaces mUserCurrentLocation.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            mUserCurrentLocation = mLastLocation;
        }
    };

    // method to check for permissions
    private boolean checkPermissions() {
        // Both coarse and fine location must be granted.
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // method to request for permissions
    private void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ID);
    }

    // method to check if location is enabled
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is coarse location given the order of the
        // request. A grant retries the location request.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation();
            }
        }
    }

    /**
     * Shows confirm, plus next order when continuous navigation is preferred and this is not the
     * final order, and hides the arrive button.
     */
    private void showConfirmLayout() {
        mConfirmDispach.setVisibility(View.VISIBLE);

        PreferencesManager preferencesManager = new PreferencesManager(requireContext(), null);
        boolean preferContinuousNavigation = preferencesManager.preferContinuousNavigation();
        boolean isFinalOrder = ((DispatchManagementActivity) requireActivity()).isFinalOrder();

        if (preferContinuousNavigation && !isFinalOrder) {
            goNextDispatch.setVisibility(View.VISIBLE);
        } else {
            goNextDispatch.setVisibility(View.GONE);
        }

        mArriveSection.setVisibility(View.GONE);
    }


    private void showArriveLayout() {
        mArriveSection.setVisibility(View.VISIBLE);
        mConfirmDispach.setVisibility(View.GONE);
        goNextDispatch.setVisibility(View.GONE);
    }

    private void showNotArrivedAtDestinationSnackBar() {
        Snackbar.make(requireActivity().findViewById(android.R.id.content),
                getString(R.string.text_must_confirm_your_arrival), Snackbar.LENGTH_SHORT).show();
    }

    private void showOrderLockedSnackBar() {
        // Anchored on the activity's own layout rather than the content view.
        Snackbar.make(getActivity().findViewById(R.id.activity_dispatch_management),
                getString(R.string.text_order_is_locked), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Three cases are handled. If the first order has not shown the scan dialog yet, the scan
     * check runs. With both scanning permissions off and items not yet managed, every item is
     * unlocked. With either permission on and items not yet managed, items are locked by quantity
     * with exception codes unlocked. Both of the last two save the items. When none of these cases
     * applies, nothing changes.
     */
    private void showMandatoryScanDialog() {
        if ((mActionsListener.getFirstDispatch() != null) &&
                (!mActionsListener.getFirstDispatch().isMandatoryScanShown())) {
            showScanItemsDialog();
        } else if (!(UserSession.getUserInstance().getPermission().isScanningPickup()) &&
                !(UserSession.getUserInstance().getPermission().isScanningDelivery()) &&
                !(mActionsListener.getItemsWereManaged())) {
            List<ItemEntity> items = mActionsListener.getItems();
            for (ItemEntity entity : items) {
                entity.setLocked(false);
            }
            mActionsListener.setItems(items);
            mActionsListener.saveItemsInDAO(items);
        } else if ((UserSession.getUserInstance().getPermission().isScanningPickup() ||
                UserSession.getUserInstance().getPermission().isScanningDelivery()) &&
                !(mActionsListener.getItemsWereManaged())) {
            List<ItemEntity> items = mActionsListener.getItems();
            List<String> itemCodesExceptionList = UserSession.getUserInstance().getPermission().getItemCodesExceptions();
            for (ItemEntity entity : items) {
                if ((entity.getItemCode() == null && entity.getItemCode() != null && entity.getItemCode().isEmpty() &&
                        entity.getName() == null && entity.getName() != null && entity.getName().isEmpty()) ||
                        (entity.getItemCode() != null && itemCodesExceptionList.contains(entity.getItemCode().toLowerCase()))) {
                    entity.setLocked(false);
                } else {
                    entity.setLocked(!(entity.getDispatchedQuantity() > 0) || entity.isLocked());
                }
            }
            mActionsListener.setItems(items);
            mActionsListener.saveItemsInDAO(items);
        }
    }

    private void showProgressBar() {
        if (pbDispatchManagement != null) {
            pbDispatchManagement.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (pbDispatchManagement != null && pbDispatchManagement.getVisibility() == View.VISIBLE) {
            pbDispatchManagement.setVisibility(View.GONE);
        }
    }

    /**
     * The arrival gate shared by the tiles, items and cash sections: a delivery order still in
     * route with the arrival permission on.
     */
    private boolean checkArriveButton() {
        boolean isPickup = mActionsListener.getDispatches().get(0).isPickup();
        boolean isUserArrivedEnable = UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery();
        boolean isOrderPendingForDelivery = mActionsListener.getDispatches().get(0).getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE;

        return !isPickup && isUserArrivedEnable && isOrderPendingForDelivery;
    }

    private void persistEvaluationManagedInPrefs() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stores false under a literal key each time a save starts.
        editor.putBoolean("KEY_EVALUATION_MANAGED", false).commit();
    }

    /**
     * Asks for the verification code for the tapped tile. The help text opens the chat screen, and
     * close or the left button dismisses with no status change.
     */
    private void showBrightCellDialog(DispatchEntity brightCellDispatch,int mPosition, View rootView ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bright_cell_key_validation_dialog, null);

        builder.setView(view);
        builder.setCancelable(false);

        TextView helpDeskText = view.findViewById(R.id.help_desk_text_id);
        EditText keywordValidationCodeInput = view.findViewById(R.id.keyword_validation_code_input_id);

        TextView btnLeft = view.findViewById(R.id.left_button_id);
        BeetrackButton btnRight = view.findViewById(R.id.right_button_id);
        ImageView closeDialog = view.findViewById(R.id.close_dialog_button_id);

        helpDeskText.setText(Html.fromHtml(getActivity().getString(R.string.help_desk_validation_keyword)));
        helpDeskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), ChatActivity.class));
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mBrightCellDialog.dismiss();
           }
       });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBrightCellDialog.dismiss();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String verificationCode = keywordValidationCodeInput.getText().toString();

                // An empty code only shows the error toast. Otherwise the payload is built from
                // the code and the order, and verifyBrightCellAPI applies the status for the same
                // tile once the code is accepted.
                if (!TextUtils.isEmpty(verificationCode)) {
                    mBrightCellDialog.dismiss();
                    JsonObject jsonObject = BrightCellHelper.getBrightCellJsonPayload(verificationCode,brightCellDispatch);
                    verifyBrightCellAPI(brightCellDispatch,jsonObject,mPosition,rootView);
                } else {
                    Toasty.error(getActivity(), R.string.keyword_validation_wrong, Toast.LENGTH_SHORT, false).show();
                }
            }
        });

        mBrightCellDialog = builder.create();
        mBrightCellDialog.show();

    }
}
