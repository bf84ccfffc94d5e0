/*
 * Splits dispatches into a map keyed by groupOrderBy, collecting null or empty keys under
 * "hasNoGroupOrderBy". The map built by getGroupByOrdersMap is the shared input for the other
 * methods, so it must be built first. Those methods pick one representative per group, expand
 * chosen ids back to whole groups, remove a dispatch in place, or look up a dispatch's group.
 * Matching uses id when expanding ids and webId when removing or locating a dispatch.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import android.text.TextUtils
import me.elnetix.beetrack2.data.entity.DispatchEntity

object DispatchesGroupByOrder {
    /**
     * @param list of dispatches which has to be grouped by the order
     * @return A map with key=> groupOrderBy or "hasNoGroupOrderBy"
     */
    @JvmStatic
    fun getGroupByOrdersMap(list: List<DispatchEntity>): HashMap<String, ArrayList<DispatchEntity>> {
        // Each dispatch lands in exactly one list, and input order is kept within each list.
        val hashMapGroupedDispatches: HashMap<String, ArrayList<DispatchEntity>> = HashMap()
        list.forEach {
            it.groupOrderBy?.let { orderKey ->
                if (orderKey.isNotEmpty()) {
                    if (!hashMapGroupedDispatches.containsKey(orderKey)) {
                        hashMapGroupedDispatches[orderKey] = arrayListOf()
                    }
                    hashMapGroupedDispatches[orderKey]?.add(it)
                } else {
                    if (!hashMapGroupedDispatches.containsKey("hasNoGroupOrderBy")) {
                        hashMapGroupedDispatches["hasNoGroupOrderBy"] = arrayListOf()
                    }
                    hashMapGroupedDispatches["hasNoGroupOrderBy"]?.add(it)
                }
            } ?: run {
                if (!hashMapGroupedDispatches.containsKey("hasNoGroupOrderBy")) {
                    hashMapGroupedDispatches["hasNoGroupOrderBy"] = arrayListOf()
                }
                hashMapGroupedDispatches["hasNoGroupOrderBy"]?.add(it)
            }
        }
        return hashMapGroupedDispatches
    }

    /**
     * All ungrouped dispatches plus the lowest-slot dispatch of each group, sorted by slot.
     */
    @JvmStatic
    fun getGroupedNotGroupedDispatches(hashmap: HashMap<String, ArrayList<DispatchEntity>>): ArrayList<DispatchEntity> {
        val listOfRelevantDispatches: ArrayList<DispatchEntity> = arrayListOf()
        // Every ungrouped dispatch is included individually, since it has no group to be
        // represented by.
        hashmap["hasNoGroupOrderBy"]?.let { dispatchesWithoutGroup ->
            listOfRelevantDispatches.addAll(dispatchesWithoutGroup)
        }

        hashmap.entries.forEach {
            // as we have already added the list with key"hasNoGroupOrderBy"
            if (it.key != "hasNoGroupOrderBy") {
                // Groups emptied by removeDispatchFromGroup are skipped. sortedBy is stable, so
                // among equal slots the earlier dispatch in the group is picked.
                hashmap[it.key]?.takeIf { group -> group.isNotEmpty() }?.let { group ->
                    listOfRelevantDispatches.add(group.sortedBy{ dispatchEntity -> dispatchEntity.slot }[0])
                }
            }
        }
        // The final slot sort mixes ungrouped dispatches and group representatives into one
        // ordering.
        return listOfRelevantDispatches.sortedBy { dispatchEntity -> dispatchEntity.slot }.toMutableList() as ArrayList<DispatchEntity>
    }

    /**
     * Extracts the ids from the dispatch
     * @return Collected IDS
     */
    @JvmStatic
    fun getListOfDispatchIds(list: List<DispatchEntity>): LongArray {
        // Ids keep the list's order, one per dispatch, duplicates included.
        return list.map { dispatchEntity -> dispatchEntity.id }.toLongArray()
    }

    /**
     * Extracts the ids from the dispatch from the Hashmap
     * @return Collected IDS
     */
    @JvmStatic
    fun getListOfDispatchIdsFromListOfOrders(
        hashmap: HashMap<String, ArrayList<DispatchEntity>>,
        longArray: LongArray): LongArray {
        // Ids are resolved against all groups flattened, and the first dispatch with a matching id
        // wins. Ids not found are silently dropped.
        val listOfDispatches: List<DispatchEntity> = hashmap.values.flatten()
        val listOfRelevantDispatches: MutableList<DispatchEntity> = arrayListOf()
        // An ungrouped id yields itself, while a grouped id yields its whole group. For example,
        // id 5 in group "A" holding 5 and 7 gives [5, 7]. Passing both 5 and 7 gives [5, 7, 5, 7].
        longArray.forEach { dispatchId ->
            listOfDispatches.find { it.id == dispatchId }?.let { dispatchEntity ->
                if (dispatchEntity.groupOrderBy.isNullOrEmpty()) {
                    listOfRelevantDispatches.add(dispatchEntity)
                } else {
                    // Grouped dispatches are found by their raw groupOrderBy, which is non-empty
                    // here and so matches the key used when building the map.
                    hashmap[dispatchEntity.groupOrderBy]?.let { listOfDispatchesInGroup  ->
                        if (listOfDispatchesInGroup.isNotEmpty()) {
                            listOfRelevantDispatches.addAll(listOfDispatchesInGroup)
                        }
                    }
                }
            }
        }
        return listOfRelevantDispatches.map { dispatchEntity -> dispatchEntity.id }.toLongArray()
    }

    @JvmStatic
    fun removeDispatchFromGroup(hashmap: HashMap<String, ArrayList<DispatchEntity>>, dispatchEntity: DispatchEntity): HashMap<String, ArrayList<DispatchEntity>> {
        // TextUtils.isEmpty treats null and "" alike, which reproduces the key choice made in
        // getGroupByOrdersMap.
        var orderKey: String? = dispatchEntity.groupOrderBy
        if (TextUtils.isEmpty(orderKey)) {
            orderKey = "hasNoGroupOrderBy"
        }
        val dispatchWithKey = hashmap[orderKey]
        // Matching by webId lets a different instance of the same dispatch be removed. Only the
        // first match goes, and the passed map itself is mutated and returned.
        val dispatchEntityFound = dispatchWithKey?.find { it.webId == dispatchEntity.webId }
        dispatchEntityFound?.let {
            hashmap[orderKey]?.remove(it)
        }
        return hashmap
    }


    @JvmStatic
    fun getListOfDispatchesFromIndividualGroupedOrders(hashmap: HashMap<String, ArrayList<DispatchEntity>>?, dispatchEntity: DispatchEntity): List<DispatchEntity> {
        // A null map or an unknown key both give a fresh empty list, which is not stored back into
        // the map.
        return hashmap?.let { dispatchesMap ->
            var orderKey: String? = dispatchEntity.groupOrderBy
            if (TextUtils.isEmpty(orderKey)) {
                orderKey = "hasNoGroupOrderBy"
            }
            dispatchesMap[orderKey] ?: arrayListOf()
        } ?: run {
            arrayListOf()
        }
    }

    @JvmStatic
    fun dispatchDoesNotHaveAnyGroupOrSingleDispatchInGroup(listOfDispatches: List<DispatchEntity>): Boolean {
        // An empty-string groupOrderBy still counts as a group here, so dispatches all with ""
        // return false once there are two or more.
        return listOfDispatches.isEmpty() ||
                listOfDispatches.size == 1 ||
                listOfDispatches.mapNotNull { it.groupOrderBy }.toSet().isEmpty()
    }


    @JvmStatic
    fun getIndexOfCurrentDispatchFromList(listOfDispatches: List<DispatchEntity>, findItem: DispatchEntity): Int {
        // Returns -1 when no dispatch shares the webId.
        val currentDispatchItem: DispatchEntity? = listOfDispatches.find { it.webId == findItem.webId }
        return listOfDispatches.indexOf(currentDispatchItem)
    }

    @JvmStatic
    fun getSortedListOfDispatchItems(listOfDispatches: List<DispatchEntity>): List<DispatchEntity> {
        // The sort is stable, so dispatches with equal slots keep their relative order.
        return listOfDispatches.sortedBy{ dispatchEntity -> dispatchEntity.slot }
    }
}
