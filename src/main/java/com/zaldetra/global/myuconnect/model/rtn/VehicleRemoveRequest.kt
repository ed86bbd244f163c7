package com.zaldetra.global.myuconnect.model.rtn

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The removal of a vehicle from the account, with the reason the user gave. */
@Keep
data class VehicleRemoveRequest(
    @SerializedName("vin") val vin: String,
    @SerializedName("reason") val reason: RTNReason
)
