/*
 * Turns vehicle discovery callbacks into a cold Flow of VehicleConnectionState values. Each
 * collector runs the callbackFlow block, which registers its own listener with VehicleDiscoveryApi
 * and turns each callback into one state. It then suspends until collection ends and unregisters
 * that listener.
 */
package app.vehicle.flow

import app.common.logging.Logger
import app.vehicle.callbacks.VehicleDiscoveryApi
import app.vehicle.callbacks.listeners.VehicleListener
import app.vehicle.state.VehicleConnectionState
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.Vehicle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object VehicleFlow {

    /**
     * Holds the Flow containing VehicleConnectionState updates
     */
    @ExperimentalCoroutinesApi
    val flow: Flow<VehicleConnectionState> = callbackFlow<VehicleConnectionState> {
        // trySend does not suspend, so each callback returns at once. Its result is not acted on,
        // so an update refused by a full or closed channel is lost.
        val listener = object : VehicleListener {
            override fun onVehicleAvailable(vehicle: Vehicle) {
                Logger.info("onVehicleAvailable: $vehicle")
                trySend(VehicleConnectionState.Available(vehicle)).isSuccess
            }

            override fun onVehicleLost(vehicle: Vehicle) {
                Logger.info("onVehicleLost: $vehicle")
                trySend(VehicleConnectionState.Lost(vehicle)).isSuccess
            }

            override fun onError(error: VCError) {
                Logger.error("error:: $error")
                trySend(VehicleConnectionState.Failure(error)).isSuccess
            }

            override fun onVehicleConnected(vehicle: Vehicle, carData: Map<String, String>) {
                Logger.info("onVehicleConnected: $vehicle")
                // The carData map is not forwarded; only the vehicle is carried into Connected.
                trySend(VehicleConnectionState.Connected(vehicle))
            }
        }
        VehicleDiscoveryApi.addCallback(listener)
        // Keeps the producer alive until the collector cancels, because callbackFlow fails if its
        // block simply returns.
        awaitClose {
            Logger.debug("flow.closed removing callback")
            VehicleDiscoveryApi.removeCallback(listener)
        }
    }
}
