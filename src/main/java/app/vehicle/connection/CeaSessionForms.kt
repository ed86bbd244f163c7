package app.vehicle.connection

import a.a.a.core.CeaError2
import app.command.error.CommandException
import app.vehicle.connection2.AuthSessionManager
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError

/** A car link error as the navigator's callers receive it: a CeaError with its code and description. */
internal fun CeaError2.toVCError(): VCError = VCError.CeaError(code, description)

/** The token request in the navigator's named form (success/failure). */
internal fun AuthSessionManager.requestTokens(
    uin: String,
    carData: String,
    type: Int,
    success: (String) -> Unit,
    failure: (CommandException) -> Unit
) = requestTokens(uin, carData, type, onSuccess = success, onFailure = failure)

/** Once the phone is back online, the sign-in component starts again with the parameters it had. */
internal fun AuthSessionManager.refresh() = initialize(context, parameters) { }

/** configure, disconnect and disconnectDevice in the named form the head unit's session-close handling uses. */
internal fun CeaNavigationService.configure(isQuasara: Boolean?, onConfigured: () -> Unit, onError: (VCError) -> Unit) =
    configure(isQuasara, success = onConfigured, failure = onError)

internal fun CeaNavigationService.disconnect(onSuccess: () -> Unit, onError: (VCError) -> Unit) =
    disconnect(success = onSuccess, failure = onError)

internal fun CeaNavigationService.disconnectDevice(device: CeaSmartAppsDevice, onSuccess: () -> Unit, onError: (VCError) -> Unit) =
    disconnectDevice(device, success = onSuccess, failure = onError)
