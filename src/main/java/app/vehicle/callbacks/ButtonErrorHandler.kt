/*
 * Reacts to a failed button request by calling manager.pressButtons again with the same device and
 * the full types array, then reporting a ButtonError for the button that failed.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlin.jvm.internal.Ref

class ButtonErrorHandler(
    private val manager: VehicleConnectionManager,
    private val device: CeaSmartAppsDevice,
    private val types: Array<VCButtonType>,
    private val onError: (VCError) -> Unit,
    private val buttonType: VCButtonType,
    private val ref: Ref.BooleanRef
) : (VCError) -> Unit {

    /**
     * The incoming error is dropped; callers receive VCError.ButtonError(buttonType) instead.
     */
    override fun invoke(error: VCError) {
        onButtonError(error)
    }

    fun onButtonError(error: VCError) {
        manager.pressButtons(device, types)
        onError(VCError.ButtonError(buttonType))
        // The flag is set only after the retry and the report, so it is still false while
        // pressButtons runs.
        ref.element = true
    }
}
