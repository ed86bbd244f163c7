/*
 * Passes a raw reply unchanged to the manager's handleBalanceResult, which chooses between
 * onResult and onError; BalanceUpdateCallback uses it for the direct balance reply.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class IntegerResultHandler(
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
