/*
 * Java-callable checks on whether a batch of dispatches agrees on trunk status or destination.
 */
package me.elnetix.beetrack2.dispatchManagement

import me.elnetix.beetrack2.data.entity.DispatchEntity

object SelectDestinationUtils {

    @JvmStatic
    fun getHasAllDispatchesTrunkValues(list: List<DispatchEntity>): Boolean {
        // An empty list gives true, and a null isTrunk counts as not trunk.
        return list.all { it.isTrunk == true }
    }

    @JvmStatic
    fun getHasAllDispatchesSameDestinationIdValue(list: List<DispatchEntity>): Long? {
        val firstDestinationId = list.firstOrNull()?.destinationId
        // An empty list or a null first id gives null. For example, ids 5,5,5 give 5, and 5,5,7
        // give null.
        return if (firstDestinationId != null && list.all { it.destinationId == firstDestinationId }) {
            firstDestinationId
        } else {
            null
        }
    }
}
