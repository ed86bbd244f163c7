/*
 * Vehicle availability states, where Lost and Available each hold a Vehicle and Failure holds a
 * VCError instead.
 */
package app.vehicle.result

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

sealed class VehicleStatus {

    data class Lost(val vehicle: Vehicle) : VehicleStatus()

    data class Failure(val error: VCError) : VehicleStatus()

    data class Available(val vehicle: Vehicle) : VehicleStatus()
}
