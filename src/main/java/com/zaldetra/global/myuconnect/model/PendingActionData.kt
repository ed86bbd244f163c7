package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse

/**
 * An action the user still has to take, listed on the pending actions screen: a vehicle whose terms
 * wait for acceptance (keyed by its VIN, with the details the enrollment needs), or an e-mail address
 * still to verify. title and message are label keys.
 */
data class PendingActionData(
    val id: String,
    val title: String,
    val message: String,
    val vehiclePendingActionData: VehicleDetailsFromVinResponse? = null,
    val unverifiedEmail: String? = null
)
