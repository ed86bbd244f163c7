/*
 * Logs a marker and reports success to the ActionCallback. SetValueAction uses it as the success
 * path of setFeatureEnabled.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import app.vehicle.callbacks.listener.ActionCallback

internal class SetValueSuccessCallback(
    private val callback: ActionCallback
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        Logger.log("<<< ")
        callback.onSuccess()
    }
}
