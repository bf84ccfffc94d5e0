/*
 * Adds each invoked address's coordinates to the shared list and ignores position, and a null
 * latLng throws NullPointerException.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import com.google.android.gms.maps.model.LatLng

internal class AddLatLngAction(private val list: MutableList<LatLng>) :
    (Int, ChooseOrdersDataModel) -> Unit {
    override fun invoke(position: Int, address: ChooseOrdersDataModel) {
        val latLng = address.groupByAddress.latLng
        list.add(latLng!!)
    }
}
