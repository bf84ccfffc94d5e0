/*
 * Lets the user type or scan a guide code and turns it into a dispatch on the current route. The
 * route is held by RouteFlowViewModel. In on-route mode it is loaded by local id on a background
 * thread; otherwise it comes from a JSON extra. On submit, the code is checked against dispatches
 * already known locally, then looked up on the server. A found guide, or a new one the user
 * confirms, becomes a DispatchEntity. If the route already has a server id, that dispatch is first
 * created through DispatchService. The result goes back through the static
 * addDispatchEventInterface during an automatic multi-scan session, and otherwise through a sticky
 * AddDispatchEvent, after which the activity finishes.
 */
package me.elnetix.beetrack2.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.barcode.BarcodeHelper;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchResponse;
import me.elnetix.beetrack2.data.entity.GuideEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.events.AddDispatchEvent;
import me.elnetix.beetrack2.events.UnauthorizedResponseEvent;
import me.elnetix.beetrack2.helpers.AuthHelper;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.MultipleSessionHelper;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AddGuidesActivity extends AppCompatActivity {

    private final static String TAG = "AddGuidesActivity";
    private final static Integer REQUEST_CODE = 0;
    private final static Integer CURRENT_STEP = 3;
    public final static Integer ADD_DISPATCH_CODE = 200;
    private final static String ON_ROUTE = "on_route";
    private final static String ROUTE_ENTITY = "route_entity";
    private final static String BARCODE = "BARCODE";
    /**
     * Values of the "new_guide_text_list" preference read in loadTextGuideOptions.
     * getNextGuideText switches on them to decide how the last dispatch's guide code prefills the
     * input.
     */
    private static final int KEEP_LAST_GUIDE_CODE = 0;
    private static final int CLEAR_LAST_DIGIT = 1;
    private static final int INCREMENT_LAST = 2;
    private static final int BLANK_GUIDE_CODE = 3;
    private RouteFlowViewModel mRouteFlowViewModel;
    public static RouteEntity addGuideRouteEntity;
    private TextInputEditText mInfoBarCode;
    private ProgressBar mProgressBar;
    private Button mAddGuideButton;
    private boolean isFromOnRoute;
    @Inject
    DispatchService mDispatchService;
    /**
     * Set by both launch methods before the activity starts and cleared in onDestroy. When it is
     * non-null, a scan session is active and automatic scanning is on, each new dispatch is
     * delivered through it and the activity stays open.
     */
    public static AddDispatchEventInterface addDispatchEventInterface = null;
    private PreferencesManager mPreferencesManager;
    private MultipleSessionHelper multipleSessionHelper;
    private BarcodeHelper mBarcodeHelper;
    /**
     * Handle supplied by ScanQRActivity during a multi-guide scan session. While it is non-null,
     * progress, errors, duplicates and results are also reported to the scan screen, instead of
     * only through toasts here.
     */
    private ScanMultipleGuides scanMultipleGuides = null;
    /**
     * In on-route mode, holds the dispatches of the user's active route loaded from the database,
     * plus every dispatch added during automatic scanning. guideCodeIsCreated uses it for
     * duplicate checks in that mode.
     */
    private List <DispatchEntity> scannedDispatches = new ArrayList <>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guides);
        final BeetrackApplication app = (BeetrackApplication) getApplication();
        // Injection must happen before any network call, because mDispatchService is only filled
        // in here.
        BeetrackApplication.getAppComponent()
                .inject(this);
        getSupportActionBar().setTitle(getString(R.string.add_guide_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mPreferencesManager = new PreferencesManager(this, UserSession.getUserInstance().getLoggedUser());
        mRouteFlowViewModel = ViewModelProviders.of(this).get(RouteFlowViewModel.class);
        Intent mIntent = this.getIntent();
        isFromOnRoute = mIntent.getBooleanExtra("isFromOnRoute", false);
        EventBusRegisterHelper.registerOnEventBus(this);
        multipleSessionHelper = new MultipleSessionHelper();
        mInfoBarCode = findViewById(R.id.input_add_guide);
        mProgressBar = findViewById(R.id.progressbar);
        mAddGuideButton = findViewById(R.id.add_guide_button);
        mBarcodeHelper = new BarcodeHelper(this, UserSession.getUserInstance().getLoggedUser());
        // Restricting the keyboard to numbers also matters later: getNextGuideText checks this
        // input type to reject a non-numeric previous code.
        if (!mPreferencesManager.allowAlphanumericGuides()) {
            mInfoBarCode.setInputType(InputType.TYPE_CLASS_NUMBER); // only numerics guides
        }
        addTextChangeListener();
        mAddGuideButton.setOnClickListener(v -> {
            addGuideButtonBehavior(mInfoBarCode.getText().toString());
        });
        ConstraintLayout scanButton = findViewById(R.id.scan_guide_button);
        if (!mPreferencesManager.allowBarcodeScanning()) {
            scanButton.setVisibility(View.GONE);
        }
        else {
            scanButton.setOnClickListener(view -> launchScanActivity());
        }
        final Bundle bundle = getIntent().getExtras();
        // The DAO lookups run on a single-thread executor. The route is handed to the view model,
        // and the input is prefilled, back on the UI thread, because views may only be touched
        // there.
        if (isFromOnRoute) {
            Executors.newSingleThreadExecutor()
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            if (bundle != null) {
                                // Defaults to 0 when the extra is missing; that value is passed to
                                // the DAO unchanged.
                                long routeLocalId = bundle.getLong("RouteLocalId", 0L);
                                RouteEntity route = getRouteFromRouteLocalId(routeLocalId);
                                runOnUiThread(() -> {
                                    if (route != null) {
                                        mRouteFlowViewModel.setRoute(route);
                                        loadTextGuideOptions();
                                    }
                                });
                            }
                            // Runs even when the extras are null. It reads the logged-in user's
                            // active route by user id, separately from the route found by
                            // routeLocalId above.
                            scannedDispatches = getDispatchesFromDb();
                        }
                    });
        }
        else {
            // Pre-route mode: an empty or blank string means no route was passed. A parse error is
            // only printed, and the view model is left without a route. The prefill below is
            // attempted in every case.
            String jsonRoute = bundle.getString(ROUTE_ENTITY, "");
            if (!TextUtils.isEmpty(jsonRoute.trim())) {
                try {
                    RouteEntity routeEntity = new Gson().fromJson(jsonRoute, RouteEntity.class);
                    if (routeEntity != null) {
                        mRouteFlowViewModel.setRoute(routeEntity);
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            loadTextGuideOptions();
        }
    }

    private void addScanMultipleGuidesInterface(ScanMultipleGuides scanMultipleGuides) {
        this.scanMultipleGuides = scanMultipleGuides;
    }

    /**
     * Prefills the input from the guide code of the last dispatch in the route's list, transformed
     * according to the user's "new_guide_text_list" preference. The default "2" is INCREMENT_LAST.
     * The cursor is placed at the end of the text. Nothing is written when the route has no
     * dispatches or the last one has no guide.
     */
    private void loadTextGuideOptions() {
        List <DispatchEntity> routeDispatches = mRouteFlowViewModel.getRouteDispatches();
        if (routeDispatches != null && !routeDispatches.isEmpty()) {
            int optionValue = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                    .getString("new_guide_text_list", "2"));
            DispatchEntity dispatchEntity = routeDispatches.get(routeDispatches.size() - 1);
            if (dispatchEntity != null) {
                GuideEntity dispatchGuide = dispatchEntity.getDispatchGuide();
                if (dispatchGuide != null) {
                    String nextGuideText = getNextGuideText(dispatchGuide.getCode(), optionValue);
                    mInfoBarCode.setText(nextGuideText);
                    mInfoBarCode.setSelection(nextGuideText.length());
                }
            }
        }
    }

    /**
     * Splits the code into a lazy prefix and its trailing digits. For "ABC-0099" the prefix is
     * "ABC-" and the number is 99, so INCREMENT_LAST gives "ABC-100", dropping the leading zeros.
     * CLEAR_LAST_DIGIT turns "12345" into "1234". BLANK_GUIDE_CODE gives "". KEEP_LAST_GUIDE_CODE
     * and any unknown option return the code unchanged. A value of -1 marks a code that has no
     * usable number.
     */
    private String getNextGuideText(String guideCode, int option) {
        Pattern pattern = Pattern.compile("(.*?)([0-9]+)$");
        String prefix = "";
        long numericGuideCode;
        try {
            Matcher matcher = pattern.matcher(guideCode);
            if (matcher.find()) {
                if (matcher.groupCount() == 2) {
                    prefix = matcher.group(1);
                    numericGuideCode = Long.parseLong(matcher.group(2));
                }
                else {
                    numericGuideCode = -1;
                }
            }
            else {
                // A code with no trailing digit cannot parse as a long, so this throws and the
                // catch below sets -1.
                numericGuideCode = Long.parseLong(guideCode);
            }
        }
        catch (Exception exception) {
            Timber.tag(TAG)
                    .d(exception.toString());
            numericGuideCode = -1;
        }
        // matches() tests the whole string, so with a numeric-only keyboard any previous code that
        // is not entirely digits gives a toast and an empty prefill, whatever the option.
        if (!guideCode.matches("[0-9]*$") && mInfoBarCode.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            Toast.makeText(this, R.string.only_numeric_guide_codes, Toast.LENGTH_LONG)
                    .show();
            return "";
        }
        switch (option) {
            case CLEAR_LAST_DIGIT:
                return guideCode.substring(0, guideCode.length() - 1);

            case INCREMENT_LAST:
                if (numericGuideCode >= 0) {
                    // For example, "A7" becomes "A8" and "999" becomes "1000". The prefix is kept
                    // exactly as matched.
                    return prefix + (++numericGuideCode);
                }
                else {
                    Toast.makeText(this, R.string.option_incompatible_with_the_guide_code, Toast.LENGTH_LONG)
                            .show();
                    return "";
                }

            case BLANK_GUIDE_CODE:
                return "";

            case KEEP_LAST_GUIDE_CODE:
            default:
                return guideCode;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused the activity is off the event bus, so onUnauthorizedResponseFromServer only
        // fires between onResume and onPause.
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusRegisterHelper.registerOnEventBus(this);
        // Recomputes the button state from the current text, for example after the text was
        // restored or set while the activity was paused.
        if (mInfoBarCode.getText()
                .toString()
                .length() > 0) {
            setEnabledButton();
        }
        else {
            setDisabledButton();
        }
    }

    private void addTextChangeListener() {
        mInfoBarCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables the button, including whitespace. Format rules are
                // applied only by the keyboard type and by getNextGuideText.
                if (charSequence.toString()
                        .isEmpty()) {
                    setDisabledButton();
                }
                else {
                    setEnabledButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * Duplicate check against local copies only. In on-route mode it uses scannedDispatches;
     * otherwise it uses the view model route's dispatch list. The comparison is an exact,
     * case-sensitive String.equals on each guide code, skipping null dispatches and guides.
     */
    public boolean guideCodeIsCreated(String guideCode) {
        ArrayList <DispatchEntity> dispatches = new ArrayList <>();
        if (isFromOnRoute) {
            dispatches.addAll(scannedDispatches);
        }
        else {
            RealmList <DispatchEntity> dispatchesFromRoute =
                    mRouteFlowViewModel.getRoute()
                            .getDispatches();
            if (dispatchesFromRoute != null) {
                dispatches.addAll(dispatchesFromRoute);
            }
        }
        if (!dispatches.isEmpty()) {
            for (DispatchEntity dispatchEntity : dispatches) {
                if (dispatchEntity != null)
                {
                    GuideEntity dispatchGuide = dispatchEntity.getDispatchGuide();
                    if (dispatchGuide != null) {
                        if (dispatchGuide.getCode()
                                .equals(guideCode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty list when there is no logged-in user, no active route or no dispatches.
     * Otherwise it returns the route's own dispatch list object rather than a copy.
     */
    private List <DispatchEntity> getDispatchesFromDb() {
        List <DispatchEntity> dispatches = new ArrayList <>();
        UserModel loggedUser = UserSession.getUserInstance()
                .getLoggedUser();
        if (loggedUser != null) {
            RouteEntity routeEntity = RouteDao.getActiveRouteForUserWebID(loggedUser.getId());
            if (routeEntity != null) {
                List <DispatchEntity> dispatchEntities = routeEntity.getDispatches();
                if (dispatchEntities != null && !dispatchEntities.isEmpty()) {
                    dispatches = dispatchEntities;
                }
            }
        }
        return dispatches;
    }

    private RouteEntity getRouteFromRouteLocalId(long routeLocalId) {
        return RouteDao.getRouteEntity(routeLocalId);
    }

    /**
     * Entry point for both the button and the scanner. Null or empty codes are ignored. The button
     * is disabled for the attempt and re-enabled on a duplicate, when offline, or later on
     * failure. The view model's duplicate check runs before the local one. Messages go to the scan
     * screen when a session is active, and otherwise to a toast or snackbar.
     */
    private void addGuideButtonBehavior(String guideCode) {
        if (guideCode != null && !guideCode.isEmpty()) {
            mAddGuideButton.setEnabled(false);
            if (BeetrackApplication.isNetworkAvailable(this)) {
                if (mRouteFlowViewModel.guideCodeIsCreated(guideCode) || guideCodeIsCreated(guideCode)) {
                    mAddGuideButton.setEnabled(true);
                    if (scanMultipleGuides != null) {
                        scanMultipleGuides.guideCodeAlreadyCreated(getString(R.string.used_guide_code));
                    }
                    else {
                        Toast.makeText(getBaseContext(), getText(R.string.used_guide_code), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                else {
                    if (scanMultipleGuides != null) {
                        scanMultipleGuides.showProgress();
                    }
                    mProgressBar.setVisibility(View.VISIBLE);
                    // The lookup reads the code from the input field, not from the guideCode
                    // argument.
                    searchDispatchGuideOnWeb();
                }
            }
            else {
                SnackbarHelper.showNoConnectionSnackBar(AddGuidesActivity.this, mAddGuideButton);
                mAddGuideButton.setEnabled(true);
                if (scanMultipleGuides != null) {
                    scanMultipleGuides.networkUnAvailable();
                }
            }
        }
    }

    /**
     * Builds the dispatch from the input text and places it one slot after the last dispatch. A
     * guide returned by the server replaces the locally built guide and marks the order as
     * existing in the system; null marks it as a new order. A route with webId 0 is not on the
     * server yet, so the dispatch is returned directly. Otherwise it is created remotely first.
     */
    private void bindDispatchToRoute(GuideEntity guide) {
        DispatchEntity dispatchEntity = createDispatchWithGuide();
        // For example, if the last dispatch has slot 4 the new one gets 5; an empty route gives 1.
        dispatchEntity.setSlot(getLocalSlotPosition() + 1);
        if (guide != null) {
            dispatchEntity.setDispatchGuide(guide);
            dispatchEntity.setOrderExistInSystem(true);
        }
        else {
            dispatchEntity.setOrderExistInSystem(false);
        }
        if (mRouteFlowViewModel.getRoute()
                .getWebId() == 0)
        { // route NOT exists in the server yet
            finishAddGuideActivityWithResult(dispatchEntity);
        }
        else { // route is exists on server so I need to persist the dispatch on the server too
            mDispatchService.createDispatch(UserSession.getUserInstance()
                            .getLoggedUser()
                            .getUniqueHash(),
                    mRouteFlowViewModel.getRoute()
                            .getWebId(),
                    dispatchEntity.createDispatchJson())
                    .enqueue(new Callback <JsonObject>() {
                        @Override
                        public void onResponse(Call <JsonObject> call, Response <JsonObject> response) {
                            Timber.tag(TAG)
                                    .d("Response %s", response.toString());
                            mProgressBar.setVisibility(View.GONE);
                            // A non-success status or an empty body both go to addGuideFailure.
                            if (response.isSuccessful() && response.body() != null) {
                                Timber.tag(TAG)
                                        .d("bind to route");
                                // Expects a body shaped like {"response":{"route":{...}}}. The
                                // "route" object is parsed as a DispatchResponse, and only its
                                // first dispatch supplies the web id and the pickup and trunk
                                // flags.
                                DispatchResponse dispatchResponse = new Gson().fromJson(response.body()
                                                .get("response")
                                                .getAsJsonObject()
                                                .get("route"),
                                        DispatchResponse.class);
                                if (dispatchResponse != null && dispatchResponse.getDispatches() != null && !dispatchResponse.getDispatches()
                                        .isEmpty())
                                {
                                    dispatchEntity.setWebId(dispatchResponse.getDispatches()
                                            .get(0)
                                            .getWebId());
                                    dispatchEntity.setPickup(dispatchResponse.getDispatches()
                                            .get(0)
                                            .isPickup());
                                    dispatchEntity.setTrunk(dispatchResponse.getDispatches()
                                            .get(0)
                                            .isTrunk());
                                    dispatchEntity.setCanManageDispatch(true);
                                    finishAddGuideActivityWithResult(dispatchEntity);
                                }
                                else {
                                    Timber.tag(TAG)
                                            .d("Add guide failure trying to convert json response: " + dispatchResponse);
                                    addGuideFailure();
                                }
                            }
                            else {
                                addGuideFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call <JsonObject> call, Throwable t) {
                            Timber.tag(TAG)
                                    .d("Failure trying to add guide: " + t.getMessage());
                            addGuideFailure();
                        }
                    });
        }
    }

    /**
     * Hides both progress indicators and re-enables the button so the user can retry.
     */
    private void addGuideFailure() {
        if (scanMultipleGuides != null) {
            scanMultipleGuides.hideProgress();
        }
        mProgressBar.setVisibility(View.GONE);
        mAddGuideButton.setEnabled(true);
        Toast.makeText(this, R.string.add_guide_failure, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Marks the dispatch as synced and in route before delivering it.
     */
    private void finishAddGuideActivityWithResult(DispatchEntity dispatchEntity) {
        mProgressBar.setVisibility(View.GONE);
        dispatchEntity.setSynced(DispatchConstants.SYNC_STATUS_SYNCED);
        dispatchEntity.setStatusCode(DispatchConstants.STATUS_CODE_IN_ROUTE);
        if (scanMultipleGuides != null) {
            scanMultipleGuides.hideProgress();
            // Never null here, because createDispatchWithGuide always sets a guide and
            // bindDispatchToRoute replaces it only with a non-null one.
            scanMultipleGuides.newGuideCreated(dispatchEntity.getDispatchGuide()
                    .getCode());
        }
        PreferencesManager preferencesManager = new PreferencesManager(this, null);
        // In continuous automatic scanning, the dispatch is added to the view model's route and to
        // scannedDispatches so later scans see it as a duplicate, and the activity stays open.
        // Otherwise a sticky event is posted, so a subscriber that registers after this activity
        // closes still receives it.
        if (scanMultipleGuides != null && addDispatchEventInterface != null && preferencesManager.automaticScanner()) {
            mRouteFlowViewModel.addDispatchToRoute(dispatchEntity);
            scannedDispatches.add(dispatchEntity);
            addDispatchEventInterface.addDispatchEvent(dispatchEntity);
        }
        else {
            EventBus.getDefault()
                    .postSticky(new AddDispatchEvent(dispatchEntity));
            finish();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        }
    }

    private void finishGuideActivity() {
        finish();
        overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
    }

    /**
     * Looks up guide info for the text currently in the input. A successful response with a body
     * binds the guide to the route. Any other non-success code except unauthorized is treated as
     * "not found": the scan session re-checks for duplicates and then offers creation, and
     * otherwise the creation dialog is shown. An unauthorized code skips both branches, so only
     * the progress bar is hidden.
     */
    private void searchDispatchGuideOnWeb() {
        mDispatchService.getDispatchGuideInfo(UserSession.getUserInstance()
                        .getLoggedUser()
                        .getUniqueHash(),
                mInfoBarCode.getText()
                        .toString())
                .enqueue(new Callback <GuideEntity>() {
                    @Override
                    public void onResponse(Call <GuideEntity> call, Response <GuideEntity> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            Timber.tag(TAG)
                                    .d("Dispatch Guide was found it on web");
                            GuideEntity guideEntity = response.body();
                            bindDispatchToRoute(guideEntity);
                        }
                        else if (response.code() != AuthHelper.UNAUTHORIZED_CODE) {
                            Timber.tag(TAG)
                                    .d("Dispatch wasn't find on web");
                            if (scanMultipleGuides != null) {
                                scanMultipleGuides.hideProgress();
                                String guideText = mInfoBarCode.getText()
                                        .toString();
                                if (guideCodeIsCreated(guideText)) {
                                    scanMultipleGuides.guideCodeAlreadyCreated(getString(R.string.used_guide_code));
                                }
                                else {
                                    scanMultipleGuides.showDialogCreateDispatch();
                                }
                            }
                            else {
                                showDialogCreateDispatch(AddGuidesActivity.this);
                            }
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call <GuideEntity> call, Throwable t) {
                        Timber.tag(TAG)
                                .d("OnFailure");
                        if (scanMultipleGuides != null) {
                            scanMultipleGuides.hideProgress();
                        }
                        mProgressBar.setVisibility(View.GONE);
                        mAddGuideButton.setEnabled(true);
                        // A transport failure re-enables the button and shows a snackbar built
                        // from the failed request.
                        SnackbarHelper.showFailureSnackbarForRequest(AddGuidesActivity.this, mAddGuideButton, call.request());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; scan results come back through the callbacks handed to
        // ScanQRActivity, not through this method.
        Timber.tag(TAG)
                .d("Request Code %d", requestCode);
        Timber.tag(TAG)
                .d("Result Code %d", resultCode);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through onBackPressed so the same exit animation is used.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
    }

    /**
     * The guide code comes from the input field at call time. Callers set the slot and, where they
     * need it, the order-exists flag.
     */
    private DispatchEntity createDispatchWithGuide() {
        DispatchEntity tempDispatch = new DispatchEntity();
        GuideEntity guideEntity = new GuideEntity();
        guideEntity.setCode(mInfoBarCode.getText()
                .toString());
        tempDispatch.setDispatchGuide(guideEntity);
        tempDispatch.setCanManageDispatch(true);
        return tempDispatch;
    }

    private void setEnabledButton() {
        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.drawable.rounded_enable_yellow);
        @ColorInt int altColor = resources.getColor(R.color.darkGray);
        mAddGuideButton.setBackground(drawable);
        mAddGuideButton.setAlpha(1f);
        mAddGuideButton.setTextColor(altColor);
        mAddGuideButton.setEnabled(true);
    }

    /**
     * Accepts the text when alphanumeric guides are allowed, or when the text is all digits. For
     * example, "12A" under a numeric-only setting shows a toast and leaves the input and button as
     * they were.
     */
    private void setEnabledButton(String guideText) {
        if ((!mPreferencesManager.allowAlphanumericGuides() && guideText.matches("[0-9]+")) || mPreferencesManager.allowAlphanumericGuides()) {
            mInfoBarCode.setText(guideText);
            Resources resources = getResources();
            @ColorInt int altColor = resources.getColor(R.color.darkGray);
            Drawable drawable = resources.getDrawable(R.drawable.rounded_enable_yellow);
            mAddGuideButton.setBackground(drawable);
            mAddGuideButton.setAlpha(1f);
            mAddGuideButton.setTextColor(altColor);
            mAddGuideButton.setEnabled(true);
        }
        else {
            Toast.makeText(this, R.string.dont_allow_alphanumeric_guides, Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void setDisabledButton() {
        Resources resources = getResources();
        // Unlike the enabled state, the text color is left unchanged here.
        Drawable drawable = resources.getDrawable(R.drawable.rounded_disabled);
        mAddGuideButton.setBackground(drawable);
        mAddGuideButton.setAlpha(0.7f);
        mAddGuideButton.setEnabled(false);
    }

    /**
     * Stores the callback in the static field and passes the route object under ROUTE_ENTITY
     * together with its local id. routeEntity must be non-null because getRouteId is called on it.
     * In on-route mode, onCreate ignores ROUTE_ENTITY and reloads the route from RouteLocalId.
     */
    public static void launchAddGuidesActivity(Context ctx, RouteEntity routeEntity, boolean isFromOnRoute, AddDispatchEventInterface addDispatchEventInterface) {
        AddGuidesActivity.addDispatchEventInterface = addDispatchEventInterface;
        Intent intent = new Intent(ctx, AddGuidesActivity.class);
        intent.putExtra(ROUTE_ENTITY, routeEntity);
        intent.putExtra("isFromOnRoute", isFromOnRoute);
        intent.putExtra("RouteLocalId", routeEntity.getRouteId());
        ctx.startActivity(intent);
    }

    /**
     * Passes the route as a JSON string. A null route passes an empty string and no route id.
     */
    public static void launchAddGuidesActivityFromPreRoute(Context ctx, RouteEntity routeEntity, boolean isFromOnRoute, AddDispatchEventInterface addDispatchEventInterface) {
        AddGuidesActivity.addDispatchEventInterface = addDispatchEventInterface;
        String jsonRoute = "";
        Gson gson = new Gson();
        if (routeEntity != null) {
            // onCreate turns this string back into a new RouteEntity with Gson.
            jsonRoute = gson.toJson(routeEntity);
        }
        Intent intent = new Intent(ctx, AddGuidesActivity.class);
        intent.putExtra(ROUTE_ENTITY, jsonRoute);
        intent.putExtra("isFromOnRoute", isFromOnRoute);
        if (routeEntity != null) {
            intent.putExtra("RouteLocalId", routeEntity.getRouteId());
        }
        ctx.startActivity(intent);
    }

    /**
     * Runs after the user agrees to create a dispatch for a guide the server did not return. For a
     * route not yet on the server, the dispatch is built locally with the next slot and delivered
     * under the same rule as finishAddGuideActivityWithResult. The synced and status fields are
     * not set on this path. For a route already on the server, bindDispatchToRoute(null) creates
     * it remotely with the order-exists flag false.
     */
    private void onAcceptCreateDispatch() {
        if (mRouteFlowViewModel.getRoute()
                .getWebId() == 0)
        { // route NOT exists in the server yet
            DispatchEntity dispatchEntity = createDispatchWithGuide();
            dispatchEntity.setSlot(getLocalSlotPosition() + 1);
            PreferencesManager preferencesManager = new PreferencesManager(this, null);
            if (scanMultipleGuides != null) {
                scanMultipleGuides.newGuideCreated(dispatchEntity.getDispatchGuide()
                        .getCode());
            }
            if (scanMultipleGuides != null && addDispatchEventInterface != null && preferencesManager.automaticScanner()) {
                mRouteFlowViewModel.addDispatchToRoute(dispatchEntity);
                addDispatchEventInterface.addDispatchEvent(dispatchEntity);
                scannedDispatches.add(dispatchEntity);
            }
            else {
                EventBus.getDefault()
                        .postSticky(new AddDispatchEvent(dispatchEntity));
                finish();
                overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
            }
        }
        else { // route is exists on server so I need to persist the dispatch on the server too
            bindDispatchToRoute(null);
        }
    }

    /**
     * Cancelling only gives the button back, so the user can edit the code and try again.
     */
    private void onCancelCreateDispatch() {
        mAddGuideButton.setEnabled(true);
    }

    /**
     * Creation is allowed only when the logged-in user has both the canAdd and canAddOrderApp
     * permissions; a missing user or missing permissions counts as no permission. The dialog is
     * shown in both cases, and accepting without permission just closes the activity.
     */
    private void showDialogCreateDispatch(Context context) {
        boolean userHasPermission = false;
        UserModel loggedUser = UserSession.getUserInstance()
                .getLoggedUser();
        if (loggedUser != null) {
            Permissions permissions = loggedUser.getPermissions();
            if (permissions != null) {
                if (permissions.isCanAdd() && permissions.isCanAddOrderApp()) {
                    userHasPermission = true;
                }
            }
        }
        // A final copy is needed so the anonymous callback below can capture the flag.
        boolean finalUserHasPermission = userHasPermission;
        GoogleMapsBindingAdapters.showAddGuideAlertDialog(userHasPermission, context, new GoogleMapsBindingAdapters.AddGuideAlertDialogCallBack() {
            @Override
            public void onCancel() {
                onCancelCreateDispatch();
            }

            @Override
            public void onAccept() {
                if (!finalUserHasPermission) {
                    finish();
                    overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
                }
                else {
                    onAcceptCreateDispatch();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, and only while the activity is registered between onResume and
     * onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        multipleSessionHelper.showLoginDialog(this);
    }

    /**
     * Uses the slot of the last dispatch in list order, not the largest slot. For slots [3, 7, 5]
     * it returns 5. It returns 0 when the list is missing or empty, or when its last entry is
     * null.
     */
    private int getLocalSlotPosition() {
        List <DispatchEntity> dispatches = mRouteFlowViewModel.getRoute()
                .getDispatches();
        if (dispatches != null && !dispatches.isEmpty()) {
            DispatchEntity dispatchEntity = dispatches.get(dispatches.size() - 1);
            if (dispatchEntity != null) {
                return dispatchEntity.getSlot();
            }
        }
        return 0;
    }

    private void launchScanActivity() {
        // A single scan result is written into the input, and the text watcher then enables the
        // button. In a multi-guide session the scanner hands over its ScanMultipleGuides handle.
        // Each scanned code then runs through addGuideButtonBehavior, and the scan screen can
        // accept or cancel creation or close this activity.
        ScanQRActivity.launchScanQRActivity(AddGuidesActivity.this, true, true, new ScanQRActivity.OnScanResult() {
            @Override
            public void scanResult(String text) {
                mInfoBarCode.setText(text);
            }
        }, new ScanQRActivity.AddScanMultipleGuides() {
            @Override
            public void addScanMultipleGuides(ScanMultipleGuides scanMultipleGuides) {
                addScanMultipleGuidesInterface(scanMultipleGuides);
            }

            @Override
            public void onItemCodeScanned(String itemCode) {
            }

            @Override
            public void startAddGuideBehaviour(String guideCode) {
                addGuideButtonBehavior(guideCode);
            }

            @Override
            public void onAcceptCreate() {
                onAcceptCreateDispatch();
            }

            @Override
            public void onCancelCreate() {
                onCancelCreateDispatch();
            }

            @Override
            public void finishActivity() {
                finishGuideActivity();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback and the scan session handle, so neither is used after this
        // activity is gone.
        addDispatchEventInterface = null;
        scanMultipleGuides = null;
    }
}
