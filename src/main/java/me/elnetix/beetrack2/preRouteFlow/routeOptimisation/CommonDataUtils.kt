/*
 * Groups dispatches that resolve to the same map coordinate and builds one GroupByAddress per
 * distinct coordinate. The grouping function asks getDispatchCoordinates for each dispatch's key
 * and getAccountNames for each group's label. Groups are emitted in the order their coordinate was
 * first seen. Dispatches with no usable coordinate are handed to the optional callback and left
 * out of the result.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import com.google.android.gms.maps.model.LatLng
import me.elnetix.beetrack2.data.entity.DispatchEntity
import me.elnetix.beetrack2.models.GroupByAddress

/**
 * Groups dispatches that share the same coordinates.
 * Dispatches without coordinates are passed to [notGeoReference] instead.
 * @see me.elnetix.beetrack2.data.entity.DispatchEntity
 */
fun groupDispatchEntitiesByLatLong(dispatchList: List<DispatchEntity>, notGeoReference: ((DispatchEntity) -> Unit)? = null): List<GroupByAddress> {
    // HashMap iteration order is not insertion order, so the list below records each new key once
    // to keep first-seen ordering.
    val groupedByLatLong: HashMap<LatLng, ArrayList<DispatchEntity>> = HashMap()
    val latLongNoDuplicates: MutableList<LatLng> = arrayListOf()
    dispatchList.forEach {
        var aux: LatLng? = null
        // A pickup whose pickup address lacks coordinates still qualifies through its delivery
        // address, matching the fallback in getDispatchCoordinates.
        if ((it.dispatchGuide != null) && (((it.dispatchGuide.address != null) && it.dispatchGuide.address.hasCoordinates()) ||
                    (it.isPickup && (it.dispatchGuide.pickupAddress != null) && it.dispatchGuide.pickupAddress.hasCoordinates()))) {
            aux = getDispatchCoordinates(it)
        }

        if (null != aux) {
            if (!groupedByLatLong.containsKey(aux)) {
                groupedByLatLong[aux] = arrayListOf()
                latLongNoDuplicates.add(aux)
            }
            groupedByLatLong[aux]?.add(it)
        } else {
            //  dispatches without valid coordinates are handed to the callback
            notGeoReference?.invoke(it)
        }
    }

    val groupedByAddress = arrayListOf<GroupByAddress>()
    latLongNoDuplicates.forEach {
        val listDispatches = groupedByLatLong[it]
        // The label always comes from the first dispatch's delivery address name, even for pickup
        // groups, and is "" when any link is null.
        val address = listDispatches?.get(0)?.dispatchGuide?.address?.name?:""
        groupedByAddress.add(GroupByAddress(listDispatches,getAccountNames(listDispatches).toString(),address,0,it))
    }
    return groupedByAddress
}

/**
 * Appends every non-null contact name followed by ", ", so two names give "A, B, " with the
 * trailing separator kept. A null or empty list gives an empty builder.
 */
fun getAccountNames(dispatchEntities: List<DispatchEntity>?): StringBuilder {
    val accountNames = StringBuilder()
    dispatchEntities?.forEach {
        if (it.dispatchGuide != null && it.dispatchGuide.contact != null && it.dispatchGuide.contact.name != null) {
            accountNames.append(it.dispatchGuide.contact.name).append(", ")
        }
    }
    return accountNames
}

fun getDispatchCoordinates(dispatchesWithAddress: DispatchEntity): LatLng? {
    var aux: LatLng? = null
    // For pickups, a pickup address with coordinates wins. Otherwise the delivery address is used,
    // which may itself be null.
    val addressEntity = when {
        (dispatchesWithAddress.isPickup && dispatchesWithAddress.dispatchGuide.pickupAddress != null) -> {
            if (dispatchesWithAddress.dispatchGuide.pickupAddress.hasCoordinates()) {
                dispatchesWithAddress.dispatchGuide.pickupAddress
            } else {
                // If a pickup address does not have a coordinate, fall back to the delivery address.
                dispatchesWithAddress.dispatchGuide.address
            }
        }
        else -> {
            dispatchesWithAddress.dispatchGuide.address
        }
    }
    if (null != addressEntity) {
        // Passing through Float drops precision, so coordinates that differ only beyond float
        // precision become equal LatLng keys and share one group.
        aux = LatLng(addressEntity.latitude.toFloat().toDouble(),
            addressEntity.longitude.toFloat().toDouble())
    }
    return aux
}
