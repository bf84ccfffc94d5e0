package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;

/**
 * Legacy point of the old SQLite layer: a dispatch address (Dispatches.AddressWaypoint) or a place's
 * position. data.entity.WaypointEntity replaced it.
 */
@Deprecated
@Table(name = "Waypoints")
public class Waypoint extends BeetrackModel {

    /**
     * Latitude and longitude are kept as strings; callers parse them before any arithmetic.
     */
    @Column(name = "Latitude")
    public String latitude;

    @Column(name = "Longitude")
    public String longitude;

    // RouteReorder reads a dispatch id into this column through "Dispatches.Id AS RouteId".
    @Column(name = "RouteId", index = true)
    public Long routeId;

    public Waypoint() {
        super();
    }
}
