package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The address of the page that shows a vehicle's software update history. */
@Keep
data class OTAHistoryURLResponse(@SerializedName("url") val url: String? = null)
