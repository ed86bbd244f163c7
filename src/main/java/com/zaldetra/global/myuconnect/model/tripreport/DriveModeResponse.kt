package com.zaldetra.global.myuconnect.model.tripreport

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** How long (timeS, seconds) a trip was driven in one drive mode, as the trip report sends it. */
@Keep
data class DriveModeResponse(
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("timeS")
    val timeS: Long? = null
)
