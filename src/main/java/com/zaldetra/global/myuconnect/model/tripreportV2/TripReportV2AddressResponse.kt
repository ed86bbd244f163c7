package com.zaldetra.global.myuconnect.model.tripreportV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The street address of a trip location. */
@Keep
data class TripReportV2AddressResponse(
    @SerializedName("streetNumber")
    val streetNumber: String? = null,
    @SerializedName("streetName")
    val streetName: String? = null,
    @SerializedName("municipality")
    val municipality: String? = null,
    @SerializedName("countrySubdivision")
    val countrySubdivision: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("freeformAddress")
    val freeformAddress: String? = null,
    @SerializedName("localName")
    val localName: String? = null
)
