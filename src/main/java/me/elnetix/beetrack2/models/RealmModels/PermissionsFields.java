package me.elnetix.beetrack2.models.RealmModels;

/**
 * Names of the permission model's fields, from notification and alert switches to timing, distance
 * and route-editing flags. UserModelFields.PERMISSIONS prefixes each with the permissions field
 * name to form a path through the user.
 */
public final class PermissionsFields {
    /**
     * The user's nested USER_ID path is built from this value, so the two stay linked.
     */
    public static final String USER_ID = "userId";
    public static final String ENABLE_NOTIFICATIONS = "enableNotifications";
    public static final String ALERTS_ENABLED = "alertsEnabled";
    public static final String CHAT_ENABLED = "chatEnabled";
    public static final String AVAILABILITY_ENABLED = "availabilityEnabled";
    public static final String GET_GEOFENCE_TIME = "getGeofenceTime";
    public static final String NOTIFICATION_TIME = "notificationTime";
    public static final String GEOFENCE_DISTANCE = "geofenceDistance";
    public static final String NOTIFICATION_DISTANCE = "notificationDistance";
    public static final String AUTO_NOTIFICATIONS = "autoNotifications";
    public static final String CAN_DRAG_PRE_ROUTE = "canDragPreRoute";
    public static final String CAN_ADD = "canAdd";
    public static final String CAN_DELETE = "canDelete";
    public static final String CAN_DRAG = "canDrag";
    public static final String ALLOW_EMPTY_SUCCESS_SUBSTATUS = "allowEmptySuccessSubstatus";
}
