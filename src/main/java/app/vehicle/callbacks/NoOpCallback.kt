/*
 * Success callback that does nothing; ResetAfterErrorHandler passes it to setEnabled.
 */
package app.vehicle.callbacks

object NoOpCallback {

    fun doNothing() {
        // Intentional no-op
    }
}
