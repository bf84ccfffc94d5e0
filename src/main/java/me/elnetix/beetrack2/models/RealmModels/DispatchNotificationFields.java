package me.elnetix.beetrack2.models.RealmModels;

/**
 * Notification Support (Alerts)
 */
public final class DispatchNotificationFields {
    /**
     * Field names for a dispatch notification: its id, route id and the geofence and nearness
     * alert-type flags.
     */
    public static final String ID = "id";
    public static final String ROUTE_ID = "routeId";
    public static final String ALERT_TYPE_GEO_FENCE = "alertTypeGeoFence";
    public static final String ALERT_TYPE_NEAR = "alertTypeNear";
}
