package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The user's answer on one proposed service: approved or not, and the reason (its index) when rejected. */
@Keep
data class ConfirmedService(
    @SerializedName("id") val id: String?,
    @SerializedName("approved") val approved: Boolean,
    @SerializedName("rejectReason") val rejectReason: Int
)
