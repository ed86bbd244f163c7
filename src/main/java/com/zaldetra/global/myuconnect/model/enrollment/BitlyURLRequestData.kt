package com.zaldetra.global.myuconnect.model.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A scanned short link to expand. */
@Keep
data class BitlyURLRequestData(@SerializedName("bitlink_id") val bitlinkId: String)
