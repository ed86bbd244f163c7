// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the car's current GPS fix.
package com.inetpsa.cd2.vehicleconnection.model

class VCGPSCurrent(val latitude: Double, val longitude: Double) {
    override fun toString() = "VCGPSCurrent(latitude=$latitude, longitude=$longitude)"
}
