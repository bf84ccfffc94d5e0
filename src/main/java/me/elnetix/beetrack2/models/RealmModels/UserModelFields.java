/*
 * Groups the user model's field names into identity, control data, the account id and a nested
 * PERMISSIONS class. Each PERMISSIONS value is a dotted path into the user's permissions field,
 * built from the matching PermissionsFields name.
 */
package me.elnetix.beetrack2.models.RealmModels;

/**
 * Field names of the user model.
 */
public final class UserModelFields {
    /**
     * ******* User Info Fields ******
     */
    public static final String TRUCK_ID = "truckId";
    public static final String NAME = "name";
    public static final String USER_NAME_CREDENTIAL = "userNameCredential";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String ID = "id";
    public static final String UNIQUE_HASH = "uniqueHash";
    public static final String IS_PENDING_DELETION = "isPendingDeletion";

    /**
     * ******* User Control Data ******
     */
    public static final String IS_AVAILABLE = "isAvailable";
    public static final String LAST_AVAILABLE_DATE = "lastAvailableDate";
    public static final String LAST_LOGGED_USER = "lastLoggedUser";
    public static final String PROFILE_PICTURE = "profilePicture";
    public static final String PICTURE_APPROVED = "pictureApproved";

    /**
     * A plain top-level field name outside the marked groups.
     */
    public static final String ACCOUNT_ID = "accountId";

    /**
     * ****** User Permissions ******
     */
    public static final class PERMISSIONS {
        /**
         * Holds the name of the user's permissions field and is the prefix of every path in this
         * class; a single dollar sign is a legal Java identifier.
         */
        public static final String $ = "permissions";
        public static final String USER_ID = $ + "." + PermissionsFields.USER_ID;
        public static final String ENABLE_NOTIFICATIONS = $ + "." + PermissionsFields.ENABLE_NOTIFICATIONS;
        public static final String ALERTS_ENABLED = $ + "." + PermissionsFields.ALERTS_ENABLED;
        public static final String CHAT_ENABLED = $ + "." + PermissionsFields.CHAT_ENABLED;
        public static final String AVAILABILITY_ENABLED = $ + "." + PermissionsFields.AVAILABILITY_ENABLED;
        public static final String GET_GEOFENCE_TIME = $ + "." + PermissionsFields.GET_GEOFENCE_TIME;
        public static final String NOTIFICATION_TIME = $ + "." + PermissionsFields.NOTIFICATION_TIME;
        public static final String GEOFENCE_DISTANCE = $ + "." + PermissionsFields.GEOFENCE_DISTANCE;
        public static final String NOTIFICATION_DISTANCE = $ + "." + PermissionsFields.NOTIFICATION_DISTANCE;
        public static final String AUTO_NOTIFICATIONS = $ + "." + PermissionsFields.AUTO_NOTIFICATIONS;
        public static final String CAN_DRAG_PRE_ROUTE = $ + "." + PermissionsFields.CAN_DRAG_PRE_ROUTE;
        public static final String CAN_ADD = $ + "." + PermissionsFields.CAN_ADD;
        public static final String CAN_DELETE = $ + "." + PermissionsFields.CAN_DELETE;
        public static final String CAN_DRAG = $ + "." + PermissionsFields.CAN_DRAG;
        public static final String ALLOW_EMPTY_SUCCESS_SUBSTATUS = $ + "." + PermissionsFields.ALLOW_EMPTY_SUCCESS_SUBSTATUS;
    }
}
