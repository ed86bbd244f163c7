/*
 * Handles the reply to a car-data request. It reads the UIN signal from the reply, may forward it
 * parsed as JSON, then picks the next connection step from the device's session status. Every
 * failure ends in onError on the service's callback, and nothing is reported when that callback is
 * null.
 */
package app.vehicle.connection

import app.common.logging.Logger
import app.vehicle.connection2.DeviceIdentifiers
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceAppearedSessionStatus
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class CarDataCallback(private val service: CeaNavigationService,
    private val forwardCarData: Boolean) : DeviceCallback {
  override fun result(device: CeaDevice, data: Map<Any, Any>) {
    Logger.debug("getCarData.result: ")
    Logger.debug("device: $device")
    Logger.debug("data: $data")
    // checkSignalResponse yields either a VCError or the signal's value, so the branches test its
    // runtime type; a null or non-string value falls to the last else.
    val uin = service.checkSignalResponse(data, "CEA.VehicleData.Configuration.UIN")
    if (uin is VCError) {
      service.getCallback()?.onError(uin as VCError)
    } else if (uin is String) {
      try {
        // When forwarding is off the string is never parsed, so malformed JSON is only caught on
        // this path.
        if (forwardCarData) {
          val type = object : TypeToken<Map<Any, Any>>() {}.type
          val carData = Gson().fromJson<Map<Any, Any>>(uin, type)
          val protocolVersion = device.ceaConnection.info().protocolVersion
          val identifier = DeviceIdentifiers.getIdentifier(device)
          service.getCallback()?.onCarData(device = device,
              identifier = identifier,
              protocolVersion = protocolVersion,
              carData = carData)
        }
        (device as CeaSmartAppsDevice).isSessionOpened {
          when (it) {
            CeaDeviceAppearedSessionStatus.WITH_SESSION -> service.requestVinFor(device)
            CeaDeviceAppearedSessionStatus.WITH_NO_SESSION -> service.getToken(device, uin)
            else -> service.getCallback()?.onError(VCError.UnknownError())
          }
        }
      } catch (e: Throwable) {
        Logger.error(e)
        service.getCallback()
            ?.onError(VCError.NoValueReceivedError("CEA.VehicleData.Configuration.UIN"))
      }
    } else {
      service.getCallback()
          ?.onError(VCError.NoValueReceivedError("CEA.VehicleData.Configuration.UIN"))
    }
  }

  override fun error(device: CeaDevice, ceaError: CeaError2) {
    Logger.debug("getCarData.error: ")
    Logger.debug("device: $device")
    Logger.debug("error: $ceaError")
    service.getCallback()?.onError(VCError.CeaError(ceaError.code, ceaError.description))
  }
}
