/*
 * Pairs an address group with the map marker drawn for it, or null if it has none.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import com.google.android.gms.maps.model.Marker

import me.elnetix.beetrack2.models.GroupByAddress

class ChooseOrdersDataModel(
    var groupByAddress: GroupByAddress,
    var marker: Marker? = null,
)
