package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The vehicle's paint: colour name, sales and paint codes and the touch-up stick part number. */
@Keep
data class PaintInfo(
    @SerializedName("colorName")
    val colorName: String? = null,
    @SerializedName("salesCode")
    val salesCode: String? = null,
    @SerializedName("paintCode")
    val paintCode: String? = null,
    @SerializedName("partNumber")
    val partNumber: String? = null
)
