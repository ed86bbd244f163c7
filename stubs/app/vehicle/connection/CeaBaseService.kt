// Stand-in for the CEA SDK's service base class (not served by any registry): turns a request's two answers into the device
// callback the per-device Connection takes.
package app.vehicle.connection

import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice

abstract class CeaBaseService {

    /** A device callback that runs [onSuccess] on a result (its values are not read) and [onError] with the link's error. */
    fun ceaDeviceCallback(onSuccess: () -> Unit, onError: (CeaError2) -> Unit): DeviceCallback = object : DeviceCallback {
        override fun result(device: CeaDevice, data: Map<Any, Any>) = onSuccess()

        override fun error(device: CeaDevice, error: CeaError2) = onError(error)
    }
}
