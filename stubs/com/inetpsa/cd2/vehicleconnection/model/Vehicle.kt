// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a vehicle found over a link.
package com.inetpsa.cd2.vehicleconnection.model

class Vehicle(val protocol: VCProtocol, val vin: String, val type: String? = null, val version: String? = null) {
    override fun toString() = "Vehicle(protocol=$protocol, vin=$vin, type=$type, version=$version)"
}
