package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The enrollment code the user scanned or typed, sent for validation. */
@Keep
data class EnrollmentQRCode2FACode(@SerializedName("code") val code: String)
