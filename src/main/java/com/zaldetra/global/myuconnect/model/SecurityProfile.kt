package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's security questions with their answers and the new PIN (Base64), sent with the token of a validated OTP. */
@Keep
data class SecurityProfile(
    @SerializedName("securityQuestions") val securityQuestions: List<SecurityQuestion>,
    @SerializedName("pin") val pin: String,
    @SerializedName("token") val token: String
) : Serializable
