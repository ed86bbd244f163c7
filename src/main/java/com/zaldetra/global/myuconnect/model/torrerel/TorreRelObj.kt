package com.zaldetra.global.myuconnect.model.torrerel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An electric vehicle route: its legs (each an encoded polyline ending at a charging stop or the
 * destination) and the totals of the whole route.
 */
@Keep
data class TorreRelObj(
    @SerializedName("legs") val legs: List<Leg> = emptyList(),
    @SerializedName("summary") val summary: Summary = Summary()
) : Serializable {

    @Keep
    data class Leg(
        @SerializedName("encodedPolyline") val encodedPolyline: String? = null,
        @SerializedName("summary") val summary: LegSummary = LegSummary()
    ) : Serializable

    /** Length (metres), driving time (seconds) and the charge left on arrival of one leg. */
    @Keep
    data class LegSummary(
        @SerializedName("lengthInMeters") val lengthInMeters: Int = 0,
        @SerializedName("travelTimeInSeconds") val travelTimeInSeconds: Int = 0,
        @SerializedName("remainingChargeAtArrivalInPercentage") val remainingChargeAtArrivalInPercentage: Double = 0.0,
        @SerializedName("chargingInformationAtEndOfLeg") val chargingInformationAtEndOfLeg: TorreRelChargingInformationAtEndOfLeg? = null
    ) : Serializable

    @Keep
    data class Summary(
        @SerializedName("lengthInMeters") val lengthInMeters: Int = 0,
        @SerializedName("travelTimeInSeconds") val travelTimeInSeconds: Int = 0,
        @SerializedName("totalChargingTimeInSeconds") val totalChargingTimeInSeconds: Int? = null
    ) : Serializable
}
