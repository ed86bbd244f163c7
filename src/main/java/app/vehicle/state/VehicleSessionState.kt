package app.vehicle.state

import app.core.model.VinConfiguration
import com.inetpsa.mmx.foundation.tools.ConnectionStatus

/** The vehicle session's link as the vehicle plugin holds it: its status, the connected VIN and the VINs looked for. */
class VehicleSessionState {
    var connectionStatus: ConnectionStatus = ConnectionStatus.ServiceNotStarted
    var connectedVIN: String = ""
    var vinConfigurations: Set<VinConfiguration> = emptySet()
}
