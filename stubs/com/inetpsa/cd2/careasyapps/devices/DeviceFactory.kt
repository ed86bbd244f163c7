// Stand-in for the vendor car SDK (careasyapps, not served by any registry): head-unit discovery. No head unit is reachable here: discovery starts and stops, and finds none.
package com.inetpsa.cd2.careasyapps.devices

import a.a.a.core.DeviceFactoryError
import com.inetpsa.cd2.careasyapps.CeaBrand
import com.inetpsa.cd2.careasyapps.CeaCapability
import com.inetpsa.cd2.careasyapps.CeaEnvironment

/**
 * Looks for head units of [brand] in [environment] and reports them to [callback]. Discovery runs
 * until [stopDiscover]; as no head unit answers here, [callback] hears of none. Each request
 * answers through its own callback: null and no error when done.
 */
class DeviceFactory(
    val environment: CeaEnvironment,
    val capability: CeaCapability,
    val brand: CeaBrand,
    private val callback: IDeviceFactoryCallback
) {
    /** Whether discovery runs, and for which protocol (null: both). */
    private var isDiscovering: Boolean = false
    private var quasaraOnly: Boolean? = null

    fun discover(isQuasara: Boolean?, callback: (Any?, DeviceFactoryError?) -> Unit) {
        quasaraOnly = isQuasara
        isDiscovering = true
        callback(null, null)
    }

    fun stopDiscover(callback: (Any?, DeviceFactoryError?) -> Unit) {
        isDiscovering = false
        callback(null, null)
    }

    /** Lets [device] go; [closeSession] also ends its session first (the stand-in finds no device, so none holds one). */
    fun discardDevice(device: Device, closeSession: Boolean = true, callback: (Any?, DeviceFactoryError?) -> Unit) {
        callback(null, null)
    }
}
