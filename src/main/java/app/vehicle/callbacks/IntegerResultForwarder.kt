/*
 * Does no conversion itself: the reply, whatever its type, goes to the manager's
 * handleBalanceResult together with the onResult and onError callbacks.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class IntegerResultForwarder(
    private val manager: VehicleConnectionManager,
    private val onResult: (Int) -> Unit,
    private val onError: (VCError) -> Unit
) {
    fun handleIntegerResult(result: Any?) {
        manager.handleBalanceResult(
            value = result,
            result = onResult,
            error = onError
        )
    }
}
