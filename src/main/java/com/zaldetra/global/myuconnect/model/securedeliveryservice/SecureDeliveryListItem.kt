package com.zaldetra.global.myuconnect.model.securedeliveryservice

/**
 * A partner allowed to access the vehicle for secure delivery, as the list shows it: checked for
 * revocation once the selection is enabled.
 */
data class SecureDeliveryListItem(
    val partnerName: String,
    val mode: String?,
    val isExev: Boolean = false,
    val partnerId: String? = null,
    val accessDate: String? = null,
    var isCheckBoxChecked: Boolean = false,
    var checkboxEnabled: Boolean = false
)
