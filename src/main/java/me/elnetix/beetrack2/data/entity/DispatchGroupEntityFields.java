/*
 * Names the fields of a dispatch group record and, in two nested classes, the dotted paths from a
 * group into its dispatches and its route. Each path is the link name in $, a dot, and a field
 * name from DispatchEntityFields or RouteEntityFields. DispatchEntityFields.DISPATCH_GROUP points
 * back here, so the two classes reference each other. All values are constant expressions, so the
 * compiler fixes them without depending on class initialization order.
 */
package me.elnetix.beetrack2.data.entity;

public final class DispatchGroupEntityFields {

    /**
     * Paths across the group's dispatch list; for example, SLOT = "dispatches" + '.' + "slot" =
     * "dispatches.slot".
     */
    public static final class DISPATCHES {

        public static final String $ = "dispatches";

        public static final String ARRIVED_AT = $ + '.' + DispatchEntityFields.ARRIVED_AT;
        public static final String DESTINATION_ID = $ + '.' + DispatchEntityFields.DESTINATION_ID;
        /**
         * Going back from a dispatch to its group gives "dispatches.dispatchGroup", a round trip
         * that ends at the link name.
         */
        public static final String DISPATCH_GROUP = $ + '.' + DispatchEntityFields.DISPATCH_GROUP.$;
        public static final String DISPATCH_GUIDE = $ + '.' + DispatchEntityFields.DISPATCH_GUIDE.$;
        public static final String DISPATCH_ID = $ + '.' + DispatchEntityFields.DISPATCH_ID;
        public static final String DISPATCH_SUB_STATUS_ID = $ + '.' + DispatchEntityFields.DISPATCH_SUB_STATUS_ID;
        public static final String ESTIMATED_AT = $ + '.' + DispatchEntityFields.ESTIMATED_AT;
        public static final String EVALUATION_ANSWER = $ + '.' + DispatchEntityFields.EVALUATION_ANSWER;
        public static final String IS_PICKUP = $ + '.' + DispatchEntityFields.IS_PICKUP;
        public static final String IS_TRUNK = $ + '.' + DispatchEntityFields.IS_TRUNK;
        public static final String PLACE_ID = $ + '.' + DispatchEntityFields.PLACE_ID;
        public static final String ROUTE = $ + '.' + DispatchEntityFields.ROUTE.$;
        public static final String SLOT = $ + '.' + DispatchEntityFields.SLOT;
        public static final String SYNCED = $ + '.' + DispatchEntityFields.SYNCED;
        /**
         * Link-valued members such as DISPATCH_GUIDE, ROUTE and WAYPOINT_ENTITY stop at the link,
         * for example "dispatches.waypointEntity". No constant here reaches the waypoint's own
         * fields.
         */
        public static final String WAYPOINT_ENTITY = $ + '.' + DispatchEntityFields.WAYPOINT_ENTITY.$;
        public static final String WEB_ID = $ + '.' + DispatchEntityFields.WEB_ID;
        public static final String WAS_NOTIFIED = $ + '.' + DispatchEntityFields.WAS_NOTIFIED;
        public static final String STATUS_CODE = $ + '.' + DispatchEntityFields.STATUS_CODE;
        public static final String SYNCED_IMAGES = $ + '.' + DispatchEntityFields.SYNCED_IMAGES;

    }

    /**
     * Mirrors DispatchEntityFields.ROUTE with the same "route" prefix, so WEB_ID here and
     * DispatchEntityFields.ROUTE.WEB_ID both equal "route.webId".
     */
    public static final class ROUTE {

        public static final String $ = "route";

        public static final String DISPATCHES = $ + '.' + RouteEntityFields.DISPATCHES.$;
        public static final String DISPATCH_COUNT = $ + '.' + RouteEntityFields.DISPATCH_COUNT;
        public static final String DISPATCH_DATE = $ + '.' + RouteEntityFields.DISPATCH_DATE;
        public static final String DISPATCH_GROUP = $ + '.' + RouteEntityFields.DISPATCH_GROUP.$;
        public static final String ENDED = $ + '.' + RouteEntityFields.ENDED;
        public static final String END_TIME = $ + '.' + RouteEntityFields.END_TIME;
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
     * The group's own fields; these are the suffixes that DispatchEntityFields.DISPATCH_GROUP and
     * RouteEntityFields.DISPATCH_GROUP put after "dispatchGroup.".
     */
    public static final String GROUP_KEY = "groupKey";
    public static final String ID = "id";
    public static final String SLOT = "slot";
    public static final String SYNCED = "synced";
    public static final String STATUS_CODE = "statusCode";

}
