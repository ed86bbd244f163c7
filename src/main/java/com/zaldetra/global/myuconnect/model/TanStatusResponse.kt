package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Whether the vehicle's theft alarm notifications are suppressed, for how long, and until when (epoch ms). */
data class TanStatusResponse(
    @SerializedName("suppressionStatus")
    val suppressionStatus: SuppressionStatus? = null,
    @SerializedName("suppressionDuration")
    val suppressionDuration: SuppressionTime? = null,
    @SerializedName("suppressionTimestamp")
    val suppressionTimestamp: Long = 0L
) : Serializable {
    /** True when the server told nothing about the suppression. */
    fun isEmpty(): Boolean = suppressionStatus == null && suppressionDuration == null && suppressionTimestamp == 0L
}
