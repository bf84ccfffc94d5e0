/*
 * Entry screen that gates entry to the app on a root check, runtime and location permissions, and
 * a server blocked-version list, then routes the user to login, home or an active route. onCreate
 * injects the services and starts the clock sync. onResume runs the gates in order and returns
 * early at the first one that fails. The permission dialog and onRequestPermissionsResult
 * coordinate through the isDialogShown and hideDialog flags. Every path that passes the gates
 * reaches showNextScreen, which waits two seconds, then picks the next activity from the session
 * state and finishes.
 */
package me.elnetix.beetrack2.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.BlockAppVersion;
import me.elnetix.beetrack2.data.entity.LatestSupportVersionEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.network.ApiManager2;
import me.elnetix.beetrack2.helpers.IntercomHelper;
import me.elnetix.beetrack2.helpers.PermissionHelper;
import me.elnetix.beetrack2.helpers.RootUtil;
import me.elnetix.beetrack2.helpers.Util;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.LatestSupportService;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;

import timber.log.Timber;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds between passing the gates and leaving the splash.
     */
    private static final int SLEEP_TIME = 2000;
    private static final String TAG = "SplashActivity";
    /**
     * Filled by the inject call in onCreate; onResume depends on routeService being set by then.
     */
    @Inject
    LatestSupportService latestSupportService;

    @Inject
    RouteService routeService;

    private PermissionHelper mPermissionHelper;
    private AlertDialog mAlertDialog;
    /**
     * True while the location permission dialog is on screen; it stops onResume from stacking a
     * second one.
     */
    private Boolean isDialogShown = false;
    /**
     * Set when the user taps a dialog button, so the permission result that follows does not
     * reopen the dialog at once.
     */
    private Boolean hideDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        BeetrackApplication.getAppComponent().inject(this);


        final ProgressBar spinner = findViewById(R.id.progressSplash);

        // Tints the spinner only when it has an indeterminate drawable.
        if (spinner.getIndeterminateDrawable() != null)
            spinner.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white_transparent),
                    PorterDuff.Mode.SRC_IN);


        mPermissionHelper = new PermissionHelper(this);

        // Each start takes the server's clock: the UTC offset and the trusted time TimeValidator reads.
        DateManager.syncUTCtime(new ApiManager2(getApplicationContext(), null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean deviceRooted = false;
        UserModel userModel = UserSession.getUserInstance().getLoggedUser();
        if(userModel != null) {
            Permissions userPermissions = userModel.getPermissions();
            if(userPermissions != null) {
                List blockAppVersions = userPermissions.getBlockAppVersion();
                // The root check runs only when the user's block list contains the literal
                // "3.5.61".
                if(!blockAppVersions.isEmpty() && blockAppVersions.contains("3.5.61")){
                    deviceRooted = RootUtil.isAndroidDeviceRooted(this);
                }
            }
        }

        // On a rooted device onResume returns before any navigation, so the splash stays on
        // screen.
        if(deviceRooted){
            return;
        }


        // If the base permissions are missing, they are requested and the flow stops here; the
        // result arrives in onRequestPermissionsResult and onResume runs again afterwards.
        if (!PermissionHelper.hasPermissions(this, PermissionHelper.permissions())) {
            mPermissionHelper.askForPermissions();
            return;
        }else{
            // From Android Q, background location is required; on older versions, fine location is
            // enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    /**user not grant background location**/
                    if(!isDialogShown) showDialogPermissionLocation(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    return;
                }
            } else {
                if (!PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    /**user not grant fine location**/
                    if(!isDialogShown) showDialogPermissionLocation(Manifest.permission.ACCESS_FINE_LOCATION);
                    return;
                }
            }
        }
        // Reaching this point means the location permission is granted, so any dialog still open
        // is closed.
        if(isDialogShown) {
            mAlertDialog.dismiss();
            isDialogShown = false;
        }

        // With no user or an empty cluster URL, the server check is skipped and navigation goes
        // ahead.
        if(userModel == null || userModel.getActivationCodeClusterURL().isEmpty()){
            showNextScreen();
            return;
        }
        checkBlockedAppVersions();



    }

    /**
     * Called after every permission request. Missing base permissions go to the helper's
     * processCode; otherwise a missing location permission reopens the dialog, unless a dialog
     * button was just used.
     */
    private void checkPermissionResult(int requestCode, int[] grantResults) {
        if (!PermissionHelper.hasPermissions(this, PermissionHelper.permissions())) {
            if (mPermissionHelper != null) mPermissionHelper.processCode(requestCode, grantResults);
            return;
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // On Q and later the flag is not reset here, so the dialog stays suppressed
                    // for later results until onResume shows it.
                    if(hideDialog) return;
                    /**user not grant background location**/
                    showDialogPermissionLocation(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    return;
                }
            } else {
                if (!PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Before Q, the flag suppresses the dialog only once and is then cleared.
                    if(hideDialog){
                        hideDialog = false;
                    }else{
                        /**user not grant fine location**/
                        showDialogPermissionLocation(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
            }
        }

    }

    public void showDialogPermissionLocation(final String PERMISSION){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.permission_location_dialog_layout, null);
        builder.setView(dialogView);
        // Not cancelable, so only the two buttons can close it.
        builder.setCancelable(false);
        TextView done = dialogView.findViewById(R.id.permission_done);
        Button cancel = dialogView.findViewById(R.id.permission_cancel);
        done.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                isDialogShown = false;
                hideDialog = true;
                if(PERMISSION.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                    // When the system reports a rationale should be shown, the permission is
                    // requested again in-app; otherwise the user is sent to the app's settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        mPermissionHelper.askForPermission(PERMISSION);
                    } else {
                        PermissionHelper.openSettings(this);
                    }
                }else{
                    mPermissionHelper.askForPermission(PERMISSION);
                }
            }
        });

        cancel.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                isDialogShown = false;
                hideDialog = true;
                // Declining location sends the user to the blocked screen.
                BlockedScreenActivity.showBlockedScreenActivity(this);
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
        isDialogShown = true;
    }

    private void showNextScreen() {
        // A new Handler is used and never kept, so nothing can cancel the delayed launch once it
        // is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                launchNextActivity();
                // finish() runs after the launch, so back navigation does not return to the
                // splash.
                finish();
            }
        }, SLEEP_TIME);
    }

    private void launchNextActivity() {
        Timber.tag(TAG).d("Launching next activity");
        // No logged user goes straight to login.
        if (UserSession.getUserInstance().getLoggedUser() == null) {
            Timber.tag(TAG).d("Launching ActivationCode activity");
            LoginActivity.launchLoginActivity(SplashActivity.this);
        } else {
            UserModel loggedUser = UserSession.getUserInstance().getLoggedUser();
            if (loggedUser != null) {
                Timber.tag(TAG).d("Logged User: " + UserSession.getUserInstance().getLoggedUser().toString());
                IntercomHelper.registerUser(loggedUser);
                Util.setLoginInfoKeys();
            }
            // Runs for every logged user before the route decision.
            UserPermission.destroy();
            // A user with an empty activation code must log in again.
            if (loggedUser != null && TextUtils.isEmpty(loggedUser.getActivationCode())) {
                Timber.tag(TAG).d("Launching ActivationCode activity");
                LoginActivity.launchLoginActivity(SplashActivity.this);
            } else if (UserSession.getUserInstance().hasActiveRoutes()) {
                @Nullable
                Long routeID = UserModelImp.getLastActiveRouteId(UserSession.getUserInstance().getLoggedUser().getId());
                if (routeID != null) {
                    Timber.tag(TAG).d("Launching Route main activity");
                    RouteMainActivity.launchRouteActivity(this, routeID.intValue());
                } else {
                    launchActivityDependingOfLastUserLogged();
                }
            } else {
                launchActivityDependingOfLastUserLogged();

            }
        }
    }

    private void launchActivityDependingOfLastUserLogged() {
        // Home requires at least one authenticated user and the current user being the last one
        // logged in; otherwise login.
        if (UserModelImp.getAuthenticatedUserCount() > 0 && (UserSession.getUserInstance().getLoggedUser() != null && UserSession.getUserInstance().getLoggedUser().isLastLoggedUser())) {
            HomeActivity.launchHomeActivity(this);
        } else {
            LoginActivity.launchLoginActivity(SplashActivity.this);
        }
    }

    private void showBlockVersionActivity() {
        Intent intent = new Intent(this, BlockedScreenActivity.class);
        intent.putExtra("BLOCK_MODE", 2);
        startActivity(intent);
    }

    private void displayNextActivity(int version) {


        if (487 < version) {
            showBlockVersionActivity();
        } else {
            showNextScreen();
        }

    }

    private void checkLatestValidVersion() {

        latestSupportService.getLastSupportedVersion()
                .timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<LatestSupportVersionEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(LatestSupportVersionEntity latestSupportVersionEntity) {

                        displayNextActivity(latestSupportVersionEntity.getVersion());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNextScreen();
                    }
                });


    }

    /**
     * Not cancelable, and its one button opens the store and never calls showNextScreen, so this
     * path does not leave the splash.
     */
    private void showUpdateYourAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.update_your_app_dialog_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        Button positiveButton = dialogView.findViewById(R.id.dialog_positive_button);

        positiveButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                navigateToPlayStore();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    private void navigateToPlayStore() {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            // The market: scheme opens the store app; if no app handles it,
            // ActivityNotFoundException triggers the web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Check permission depending of the android version
     **/

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the codes on so the same permission checks that onResume uses run right after
        // each request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissionResult(requestCode, grantResults);

    }

    private void checkBlockedAppVersions() {
        // Waits at most 8 seconds; the request runs on the IO scheduler and results arrive on the
        // main thread.
        routeService.getBlockedAppVersions()
                .timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BlockAppVersion>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BlockAppVersion blockAppVersion) {
                       ArrayList<String> versions = blockAppVersion.getBlockAppVersion();
                       // If the server list contains "3.5.61", the user must update; any other
                       // list lets navigation continue.
                       if(!versions.isEmpty() && versions.contains("3.5.61")){
                           showUpdateYourAppDialog();
                       }else{
                           showNextScreen();
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error or the timeout still lets the user in, through
                        // showNextScreen.
                        showNextScreen();
                    }
                });

    }
}
