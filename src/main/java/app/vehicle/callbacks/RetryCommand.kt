/*
 * Captures one retry step. When invoked, it calls manager.runWithRetries with the stored settings
 * and a retry count one lower; for example, 3 becomes 2.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class RetryCommand(
    private val manager: VehicleConnectionManager,
    private val retriesLeft: Int,
    private val maxRetries: Int,
    private val device: CeaSmartAppsDevice,
    private val onRetry: () -> Unit,
    private val onError: (VCError) -> Unit
) : () -> Unit {
    override fun invoke() = retryCommand()

    fun retryCommand() {
        // retriesLeft is fixed at construction, so invoking the same instance again passes the
        // same lowered count and does not count down further.
        manager.runWithRetries(
            retriesLeft = retriesLeft - 1,
            maxRetries = maxRetries,
            device = device,
            onRetry = onRetry,
            onError = onError
        )
    }
}
