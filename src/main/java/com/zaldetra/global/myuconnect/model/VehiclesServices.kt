package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.data.local.Service
import java.io.Serializable

/**
 * One service of a vehicle: its code (a VehicleServiceType name), whether it is on and whether it asks for the PIN;
 * as a dashboard entry also whether it is selected and shown as a tile, and of which service type.
 */
data class VehiclesServices(
    @SerializedName("service")
    val service: String,
    val isSelected: Boolean = false,
    val tile: Boolean = false,
    val serviceType: String? = null,
    @SerializedName("serviceEnabled")
    val serviceEnabled: Boolean = false,
    @SerializedName("fetchPin")
    val fetchPin: Boolean? = null,
    val subscribed: Boolean = false
) : Serializable {
    constructor(service: String, enabled: Boolean, subscribed: Boolean) :
        this(service, serviceEnabled = enabled, subscribed = subscribed)

    constructor(service: Service) : this(service.service, serviceEnabled = service.serviceEnabled, fetchPin = service.fetchPin)
}
