package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** The fuel level in percent and the distance the vehicle can still drive on it. */
@Keep
data class Fuel(
    @SerializedName("fuelAmountLevel")
    var fuelAmountLevel: Int? = null,
    @SerializedName("distanceToEmpty")
    var distanceToEmpty: ValueUnit = ValueUnit()
) {
    fun isEmpty(): Boolean = fuelAmountLevel == null && distanceToEmpty.isEmpty()
}
