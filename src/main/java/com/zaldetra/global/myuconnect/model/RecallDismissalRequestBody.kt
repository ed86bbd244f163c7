package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The recall the user dismisses, by its campaign number. */
@Keep
data class RecallDismissalRequestBody(@SerializedName("idNumber") val idNumber: String)
