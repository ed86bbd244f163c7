package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A security question the user wrote, with its answer (Base64). */
@Keep
data class SecurityQuestion(
    @SerializedName("question") val question: String,
    @SerializedName("answer") val answer: String
) : Serializable
