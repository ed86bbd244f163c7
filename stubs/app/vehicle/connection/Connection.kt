// Stand-in for the CEA SDK's per-device connection (its smart-apps and navigation requests by device id; not served by any
// registry). No head unit is connected here: every request reports the link's NOT_CONNECTED error to its listener.
package app.vehicle.connection

import a.a.a.core.CeaError2
import a.a.a.core.DeviceCallback
import app.navigation.App2CarCoordinatesCallback
import app.navigation.NavigationCallback
import app.navigation.NavigationErrorInfo
import app.sdk.cea.core.error.ErrorCatalog
import com.inetpsa.cd2.careasyapps.devices.CeaDevice

/** The requests [device] takes by its id; each answers through its listener. */
class Connection(private val device: CeaDevice) {

    fun sendCoordinatesFromIntent(deviceId: String, listener: App2CarCoordinatesCallback) =
        listener.onError(NavigationErrorInfo.notConnected(notConnected()))

    fun sendDestinationFromIntent(deviceId: String, listener: NavigationCallback) =
        listener.onError(NavigationErrorInfo.notConnected(notConnected()))

    fun setConfigureAutomaticSmartapps(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun setConfigureManualSmartapps(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun setRestart(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun activateSmartapps(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun setPositionRecording(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun clearFrequentTrips(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun setImproveConnection(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun setLogoutManual(deviceId: String, callback: DeviceCallback) = refuse(callback)

    fun setSetReleaseSignal(deviceId: String, callback: DeviceCallback) = refuse(callback)

    private fun refuse(callback: DeviceCallback) = callback.error(device, notConnected())

    private fun notConnected() = CeaError2(ErrorCatalog.CertificateErrors.NOT_CONNECTED)
}
