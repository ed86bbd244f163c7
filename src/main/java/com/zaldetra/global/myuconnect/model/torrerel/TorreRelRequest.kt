package com.zaldetra.global.myuconnect.model.torrerel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.routing.RoutingPoint

/**
 * An electric vehicle route request: from where to where, the battery's charge now, the charge
 * wanted on arrival (both in percent), whether to use live traffic, what to avoid and
 * the plug types the vehicle can charge with (none given: any).
 */
@Keep
data class TorreRelRequest(
    @SerializedName("origin") val origin: RoutingPoint,
    @SerializedName("destination") val destination: RoutingPoint,
    @SerializedName("currentChargeInPercentage") val currentChargeInPercentage: Int,
    @SerializedName("minChargeAtDestinationInPercentage") val minChargeAtDestinationInPercentage: Int,
    @SerializedName("traffic") val traffic: Boolean,
    @SerializedName("avoid") val avoid: List<TorreRelAvoid>,
    @SerializedName("connectorTypes") val connectorTypes: List<ChargeStationLocatorModel.ConnectorType>? = null
)
