package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The pictures of a vehicle; the first one is shown. */
@Keep
data class VehiclesImageResponse(
    @SerializedName("items")
    val items: ArrayList<VehicleImageItem>? = null
)
