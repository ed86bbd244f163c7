/*
 * Turns a stored-trip response from the device into a VCTrip, built by the service with type
 * STORED, and passes it to onTrip. Device errors go to onError as CeaError.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import com.inetpsa.cd2.vehicleconnection.model.VCTripType

/**
 * Get stored trip callback.
 */
internal class GetStoredTripCallback(
    private val service: CeaNavigationService,
    private val onTrip: (VCTrip) -> Unit,
    private val onError: (VCError) -> Unit
) : DeviceCallback {

    /**
     * The trip is read from the CEA.SmartApps.StoredTrip entry. If that entry is missing or is not
     * a map, neither onTrip nor onError is called, so the caller gets no answer.
     */
    override fun result(device: CeaDevice, data: Map<Any, Any>) {
        Logger.log("getStoredTrip.result: ")
        Logger.log("device: $device")
        Logger.log("data: $data")

        (data["CEA.SmartApps.StoredTrip"] as? Map<Any, Any>)?.let {
            // buildTrip receives only the inner trip map, not the whole response.
            val trip = service.buildTrip(it, VCTripType.STORED)
            onTrip(trip)
        }
    }

    override fun error(device: CeaDevice, error: CeaError2) {
        Logger.log("getStoredTrip.error: ")
        Logger.log("device: $device")
        Logger.log("error: $error")

        onError(VCError.CeaError(error.code, error.description))
    }
}
