package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The preferences a vehicle allows: for each key, the values that may be chosen. */
@Keep
class VehiclePreferenceList : ArrayList<VehiclePreference>()

@Keep
data class VehiclePreference(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("values")
    val values: List<String>? = null
)
