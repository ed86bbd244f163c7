package com.zaldetra.global.myuconnect.model.torrerel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel

/** The routes the routing service found (the first one is used) and the plug types it planned the charging stops for. */
@Keep
data class TorreRelResponse(
    @SerializedName("routes") val routes: List<TorreRelObj> = emptyList(),
    @SerializedName("connectorTypes") val connectorTypes: List<ChargeStationLocatorModel.ConnectorType>? = null
)
