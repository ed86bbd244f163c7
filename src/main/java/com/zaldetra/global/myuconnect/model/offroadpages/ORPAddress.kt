package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Where an off-road trip took place: its municipality and country. */
@Keep
data class ORPAddress(
    @SerializedName("municipality")
    val municipality: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null
) : Serializable
