/*
 * Success callback that re-enables the manager's connection and passes the B no-op callbacks, so
 * the result of setEnabled is ignored.
 */
package app.vehicle.callbacks

class ResetOnSuccess(
    private val manager: VehicleConnectionManager,
) : () -> Unit {
    override fun invoke() = resetOnSuccess()

    fun resetOnSuccess() {
        VehicleConnectionManager.connection(manager)
            .setEnabled(
                true,
                NoOpCallbackB::doNothingB,
                IgnoreErrorCallbackB::ignoreErrorB
            )
    }
}
