package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A location of a trip (start, end or a point of its route) and when the vehicle was there. */
@Keep
data class TripReportV2LocationResponse(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("timeStamp")
    val timeStamp: Long? = null,
    @SerializedName("locationName")
    val locationName: String? = null,
    @SerializedName("address")
    val address: TripReportV2AddressResponse? = null
)
