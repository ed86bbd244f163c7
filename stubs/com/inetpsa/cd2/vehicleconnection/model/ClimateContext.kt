// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the cabin's climate state as the head unit reports it.
package com.inetpsa.cd2.vehicleconnection.model

/** The zone layout, each side's set temperature and the range and step the head unit accepts. */
class ClimateContext(
    val zoneType: VCClimateZone,
    val left: Double,
    val right: Double,
    val min: Double,
    val max: Double,
    val step: Double
) {
    override fun toString() = "ClimateContext(zoneType=$zoneType, left=$left, right=$right, min=$min, max=$max, step=$step)"
}
