/*
 * Holds optional display values for one map marker, all null until set.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

class MarkerDataModel {
    var noOfItems: String ?= null
    var markerPinDrawable: Int? = null
    var noOfItemsDrawable: Int?=null
    var markerPositionIndex: Int? = null
}
