// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a smart-apps head unit appearing, going away, or closing its session.
package com.inetpsa.cd2.careasyapps.devices.SmartApps

import a.a.a.core.CeaError2
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceAppearedSessionStatus
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceDisappearedCause

interface ISmartAppsDeviceCallback<T : CeaSmartAppsDevice> {
    fun onSmartAppsDeviceAppeared(device: T, sessionStatus: CeaDeviceAppearedSessionStatus)

    fun onSmartAppsDeviceDisappeared(device: T, cause: CeaDeviceDisappearedCause)

    fun onCeaSessionClosedByHU(device: T)

    fun error(device: T, error: CeaError2)
}
