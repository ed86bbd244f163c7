package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer to an enrollment code (QR or SMS one-time code): whether it is valid. */
@Keep
data class EnrollmentQRCodeValidateResponse(@SerializedName("valid") val valid: Boolean = false)
