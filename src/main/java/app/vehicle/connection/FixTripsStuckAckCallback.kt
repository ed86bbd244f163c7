/*
 * Handles a successful fix-trips-stuck acknowledgement. It either finishes or asks the service for
 * another round with the attempt raised by one. The same onComplete is threaded through every
 * round.
 */
package app.vehicle.connection

import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice

/**
 * Callback for fix trips stuck ack success.
 */
internal class FixTripsStuckAckCallback(
    private val onComplete: () -> Unit,
    private val service: CeaNavigationService,
    private val device: CeaSmartAppsDevice,
    private val attempt: Int
) : (Boolean) -> Unit {
    override fun invoke(hasMoreTrips: Boolean) = onFixTripsStuckAck(hasMoreTrips)

    fun onFixTripsStuckAck(hasMoreTrips: Boolean) {
        Logger.log("fixTripsStuckAck.success: ")
        Logger.log("appErrorCode: $hasMoreTrips")

        if (!hasMoreTrips) {
            onComplete()
        } else {
            // More trips remain, so another round starts; for example, attempt 2 issues attempt 3.
            // No upper bound on attempts is checked here.
            service.fixTripsStuckAck(device, attempt + 1, onComplete)
        }
    }
}
