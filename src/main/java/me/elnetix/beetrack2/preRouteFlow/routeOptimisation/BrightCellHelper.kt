/*
 * Finds the first dispatch with a BrightCell keyword and builds the verification JSON for it. The
 * two functions share no state.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import com.google.gson.JsonObject

import me.elnetix.beetrack2.data.entity.DispatchEntity

object BrightCellHelper {

    @JvmStatic
    fun checkIsBrightCellIsAvailable(listOfDispatches: List<DispatchEntity> ): DispatchEntity? {
        // Returns the first dispatch in list order whose guide has a custom field named
        // brightcell_keyword, matched case-insensitively, with a non-blank value. A
        // whitespace-only value is skipped, and an empty list gives null.
        listOfDispatches.forEach { dispatch ->
            dispatch.dispatchGuide?.customFields?.firstOrNull {
                it.name.equals("brightcell_keyword",ignoreCase = true)
            }?.let {
                if (it.value.trim().isNotEmpty()){
                    return dispatch
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getBrightCellJsonPayload(userEnteredKeyword: String, dispatchEntity: DispatchEntity): JsonObject {
        val regex = "\\d+".toRegex()
        // Joins every digit run in the guide code, so "AB12-34" gives "1234". A code with no
        // digits gives "", which leaves verificacionSeguridad as an empty object.
        val codeWithNumbersOnly = regex.findAll(dispatchEntity.dispatchGuide.code).joinToString("") { it.value }
        val verificacionSeguridad = JsonObject()
        codeWithNumbersOnly?.let {
            if (codeWithNumbersOnly.isNotEmpty()){
                verificacionSeguridad.addProperty("codigoSeguridad",userEnteredKeyword)

                // The digits are sent as a number of any length.
                verificacionSeguridad.addProperty("idPedido", codeWithNumbersOnly.toBigInteger())
            }
        }
        val jsonObject = JsonObject()
        jsonObject.add("verificacionSeguridad", verificacionSeguridad)

        return jsonObject
    }
}
