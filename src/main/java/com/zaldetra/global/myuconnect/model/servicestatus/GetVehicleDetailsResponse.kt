package com.zaldetra.global.myuconnect.model.servicestatus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The service visit of a vehicle at its dealer (North America): where the visit stands
 * (serviceInfo, promiseTime), the advisor, the services asked for with their costs, the inspection
 * and the extra services the dealer proposes (mpiDetails). Kept per vehicle in `service_status`.
 */
@Keep
data class GetVehicleDetailsResponse(
    @SerializedName("serviceInfo")
    val serviceInfo: ServiceInfo? = null,
    @SerializedName("promiseTime")
    val promiseTime: String? = null,
    @SerializedName("advisor")
    val advisor: Advisor = Advisor(),
    @SerializedName("dealerPhone")
    val dealerPhone: String? = null,
    @SerializedName("dealerName")
    val dealerName: String? = null,
    @SerializedName("summaryComment")
    val summaryComment: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("salesTax")
    val salesTax: String? = null,
    @SerializedName("totalCost")
    val totalCost: String? = null,
    @SerializedName("originalServices")
    val originalServices: List<OriginalService>? = null,
    @SerializedName("inspectionItems")
    val inspectionItems: InspectionItems? = null,
    @SerializedName("mpiDetails")
    val mpiDetails: MpiDetails? = null
) : Serializable {

    /** The step the visit is at and when it got there. */
    @Keep
    data class ServiceInfo(
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("eventTimeStamp")
        val eventTimeStamp: String? = null
    ) : Serializable

    /** The service advisor in charge of the visit. */
    @Keep
    data class Advisor(
        @SerializedName("name")
        val name: String? = null
    ) : Serializable

    /** What the inspection of the vehicle found, one line each. */
    @Keep
    data class InspectionItems(
        @SerializedName("items")
        val items: List<String>? = null
    ) : Serializable

    /**
     * The extra services the dealer proposes after the inspection, what they cost with taxes, and
     * by when the user has to answer.
     */
    @Keep
    data class MpiDetails(
        @SerializedName("mpiServices")
        val mpiServices: List<MpiService>? = null,
        @SerializedName("totalCostForAdditionalServices")
        val totalCostForAdditionalServices: Double = 0.0,
        @SerializedName("totalTaxesForAdditionalServices")
        val totalTaxesForAdditionalServices: Double = 0.0,
        @SerializedName("responseBy")
        val responseBy: String? = null
    ) : Serializable
}
