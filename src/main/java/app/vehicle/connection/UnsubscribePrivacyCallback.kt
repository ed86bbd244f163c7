/*
 * Converts the reply to an unsubscribe request into lambda calls: any result, whatever its data,
 * counts as success, and a device error becomes a VCError.CeaError for onError.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class UnsubscribePrivacyCallback(
  private val onSuccess: () -> Unit,
  private val onError: (VCError) -> Unit
) : DeviceCallback {
  override fun result(device: CeaDevice, data: Map<Any, Any>) {
    Logger.debug("unsubscribePrivacy.result: ")
    onSuccess()
  }

  override fun error(device: CeaDevice, ceaError: CeaError2) {
    Logger.debug("unsubscribePrivacy.error: ")
    Logger.debug("error: $ceaError")
    onError(VCError.CeaError(ceaError.code, ceaError.description))
  }
}
