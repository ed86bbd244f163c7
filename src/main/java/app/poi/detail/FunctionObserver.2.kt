/*
 * Adapts a plain function to an androidx Observer, so the same lambda can be registered and
 * compared as an observer.
 */
package app.poi.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Forwards every change to [function]; two adapters of the same function are equal.
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Accepts any Observer that is also a FunctionAdapter, not only this class, and compares the
     * wrapped functions.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Delegates to the wrapped function's hash so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
