/*
 * Declares the get and set pairs Realm's proxy implements for a route. Most are plain values, such
 * as times, form answers, flags and amounts. The truck and start waypoint are single links to
 * other stored objects, and dispatches and dispatch groups are lists of links. On a managed route
 * each setter needs a write transaction.
 */
package io.realm;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.entity.WaypointEntity;

public interface me_elnetix_beetrack2_data_entity_RouteEntityRealmProxyInterface {
    /**
     * Coordinates are boxed Doubles, so each of the four start and end values can be null when
     * unset.
     */
    public Double realmGet$endLatitude();
    public void realmSet$endLatitude(Double value);
    public Double realmGet$startLatitude();
    public void realmSet$startLatitude(Double value);
    public Double realmGet$startLongitude();
    public void realmSet$startLongitude(Double value);
    /**
     * Stored as a string, while routeAmount below is a primitive double.
     */
    public String realmGet$routeRefAmount();
    public void realmSet$routeRefAmount(String value);
    public boolean realmGet$pendingDeletion();
    public void realmSet$pendingDeletion(boolean value);
    public long realmGet$routeId();
    public void realmSet$routeId(long value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$preRouteFormAnswer();
    public void realmSet$preRouteFormAnswer(String value);
    public String realmGet$dispatchDate();
    public void realmSet$dispatchDate(String value);
    public int realmGet$dispatchCount();
    public void realmSet$dispatchCount(int value);
    public String realmGet$postRouteFormAnswer();
    public void realmSet$postRouteFormAnswer(String value);
    public Double realmGet$endLongitude();
    public void realmSet$endLongitude(Double value);
    public long realmGet$userWebId();
    public void realmSet$userWebId(long value);
    public boolean realmGet$finished();
    public void realmSet$finished(boolean value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    /**
     * A single link to one stored truck object; it reads as null when none is linked.
     */
    public TruckEntity realmGet$truck();
    public void realmSet$truck(TruckEntity value);
    public boolean realmGet$ended();
    public void realmSet$ended(boolean value);
    public String realmGet$finishedAt();
    public void realmSet$finishedAt(String value);
    public String realmGet$startedAt();
    public void realmSet$startedAt(String value);
    public int realmGet$webId();
    public void realmSet$webId(int value);
    /**
     * Kept as an int, unlike the boolean started, ended and finished flags.
     */
    public int realmGet$synced();
    public void realmSet$synced(int value);
    public boolean realmGet$started();
    public void realmSet$started(boolean value);
    /**
     * A list of links to stored dispatch objects, in list order.
     */
    public RealmList<DispatchEntity> realmGet$dispatches();
    public void realmSet$dispatches(RealmList<DispatchEntity> value);
    /**
     * Primitive double, so it can never be null; an unset value reads as zero.
     */
    public double realmGet$routeAmount();
    public void realmSet$routeAmount(double value);
    public RealmList<DispatchGroupEntity> realmGet$dispatchGroup();
    public void realmSet$dispatchGroup(RealmList<DispatchGroupEntity> value);
    /**
     * Stores a long number, while startWaypoint below holds a link to a waypoint object.
     */
    public long realmGet$endWaypoint();
    public void realmSet$endWaypoint(long value);
    public WaypointEntity realmGet$startWaypoint();
    public void realmSet$startWaypoint(WaypointEntity value);
}
