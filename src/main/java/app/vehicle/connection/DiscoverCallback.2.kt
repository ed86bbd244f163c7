/*
 * Bridges discovery completion to plain lambdas: completion calls onSuccess, and a
 * DeviceFactoryError becomes a VCError.CeaError with the same code and description for onFailure.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.DeviceFactoryError
import com.inetpsa.cd2.careasyapps.devices.ICompletionCallback
import com.inetpsa.cd2.vehicleconnection.model.VCError

class DiscoverCallback(private val onSuccess: () -> Unit,
    private val onFailure: (VCError) -> Unit) : ICompletionCallback {
  override fun result() {
    Logger.debug("discover.result: ")
    onSuccess()
  }

  override fun error(error: DeviceFactoryError) {
    Logger.debug("discover.error: ")
    Logger.debug("error: $error")
    onFailure(VCError.CeaError(error.code, error.description))
  }
}
