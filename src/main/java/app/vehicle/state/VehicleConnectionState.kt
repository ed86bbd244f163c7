/*
 * A closed set of the states that VehicleFlow emits, so a when over them needs no else branch.
 */
package app.vehicle.state

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

sealed class VehicleConnectionState {
    data class Available(val vehicle: Vehicle) : VehicleConnectionState()
    data class Connected(val vehicle: Vehicle) : VehicleConnectionState()
    data class Failure(val error: VCError) : VehicleConnectionState()
    data class Lost(val vehicle: Vehicle) : VehicleConnectionState()
}
