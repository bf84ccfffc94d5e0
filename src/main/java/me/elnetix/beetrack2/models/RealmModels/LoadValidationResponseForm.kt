/*
 * Wraps the list of route form entries carried in a load validation response.
 */
package me.elnetix.beetrack2.models.RealmModels

data class LoadValidationResponseForm(
        val route_form: ArrayList<LoadValidationResponseData>,
)
