package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class DoubleResultDispatcher(
    private val onResult: (Double) -> Unit,
    private val onError: (VCError) -> Unit,
    private val valueName: String
) {
    fun handleDoubleResult(result: Any?) {
        // Accepts any Number, e.g. Long 3 becomes 3.0; null or a non-number reports valueName as
        // invalid.
        val value = (result as? Number)?.toDouble()
        if (value == null) {
            onError(VCError.InvalidValueReceivedError(valueName))
            return
        }
        onResult(value)
    }
}
