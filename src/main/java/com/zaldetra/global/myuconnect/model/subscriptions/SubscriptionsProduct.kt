package com.zaldetra.global.myuconnect.model.subscriptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One subscription of the vehicle, with its start and end dates as shown to the user. */
@Keep
data class SubscriptionsProduct(
    @SerializedName("creationDate")
    val creationDate: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null
)
