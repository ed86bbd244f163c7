package app.vehicle.viewmodel

import com.zaldetra.global.myuconnect.data.local.DistanceToService

/** When the next service is due: the distance left, and the days left. */
data class DistanceUpdate(
    val service: DistanceToService?,
    val value: String?
)
