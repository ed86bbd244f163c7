package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A security question of the account as the server holds it: its id and its text. */
@Keep
data class SecurityQuestionWithQuestionId(
    @SerializedName("questionId") val questionId: String? = null,
    @SerializedName("question") val question: String? = null
) : Serializable
