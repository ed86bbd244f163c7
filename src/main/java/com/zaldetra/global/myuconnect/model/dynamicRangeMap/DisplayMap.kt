package com.zaldetra.global.myuconnect.model.dynamicRangeMap

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Whether the range map is to be shown (value) and why, and whether the charge or fuel level is
 * low, in which case the map warns instead of drawing the range, and whether the range it would draw is
 * out of date.
 */
@Keep
data class DisplayMap(
    @SerializedName("reason")
    val reason: Reason? = Reason.DEFAULT,
    @SerializedName("value")
    val value: Boolean = false,
    @SerializedName("isLowLevel")
    @get:JvmName("lowLevel")
    val isLowLevel: Boolean = false,
    @SerializedName("isOutDated")
    @get:JvmName("outDated")
    val isOutDated: Boolean = false
) {
    fun isLowLevel(): Boolean = isLowLevel

    fun isOutDated(): Boolean = isOutDated
}
