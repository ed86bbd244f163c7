/*
 * Data class carrying an optional partnerID that defaults to null.
 */
package com.zaldetra.global.myuconnect.model

data class PromoDeeplinkData (
    val partnerID: String? = null
)
