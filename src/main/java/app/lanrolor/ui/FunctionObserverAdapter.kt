/*
 * Wraps a Kotlin function as a LiveData Observer whose onChanged calls that function. Equality and
 * hash are delegated to the wrapped function, so two adapters around the same function count as
 * the same observer, as when calling removeObserver.
 */
package app.lanrolor.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T>(private val function: (data: T) -> Unit) :
    Observer<T>, FunctionAdapter {

    // Equal to any function-backed observer that wraps the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(data: T) {
        function(data)
    }


}
