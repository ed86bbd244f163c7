package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One call centre of a vehicle's assistance settings: its type and category, the numbers to call
 * (primaryNumber first, secondaryNumber when the primary one is blank) and where it answers.
 */
data class CallCenter(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("callCenterType")
    val callCenterType: String? = null,
    @SerializedName("settingCategory")
    val settingCategory: String? = null,
    @SerializedName("callType")
    val callType: String? = null,
    @SerializedName("primaryNumber")
    val primaryNumber: String? = null,
    @SerializedName("secondaryNumber")
    val secondaryNumber: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("deepLink")
    val deepLink: String? = null
) : Serializable
