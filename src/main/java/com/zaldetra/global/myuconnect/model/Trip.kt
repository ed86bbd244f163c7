package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** One trip summary of a vehicle status (the current one or a period), by name. */
@Keep
data class Trip(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("totalDistance")
    var totalDistance: ValueUnit? = null,
    @SerializedName("totalElectricDistance")
    var totalElectricDistance: ValueUnit? = null,
    @SerializedName("totalHybridDistance")
    var totalHybridDistance: ValueUnit? = null,
    @SerializedName("energyUsed")
    var energyUsed: ValueUnit? = null,
    @SerializedName("averageEnergyUsed")
    var averageEnergyUsed: ValueUnit? = null
)
