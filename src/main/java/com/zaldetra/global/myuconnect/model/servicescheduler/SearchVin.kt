package com.zaldetra.global.myuconnect.model.servicescheduler

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The dealer's customer record found for a VIN. */
@Keep
data class SearchVin(
    @SerializedName("customerId")
    val customerId: String? = null
)
