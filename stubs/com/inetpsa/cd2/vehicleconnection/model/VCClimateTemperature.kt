// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the cabin temperature settings.
package com.inetpsa.cd2.vehicleconnection.model

class VCClimateTemperature(val left: Float, val right: Float, val zoneType: VCClimateZone) {
    override fun toString() = "VCClimateTemperature(left=$left, right=$right, zoneType=$zoneType)"
}
