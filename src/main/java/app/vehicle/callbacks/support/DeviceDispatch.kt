package app.vehicle.callbacks.support

import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/** The area of a vehicle request: the device's core signals, its media, or the brand user's sign-in. */
enum class DispatchMode { Core, Media, Auth }

/**
 * Hands a vehicle request to the device it is for: a CEA SmartApps device runs [onCea], a Quasara
 * device runs [onQuasara] where the request has a Quasara form; with no device the request fails
 * with NoDeviceError, and a device of another kind with InvalidDeviceError.
 */
object DeviceDispatch {
    fun dispatch(
        mode: DispatchMode,
        device: Device?,
        onCea: (CeaSmartAppsDevice) -> Unit,
        onQuasara: ((QuasaraDevice) -> Unit)? = null,
        onError: (VCError) -> Unit
    ) {
        val quasara = onQuasara
        when {
            device == null -> fail(mode, VCError.NoDeviceError, onError)
            device is CeaSmartAppsDevice -> onCea(device)
            device is QuasaraDevice && quasara != null -> quasara(device)
            else -> fail(mode, VCError.InvalidDeviceError, onError)
        }
    }

    private fun fail(mode: DispatchMode, error: VCError, onError: (VCError) -> Unit) {
        Logger.info("<<< $mode error: $error")
        onError(error)
    }
}
