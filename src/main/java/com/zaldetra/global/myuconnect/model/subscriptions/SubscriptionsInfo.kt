package com.zaldetra.global.myuconnect.model.subscriptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The vehicle's promotions and running subscriptions, as last read from the server. */
@Keep
data class SubscriptionsInfo(
    @SerializedName("promotions")
    val promotions: List<SubscriptionsPromotion> = emptyList(),
    @SerializedName("subscriptions")
    val subscriptions: List<SubscriptionsProduct> = emptyList()
) {
    /** How many subscriptions and promotions the server lists for the vehicle. */
    fun countValidSubscriptions(): Int = subscriptions.size + promotions.size
}
