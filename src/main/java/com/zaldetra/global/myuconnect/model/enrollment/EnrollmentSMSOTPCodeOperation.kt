package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An enrollment one-time code received by SMS and the operation it is sent for. */
@Keep
data class EnrollmentSMSOTPCodeOperation(
    @SerializedName("code") val code: String,
    @SerializedName("operation") val operation: String
)
