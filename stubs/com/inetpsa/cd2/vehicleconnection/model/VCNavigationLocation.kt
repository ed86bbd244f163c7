// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a navigation destination.
package com.inetpsa.cd2.vehicleconnection.model

class VCNavigationLocation(val latitude: Double, val longitude: Double, val address: String?) {
    override fun toString() = "VCNavigationLocation(latitude=$latitude, longitude=$longitude, address=$address)"
}
