/*
 * Adapts a plain lambda to a lifecycle Observer, so equality follows the wrapped function
 * instance.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.Observer

class FunctionObserverAdapter<T>(private val function: (T) -> Unit) :
        Observer<T> {

    override fun onChanged(it: T) {
        function(it)
    }

    // adapters wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserverAdapter<*> && function == other.function

    /**
     * Keeps hashCode consistent with the function-based equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
