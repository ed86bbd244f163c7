package com.zaldetra.global.myuconnect.model.servicescheduler

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The odometer reading the owner enters, sent to the server. */
@Keep
data class OdometerRequest(
    @SerializedName("odometerReading")
    val odometerReading: String? = null,
    @SerializedName("unit")
    val unit: String? = null
)

/** The last odometer reading the server holds for the vehicle. */
@Keep
data class OdometerResponse(
    @SerializedName("lastOdometerReading")
    val lastOdometerReading: String? = null
)
