package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class BalanceResultHandler(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (Int) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handleBalanceResult(value)

    /**
     * The raw value is not checked here; manager.handleBalanceResult decides between onSuccess and
     * onError.
     */
    fun handleBalanceResult(value: Any?) {
        manager.handleBalanceResult(value, onSuccess, onError)
    }
}
