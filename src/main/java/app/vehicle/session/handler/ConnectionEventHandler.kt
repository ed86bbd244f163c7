package app.vehicle.session.handler

import app.common.logging.Logger
import app.vehicle.flow.VehicleFlow
import app.vehicle.session.event.ConnectionEvent
import app.vehicle.state.VehicleConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * Follows the vehicle connection's states in [scope] and hands [onEvent] those of the followed VINs
 * (all vehicles while none is set) as connection events: a connected head unit, a vehicle in
 * reach without a session, a lost vehicle, or an error.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ConnectionEventHandler(
    scope: CoroutineScope,
    private val onEvent: (ConnectionEvent) -> Unit
) {

    @Volatile
    private var vins: Set<String> = emptySet()

    init {
        scope.launch {
            VehicleFlow.flow.collect { state -> toEvent(state)?.let(onEvent) }
        }
    }

    /** The VINs to follow, from the session's VIN configurations. */
    fun updateVins(vinConfigurations: List<Pair<String, Boolean>>) {
        vins = vinConfigurations.map { it.first }.toSet()
        Logger.debug("vins: $vins")
    }

    private fun toEvent(state: VehicleConnectionState): ConnectionEvent? = when (state) {
        is VehicleConnectionState.Connected -> state.vehicle.takeIf { isFollowed(it.vin) }?.let { ConnectionEvent.ConnectedEvent(it) }
        is VehicleConnectionState.Available -> state.vehicle.takeIf { isFollowed(it.vin) }?.let { ConnectionEvent.ConnectedWithoutSessionEvent(it) }
        is VehicleConnectionState.Lost -> state.vehicle.takeIf { isFollowed(it.vin) }?.let { ConnectionEvent.DisconnectedEvent(it) }
        is VehicleConnectionState.Failure -> ConnectionEvent.ServiceNotStartedEvent(state.error)
    }

    private fun isFollowed(vin: String): Boolean = vins.isEmpty() || vin in vins
}
