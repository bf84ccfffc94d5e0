/*
 * Splits the navigation drawer into a view that attaches the drawer to a toolbar and a listener
 * that turns each drawer choice into a screen change.
 */
package me.elnetix.beetrack2.navigationDrawer;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import me.elnetix.beetrack2.models.RealmModels.UserModel;

public interface NavigationDrawerContract {

    interface View {

        void addNavigationDrawer(Toolbar toolbar);

    }

    interface UserActionsListener {

        // Start ChatActivity
        boolean chatIntent(final Context context);

        // Start ProfileActivity
        boolean profileIntent(final Context context);

        // Start SettingsActivity
        boolean settingsIntent(final Activity activity);

        // Start LoginActivity and finish the current activity
        boolean addNewUser(Activity activity);

        /**
         * Opens the login screen for the given user; the presenter passes the user's activation
         * data along only when an activation code exists.
         */
        void startActivityWithUser(AppCompatActivity activity, UserModel loggedUser);
    }

}
