/*
 * No-argument callback that performs no work when invoked.
 */
package app.vehicle.callbacks

class EmptyCallback : () -> Unit {
    fun doNothing() {}
    override fun invoke() {
        doNothing()
    }
}
