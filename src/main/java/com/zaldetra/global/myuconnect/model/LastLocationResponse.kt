package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import java.io.Serializable

/** The last position a vehicle reported. */
data class LastLocationResponse(
    @SerializedName("timeStamp")
    val timeStamp: Long = 0L,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("altitude")
    val altitude: Double = 0.0,
    @SerializedName("isLocationApprox")
    val isLocationApprox: Boolean = false,
    @SerializedName("bearing")
    val bearing: Double = 0.0
) : Serializable {
    /** The same position, read back from the local store. */
    constructor(location: LastKnownLocation) : this(
        location.timeStamp, location.longitude, location.latitude, location.altitude,
        location.isLocationApprox, location.bearing
    )

    /** True when the position is a real coordinate (inside the valid ranges and not 0,0). */
    val isValidCoords: Boolean
        get() = latitude in -90.0..90.0 && longitude in -180.0..180.0 && !(latitude == 0.0 && longitude == 0.0)
}
