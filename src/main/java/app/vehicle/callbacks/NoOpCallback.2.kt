package app.vehicle.callbacks

/**
 * Callback that performs no action.
 */
class NoOpCallback : () -> Unit {
    fun doNothing() {}
    /**
     * Invoking it any number of times has no effect.
     */
    override fun invoke() {
        doNothing()
    }
}
