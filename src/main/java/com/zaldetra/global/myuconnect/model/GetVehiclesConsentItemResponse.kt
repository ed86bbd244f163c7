package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/** An external application the user let access the vehicle. */
data class GetVehiclesConsentItemResponse(
    @SerializedName("applicationName")
    val applicationName: String = "",
    @SerializedName("appId")
    val appId: String? = null
)
