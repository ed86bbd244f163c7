package com.zaldetra.global.myuconnect.model.sendandgo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.maps.model.LatLng
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import java.io.Serializable

/**
 * A place saved for a vehicle (a favourite, a past search or a contact's address), to send to the
 * vehicle: its name, address, position, place id (categoryID) and phone, and the charging station,
 * trail or search result it came from.
 */
@Keep
data class SendAndGoObject(
    @SerializedName("vin") val vin: String,
    @SerializedName("createdDate") val createdDate: Long,
    @SerializedName("queryType") val queryType: SendAndGoType,
    @SerializedName("objectType") val objectType: SendAndGoSearchType,
    @SerializedName("poiName") val poiName: String,
    @SerializedName("poiAddress") val poiAddress: String? = null,
    @SerializedName("latLng") val latLng: LatLng? = null,
    @SerializedName("categoryID") val categoryID: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("alvoTo") val alvoTo: AlvoToLocatorModel.JeepTrail? = null,
    @SerializedName("poiInfoProvider") val poiInfoProvider: PoiInfoProvider = PoiInfoProvider.UNKNOWN,
    @SerializedName("chargeStation") val chargeStation: ChargeStationLocatorModel.ChargeStation? = null,
    @SerializedName("placeResultDistance") val placeResultDistance: PlaceResultDistance? = null
) : Serializable {
    /** The place id the entry was saved under. */
    val placeId: String?
        get() = categoryID

    /** The saved position. */
    val poiCoordinates: LatLng?
        get() = latLng

    val type: SendAndGoType
        get() = queryType

    val searchType: SendAndGoSearchType
        get() = objectType
}
