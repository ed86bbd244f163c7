/*
 * Adjusts the right-hand climate zone as the second step after the left side has been set. It is
 * passed as the left adjustment's success callback, so it holds the current reading, the target
 * and the decoded context from that earlier step.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.Device
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.ClimateContext
import com.inetpsa.cd2.vehicleconnection.model.ClimateSide
import com.inetpsa.cd2.vehicleconnection.model.VCClimateTemperature
import com.inetpsa.cd2.vehicleconnection.model.VCClimateZone
import com.inetpsa.cd2.vehicleconnection.model.VCError

class ClimateRightSideAction(
    private val current: VCClimateTemperature,
    private val manager: VehicleConnectionManager,
    private val target: VCClimateTemperature,
    private val context: ClimateContext,
    private val device: Device,
    private val onSuccess: () -> Unit,
    private val onError: (VCError) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A mono-zone climate has no separate right side to adjust
        if (current.zoneType != VCClimateZone.MONO) {
            // Only the right components of target and current are used here. The context is the
            // same one used for the left side, so both sides work from a single reading of the
            // vehicle.
            manager.adjustClimateSide(
                target = target.right,
                current = current.right,
                side = ClimateSide.RIGHT,
                context = context,
                device = device as CeaSmartAppsDevice,
                onSuccess = onSuccess,
                onError = onError
            )
        } else {
            // For mono zones the left adjustment already covers the whole cabin, so the chain ends
            // here and reports success.
            onSuccess()
        }
    }
}
