package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer of a call that only says it went through, with the server's message and status if any. */
@Keep
data class DefaultResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: String? = null
)
