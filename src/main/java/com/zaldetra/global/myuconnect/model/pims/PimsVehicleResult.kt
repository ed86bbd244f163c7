package com.zaldetra.global.myuconnect.model.pims

/** A status report that the vehicle sent over the PIMS link, and when it was received. */
data class PimsVehicleResult(
    val receivedAt: String? = null,
    val data: Data? = null
) {
    /** What the report holds: mileage, range, charge and the vehicle's power state. */
    data class Data(
        val totalOdometer: Measure? = null,
        val remainingAutonomy: Measure? = null,
        val batterySoc: Measure? = null,
        val systemState: String? = null
    )

    /** A measured value and its unit. */
    data class Measure(
        val value: Number? = null,
        val unit: String? = null
    )
}
