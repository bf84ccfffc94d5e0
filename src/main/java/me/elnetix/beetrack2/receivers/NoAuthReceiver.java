/*
 * Checks whether a received auth broadcast says the session bound to this receiver has lost its
 * authentication. It also shows a single security dialog that offers either to log out or to go
 * back to login. getDefaultReceiver builds the receiver that activities use. It posts an
 * UnauthorizedResponseEvent on the EventBus only when the broadcast's session key matches, the
 * auth flag is false, and the last login was more than a minute ago.
 */
package me.elnetix.beetrack2.receivers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.events.UnauthorizedResponseEvent;
import me.elnetix.beetrack2.helpers.LogoutHelper;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.models.UserSession;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class NoAuthReceiver extends BroadcastReceiver {
    public static final String TAG = "NoAuthReceiver";

    public static final String KEY_SESSION_KEY = "session_key";
    public static final String KEY_IS_AUTHENTICATED = "auth_status";
    public static final String ACTION_NO_AUTH = "me.elnetix.beetrack2.action_no_auth";
    /**
     * Stays null with the no-argument constructor, and then isAuthenticated always returns true.
     */
    private String sessionKey = null;

    private AlertDialog multipleAccountsLoginDialog;

    public NoAuthReceiver() {

    }

    public NoAuthReceiver(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Reports "not authenticated" only in one case, and every unclear case counts as
     * authenticated.
     */
    public boolean isAuthenticated(Intent intent) {
        if (intent == null) {
            return true;
        }

        String sessionKey = intent.getStringExtra(KEY_SESSION_KEY);
        // A missing or empty key on either side means the broadcast cannot be tied to this
        // session, so it is ignored.
        if (this.sessionKey == null || this.sessionKey.isEmpty() || sessionKey == null || sessionKey.isEmpty()) {
            return true;
        }

        Timber.tag(TAG).d("isAuthenticated: this session key" + this.sessionKey);

        // A broadcast about another session key never affects this receiver.
        if (!this.sessionKey.contentEquals(sessionKey)) {
            return true;
        }

        // A matching key with no KEY_IS_AUTHENTICATED extra falls back to false, which means "not
        // authenticated".
        return intent.getBooleanExtra(KEY_IS_AUTHENTICATED, false);
    }

    public void showLoginDialog(Activity activity) {
        // The dialog is built once per receiver, using the first activity passed in. Later calls
        // reuse it, and setCancelable(false) means only one of its two buttons can close it.
        if (multipleAccountsLoginDialog == null) {
            multipleAccountsLoginDialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.security_alert_title_dialog)
                    .setMessage(R.string.security_alert_message_dialog)
                    .setPositiveButton(R.string.security_alert_accept_option, (dialog, which) -> {
                       dialog.dismiss();
                       // Logs out whoever the session singleton holds as the logged user at the
                       // moment of the click.
                       LogoutHelper.performLogout(activity, UserSession.getUserInstance().getLoggedUser());
                    })
                    .setNegativeButton(R.string.security_alert_reactivate_option, (dialog, which) -> {
                        dialog.dismiss();
                        final Intent intent = new Intent(activity, LoginActivity.class);
                        // The extra tells LoginActivity it was opened from this dialog to validate
                        // the session.
                        intent.putExtra("validate_session_dialog", true);
                        activity.startActivity(intent);
                    }).create();
        }

        // The isShowing check keeps repeated unauthorized broadcasts from calling show() again on
        // a dialog that is already open.
        if (!multipleAccountsLoginDialog.isShowing()) {
            multipleAccountsLoginDialog.show();
        }
    }

    public static NoAuthReceiver getDefaultReceiver(Activity activity, String sessionKey) {

        Log.d(TAG, "getDefaultReceiver: registering with session key" + sessionKey);

        // The anonymous subclass replaces the empty onReceive with the actual check. The caller
        // still has to register the returned receiver.
        final NoAuthReceiver receiver = new NoAuthReceiver(sessionKey) {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Received auth intent");
                if (isAuthenticated(intent)) {
                    Log.d(TAG, "Authenticated");
                } else {
                    Log.d(TAG, "Not authenticated");

                    PreferencesManager preferencesManager = new PreferencesManager(context, null);
                    Date lastLogin = preferencesManager.getLastLogin();
                    Date now = new Date();
                    // This is a one-minute grace period. If the last login was 30 s ago, lastLogin
                    // >= now - 60000 holds and the broadcast is ignored. At 90 s the event is
                    // posted.
                    if (lastLogin.getTime() >= (now.getTime() - 1000 * 60)) {
                        return;
                    }

                    EventBus.getDefault().post(new UnauthorizedResponseEvent());
                }
            }
        };
        return receiver;
    }
}
