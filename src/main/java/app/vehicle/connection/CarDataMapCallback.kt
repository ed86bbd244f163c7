/*
 * Reads the UIN signal from a car-data reply and parses it as a JSON object of strings, handing
 * the map to onSuccess without starting any further step. A VCError from the signal check, a parse
 * failure, a non-string value or a device error all go to onFailure.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

class CarDataMapCallback(private val service: CeaNavigationService,
    private val onFailure: (VCError) -> Unit,
    private val onSuccess: (Map<String, String>) -> Unit) : DeviceCallback {
  override fun result(device: CeaDevice, data: Map<Any, Any>) {
    Logger.debug("getCarData.result: ")
    Logger.debug("device: $device")
    Logger.debug("data: $data")
    val uin = service.checkSignalResponse(data, "CEA.VehicleData.Configuration.UIN")
    if (uin is VCError) {
      onFailure(uin)
    } else if (uin is String) {
      try {
        // Gson throws on malformed text; the catch turns that into a missing-value error instead
        // of its own cause.
        val type = object : TypeToken<Map<String, String>>() {}.type
        val carData = Gson().fromJson<Map<String, String>>(uin, type)
        onSuccess(carData)
      } catch (e: Throwable) {
        Logger.error(e)
        onFailure(VCError.NoValueReceivedError("CEA.VehicleData.Configuration.UIN"))
      }
    } else {
      onFailure(VCError.NoValueReceivedError("CEA.VehicleData.Configuration.UIN"))
    }
  }

  override fun error(device: CeaDevice, ceaError: CeaError2) {
    Logger.debug("getCarData.error: ")
    Logger.debug("device: $device")
    Logger.debug("error: $ceaError")
    onFailure(VCError.CeaError(ceaError.code, ceaError.description))
  }
}
