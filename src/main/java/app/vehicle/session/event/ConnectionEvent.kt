package app.vehicle.session.event

import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.Vehicle

/** What happens to the vehicle session's link, as its connection handler reports it. */
sealed class ConnectionEvent {

    /** A followed vehicle connected, with a session on its head unit. */
    data class ConnectedEvent(val vehicle: Vehicle) : ConnectionEvent()

    /** A followed vehicle is in reach, without a session on its head unit. */
    data class ConnectedWithoutSessionEvent(val vehicle: Vehicle) : ConnectionEvent()

    data class DisconnectedEvent(val vehicle: Vehicle) : ConnectionEvent()

    /** The link could not be set up. */
    data class ServiceNotStartedEvent(val error: VCError) : ConnectionEvent()
}
