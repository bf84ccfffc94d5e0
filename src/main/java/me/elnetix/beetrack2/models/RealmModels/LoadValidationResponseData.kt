/*
 * Holds one route form entry: its code, name, cast and position, several boolean flags, and group
 * ids kept in a Realm list.
 */
package me.elnetix.beetrack2.models.RealmModels

import io.realm.RealmList

data class LoadValidationResponseData(
        val code: String,
        val name: String,
        val cast:String,
        val position: Int,
        val contactless: Boolean,
        val show_in_signature: Boolean,
        val required: Boolean,
        val not_required_sign: Boolean,
        val guide_order_asc : Boolean,
        val group_ids: RealmList<String>,
        val upload_validation_by_scanner: Boolean
)
