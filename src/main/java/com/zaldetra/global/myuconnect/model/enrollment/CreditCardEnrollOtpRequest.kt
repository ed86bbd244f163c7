package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The request for the credit card enrollment: where its one-time code goes ([phoneNumber]), whether it is sent again,
 * whether a code is used at all, whether the user already confirmed it and the code the user typed.
 */
@Keep
data class CreditCardEnrollOtpRequest(
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("isResend") val isResend: Boolean,
    @SerializedName("useOtp") val useOtp: Boolean,
    @SerializedName("isVerified") val isVerified: Boolean,
    @SerializedName("otp") val otp: String?
)
