package com.zaldetra.global.myuconnect.model.tripreport

import com.zaldetra.global.myuconnect.model.utils.Point
import java.util.Date

/** A hard driving event of a trip, shown as a marker on the trip's map. */
data class DriveAlert(
    val type: AlertTypeDrawable,
    val location: Point?,
    val timestamp: Long?,
    val duration: Long?,
    val distance: Double?
) {
    val alertType: AlertTypeDrawable
        get() = type

    /** When it happened. */
    val time: Date
        get() = Date(timestamp ?: 0L)
}
