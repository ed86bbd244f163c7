/*
 * Turns a reply into a Double for onResult: any Number is widened, so a Long 42 becomes 42.0,
 * while a String "42" or null is reported through onError. Through invoke, it also serves as an
 * (Any?) -> Unit callback.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

internal class DoubleResultHandler(
    private val onResult: (Double) -> Unit,
    private val onError: (VCError) -> Unit,
    private val valueName: String
) : (Any?) -> Unit {

    override fun invoke(result: Any?) = handleDoubleResult(result)

    fun handleDoubleResult(result: Any?) {
        val doubleResult = (result as? Number)?.toDouble()
        if (doubleResult == null) {
            onError(VCError.InvalidValueReceivedError(valueName))
            return
        }
        onResult(doubleResult)
    }
}
