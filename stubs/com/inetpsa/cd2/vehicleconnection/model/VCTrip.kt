// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a trip the car recorded.
package com.inetpsa.cd2.vehicleconnection.model

class VCTrip(
    val number: Int? = null,
    val privacy: Int? = null,
    val consumption: Long? = null,
    val autonomy: Long? = null,
    val energyConsumption: Double? = null,
    val energyDistance: Long? = null,
    val energyAutonomy: Long? = null,
    val energyLevel: Int? = null,
    val energyType: Int? = null,
    val batteryAutonomy: Long? = null,
    val batteryTripMileage: Float? = null,
    val maintenanceKmExceeded: Boolean? = null,
    val userId: String? = null,
    val maintenanceDays: Long? = null,
    val fuelLevel: Int? = null,
    val journeyDistance: Long? = null,
    val periodicity: Boolean? = null,
    val destinationPosition: VCPosition? = null,
    val startPosition: VCPosition? = null,
    val endPosition: VCPosition? = null,
    val tripType: VCTripType = VCTripType.UNKNOWN,
    val misc: String? = null
) {
    override fun toString() = "VCTrip(number=$number, tripType=$tripType)"
}
