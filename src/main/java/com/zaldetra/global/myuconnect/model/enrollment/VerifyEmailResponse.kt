package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer to an e-mail verification: the call's state. */
@Keep
data class VerifyEmailResponse(@SerializedName("state") val state: String? = null)
