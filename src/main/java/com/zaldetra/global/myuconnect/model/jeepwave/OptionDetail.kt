package com.zaldetra.global.myuconnect.model.jeepwave

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One option of a loyalty contract: the oil changes and tire rotations it gives, and how many are left. */
@Keep
data class OptionDetail(
    @SerializedName("totalOilChanges") val totalOilChanges: Double? = null,
    @SerializedName("remainingOilChanges") val remainingOilChanges: Double? = null,
    @SerializedName("totalTireRotation") val totalTireRotation: Double? = null,
    @SerializedName("remainingTireRotation") val remainingTireRotation: Double? = null
) : Serializable
