package me.elnetix.beetrack2.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.events.BarcodeScanEvent;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.paginators.DispatchEntityPaginator;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Camera scanner for bar codes and QR codes.
 * <p>
 * Opened through launchScanQRActivity, it hands each code to the caller's OnScanResult: in single
 * mode it then closes; otherwise it keeps scanning, showing whether the caller found the code
 * (BarcodeScanEvent). With an AddScanMultipleGuides it also drives the caller's add-guide flow for
 * each code and shows its answers (ScanMultipleGuides).
 * <p>
 * Opened without a caller (the co-pilot's walkthrough), it reads the route QR that the pilot's
 * share-route screen shows, which holds the route's web id, downloads the shared route and opens
 * it.
 */
public class ScanQRActivity extends BeetrackActivity implements ScanMultipleGuides {

    private static final String TAG = "ScanQRActivity";

    // Extras written by launchScanQRActivity.
    private static final String KEY_RETURN_RESULT = "KEY_RETURN_RESULT";
    private static final String KEY_IS_GUIDE_CODE = "KEY_IS_GUIDE_CODE";
    private static final String KEY_SINGLE_SCAN = "KEY_SINGLE_SCAN";
    // The scanned code, also set in the result intent of a single scan.
    public static final String KEY_SCANNED_CODE = "KEY_SCANNED_CODE";

    // Pause before the camera reads again, so the code just read is not read twice at once.
    private static final long RESCAN_DELAY_MILLIS = 1500;

    /**
     * The caller's listeners live outside the intent, as they can't be put in it. Only the last
     * launch's listeners are kept.
     */
    private static OnScanResult sOnScanResult;
    private static AddScanMultipleGuides sAddScanMultipleGuides;

    @Inject
    RouteService mRouteService;

    private DecoratedBarcodeView mBarcodeView;
    private TextView mPromptTV;
    private TextView mStatusTV;
    private ProgressBar mProgressBar;
    private BeepManager mBeepManager;
    /**
     * Tied to the main looper so that rescans run on the UI thread, where the barcode view is
     * used.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mReturnResult;
    private boolean mIsGuideCode;
    private boolean mSingleScan;
    private OnScanResult mOnScanResult;
    private AddScanMultipleGuides mAddScanMultipleGuides;
    /**
     * True while a shared route downloads; route codes read meanwhile are ignored.
     */
    private boolean mIsProcessing = false;
    /**
     * Set once a single-scan code has been handed over; later reads only rearm the camera.
     */
    private boolean mCodeDelivered = false;

    /**
     * Receives every code read.
     */
    public interface OnScanResult {
        void scanResult(String result);
    }

    /**
     * The caller's side of continuous guide scanning: it gets this screen as its ScanMultipleGuides,
     * is told of each code, and of the user's answers to this screen's dialogs.
     */
    public interface AddScanMultipleGuides {
        void addScanMultipleGuides(ScanMultipleGuides scanMultipleGuides);

        void onItemCodeScanned(String itemCode);

        void startAddGuideBehaviour(String guideCode);

        void onAcceptCreate();

        void onCancelCreate();

        void finishActivity();
    }

    /**
     * returnResult: the code goes to onScanResult; isGuideCode: the codes are guide codes (else
     * item codes); singleScan: the screen closes after the first code.
     */
    public static void launchScanQRActivity(Activity activity, boolean returnResult, boolean isGuideCode,
                                            boolean singleScan, OnScanResult onScanResult) {
        // The multi-guide listener is cleared, so one left from an earlier continuous launch is
        // not picked up.
        sOnScanResult = onScanResult;
        sAddScanMultipleGuides = null;
        Intent intent = new Intent(activity, ScanQRActivity.class);
        intent.putExtra(KEY_RETURN_RESULT, returnResult);
        intent.putExtra(KEY_IS_GUIDE_CODE, isGuideCode);
        intent.putExtra(KEY_SINGLE_SCAN, singleScan);
        activity.startActivity(intent);
    }

    /**
     * Continuous scanning with the caller's add-guide flow; the screen stays open until the user
     * is done.
     */
    public static void launchScanQRActivity(Activity activity, boolean returnResult, boolean isGuideCode,
                                            OnScanResult onScanResult, AddScanMultipleGuides addScanMultipleGuides) {
        sOnScanResult = onScanResult;
        sAddScanMultipleGuides = addScanMultipleGuides;
        Intent intent = new Intent(activity, ScanQRActivity.class);
        intent.putExtra(KEY_RETURN_RESULT, returnResult);
        intent.putExtra(KEY_IS_GUIDE_CODE, isGuideCode);
        intent.putExtra(KEY_SINGLE_SCAN, false);
        activity.startActivity(intent);
    }

    private final BarcodeCallback mBarcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            onCodeScanned(result != null ? result.getText() : null);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeetrackApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_scan_qr);

        Intent intent = getIntent();
        mReturnResult = intent.getBooleanExtra(KEY_RETURN_RESULT, false);
        // Defaults when extras are missing: guide codes, single scan, and no return, which is the
        // route-QR path.
        mIsGuideCode = intent.getBooleanExtra(KEY_IS_GUIDE_CODE, true);
        mSingleScan = intent.getBooleanExtra(KEY_SINGLE_SCAN, true);
        // The static listeners are only taken when returning results. Otherwise they are ignored
        // and codes are read as route QRs.
        if (mReturnResult) {
            mOnScanResult = sOnScanResult;
            mAddScanMultipleGuides = sAddScanMultipleGuides;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_scan_code);
        }

        mBarcodeView = findViewById(R.id.scan_qr_barcode_view);
        mPromptTV = findViewById(R.id.scan_qr_prompt_text);
        mStatusTV = findViewById(R.id.scan_qr_status_text);
        mProgressBar = findViewById(R.id.scan_qr_progress_bar);
        Button doneButton = findViewById(R.id.scan_qr_done_button);
        mProgressBar.setVisibility(View.GONE);

        if (!mReturnResult) {
            mPromptTV.setText(R.string.text_scan_route_qr);
        } else if (mIsGuideCode) {
            mPromptTV.setText(R.string.text_scan_guide_code);
        } else {
            mPromptTV.setText(R.string.text_scan_item_code);
        }
        // A single scan closes by itself; the other modes close when the user is done.
        doneButton.setVisibility(mReturnResult && !mSingleScan ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(v -> onDone());

        mBeepManager = new BeepManager(this);
        mBarcodeView.setStatusText("");
        // decodeSingle reads one code and stops; scanAgain arms it for the next one.
        mBarcodeView.decodeSingle(mBarcodeCallback);

        if (mAddScanMultipleGuides != null) {
            // The caller gets this screen before any code is read, so it can answer the first one.
            mAddScanMultipleGuides.addScanMultipleGuides(this);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera starts in onResume only when permission is granted. If it is not, the
            // grant below starts it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * Only used to match the permission reply to this request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 451;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // When the screen is paused, onResume starts the camera later instead.
            if (!isPaused()) {
                mBarcodeView.resume();
            }
        } else {
            // On denial the camera stays off and the screen stays open with just the message.
            Toast.makeText(this, R.string.text_camera_permission_needed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mBarcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBarcodeView.pause();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending rescan so it cannot run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        // The static listeners hold the caller; they are let go once this launch is over.
        if (isFinishing() && sOnScanResult == mOnScanResult && sAddScanMultipleGuides == mAddScanMultipleGuides) {
            sOnScanResult = null;
            sAddScanMultipleGuides = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Everything read by the camera ends here.
     */
    void onCodeScanned(String code) {
        // Empty reads, and reads after a single-scan delivery, only rearm the camera.
        if (TextUtils.isEmpty(code) || mCodeDelivered) {
            scanAgain();
            return;
        }
        Timber.tag(TAG).d("Scanned: %s", code);
        if (mBeepManager.isBeepEnabled()) {
            mBeepManager.playBeepSound();
        }

        if (!mReturnResult) {
            // Only route codes are trimmed; codes handed to the caller are passed as read.
            joinSharedRoute(code.trim());
            return;
        }

        if (mSingleScan) {
            // Delivered once: the screen closes right after.
            mCodeDelivered = true;
            // The result intent is set before the callback and finish, so a caller started for a
            // result gets the code too.
            Intent result = new Intent();
            result.putExtra(KEY_SCANNED_CODE, code);
            setResult(RESULT_OK, result);
            if (mOnScanResult != null) {
                mOnScanResult.scanResult(code);
            }
            finish();
            return;
        }

        mStatusTV.setText(getString(R.string.text_scanned_code, code));
        if (mOnScanResult != null) {
            mOnScanResult.scanResult(code);
        }
        if (mAddScanMultipleGuides != null) {
            // The caller reads the code from its field (set just above by scanResult) and answers
            // through the ScanMultipleGuides methods.
            mAddScanMultipleGuides.onItemCodeScanned(code);
            mAddScanMultipleGuides.startAddGuideBehaviour(code);
        }
        // Continuous mode reads again after the pause.
        scanAgain();
    }

    private void scanAgain() {
        // Any earlier rescan is dropped, so only one is pending. Two quick calls give one rearm,
        // 1500 ms after the second.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            // Skipped once the screen is closing or the view is gone.
            if (mBarcodeView != null && !isFinishing()) {
                mBarcodeView.decodeSingle(mBarcodeCallback);
            }
        }, RESCAN_DELAY_MILLIS);
    }

    private void onDone() {
        if (mAddScanMultipleGuides != null) {
            // The caller is told before the screen closes.
            mAddScanMultipleGuides.finishActivity();
        }
        finish();
    }

    /**
     * The caller's answer to an item code: found or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarcodeScanEvent(BarcodeScanEvent event) {
        // Ignored until the views are bound.
        if (mStatusTV == null) {
            return;
        }
        // A null found flag counts as not found.
        if (Boolean.TRUE.equals(event.isCodeFound())) {
            mStatusTV.setText(getString(R.string.text_scanned_code_found, event.getItemCode()));
        } else {
            mStatusTV.setText(getString(R.string.text_scanned_code_not_found, event.getItemCode()));
        }
    }

    // ScanMultipleGuides: the add-guide flow of the caller reports here.

    @Override
    public void showDialogCreateDispatch() {
        boolean userHasPermission = false;
        UserModel loggedUser = UserSession.getUserInstance().getLoggedUser();
        if (loggedUser != null) {
            Permissions permissions = loggedUser.getPermissions();
            // Creating needs both permissions; a missing user or permissions object means no
            // permission.
            userHasPermission = permissions != null && permissions.isCanAdd() && permissions.isCanAddOrderApp();
        }
        final boolean canCreate = userHasPermission;
        new AlertDialog.Builder(this)
                .setTitle(R.string.create_dispatch_title)
                .setMessage(canCreate ? R.string.confirm_create_dispatch
                        : R.string.this_order_is_not_found_in_system_and_you_do_not_have_permission_to_create_one_contact_your_supervisor)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    // With no caller flow the answer has nowhere to go.
                    if (mAddScanMultipleGuides == null) {
                        return;
                    }
                    // Without the permission nothing is created: accepting only dismisses.
                    if (canCreate) {
                        mAddScanMultipleGuides.onAcceptCreate();
                    } else {
                        mAddScanMultipleGuides.onCancelCreate();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (mAddScanMultipleGuides != null) {
                        mAddScanMultipleGuides.onCancelCreate();
                    }
                })
                .show();
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void newGuideCreated(String guideCode) {
        mStatusTV.setText(getString(R.string.text_guide_added, guideCode));
    }

    @Override
    public void guideCodeAlreadyCreated(String guideCode) {
        // The caller passes the message to show.
        mStatusTV.setText(guideCode);
    }

    @Override
    public void showScannedItemCode(String itemCode) {
        mStatusTV.setText(getString(R.string.text_scanned_code, itemCode));
    }

    @Override
    public void networkUnAvailable() {
        mStatusTV.setText(R.string.no_internet_connection);
    }

    /**
     * Co-pilot: the QR holds the web id of the pilot's route. A route already open here is opened
     * again; otherwise its shared dispatches are downloaded into a new local route.
     */
    private void joinSharedRoute(String code) {
        // One download at a time. Codes read during it are dropped without rearming; a failure
        // rearms the camera.
        if (mIsProcessing) {
            return;
        }
        final int routeWebId;
        try {
            // The QR must hold a positive decimal int. "1234" passes; "abc", "0", "-5" and values
            // past the int range are rejected.
            routeWebId = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            mStatusTV.setText(R.string.text_invalid_route_qr);
            scanAgain();
            return;
        }
        if (routeWebId <= 0) {
            mStatusTV.setText(R.string.text_invalid_route_qr);
            scanAgain();
            return;
        }

        // An active local route with this web id is reopened with no download.
        RouteEntity activeRoute = RouteDao.getActiveRouteFromRouteWebId(routeWebId);
        if (activeRoute != null) {
            RouteMainActivity.launchRouteActivity(this, activeRoute.getRouteId());
            finish();
            return;
        }

        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mStatusTV);
            scanAgain();
            return;
        }

        // Set before the request so later reads are ignored until it ends.
        mIsProcessing = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mStatusTV.setText(R.string.text_downloading_shared_route);
        new DispatchEntityPaginator(routeWebId).getShareRouteDispatches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                    private List<DispatchEntity> mDispatches;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> response) {
                        // Only a successful response with a body is kept; with several, the last
                        // one wins.
                        if (response.isSuccessful() && response.body() != null) {
                            mDispatches = new ArrayList<>(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.tag(TAG).e(e, "Error downloading the shared route");
                        onSharedRouteFailed();
                    }

                    @Override
                    public void onComplete() {
                        // Completing without a usable response is treated as a failure.
                        if (mDispatches == null) {
                            onSharedRouteFailed();
                        } else {
                            openSharedRoute(routeWebId, mDispatches);
                        }
                    }
                });
    }

    private void onSharedRouteFailed() {
        // Nothing is touched once the screen is closing.
        if (isFinishing()) {
            return;
        }
        // Cleared so the next route QR can be tried.
        mIsProcessing = false;
        mProgressBar.setVisibility(View.GONE);
        mStatusTV.setText(R.string.text_shared_route_failed);
        scanAgain();
    }

    private void openSharedRoute(int routeWebId, List<DispatchEntity> dispatches) {
        // The realm is closed in finally even if creating the route throws. The route id is read
        // while it is still open.
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            RouteDao routeDao = new RouteDao(realm);
            // The web id is applied because the logged user is the co-pilot of this route.
            RouteEntity route = routeDao.createRouteEntity(new RouteEntity(), routeWebId);
            routeDao.addDispatchToCurrentRoute(route, dispatches);
            RouteMainActivity.launchRouteActivity(this, route.getRouteId());
        } finally {
            realm.close();
        }
        finish();
    }
}
