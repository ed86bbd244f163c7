package com.zaldetra.global.myuconnect.model.servicescheduler

/** The vehicle's mileage for the scheduler, and whether it was read from the vehicle itself. */
data class Odometer(
    val value: String? = null,
    val isFromRemote: Boolean = false
)
