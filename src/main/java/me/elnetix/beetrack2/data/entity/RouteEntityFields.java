/*
 * Names the fields of a route record and, in nested classes, the dotted paths into its start
 * waypoint, dispatches, dispatch group and truck. Each nested class holds the link name in $ and
 * joins it with a dot to a field name from the target's fields class. Where that field is a link,
 * the target's $ is used, so paths reach one hop. DispatchEntityFields.ROUTE and
 * DispatchGroupEntityFields.ROUTE put "route." before this class's names. The cross-references
 * compile because all values are constant expressions.
 */
package me.elnetix.beetrack2.data.entity;

public final class RouteEntityFields {

    /**
     * Paths into the start waypoint; for example, LATITUDE = "startWaypoint" + '.' + "latitude" =
     * "startWaypoint.latitude".
     */
    public static final class START_WAYPOINT {

        public static final String $ = "startWaypoint";

        public static final String ACCURACY = $ + '.' + WaypointEntityFields.ACCURACY;
        public static final String ALTITUDE = $ + '.' + WaypointEntityFields.ALTITUDE;
        public static final String HEADING = $ + '.' + WaypointEntityFields.HEADING;
        public static final String LATITUDE = $ + '.' + WaypointEntityFields.LATITUDE;
        public static final String LONGITUDE = $ + '.' + WaypointEntityFields.LONGITUDE;
        public static final String ROUTE_ID = $ + '.' + WaypointEntityFields.ROUTE_ID;
        public static final String SENT_AT = $ + '.' + WaypointEntityFields.SENT_AT;
        public static final String SPEED = $ + '.' + WaypointEntityFields.SPEED;
        public static final String TRACK_BACKLOG = $ + '.' + WaypointEntityFields.TRACK_BACKLOG;
        public static final String ID = $ + '.' + WaypointEntityFields.ID;

    }

    /**
     * Same members and the same "dispatches" prefix as DispatchGroupEntityFields.DISPATCHES, so
     * the two sets hold equal strings. Editing one alone would split paths that now match.
     */
    public static final class DISPATCHES {

        public static final String $ = "dispatches";

        public static final String ARRIVED_AT = $ + '.' + DispatchEntityFields.ARRIVED_AT;
        public static final String DESTINATION_ID = $ + '.' + DispatchEntityFields.DESTINATION_ID;
        public static final String DISPATCH_GROUP = $ + '.' + DispatchEntityFields.DISPATCH_GROUP.$;
        public static final String DISPATCH_GUIDE = $ + '.' + DispatchEntityFields.DISPATCH_GUIDE.$;
        public static final String DISPATCH_ID = $ + '.' + DispatchEntityFields.DISPATCH_ID;
        public static final String DISPATCH_SUB_STATUS_ID = $ + '.' + DispatchEntityFields.DISPATCH_SUB_STATUS_ID;
        public static final String ESTIMATED_AT = $ + '.' + DispatchEntityFields.ESTIMATED_AT;
        public static final String EVALUATION_ANSWER = $ + '.' + DispatchEntityFields.EVALUATION_ANSWER;
        public static final String IS_PICKUP = $ + '.' + DispatchEntityFields.IS_PICKUP;
        public static final String IS_TRUNK = $ + '.' + DispatchEntityFields.IS_TRUNK;
        public static final String PLACE_ID = $ + '.' + DispatchEntityFields.PLACE_ID;
        /**
         * Leads back to the route itself as "dispatches.route", ending at the link.
         */
        public static final String ROUTE = $ + '.' + DispatchEntityFields.ROUTE.$;
        public static final String SLOT = $ + '.' + DispatchEntityFields.SLOT;
        public static final String SYNCED = $ + '.' + DispatchEntityFields.SYNCED;
        public static final String WAYPOINT_ENTITY = $ + '.' + DispatchEntityFields.WAYPOINT_ENTITY.$;
        public static final String WEB_ID = $ + '.' + DispatchEntityFields.WEB_ID;
        public static final String WAS_NOTIFIED = $ + '.' + DispatchEntityFields.WAS_NOTIFIED;
        public static final String STATUS_CODE = $ + '.' + DispatchEntityFields.STATUS_CODE;
        public static final String SYNCED_IMAGES = $ + '.' + DispatchEntityFields.SYNCED_IMAGES;

    }

    /**
     * Paths into the route's dispatch group; for example, GROUP_KEY is "dispatchGroup.groupKey"
     * and ROUTE is the round trip "dispatchGroup.route".
     */
    public static final class DISPATCH_GROUP {

        public static final String $ = "dispatchGroup";

        public static final String DISPATCHES = $ + '.' + DispatchGroupEntityFields.DISPATCHES.$;
        public static final String GROUP_KEY = $ + '.' + DispatchGroupEntityFields.GROUP_KEY;
        public static final String ROUTE = $ + '.' + DispatchGroupEntityFields.ROUTE.$;
        public static final String SLOT = $ + '.' + DispatchGroupEntityFields.SLOT;
        public static final String SYNCED = $ + '.' + DispatchGroupEntityFields.SYNCED;
        public static final String ID = $ + '.' + DispatchGroupEntityFields.ID;
        public static final String STATUS_CODE = $ + '.' + DispatchGroupEntityFields.STATUS_CODE;

    }

    /**
     * Truck paths: ID = "truck" + '.' + "id" = "truck.id", and HAS_OWN_GPS gives
     * "truck.hasOwnGps".
     */
    public static final class TRUCK {

        public static final String $ = "truck";

        public static final String ID = $ + '.' + TruckEntityFields.ID;
        public static final String HAS_OWN_GPS = $ + '.' + TruckEntityFields.HAS_OWN_GPS;
        public static final String IDENTIFIER = $ + '.' + TruckEntityFields.IDENTIFIER;

    }

    /**
     * The route's own field names; these are the suffixes used by DispatchEntityFields.ROUTE and
     * DispatchGroupEntityFields.ROUTE.
     */
    public static final String DISPATCH_COUNT = "dispatchCount";
    public static final String DISPATCH_DATE = "dispatchDate";
    public static final String ENDED = "ended";
    public static final String END_TIME = "endTime";
    /**
     * Unlike START_WAYPOINT, this is a plain name with no nested class, so no constant gives a
     * path into the end waypoint's fields.
     */
    public static final String END_WAYPOINT = "endWaypoint";
    public static final String FINISHED = "finished";
    public static final String FINISHED_AT = "finishedAt";
    public static final String PENDING_DELETION = "pendingDeletion";
    public static final String ROUTE_ID = "routeId";
    public static final String STARTED = "started";
    public static final String STARTED_AT = "startedAt";
    public static final String START_TIME = "startTime";
    public static final String SYNCED = "synced";
    public static final String USER_WEB_ID = "userWebId";
    public static final String WEB_ID = "webId";

}
