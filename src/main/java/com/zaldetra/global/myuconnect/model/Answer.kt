package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The answer (Base64) to the security question [questionId]. */
@Keep
data class Answer(
    @SerializedName("answer") val answer: String,
    @SerializedName("questionId") val questionId: Long
) : Serializable
