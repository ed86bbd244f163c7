package com.zaldetra.global.myuconnect.model.servicestatus

import java.io.Serializable

/** A requested service as the list shows it, with the currency of the visit. */
data class OriginalServiceAdapterItem(
    val currency: String?,
    val serviceData: OriginalService
) : Serializable
