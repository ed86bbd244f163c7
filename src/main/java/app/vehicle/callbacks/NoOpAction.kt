/*
 * Callback whose invoke delegates to an empty method, so it does nothing.
 */
package app.vehicle.callbacks

class NoOpAction : () -> Unit {
    fun doNothing() {}
    override fun invoke() {
        doNothing()
    }
}
