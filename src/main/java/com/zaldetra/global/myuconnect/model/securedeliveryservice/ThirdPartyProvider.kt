package com.zaldetra.global.myuconnect.model.securedeliveryservice

import com.google.gson.annotations.SerializedName

/** A partner with access to the vehicle: its name, when access was given and the modes it holds. */
data class ThirdPartyProvider(
    @SerializedName("name")
    val name: String?,
    @SerializedName("accessDate")
    val accessDate: Long?,
    @SerializedName("authorizations")
    val authorizations: List<Authorization>?
)
