// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a trip position.
package com.inetpsa.cd2.vehicleconnection.model

import java.util.Date

class VCPosition(
    val altitude: Int? = null,
    val city: String? = null,
    val country: String? = null,
    val intersection: String? = null,
    val latitudeInt: Int? = null,
    val longitudeInt: Int? = null,
    val number: String? = null,
    val postalCode: String? = null,
    val street: String? = null,
    val qualityIndex: Int? = null,
    val fuelAutonomy: Float? = null,
    val date: Date? = null,
    val address: String? = null
)
