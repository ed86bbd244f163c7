// Stand-in for the vendor car SDK (careasyapps, not served by any registry): what discovery reports.
package com.inetpsa.cd2.careasyapps.devices

import a.a.a.core.DeviceFactoryError
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice
import com.inetpsa.cd2.careasyapps.devices.SmartApps.CeaSmartAppsDevice

interface IDeviceFactoryCallback {
    fun onSmartAppsDeviceFound(device: CeaSmartAppsDevice, sessionStatus: CeaDeviceAppearedSessionStatus)

    fun onQuasaraDeviceFound(device: QuasaraDevice, sessionStatus: CeaDeviceAppearedSessionStatus)

    fun onError(error: DeviceFactoryError)
}
