package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A new vehicle PIN (Base64), set with the answers to the user's security questions. */
@Keep
data class ResetPin(
    @SerializedName("answers") val answers: List<Answer>,
    @SerializedName("pin") val pin: String
) : Serializable
