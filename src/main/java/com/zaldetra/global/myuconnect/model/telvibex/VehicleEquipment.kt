package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The vehicle's build sheet: its paint and its equipment by kind. */
@Keep
data class VehicleEquipment(
    @SerializedName("paintInfo")
    val paintInfo: PaintInfo? = null,
    @SerializedName("standardEquipment")
    val standardEquipment: List<Equipment>? = null,
    @SerializedName("specialEquipment")
    val specialEquipment: List<Equipment>? = null,
    @SerializedName("dealerEquipment")
    val dealerEquipment: List<Equipment>? = null,
    @SerializedName("optionalEquipment")
    val optionalEquipment: List<Equipment>? = null
)
