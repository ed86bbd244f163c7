/*
 * Logs the outcome of device discovery and forwards it. Completion goes to onDiscovered. A
 * DeviceFactoryError becomes a VCError.CeaError with the same code and description.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.DeviceFactoryError
import com.inetpsa.cd2.careasyapps.devices.ICompletionCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

/**
 * Success and error callbacks for device discovery.
 */
internal class DiscoverCallback(
    private val onDiscovered: () -> Unit,
    private val onError: (VCError) -> Unit
) : ICompletionCallback {

    override fun result() {
        Logger.log("discover.result: ")
        // Discovery yields no data here; the caller learns only that it finished.
        onDiscovered()
    }

    override fun error(error: DeviceFactoryError) {
        Logger.log("discover.error: ")
        Logger.log("error: $error")
        onError(VCError.CeaError(error.code, error.description))
    }
}
