package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One service of a vehicle: its code (a VehicleServiceType name), whether it is on and whether it asks for the PIN. */
data class VehiclesServices(
    @SerializedName("service")
    val service: String,
    @SerializedName("serviceEnabled")
    val serviceEnabled: Boolean = false,
    @SerializedName("fetchPin")
    val fetchPin: Boolean? = null
) : Serializable
