package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The distance the vehicle has driven, as text, and its unit. */
@Keep
data class Odometer(
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("unit")
    var unit: String? = null
) {
    fun isEmpty(): Boolean = value.isNullOrEmpty()
}
