// Stand-in for how a Quasara trip box tells which vehicle it is fitted to, which only the box defines: here the box reports
// its vehicle's vin once linked (no box is reachable on this host, so none ever does).
package app.vehicle.matching

import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice

object DeviceMatcher {
    fun matchesVin(vin: String, device: QuasaraDevice): Boolean = device.vin.equals(vin, ignoreCase = true)
}
