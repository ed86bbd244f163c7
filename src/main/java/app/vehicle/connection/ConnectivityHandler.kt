/*
 * Reacts to connectivity changes for one device and UIN. On reconnection it calls
 * setInternetConnectedFor(false), requests a new token and refreshes the car component; a loss of
 * connectivity does nothing.
 */
package app.vehicle.connection

import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.CeaDevice

internal class ConnectivityHandler(private val service: CeaNavigationService,
    private val device: CeaDevice,
    private val uin: String) : (Boolean) -> Unit {
  override operator fun invoke(isConnected: Boolean) {
    Logger.debug("onInternetConnectivityChanged: ")
    Logger.debug("isConnected: $isConnected")
    if (isConnected) {
      service.setInternetConnectedFor(false)
      service.getToken(device, uin)
      service.getCarComponentFor().refresh()
    }
  }
}
