package com.zaldetra.global.myuconnect.model.enrollment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's answer to the privacy policy, sent with a completed profile. */
data class PrivacyPolicy(
    @SerializedName("registration")
    val registration: LegalContent? = null
) : Serializable
