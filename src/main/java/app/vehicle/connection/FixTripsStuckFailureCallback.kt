/*
 * On a failed fix-trips-stuck acknowledgement, logs the error and retries through the service with
 * the next attempt number. The error itself is not forwarded; only onComplete is carried along.
 */
package app.vehicle.connection

import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Callback for fix trips stuck ack failure.
 */
internal class FixTripsStuckFailureCallback(
    private val service: CeaNavigationService,
    private val device: CeaSmartAppsDevice,
    private val attempt: Int,
    private val onComplete: () -> Unit
) : (VCError) -> Unit {

    override fun invoke(error: VCError) = onFixTripsStuckFailure(error)

    fun onFixTripsStuckFailure(error: VCError) {
        Logger.log("fixTripsStuckAck.failure: ")
        Logger.log("error: $error")

        // Retries instead of reporting: attempt 1 failing leads to attempt 2, and this class
        // checks no limit.
        service.fixTripsStuckAck(device, attempt + 1, onComplete)
    }
}
