package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One picture of the vehicle: which kind of view it is and its URL. */
@Keep
data class VehicleImageItem(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("preciseImageURL")
    val preciseImageURL: String? = null
)
