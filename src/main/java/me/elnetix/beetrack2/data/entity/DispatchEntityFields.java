/*
 * Gives the field names of a dispatch record as string constants, and has one nested class per
 * linked record that spells dotted paths from a dispatch into that record. Each nested class keeps
 * the link's own name in $ and builds every other constant as $ + '.' + a field name from the
 * target's fields class. Where that field is itself a link, the target's $ is used, so each path
 * ends one hop away. These classes refer to each other in a cycle. That compiles because every
 * value is a constant expression, which the compiler folds and copies into callers, so changing a
 * value means recompiling every user.
 */
package me.elnetix.beetrack2.data.entity;

public final class DispatchEntityFields {

    /**
     * Paths from a dispatch into its group; for example, GROUP_KEY = "dispatchGroup" + '.' +
     * "groupKey" = "dispatchGroup.groupKey".
     */
    public static final class DISPATCH_GROUP {

        public static final String $ = "dispatchGroup";

        /**
         * Only DispatchGroupEntityFields.DISPATCHES.$ is appended, so this is
         * "dispatchGroup.dispatches" and stops at the link.
         */
        public static final String DISPATCHES = $ + '.' + DispatchGroupEntityFields.DISPATCHES.$;
        public static final String GROUP_KEY = $ + '.' + DispatchGroupEntityFields.GROUP_KEY;
        public static final String ROUTE = $ + '.' + DispatchGroupEntityFields.ROUTE.$;
        public static final String SLOT = $ + '.' + DispatchGroupEntityFields.SLOT;
        public static final String SYNCED = $ + '.' + DispatchGroupEntityFields.SYNCED;
        public static final String ID = $ + '.' + DispatchGroupEntityFields.ID;
        public static final String STATUS_CODE = $ + '.' + DispatchGroupEntityFields.STATUS_CODE;

    }

    /**
     * Paths into the dispatch's guide. ADDRESS, CONTACT, CUSTOM_FIELDS and ITEMS give only the
     * link, for example "dispatchGuide.address". A deeper path needs DISPATCH_GUIDE.$ + '.' +
     * GuideEntityFields.ADDRESS.NAME joined by hand.
     */
    public static final class DISPATCH_GUIDE {

        public static final String $ = "dispatchGuide";

        public static final String ADDRESS = $ + '.' + GuideEntityFields.ADDRESS.$;
        public static final String CODE = $ + '.' + GuideEntityFields.CODE;
        public static final String CONTACT = $ + '.' + GuideEntityFields.CONTACT.$;
        public static final String CUSTOM_FIELDS = $ + '.' + GuideEntityFields.CUSTOM_FIELDS.$;
        public static final String ITEMS = $ + '.' + GuideEntityFields.ITEMS.$;
        public static final String LOCKED = $ + '.' + GuideEntityFields.LOCKED;
        public static final String MAX_DELIVERY_TIME = $ + '.' + GuideEntityFields.MAX_DELIVERY_TIME;
        public static final String MIN_DELIVERY_TIME = $ + '.' + GuideEntityFields.MIN_DELIVERY_TIME;
        public static final String MODE = $ + '.' + GuideEntityFields.MODE;

    }

    /**
     * Paths into the dispatch's route; for example, TRUCK = "route" + '.' + "truck" =
     * "route.truck", which names the truck link and not a truck field.
     */
    public static final class ROUTE {

        public static final String $ = "route";

        public static final String DISPATCHES = $ + '.' + RouteEntityFields.DISPATCHES.$;
        public static final String DISPATCH_COUNT = $ + '.' + RouteEntityFields.DISPATCH_COUNT;
        public static final String DISPATCH_DATE = $ + '.' + RouteEntityFields.DISPATCH_DATE;
        public static final String DISPATCH_GROUP = $ + '.' + RouteEntityFields.DISPATCH_GROUP.$;
        public static final String ENDED = $ + '.' + RouteEntityFields.ENDED;
        public static final String END_TIME = $ + '.' + RouteEntityFields.END_TIME;
        /**
         * END_WAYPOINT comes from a plain string in RouteEntityFields, while START_WAYPOINT below
         * uses a nested class's $. Both give only the link name: "route.endWaypoint" and
         * "route.startWaypoint".
         */
        public static final String END_WAYPOINT = $ + '.' + RouteEntityFields.END_WAYPOINT;
        public static final String FINISHED = $ + '.' + RouteEntityFields.FINISHED;
        public static final String FINISHED_AT = $ + '.' + RouteEntityFields.FINISHED_AT;
        public static final String PENDING_DELETION = $ + '.' + RouteEntityFields.PENDING_DELETION;
        public static final String ROUTE_ID = $ + '.' + RouteEntityFields.ROUTE_ID;
        public static final String STARTED = $ + '.' + RouteEntityFields.STARTED;
        public static final String STARTED_AT = $ + '.' + RouteEntityFields.STARTED_AT;
        public static final String START_TIME = $ + '.' + RouteEntityFields.START_TIME;
        public static final String START_WAYPOINT = $ + '.' + RouteEntityFields.START_WAYPOINT.$;
        public static final String SYNCED = $ + '.' + RouteEntityFields.SYNCED;
        public static final String TRUCK = $ + '.' + RouteEntityFields.TRUCK.$;
        public static final String USER_WEB_ID = $ + '.' + RouteEntityFields.USER_WEB_ID;
        public static final String WEB_ID = $ + '.' + RouteEntityFields.WEB_ID;

    }

    /**
     * The prefix "waypointEntity" differs from the route's "startWaypoint", so the same waypoint
     * field gives a different path for each link, for example "waypointEntity.latitude".
     */
    public static final class WAYPOINT_ENTITY {

        public static final String $ = "waypointEntity";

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
     * These are the dispatch's own fields. DispatchGroupEntityFields.DISPATCHES and
     * RouteEntityFields.DISPATCHES join them after "dispatches.", so renaming one changes those
     * paths too.
     */
    public static final String ARRIVED_AT = "arrivedAt";
    public static final String DESTINATION_ID = "destinationId";
    public static final String DISPATCH_SUB_STATUS_ID = "dispatchSubStatusId";
    public static final String DISPATCH_ID = "dispatchId";
    public static final String ESTIMATED_AT = "estimatedAt";
    public static final String EVALUATION_ANSWER = "evaluationAnswer";
    public static final String IS_PICKUP = "isPickup";
    public static final String IS_TRUNK = "isTrunk";
    public static final String PLACE_ID = "placeId";
    public static final String SLOT = "slot";
    /**
     * SYNCED and STATUS_CODE carry the same strings as the fields of those names in
     * DispatchGroupEntityFields. The value alone does not say which record it belongs to, so take
     * it from the class of the record being queried.
     */
    public static final String SYNCED = "synced";
    public static final String WEB_ID = "webId";
    public static final String WAS_NOTIFIED = "wasNotified";
    public static final String STATUS_CODE = "statusCode";
    public static final String SYNCED_IMAGES = "syncedImages";

}
