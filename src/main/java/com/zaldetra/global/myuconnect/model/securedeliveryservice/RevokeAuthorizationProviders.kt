package com.zaldetra.global.myuconnect.model.securedeliveryservice

import com.google.gson.annotations.SerializedName

/** The request body that revokes the named secure-delivery partners. */
data class RevokeAuthorizationProviders(
    @SerializedName("providers")
    val providers: List<String>
)
