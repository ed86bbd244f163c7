package com.zaldetra.global.myuconnect.model.event

import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.VehiclesServices

/**
 * The outcome of a PIN check, posted on the event bus to the screens that wait for it: the vehicle, the
 * remote service or drive alert the PIN was asked for, and the error (null or empty when it went through).
 */
data class PinEvent(
    val vin: String?,
    val vehiclesServices: VehiclesServices?,
    val driveAlert: VehicleZalteTor?,
    val error: String?,
    val fromFingerprint: Boolean,
    val extra: String? = null
) {
    /** The error, as the vehicle info screen names it. */
    val errorName: String? get() = error
}
