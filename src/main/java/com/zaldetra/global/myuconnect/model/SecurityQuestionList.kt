package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The security questions the user sets, as the request sends them. */
@Keep
data class SecurityQuestionList(
    @SerializedName("securityQuestions") val securityQuestions: ArrayList<SecurityQuestion>
)
