package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The vehicle a notification is about, as its text names it (make and model). */
data class VehicleProfile(
    @SerializedName("make")
    val make: String? = null,
    @SerializedName("model")
    val model: String? = null
) : Serializable
