/*
 * Base activity for the app's screens, tying user-session checks and system broadcasts to the
 * activity lifecycle. Connectivity and no-auth receivers live from onResume to onPause, the local
 * show-modal receiver from onResume to onStop, and the logout and locked-user receivers from
 * onStart to onDestroy, each of the last two guarded by a flag. When a subclass opts in through
 * setCallUserApi, every onResume fetches the user's data on a background thread and logs out a
 * locked user on the UI thread. EventBus delivers unauthorized-response events to a login dialog
 * while the activity is registered.
 */
package me.elnetix.beetrack2.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import java.io.IOException;
import java.util.concurrent.Executors;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.events.UnauthorizedResponseEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.LogoutHelper;
import me.elnetix.beetrack2.helpers.MultipleSessionHelper;
import me.elnetix.beetrack2.helpers.NotificationHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.ApiManager2;
import me.elnetix.beetrack2.network.CustomVolleyRequestQueue;
import me.elnetix.beetrack2.receivers.LogoutReceiver;
import me.elnetix.beetrack2.receivers.NoAuthReceiver;
import me.elnetix.beetrack2.receivers.NotificationAlarmReceiver;
import me.elnetix.beetrack2.services.LocationTrackingService;
import me.elnetix.beetrack2.services.NotifyWorkerBackground;
import me.elnetix.beetrack2.sync.DeprecatedSyncAdapter;
import me.elnetix.beetrack2.tasks.SyncAccountDataTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import timber.log.Timber;

public abstract class BeetrackActivity extends AppCompatActivity {

    public static final String KEY_CHAT_ENABLED = "chat_enabled";
    private static final String TAG = BeetrackActivity.class.getSimpleName();

    protected LogoutReceiver mLogoutReceiver;
    private NoAuthReceiver mNoAuthReceiver;
    public ApiManager2 mApiManager;
    /**
     * Shared session object from UserSession; getLoggedUser() is read each time, so it always
     * reflects the current login.
     */
    public UserModelImp mCurrentUserSession = UserSession.getUserInstance();
    public LocationTrackingService mLocationTrackingService;
    public boolean mBound = false;

    private boolean mIsPaused = false;
    private boolean isActive = false;
    private boolean mIsLogoutRegistered = false;

    /**
     * Off by default; a subclass must call setCallUserApi(true) before onResume for the user-data
     * check to run.
     */
    private boolean callUserAPI = false;

    public void setCallUserApi(boolean callUserAPI) {
        this.callUserAPI = callUserAPI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate: Base Activity");
        mIsPaused = false;
        isActive = true;
        // Covers the first resume; onPause removes the registration and onResume adds it back.
        EventBusRegisterHelper.registerOnEventBus(this);
        multipleSessionHelper = new MultipleSessionHelper();
    }

    @Override
    protected void onPause() {
        mIsPaused = true;
        super.onPause();
        isActive = false;
        // These calls undo the onResume registrations; Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so both sides must stay
        // in step.
        this.unregisterReceiver(mInternetConnectionReceiver);
        this.unregisterReceiver(mNoAuthReceiver);
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callUserPermissions();
        EventBusRegisterHelper.registerOnEventBus(this);
        mIsPaused = false;
        isActive = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // From API 33 a runtime receiver needs an explicit export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mInternetConnectionReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mInternetConnectionReceiver, filter);
        }
        IntentFilter mShowModalFilter = new IntentFilter("KEY_SHOW_MORE");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, mShowModalFilter);
        // A 401 seen by the Volley client comes as the no-auth broadcast for this user's session.
        mNoAuthReceiver = NoAuthReceiver.getDefaultReceiver(this, getCurrentUser() == null ? null : getCurrentUser().getUniqueHash());
        // Marked not exported, so broadcasts from other apps do not reach the no-auth receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNoAuthReceiver, new IntentFilter(NoAuthReceiver.ACTION_NO_AUTH), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNoAuthReceiver, new IntentFilter(NoAuthReceiver.ACTION_NO_AUTH));
        }
    }

    private void callUserPermissions() {
        UserModel userModel = UserSession.getUserInstance().getLoggedUser();
        // Runs only with a logged user who is the last logged user, and only when the subclass
        // opted in.
        if (userModel != null && userModel.isLastLoggedUser() && callUserAPI) {
            GeneralDataService mGeneralDataService = BeetrackApplication.getAppComponent().getGeneralDataService();
            // execute() blocks on the network, so the call runs off the main thread; the logout is
            // posted back with runOnUiThread.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response<UserModel> response = mGeneralDataService.getUserData(
                                userModel.getUniqueHash(),
                                "3.5.61",
                                SyncAccountDataTask.DEVICE,
                                SyncAccountDataTask.OS
                        ).execute();
                        if (response.isSuccessful()) {
                            Timber.tag(TAG).d("Response sync user data %s", response.body());
                            UserModel userModelFromServer = response.body();
                            // A null body skips the check; only a locked permission set triggers
                            // the logout.
                            if (userModelFromServer != null && userModelFromServer.getPermissions().isLocked()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logoutOnUserLocked(userModel);
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        // Network failures are only printed, so the user stays logged in until a
                        // later resume succeeds.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private AlertDialog mAlertDialog;

    /**
     * Receives the local "KEY_SHOW_MORE" broadcast; registered in onResume and removed in onStop.
     */
    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dialogs are shown only between onCreate or onResume and onPause/onStop, so no dialog is built on
            // a stopped activity.
            if (isActive) {
                showDialogNotification();
            }
        }
    };

    protected void onInternetConnectionOn() {
        DeprecatedSyncAdapter.requestSync(getApplicationContext(), true);
    }

    protected void onInternetConnectionOff() {
        // The predicate returns true for every request, so all pending requests in the shared
        // Volley queue are dropped.
        CustomVolleyRequestQueue.getInstance(this).getRequestQueue().cancelAll(request -> true);
    }

    /**
     * The cast expects the binder of LocationTrackingService; binding another service with this
     * connection would throw ClassCastException.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBound = true;
            LocationTrackingService.LocalBinder binder = (LocationTrackingService.LocalBinder) service;
            mLocationTrackingService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBound = false;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Both registration methods return early when already registered, so repeated onStart
        // calls after onStop do not register twice.
        registerLogoutReceiver();
        registerUserLockedReceiver();
        mIsPaused = false;
    }

    protected boolean isPaused() {
        return mIsPaused;
    }

    private final BroadcastReceiver mInternetConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Any non-null active network counts as on, without checking its connected state; null
            // means no network.
            if (networkInfo != null) {
                onInternetConnectionOn();
            } else {
                onInternetConnectionOff();
            }
        }
    };

    protected void registerLogoutReceiver() {
        if (mIsLogoutRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("me.elnetix.beetrack2.logout");
        // Built once and reused, so unregister and register after it act on the same instance.
        if (mLogoutReceiver == null) {
            mLogoutReceiver = new LogoutReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A logout aimed at another user is ignored
                    if (intent != null && intent.hasExtra(KEY_USER_ID)) {
                        // Example: logged user id 5 and extra user_id 7 return early; user_id 5,
                        // no extra, or no logged user all reach onLogout.
                        if (mCurrentUserSession.getLoggedUser() != null && mCurrentUserSession.getLoggedUser().getId() != intent.getLongExtra(KEY_USER_ID, 0L)) {
                            return;
                        }
                    }
                    BeetrackActivity.this.onLogout();
                }
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mLogoutReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mLogoutReceiver, intentFilter);
        }
        mIsLogoutRegistered = true;
    }


    @Override
    protected void onStop() {
        isActive = false;
        // Paired with the local registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLogoutReceiver();
        unRegisterUserLockedReceiver();
        isActive = false;
        if (mApiManager != null) {
            // mApiManager stays null unless a subclass sets it, hence the check.
            mApiManager.destroyCallback();
        }
    }


    protected void unregisterLogoutReceiver() {
        if (!mIsLogoutRegistered) {
            return;
        }
        if (mLogoutReceiver != null) {
            this.unregisterReceiver(mLogoutReceiver);
        }
        mIsLogoutRegistered = false;
    }


    protected void onLogout() {
        // Subclasses that override this keep the cancellation of all WorkManager work only if they
        // call super.
        WorkManager.getInstance(this.getApplicationContext()).cancelAllWork();
    }

    /**
     * Item id given to the button added by addRightButton.
     */
    protected static final int OK_MENU_BUTTON_ID = 133;

    protected boolean chatEnabled = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The user id is written only when someone is logged in; the chat flag is written always,
        // and restore reads back only the chat flag.
        if (mCurrentUserSession.getLoggedUser() != null) {
            if (outState != null) {
                outState.putLong(KEY_USER_ID, mCurrentUserSession.getLoggedUser().getId());
            }
        }
        if (outState != null) {
            outState.putBoolean(KEY_CHAT_ENABLED, chatEnabled);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to false when the bundle has no chat flag.
        chatEnabled = savedInstanceState.getBoolean(KEY_CHAT_ENABLED, false);
    }

    public void addRightButton(Menu menu, int titleResId) {
        MenuItem okButtonMenu = menu.add(0, OK_MENU_BUTTON_ID, 0, titleResId);
        // Shown in the action bar with its title when there is room, otherwise in the overflow
        // menu.
        MenuItemCompat.setShowAsAction(okButtonMenu, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    public void dismissDialog(DialogFragment dialog) {
        try {
            // Allowing state loss lets the dialog close even after the state was saved; any
            // throwable is logged, not rethrown.
            dialog.dismissAllowingStateLoss();
        } catch (Throwable t) {
            Timber.tag(TAG).e(t);
        }
    }


    /**
     * Without a logged user nothing is subscribed.
     */
    protected final void enablePushNotifications() {
        final UserModel currentUser = mCurrentUserSession.getLoggedUser();
        if (currentUser == null) {
            return;
        }
        NotificationHelper.subscribeInBackground();
    }

    public static final int REQUEST_CODE_SETTINGS = 124;
    public static final String KEY_USER_ID = "user_id";
    private MultipleSessionHelper multipleSessionHelper;

    public void showDialogNotification() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        final View dialogView = inflater.inflate(R.layout.automatic_notification_dialog_layout, null);
        dialogBuilder.setTitle(R.string.auto_notify_title);
        dialogBuilder.setView(dialogView);

        Button autoNotifyNow = dialogView.findViewById(R.id.auto_notify_now);
        Button autoNotifySoon = dialogView.findViewById(R.id.auto_notify_soon);
        Button autoNotifyNever = dialogView.findViewById(R.id.auto_notify_never);
        // The dialog built here is discarded; show() further down builds the one stored in
        // mAlertDialog, which the listeners read only when clicked.
        dialogBuilder.create();
        autoNotifyNow.setOnClickListener(view -> {
            // "Now" schedules background work, "soon" sets an alarm with false, and "never" only
            // closes the dialog.
            NotifyWorkerBackground.scheduleWork(getApplicationContext());
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        });
        autoNotifySoon.setOnClickListener(view -> {
            NotificationAlarmReceiver alarm = new NotificationAlarmReceiver();
            alarm.setAlarm(this, false);
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        });
        autoNotifyNever.setOnClickListener(view -> {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = dialogBuilder.show();
    }

    private boolean isLockedUserRegistered = false;

    private void registerUserLockedReceiver() {

        if (!isLockedUserRegistered) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("KEY_DRIVER_LOCKED");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(userLockedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(userLockedReceiver,
                        intentFilter);
            }
            isLockedUserRegistered = true;
        }
    }

    private void unRegisterUserLockedReceiver() {
        if (isLockedUserRegistered) {
            unregisterReceiver(userLockedReceiver);
        }
    }


    private BroadcastReceiver userLockedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                // getLong returns 0 when the extra is missing.
                long driverId = intent.getExtras().getLong("KEY_DRIVER_LOCKED_USER_ID");
                UserModel currentUser = UserSession.getUserInstance().getLoggedUser();
                if (currentUser != null) {
                    // Logs out only the last logged user and only when the broadcast id matches
                    // theirs.
                    if (currentUser.isLastLoggedUser() && driverId == currentUser.getId()) {
                        logoutOnUserLocked(currentUser);
                    }
                }
            }
        }
    };

    private void logoutOnUserLocked(UserModel userModel) {
        LogoutHelper.performLogout(this, userModel);
    }

    public UserModelImp getCurrentUserSession() {
        return mCurrentUserSession;
    }

    public UserModel getCurrentUser() {
        return mCurrentUserSession.getLoggedUser();
    }

    /**
     * Delivered on the main thread, as showing a dialog needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent unauthorizedResponseEvent) {
        multipleSessionHelper.showLoginDialog(this);
    }
}
