/*
 * On a successful token request, opens a session for the stored device and UIN with the received
 * token.
 */
package app.vehicle.connection

import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.CeaDevice

internal class TokenSuccessHandler(private val service: CeaNavigationService,
    private val device: CeaDevice,
    private val uin: String) : (String) -> Unit {

  override operator fun invoke(token: String) {
    Logger.debug("getToken.onSuccess: ")
    Logger.debug("token: $token")
    service.openSession(device, uin, token)
  }
}
