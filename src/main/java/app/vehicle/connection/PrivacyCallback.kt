/*
 * Reads the privacy signal from a device reply and maps its integer value to a VCPrivacy level for
 * onSuccess. Errors from the signal check or the device, and any value outside the known range, go
 * to onFailure.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy

class PrivacyCallback(private val service: CeaNavigationService,
    private val onFailure: (VCError) -> Unit,
    private val onSuccess: (VCPrivacy) -> Unit) : DeviceCallback {
  override fun result(device: CeaDevice, data: Map<Any, Any>) {
    Logger.debug("getPrivacy.result: ")
    Logger.debug("device: $device")
    Logger.debug("data: $data")
    when (val privacy = service.checkSignalResponse(data, "CEA.Configuration.Privacy")) {
      is VCError -> onFailure(privacy)
      is Int -> {
        // Only 0, 1 and 2 are accepted; any other integer, such as 3 or -1, is reported as no
        // value received rather than mapped to a level.
        when (privacy) {
          0 -> onSuccess(VCPrivacy.FULL_PRIVATE)
          1 -> onSuccess(VCPrivacy.GEOLOCATION_PRIVATE)
          2 -> onSuccess(VCPrivacy.NONE)
          else -> onFailure(VCError.NoValueReceivedError("CEA.Configuration.Privacy"))
        }
      }
      else -> onFailure(VCError.NoValueReceivedError("CEA.Configuration.Privacy"))
    }
  }

  override fun error(device: CeaDevice, ceaError: CeaError2) {
    Logger.debug("getPrivacy.error: ")
    Logger.debug("device: $device")
    Logger.debug("error: $ceaError")
    onFailure(VCError.CeaError(ceaError.code, ceaError.description))
  }
}
