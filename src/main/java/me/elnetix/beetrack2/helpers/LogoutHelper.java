/*
 * Logs a user out. It unsubscribes push notifications, logs out of Intercom and ends the
 * UserSession. Then it either opens the app as another authenticated user or goes to LoginActivity
 * on a cleared task. userLockedPerformLogout does the same teardown without any navigation.
 */
package me.elnetix.beetrack2.helpers;

import android.app.Activity;
import android.content.Intent;

import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

public class LogoutHelper {

    private static final String TAG = LogoutHelper.class.getSimpleName();

    public static void performLogout(Activity activity, UserModel loggedUser) {
        // The public entry point always navigates after logout.
        performLogout(activity, loggedUser, true);
    }

    private static void performLogout(Activity activity, UserModel loggedUser, boolean navigate) {
        Timber.tag(TAG).d("Logging out");

        unsubscribePush(loggedUser);

        IntercomHelper.unregisterCurrentUser();

        Long id = 0L;

        if (loggedUser != null) {
            id = loggedUser.getId();

            // The session is ended only when a user is given, but push and Intercom are torn down
            // either way.
            UserSession.getUserInstance().performLogOut();
        }

        if (navigate) {
            long result = UserModelImp.getAuthenticatedUserCount();

            // Another stored authenticated user is preferred. The app falls back to the login
            // screen when the count is zero or the lookup returns null.
            if (result > 0) {
                UserModel nextUser = UserModelImp.getAnyAuthenticatedUser();

                if (nextUser != null) {
                    ActionBarHelper.startActivityWithUser(activity, nextUser);
                } else {
                    goToActivationCodeActivity(activity);
                }
            } else {
                goToActivationCodeActivity(activity);
            }

        }
    }

    /**
     * Leaves the screen unchanged; the caller decides where to go after a locked-user logout.
     */
    public static void userLockedPerformLogout(UserModel loggedUser) {
        Timber.tag(TAG).d("userLockedPerformLogout Logging out");

        unsubscribePush(loggedUser);

        IntercomHelper.unregisterCurrentUser();

        UserSession.getUserInstance().performLogOut();
    }

    private static void goToActivationCodeActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to screens of
            // the logged-out session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    private static void unsubscribePush(UserModel loggedUser) {
        NotificationHelper.unsubscribeInBackground();
    }
}
