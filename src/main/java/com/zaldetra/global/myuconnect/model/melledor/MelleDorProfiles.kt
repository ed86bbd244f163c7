package com.zaldetra.global.myuconnect.model.melledor

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The names of the eco-coaching driver profiles kept for a vehicle. */
@Keep
data class MelleDorProfiles(
    @SerializedName("profiles")
    val profiles: List<String> = emptyList()
)
