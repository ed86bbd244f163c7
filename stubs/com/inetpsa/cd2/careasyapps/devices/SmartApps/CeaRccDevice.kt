// Stand-in for the vendor car SDK (careasyapps, not served by any registry): one kind of smart-apps head unit.
package com.inetpsa.cd2.careasyapps.devices.SmartApps

import com.inetpsa.cd2.careasyapps.devices.CeaConnection

class CeaRccDevice(uin: String, ceaConnection: CeaConnection) : CeaSmartAppsDevice(uin, ceaConnection)
