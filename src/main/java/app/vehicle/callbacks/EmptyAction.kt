/*
 * No-argument callback whose invocation does nothing and returns immediately.
 */
package app.vehicle.callbacks

class EmptyAction : () -> Unit {
    fun doNothing() {}
    override fun invoke() {
        doNothing()
    }
}
