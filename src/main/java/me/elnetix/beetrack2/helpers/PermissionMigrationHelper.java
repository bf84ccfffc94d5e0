package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import me.elnetix.beetrack2.application.BeetrackApplication;

/**
 * Reads what the older app version kept about a user outside its database, for the move of its
 * users into Realm: the permissions it stored per user in the preferences file
 * "permissions_<web id>", and the name of the user logged in last.
 */
public class PermissionMigrationHelper {

    private static final String PERMISSIONS_FILE_PREFIX = "permissions_";
    private static final String KEY_CAN_ADD = "can_add";
    private static final String KEY_CAN_DELETE = "can_delete";
    private static final String KEY_CAN_DRAG = "can_drag";
    private static final String KEY_ALLOW_EMPTY_SUCCESS_SUBSTATUS = "allow_empty_success_substatus";

    private final SharedPreferences mPermissions;

    /**
     * A user with web id 42 reads "permissions_42". A missing file reads as empty, so every getter
     * below returns false.
     */
    public PermissionMigrationHelper(int userWebId) {
        mPermissions = BeetrackApplication.getAppContext()
                .getSharedPreferences(PERMISSIONS_FILE_PREFIX + userWebId, Context.MODE_PRIVATE);
    }

    /**
     * True when username is the one stored as the current user, ignoring case.
     */
    public static boolean isLastLoggedUser(Context context, String username) {
        if (username == null) {
            return false;
        }
        // The same default preferences and key that PreferencesManager.setCurrentUsername writes.
        String current = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PreferencesManager.KEY_CURRENT_USERNAME, null);
        // "Driver1" matches a stored "driver1"; when nothing is stored, no name matches.
        return current != null && current.equalsIgnoreCase(username);
    }

    /**
     * A key that was never stored means the permission was not granted.
     */
    public boolean canAdd() {
        return mPermissions.getBoolean(KEY_CAN_ADD, false);
    }

    public boolean canDelete() {
        return mPermissions.getBoolean(KEY_CAN_DELETE, false);
    }

    public boolean canDrag() {
        return mPermissions.getBoolean(KEY_CAN_DRAG, false);
    }

    public boolean canHaveEmptySuccessSubstatus() {
        return mPermissions.getBoolean(KEY_ALLOW_EMPTY_SUCCESS_SUBSTATUS, false);
    }
}
