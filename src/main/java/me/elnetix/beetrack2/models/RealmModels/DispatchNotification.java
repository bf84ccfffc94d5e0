/*
 * Stores, per primary-key id, the route it belongs to and two independent alert flags, one for a
 * geofence alert and one for a near alert. Both flags are false until set.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DispatchNotification extends RealmObject {

    /**
     * Unique row key. routeId is a plain long, so nothing ties this row to a route row in Realm.
     */
    @PrimaryKey
    private long id;
    private long routeId;
    private boolean alertTypeGeoFence;
    private boolean alertTypeNear;

    public DispatchNotification() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public boolean isAlertTypeGeoFence() {
        return alertTypeGeoFence;
    }

    public void setAlertTypeGeoFence(boolean alertTypeGeoFence) {
        this.alertTypeGeoFence = alertTypeGeoFence;
    }

    public boolean isAlertTypeNear() {
        return alertTypeNear;
    }

    public void setAlertTypeNear(boolean alertTypeNear) {
        this.alertTypeNear = alertTypeNear;
    }
}
