package com.zaldetra.global.myuconnect.model.securedeliveryservice

import com.google.gson.annotations.SerializedName

/** The partners authorised on one vehicle, by service. */
data class AuthorizedThirdPartiesResponse(
    @SerializedName("vin")
    val vin: String?,
    @SerializedName("services")
    val services: List<ThirdPartiesService>?
)
