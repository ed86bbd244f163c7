// Stand-in for the vendor car SDK (careasyapps, not served by any registry): the software level of a Harman head unit (the app names HIGH).
package com.inetpsa.cd2.careasyapps.devices.SmartApps

enum class HarmanSoftwareType { HIGH }
