package com.zaldetra.global.myuconnect.model.kiri

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The driving rewards of a plug-in hybrid: the coins in total and of the last trip and charge (with their
 * change), the week's electric distance and charging sessions, the battery and distance changes of the last
 * charge, when each happened and the subscription.
 */
@Keep
data class KiriPhevData(
    @SerializedName("timestampMS") val timestampMS: Long? = null,
    @SerializedName("timestampLastTripMS") val timestampLastTripMS: Long? = null,
    @SerializedName("timestampLastChargeMS") val timestampLastChargeMS: Long? = null,
    @SerializedName("totalCoins") val totalCoins: Int? = null,
    @SerializedName("coinTripLast") val coinTripLast: Int? = null,
    @SerializedName("coinChargeLast") val coinChargeLast: Int? = null,
    @SerializedName("coinTripDiff") val coinTripDiff: Double? = null,
    @SerializedName("coinChargeDiff") val coinChargeDiff: Double? = null,
    @SerializedName("weeklyKm") val weeklyKm: Double? = null,
    @SerializedName("chargingSessions") val chargingSessions: Int? = null,
    @SerializedName("deltaBattery") val deltaBattery: Double? = null,
    @SerializedName("deltaKm") val deltaKm: Double? = null,
    @SerializedName("subscriptionStatus") val subscriptionStatus: SubscriptionStatus? = null
)
