// Stand-in for the vendor car SDK (careasyapps, not served by any registry): an error of a Quasara head unit's link.
package com.inetpsa.cd2.careasyapps.devices.Quasara

data class QuasaraDeviceError(val code: Int, val message: String)
