package com.zaldetra.global.myuconnect.model.voicecode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The answer (Base64) to the voice code security question [questionId], as the reset request sends it. */
@Keep
data class QnARequest(
    @SerializedName("answer") val answer: String,
    @SerializedName("questionId") val questionId: String?
) : Serializable
