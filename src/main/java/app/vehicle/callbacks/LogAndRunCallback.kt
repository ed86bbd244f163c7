/*
 * Logs a bare "<<< " debug line, then runs onComplete.
 */
package app.vehicle.callbacks

import app.common.logging.Logger

internal class LogAndRunCallback(
    private val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        Logger.debug("<<< ")
        onComplete()
    }
}
