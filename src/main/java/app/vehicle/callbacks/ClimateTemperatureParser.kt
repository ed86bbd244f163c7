/*
 * Reads the current climate state from a JSONObject reply and drives both zones toward target.
 * ClimateDecoder builds a context and the current temperatures from it. The left side is adjusted
 * through the manager first, and ClimateRightSideAction runs as its success callback, so onSuccess
 * fires only after both steps. Decoding failures and exceptions thrown while starting the left
 * adjustment are logged and reported as InvalidValueReceivedError(rawValue).
 */
package app.vehicle.callbacks

import app.vehicle.connection2.ClimateDecoder
import app.common.logging.Logger
import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.ClimateSide
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCClimateZone
import com.inetpsa.cd2.vehicleconnection.model.VCError
import org.json.JSONObject

class ClimateTemperatureParser(
    private val target: VCClimateTemperature,
    private val onError: (VCError) -> Unit,
    private val manager: VehicleConnectionManager,
    private val device: Device,
    private val rawValue: String,
    private val onSuccess: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is JSONObject) {
            runCatching {
                // The context is decoded once and then shared by both side adjustments.
                val context = ClimateDecoder.parseContext(response)
                val climateTemperature = ClimateDecoder.temperatureFor(context)

                Logger.sink.info(">>> currentTemperature: $climateTemperature")
                // A mono-zone climate cannot take different left and right targets
                if (climateTemperature.zoneType == VCClimateZone.MONO && target.left != target.right) {
                    // Example: a mono reading with target left 20 and right 21 ends here with no
                    // adjustment. With 20 and 20 the left side is set to 20, and the right step
                    // then skips straight to onSuccess.
                    onError(VCError.InvalidParameterError("climateTemperature"))
                    // This leaves only the runCatching block, so the left adjustment is skipped
                    // and no invalid-value error is added.
                    return@runCatching
                }

                Logger.sink.info(">>> Left side: ${climateTemperature.left} TO ${target.left}")
                Logger.sink.info(">>> Right side: ${climateTemperature.right} TO ${target.right}")

                // Left side first, then the right side once the left one is done
                manager.adjustClimateSide(
                    target = target.left,
                    current = climateTemperature.left,
                    side = ClimateSide.LEFT,
                    context = context,
                    device = device as CeaSmartAppsDevice,
                    onSuccess = ClimateRightSideAction(
                        current = climateTemperature,
                        manager = manager,
                        target = target,
                        context = context,
                        device = device,
                        onSuccess = onSuccess,
                        onError = onError
                    ),
                    onError = onError
                )
            }.onFailure {
                Logger.sink.error(it)
                // This also catches a ClassCastException if device is not a CeaSmartAppsDevice.
                onError(VCError.InvalidValueReceivedError(rawValue))
            }
        } else {
            // Replies that are not JSONObjects, null included, are never decoded.
            onError(VCError.InvalidValueReceivedError(rawValue))
        }
    }
}
