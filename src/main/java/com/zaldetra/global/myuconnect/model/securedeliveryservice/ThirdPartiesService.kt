package com.zaldetra.global.myuconnect.model.securedeliveryservice

import com.google.gson.annotations.SerializedName

/** A service and the partners authorised for it. */
data class ThirdPartiesService(
    @SerializedName("service")
    val service: String?,
    @SerializedName("providers")
    val providers: List<ThirdPartyProvider>?
)
