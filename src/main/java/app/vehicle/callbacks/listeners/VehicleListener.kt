package app.vehicle.callbacks.listeners

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

/**
 * Receives the vehicle discovery events: a vehicle in reach, connected, gone, or a discovery error.
 */
interface VehicleListener {
    fun onVehicleAvailable(vehicle: Vehicle)
    fun onVehicleConnected(vehicle: Vehicle, carData: Map<String, String>)
    fun onVehicleLost(vehicle: Vehicle)
    fun onError(error: VCError)

    /** The connection to [vehicle] ended: the vehicle is lost. */
    fun onVehicleDisconnected(vehicle: Vehicle) = onVehicleLost(vehicle)

    /** A Quasara vehicle authenticated over its link: it is available. */
    fun onVehicleUpdated(vehicle: Vehicle) = onVehicleAvailable(vehicle)

    /** The Quasara link to [vehicle] ended: the vehicle is lost. */
    fun onVehicleRemoved(vehicle: Vehicle) = onVehicleLost(vehicle)

    /** The Quasara link reported an error. */
    fun onVehicleError(error: VCError) = onError(error)
}
