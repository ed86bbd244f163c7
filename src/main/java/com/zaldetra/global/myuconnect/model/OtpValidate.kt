package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The one-time code the user typed, sent for validation. */
@Keep
class OtpValidate {
    @SerializedName("otp") var otp: String? = null
    @SerializedName("otpScope") var otpScope: OTP_SCOPE? = null
}
