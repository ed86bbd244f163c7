package com.zaldetra.global.myuconnect.model.dealer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A dealer as the dealer calls return it: who and where it is, how far, how to reach it, whether it
 * is the user's preferred dealer, whether it takes service appointments online (serviceScheduling,
 * ossDealerId) and the services it offers. Kept per vehicle in `preferred_dealer`.
 */
@Keep
data class GetMyDealerResponse(
    @SerializedName("dealerId")
    val dealerId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("website")
    val website: String? = null,
    @SerializedName("distance")
    var distance: String? = null,
    @SerializedName("distanceInMeters")
    var distanceInMeters: Long? = null,
    @SerializedName("preferred")
    var preferred: Boolean? = null,
    @SerializedName("serviceScheduling")
    val serviceScheduling: Boolean? = null,
    @SerializedName("ossDealerId")
    val ossDealerId: String? = null,
    @SerializedName("services")
    val services: List<String>? = null,
    @SerializedName("dealerServices")
    val dealerServices: List<DealerServices>? = null,
    @SerializedName("departments")
    val departments: Departments? = null
) : Serializable {

    /** The opening days of the dealer's showroom (sales) and workshop (service). */
    @Keep
    data class Departments(
        @SerializedName("sales")
        val sales: OpeningDays? = null,
        @SerializedName("service")
        val service: OpeningDays? = null
    ) : Serializable

    /** A group of services the dealer offers. */
    @Keep
    data class DealerServices(
        @SerializedName("services")
        val services: List<DealerServiceType?>? = null
    ) : Serializable
}
