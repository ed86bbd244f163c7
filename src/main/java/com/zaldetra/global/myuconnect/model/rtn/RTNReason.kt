package com.zaldetra.global.myuconnect.model.rtn

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A reason the user can give for removing a vehicle: its id and its text (the user's own text for the custom one). */
@Keep
data class RTNReason(
    @SerializedName("reasonId") val reasonId: String,
    @SerializedName("reason") val reason: String?
)
