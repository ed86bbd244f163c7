package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One entry of the bundled country list (raw/country_code.json): the country's code, name and telephone prefix. */
@Keep
data class CountryCode(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("dial_code")
    val dial_code: String? = null
)
