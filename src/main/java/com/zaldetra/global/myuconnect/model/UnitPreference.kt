package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The user's unit preference as the server keeps it: its key, the chosen units and the default. */
@Keep
data class UnitPreference(
    @SerializedName("key")
    val key: String?,
    @SerializedName("values")
    val values: ArrayList<String>?,
    @SerializedName("default")
    val default: String?
)
