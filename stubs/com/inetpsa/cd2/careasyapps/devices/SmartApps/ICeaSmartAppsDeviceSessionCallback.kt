// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a smart-apps head unit's session opening and closing.
package com.inetpsa.cd2.careasyapps.devices.SmartApps

interface ICeaSmartAppsDeviceSessionCallback {
    fun onSessionOpened(device: CeaSmartAppsDevice)

    fun onSessionClosed(device: CeaSmartAppsDevice)
}
