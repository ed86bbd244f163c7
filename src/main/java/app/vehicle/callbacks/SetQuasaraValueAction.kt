/*
 * Acknowledges a trip through the manager's quasaraManager.ackTrip using the stored value. The
 * outcome reaches the ActionCallback through the logging success and error wrappers.
 */
package app.vehicle.callbacks

import app.vehicle.callbacks.listener.ActionCallback

import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice

internal class SetQuasaraValueAction(
    private val manager: VehicleConnectionManager,
    private val value: Int?,
    private val callback: ActionCallback
) : (QuasaraDevice) -> Unit {
    override fun invoke(device: QuasaraDevice) {
        val onSuccess = QuasaraSuccessCallback(callback)
        val onError = QuasaraErrorCallback(callback)
        // value must be non-null; a null throws NullPointerException before ackTrip is called.
        manager.quasaraManager.ackTrip(value!!, onSuccess, onError)
    }
}
