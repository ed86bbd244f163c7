/*
 * Runs a privacy lookup for one vehicle as a command. It checks the current screen component, its
 * access token, Bluetooth state and permission, and the "vin" parameter, and only then asks
 * VehicleLookup and sends the outcome. The checks run in a fixed order. The first failure sends
 * one mapped error, calls callback and returns, so later checks never run. Every path, error or
 * success, ends by calling callback exactly once.
 */
package app.auth.usecase

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import app.command.coroutine.BaseCommand
import app.sdk.core.base.component.BaseComponent
import app.command.error.CommandException
import app.sdk.core.base.error.DefaultErrorFactory
import app.sdk.core.common.validation.VinValidator
import app.command.error.ErrorMapper
import app.command.error.logError
import app.command.error.logResult
import app.command.error.logStart
import app.command.error.toErrorMap
import app.command.error.ParamErrors
import app.vehicle.util.PermissionUtils
import app.sdk.vehicle.auth.AppComponent
import app.auth.flow.VehicleLookup
import app.vehicle.result.Result2 as PrivacyResult

class PrivacyCheckUseCase(
    private val context: Context,
    private val privacyInteractor: VehicleLookup,
    private val bluetoothAdapter: BluetoothAdapter?
) : BaseCommand() {

    override suspend fun execute(callback: () -> Unit) {
        ErrorMapper.logStart(this)

        // Either getScreenRef or its get may yield null, and the safe cast also gives null for a
        // non-BaseComponent; the next check further rejects any BaseComponent that is not an
        // AppComponent.
        val vinCallback = getScreenRef()?.get() as? BaseComponent

        if (vinCallback == null || vinCallback !is AppComponent) {
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(DefaultErrorFactory.componentUnavailable())))
            callback()
            return
        }

        // A null credential, a null token and an empty or whitespace-only token all count as
        // missing.
        val accessToken: String? = vinCallback.getAuthState().getCredential()?.getAccessToken()
        if (accessToken.isNullOrBlank()) {
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(DefaultErrorFactory.missingAccessToken())))
            callback()
            return
        }

        // A null adapter skips this check, so only a present but disabled adapter fails here.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(DefaultErrorFactory.bluetoothDisabled())))
            callback()
            return
        }

        // Runtime Bluetooth permissions are checked only on API 31 (S) and newer; older versions
        // skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.hasBluetoothPermissions(context)) {
                val btError = DefaultErrorFactory.bluetoothPermissionDenied()
                sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(btError)))
                callback()
                return
            }
        }

        // The "vin" parameter must be present, a String and not blank
        val vin: String
        // A missing or empty map, no "vin" key, or a blank string reports missingParameter; a
        // value of another type, including a null stored under "vin", reports wrongType.
        try {
            val params = getParams() ?: throw ParamErrors.missingParameter("vin")
            if (params.isEmpty()) {
                throw ParamErrors.missingParameter("vin")
            }
            if (!params.containsKey("vin")) {
                throw ParamErrors.missingParameter("vin")
            }
            if (params["vin"] !is String) {
                throw ParamErrors.wrongType("vin")
            }
            if (params["vin"] is String) {
                if ((params["vin"] as String).isBlank()) {
                    throw ParamErrors.missingParameter("vin")
                }
            }
            if (params["vin"] !is String) {
                throw ParamErrors.missingParameter("vin")
            }
            vin = params["vin"] as String
        } catch (ex: CommandException) {
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(ex)))
            callback()
            return
        }

        // The format check runs after the type checks, so a string that VinValidator rejects is
        // reported as invalidParameter rather than as missing.
        if (!VinValidator.isValid(vin)) {
            val vinError = DefaultErrorFactory.invalidParameter("vin")
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(vinError)))
            callback()
            return
        }

        // Readiness is checked only after all inputs pass, so an unready component given a bad vin
        // reports the vin error.
        if (!vinCallback.isReady()) {
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(DefaultErrorFactory.notReady())))
            callback()
            return
        }

        // Success and Results both send a map with the single key "privacy", taken from response
        // or result respectively, while Failure sends the error it carries.
        when (val result = privacyInteractor.lookup(vin)) {
            is PrivacyResult.Failure -> sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(result.error)))
            is PrivacyResult.Success -> sendResult(
                mapOf(
                    "privacy" to ErrorMapper.logResult(result.response)
                )
            )
            is PrivacyResult.Results -> sendResult(mapOf("privacy" to ErrorMapper.logResult(result.result)))
        }

        callback()
    }

}
