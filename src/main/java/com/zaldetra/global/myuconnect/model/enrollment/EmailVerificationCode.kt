package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The verification code the user got at an e-mail address, sent back to verify that address. */
@Keep
data class EmailVerificationCode(
    @SerializedName("email") val email: String,
    @SerializedName("code") val code: String
)
