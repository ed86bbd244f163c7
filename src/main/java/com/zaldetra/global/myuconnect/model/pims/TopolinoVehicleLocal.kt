package com.zaldetra.global.myuconnect.model.pims

import com.zaldetra.global.myuconnect.model.VehicleResponse

/** The PIMS vehicles kept on the phone for one user. */
data class TopolinoVehicleLocal(
    val userID: String? = null,
    val vehicleList: ArrayList<VehicleResponse>? = null
)
