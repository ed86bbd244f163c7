package com.zaldetra.global.myuconnect.model.sendandgo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A prepared send-and-go destination body (VehicleDestinationRequest sends it as it is): the same command, place and
 * route preference that the request otherwise writes by hand.
 */
@Keep
data class SendAndGoRequest(
    @SerializedName("command") val command: String = "SDV",
    @SerializedName("params") val params: Params
) {
    @Keep
    data class Params(
        @SerializedName("location") val location: Location,
        @SerializedName("routePreference") val routePreference: String = "Fast",
        @SerializedName("poiInfoProvider") val poiInfoProvider: PoiInfoProvider?
    )

    /** The place: its id and position, and its name, description, address and phone number when known. */
    @Keep
    data class Location(
        @SerializedName("placeid") val placeId: String?,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?,
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("address") val address: String? = null,
        @SerializedName("phoneNumber") val phoneNumber: String? = null
    )
}
