package com.zaldetra.global.myuconnect.model.sendandgo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A prepared send & go command, sent as the body of VehicleDestinationRequest: the same "SDV" command the
 * request otherwise writes by hand (the destination, the route preference and the place provider).
 */
@Keep
data class SendAndGoRequest(
    val command: String,
    val params: Params
) {
    @Keep
    data class Params(
        val location: Location,
        val routePreference: String,
        val poiInfoProvider: PoiInfoProvider?
    )

    @Keep
    data class Location(
        @SerializedName("placeid") val placeId: String?,
        val latitude: Double?,
        val longitude: Double?,
        val name: String?,
        val description: String?,
        val address: String?,
        val phoneNumber: String?
    )
}
