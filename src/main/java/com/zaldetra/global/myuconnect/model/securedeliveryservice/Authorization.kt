package com.zaldetra.global.myuconnect.model.securedeliveryservice

import com.google.gson.annotations.SerializedName

/** An access mode granted to a partner, and whether it is granted. */
data class Authorization(
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("authorized")
    val authorized: Boolean?
)
