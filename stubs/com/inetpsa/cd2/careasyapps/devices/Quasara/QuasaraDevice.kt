// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a head unit spoken to over the Quasara protocol; no head unit is reachable here.
package com.inetpsa.cd2.careasyapps.devices.Quasara

import com.inetpsa.cd2.careasyapps.devices.Device

/** A Quasara head unit; its link reports to the callback set last (nothing comes, as no head unit answers here). */
class QuasaraDevice(uin: String) : Device(uin) {
    private var connectionCallback: IQuasaraDeviceConnectionCallback? = null

    /** The vin of the vehicle the box is fitted to, as the box reports it once linked. */
    var vin: String? = null

    fun setConnectionCallback(callback: IQuasaraDeviceConnectionCallback) {
        connectionCallback = callback
    }
}
