/*
 * Holds one row of load validation state that pairs a dispatch with an item. Its selection,
 * visibility, lock and quantity fields are mutable, and both quantities start at zero unless
 * passed.
 */
package me.elnetix.beetrack2.models

import me.elnetix.beetrack2.data.entity.DispatchEntity
import me.elnetix.beetrack2.data.entity.ItemEntity

data class LoadValidationModel(
        var type: Int,
        var dispatchEntity: DispatchEntity,
        var itemEntity: ItemEntity,
        var isSelected: Boolean,
        var canShowItem: Boolean,
        var loadQty: Int = 0,
        var totalQty: Int = 0,
        var isOrderLocked: Boolean,
)
