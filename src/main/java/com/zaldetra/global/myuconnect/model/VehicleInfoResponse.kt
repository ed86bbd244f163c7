/*
 * Wraps EV and vehicle status data; defaults supply an EvInfo with an empty Battery and zero time,
 * and a VehicleInfo with zero timestamp and wheelCount.
 */
package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VehicleInfoResponse(
    @SerializedName("evInfo")
    val evInfo: EvInfo = EvInfo(Battery(), 0L,null,
        null,null, null,
        null, null,null),
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("vehicleInfo")
    var vehicleInfo: VehicleInfo =VehicleInfo(timestamp = 0L, wheelCount = 0)
)
