package me.elnetix.beetrack2.models;

/**
 * The logged user's permissions as read once and kept, until destroy() drops them so the next
 * getInstance() reads them again (after a login, a user switch or a refresh of the user).
 */
public class UserPermission {

    private static UserPermission sInstance;

    private final PermissionRepositoryImp mPermissions;

    private UserPermission() {
        mPermissions = new PermissionRepositoryImp();
    }

    /**
     * Synchronized so that two threads racing the first call don't each build an instance.
     */
    public static synchronized UserPermission getInstance() {
        if (sInstance == null) {
            sInstance = new UserPermission();
        }
        return sInstance;
    }

    /**
     * The next getInstance builds a fresh PermissionRepositoryImp; code still holding the old
     * instance keeps the values it read.
     */
    public static synchronized void destroy() {
        sInstance = null;
    }

    public boolean availabilityEnabled() {
        return mPermissions.availabilityEnabled();
    }

    public boolean codEnabled() {
        return mPermissions.codEnabled();
    }

    public boolean canLeaveEmptySubStatus() {
        return mPermissions.canLeaveEmptySubStatus();
    }

    public boolean isEnabledBulkManagement() {
        return mPermissions.isEnabledBulkManagement();
    }
}
