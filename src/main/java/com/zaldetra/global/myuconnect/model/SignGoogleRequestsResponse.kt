package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/** The signed map image URLs, in the order they were asked for. */
data class SignGoogleRequestsResponse(
    @SerializedName("signedURLs")
    val signedURLs: List<String>?
)
