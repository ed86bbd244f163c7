/*
 * Counts calls in a shared IntRef and runs onDone once the count equals the number of button
 * types.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCButtonType
import kotlin.jvm.internal.Ref

class ButtonCountdownCallback(
    private val counter: Ref.IntRef,
    private val buttonTypes: Array<VCButtonType>,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        countdownAndNotify()
    }

    fun countdownAndNotify() {
        counter.element++
        if (counter.element == buttonTypes.size) {
            onDone()
        }
    }
}
