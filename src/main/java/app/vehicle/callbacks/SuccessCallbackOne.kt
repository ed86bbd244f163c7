/*
 * Stands in for a no-argument callback; each call logs a success line via Logger.d, then runs the
 * wrapped one.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

class SuccessCallbackOne(private val callback: () -> Unit) : () -> Unit {
         override fun invoke() = onSuccess()
         fun onSuccess() {
            Logger.d("<<< success()")
            callback()
        }
}
