/*
 * Serves one signal subscription. success confirms the subscription, result hands the signal's
 * value to onResult, and device errors become VCError.CeaError; the signal name is used to look up
 * the value and to tag logs.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceSuccessCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class SubscribeSignalCallback(private val signal: String, private val onSuccess: () -> Unit,
    private val service: CeaNavigationService,
    private val onFailure: (VCError) -> Unit, private val onResult: (Any?) -> Unit)
  : DeviceSuccessCallback {
  override fun success(device: CeaDevice) {
    Logger.debug("subscribeSignal.success $signal")
    onSuccess()
  }

  override fun result(device: CeaDevice, data: Map<Any, Any>) {
    Logger.debug("subscribeSignal.result $signal")
    Logger.debug("data: $data")
    // Any non-error value, null included, is passed on unchecked, so onResult must handle its type
    // itself.
    when (val response = service.checkSignalResponse(data, signal)) {
      is VCError -> onFailure(response)
      else -> onResult(response)
    }
  }

  override fun error(device: CeaDevice, ceaError: CeaError2) {
    Logger.debug("subscribeSignal.error $signal")
    Logger.debug("error: $ceaError")
    onFailure(VCError.CeaError(ceaError.code, ceaError.description))
  }
}
