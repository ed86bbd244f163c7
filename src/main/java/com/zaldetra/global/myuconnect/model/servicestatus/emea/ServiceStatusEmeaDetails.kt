package com.zaldetra.global.myuconnect.model.servicestatus.emea

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The service visit of a vehicle at its dealer (Europe): the status code of the step it is at, the
 * appointment time and the repair order with its delivery time (both epoch milliseconds). Kept per
 * vehicle in `service_status_emea`.
 */
@Keep
data class ServiceStatusEmeaDetails(
    @SerializedName("statusCode")
    val statusCode: String? = null,
    @SerializedName("appointmentDate")
    val appointmentDate: String = "0",
    @SerializedName("repairOrder")
    val repairOrder: RepairOrder? = null
) : Serializable {

    /** The repair order of the visit and when the vehicle is due back. */
    @Keep
    data class RepairOrder(
        @SerializedName("deliveryDate")
        val deliveryDate: Long? = null
    ) : Serializable
}
