package com.zaldetra.global.myuconnect.model.roc2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.AsyncOperationApi

/** The remote settings the user customised for the vehicle: the climate's target temperature. */
@Keep
data class RemoteCustomConfigurationsResponse(@SerializedName("hvac") val hvac: Hvac? = null) {

    /** The target temperature of a remote start, in [temperatureUOM]. */
    @Keep
    data class Hvac(
        @SerializedName("targetTemp") val targetTemp: Double? = null,
        @SerializedName("temperatureUOM") val temperatureUOM: AsyncOperationApi.TemperatureUOM? = null
    )
}
