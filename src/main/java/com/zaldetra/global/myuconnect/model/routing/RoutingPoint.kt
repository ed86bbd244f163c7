package com.zaldetra.global.myuconnect.model.routing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A point a route starts, stops or ends at. */
@Keep
data class RoutingPoint(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
) : Serializable
