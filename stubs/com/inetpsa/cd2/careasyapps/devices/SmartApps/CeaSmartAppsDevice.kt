// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a head unit running the smart apps; no head unit is reachable here.
package com.inetpsa.cd2.careasyapps.devices.SmartApps

import com.inetpsa.cd2.careasyapps.devices.CeaConnection
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceAppearedSessionStatus
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceIdentificator
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceType

/**
 * A smart-apps head unit. Its session is never open here (every [openSession] is refused), so
 * [isSessionOpened] answers WITH_NO_SESSION and [sessionCallback] hears nothing.
 */
open class CeaSmartAppsDevice(uin: String, ceaConnection: CeaConnection) : CeaDevice(uin, ceaConnection) {

    private val identificator = CeaDeviceIdentificator(uin)
    private var sessionOpened = false
    private var sessionCallback: ICeaSmartAppsDeviceSessionCallback? = null

    /** The head unit's type, as its id tells it. */
    val deviceIdentification: CeaDeviceType
        get() = identificator.getIdentity()

    /** True for a head unit whose radio is tuned by frequency alone, with no band. */
    open val isFrequencyOnly: Boolean
        get() = false

    fun setDeviceCallback(callback: ICeaSmartAppsDeviceSessionCallback) {
        sessionCallback = callback
    }

    fun isSessionOpened(callback: (CeaDeviceAppearedSessionStatus) -> Unit) {
        callback(if (sessionOpened) CeaDeviceAppearedSessionStatus.WITH_SESSION else CeaDeviceAppearedSessionStatus.WITH_NO_SESSION)
    }
}
