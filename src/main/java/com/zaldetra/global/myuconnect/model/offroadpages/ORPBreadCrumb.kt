package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One recorded point of an off-road trail: position, altitude, the vehicle's pitch and roll, and when. */
@Keep
data class ORPBreadCrumb(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("altitude")
    val altitude: Double? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("utcOffset")
    val utcOffset: Int? = null,
    @SerializedName("pitch")
    val pitch: Double? = null,
    @SerializedName("roll")
    val roll: Double? = null
) : Serializable
