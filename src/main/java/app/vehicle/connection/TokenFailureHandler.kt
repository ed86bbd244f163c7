/*
 * Handles a failed token request for one device and UIN: code 2202 subscribes to connectivity
 * changes instead of reporting, and other failures become a VCError.TokenError.
 */
package app.vehicle.connection

import app.command.error.CommandException
import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class TokenFailureHandler(private val service: CeaNavigationService,
    private val device: CeaDevice,
    private val uin: String) : (CommandException?) -> Unit {

  override operator fun invoke(error: CommandException?) {
    Logger.debug("getToken.onFailure: ")
    Logger.debug("error: $error")
    if (error?.code == 2202) {
      service.subscribeInternetConnectivityFor(device, uin)
    } else {
      // A null error is reported with code 0 and a null message.
      service.getCallback()
          ?.onError(VCError.TokenError(error?.code ?: 0, error?.message))
    }
  }
}
