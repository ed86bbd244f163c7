// Stand-in for the vendor car SDK (careasyapps, not served by any registry): a Harman smart-apps head unit, with its software level.
package com.inetpsa.cd2.careasyapps.devices.SmartApps

import com.inetpsa.cd2.careasyapps.devices.CeaConnection

class CeaHarmanDevice(uin: String, ceaConnection: CeaConnection, val softwareType: HarmanSoftwareType) :
    CeaSmartAppsDevice(uin, ceaConnection)
