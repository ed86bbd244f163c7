package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A new PIN (Base64) set for the account. */
@Keep
data class PutPin(@SerializedName("pin") val pin: String)
