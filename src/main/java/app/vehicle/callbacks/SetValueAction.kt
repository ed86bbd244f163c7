/*
 * Sets a feature on a smart-apps device to the stored value and reports the outcome to the
 * ActionCallback through the logging wrappers. It then subscribes to the trip count for the key
 * with false.
 */
package app.vehicle.callbacks

import app.vehicle.callbacks.listener.ActionCallback

import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice

internal class SetValueAction(
    private val manager: VehicleConnectionManager,
    private val value: Int?,
    private val key: String,
    private val callback: ActionCallback
) : (CeaSmartAppsDevice) -> Unit {
    override fun invoke(device: CeaSmartAppsDevice) {
        val sink = SetValueSuccessCallback(callback)
        val errorCallback = SetValueErrorCallback(callback)
        // A null value throws here, before either call is made. subscribeTripCount runs as soon as
        // this call returns, without waiting for its callbacks.
        manager.ceaNavigator.setFeatureEnabled(device, value!!, sink, errorCallback)
        manager.subscribeTripCount(key, device, false)
    }
}
