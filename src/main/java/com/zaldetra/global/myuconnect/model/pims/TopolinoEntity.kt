package com.zaldetra.global.myuconnect.model.pims

import com.zaldetra.global.myuconnect.model.VehicleResponse

/** The bundled description of the Topolino vehicle, as the CMS publishes it, and its [version]. */
data class TopolinoEntity(
    val version: Int = 0,
    val data: Data? = null
) {
    /** The vehicle the description holds. */
    data class Data(
        var vehicle: VehicleResponse? = null
    )
}
