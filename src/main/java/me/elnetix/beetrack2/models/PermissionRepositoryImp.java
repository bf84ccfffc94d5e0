/*
 * Takes the current user's Permissions from UserSession once, at construction, and answers feature
 * questions from it. Every query returns false when no permissions object was available, so a
 * missing session disables all of these features. The reference is held for the object's lifetime,
 * so a new instance is needed to see a different permissions object from the session.
 */
package me.elnetix.beetrack2.models;

import me.elnetix.beetrack2.models.RealmModels.Permissions;

import timber.log.Timber;

public class PermissionRepositoryImp {

    private static final String TAG = "PermissionRepositoryImp";
    private Permissions mUserPermissions;

    public PermissionRepositoryImp(){
        mUserPermissions =  UserSession.getUserInstance().getPermission();
        if (mUserPermissions != null) {
            Timber.tag(TAG).d(mUserPermissions.toString());
        }else {
            Timber.tag(TAG).d("mUserPermissions is null!!");
        }
    }

    public boolean availabilityEnabled(){
        return mUserPermissions != null && mUserPermissions.isAvailabilityEnabled();
    }

    public boolean canLeaveEmptySubStatus() {
        return mUserPermissions != null && mUserPermissions.isAllowEmptySuccessSubstatus();
    }

    public boolean alertsEnabled() {
        return mUserPermissions != null && mUserPermissions.isAlertsEnabled();
    }

    public boolean chatEnabled() {
        return mUserPermissions != null && mUserPermissions.isChatEnabled();
    }

    public boolean isAutoNotificationsActivated() {
        return mUserPermissions != null && mUserPermissions.isAutoNotifications();
    }

    public boolean massiveManagementEnabled() {
        return mUserPermissions != null && mUserPermissions.isMassiveManagement();
    }

    /**
     * Reads a different flag from massiveManagementEnabled; the two are not interchangeable.
     */
    public boolean isEnabledBulkManagement(){
        return mUserPermissions != null && mUserPermissions.isEnableBulkManagement();
    }

    public boolean codEnabled() {
        return mUserPermissions != null && mUserPermissions.isEnableCOD();
    }
}
