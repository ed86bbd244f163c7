/*
 * Handles a trip subscription. success confirms it, each result carrying a current-trip map is
 * built by the service into a VCTrip of type CURRENT for onTrip, and device errors go to
 * onFailure.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceSuccessCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.VCTripType

class SubscribeTripsCallback(private val onSuccess: () -> Unit,
    private val service: CeaNavigationService,
    private val onTrip: (VCTrip) -> Unit,
    private val onFailure: (VCError) -> Unit) : DeviceSuccessCallback {
  override fun success(device: CeaDevice) {
    Logger.debug("subscribeTrips.success: ")
    Logger.debug("device: $device")
    onSuccess()
  }

  override fun result(device: CeaDevice, data: Map<Any, Any>) {
    Logger.debug("subscribeTrips.result: ")
    Logger.debug("device: $device")
    Logger.debug("data: $data")
    // The safe cast gives null when the key is missing or holds a non-map value; such results are
    // dropped without calling onTrip or onFailure.
    val currentTripData = data["CEA.SmartApps.CurrentTrip"] as? Map<Any, Any>
    if (currentTripData != null) {
      val currentTrip = service.buildTripFor(data = currentTripData, type = VCTripType.CURRENT)
      onTrip(currentTrip)
    }
  }

  override fun error(device: CeaDevice, ceaError: CeaError2) {
    Logger.debug("subscribeTrips.error: ")
    Logger.debug("device: $device")
    Logger.debug("error: $ceaError")
    onFailure(VCError.CeaError(ceaError.code, ceaError.description))
  }
}
