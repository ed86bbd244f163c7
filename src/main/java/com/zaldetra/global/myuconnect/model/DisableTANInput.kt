package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/** The request that suppresses theft alarm notifications for a time, or ends the suppression. */
data class DisableTANInput(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("suppressionDuration")
    val suppressionDuration: SuppressionTime?,
    @SerializedName("pinAuth")
    val pinAuth: String
)
