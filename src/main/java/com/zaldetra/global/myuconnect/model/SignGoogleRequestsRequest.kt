package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/** The map image URLs that the backend is asked to sign. */
data class SignGoogleRequestsRequest(
    @SerializedName("urls")
    val urls: List<String>
)
