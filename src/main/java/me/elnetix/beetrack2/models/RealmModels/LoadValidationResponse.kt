/*
 * Top-level load validation reply: a status string plus the wrapped form.
 */
package me.elnetix.beetrack2.models.RealmModels

data class LoadValidationResponse(
        val status:     String,
        val response:   LoadValidationResponseForm
)
