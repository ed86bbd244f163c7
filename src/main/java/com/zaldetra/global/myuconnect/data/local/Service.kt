package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A service of a stored vehicle: whether it asks for the PIN, whether it is on, and its code. */
data class Service(
    @SerializedName("fetchPin")
    val fetchPin: Boolean? = null,
    @SerializedName("serviceEnabled")
    val serviceEnabled: Boolean = false,
    @SerializedName("service")
    val service: String = ""
) : Serializable
