package app.vehicle.callbacks

import app.vehicle.callbacks.listeners.CarDataCallback
import app.vehicle.callbacks.listeners.CompletionCallback
import app.vehicle.callbacks.listeners.LocationCallback
import app.vehicle.callbacks.listeners.NavigationCallback
import app.vehicle.common.log.Logger
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCSendNavigationStatus
import com.inetpsa.cd2.vehicleconnection.model.VCTrip
import org.json.JSONObject

internal class SendNavigationStatusHandler(
    val location: VCNavigationLocation?,
    val callback: NavigationCallback
) : (VCSendNavigationStatus) -> Unit {
    override fun invoke(status: VCSendNavigationStatus) {
        Logger.debug("<<< location: $location, status: $status")
        // The location given at construction, possibly null, is paired with the status reported
        // later.
        callback.onSuccess(location, status)
    }
}

internal class SendNavigationErrorHandler(
    val callback: NavigationCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        callback.onError(error)
    }
}

internal class TripCountErrorHandler(
    val manager: VehicleConnectionManager,
    val id: String,
    val device: Device,
    val flag: Boolean
) : (VCError) -> Unit {
    override fun invoke(it: VCError) {
        Logger.debug("TripCount error: $it")
        // On error the trips are fetched anyway, unlike the result path, which fetches only for a
        // positive count.
        manager.fetchTrips(id, device, flag)
    }
}

internal class TripCountResultHandler(
    val manager: VehicleConnectionManager,
    val id: String,
    val device: Device,
    val flag: Boolean
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A result that is not an Int, such as a Long, becomes null here, so no fetch happens.
        val count = result as? Int
        Logger.debug("TripCount result: $count")
        // Trips are only fetched when the vehicle reports at least one
        if (count != null && count > 0) {
            manager.fetchTrips(id, device, flag)
        }
    }
}

internal class LocationHandler(
    val callback: LocationCallback
) : (VCNavigationLocation) -> Unit {
    override fun invoke(location: VCNavigationLocation) {
        Logger.debug("<<< location: $location")
        callback.onSuccess(location)
    }
}

internal class LocationErrorHandler(
    val callback: LocationCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        callback.onError(error)
    }
}

internal class MemoryStationBandSender(
    val memoryNumber: Int,
    val frequency: Int,
    val manager: VehicleConnectionManager,
    val band: String,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        val radioInfo = JSONObject()
        radioInfo.put("memoryNumber", memoryNumber)
        radioInfo.put("frequency", frequency)
        // The band key is left out for devices where isBandUnsupported is true; memoryNumber and
        // frequency are always sent.
        if (!manager.isBandUnsupported(device)) {
            radioInfo.put("band", band)
        }
        manager.quasaraManager.send("media.memoryStation", radioInfo, device, onSuccess, onError)
    }
}

internal class MemoryStationSimpleSender(
    val memoryNumber: Int,
    val frequency: Int,
    val manager: VehicleConnectionManager,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    /**
     * This variant never includes a band, whatever the device supports.
     */
    override fun invoke(device: CeaSmartAppsDevice) {
        val radioInfo = JSONObject()
        radioInfo.put("memoryNumber", memoryNumber)
        radioInfo.put("frequency", frequency)
        manager.quasaraManager.send("media.memoryStation", radioInfo, device, onSuccess, onError)
    }
}

internal class CompletionErrorHandler(
    val callback: CompletionCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        callback.onError(error)
    }
}

internal class CompletionSuccessHandler(
    val callback: CompletionCallback
) : () -> Unit {
    override fun invoke() {
        Logger.debug("<<< ")
        callback.onSuccess()
    }
}

internal class DeviceCompletionErrorHandler(
    val callback: CompletionCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        callback.onError(error)
    }
}

internal class DeviceCompletionSuccessHandler(
    val callback: CompletionCallback
) : () -> Unit {
    override fun invoke() {
        Logger.debug("<<< ")
        callback.onSuccess()
    }
}

internal class QuasaraCompletionErrorHandler(
    val callback: CompletionCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        callback.onError(error)
    }
}

internal class QuasaraCompletionSuccessHandler(
    val manager: VehicleConnectionManager,
    val device: Device,
    val callback: CompletionCallback
) : () -> Unit {
    override fun invoke() {
        // The device must be an QuasaraDevice or this cast throws. The holder is set before
        // onSuccess so the callback already sees the stored device.
        manager.quasaraDeviceHolder.set(device as QuasaraDevice)
        Logger.debug("<<< ")
        callback.onSuccess()
    }
}

internal class EqualizerSender(
    val equalizer: VCEqualizer,
    val manager: VehicleConnectionManager,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        // Any exception inside this block, including one thrown by send, is reported as
        // InvalidParameterError("equalizer") instead of propagating.
        try {
            val eqData = JSONObject()
            // A null level is left out of the payload, so an equalizer with no levels sends an
            // empty object.
            equalizer.treble?.let {
                eqData.put("treble", it.toInt())
            }
            equalizer.mid?.let {
                eqData.put("mid", it.toInt())
            }
            equalizer.bass?.let {
                eqData.put("bass", it.toInt())
            }
            manager.quasaraManager.send("media.equalizer", eqData, device, onSuccess, onError)
        }
        catch (e: Exception) {
            onError(VCError.InvalidParameterError("equalizer"))
        }
    }
}

internal class TripHandler(
    val manager: VehicleConnectionManager,
    val id: String
) : (VCTrip) -> Unit {
    override fun invoke(trip: VCTrip) {
        // Each trip is reported to the manager under the id captured at construction.
        manager.onTripReceived(id, trip)
    }
}

internal class TripErrorHandler(
    val reportErrors: Boolean,
    val manager: VehicleConnectionManager,
    val id: String
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        // With reportErrors false, trip errors are dropped and the manager is not told.
        if (reportErrors) {
            manager.onTripError(id, error)
        }
    }
}

internal class RadioInfoSender(
    val sid: Long,
    val manager: VehicleConnectionManager,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        val radioInfo = JSONObject()
        // The sid is put as a Long, so values beyond the Int range are kept.
        radioInfo.put("sid", sid)
        manager.quasaraManager.send("media.radioInfo", radioInfo, device, onSuccess, onError)
    }
}

internal class RadioInfoBandSender(
    val sid: Long,
    val manager: VehicleConnectionManager,
    val band: String,
    val onSuccess: () -> Unit,
    val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        val radioInfo = JSONObject()
        radioInfo.put("sid", sid)
        // As with memory stations, band is only added when the device supports it; sid is always
        // sent.
        if (!manager.isBandUnsupported(device)) {
            radioInfo.put("band", band)
        }
        manager.quasaraManager.send("media.radioInfo", radioInfo, device, onSuccess, onError)
    }
}

internal class CarDataErrorHandler(
    val callback: CarDataCallback
) : (VCError) -> Unit {
    override fun invoke(error: VCError) {
        Logger.debug("<<< error: $error")
        callback.onError(error)
    }
}

internal class CarDataHandler(
    val callback: CarDataCallback
) : (Map<String, String>) -> Unit {
    override fun invoke(carData: Map<String, String>) {
        Logger.debug("<<< carData: $carData")
        callback.onSuccess(carData)
    }
}
