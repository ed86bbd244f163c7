package app.vehicle.callbacks

import app.vehicle.connection.CeaSmartAppsNavigator
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy

// The forms with named arguments that the handlers call on the navigator as ceaNavigator. Kotlin takes no
// named arguments for the Java CeaSmartAppsNavigator's methods, so each form here hands on to the
// navigator's own method. (The forms called on smartAppsClient are SmartAppsClient's members, those called
// on navigator are in app.vehicle.callbacks.navigation: forms with one signature can't share a package.)

@JvmName("requestCommandData")
fun CeaSmartAppsNavigator.requestData(
    commandName: String,
    device: CeaSmartAppsDevice,
    onSuccess: (Any?) -> Unit,
    onError: (VCError) -> Unit
) = requestData(commandName, device, onSuccess, onError)

@JvmName("requestCommandDataWithFallback")
fun CeaSmartAppsNavigator.requestDataWithFallback(
    commandName: String,
    device: CeaSmartAppsDevice,
    onFallback: () -> Unit,
    onSuccess: (Any?) -> Unit,
    onError: (VCError) -> Unit
) = requestDataWithFallback(commandName, device, onFallback, onSuccess, onError)

@JvmName("requestPrivacySettings")
fun CeaSmartAppsNavigator.getPrivacySettings(
    device: CeaSmartAppsDevice,
    onSuccess: (VCPrivacy) -> Unit,
    onError: (VCError) -> Unit
) = getPrivacySettings(device, onSuccess, onError)

@JvmName("connectQuasaraTarget")
fun CeaSmartAppsNavigator.connectQuasaraDevice(
    targetDevice: QuasaraDevice,
    onSuccess: () -> Unit,
    onError: (VCError) -> Unit
) = connectQuasaraDevice(targetDevice, onSuccess, onError)

// The other names the handlers and the manager reach the navigator's methods under.

/** Reads [key] once: requestData. */
fun CeaSmartAppsNavigator.requestValue(
    key: String,
    device: CeaSmartAppsDevice,
    success: (Any?) -> Unit,
    failure: (VCError) -> Unit
) = requestData(key, device, success, failure)

/** Reads [key], the device taking [fallback] first where it needs it: requestDataWithFallback. */
fun CeaSmartAppsNavigator.requestValue(
    key: String,
    device: CeaSmartAppsDevice,
    fallback: () -> Unit,
    success: (Any?) -> Unit,
    failure: (VCError) -> Unit
) = requestDataWithFallback(key, device, fallback, success, failure)

/** Reads [key] once: requestData. */
fun CeaSmartAppsNavigator.requestOnce(
    key: String,
    device: CeaSmartAppsDevice,
    success: (Any?) -> Unit,
    failure: (VCError) -> Unit
) = requestData(key, device, success, failure)

/** Reads [key], the device taking [fallback] first where it needs it: requestDataWithFallback. */
fun CeaSmartAppsNavigator.subscribe(
    key: String,
    device: CeaSmartAppsDevice,
    fallback: () -> Unit,
    success: (Any?) -> Unit,
    failure: (VCError) -> Unit
) = requestDataWithFallback(key, device, fallback, success, failure)

/** Reads [key] once: requestData. */
fun CeaSmartAppsNavigator.getValue(
    key: String,
    device: CeaSmartAppsDevice,
    success: (Any?) -> Unit,
    failure: (VCError) -> Unit
) = requestData(key, device, success, failure)

/** Turns the navigator's link on or off: configure. */
fun CeaSmartAppsNavigator.setEnabled(
    enabled: Boolean,
    success: () -> Unit,
    failure: (VCError) -> Unit
) = configure(enabled, success, failure)
