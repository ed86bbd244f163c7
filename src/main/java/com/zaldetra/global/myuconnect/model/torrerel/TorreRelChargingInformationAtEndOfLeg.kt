package com.zaldetra.global.myuconnect.model.torrerel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import java.io.Serializable

/** The charging stop at the end of a route leg: the station and how long to charge there (seconds). */
@Keep
data class TorreRelChargingInformationAtEndOfLeg(
    @SerializedName("id") val id: String? = null,
    @SerializedName("poi") val poi: ChargeStationLocatorModel.Poi? = null,
    @SerializedName("address") val address: ChargeStationLocatorModel.Address? = null,
    @SerializedName("brand") val brand: String? = null,
    @SerializedName("connectors") val connectors: List<ChargeStationLocatorModel.Connector>? = null,
    @SerializedName("chargingTimeInSeconds") val chargingTimeInSeconds: Long? = null
) : Serializable
