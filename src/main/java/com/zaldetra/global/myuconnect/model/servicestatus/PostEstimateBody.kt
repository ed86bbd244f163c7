package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The ids of the proposed services the user wants an estimate for. */
@Keep
data class PostEstimateBody(@SerializedName("selectedServices") val selectedServices: List<String>)
