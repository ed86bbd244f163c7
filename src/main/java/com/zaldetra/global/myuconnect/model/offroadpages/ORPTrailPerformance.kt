package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The steepest roll and pitch (degrees) and the highest and lowest altitudes reached on a trail. */
@Keep
data class ORPTrailPerformance(
    @SerializedName("maxRoll")
    val maxRoll: Double? = null,
    @SerializedName("maxPitch")
    val maxPitch: Double? = null,
    @SerializedName("maxAltitude")
    val maxAltitude: Double? = null,
    @SerializedName("minAltitude")
    val minAltitude: Double? = null
) : Serializable
