/*
 * Requests one value per button in types, one after another, with three callbacks for each
 * request: a countdown toward onDone, a result check and an error handler. All requests made in
 * one sendButtons call share two holders, a failure flag and a counter. The error handler retries
 * the whole sequence through the manager and sets the flag, so the loop skips any buttons it has
 * not yet reached.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice
import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import com.inetpsa.cd2.vehicleconnection.model.VCError
import kotlin.jvm.internal.Ref

class ButtonSequenceHandler(
    private val types: Array<VCButtonType>,
    private val manager: VehicleConnectionManager,
    private val onDone: () -> Unit,
    private val onButton: (VCButtonType) -> Unit,
    private val onError: (VCError) -> Unit
) : (CeaSmartAppsDevice) -> Unit {

    override fun invoke(device: CeaSmartAppsDevice) {
        this.sendButtons(device)
    }

    fun sendButtons(device: CeaSmartAppsDevice) {
        // Set by the error handler; buttons not yet requested are skipped after a failure
        val hasError = Ref.BooleanRef()
        // One IntRef is shared by every ButtonCountdownCallback built in this call, along with the
        // full types array.
        val count = Ref.IntRef()
        types.forEach { buttonType ->
            if (!hasError.element) {
                // The when has no else branch, so it must name every VCButtonType to compile; a
                // new button type needs its key added here.
                val key = when (buttonType) {
                    VCButtonType.HOME -> "buttons.home"
                    VCButtonType.PREVIOUS -> "buttons.previous"
                    VCButtonType.NEXT -> "buttons.next"
                    VCButtonType.AUDIO_SOURCE -> "buttons.audioSource"
                }
                // The result and error handlers each get this button and its key, so any report
                // names the specific button that failed.
                manager.ceaNavigator.requestValue(
                    key,
                    device,
                    ButtonCountdownCallback(
                        count,
                        types,
                        onDone
                    ),
                    ButtonResultHandler(
                        onButton,
                        buttonType,
                        onError,
                        key
                    ),
                    ButtonErrorHandler(
                        manager,
                        device,
                        types,
                        onError,
                        buttonType,
                        hasError
                    )
                )
            }
        }
    }
}
