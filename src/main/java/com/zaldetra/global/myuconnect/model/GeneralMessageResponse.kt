package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer of a call that returns only a message. */
@Keep
data class GeneralMessageResponse(
    @SerializedName("message")
    val message: String? = null
)
