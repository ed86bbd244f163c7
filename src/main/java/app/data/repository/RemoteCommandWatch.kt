package app.data.repository

import app.network.request.UserSession
import com.zaldetra.global.myuconnect.model.VehicleResponse

/**
 * The remote-command state of the repository's session that an arriving notification settles: the correlation ids
 * still waited for, the countdown of each command, and the repository's busy (loading) flag.
 */
class RemoteCommandWatch(private val repository: VehicleRepository2) {

    private val session: UserSession
        get() = repository.getCurrentState()

    /** The correlation ids of the remote commands sent and not answered yet. */
    fun pendingCorrelationIds(): MutableList<String> = session.pendingCorrelationIds

    /** The command [eventName] ([correlationId]) was answered: its countdown stops. */
    fun killCountDown(eventName: String?, correlationId: String?) = session.clearRemoteTimers(eventName, correlationId)

    /** Shows or hides the repository's loading state while the answer of a command is taken in. */
    fun setBusy(busy: Boolean) = repository.setLoading(busy)

    /** The id of the account the commands were sent for. */
    fun getVehicleId(): String = session.vehicleId

    /** The vehicle the session has selected. */
    fun getVehicle(): VehicleResponse = session.getVehicle()
}
