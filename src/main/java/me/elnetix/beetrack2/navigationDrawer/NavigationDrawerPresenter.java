/*
 * Implements the drawer actions by building an explicit Intent for the chosen screen and starting
 * it from the caller's context or activity. The four menu actions always return true.
 * startActivityWithUser chooses how the login screen starts from the logged user's activation
 * code.
 */
package me.elnetix.beetrack2.navigationDrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.activities.SettingsActivity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.profile.ProfileActivity;

public class NavigationDrawerPresenter implements NavigationDrawerContract.UserActionsListener {

    public static final String TAG = "NavigationDrawerPresenter";
    private static final String ROUTE_ID = "KEY_ROUTE_ID";
    private final NavigationDrawerContract.View mNavDrawerView;

    public NavigationDrawerPresenter(@NonNull final NavigationDrawerContract.View navDrawerView) {
        mNavDrawerView = navDrawerView;
    }

    public NavigationDrawerPresenter(@NonNull NavigationDrawerContract.View navigationDrawerView,
                                     RouteService service) {
        mNavDrawerView = navigationDrawerView;
    }

    @Override
    public boolean chatIntent(final Context context) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        context.startActivity(chatIntent);
        return true;
    }

    @Override
    public boolean profileIntent(final Context context) {
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        context.startActivity(profileIntent);
        return true;
    }

    @Override
    public boolean settingsIntent(final Activity activity) {
        Intent settingsIntent = new Intent(activity, SettingsActivity.class);
        // The caller's onActivityResult must match REQUEST_CODE_SETTINGS to see the settings result.
        activity.startActivityForResult(settingsIntent,
                BeetrackActivity.REQUEST_CODE_SETTINGS);
        return true;
    }

    @Override
    public boolean addNewUser(final Activity activity) {
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // The current activity is finished first so it leaves the back stack and Back from login
        // does not return to it; finish only schedules the close, so the next call still runs.
        activity.finish();
        activity.startActivity(loginIntent);
        return true;
    }

    @Override
    public void startActivityWithUser(AppCompatActivity activity, UserModel loggedUser) {
        // TextUtils.isEmpty counts both null and an empty code as no code, so such a user gets a
        // plain login screen.
        if (TextUtils.isEmpty(loggedUser.getActivationCode())) {
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK makes the login screen the root of a cleared task, so every
            // earlier screen in that task is gone.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(loginIntent);
        } else {
            // The login screen must read these extras under the same string keys.
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            loginIntent.putExtra("KEY_USERNAME", loggedUser.getUserNameCredential());
            loginIntent.putExtra("ACTIVATION_CODE_KEY", loggedUser.getActivationCode());
            loginIntent.putExtra("ACTIVATION_CODE_CLUSTER_URL_KEY",
                    loggedUser.getActivationCodeClusterURL());
            // CLEAR_TOP closes the activities above an existing login screen in the task instead
            // of clearing the whole task as the branch above does.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d(TAG, "startActivityWithUser: intent");
            activity.startActivity(loginIntent);
        }
    }
}
