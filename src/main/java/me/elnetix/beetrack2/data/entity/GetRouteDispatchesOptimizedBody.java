/*
 * Request body that Gson writes with snake_case keys: a starting point, an ending point (both
 * StartingPoint) and the order identifiers to leave out. It has no getters or setters.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetRouteDispatchesOptimizedBody {

    @SerializedName("starting_point")
    private StartingPoint startingPoint;

    @SerializedName("ending_point")
    private StartingPoint endingPoint;

    @SerializedName("exclude_orders")
    private ArrayList<String> excludeOrders;

    public GetRouteDispatchesOptimizedBody(StartingPoint startingPoint, StartingPoint endingPoint, ArrayList<String> excludedOrders) {
        this.startingPoint = startingPoint;
        this.endingPoint = endingPoint;
        // Keeps the caller's list reference, so later changes to that list show up when this body
        // is serialized.
        this.excludeOrders = excludedOrders;
    }
}
