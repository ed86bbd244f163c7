package com.zaldetra.global.myuconnect.model.offroadpagesV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The steepest roll and pitch and the highest altitude of the best trail of a day. */
@Keep
data class ORPBestDayPerformance(
    @SerializedName("maxRoll")
    val maxRoll: Double? = null,
    @SerializedName("maxPitch")
    val maxPitch: Double? = null,
    @SerializedName("maxAltitude")
    val maxAltitude: Double? = null
) : Serializable
