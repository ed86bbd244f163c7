package com.zaldetra.global.myuconnect.data.local

import androidx.room.Embedded
import java.io.Serializable

/** A stored vehicle as the screens read it: the vehicle row, selected together with its details. */
data class VehicleDetails(
    @Embedded val vehicle: Vehicle
) : Serializable {
    /** The id of the vehicle (its VIN). */
    val vehicleId: String
        get() = vehicle.vin
}
