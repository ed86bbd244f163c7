package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** The traction battery of an electric or plug-in vehicle: charge, plug, range and charge times. */
@Keep
data class Battery(
    @SerializedName("distanceToEmpty")
    var distanceToEmpty: ValueUnit = ValueUnit(),
    @SerializedName("stateOfCharge")
    var stateOfCharge: Int? = null,
    @SerializedName("plugInStatus")
    var plugInStatus: Boolean? = null,
    @SerializedName("chargingStatus")
    var chargingStatus: String? = null,
    @SerializedName("totalRange")
    var totalRange: Int? = null,
    @SerializedName("chargingLevel")
    var chargingLevel: String? = null,
    @SerializedName("timeToFullyChargeL1")
    var timeToFullyChargeL1: Int? = null,
    @SerializedName("timeToFullyChargeL2")
    var timeToFullyChargeL2: Int? = null,
    @SerializedName("gasRange")
    var gasRange: Int? = null,
    @SerializedName("timeToFullyChargeL3")
    var timeToFullyChargeL3: Int? = null
)
