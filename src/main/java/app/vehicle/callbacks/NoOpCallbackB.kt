/*
 * Success callback that does nothing; ResetOnSuccess passes it to setEnabled.
 */
package app.vehicle.callbacks

object NoOpCallbackB {

    fun doNothingB() {
        // Intentional no-op
    }
}
