/*
 * Callbacks that load-validation list rows call when an item or dispatch checkbox changes, when an
 * item row is tapped, or when a locked dispatch is checked.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters

import me.elnetix.beetrack2.models.LoadValidationModel

interface CheckBoxListener {
    fun onItemCheck(loadValidationModel: LoadValidationModel, isChecked: Boolean, itemId: Int)
    fun onDispatchCheck(loadValidationModel: LoadValidationModel, isChecked: Boolean, dispatchId: Int)
    fun onItemClick(itemId: Int, loadValidationModel: LoadValidationModel)
    fun unlockDispatch(orderId: Int, loadValidationModel: LoadValidationModel)
}
