package com.zaldetra.global.myuconnect.model.pims

import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse

/** The bundled description of the Topolino vehicle, as the CMS publishes it, and its [version]. */
data class TopolinoEntity(
    val version: Int = 0,
    val data: Data? = null
) {
    /**
     * The vehicle the description holds, the assistance (call centre) settings that come with it, whether the
     * dashboard shows the SPS card for it, and the pattern of its VINs.
     */
    data class Data(
        var vehicle: VehicleResponse? = null,
        var pimsAssistance: SettingsResponse? = null,
        var spsVisibility: Boolean? = null,
        var vinPattern: VinPattern? = null
    )

    /** The start that every VIN of this vehicle has ([vinPrefix]), which the manual VIN entry checks. */
    data class VinPattern(
        val vinPrefix: String? = null
    )
}
