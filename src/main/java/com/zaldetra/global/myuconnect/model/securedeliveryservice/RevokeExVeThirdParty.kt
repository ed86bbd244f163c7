package com.zaldetra.global.myuconnect.model.securedeliveryservice

import com.google.gson.annotations.SerializedName

/** The request body that revokes the external-vehicle partners with the given application ids. */
data class RevokeExVeThirdParty(
    @SerializedName("appId")
    val appId: List<String>
)
