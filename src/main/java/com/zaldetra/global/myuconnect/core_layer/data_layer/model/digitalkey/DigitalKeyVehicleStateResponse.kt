package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The vehicle's answer on its digital key: whether the phone is paired with it. */
@Keep
data class DigitalKeyVehicleStateResponse(@SerializedName("vehicleState") val vehicleState: DigitalKeyVehicleState)
