/*
 * Adapts a QuasaraDevice callback into a configureSmartapps call on the manager's quasaraManager.
 * callback is wrapped in QuasaraCompletionLogger and QuasaraErrorLogger, so both outcomes are
 * logged before they reach it.
 */
package app.vehicle.callbacks

import app.vehicle.listeners.QuasaraCallback
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice

/** Runs the Quasara action with the three flags and reports its outcome to callback. */
class QuasaraDeviceAction(
    private val manager: VehicleConnectionManager,
    private val firstOption: Boolean,
    private val secondOption: Boolean,
    private val thirdOption: Boolean,
    private val callback: QuasaraCallback
) : (QuasaraDevice) -> Unit {
    override fun invoke(device: QuasaraDevice) {
        manager.quasaraManager.configureSmartapps(
            firstOption,
            secondOption,
            thirdOption,
            QuasaraCompletionLogger(callback),
            QuasaraErrorLogger(callback)
        )
    }
}
