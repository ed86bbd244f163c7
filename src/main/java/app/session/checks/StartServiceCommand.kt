/*
 * Starts the O2x service for a vehicle after validating the request and the device. execute
 * resolves firstTime, the VIN and a Reception entry, then checks the VIN and hands off to
 * startService. The VIN comes from the parameters on a first start and from the VehicleStore
 * otherwise. startService checks the service state, Bluetooth, location and runtime permissions
 * before starting the controller. The session and context fields are filled by execute and read by
 * startService, so startService only works after execute has set them.
 */
package app.session.checks

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.o2x.getAnalyticsModule
import app.o2x.getContext
import app.o2x.getController
import app.o2x.getState
import app.o2x.getStarted
import app.vehicle.store.ErrorCodes
import app.vehicle.store.VehicleStore
import app.vehicle.util.PermissionUtils
import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import app.sdk.core.common.validation.VinValidator
import com.inetpsa.pims.o2x.commands.Reception
import com.inetpsa.pims.o2x.models.StartServiceMode

/**
 * The Bluetooth adapter may be null, and startService treats that the same as Bluetooth being off.
 */
internal class StartServiceCommand(val dataManagersUtils: VehicleStore, val bluetoothAdapter: BluetoothAdapter?) : BaseCommand() {
    /**
     * These are fields rather than locals so that startService can reach the session and its
     * context; execute reassigns both on every run.
     */
    private var session: O2xService? = null
    private var context: Context? = null

    override suspend fun execute(callback: () -> Unit) {
        super.execute(callback)
        Logger.debug("parameters: $parameters")
        session = this.sessionRef?.get() as? O2xService
        context = session?.getContext()
        // Both the session and its context must be non-null. If either is missing, the whole block
        // is skipped and the facade error after it is sent.
        session?.let { context?.let {
            val firstTime: Boolean = try {
                    val params = parameters
                    if (params == null) {
                        throw ParamErrors.missing("firstTime")
                    }
                    if (params.isEmpty()) {
                        throw ParamErrors.missing("firstTime")
                    }
                    if (!params.containsKey("firstTime")) {
                        throw ParamErrors.missing("firstTime")
                    }
                    // firstTime is required and must be a Boolean. Any parameter error here ends
                    // the command, since there is no default.
                    if (params["firstTime"] !is Boolean) {
                        throw ParamErrors.invalidType("firstTime")
                    }
                    if (params["firstTime"] is String && (params["firstTime"] as String).isBlank()) {
                        throw ParamErrors.missing("firstTime")
                    }
                    if (params["firstTime"] !is Boolean) {
                        throw ParamErrors.missing("firstTime")
                    }
                    params["firstTime"] as Boolean
                } catch (e: CommandException) {
                    Logger.error(e.toString())
                    sendError(ErrorMapper.map(e))
                    callback()
                    return
                }
        
            // On a first start the vin key must be present, but its value may be null; a null
            // passes these checks and is rejected later as blank. On later starts the stored VIN
            // from the VehicleStore is used and the parameters are not read for it.
            val vin: String? = if (firstTime) {
                                    try {
                                        val params = parameters
                                        if (params == null) {
                                            throw ParamErrors.missing("vin")
                                        }
                                        if (params.isEmpty()) {
                                            throw ParamErrors.missing("vin")
                                        }
                                        if (!params.containsKey("vin")) {
                                            throw ParamErrors.missing("vin")
                                        }
                                        val vinObj = params["vin"]
                                        if (vinObj != null && vinObj !is String) {
                                            throw ParamErrors.invalidType("vin")
                                        }
                                        if (vinObj is String && vinObj.isBlank()) {
                                            throw ParamErrors.missing("vin")
                                        }
                                        if (vinObj != null && vinObj !is String) {
                                            throw ParamErrors.missing("vin")
                                        }
                                        vinObj as String?
                                    } catch (e: CommandException) {
                                        Logger.error(e.toString())
                                        sendError(ErrorMapper.map(e))
                                        callback()
                                        return
                                    }
                         } else 
                            dataManagersUtils.getVin()
            // Trimming happens before the blank and validity checks, so a VIN sent as "  ABC " is
            // checked as "ABC".
            val vinn: String? = vin?.trim()
        
            val reception: Reception = try {
                    val params = parameters
                    if (params == null) {
                        throw ParamErrors.missing("reception")
                    }
                    if (params.isEmpty()) {
                        throw ParamErrors.missing("reception")
                    }
                    if (!params.containsKey("reception")) {
                        throw ParamErrors.missing("reception")
                    }
                    val receptionObj = params["reception"]
                    // reception must be a non-blank String; any other type, including null, fails
                    // as invalidType.
                    if (receptionObj !is String) {
                        throw ParamErrors.invalidType("reception")
                    }
                    if (receptionObj is String && receptionObj.isBlank()) {
                        throw ParamErrors.missing("reception")
                    }
                    if (receptionObj !is String) {
                        throw ParamErrors.missing("reception")
                    }
                    val receptionStr = receptionObj as String
                    var item: Reception? = null
                    try {
                        // Each entry's value is compared ignoring letter case and the first match
                        // is taken, so a string that differs from an entry's value only in case
                        // selects that entry.
                        for (entry in Reception.values()) {
                            if (entry.value.equals(receptionStr, ignoreCase = true)) {
                                item = entry
                                break
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // an unmatched value is reported below
                    }
                    // A string that matches no entry is reported as an invalid value with code
                    // 2102 and ends the command.
                    if (item == null) {
                        throw ErrorFactory2.create(2102, ErrorCode.invalidValue("reception"))
                    }
                    item
                } catch (e: CommandException) {
                    Logger.error(e.toString())
                    sendError(ErrorMapper.map(e))
                    callback()
                    return
                }
            // All three parameters are resolved before the VIN is checked, so a bad reception is
            // reported ahead of a missing VIN.
            if (vinn == null || vinn.isBlank()) {
                val errorCode: CommandException = ErrorCodes.missingPermissionError("vin")
                Logger.error(errorCode.toString())
                sendError(error = ErrorMapper.map(errorCode))
                callback()
                return
            }
            // A VIN that is present but fails VinValidator is reported with a different error from
            // a missing or blank one.
            if (!VinValidator.isValid(vinn)) {
                val errorCode: CommandException = ErrorCodes.permissionRevokedError("vin")
                Logger.error(errorCode.toString())
                sendError(error = ErrorMapper.map(errorCode))
                callback()
                return
            }
            // A first start uses the VIN from the parameters in NORMAL mode; otherwise the stored
            // VIN is started in AUTO mode.
            if (firstTime) {
                startService(vinn, StartServiceMode.NORMAL, reception, callback)
            } else {
                Logger.debug("saved vin: $vinn")
                startService(vinn, StartServiceMode.AUTO, reception, callback)
            }
            // Returning here keeps a handled request from falling through to the facade error
            // below.
            return
        }
        }
        val errorCode: CommandException = ErrorCodes.facadeNotInitialized()
        Logger.error(errorCode.toString())
        sendError(error = ErrorMapper.map(errorCode))
        callback()
        return
    }
    
    /**
     * Runs its checks in a fixed order and stops at the first one that fails: already started,
     * Bluetooth, location services, nearby-device permissions, then fine location.
     */
    private fun startService(vin: String, mode: StartServiceMode, reception: Reception, callback: () -> Unit) {
        Logger.debug("vin: $vin")
        val state = session?.getState()
        // When the session has no state, the already-started check is skipped rather than failing.
        if (state != null && state.getStarted()) {
            val errorCode: CommandException = ErrorCodes.serviceAlreadyStarted()
            Logger.error(errorCode.toString())
            sendError(ErrorMapper.map(errorCode))
            callback()
            return
        }
        // Check if Bluetooth is enabled
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            val errorCode: CommandException = ErrorCodes.bluetoothAndLocationDisabled()
            Logger.error(errorCode.toString())
            sendError(ErrorMapper.map(errorCode))
            callback()
            return
        }
    
        // Check if location services are enabled
        if (!context?.let { PermissionUtils.isLocationEnabled(it) }!!) {
            val errorCode: CommandException = ErrorCodes.bluetoothAndLocationDisabled()
            Logger.error(errorCode.toString())
            sendError(ErrorMapper.map(errorCode))
            callback()
            return
        }
    
        // Check required permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (context?.let { !PermissionUtils.hasPermission(it, android.Manifest.permission.BLUETOOTH_SCAN) } == true ||
                context?.let { !PermissionUtils.hasPermission(it, android.Manifest.permission.BLUETOOTH_CONNECT) } == true) {
                val errorCode: CommandException = ErrorCodes.nearbyDevicesPermissionDenied()
                Logger.error(errorCode.toString())
                sendError(ErrorMapper.map(errorCode))
                callback()
                return
            }
        }
        // ACCESS_FINE_LOCATION is required on every Android version and is checked after the
        // Bluetooth permissions.
        if (context?.let { !PermissionUtils.hasPermission(it, android.Manifest.permission.ACCESS_FINE_LOCATION) } == true) {
            val errorCode: CommandException = ErrorCodes.locationPermissionDenied()
            Logger.error(errorCode.toString())
            sendError(ErrorMapper.map(errorCode))
            callback()
            return
        }
    
        // The command registers itself with the analytics module and is passed, together with the
        // callback, to the controller's start.
        session?.getAnalyticsModule()?.register(this)
        session?.getController()?.start(vin, mode, reception, this, callback)
        // The empty result and the callback follow as soon as start returns, so a success reply
        // means the start request was made.
        sendResult(emptyMap())
        callback()
    }
    
}
