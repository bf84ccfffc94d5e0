package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import me.elnetix.beetrack2.data.entity.DispatchEntity
import me.elnetix.beetrack2.models.GroupByAddress

object ChooseOrdersSingleton {
    /**
     * The data model for the ChooseOrders.
     * List of [ChooseOrdersDataModel]
     * Empty by default
     * */
    var mutableGroupByAddressList: MutableList<ChooseOrdersDataModel> = ArrayList()

    /**
     * The data model for the ChooseOrders.
     * List of [ChooseOrdersDataModel]
     * Empty by default
     * This is the list of the applied orders with their slot indexes
     * */
    var mutableGroupByAddressListForApplied: MutableList<ChooseOrdersDataModel> = ArrayList()

    /**
     * This is the list of dispatches where the geo ref is not found
     * Empty By Default
     * this is for applied
     * */
    var notGeoReferencedForApplied: MutableList<DispatchEntity> = ArrayList()

    /**
     *
     * This is the list of the previous Clicked Markers
     * Empty By default
     * */
    var previousMarkerPinClickedList: MutableList<GroupByAddress> = ArrayList()

    /**
     * This is the start marker pin LatLng , Address etc
     * */

    var startMarkerPinDataModel: ChooseOrdersDataModel? = null

    /**
     * This is the end marker pin LatLng , Address etc
     * */

    var endMarkerPinDataModel: ChooseOrdersDataModel? = null

    /**
     * This is the whole list of Dispatches which is always current
     * */

    var dispatchesList: List<DispatchEntity> = listOf()

    /**
     *
     * This is the Updated list of the dispatches with Slot Positions( this is for all the Dispatch Entities)
     * */

    var updatedDispatchesListWithSlotPositions: MutableList<DispatchEntity> = ArrayList()

    /**
     * This is the list comprised of not geo referenced dispatches
     * */

    var notGeoReferencedDispatchesList: MutableList<DispatchEntity> = ArrayList()

    /**
     *
     * This is the list of Dispatches with slot positions set after applying
     * */

    var updatedSlotPositionsWRT: List<DispatchEntity> = ArrayList()


    fun addNotGeoReferApplied(dispatch: DispatchEntity) {
        notGeoReferencedForApplied.add(dispatch)
    }

    fun addNotGeoReferencedDispatches(dispatch: DispatchEntity) {
        notGeoReferencedDispatchesList.add(dispatch)
    }

    fun getNotGeoReferApplied(): List<DispatchEntity> {
        return notGeoReferencedForApplied
    }

    fun getMutableGroupByAddressApplied(): MutableList<ChooseOrdersDataModel> {
        // Returns a new sorted list, so adding to or removing from it leaves the stored applied
        // list unchanged.
        return mutableGroupByAddressListForApplied.sortedBy { it.groupByAddress.slotIndex }.toMutableList()
    }


    fun getNotGeoReferencedDispatches(): List<DispatchEntity> {
        return notGeoReferencedDispatchesList
    }

    fun setDispatchesListFromRoute(value: List<DispatchEntity>) {
        dispatchesList = value
    }

    fun setDispatchesListOnRoute(value: List<DispatchEntity>) {
        // Serializes with only @Expose fields, then reads back with a plain Gson, so each copy
        // keeps just the exposed fields and is a separate object from the caller's entity.
        val gsonBuilder = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val gson = Gson()
        val mutableListDisp: MutableList<DispatchEntity> = mutableListOf()
        value.forEach {
            mutableListDisp.add(gson.fromJson(gsonBuilder.toJson(it), DispatchEntity::class.java))
        }
        // Replaces the whole list; the copies mean slot edits made later do not reach the objects
        // passed in.
        dispatchesList = mutableListDisp
    }

    fun getDispatchesListFromRoute(): List<DispatchEntity> {
        return dispatchesList
    }

    fun getPreviousMarkerClicked(): List<GroupByAddress> {
        return previousMarkerPinClickedList
    }

    fun getPreviousMarker(): GroupByAddress? {
        return previousMarkerPinClickedList.lastOrNull()
    }

    fun setPreviousMarkerClicked(value: GroupByAddress?): Boolean {
        var successFull = false
        value?.let {
            // A Gson round trip stores a separate copy, so later changes to the clicked marker do
            // not alter the recorded history.
            val gson = Gson()
            val gsonSelectedDispatch =
                gson.fromJson(gson.toJson(value), GroupByAddress::class.java)
            previousMarkerPinClickedList.add(gsonSelectedDispatch!!)
            successFull = true
        }
        // False only when the value is null, in which case nothing is added.
        return successFull
    }

    /**
     * Finds the data model whose address has the same LatLng
     */

    fun getChooseOrdersDataModelByGroupByAddress(groupByAddress: GroupByAddress?): ChooseOrdersDataModel? {
        // A null argument compares against a null LatLng rather than returning null outright.
        return mutableGroupByAddressList.find { it.groupByAddress.latLng == groupByAddress?.latLng }
    }


    /**
     * Returns the data models with the same order type
     */

    fun getListChooseOrdersDataModelByGroupByAddress(groupByAddress: GroupByAddress?): List<ChooseOrdersDataModel> {
        // A null argument matches entries whose orderType equals null.
        return mutableGroupByAddressList.filter { it.groupByAddress.orderType == groupByAddress?.orderType }
    }

    /**
     * This is used when we need to check the order Category for the selected start marker pin clicked
     */

    fun setStartMarkerDataModel(value: ChooseOrdersDataModel?) {
        startMarkerPinDataModel = value
    }

    /**
     * This is used when we need to check the order Category for the selected start marker pin clicked
     */

    fun getStartMarkerDataModel(): ChooseOrdersDataModel? {
        return startMarkerPinDataModel
    }

    /**
     * This is used when we need to check the order Category for the selected end marker pin clicked
     */

    fun setEndMarkerDataModel(value: ChooseOrdersDataModel?) {
        endMarkerPinDataModel = value
    }

    /**
     * This is used when we need to check the order Category for the selected end marker pin clicked
     */

    fun getEndMarkerDataModel(): ChooseOrdersDataModel? {
        return endMarkerPinDataModel
    }

    fun setBothStartAndEndMarkerDataModel(value: ChooseOrdersDataModel?) {
        // Both markers then point to the same data model object.
        startMarkerPinDataModel = value
        endMarkerPinDataModel = value
    }

    /**
     * Appends the addresses to the data models
     * */

    fun setMutableGroupByAddress(mutableGroupByAddressList: List<GroupByAddress>) {
        // Appends without clearing, so calling it again with the same addresses adds duplicates.
        mutableGroupByAddressList.forEach { this.mutableGroupByAddressList.add(ChooseOrdersDataModel(it)) }
    }

    /**
     * Rebuilds the applied list and assigns the slot indexes
     * */

    fun setMutableGroupByAddressApplied(mutableGroupByAddressList: List<GroupByAddress>) {
        // The applied list is always rebuilt from empty, so calling this twice does not duplicate
        // entries.
        mutableGroupByAddressListForApplied = mutableListOf()
        if (getFirstOrders().isEmpty() && getLastOrders().isEmpty()) {
            // With no first or last orders, slots follow input order from 1, e.g. three addresses
            // get 1, 2, 3. The passed GroupByAddress objects are changed in place.
            var slotIndex = 0
            this.mutableGroupByAddressListForApplied =
                mutableGroupByAddressList.map {
                    slotIndex += 1
                    it.slotIndex = slotIndex
                    ChooseOrdersDataModel(it)
                }.toMutableList()
        } else {
            mutableGroupByAddressList.forEach { groupByAddress ->
                getFirstOrders().find { it.groupByAddress.latLng == groupByAddress.latLng }?.let {
                    groupByAddress.slotIndex = it.groupByAddress.slotIndex
                    val mutableList = mutableGroupByAddressListForApplied.toMutableList()
                    mutableList.add(ChooseOrdersDataModel(groupByAddress))
                    mutableGroupByAddressListForApplied = mutableList
                }

                getLastOrders().find { it.groupByAddress.latLng == groupByAddress.latLng }?.let {
                    groupByAddress.slotIndex = it.groupByAddress.slotIndex
                    val mutableList = mutableGroupByAddressListForApplied.toMutableList()
                    mutableList.add(ChooseOrdersDataModel(groupByAddress))
                    mutableGroupByAddressListForApplied = mutableList
                }
            }
            // maxBy throws on an empty list, hence the isNotEmpty check and the fallback of 0.
            val firstOrdersCount =
                if (getFirstOrders().isNotEmpty()) getFirstOrders()
                    .maxBy { it.groupByAddress.slotIndex }.groupByAddress.slotIndex else 0
            var newIndex = firstOrdersCount
            // Only addresses that are neither first nor last orders are numbered, continuing after the highest
            // first-order slot; e.g. first orders ending at slot 2 give the rest 3, 4, and so on.
            mutableGroupByAddressList.forEach { groupByAddress ->
                if (getFirstOrders().none { it.groupByAddress.latLng == groupByAddress.latLng } &&
                    getLastOrders().none { it.groupByAddress.latLng == groupByAddress.latLng }) {
                    newIndex += 1
                    groupByAddress.slotIndex = newIndex
                    val mutableList = mutableGroupByAddressListForApplied.toMutableList()
                    mutableList.add(ChooseOrdersDataModel(groupByAddress))
                    mutableGroupByAddressListForApplied = mutableList
                }
            }
        }
    }

    fun bothSameOrders() {
        val list = mutableListOf<GroupByAddress>()
        mutableGroupByAddressList.forEach {
            list.add(it.groupByAddress)
        }
        // Rebuilds the applied list from every stored address, whatever its order type.
        setMutableGroupByAddressApplied(list)
    }

    fun getMutableGroupByAddress(): List<ChooseOrdersDataModel> {
        return mutableGroupByAddressList
    }

    fun getGuideCodesList(): ArrayList<String> {
        // First and last orders come before the not geo referenced dispatches in the returned
        // codes.
        val groupByAddress = getFirstOrders() + getLastOrders()
        val notAligned = mutableListOf<DispatchEntity>()
        groupByAddress.forEach {
            notAligned.addAll(it.groupByAddress.dispatchEntityList)
        }
        notAligned.addAll(getNotGeoReferencedDispatches())
        // The cast holds because toMutableList returns an ArrayList in the Kotlin standard
        // library.
        return notAligned.map { it.dispatchGuide.code }.toMutableList() as ArrayList<String>
    }

    /**
     * Numbers the dispatches in slot order; the not geo referenced ones all get the last slot
     * */
    fun updateSlotPositions(): List<DispatchEntity> {
        // Slots count dispatches, not addresses: groups holding 2 and 3 dispatches give slots 1 to
        // 5.
        var slotValue = 0
        val listUpdatedWithSlotPositions: MutableList<DispatchEntity> = mutableListOf()
        // Sorting by slot index keeps the numbering in applied order whatever order the list was
        // filled in.
        this.mutableGroupByAddressListForApplied.sortedBy { it.groupByAddress.slotIndex }.forEach {
            it.groupByAddress.dispatchEntityList.forEach { dispatchEntity ->
                slotValue += 1
                // The stored dispatch entities are updated in place as well as being collected.
                dispatchEntity.slot = slotValue
                listUpdatedWithSlotPositions += dispatchEntity
            }
        }
        if (notGeoReferencedDispatchesList.isNotEmpty()) {
            // Every not geo referenced dispatch gets the last slot number used, 5 in the example
            // above, or 0 when the applied list holds no dispatches.
            notGeoReferencedDispatchesList.forEach { dispatchEntity ->
                dispatchEntity.slot = slotValue
                // The original entity gets the slot too, but the result holds a Gson copy of it.
                val gson = Gson()
                listUpdatedWithSlotPositions += gson.fromJson(
                    gson.toJson(dispatchEntity),
                    DispatchEntity::class.java
                )
            }
        }
        // Replaced each call, so the getter below shows the latest numbering.
        updatedDispatchesListWithSlotPositions = listUpdatedWithSlotPositions

        return listUpdatedWithSlotPositions
    }

    @JvmStatic
    fun getUpdatedDispatchesWithSlotPositions(): List<DispatchEntity> {
        return updatedDispatchesListWithSlotPositions
    }

    fun getDeFaultOrdersWithoutSlots(): List<ChooseOrdersDataModel> {
        return mutableGroupByAddressList.filter { it.groupByAddress.orderType == 0 }
    }

    fun getFirstOrders(): List<ChooseOrdersDataModel> {
        return mutableGroupByAddressList.filter { it.groupByAddress.orderType == 1 }
    }

    fun getLastOrders(): List<ChooseOrdersDataModel> {
        return mutableGroupByAddressList.filter { it.groupByAddress.orderType == 2 }
    }

    fun updatedSlotPositionsWRTGeoRefAfterApplied(dispatchesList: List<DispatchEntity>) {
        updatedSlotPositionsWRT = dispatchesList
    }

    fun getUpdatedSlotPositionsWRTGeoRefAfterApplied(): List<DispatchEntity> {
        return updatedSlotPositionsWRT
    }

    @JvmStatic
    fun onClear() {
        // Fresh instances are assigned instead of clearing, so lists already returned by the
        // getters keep their contents.
        mutableGroupByAddressList = ArrayList()
        mutableGroupByAddressListForApplied = ArrayList()
        notGeoReferencedForApplied = ArrayList()
        previousMarkerPinClickedList = ArrayList()
        startMarkerPinDataModel = null
        endMarkerPinDataModel = null
        dispatchesList = listOf()
        updatedDispatchesListWithSlotPositions = ArrayList()
        notGeoReferencedDispatchesList = ArrayList()
        updatedSlotPositionsWRT = listOf()
    }

}
