package com.zaldetra.global.myuconnect.model.kiri

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The driving rewards of an electric vehicle: coins in total and from the last trip, when, and the subscription. */
@Keep
data class KiriBevData(
    @SerializedName("timestampMS") val timestampMS: Long? = null,
    @SerializedName("coinsVariation") val coinsVariation: Int? = null,
    @SerializedName("totalCoins") val totalCoins: Int? = null,
    @SerializedName("subscriptionStatus") val subscriptionStatus: SubscriptionStatus? = null
)
