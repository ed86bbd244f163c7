// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the trip sync bookkeeping kept per car, stored as JSON.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class DataControl(
    val vin: String,
    var retryValue: Int = 0,
    var lastTripNumber: Int = 0,
    var lastTripDate: Long = 0
)
