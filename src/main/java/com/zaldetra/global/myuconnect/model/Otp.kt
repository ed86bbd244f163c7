package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A request for a one-time code: the channels to send it by and what it is for. */
@Keep
data class Otp(
    @SerializedName("notificationPreference") val notificationPreference: List<NOTIF_PREFERENCE>,
    @SerializedName("otpScope") val otpScope: OTP_SCOPE? = null
)
